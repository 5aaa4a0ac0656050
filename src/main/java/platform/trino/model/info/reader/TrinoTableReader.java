/*
 * Lists the tables, views and materialized views of one schema in a single query and groups the
 * rows by TrinoTableType. The query joins the catalog's information_schema.tables with
 * system.metadata.materialized_views, so each row carries a flag for materialized views.
 * readTablesByType wraps the read in a Try that logs failures; TrinoMetadataReader treats an empty
 * successful map as a reason to check whether the schema exists.
 */
package platform.trino.model.info.reader;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platform.trino.model.info.table.TrinoTableInfo;
import platform.trino.model.info.table.TrinoTableType;

public final class TrinoTableReader {

    private static final Logger log = LoggerFactory.getLogger(TrinoTableReader.class);

    /**
     * The first %s is the catalog name used to qualify information_schema, and the second is the
     * escaped unquoted schema name inside a literal. The LEFT JOIN matches on name, schema and
     * catalog, so is_materialized_view is true only for a materialized view in this exact catalog
     * and schema, and false, never null, for everything else.
     */
    private static final String QUERY_SHOW_TABLE_EXTENDED = """
            SELECT
                t.table_name
                , t.table_type
                , mv.name IS NOT NULL AS is_materialized_view
            FROM
                %s.information_schema.tables t
                LEFT JOIN system.metadata.materialized_views mv
                    ON mv.name = t.table_name
                        AND mv.schema_name = t.table_schema
                        AND mv.catalog_name = t.table_catalog
            WHERE
                t.table_schema = '%s'""";

    /**
     * Compared exactly with table_type; every other value, such as "BASE TABLE", counts as a plain
     * table.
     */
    private static final String TABLE_TYPE_VIEW = "VIEW";

    private TrinoTableReader() {
    }

    public static Try<Map<TrinoTableType, List<TrinoTableInfo>>> readTablesByType(DbObjectName catalogName,
                                                                                  DbObjectName schemaName,
                                                                                  DataProvider dataProvider,
                                                                                  SqlQuoter sqlQuoter) {
        return Try.of(() ->
                        readTablesByTypeWithExceptions(catalogName,
                                schemaName,
                                dataProvider,
                                sqlQuoter))
                .onFailure(e -> log.error(e.getMessage(), e));
    }

    private static String getEntityWithColumnsListSql(DbObjectName catalogName,
                                                     DbObjectName schemaName,
                                                     UnaryOperator<String> escapeValue) {
        return QUERY_SHOW_TABLE_EXTENDED.formatted(catalogName.getName(), escapeValue.apply(schemaName.getUnquotedName()));
    }

    private static Map<TrinoTableType, List<TrinoTableInfo>> readTablesByTypeWithExceptions(DbObjectName catalogName,
                                                                                            DbObjectName schemaName,
                                                                                            DataProvider dataProvider,
                                                                                            SqlQuoter sqlQuoter) {
        // groupingBy creates keys only for types that actually occur; a schema with no rows gives
        // an empty map, and one with only base tables gives a single TABLE key.
        return dataProvider
                .getSingleProviderResult(getEntityWithColumnsListSql(catalogName, schemaName, dataProvider.getSqlProcessor()::escapeValue), null)
                .getResultSet()
                .map(ProviderResultSet::getData).orElseGet(List::of)
                .stream()
                .map(row -> toBaseTableInfo(row, sqlQuoter))
                .collect(Collectors.groupingBy(TrinoTableInfo::tableType));
    }

    @SuppressWarnings("DataFlowIssue")
    private static TrinoTableInfo toBaseTableInfo(ProviderResultSet.ProviderResultRow row, SqlQuoter sqlQuoter) {
        // The unquoted name comes from the row, and the quoted form is built by the connection's
        // quoter; both go into the EntityHeader.
        String unquotedName = (String) row.getByName("table_name");
        String quotedName = sqlQuoter.quoteIdentifier(unquotedName);
        return new TrinoTableInfo(new EntityHeader(quotedName, unquotedName), getTableType(row));

    }

    @SuppressWarnings("DataFlowIssue")
    private static TrinoTableType getTableType(ProviderResultSet.ProviderResultRow row) {
        String type = (String) row.getByName("table_type");
        // The unboxing cast would throw on null, but the IS NOT NULL expression in the query
        // always yields true or false.
        boolean isMaterializedView = (boolean) row.getByName("is_materialized_view");

        if (isMaterializedView) {
            return TrinoTableType.MATERIALIZED_VIEW;
        }

        if (TABLE_TYPE_VIEW.equals(type)) {
            return TrinoTableType.VIEW;
        }

        return TrinoTableType.TABLE;
    }
}
