/*
 * Lists the materialized views of one schema by building a catalog query for a schema id, running
 * it through a DataProvider and turning each result row into a NetezzaMaterializedViewInfo.
 * Failures surface as a failed Try instead of an exception.
 */
package platforms.netezza.model.info.reader;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.util.List;

import lombok.experimental.UtilityClass;
import lombok.extern.slf4j.Slf4j;

import platforms.netezza.model.info.NetezzaMaterializedViewInfo;

@Slf4j
@UtilityClass
public class NetezzaMaterializedViewReader {

    /**
     * The schema id fills %1$s as given, with no quoting. The inner join to _V_THIN_TABLE keeps
     * only views that have a base-table row, and DISTINCT removes repeated rows from that join.
     */
    private static final String
            QUERY_TEMPLATE = "SELECT DISTINCT"
                + "\n    v.objid id"
                + "\n    , v.objname name"
                + "\n    , v.description"
                + "\n    , tt.basetable"
                + "\nFROM"
                + "\n    _V_OBJECT_DATA v"
                + "\n    INNER JOIN _V_THIN_TABLE AS tt ON v.objid = tt.objid"
                + "\nWHERE"
                + "\n    UPPER(v.objtype) = 'MATERIALIZED VIEW' AND v.objid IS NOT NULL AND v.schemaid = %1$s"
                + "ORDER BY v.objname";
    /**
     * The column keys are upper case because toInfo looks rows up with getByName using these exact
     * strings.
     */
    private static final String COLUMN_ID = "ID";
    private static final String COLUMN_NAME = "NAME";
    private static final String COLUMN_DESCRIPTION = "DESCRIPTION";
    private static final String COLUMN_BASE_TABLE = "BASETABLE";

    public static String getMaterializedViewListSql(String schemaId) {
        return String.format(QUERY_TEMPLATE, schemaId);
    }

    /**
     * A failure in the query, or in converting any single row, fails the whole list. The error is
     * logged and returned inside the Try rather than thrown.
     */
    public static Try<List<NetezzaMaterializedViewInfo>> readMaterializedViews(
            DataProvider dataProvider,
            SqlQuoter quoter,
            String schemaId
    ) {
        return Try.of(
                () -> dataProvider.getSingleResultRows(getMaterializedViewListSql(schemaId), null)
                        .stream()
                        .map(
                                r -> toInfo(r, quoter)
                        )
                        .toList()
        ).onFailure(e -> log.error(e.getMessage(), e));

    }

    /**
     * The name is stored twice, quoted by the quoter and raw. The id becomes text via toString,
     * and the base-table text is parsed into a DbObjectName with the same quoter.
     */
    private static NetezzaMaterializedViewInfo toInfo(ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
        String unquotedName = (String) row.getByName(COLUMN_NAME);
        return new NetezzaMaterializedViewInfo(
                new EntityWithIdHeader(
                        row.getByName(COLUMN_ID).toString(),
                        quoter.quoteIdentifier(unquotedName),
                        unquotedName,
                        (String) row.getByName(COLUMN_DESCRIPTION)
                ),
                DbObjectNameUtil.readDbObjectName((String) row.getByName(COLUMN_BASE_TABLE), quoter)
        );
    }
}
