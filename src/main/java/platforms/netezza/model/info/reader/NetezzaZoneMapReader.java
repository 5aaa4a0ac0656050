/*
 * Computes a zone-map selectivity percentage per column for a Netezza table found on an entity
 * path, or returns null when the path holds no such table. After reporting the zone-map category
 * to the caller, it opens a data provider scoped to the table's database. It then copies the
 * table's extent min/max values and its column names into two temp tables that share a per-call
 * suffix, runs one aggregate query over them, and caps each percentage at 100. The temp tables are
 * created, queried and dropped only inside the branch where the extent copy reported rows.
 */
package platforms.netezza.model.info.reader;

import com.quabevel.amp.platformplugin.LegacyPlatformInstance;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platforms.netezza.NetezzaPlatformInfo;
import platforms.netezza.model.entities.NetezzaTable;
import platforms.netezza.model.info.zonemap.NetezzaZoneMap;
import platforms.netezza.model.info.zonemap.NetezzaZoneMapsMetadata;

import static com.quabevel.amp.platformplugin.util.PathUtils.getPathEntityAboveCategory;
import static java.lang.String.format;
import static platforms.netezza.NetezzaPlatformInfo.ROOT_ENTITY_CATEGORY;

@SuppressWarnings("PMD.AbstractClassWithoutAbstractMethod")
public final class NetezzaZoneMapReader {

    private static final Logger log = LoggerFactory.getLogger(NetezzaZoneMapReader.class);

    /**
     * compareTo ignores scale, so the cap applies only to values strictly above 100, whether the
     * database returns 100.00 or 100.0.
     */
    private static final BigDecimal ONE_HUNDRED = new BigDecimal("100.0");
    /**
     * Positions in the ZONE_MAP_QUERY result: 0 is colid, 1 is column_name and 2 is
     * zone_map_selectivity.
     */
    private static final int INDEX_SELECTIVITY = 2;
    private static final int INDEX_COLUMN = 1;

    /**
     * The first %s is the temp table name and the second is the table id. Only rows with dsid 1
     * and max_val >= min_val are kept, and rows are distributed on colid, the key that the later
     * self-join and join use.
     */
    @SuppressWarnings("checkstyle:linelength")
    private static final String CREATE_SPU_ZMAP_TEMP_TABLE_QUERY =
        """
CREATE TEMP TABLE %s AS
SELECT colid, extentid AS tbl_extent, max_val, min_val
FROM _vt_spu_zmap_info
WHERE dsid = 1 AND tblid = %s AND max_val >= min_val
DISTRIBUTE ON (colid)""";

    /**
     * Subtracting one from ordinal_position turns the 1-based ordinal into a value that can be
     * joined on colid against the extent table.
     */
    @SuppressWarnings("checkstyle:linelength")
    private static final String CREATE_SYS_COLUMNS_TEMP_TABLE_QUERY =
        """
CREATE TEMP TABLE %s AS
SELECT ordinal_position -1 AS colid, column_name
FROM _v_sys_columns
WHERE objid = %s
DISTRIBUTE ON (colid)""";

    /**
     * %1$s is the extent table and %2$s the column table. For each column it counts ordered pairs
     * of extents whose ranges do not overlap, then divides by extents*(extents-1), or by 1 for a
     * single extent. With 3 extents and only extents 1 and 3 disjoint, that is 2 pairs over 6,
     * giving 33.33. A column with no disjoint pair drops out of the inner join and yields no row.
     */
    @SuppressWarnings("checkstyle:linelength")
    private static final String ZONE_MAP_QUERY =
        """
SELECT foo.colid, MAX(c.column_name) AS column_name,
       CAST(NVL(ROUND(100 * SUM(foo.cnt) / MAX(x.extents *
        CASE x.extents
         WHEN 1 THEN 1
         ELSE (x.extents - 1)\s
        END), 2), 0.00) AS DECIMAL(18, 2)) AS zone_map_selectivity
FROM %2$s c
     CROSS JOIN (SELECT COUNT(DISTINCT tbl_extent) AS extents FROM %1$s) x
     JOIN (SELECT a.colid AS colid,
             a.tbl_extent,
             MAX(a.min_val) AS min_val,
             MAX(a.max_val) AS max_val,
             COUNT(*) AS cnt
        FROM %1$s a,
             %1$s b
       WHERE b.colid = a.colid\s
         AND (a.min_val > b.max_val OR a.max_val < b.min_val)
       GROUP BY a.colid, a.tbl_extent
      ) foo ON c.colid = foo.colid
GROUP BY foo.colid
ORDER BY foo.colid""";

