/*
 * Reads the foreign keys that point at a table from the Netezza _v_relation_keydata view and turns
 * each key column row into a NetezzaReferencedByColumnInfo. Both read methods fill one SQL
 * template with a filter prefix and an id, run it through the DataProvider, map rows with
 * toReferencedByColumn, group them, and sort each group by key position. The schema-wide read
 * nests two groupings: by the info's table id, then by foreign key name. The per-entity read
 * groups by key name only. Failures are captured in a vavr Try and logged.
 */
package platforms.netezza.model.info.reader.constraint;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platforms.netezza.model.entities.api.NetezzaEntityWithColumns;
import platforms.netezza.model.info.NetezzaReferencedByColumnInfo;

public final class NetezzaReferencedByReader {
    private static final Logger log = LoggerFactory.getLogger(NetezzaReferencedByReader.class);

    //  _V_RELATION_KEYDATA
    private static final String SELECT_REFERENCED_BY_COLUMNS =
            """
            SELECT
                  objid AS fkobjid
                , constraintname AS fkname
                , attname
                , CASE WHEN UPPER(updt_type) = 'CASCADE' THEN 'CASCADE'::TEXT
                  WHEN UPPER(updt_type) = 'RESTRICT' THEN 'RESTRICT'::TEXT
                  WHEN UPPER(updt_type) = 'SET NULL' THEN 'SET_NULL'::TEXT
                  WHEN UPPER(updt_type) = 'SET DEFAULT' THEN 'SET_DEFAULT'::TEXT
                  WHEN UPPER(updt_type) = 'NO ACTION' THEN 'NO_ACTION'::TEXT
                  END AS updt_type
                , CASE WHEN UPPER(del_type) = 'CASCADE' THEN 'CASCADE'::TEXT
                  WHEN UPPER(del_type) = 'RESTRICT' THEN 'RESTRICT'::TEXT
                  WHEN UPPER(del_type) = 'SET NULL' THEN 'SET_NULL'::TEXT
                  WHEN UPPER(del_type) = 'SET DEFAULT' THEN 'SET_DEFAULT'::TEXT
                  WHEN UPPER(del_type) = 'NO ACTION' THEN 'NO_ACTION'::TEXT
                  END AS del_type
                , pkobjid
                , constr_oid
                , database
                , schema
                , owner
                , relation
                , pkschemaid
                , conseq
                , pkattname
            FROM \s
                _v_relation_keydata
            WHERE ( contype = 'F'
                         OR contype = 'f' ) AND %s%s""";

    /**
     * The template's trailing "%s%s" receives one of these prefixes followed by the id, which is
     * appended without quotes, so a schema id of "200" ends the WHERE clause as "AND
     * PKSCHEMAID=200".
     */
    private static final String SCHEMA_FILTER = "PKSCHEMAID=";
    private static final String TABLE_FILTER = "PKOBJID=";

    private NetezzaReferencedByReader() {
    }

    /**
     * Returns table id → foreign key name → that key's columns for every foreign key whose
     * referenced side lies in the schema with the given id. The abortedSource is handed to the
     * provider so a long query can be aborted.
     */
    public static Try<Map<String, Map<DbObjectName, List<NetezzaReferencedByColumnInfo>>>> readReferencedByByTableIdAndFkName(
            String schemaId,
            DataProvider provider, SqlQuoter quoter, AbortedSource abortedSource) {
        return Try.of(() -> {
            final String sql =
                    SELECT_REFERENCED_BY_COLUMNS.formatted(SCHEMA_FILTER, schemaId);

            // The outer groupingBy uses getTableId, and each inner groupingBy splits one table's
            // rows by the DbObjectName of the key header built from FKNAME.
            var result =
                    provider.getSingleResultRows(sql, abortedSource)
                            .stream()
                            .map(row -> toReferencedByColumn(row, quoter))
                            .collect(Collectors.groupingBy(NetezzaReferencedByColumnInfo::getTableId,
                                    Collectors.groupingBy(i -> i.getKeyHeader().getDbObjectName())));
            // The query has no ORDER BY, so each column list is sorted here by position (CONSEQ)
            // to put multi-column keys in key order, e.g. conseq 2,1 becomes 1,2.
            result.values()
                    .forEach(f -> f.values()
                            .forEach(val -> val.sort(Comparator.comparing(NetezzaReferencedByColumnInfo::getPosition))));
            return result;
        }).onFailure(e -> log.error(e.getMessage(), e));
    }

    /**
     * Builds the same query filtered by PKOBJID, so only keys referencing this one object are
     * returned; readReferencedByByFkName runs this exact text.
     */
    public static String getReferencedBySql(String entityId) {
        return SELECT_REFERENCED_BY_COLUMNS.formatted(TABLE_FILTER, entityId);
    }

    public static Try<Map<DbObjectName, List<NetezzaReferencedByColumnInfo>>> readReferencedByByFkName(
            NetezzaEntityWithColumns entity,
            DataProvider provider, SqlQuoter quoter, AbortedSource abortedSource) {
        return Try.<Map<DbObjectName, List<NetezzaReferencedByColumnInfo>>>of(() -> {
            // Entities whose children don't support foreign keys get an empty map and no query is
            // sent.
            if (!entity.getChildren().supports(EntityCategory.FOREIGN_KEYS)) {
                return Map.of();
            }

            // Same mapping as the schema-wide read but with a single grouping level, since all
            // rows already belong to one referenced object.
            Map<DbObjectName, List<NetezzaReferencedByColumnInfo>> result =
                    provider.getSingleResultRows(getReferencedBySql(entity.getId()), abortedSource)
                            .stream()
                            .map(row -> toReferencedByColumn(row, quoter))
                            .collect(Collectors.groupingBy(i -> i.getKeyHeader().getDbObjectName()));
            result.values()
                    .forEach(val -> val.sort(Comparator.comparing(NetezzaReferencedByColumnInfo::getPosition)));
            return result;
        }).onFailure(e -> log.error(e.getMessage(), e));
    }

    /**
     * Maps one result row by upper-case column name. The query's CASE expressions rewrite action
     * text such as 'SET NULL' into SET_NULL so ForeignKeyAction.valueOf can read it. CONSEQ is
     * cast to Short. Any exception thrown here, for example from that cast or from valueOf, fails
     * the whole enclosing Try rather than one row.
     */
    private static NetezzaReferencedByColumnInfo toReferencedByColumn(ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
        return new NetezzaReferencedByColumnInfo(
                new EntityHeader(DbObjectNameUtil.readDbObjectName(row.<String>getByName("PKATTNAME"), quoter)),
                row.getByName("PKOBJID").toString(),
                new EntityWithIdHeader(row.getByName("CONSTR_OID").toString(),
                        DbObjectNameUtil.readDbObjectName(row.<String>getByName("FKNAME"), quoter)),
                ((Short) row.getByName("CONSEQ")).intValue(),
                DbObjectNameUtil.readDbObjectName(row.<String>getByName("DATABASE"), quoter),
                DbObjectNameUtil.readDbObjectName(row.<String>getByName("SCHEMA"), quoter),
                DbObjectNameUtil.readDbObjectName(row.<String>getByName("RELATION"), quoter),
                DbObjectNameUtil.readDbObjectName(row.<String>getByName("ATTNAME"), quoter),
                row.getByName("FKOBJID").toString(),
                new ForeignKeyActions(ForeignKeyAction.valueOf(row.<String>getByName("UPDT_TYPE")),
                        ForeignKeyAction.valueOf(row.<String>getByName("DEL_TYPE")))
        );
    }

}
