/*
 * Produces Oracle SQL text for the data insert steps of dropping, creating, renaming and filling
 * tables. Each method either turns a DbObjectFqn into a schema-qualified path with
 * getOracleObjectInSchemaSqlPath or hands it to a dedicated Oracle generator, creating a new
 * helper on each call, so the class keeps no state between calls. Checking whether a table exists
 * is not done through SQL here.
 */
package com.quabevel.pro.platform.oracle.core.dataimport.datainsert.sqlgenerator;

import static com.quabevel.pro.platform.oracle.core.sql.OracleSqlPathAndOverridesGenerator.getOracleObjectInSchemaSqlPath;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.dataimport.datainsert.sqlgenerator.DataInsertSqlGenerator;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.Column;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.InsertIntoSelectFromSqlGeneratorUtil;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.InsertWithRowsScriptGenerator;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.AdvancedQueryGeneratorOptions;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.DateTimeOptions;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.DropTableSqlBuilder;
import com.quabevel.pro.platform.oracle.core.identifier.OracleUserInputSqlQuoter;
import com.quabevel.pro.platform.oracle.core.sql.sqlgenerator.dataimport.datainsert.OracleInsertWithRowsScriptGenerator;
import com.quabevel.pro.platform.oracle.core.sql.sqlgenerator.dataimport.datainsert.OracleTableDdlGenerator;
import com.quabevel.pro.platform.oracle.core.sql.sqlgenerator.rename.OracleRenameTableWithNewNameSqlGenerator;

import java.util.List;

import javax.annotation.Nullable;

public class OracleDataInsertSqlGenerator implements DataInsertSqlGenerator {

  /**
   * Always throws; callers must check existence through OracleObjectExistsChecker instead of a
   * query.
   */
  @Override
  public String generateTableExists(final DbObjectFqn tableFqn, final SqlQuoter platformSqlQuoter) {
    throw new QuabevelRuntimeException(
        "Do not use Oracle query generators for checking if an object exists.\n"
            + "Use OracleObjectExistsChecker instead"
    );
  }

  @Override
  public String generateDropTable(final DbObjectFqn tableFqn) {
    return DropTableSqlBuilder.generate(getOracleObjectInSchemaSqlPath(tableFqn));
  }

  /**
   * Builds the table DDL from the column metadata read through tableMetadataReader; this overload
   * passes no temporary flag to OracleTableDdlGenerator.
   */
  @Override
  public String generateTableDdl(final DbObjectFqn tableFqn,
      final MetadataReader tableMetadataReader) {
    return new OracleTableDdlGenerator(tableFqn, tableMetadataReader).generateTableDdl();
  }

  /**
   * Same as the overload above, but isTemporary is passed on to OracleTableDdlGenerator.
   */
  @Override
  public String generateTableDdl(final DbObjectFqn tableFqn,
      final MetadataReader tableMetadataReader, final boolean isTemporary) {
    return new OracleTableDdlGenerator(tableFqn, tableMetadataReader, isTemporary).generateTableDdl();
  }

  /**
   * The rename generator receives the schema-qualified old path, the raw newName and the Oracle
   * user input quoter.
   */
  @Override
  public String generateRenameWithNewName(final DbObjectFqn tableFqn, final String newName) {
    return new OracleRenameTableWithNewNameSqlGenerator(getOracleObjectInSchemaSqlPath(tableFqn), newName,
        OracleUserInputSqlQuoter.ORACLE_INPUT_SQL_QUOTER)
            .generateRenameWithNewNameSql();
  }

  /**
   * Copies rows from the source table into the target table, with both tables given as
   * schema-qualified paths.
   */
  @Override
  public String generateInsertIntoSelectFrom(final DbObjectFqn targetFqn, final DbObjectFqn sourceFqn,
      final List<Column> sourceColumns, @Nullable final DateTimeOptions dateTimeOptions) {

    return InsertIntoSelectFromSqlGeneratorUtil.generateInsertIntoSelectFrom(getOracleObjectInSchemaSqlPath(targetFqn), List.of(),
        getOracleObjectInSchemaSqlPath(sourceFqn), List.of());
  }

  /**
   * Returns a new script generator bound to this table, its columns and the query options, used to
   * write INSERT statements that carry row values.
   */
  @Override
  public InsertWithRowsScriptGenerator getInsertIntoTableGenerator(final DbObjectFqn tableFqn,
      final List<Column> columns, final AdvancedQueryGeneratorOptions queryOptions) {
    return new OracleInsertWithRowsScriptGenerator(tableFqn, columns, queryOptions);
  }

}
