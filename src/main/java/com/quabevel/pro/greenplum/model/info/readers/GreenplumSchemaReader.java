/*
 * Builds and runs catalog queries that list a database's schemas, or look one up by name, each
 * with its description, and turns every result row into a BaseSchemaInfo. The SQL is assembled
 * from the shared QUERY_HEADER plus a WHERE fragment, and for the list, an ORDER BY fragment. The
 * reading methods run that SQL through the context's provider and abort source, and name quoting
 * comes from the context's quoter.
 */
package com.quabevel.pro.greenplum.model.info.readers;

import com.quabevel.amp.platformplugin.model.info.base.BaseSchemaInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.identifier.EntityByNameComparator;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ConnectedMetadataReaderContextWithQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.util.List;
import java.util.Optional;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Only static members; the private constructor keeps it from being instantiated.
 */
public final class GreenplumSchemaReader {
    private static final Logger log = LoggerFactory.getLogger(GreenplumSchemaReader.class);

    /**
     * Orders the schema list after it is read, so callers see this comparator's order rather than
     * the database's ORDER BY.
     */
    private static final EntityByNameComparator<BaseSchemaInfo> ENTITY_BY_NAME_COMPARATOR = new EntityByNameComparator<>();
    /**
     * The inner join finds the pg_class row for pg_namespace, whose oid limits pg_description to
     * comments on schemas; the left join keeps schemas that have no comment, giving a null
     * description. The block ends without a newline, so each fragment below starts with its own
     * blank line.
     */
    private static final String QUERY_HEADER = """
                            SELECT
                                n.nspname schema_name
                                , dsc.description
                            FROM
                                pg_catalog.pg_namespace n
                                INNER JOIN pg_class cls_dsc
                                    ON cls_dsc.relname = 'pg_namespace'
                                LEFT JOIN pg_description dsc
                                    ON dsc.objoid = n.oid
                                    AND dsc.classoid = cls_dsc.oid""";

    /**
     * Drops the per-session temporary schemas and their toast schemas from the list.
     */
    private static final String QUERY_SCHEMAS_WHERE = """

            WHERE
                n.nspname NOT LIKE 'pg_temp_%'
                AND n.nspname NOT LIKE 'pg_toast_temp_%'""";

    /**
     * The name goes inside single quotes, so it must already be escaped by the caller's
     * escapeValue.
     */
    private static final String QUERY_SCHEMA_WHERE = """

            WHERE
                n.nspname = '%s'""";

    private static final String QUERY_ORDER_BY = """

            ORDER BY
                n.nspname""";

    private GreenplumSchemaReader() {
        // static
    }

    /**
     * Header, filter and ordering joined in that fixed order.
     */
    public static String getSchemaListSql() {
        return QUERY_HEADER
                + QUERY_SCHEMAS_WHERE
                + QUERY_ORDER_BY;
    }

    /**
     * No ORDER BY, because at most one schema is expected; escaping is applied to the raw name
     * here before formatting.
     */
    public static String getSchemaSql(String unquotedSchemaName, UnaryOperator<String> escapeValue) {
        return QUERY_HEADER
                + String.format(QUERY_SCHEMA_WHERE, escapeValue.apply(unquotedSchemaName));
    }

    /**
     * Any exception from the query or row mapping is logged and returned as a failed Try instead
     * of being thrown.
     */
    public static Try<List<BaseSchemaInfo>> readSchemas(ConnectedMetadataReaderContextWithQuoter context) {
        return Try.of(() -> readSchemasWithExceptions(context))
                .onFailure(e -> log.error(e.getMessage(), e));
    }

    /**
     * Throws whatever the provider or row mapping throws; use readSchemas for a Try result.
     */
    public static List<BaseSchemaInfo> readSchemasWithExceptions(ConnectedMetadataReaderContextWithQuoter context) {
        return context.getProvider().getSingleResultRows(getSchemaListSql(), context.getAbortedSource())
                .stream()
                .map(row -> toSchemaInfo(row, context.getQuoter()))
                .collect(Collectors.collectingAndThen(Collectors.toList(), l -> {
                    // Sorts the collected list in place and returns that same list.
                    l.sort(ENTITY_BY_NAME_COMPARATOR);
                    return l;
                }));
    }

    /**
     * Returns the mapped row from the provider's single-row query, so no matching schema gives an
     * empty Optional.
     */
    public static Optional<BaseSchemaInfo> readSchemaWithExceptions(String unquotedSchemaName, ConnectedMetadataReaderContextWithQuoter context) {
        return context.getProvider().getSingleRow(getSchemaSql(unquotedSchemaName, context.getEscapeValue()), context.getAbortedSource())
                .map(row -> toSchemaInfo(row, context.getQuoter()));
    }

    private static BaseSchemaInfo toSchemaInfo(ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
        String schema = (String) row.getByName("schema_name");
        String description = (String) row.getByName("description");
        // The header holds the quoted name, the raw catalog name and the description, which is
        // null when the schema has no comment.
        return new BaseSchemaInfo(new EntityHeader(quoter.quoteIdentifier(schema), schema, description));
    }
}
