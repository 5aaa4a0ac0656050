/*
 * Produces BigQuery SQL text for the data-insert import flow by handing each request to a
 * purpose-built generator and returning that generator's output. The class keeps no state: every
 * call builds a new generator from its arguments, so calls may come in any order and may repeat.
 * Rename and insert-select statements resolve table paths through
 * BigQuerySqlPathAndOverridesGenerator's non-public-dataset path. The existence check, drop, DDL
 * and row-insert generators take the raw DbObjectFqn instead.
 */
package com.quabevel.pro.platform.bigquery.core.dataimport.datainsert.sqlgenerator;

import com.quabevel.pro.platform.api.dataimport.datainsert.sqlgenerator.DataInsertSqlGenerator;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.Column;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.BaseRenameTableWithNewNameSqlGenerator;
import com.quabevel.pro.platform.api.sql.sqlgenerator.InsertIntoSelectFromSqlGeneratorUtil;
import com.quabevel.pro.platform.bigquery.core.identifier.BigQueryUserInputSqlQuoter;
import com.quabevel.pro.platform.bigquery.core.sql.BigQuerySqlPathAndOverridesGenerator;
import com.quabevel.pro.platform.bigquery.core.sql.sqlgenerator.create.BigQueryDropTableSqlGenerator;
import com.quabevel.pro.platform.bigquery.core.sql.sqlgenerator.create.BigQueryTableDdlGenerator;
import com.quabevel.pro.platform.bigquery.core.sql.sqlgenerator.dataimport.datainsert.BigQueryInsertWithRowsScriptGenerator;
import com.quabevel.pro.platform.bigquery.core.sql.sqlgenerator.dataimport.datainsert.BigQueryObjectWithColumnsExistsGenerator;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.InsertWithRowsScriptGenerator;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.AdvancedQueryGeneratorOptions;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.DateTimeOptions;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;

import java.util.List;

import javax.annotation.Nullable;

public class BigQueryDataInsertSqlGenerator implements DataInsertSqlGenerator {
    @Override
    public String generateTableExists(DbObjectFqn tableFqn, SqlQuoter platformSqlQuoter) {
        // Two quoters travel together in the container: the fixed BigQuery user-input quoter and
        // the platform quoter supplied by the caller. The existence generator then has both
        // available when it quotes the parts of the FQN.
        return new BigQueryObjectWithColumnsExistsGenerator(
                tableFqn, new SqlQuoterContainer(BigQueryUserInputSqlQuoter.BIGQUERY_INPUT_SQL_QUOTER, platformSqlQuoter)).generateExists();
    }

    @Override
    public String generateDropTable(DbObjectFqn tableFqn) {
        return new BigQueryDropTableSqlGenerator(tableFqn).generateDropTable();
    }

    @Override
    public String generateTableDdl(DbObjectFqn tableFqn, MetadataReader tableMetadataReader) {
        // Uses the two-argument constructor; the overload below passes isTemporary to the DDL
        // generator explicitly.
        return new BigQueryTableDdlGenerator(tableFqn, tableMetadataReader).generateTableDdl();
    }

    @Override
    public String generateTableDdl(DbObjectFqn tableFqn, MetadataReader tableMetadataReader,
        boolean isTemporary) {
        return new BigQueryTableDdlGenerator(tableFqn, tableMetadataReader, isTemporary).generateTableDdl();
    }

    @Override
    public String generateRenameWithNewName(DbObjectFqn tableFqn, String newName) {
        // The current table is given as a full dataset-qualified path, while the new name is
        // passed as a plain string together with the user-input quoter that the rename generator
        // receives.
        return new BaseRenameTableWithNewNameSqlGenerator(
                BigQuerySqlPathAndOverridesGenerator.getBigQueryDbObjectInNonPublicDatasetSqlPath(tableFqn),
                newName, BigQueryUserInputSqlQuoter.BIGQUERY_INPUT_SQL_QUOTER).generateRenameWithNewNameSql();
    }

    @Override
    public String generateInsertIntoSelectFrom(DbObjectFqn targetFqn, DbObjectFqn sourceFqn,
                                               List<Column> sourceColumns, @Nullable DateTimeOptions dateTimeOptions) {
        // Target and source both go through the same non-public-dataset path helper, so the
        // statement reads from and writes to tables addressed the same way.
        return InsertIntoSelectFromSqlGeneratorUtil.generateInsertIntoSelectFrom(
                BigQuerySqlPathAndOverridesGenerator.getBigQueryDbObjectInNonPublicDatasetSqlPath(targetFqn), List.of(),
                BigQuerySqlPathAndOverridesGenerator.getBigQueryDbObjectInNonPublicDatasetSqlPath(sourceFqn), List.of());
    }

    @Override
    public InsertWithRowsScriptGenerator getInsertIntoTableGenerator(DbObjectFqn tableFqn, List<Column> columns,
             AdvancedQueryGeneratorOptions queryOptions) {
        // Returns a generator object instead of a SQL string; it is built from the table, columns
        // and options and produces the insert script with rows.
        return new BigQueryInsertWithRowsScriptGenerator(tableFqn, columns, queryOptions);
    }
}
