/*
 * Supplies this platform's SQL generators to the shared script engine. It covers publication
 * validation, table-exists checks, transactions, renames, create table and view, and session query
 * tags. Most generators are built new on each request, many as lambdas or anonymous classes that
 * use the iceberg user-input quoter. The only state is the SQL processor, which escapes query-tag
 * values. Table-exists checks need a schema path, which is rebuilt from the parent names map each
 * time.
 */
package com.quabevel.pro.platform.iceberg.core.aginityscript;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SessionQueryTagSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.providers.SessionQueryTagSqlGeneratorProvider;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.BaseQuabevelScriptRenameTableWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateDbObject;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateTableSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateViewSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.QueryRange;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameTableWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameViewWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.QuabevelScriptSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.MergeIntoSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.PlatformSpecificPublicationProperties;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.TableExistsSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.TransactionSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.provider.TransactionSqlGeneratorProvider;
import com.quabevel.pro.platform.iceberg.core.identifier.IcebergUserInputSqlQuoter;
import com.quabevel.pro.platform.iceberg.core.model.IcebergSnowflakeTable;
import com.quabevel.pro.platform.iceberg.core.sql.sqlgenerator.exists.IcebergTableExistsGenerator;

import java.util.Map;

import javax.annotation.Nonnull;

public class IcebergSqlGeneratorProvider implements QuabevelScriptSqlGeneratorProvider, SessionQueryTagSqlGeneratorProvider, MergeIntoSqlGeneratorProvider, TransactionSqlGeneratorProvider {
    private final SqlProcessor sqlProcessor;

    public IcebergSqlGeneratorProvider(SqlProcessor sqlProcessor) {
        this.sqlProcessor = sqlProcessor;
    }

    @Override
    public PlatformSpecificPublicationProperties platformSpecificPublication() {
        // Registers under the key "iceberg_snowflake". Validation wraps the raw map and runs the
        // shared property checks, which throw on a missing required iceberg or dynamic key.
        return new PlatformSpecificPublicationProperties() {
            @Override
            public String platformKey() {
                return "iceberg_snowflake";
            }

            @Override
            public void validate(Map<String, Object> properties) {
                IcebergPublicationPropertiesSupport.validatePublication(new RelationProperties(properties));
            }
        };
    }


    @Override
    public TableExistsSqlGenerator getTableExistsGenerator(
            DbObjectName tableName,
            Map<EntityCategory, DbObjectName> parentNames,
            SqlQuoter platformSqlQuoter
    ) {
        // The driver version argument is ignored. Each call builds the table's full name from the
        // schema path plus the table name and pairs the iceberg input quoter with the platform
        // quoter for the check.
        return driverVersion -> new IcebergTableExistsGenerator(
                IcebergSnowflakeTable.fqn(getSchemaFqn(parentNames), tableName),
                new SqlQuoterContainer(IcebergUserInputSqlQuoter.ICEBERG_INPUT_SQL_QUOTER, platformSqlQuoter)
        ).generateTableExists();
    }

    @Nonnull
    private static DbObjectFqn getSchemaFqn(Map<EntityCategory, DbObjectName> parentNames) {
        // Starts from an empty path, which is returned unchanged when no database is given.
        DbObjectFqn schemaFqn = new DbObjectFqn();
        DbObjectName databaseName = parentNames.get(EntityCategory.DATABASES);
        if (databaseName != null) {
            // The schema part is added only under a database. If the map has no schema entry,
            // getOrDefault supplies a name made from an empty string, so an empty-named schema
            // part is still appended.
            schemaFqn = schemaFqn.append(new FqnComponent(databaseName, EntityCategory.DATABASES));
            DbObjectName schemaName = parentNames.getOrDefault(EntityCategory.SCHEMAS, new DbObjectName(""));
            if (schemaName != null) {
                schemaFqn = schemaFqn.append(new FqnComponent(schemaName, EntityCategory.SCHEMAS));
            }
        }
        return schemaFqn;
    }

    @Override
    public TransactionSqlGenerator getTransactionSqlGenerator() {
        return new IcebergTransactionSqlGenerator();
    }

    @Override
    public RenameTableWithNewNameSqlGenerator getRenameTableWithNewNameSqlGenerator(SqlPathSource table) {
        // Rename SQL is produced lazily once the new name is known, from the current path and the
        // iceberg input quoter.
        return newName -> new BaseQuabevelScriptRenameTableWithNewNameSqlGenerator(
                table.getSqlPath(),
                IcebergUserInputSqlQuoter.ICEBERG_INPUT_SQL_QUOTER
        ).generateRenameWithNewNameSql(newName);
    }

    @Override
    public RenameViewWithNewNameSqlGenerator getRenameViewWithNewNameSqlGenerator(SqlPathSource view) {
        // Views reuse the table rename generator, so they are renamed with the same statement form
        // as tables.
        return newName -> new BaseQuabevelScriptRenameTableWithNewNameSqlGenerator(
                view.getSqlPath(),
                IcebergUserInputSqlQuoter.ICEBERG_INPUT_SQL_QUOTER
        ).generateRenameWithNewNameSql(newName);
    }

    @Override
    public CreateTableSqlGenerator getCreateTableSqlGenerator() {
        // Passes the iceberg input quoter, which the table generator uses to quote warehouse
        // names.
        return new IcebergCreateTableSqlGenerator(IcebergUserInputSqlQuoter.ICEBERG_INPUT_SQL_QUOTER);
    }

    @Override
    public CreateViewSqlGenerator getCreateViewSqlGenerator() {
        return new CreateViewSqlGenerator() {
            @Override
            public CreateDbObject generateView(SqlPathSource sqlPath, RelationProperties properties, String selectQuery) {
                // Example: a secure view at db.s.v becomes "CREATE OR REPLACE SECURE VIEW db.s.v
                // AS (", the query on its own line, and ")". Views are always replaced.
                String createTableQuery = "CREATE OR REPLACE %sVIEW %s AS (\n%s\n)".formatted(getSecure(properties), sqlPath.getSqlPath(), selectQuery);
                return new CreateDbObject(createTableQuery, sqlPath.getSqlPath(), QueryRange.of(createTableQuery, selectQuery));
            }

            private static String getSecure(RelationProperties properties) {
                return IcebergPublicationPropertiesSupport.isSecure(properties) ? "SECURE " : "";
            }
        };
    }

    @Override
    public SessionQueryTagSqlGenerator getSessionQueryTagSqlGenerator() {
        return new SessionQueryTagSqlGenerator() {
            @Override
            public String generateGetCurrentQueryTag() {
                // SHOW PARAMETERS returns a result set rather than a value, so the script reads
                // its "value" column through RESULT_SCAN(LAST_QUERY_ID()). The SELECT must come
                // right after SHOW for LAST_QUERY_ID to point at it.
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
                // The tag is escaped by the SQL processor before it is placed inside the single
                // quotes.
                return "ALTER SESSION SET query_tag = '%s'".formatted(sqlProcessor.escapeValue(value));
            }

            @Override
            public String generateResetQueryTag() {
                // Removes the session-level tag instead of setting it to an empty string.
                return "ALTER SESSION UNSET query_tag";
            }
        };
    }
}
