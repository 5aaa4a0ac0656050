/*
 * Builds the Redshift SQL text that a data-insert flow runs: a table existence check, drop, create
 * DDL, rename, insert-select, and a generator for row-insert scripts. Several methods first turn a
 * DbObjectFqn into a schema-qualified path through RedshiftSqlPathAndOverridesGenerator, then hand
 * that path to a shared builder. The class holds no fields, so its methods can be called in any
 * order and on any thread.
 */
package com.quabevel.pro.platform.redshift.core.dataimport.datainsert.sqlgenerator;

import static com.quabevel.pro.platform.redshift.core.identifier.RedshiftUserInputSqlQuoter.REDSHIFT_INPUT_SQL_QUOTER;
import static com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftDistStyle.AUTO;

import com.quabevel.pro.platform.api.dataimport.datainsert.sqlgenerator.DataInsertSqlGenerator;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.Column;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.BaseRenameTableWithNewNameSqlGenerator;
import com.quabevel.pro.platform.api.sql.sqlgenerator.InsertIntoSelectFromSqlGeneratorUtil;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.InsertWithRowsScriptGenerator;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.AdvancedQueryGeneratorOptions;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.DateTimeOptions;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.DropTableSqlBuilder;
import com.quabevel.pro.platform.postgres.base.core.sql.sqlgenerator.PostgresPlatformTableExistsGenerator;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftTable;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftTableProperties;
import com.quabevel.pro.platform.redshift.core.sql.RedshiftSqlPathAndOverridesGenerator;
import com.quabevel.pro.platform.redshift.core.sql.sqlgenerator.create.RedshiftTableDdlGenerator;
import com.quabevel.pro.platform.redshift.core.sql.sqlgenerator.dataimport.datainsert.RedshiftInsertWithRowsScriptGenerator;

import java.util.List;

import javax.annotation.Nullable;

public class RedshiftDataInsertSqlGenerator implements DataInsertSqlGenerator {

    @Override
    public String generateTableExists(DbObjectFqn tableFqn, SqlQuoter platformSqlQuoter) {
        // Reuses the Postgres existence query, with a container that pairs the Redshift user-input
        // quoter with the platform quoter the caller supplies.
        return new PostgresPlatformTableExistsGenerator(tableFqn,
                new SqlQuoterContainer(REDSHIFT_INPUT_SQL_QUOTER, platformSqlQuoter)).generateTableExists();
    }

    @Override
    public String generateDropTable(DbObjectFqn tableFqn) {
        return DropTableSqlBuilder.generate(RedshiftSqlPathAndOverridesGenerator.getRedshiftObjectInSchemaSqlPath(tableFqn));
    }

    @Override
    public String generateTableDdl(DbObjectFqn tableFqn, MetadataReader tableMetadataReader) {
        // The table model gets a null second argument and the AUTO distribution style, so every
        // table built this way gets AUTO whatever its source; the metadata reader is passed to the
        // DDL generator separately.
        return new RedshiftTableDdlGenerator(new RedshiftTable(tableFqn, null, new RedshiftTableProperties(AUTO)), tableMetadataReader).generate();
    }

    @Override
    public String generateTableDdl(DbObjectFqn tableFqn, MetadataReader tableMetadataReader, boolean isTemporary) {
        // Builds the same table model as the two-argument overload and passes isTemporary on to
        // the DDL generator.
        return new RedshiftTableDdlGenerator(
                new RedshiftTable(tableFqn, null, new RedshiftTableProperties(AUTO)), tableMetadataReader, isTemporary
        ).generate();
    }

    @Override
    public String generateRenameWithNewName(DbObjectFqn tableFqn, String newName) {
        // The current name goes in as a schema path, while newName is handled with the Redshift
        // user-input quoter.
        return new BaseRenameTableWithNewNameSqlGenerator(
                RedshiftSqlPathAndOverridesGenerator.getRedshiftObjectInSchemaSqlPath(tableFqn),
                newName, REDSHIFT_INPUT_SQL_QUOTER).generateRenameWithNewNameSql();
    }

    @Override
    public String generateInsertIntoSelectFrom(DbObjectFqn targetFqn,
                                               DbObjectFqn sourceFqn,
                                               List<Column> sourceColumns,
                                               @Nullable DateTimeOptions dateTimeOptions) {
        // Both paths are schema-qualified. Empty column lists are passed for target and source, so
        // sourceColumns and dateTimeOptions do not shape this statement.
        return InsertIntoSelectFromSqlGeneratorUtil.generateInsertIntoSelectFrom(
                RedshiftSqlPathAndOverridesGenerator.getRedshiftObjectInSchemaSqlPath(targetFqn), List.of(),
                RedshiftSqlPathAndOverridesGenerator.getRedshiftObjectInSchemaSqlPath(sourceFqn), List.of());
    }

    @Override
    public InsertWithRowsScriptGenerator getInsertIntoTableGenerator(
            DbObjectFqn tableFqn,
            List<Column> columns,
            AdvancedQueryGeneratorOptions queryOptions) {
        // Each call returns a new generator that receives tableFqn, columns and queryOptions as
        // given.
        return new RedshiftInsertWithRowsScriptGenerator(
                tableFqn,
                columns,
                queryOptions
        );
    }
}
