/*
 * Reads which columns of Netezza tables belong to the distribution key and the organization key,
 * by querying the catalog views and grouping rows into maps sorted by key sequence number. There
 * are two paths: a schema-wide read that fills NetezzaSchemaTableExtraMetadata with maps per
 * table, and a single-table read that builds one NetezzaTableExtraInfo. Both build their SQL from
 * one template, passing each unquoted name through the provider's escapeValue before substitution.
 * Both wrap the work in a Try and log failures.
 */
package platforms.netezza.model.info.reader.table;

import static com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil.readDbObjectName;
import static java.util.Optional.ofNullable;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;

import io.vavr.control.Try;

import java.util.TreeMap;
import java.util.function.UnaryOperator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platforms.netezza.model.entities.NetezzaTable;

public final class NetezzaTableExtraReader {
    private static final Logger log = LoggerFactory.getLogger(NetezzaTableExtraReader.class);

    private NetezzaTableExtraReader() {
    }

    //@formatter:off
    private static final String SCHEMA_TABLES_QUERY_TEMPLATE =
            """
            SELECT
                r.name
                , r.attnum
                , r.attname
                , d.distseqno
                , o.orgseqno
            FROM
                _v_relation_column AS r
                LEFT JOIN _v_table_dist_map d
                    ON r.objid = d.objid
                    AND r.attnum = d.attnum
                LEFT JOIN _v_table_organize_column AS o
                    ON o.objid = r.objid
                    AND o.attnum = r.attnum
                WHERE r.database = '%s'
                    AND r.schema='%s'%s
                    AND (d.distseqno IS NOT NULL OR o.orgseqno IS NOT NULL)
            ORDER BY
                r.objid
                , r.attnum""";
    //@formatter:on

    private static final TreeMap<Short, DbObjectName> DEFAULT_TREE_MAP = new TreeMap<>();

    /**
     * Fills the template's third placeholder, right after the schema condition. The leading blank
     * line keeps the added AND clause on its own line in the query.
     */
    private static final String TABLE_FILTER_TEMPLATE = """

                AND r.name = '%s'
            """;

    /**
     * An empty string in the third placeholder leaves out the table filter, so every table in the
     * schema that has a key column is returned.
     */
    public static String getSchemaTableExtraMetadataSql(DbObjectName database, DbObjectName schema,
                                                        UnaryOperator<String> escapeValue) {
        return SCHEMA_TABLES_QUERY_TEMPLATE.formatted(escapeValue.apply(database.getUnquotedName()),
                escapeValue.apply(schema.getUnquotedName()), "");
    }

    public static String getTableExtraMetadataSql(DbObjectName database, DbObjectName schema, DbObjectName table,
                                                  UnaryOperator<String> escapeValue) {
        return SCHEMA_TABLES_QUERY_TEMPLATE.formatted(escapeValue.apply(database.getUnquotedName()),
                escapeValue.apply(schema.getUnquotedName()),
                String.format(TABLE_FILTER_TEMPLATE, escapeValue.apply(table.getUnquotedName())));
    }

    /**
     * The query's WHERE clause keeps only columns that are in at least one key. A single row can
     * carry both indexes, so one column may land in both maps. For example, rows (T, A, dist 1,
     * org null) and (T, B, dist 2, org 1) give distributeOn T = {1: A, 2: B} and organizeOn T =
     * {1: B}.
     */
    public static Try<NetezzaSchemaTableExtraMetadata> readSchemaTableExtraMetadata(DataProvider provider,
                                                                                    DbObjectName database, DbObjectName schema, SqlQuoter quoter) {
        return Try.of(
                () -> {
                    var data = provider.getSingleResultRows(
                            getSchemaTableExtraMetadataSql(database, schema, provider.getSqlProcessor()::escapeValue),
                            null);

                    var result = new NetezzaSchemaTableExtraMetadata();

                    for (var row : data) {
                        var table = readDbObjectName((String) row.getByName("NAME"), quoter);
                        var column = readDbObjectName((String) row.getByName("ATTNAME"), quoter);

                        // Each index is null when the left join found no matching key entry for
                        // this column.
                        var distrColumnIndex = (Short) row.getByName("DISTSEQNO");
                        var orgColumnIndex = (Short) row.getByName("ORGSEQNO");

                        if (distrColumnIndex != null) {
                            // TreeMap keeps key columns in sequence-number order, even though the
                            // query orders rows by attnum, not by sequence number.
                            result.getDistributeOnByTables().computeIfAbsent(table, x -> new TreeMap<>());
                            result.getDistributeOnByTables().get(table).put(distrColumnIndex, column);
                        }

                        if (orgColumnIndex != null) {
                            result.getOrganizeOnByTables().computeIfAbsent(table, x -> new TreeMap<>());
                            result.getOrganizeOnByTables().get(table).put(orgColumnIndex, column);
                        }
                    }

                    return result;
                }).onFailure(e -> log.error(e.getMessage(), e));
    }

    /**
     * Succeeds with null rather than failing when the table has no distribution or organization
     * key columns.
     */
    public static Try<NetezzaTableExtraInfo> readTableExtraMetadata(DataProvider provider, SqlQuoter quoter,
                                                                     NetezzaTable table) {
        return Try.of(() -> {
            var data = provider.getSingleResultRows(getTableExtraMetadataSql(table.getDatabase().getDbObjectName(),
                    table.getSchema().getDbObjectName(), table.getDbObjectName(),
                    provider.getSqlProcessor()::escapeValue), null);

            // No rows means no key columns for this table, so the result is a Success holding
            // null.
            if (data.isEmpty()) {
                return null;
            }

            // Both maps are created only when the first index of their kind appears, so a kind
            // that has no rows stays null until the fallback below.
            TreeMap<Short, DbObjectName> distributeOn = null;
            TreeMap<Short, DbObjectName> organizeOn = null;

            for (var row : data) {
                var column = readDbObjectName((String) row.getByName("ATTNAME"), quoter);

                var distrColumnIndex = (Short) row.getByName("DISTSEQNO");
                var orgColumnIndex = (Short) row.getByName("ORGSEQNO");

                if (distrColumnIndex != null) {
                    if (distributeOn == null) {
                        distributeOn = new TreeMap<>();
                    }

                    distributeOn.put(distrColumnIndex, column);
                }

                if (orgColumnIndex != null) {
                    if (organizeOn == null) {
                        organizeOn = new TreeMap<>();
                    }

                    organizeOn.put(orgColumnIndex, column);
                }
            }

            if (distributeOn == null && organizeOn == null) {
                return null;
            }

            // A key kind with no rows gets the shared, empty DEFAULT_TREE_MAP instead of null.
            return new NetezzaTableExtraInfo(ofNullable(distributeOn).orElse(DEFAULT_TREE_MAP),
                    ofNullable(organizeOn).orElse(DEFAULT_TREE_MAP));
        }).onFailure(e -> log.error(e.getMessage(), e));
    }
}
