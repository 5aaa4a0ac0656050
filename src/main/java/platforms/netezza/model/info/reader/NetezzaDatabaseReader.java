/*
 * Lists Netezza databases from the catalog views, optionally narrowed to one object id, and turns
 * each result row into a NetezzaDatabaseInfo carrying its header and default schema. readDatabases
 * builds the SQL through getReadDatabasesSql and wraps both the query and the mapping in a Try,
 * logging any failure.
 */
package platforms.netezza.model.info.reader;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet.ProviderResultRow;

import io.vavr.control.Try;

import java.util.Collection;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import platforms.netezza.model.info.NetezzaDatabaseInfo;

@Slf4j
public class NetezzaDatabaseReader {
    private static final String QUERY_TEMPLATE =
            "SELECT DISTINCT \n" +
                    "    o.objid::VARCHAR(256) AS id\n" +
                    "    , o.objname\n" +
                    "    , o.description\n" +
                    "    , d.defschemaid::VARCHAR(256) AS defschemaid\n" +
                    "    , d.defschema\n" +
                    "FROM\n" +
                    "    _V_OBJECT_DATA AS o\n" +
                    "JOIN _V_DATABASE AS d\n" +
                    "    ON d.objid = o.objid\n" +
                    "WHERE \n" +
                    "    UPPER(objtype) = 'DATABASE'%s%s";

    private static final String DATABASE_FILTER = " and o.objid=";

    /**
     * A null id fills both placeholders with empty text and selects all databases; otherwise the
     * filter and id are appended, e.g. id "200" ends the query with "= 'DATABASE' and
     * o.objid=200".
     */
    public static String getReadDatabasesSql(String id) {
        return String.format(QUERY_TEMPLATE,
                id == null ? "" : DATABASE_FILTER,
                id == null ? "" : id);
    }

    public Try<List<NetezzaDatabaseInfo>> readDatabases(DataProvider provider, SqlQuoter quoter, String id) {
        return Try.of(() -> {
                    Collection<ProviderResultRow> resultRows = provider.getSingleResultRows(getReadDatabasesSql(id), null);
                    return resultRows.stream()
                            .map(r -> toNetezzaDatabaseInfo(quoter, r)).toList();
                })
                .onFailure(e -> log.error(e.getMessage(), e));
    }

    /**
     * The header holds the id (cast to text in SQL), the quoter's quoted form of the name, the raw
     * name and the description; the default schema name is parsed through the same quoter.
     */
    private static NetezzaDatabaseInfo toNetezzaDatabaseInfo(SqlQuoter quoter,
                                                             ProviderResultRow row) {
        return new NetezzaDatabaseInfo(new EntityWithIdHeader(
                row.getByName("id"),
                quoter.quoteIdentifier(row.getByName("objname")),
                row.getByName("objname"),
                row.getByName("description")
        ),
                row.getByName("defschemaid"),
                DbObjectNameUtil.readDbObjectName(row.getByName("defschema"), quoter)
        );
    }
}
