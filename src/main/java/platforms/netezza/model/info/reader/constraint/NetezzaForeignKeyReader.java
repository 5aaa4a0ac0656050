/*
 * Reads foreign key column metadata for Netezza from the _V_RELATION_KEYDATA view, either for a
 * whole schema or for one table, using one query template whose second placeholder is empty or a
 * table filter. toForeignKeyColumn turns each result row into one NetezzaForeignKeyColumnInfo. The
 * rows are then grouped by foreign key name, and for the schema-wide read first by table id, with
 * each group ordered by column position. Both reads run inside a Try, so a query or conversion
 * error is logged and returned as a failure rather than thrown.
 */
package platforms.netezza.model.info.reader.constraint;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.ForeignKeyAction;
import com.quabevel.pro.platform.commonapi.model.ForeignKeyActions;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.experimental.UtilityClass;
import lombok.extern.slf4j.Slf4j;

import platforms.netezza.model.entities.api.NetezzaEntityWithColumns;
import platforms.netezza.model.info.NetezzaForeignKeyColumnInfo;
import platforms.netezza.model.info.reader.NetezzaReaderUtil;

@Slf4j
@UtilityClass
public class NetezzaForeignKeyReader {

    /**
     * Both placeholders are filled by String.format: first the schema id, then either an empty
     * string or TABLE_FILTER. The CASE expressions rewrite the catalog's action text into the
     * underscore spellings of the ForeignKeyAction constants, so 'set null' becomes SET_NULL.
     * Action text not listed yields NULL, which makes the later valueOf call throw and fails the
     * whole read.
     */
    private static final String GET_FOREIGN_KEY_COLUMN_QUERY = """
            SELECT
                k.objid AS table_id
                 , k.constraintname AS key_name
                , k.attname AS column_name
                , k.pkdatabase
                , k.pkschema
                , k.pkrelation
                , k.conseq AS ordinal_position
                , k.pkattname
                , CASE WHEN UPPER(k.updt_type) = 'CASCADE' THEN 'CASCADE'::TEXT
                    WHEN UPPER(k.updt_type) = 'RESTRICT' THEN 'RESTRICT'::TEXT
                    WHEN UPPER(k.updt_type) = 'SET NULL' THEN 'SET_NULL'::TEXT
                    WHEN UPPER(k.updt_type) = 'SET DEFAULT' THEN 'SET_DEFAULT'::TEXT
                    WHEN UPPER(k.updt_type) = 'NO ACTION' THEN 'NO_ACTION'::TEXT
                END AS updt_type
                , CASE WHEN UPPER(k.del_type) = 'CASCADE' THEN 'CASCADE'::TEXT
                    WHEN UPPER(k.del_type) = 'RESTRICT' THEN 'RESTRICT'::TEXT
                    WHEN UPPER(k.del_type) = 'SET NULL' THEN 'SET_NULL'::TEXT
                    WHEN UPPER(k.del_type) = 'SET DEFAULT' THEN 'SET_DEFAULT'::TEXT
                    WHEN UPPER(k.del_type) = 'NO ACTION' THEN 'NO_ACTION'::TEXT
                END AS del_type
                , k.match_type
                , k.deferred
                , k.constr_oid AS fk_id
                , k.database
                , k.schema    , k.relation
             FROM _V_RELATION_KEYDATA AS k
             WHERE  ( contype = 'F'  OR contype = 'f' ) AND k.SCHEMAID = %s %s""";
    /**
     * Appended after the schema condition to narrow the query to one table by its object id.
     */
    private static final String TABLE_FILTER = " AND k.OBJID = %s";

