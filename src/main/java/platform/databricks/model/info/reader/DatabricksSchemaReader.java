/*
 * Reads Databricks schemas with SHOW SCHEMAS statements, either every schema of a catalog or one
 * schema by name. Each result row becomes a DatabricksSchemaInfo built from its databaseName
 * column.
 */
package platform.databricks.model.info.reader;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.util.List;
import java.util.function.UnaryOperator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platform.databricks.model.info.schema.DatabricksSchemaInfo;

public final class DatabricksSchemaReader {
    private static final Logger log = LoggerFactory.getLogger(DatabricksSchemaReader.class);
    /**
     * Result column that holds the schema name in SHOW SCHEMAS output.
     */
    private static final String COLUMN_DATABASE_NAME = "databaseName";

    private static final String QUERY_SCHEMAS = "SHOW SCHEMAS IN %s";
    /**
     * The name is placed inside single quotes, so it has to be escaped first; getQueryForSchema
     * does that.
     */
    private static final String QUERY_SCHEMA = " SHOW SCHEMAS LIKE '%s'";

    private DatabricksSchemaReader() {
        // Hide public constructor
    }

    /**
     * Failures are logged and returned as a failed Try; a catalog with no schemas yields an empty
     * list.
     */
    public static Try<List<DatabricksSchemaInfo>> readSchemas(DataProvider provider,
                                                              SqlQuoter quoter,
                                                              DbObjectName catalogName) {
        return Try.of(() -> provider.getSingleResultRows(getQueryForCatalogSchemas(catalogName), null)
                                 .stream()
                                 .map(row -> toSchemaInfo(row, quoter))
                                 .toList())
                  .onFailure(e -> log.error(e.getMessage(), e));
    }

    public static DatabricksSchemaInfo readSchema(DataProvider provider,
                                                  SqlQuoter quoter,
                                                  DbObjectName schemaName) {
        // Only a single row is taken, and null is returned when the statement yields no row.
        return provider.getSingleRow(getQueryForSchema(schemaName, provider.getSqlProcessor()::escapeValue), null)
                       .map(row -> toSchemaInfo(row, quoter))
                       .orElse(null);
    }

    private static DatabricksSchemaInfo toSchemaInfo(ProviderResultSet.ProviderResultRow row,
                                                     SqlQuoter quoter) {
        // Keeps the schema name exactly as the server returned it as the unquoted form and quotes
        // it for the other form. For example, sales becomes a DbObjectName of
        // quoter.quoteIdentifier("sales") and "sales".
        String unquotedSchema = (String)row.getByName(COLUMN_DATABASE_NAME);
        return new DatabricksSchemaInfo(
                new DbObjectName(quoter.quoteIdentifier(unquotedSchema), unquotedSchema));
    }

    public static String getQueryForCatalogSchemas(DbObjectName catalogName) {
        return QUERY_SCHEMAS.formatted(catalogName.getName());
    }

    public static String getQueryForSchema(DbObjectName schemaName, UnaryOperator<String> escapeValue) {
        // Uses the unquoted name, escaped by the supplied function, because the value goes inside
        // a string literal rather than in an identifier position.
        return QUERY_SCHEMA.formatted(escapeValue.apply(schemaName.getUnquotedName()));
    }
}
