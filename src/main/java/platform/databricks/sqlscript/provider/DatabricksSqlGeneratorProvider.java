/*
 * Supplies the Databricks SQL generators that the script, merge, query-tag and data-insert layers
 * ask for, building a fresh generator object on each call. Tables and views are created with
 * CREATE OR REPLACE, which wraps the select in parentheses and overwrites an existing object of
 * that name. Temporary tables and table renaming are not supported and throw. Existence checks,
 * row inserts and DDL come from the Databricks classes in this package, while view renaming,
 * insert-select and statement tagging reuse shared implementations.
 */
package platform.databricks.sqlscript.provider;

import com.quabevel.amp.platformplugin.api.dataimport.datainsert.sqlgenerator.provider.DataInsertSqlGeneratorProvider;
import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.amp.platformplugin.sqlgenerator.BaseTableDdlGenerator;
import com.quabevel.amp.platformplugin.sqlgenerator.LateConversionInsertSelectSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.BaseRenameViewWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CommentStatementQueryTagSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateDbObject;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateTableSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateViewSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.Messages;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.QueryRange;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameTableWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameViewWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.StatementQueryTagSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.QuabevelScriptSqlGeneratorProvider;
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

import platform.databricks.DatabricksPlatform;
import platform.databricks.model.entity.DatabricksTable;
import platform.databricks.sql.DatabricksUserInputSqlQuoter;
import platform.databricks.sqlscript.DatabricksDisconnectedTableDdlGenerator;
import platform.databricks.sqlscript.DatabricksInsertWithRowsScriptGenerator;
import platform.databricks.sqlscript.DatabricksTableExistsGenerator;

public class DatabricksSqlGeneratorProvider implements QuabevelScriptSqlGeneratorProvider, StatementQueryTagSqlGeneratorProvider, MergeIntoSqlGeneratorProvider, DataInsertSqlGeneratorProvider {

    @Override
    public CreateTableSqlGenerator getCreateTableSqlGenerator() {
        // supportsTempTable reports false, which matches generateTempTable always throwing.
        return new CreateTableSqlGenerator() {
            @Override
            public CreateDbObject generateTable(SqlPathSource sqlPathSource, RelationProperties properties,String selectQuery) {
                final String sqlPath = sqlPathSource.getSqlPath();
                // Path db.t with query SELECT 1 gives CREATE OR REPLACE TABLE db.t AS ( then
                // SELECT 1 on its own line, then ) on its own line; properties are ignored.
                final String createTableQuery = "CREATE OR REPLACE TABLE %s AS (\n%s\n)".formatted(sqlPath, selectQuery);
                // The result carries the full statement, the target path, and a QueryRange built
                // from the statement and the embedded select text.
                return new CreateDbObject(createTableQuery, sqlPath, QueryRange.of(createTableQuery, selectQuery));
            }

            @Override
            public CreateDbObject generateTempTable(DbObjectName dbObjectName, String selectQuery) {
                throw new UnsupportedOperationException(Messages.getTemporaryTablesAreNotSupported(DatabricksPlatform.DATABRICKS.getName()));
            }

            @Override
            public boolean supportsTempTable() {
                return false;
            }
        };
    }

    @Override
    public CreateViewSqlGenerator getCreateViewSqlGenerator() {
        // Has the same shape as the table statement but uses CREATE OR REPLACE VIEW, and
        // properties are likewise ignored.
        return (sqlPath, properties, selectQuery) -> {
            final String createTableQuery = "CREATE OR REPLACE VIEW %s AS (\n%s\n)".formatted(sqlPath.getSqlPath(), selectQuery);
            return new CreateDbObject(createTableQuery, sqlPath.getSqlPath(), QueryRange.of(createTableQuery, selectQuery));
        };
    }

    @Override
    public RenameTableWithNewNameSqlGenerator getRenameTableWithNewNameSqlGenerator(SqlPathSource sqlPathSource) {
        // Table renaming always throws, with no message, unlike the temporary-table case.
        throw new UnsupportedOperationException();
    }

    @Override
    public RenameViewWithNewNameSqlGenerator getRenameViewWithNewNameSqlGenerator(SqlPathSource sqlPathSource) {
        // Always uses the Databricks user-input quoter with the shared view-rename generator.
        return new BaseRenameViewWithNewNameSqlGenerator(sqlPathSource.getSqlPath(), DatabricksUserInputSqlQuoter.DATABRICKS_INPUT_SQL_QUOTER);
    }

    @Override
    public TableExistsSqlGenerator getTableExistsGenerator(DbObjectName tableName, Map<EntityCategory, DbObjectName> dbObjectNameMap, SqlQuoter sqlQuoter) {
        // The caller's quoter goes in as the second member of the container, paired with the
        // Databricks user-input quoter as the first.
        return new DatabricksTableExistsGenerator(tableName, dbObjectNameMap, new SqlQuoterContainer(DatabricksUserInputSqlQuoter.DATABRICKS_INPUT_SQL_QUOTER, sqlQuoter));
    }

    @Override
    public InsertWithRowsScriptGenerator getInsertIntoTableGenerator(AbstractTable table, List<Column<?>> selectedColumns, AdvancedQueryGeneratorOptions queryOptions) {
        return new DatabricksInsertWithRowsScriptGenerator(table, selectedColumns, queryOptions);
    }

    @Override
    public BaseTableDdlGenerator<DatabricksTable> getTableDdlGenerator(AbstractTable table) {
        // The cast throws ClassCastException for any table that is not a DatabricksTable; this
        // overload always creates a non-temporary generator.
        return new DatabricksDisconnectedTableDdlGenerator((DatabricksTable)table);
    }

    @Override
    public BaseTableDdlGenerator<DatabricksTable> getTableDdlGenerator(AbstractTable table, boolean isTemporary) {
        return new DatabricksDisconnectedTableDdlGenerator((DatabricksTable)table, isTemporary);
    }

    @Override
    public InsertSelectSqlGenerator getInsertSelectSqlGenerator(InsertSelectGeneratorParams params) {
        // Unpacks the params record into the shared late-conversion generator: source,
        // destination, date-time options and the late-convertible type processor.
        return new LateConversionInsertSelectSqlGenerator(params.source(), params.destination(), params.dateTimeOptions(), params.lateConvertableTypeProcessor());
    }

    @Override
    public StatementQueryTagSqlGenerator getStatementQueryTagSqlGenerator() {
        // Query tags come from the shared comment-based generator, with nothing specific to
        // Databricks.
        return new CommentStatementQueryTagSqlGenerator();
    }
}