    /**
     * Runs the unfiltered query once for the schema and builds a map of table id to foreign key
     * name to columns. Sorting happens after grouping, in place on each inner list by ordinal
     * position, so a two-column key read back as positions 2,1 ends up as 1,2.
     */
    public static Try<Map<String, Map<DbObjectName, List<NetezzaForeignKeyColumnInfo>>>> readEntityForeignKeyColumns(
            final String schemaId,
            final DataProvider provider,
            final SqlQuoter quoter,
            final AbortedSource abortedSource) {
        return Try.of(() -> {
            final Map<String, Map<DbObjectName, List<NetezzaForeignKeyColumnInfo>>> result = provider
                    .getSingleResultRows(String.format(GET_FOREIGN_KEY_COLUMN_QUERY, schemaId, ""), abortedSource).stream()
                    .map(x -> toForeignKeyColumn(x, quoter))
                    .collect(java.util.stream.Collectors.groupingBy(
                            NetezzaForeignKeyColumnInfo::getTableId,
                            Collectors.groupingBy(NetezzaForeignKeyColumnInfo::getFkName)));
            result.values().forEach(f -> f.values()
                    .forEach(val -> val.sort(Comparator.comparing(NetezzaForeignKeyColumnInfo::getPosition))));
            return result;
        }).onFailure(e -> log.error(e.getMessage(), e));
    }

    /**
     * Builds the exact SQL used for one table by formatting the entity's schema id and its own id
     * straight into the text.
     */
    public static String getEntityForeignKeyColumnSql(final NetezzaEntityWithColumns entity) {
        return String.format(GET_FOREIGN_KEY_COLUMN_QUERY, entity.getSchema().getId(), String.format(TABLE_FILTER, entity.getId()));

    }

    /**
     * Returns a map of foreign key name to columns for one table. An entity whose children don't
     * support FOREIGN_KEYS gets an empty map, and no query is run.
     */
    public static Try<Map<DbObjectName, List<NetezzaForeignKeyColumnInfo>>> readEntityForeignKeyColumns(
            final NetezzaEntityWithColumns entity,
            final DataProvider provider,
            final SqlQuoter quoter,
            final AbortedSource abortedSource) {
        return Try.<Map<DbObjectName, List<NetezzaForeignKeyColumnInfo>>>of(() -> {
            if (!entity.getChildren().supports(EntityCategory.FOREIGN_KEYS)) {
                return Map.of();
            }
            // Sorting by position before grouping keeps that order inside each group, because
            // groupingBy adds elements in encounter order.
            return provider.getSingleResultRows(getEntityForeignKeyColumnSql(entity), abortedSource).stream()
                    .map(x -> toForeignKeyColumn(x, quoter))
                    .sorted(Comparator.comparing(NetezzaForeignKeyColumnInfo::getPosition))
                    .collect(java.util.stream.Collectors.groupingBy(NetezzaForeignKeyColumnInfo::getFkName));
        }).onFailure(e -> log.error(e.getMessage(), e));
    }

    /**
     * Maps one row by looking up the upper-case forms of the query aliases. The ordinal must
     * arrive as a Short object, which is unboxed and widened to int; any other boxed type makes
     * the cast throw. The referenced database, schema, relation and column names pass
     * NetezzaReaderUtil.UNKNOWN as an extra argument, unlike the key and column names.
     */
    private static NetezzaForeignKeyColumnInfo toForeignKeyColumn(final ProviderResultSet.ProviderResultRow row, final SqlQuoter quoter) {
        return new NetezzaForeignKeyColumnInfo(
                row.getByName("TABLE_ID").toString(),
                row.getByName("FK_ID").toString(),
                DbObjectNameUtil.readDbObjectName((String) row.getByName("KEY_NAME"), quoter),
                DbObjectNameUtil.readDbObjectName((String) row.getByName("COLUMN_NAME"), quoter),
                (int) (short) (row.getByName("ORDINAL_POSITION")),
                DbObjectNameUtil.readDbObjectName((String) row.getByName("PKDATABASE"), quoter, NetezzaReaderUtil.UNKNOWN),
                DbObjectNameUtil.readDbObjectName((String) row.getByName("PKSCHEMA"), quoter, NetezzaReaderUtil.UNKNOWN),
                DbObjectNameUtil.readDbObjectName((String) row.getByName("PKRELATION"), quoter, NetezzaReaderUtil.UNKNOWN),
                DbObjectNameUtil.readDbObjectName((String) row.getByName("PKATTNAME"), quoter, NetezzaReaderUtil.UNKNOWN),
                new ForeignKeyActions(
                        ForeignKeyAction.valueOf((String) row.getByName("UPDT_TYPE")),
                        ForeignKeyAction.valueOf((String) row.getByName("DEL_TYPE"))));
    }
}
