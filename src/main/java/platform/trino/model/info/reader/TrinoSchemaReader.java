/*
 * Lists a catalog's schemas with SHOW SCHEMAS, or looks up a single schema with a LIKE filter, and
 * turns each row's "Schema" column into a TrinoSchemaInfo that holds the quoted and unquoted name.
 * readSchemas wraps the list read in a Try that logs failures, while readSchemasWithExceptions and
 * readSchema let exceptions propagate.
 */
package platform.trino.model.info.reader;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.util.List;
import java.util.function.UnaryOperator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platform.trino.model.info.schema.TrinoSchemaInfo;

public final class TrinoSchemaReader {

    private static final Logger log = LoggerFactory.getLogger(TrinoSchemaReader.class);

    /**
     * The catalog name is inserted as given by DbObjectName.getName(), with no further escaping.
     */
    private static final String QUERY_SCHEMAS = "SHOW SCHEMAS FROM %s";
    /**
     * The schema name is placed inside a string literal, so callers pass it through the provider's
     * escapeValue first.
     */
    private static final String QUERY_SCHEMA = "SHOW SCHEMAS FROM %s LIKE '%s'";

    private TrinoSchemaReader() {
    }

    public static Try<List<TrinoSchemaInfo>> readSchemas(DataProvider dataProvider,
                                                         SqlQuoter sqlQuoter,
                                                         DbObjectName catalogName) {
        return Try.of(() -> readSchemasWithExceptions(dataProvider, sqlQuoter, catalogName))
                .onFailure(e -> log.error(e.getMessage(), e));
    }

    public static List<TrinoSchemaInfo> readSchemasWithExceptions(DataProvider dataProvider,
                                                                  SqlQuoter sqlQuoter,
                                                                  DbObjectName catalogName) {
        // A result without a result set gives an empty list; otherwise each row becomes one
        // TrinoSchemaInfo, in server order.
        return dataProvider
                .getSingleProviderResult(getQueryForCatalogSchemas(catalogName), null)
                .getResultSet().map(ProviderResultSet::getData).orElseGet(List::of)
                .stream()
                .map(row -> toSchemaInfo(row, sqlQuoter))
                .toList();
    }

    /**
     * Returns the first matching row's schema, or null when SHOW SCHEMAS LIKE returns no row;
     * TrinoMetadataReader treats that null as "schema not found".
     */
    public static TrinoSchemaInfo readSchema(DbObjectName catalogName, DbObjectName schemaName,
                                             DataProvider dataProvider, SqlQuoter sqlQuoter) {
        return dataProvider
                .getSingleProviderResult(getQueryForSchema(catalogName, schemaName, dataProvider.getSqlProcessor()::escapeValue), null)
                .getResultSet()
                .map(ProviderResultSet::getData).orElseGet(List::of)
                .stream()
                .map(row -> toSchemaInfo(row, sqlQuoter))
                .findFirst().orElse(null);
    }

    @SuppressWarnings("DataFlowIssue")
    private static TrinoSchemaInfo toSchemaInfo(ProviderResultSet.ProviderResultRow row, SqlQuoter sqlQuoter) {
        // The unquoted value comes straight from the row, and the quoted form is built by the
        // connection's quoter so it can be used in later SQL.
        String unquotedSchema = (String) row.getByName("Schema");
        return new TrinoSchemaInfo(new DbObjectName(sqlQuoter.quoteIdentifier(unquotedSchema), unquotedSchema));
    }

    private static String getQueryForCatalogSchemas(DbObjectName catalogName) {
        return QUERY_SCHEMAS.formatted(catalogName.getName());
    }

    private static String getQueryForSchema(DbObjectName catalogName, DbObjectName schemaName, UnaryOperator<String> escapeValue) {
        return QUERY_SCHEMA.formatted(catalogName.getName(), escapeValue.apply(schemaName.getUnquotedName()));
    }
}
