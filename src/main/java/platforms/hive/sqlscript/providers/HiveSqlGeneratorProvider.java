/*
 * Supplies the Hive-specific SQL generators that the platform requests through four provider
 * interfaces. Most getters build a generator on each call, and several of them share the static
 * HIVE_INPUT_SQL_QUOTER for quoting. The table DDL methods cast the generic AbstractTable to
 * HiveTable, so callers must pass Hive tables. View creation is built inline by a lambda that
 * wraps the caller's select in a CTE, query tags are written as comments, and MERGE is reported as
 * not available.
 */
package platforms.hive.sqlscript.providers;

import com.quabevel.amp.platformplugin.api.dataimport.datainsert.sqlgenerator.provider.DataInsertSqlGeneratorProvider;
import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.amp.platformplugin.sqlgenerator.BaseTableDdlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CommentStatementQueryTagSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateDbObject;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateTableSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateViewSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.QueryRange;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameTableWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameViewWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.StatementQueryTagSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.QuabevelScriptSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.CreateTableSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.MergeIntoSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.StatementQueryTagSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.InsertWithRowsScriptGenerator;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.AdvancedQueryGeneratorOptions;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.InsertSelectSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.TableExistsSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.provider.InsertSelectGeneratorParams;

import java.util.List;
import java.util.Map;

import platforms.hive.model.entities.HiveTable;
import platforms.hive.sqlscript.HiveCreateTableSqlGenerator;
import platforms.hive.sqlscript.HiveInsertSelectSqlGenerator;
import platforms.hive.sqlscript.HiveInsertWithRowsScriptGenerator;
import platforms.hive.sqlscript.HiveRenameTableWithNewNameSqlGenerator;
import platforms.hive.sqlscript.HiveRenameViewWithNewNameSqlGenerator;
import platforms.hive.sqlscript.HiveTableExistsGenerator;

import static platforms.hive.sql.HiveUserInputSqlQuoter.HIVE_INPUT_SQL_QUOTER;

public class HiveSqlGeneratorProvider implements QuabevelScriptSqlGeneratorProvider,
    StatementQueryTagSqlGeneratorProvider, MergeIntoSqlGeneratorProvider, DataInsertSqlGeneratorProvider {
  @Override
  public InsertWithRowsScriptGenerator getInsertIntoTableGenerator(AbstractTable table,
      List<Column<?>> projectableColumns, AdvancedQueryGeneratorOptions queryOptions) {
    // Hands the table, the columns to project and the query options straight to the Hive
    // row-insert generator without filtering them.
    return new HiveInsertWithRowsScriptGenerator(table, projectableColumns, queryOptions);
  }

  @Override
  public BaseTableDdlGenerator<HiveTable> getTableDdlGenerator(AbstractTable table) {
    // The cast throws ClassCastException if a table from another platform is passed in.
    return new HiveCreateTableSqlGenerator((HiveTable) table);
  }

  @Override
  public BaseTableDdlGenerator<HiveTable> getTableDdlGenerator(AbstractTable table, boolean isTemporary) {
    // Same cast as the one-argument overload; the temporary flag is only passed on to the DDL
    // generator.
    return new HiveCreateTableSqlGenerator((HiveTable) table, isTemporary);
  }

  @Override
  public TableExistsSqlGenerator getTableExistsGenerator(DbObjectName tableName,
      Map<EntityCategory, DbObjectName> parentNames, SqlQuoter platformSqlQuoter) {
    // The generator gets the Hive user-input quoter paired with the platform quoter supplied by
    // the caller, instead of a single quoter.
    return new HiveTableExistsGenerator(tableName, parentNames,
        new SqlQuoterContainer(HIVE_INPUT_SQL_QUOTER,
            platformSqlQuoter));
  }

  @Override
  public InsertSelectSqlGenerator getInsertSelectSqlGenerator(InsertSelectGeneratorParams params) {
    // Unpacks the params record into separate constructor arguments; the order must match the
    // HiveInsertSelectSqlGenerator constructor.
    return new HiveInsertSelectSqlGenerator(params.source(), params.destination(), params.dateTimeOptions(),
        params.lateConvertableTypeProcessor());
  }

  @Override
  public RenameTableWithNewNameSqlGenerator getRenameTableWithNewNameSqlGenerator(SqlPathSource table) {
    // The generator receives the table's SQL path string rather than the source object, along with
    // the Hive input quoter.
    return new HiveRenameTableWithNewNameSqlGenerator(table.getSqlPath(), HIVE_INPUT_SQL_QUOTER);
  }

  @Override
  public RenameViewWithNewNameSqlGenerator getRenameViewWithNewNameSqlGenerator(SqlPathSource view) {
    return new HiveRenameViewWithNewNameSqlGenerator(view.getSqlPath(), HIVE_INPUT_SQL_QUOTER);
  }

  @Override
  public CreateTableSqlGenerator getCreateTableSqlGenerator() {
    // Reuses the shared temp-table generator from the common provider and configures it only with
    // the Hive quoter.
    return new CreateTableSqlGeneratorProvider.BaseCreateTempTableSqlGenerator(HIVE_INPUT_SQL_QUOTER);
  }

  @Override
  public CreateViewSqlGenerator getCreateViewSqlGenerator() {
    // The lambda gets sqlPath, properties and selectQuery but uses only the path and the select
    // text.
    return (sqlPath, properties, selectQuery) -> {
      // The select is nested inside a CTE named dummy_cte and re-selected with SELECT *. For
      // example, path db.v with select SELECT 1 gives CREATE OR REPLACE VIEW db.v AS WITH
      // dummy_cte AS (SELECT 1) SELECT * FROM dummy_cte. The closing delimiter sits to the left of
      // the content, so each line keeps four leading spaces and the text ends with a newline.
      String createViewQuery = """
          CREATE OR REPLACE VIEW %s
          AS
          WITH dummy_cte AS (
          %s
          )
          SELECT * FROM dummy_cte
      """.formatted(sqlPath.getSqlPath(), selectQuery);

      // The QueryRange is built from both the full statement and the embedded select text, and the
      // path is repeated as the created object's name.
      return new CreateDbObject(createViewQuery, sqlPath.getSqlPath(),
          QueryRange.of(createViewQuery, selectQuery));
    };
  }

  @Override
  public EntityCategory schemaLikeCategory() {
    // In Hive, databases play the role that schemas have on other platforms.
    return EntityCategory.DATABASES;
  }

  @Override
  public StatementQueryTagSqlGenerator getStatementQueryTagSqlGenerator() {
    // Query tags are emitted as SQL comments.
    return new CommentStatementQueryTagSqlGenerator();
  }

  @Override
  public boolean isMergeSupported() {
    // Tells callers that Hive gets no MERGE statement from this provider.
    return false;
  }
}
