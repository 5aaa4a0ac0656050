/*
 * Supplies the Snowflake implementations of several SQL-generator provider interfaces, so callers
 * obtain platform-specific generators for publication checks, table existence, copy, rename, DDL,
 * inserts, views and session query tags. Most methods build a new generator object on each call
 * and keep no state between calls. The rename and create-table generators, and the user-input side
 * of the table-exists container, share the constant SNOWFLAKE_INPUT_SQL_QUOTER. The SqlProcessor
 * passed to the constructor is read only when a query-tag value is set. Methods that cast an
 * AbstractTable require a SnowflakeTable argument.
 */
package platforms.snowflake.model.entities.sqlgeneration;

import com.quabevel.amp.platformplugin.api.dataimport.datainsert.sqlgenerator.provider.DataInsertSqlGeneratorProvider;
import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.CopyTableSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SessionQueryTagSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.providers.BulkLoadSqlGeneratorProvider;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.providers.SessionQueryTagSqlGeneratorProvider;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.amp.platformplugin.sqlgenerator.BaseRenameTableWithNewPrefixedNameSqlGenerator;
import com.quabevel.amp.platformplugin.sqlgenerator.BaseRenameViewWithNewPrefixedNameSqlGenerator;
import com.quabevel.amp.platformplugin.sqlgenerator.BaseTableDdlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateDbObject;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateTableSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateViewSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.QueryRange;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameTableWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameTableWithSuffixSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameViewWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.QuabevelScriptSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.MergeIntoSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.PlatformSpecificPublicationProperties;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.InsertWithRowsScriptGenerator;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.AdvancedQueryGeneratorOptions;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.TableExistsSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.TransactionSqlGenerator;

import java.util.List;
import java.util.Map;

import platforms.snowflake.model.entities.table.SnowflakeTable;
import platforms.snowflake.sql.SnowflakeUserInputSqlQuoter;