    private NetezzaZoneMapReader() {
    }

    /**
     * The path must contain a NetezzaTable above the ZONE_MAPS category. SQLException from the
     * extent copy propagates, and the provider is still closed.
     */
    public static NetezzaZoneMapsMetadata readZoneMaps(final LegacyPlatformInstance instance,
                                                       final List<Object> path,
                                                       final Consumer<Collection<EntityCategory>> categoriesSetter)
        throws SQLException {
        final NetezzaTable table = getPathEntityAboveCategory(path, NetezzaTable.class, EntityCategory.ZONE_MAPS);
        if (table == null) {
            return null;
        }
        // The category is reported before any query runs, so it is set even when a later query
        // throws.
        categoriesSetter.accept(List.of(EntityCategory.ZONE_MAPS));

        final List<NetezzaZoneMap> result = new ArrayList<>();
        // The provider is keyed by the root category's override name, with the table's database
        // name as the value, so the queries run in that database. try-with-resources closes it
        // only after the finally block has dropped the temp tables.
        try (DataProvider provider =
                 instance.createDataProvider(Map.of(ROOT_ENTITY_CATEGORY.getOverrideName(),
                     table.getDatabase().getName()), DataProviderCreationOptions.USE_CACHED_CONNECTIONS)) {
            final String tableId = table.getId();

            final IdGenerator idGenerator = ((NetezzaPlatformInfo) instance.getPlatformInfo()).getIdGenerator();
            // Hyphens are removed so the generated id can be embedded in a plain table name. Both
            // temp tables share this suffix.
            String guid = idGenerator.generate().replace("-", "");
            final String tempZmapData = String.format("temp_zmap_data_%s", guid);
            final String tempColumns = String.format("temp_zmap_columns_%s", guid);
            String sql = String.format(CREATE_SPU_ZMAP_TEMP_TABLE_QUERY, tempZmapData, tableId);
            int rowsAffected = provider.getSingleProviderResult(sql, null).getAffectedRowCount();
            // Zero affected rows means no extents were copied. No further query runs, and the
            // result holds an empty list.
            if (rowsAffected > 0) {
                sql = String.format(CREATE_SYS_COLUMNS_TEMP_TABLE_QUERY, tempColumns, tableId);
                // A failure to build the column table is only logged. The zone-map query then
                // fails on the missing table, and that error propagates once the finally block has
                // run.
                try {
                    provider.executeQuery(List.of(sql), null);
                } catch (RuntimeException ex) {
                    log.error(ex.getMessage(), ex);
                }

                try {
                    provider
                        .getSingleResultRows(ZONE_MAP_QUERY.formatted(tempZmapData, tempColumns), null)
                        .forEach(row -> {
                            // The NVL in the query keeps this value non-null.
                            final BigDecimal rawSelectivity = (BigDecimal) row.getByIndex(INDEX_SELECTIVITY);
                            // selectivity is capped at 100 percent
                            final BigDecimal selectivity = rawSelectivity.compareTo(ONE_HUNDRED) > 0
                                ? ONE_HUNDRED : rawSelectivity;
                            result.add(new NetezzaZoneMap((String) row.getByIndex(INDEX_COLUMN), selectivity));
                        });
                } finally {
                    // This runs whether or not the query throws. Each drop is attempted
                    // separately.
                    dropTableSilently(provider, tempZmapData, tempColumns);
                }
            }
        }

        return new NetezzaZoneMapsMetadata(table, result);
    }

    /**
     * Each name gets its own try block, so a failed drop is logged and does not stop the remaining
     * drops. Only RuntimeException is caught.
     */
    private static void dropTableSilently(final DataProvider provider,
                                          final String... tableNames) {
        for (String tableName : tableNames) {
            try {
                String query = format("DROP TABLE %s", tableName);
                provider.executeQuery(List.of(query), null);
            } catch (RuntimeException ex) {
                log.error("Failed to drop temp table {}", tableName, ex);
            }
        }
    }
}
