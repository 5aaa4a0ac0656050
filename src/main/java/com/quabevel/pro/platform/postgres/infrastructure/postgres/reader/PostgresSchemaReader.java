/*
 * Reads schemas from pg_namespace, together with their comments from pg_description, and turns
 * each row into a PostgresSchema whose FQN places the schema under a given database name.
 * readSchemas lists all schemas except the per-session temporary ones, in name order, while
 * readSchema looks up one name. Both send their SQL through the context's provider with the abort
 * source and treat a missing result set as no rows. The database name never appears in the SQL; it
 * comes from the caller or from the schema FQN and is used only to build the FQN.
 */
package com.quabevel.pro.platform.postgres.infrastructure.postgres.reader;

import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.postgres.core.model.PostgresSchema;

import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PostgresSchemaReader {

    private static final Logger log = LoggerFactory.getLogger(PostgresSchemaReader.class);

    /**
     * Joining pg_class on relname 'pg_namespace' gives the class oid that picks schema entries out
     * of pg_description. The LEFT JOIN keeps schemas that have no comment, with a null
     * description.
     */
    private static final String SELECT = """
            SELECT
                n.oid AS schema_id
                , n.nspname schema_name
                , dsc.description
            FROM
                pg_catalog.pg_namespace n
                INNER JOIN pg_catalog.pg_class cls_dsc
                    ON cls_dsc.relname = 'pg_namespace'
                LEFT JOIN pg_catalog.pg_description dsc
                    ON dsc.objoid = n.oid
                    AND dsc.classoid = cls_dsc.oid""";

    /**
     * In LIKE, % matches any run of characters and _ matches any single character. QUERY_SCHEMAS
     * is never passed to formatted, so these % signs reach the server as literal wildcards.
     */
    private static final String WHERE_AND_ORDER_BY_SCHEMAS = """
            
                WHERE
                    n.nspname NOT LIKE 'pg_temp_%' AND
                    n.nspname NOT LIKE 'pg_toast_temp_%'
                ORDER BY
                    nspname""";

    /**
     * Unlike the list query, this fragment is passed through formatted, and readSchema fills %s
     * with the escaped schema name.
     */
    private static final String WHERE_SCHEMA = """
            
            WHERE
                n.nspname = '%s'""";

    private static final String QUERY_SCHEMAS = SELECT + WHERE_AND_ORDER_BY_SCHEMAS;

    private static final String QUERY_SCHEMA = SELECT + WHERE_SCHEMA;

    private PostgresSchemaReader() {
        // NOP
    }

    public static List<PostgresSchema> readSchemas(final DbObjectName databaseName,
                                             final MetadataReaderContext context) {
        return context.getProvider().getSingleProviderResult(QUERY_SCHEMAS, context.getAbortedSource())
                .getResultSet()
                .map(ProviderResultSet::getData).orElseGet(List::of).stream()
                .map(row -> toSchema(row, databaseName, context.getQuoter()))
                .toList();
    }

    public static Optional<PostgresSchema> readSchema(final DbObjectFqn schemaFqn,
                                                      final MetadataReaderContext context) {
        // The name is escaped before it is spliced into the quoted literal in WHERE_SCHEMA.
        String escapedSchemaName = context.escapeValue(schemaFqn.getUnquotedNameOrThrow());
        String sql = QUERY_SCHEMA.formatted(escapedSchemaName);
        return context.getProvider().getSingleProviderResult(sql, context.getAbortedSource())
                .getResultSet()
                .map(ProviderResultSet::getData).orElseGet(List::of).stream()
                .map(row -> toSchema(row, schemaFqn.getObjectNameOrThrow(EntityCategory.DATABASES), context.getQuoter()))
                .findFirst();
    }

    /**
     * description can be null when the schema has no comment. The raw schema_name is kept as the
     * unquoted name next to its quoted form.
     */
    private static PostgresSchema toSchema(final ProviderResultSet.ProviderResultRow row,
                                     final DbObjectName databaseName,
                                     SqlQuoter quoter) {
        var unquotedName = (String)row.getByName("schema_name");
        var description = (String)row.getByName("description");

        return new PostgresSchema(PostgresSchema.fqn(databaseName,
                new com.quabevel.pro.platform.commonapi.identifier.DbObjectName(quoter.quoteIdentifier(unquotedName),
                        unquotedName)),
                description);
    }
}