public class SnowflakeSqlGeneratorProvider
        implements QuabevelScriptSqlGeneratorProvider, SessionQueryTagSqlGeneratorProvider,
        MergeIntoSqlGeneratorProvider, DataInsertSqlGeneratorProvider, BulkLoadSqlGeneratorProvider {

    /**
     * Read only by generateSetQueryTag, to escape a tag value before it is placed inside single
     * quotes.
     */
    private final SqlProcessor sqlProcessor;

    public SnowflakeSqlGeneratorProvider(SqlProcessor sqlProcessor) {
        this.sqlProcessor = sqlProcessor;
    }

    @Override
    public PlatformSpecificPublicationProperties platformSpecificPublication() {
        // Publication properties are keyed "snowflake", and validation wraps the raw map in
        // RelationProperties before handing it to SnowflakePublicationPropertiesSupport.
        return new PlatformSpecificPublicationProperties() {
            @Override
            public String platformKey() {
                return "snowflake";
            }

            @Override
            public void validate(Map<String, Object> properties) {
                SnowflakePublicationPropertiesSupport.validatePublication(new RelationProperties(properties));
            }
        };
    }

    @Override
    public TableExistsSqlGenerator getTableExistsGenerator(DbObjectName tableName,
            Map<EntityCategory, DbObjectName> parentNames, SqlQuoter platformSqlQuoter) {
        // The container pairs the user-input quoter with the caller's platform quoter, so the
        // existence generator has both quoting styles available.
        return new SnowflakeTableExistsGenerator(tableName, parentNames,
                new SqlQuoterContainer(SnowflakeUserInputSqlQuoter.SNOWFLAKE_INPUT_SQL_QUOTER, platformSqlQuoter));
    }

    @Override
    public CopyTableSqlGenerator getCopyTableSqlGenerator(AbstractTable table) {
        // The cast requires a SnowflakeTable; any other AbstractTable subtype fails here with a
        // ClassCastException.
        return new SnowflakeCopyTableSqlGenerator((SnowflakeTable) table);
    }

    @Override
    public RenameTableWithSuffixSqlGenerator getRenameUserInputTableWithSuffixGenerator(AbstractTable table) {
        return new SnowflakeRenameTableWithSuffixSqlGenerator(table);
    }

    @Override
    public TransactionSqlGenerator getTransactionSqlGenerator() {
        return new SnowflakeTransactionSqlGenerator();
    }

    @Override
    public BaseTableDdlGenerator<SnowflakeTable> getTableDdlGenerator(AbstractTable table) {
        // Same cast precondition as the copy generator; this overload builds a non-temporary DDL
        // generator.
        return new SnowflakeTableDisconnectedDdlGenerator((SnowflakeTable) table);
    }

    @Override
    public BaseTableDdlGenerator<SnowflakeTable> getTableDdlGenerator(AbstractTable table, boolean isTemporary) {
        // Passes isTemporary through, so a caller can request temporary-table DDL from the same
        // generator class.
        return new SnowflakeTableDisconnectedDdlGenerator((SnowflakeTable) table, isTemporary);
    }

    @Override
    public InsertWithRowsScriptGenerator getInsertIntoTableGenerator(AbstractTable table,
            List<Column<?>> projectableColumns, AdvancedQueryGeneratorOptions queryOptions) {
        return new SnowflakeInsertWithRowsScriptGenerator(table, projectableColumns, queryOptions);
    }

    @Override
    public RenameTableWithNewNameSqlGenerator getRenameTableWithNewNameSqlGenerator(SqlPathSource table) {
        // The source supplies both its SQL prefix and its full path, and the shared base rename
        // generator receives the user-input quoter with them.
        return new BaseRenameTableWithNewPrefixedNameSqlGenerator(table.getSqlPrefix(), table.getSqlPath(),
                SnowflakeUserInputSqlQuoter.SNOWFLAKE_INPUT_SQL_QUOTER);
    }

    @Override
    public RenameViewWithNewNameSqlGenerator getRenameViewWithNewNameSqlGenerator(SqlPathSource view) {
        // Mirrors the table rename: same prefix, path and quoter inputs, but built on the view
        // variant of the base generator.
        return new BaseRenameViewWithNewPrefixedNameSqlGenerator(view.getSqlPrefix(), view.getSqlPath(),
                SnowflakeUserInputSqlQuoter.SNOWFLAKE_INPUT_SQL_QUOTER);
    }

    @Override
    public CreateTableSqlGenerator getCreateTableSqlGenerator() {
        return new SnowflakeCreateTableSqlGenerator(SnowflakeUserInputSqlQuoter.SNOWFLAKE_INPUT_SQL_QUOTER);
    }

    @Override
    public CreateViewSqlGenerator getCreateViewSqlGenerator() {
        return new CreateViewSqlGenerator() {
            @Override
            public CreateDbObject generateView(SqlPathSource sqlPath, RelationProperties properties, String selectQuery) {
                // The optional keyword carries its own trailing space, so the tokens stay
                // separated. For example, a secure view at path a.b.v with query q gives "CREATE
                // OR REPLACE SECURE VIEW a.b.v AS (\nq\n)", while a non-secure view gives "CREATE
                // OR REPLACE VIEW ...".
                var createTableQuery =
                        "CREATE OR REPLACE %sVIEW %s AS (\n%s\n)".formatted(getSecure(properties),
                                        sqlPath.getSqlPath(), selectQuery);
                // The result carries the full statement and the view path, plus a QueryRange built
                // from the statement and the embedded select text.
                return new CreateDbObject(createTableQuery, sqlPath.getSqlPath(),
                        QueryRange.of(createTableQuery, selectQuery));
            }

            private static String getSecure(RelationProperties properties) {
                return SnowflakePublicationPropertiesSupport.isSecure(properties) ? "SECURE " : "";
            }
        };
    }

    @Override
    public SessionQueryTagSqlGenerator getSessionQueryTagSqlGenerator() {
        return new SessionQueryTagSqlGenerator() {
            @Override
            public String generateGetCurrentQueryTag() {
                // Snowflake Scripting block: SHOW PARAMETERS writes the session's query_tag row,
                // and RESULT_SCAN(LAST_QUERY_ID()) reads that output as a table. The SELECT must
                // come straight after the SHOW, because LAST_QUERY_ID refers to the preceding
                // statement. The "value" column is double-quoted because SHOW output columns are
                // lowercase.
                return """
                        BEGIN
                          LET v VARCHAR;
                          SHOW PARAMETERS LIKE 'query_tag' IN SESSION;
                          SELECT "value" INTO :v FROM TABLE(RESULT_SCAN(LAST_QUERY_ID()));
                          RETURN :v;
                        END;""";
            }

            @Override
            public String generateSetQueryTag(String value) {
                // The escaped value goes between single quotes. For a tag abc, the statement is
                // ALTER SESSION SET query_tag = 'abc'.
                return "ALTER SESSION SET query_tag = '%s'".formatted(sqlProcessor.escapeValue(value));
            }

            @Override
            public String generateResetQueryTag() {
                // UNSET returns the parameter to its default instead of storing an empty string.
                return "ALTER SESSION UNSET query_tag";
            }
        };
    }
}
