/*
 * Builds PostgreSQL statement text for the steps of a data import: checking whether a table
 * exists, dropping, creating, renaming, copying rows between tables, and producing a script
 * generator for inserting rows. Each method hands its inputs to a dedicated builder and returns
 * that builder's output, so nothing is executed here. Most methods first turn the table's fully
 * qualified name into a schema-qualified SQL path through PostgresSqlPathAndOverridesGenerator.
 * The class has no fields, so calls need no particular order and share no state.
 */
package com.quabevel.pro.platform.postgres.core.dataimport.datainsert.sqlgenerator;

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
import com.quabevel.pro.platform.postgres.core.identifier.PostgresUserInputSqlQuoter;
import com.quabevel.pro.platform.postgres.core.sql.PostgresSqlPathAndOverridesGenerator;
import com.quabevel.pro.platform.postgres.core.sql.sqlgenerator.dataimport.datainsert.PostgresInsertWithRowsScriptGenerator;
import com.quabevel.pro.platform.postgres.core.sql.sqlgenerator.dataimport.datainsert.PostgresTableDdlGenerator;

import java.util.List;

import javax.annotation.Nullable;

public class PostgresDataInsertSqlGenerator implements DataInsertSqlGenerator {
  @Override
  public String generateTableExists(DbObjectFqn tableFqn, SqlQuoter platformSqlQuoter) {
    // The existence check gets two quoters in one container: the Postgres user-input quoter and
    // the platform quoter that the caller passes in.
    return new PostgresPlatformTableExistsGenerator(
            tableFqn,
            new SqlQuoterContainer(PostgresUserInputSqlQuoter.POSTGRES_INPUT_SQL_QUOTER, platformSqlQuoter))
        .generateTableExists();
  }

  @Override
  public String generateDropTable(DbObjectFqn tableFqn) {
    // The drop statement is built from the same schema-qualified path that the rename and copy
    // methods use.
    return DropTableSqlBuilder.generate(PostgresSqlPathAndOverridesGenerator.getPostgresObjectInSchemaSqlPath(tableFqn));
  }

  @Override
  public String generateTableDdl(
      DbObjectFqn tableFqn, MetadataReader tableMetadataReader) {
    // The column definitions for the DDL come from the metadata reader, so the result depends on
    // what that reader returns for this table.
    return new PostgresTableDdlGenerator(tableFqn, tableMetadataReader).generateTableDdl();
  }

  @Override
  public String generateRenameWithNewName(DbObjectFqn tableFqn, String newName) {
    // The Postgres user-input quoter is passed together with the new name, while the existing
    // table is given as an already-built path.
    return new BaseRenameTableWithNewNameSqlGenerator(
            PostgresSqlPathAndOverridesGenerator.getPostgresObjectInSchemaSqlPath(tableFqn),
            newName,
            PostgresUserInputSqlQuoter.POSTGRES_INPUT_SQL_QUOTER)
        .generateRenameWithNewNameSql();
  }

  @Override
  public String generateInsertIntoSelectFrom(
      DbObjectFqn targetFqn,
      DbObjectFqn sourceFqn,
      List<Column> sourceColumns,
      @Nullable DateTimeOptions dateTimeOptions) {
    // The target and source names are each converted to schema-qualified paths before the INSERT
    // ... SELECT text is assembled.
    return InsertIntoSelectFromSqlGeneratorUtil.generateInsertIntoSelectFrom(
        PostgresSqlPathAndOverridesGenerator.getPostgresObjectInSchemaSqlPath(targetFqn),
        List.of(),
        PostgresSqlPathAndOverridesGenerator.getPostgresObjectInSchemaSqlPath(sourceFqn),
        List.of());
  }

  @Override
  public InsertWithRowsScriptGenerator getInsertIntoTableGenerator(
      DbObjectFqn tableFqn,
      List<Column> columns,
      AdvancedQueryGeneratorOptions queryOptions) {
    // Each call returns a new generator bound to this table, its columns and the query options.
    return new PostgresInsertWithRowsScriptGenerator(tableFqn, columns, queryOptions);
  }
}
