/*
 * Reads primary key columns for Netezza tables, either for a whole schema or for a single table,
 * from _V_RELATION_KEYDATA joined to _V_OBJ_RELATION so that keys are reported under each
 * table-type relation. toPrimaryKeyColumn turns each row into a NetezzaPrimaryKeyColumnInfo, and
 * the columns are ordered by position. The schema-wide read also groups them by table id. Errors
 * in the query or in conversion are logged and returned as a failed Try.
 */
package platforms.netezza.model.info.reader.constraint;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

import lombok.experimental.UtilityClass;
import lombok.extern.slf4j.Slf4j;

import platforms.netezza.model.entities.api.NetezzaEntityWithColumns;
import platforms.netezza.model.info.NetezzaPrimaryKeyColumnInfo;

@Slf4j
@UtilityClass
public class NetezzaPrimaryKeyReader {

    /**
     * The subquery maps each table-type relation to NVL(base_table, objid). A relation with no
     * base table therefore joins its own key rows. One with a base table joins that base table's
     * key rows but is still reported under its own objid. The placeholders take the schema id,
     * then an empty string or TABLE_FILTER.
     */
    private static final String GET_PRIMARY_KEY_COLUMN_QUERY = """
            SELECT
                r.objid AS table_id
                , k.conseq AS col_position
                , k.attname AS column_name
                , k.constraintname AS pk_name
                , k.constr_oid AS pk_id
            FROM _V_RELATION_KEYDATA AS k
            JOIN
              (
                SELECT objid, NVL(base_table, objid) AS base_table
                  FROM _V_OBJ_RELATION
                 WHERE UPPER(tabletype) = 'TABLE'
              ) r ON r.base_table = k.objid
            WHERE
                (k.contype = 'P' OR k.contype = 'p')
                AND k.schemaid = %s %s""";
    /**
     * Filters on r.objid, the reported table id, not on the key's own objid.
     */
    private static final String TABLE_FILTER = " AND r.objid = %s";

    public static Try<Map<String, List<NetezzaPrimaryKeyColumnInfo>>> readEntityPrimaryKeyColumns(
            final String schemaId,
            final DataProvider provider,
            final SqlQuoter quoter,
            final AbortedSource abortedSource) {
        return Try.of(() -> {
            final Map<String, List<NetezzaPrimaryKeyColumnInfo>> result = provider
                    .getSingleResultRows(String.format(GET_PRIMARY_KEY_COLUMN_QUERY, schemaId, ""), abortedSource).stream()
                    .map(x -> toPrimaryKeyColumn(x, quoter))
                    .collect(java.util.stream.Collectors.groupingBy(NetezzaPrimaryKeyColumnInfo::getTableId));
            // Columns are grouped per table id, and each list is then sorted in place by position,
            // so key columns read back as 3,1,2 come out as 1,2,3.
            result.values().forEach(c -> c.sort(Comparator.comparing(NetezzaPrimaryKeyColumnInfo::getPosition)));
            return result;
        }).onFailure(e -> log.error(e.getMessage(), e));
    }

    public static String getEntityPrimaryKeyColumnSql(final NetezzaEntityWithColumns entity) {
        return String.format(GET_PRIMARY_KEY_COLUMN_QUERY, entity.getSchema().getId(), String.format(TABLE_FILTER, entity.getId()));
    }

    public static Try<List<NetezzaPrimaryKeyColumnInfo>> readEntityPrimaryKeyColumns(
            final NetezzaEntityWithColumns entity,
            final DataProvider provider,
            final SqlQuoter quoter,
            final AbortedSource abortedSource) {

        return Try.<List<NetezzaPrimaryKeyColumnInfo>>of(() -> {
            // An entity whose children don't support PRIMARY_KEYS gets an empty list, and no query
            // is run.
            if (!entity.getChildren().supports(EntityCategory.PRIMARY_KEYS)) {
                return List.of();
            }
            return provider.getSingleResultRows(getEntityPrimaryKeyColumnSql(entity), abortedSource).stream()
                    .map(x -> toPrimaryKeyColumn(x, quoter))
                    .sorted(Comparator.comparing(NetezzaPrimaryKeyColumnInfo::getPosition))
                    .toList();
        }).onFailure(e -> log.error(e.getMessage(), e));
    }

    /**
     * The header holds the key name twice: once quoted through the SqlQuoter and once as read. The
     * column name is stored only in quoted form. COL_POSITION must arrive as a Short object, which
     * is unboxed and widened to int.
     */
    private static NetezzaPrimaryKeyColumnInfo toPrimaryKeyColumn(final ProviderResultSet.ProviderResultRow row, final SqlQuoter quoter) {
        final String unquotedName = (String) row.getByName("PK_NAME");
        return new NetezzaPrimaryKeyColumnInfo(
                new EntityHeader(quoter.quoteIdentifier(unquotedName), unquotedName),
                quoter.quoteIdentifier((String) row.getByName("COLUMN_NAME")),
                row.getByName("TABLE_ID").toString(),
                (int) (short) (row.getByName("COL_POSITION")));
    }

}
