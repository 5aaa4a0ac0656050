/*
 * Lists the libraries of one Netezza schema, ordered by library name, and maps each catalog row
 * into a NetezzaLibraryInfo. readLibraries formats the query with getLibrariesSql, runs it, and
 * applies the row mapper built by toLibraryInfo inside a Try that logs and keeps any failure.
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
import java.util.function.Function;

import lombok.extern.slf4j.Slf4j;

import platforms.netezza.model.info.NetezzaLibraryInfo;

@Slf4j
public final class NetezzaLibraryReader {
    private static final String SQL_SELECT = "SELECT DISTINCT\n" +
            "    l.objid::VARCHAR(255) AS id\n" +
            "    , l.library\n" +
            "    , l.owner\n" +
            "    , l.description\n" +
            "    , l.automaticload\n" +
            "    , l.dependencies\n" +
            "    , l.schema\n" +
            "FROM\n" +
            "    _V_LIBRARY AS l\n";

    /**
     * Appends a schema filter and ordering to the shared select; the single placeholder receives
     * the schema id.
     */
    private static final String QUERY_SCHEMA = SQL_SELECT +
            "\n" +
            "WHERE\n" +
            "    l.schemaid = %s\n" +
            "ORDER BY\n" +
            "    l.library";

    private NetezzaLibraryReader() {
    }

    /**
     * The id goes in as written, e.g. "5" gives "l.schemaid = 5".
     */
    public static String getLibrariesSql(String schemaId) {
        return String.format(QUERY_SCHEMA,
                schemaId);
    }

    public static Try<List<NetezzaLibraryInfo>> readLibraries(DataProvider provider, SqlQuoter quoter, String schemaId) {
        return Try.of(() -> {
                    Collection<ProviderResultRow> resultRows = provider.getSingleResultRows(getLibrariesSql(schemaId), null);
                    return resultRows.stream()
                            .map(toLibraryInfo(quoter)).toList();
                })
                .onFailure(e -> log.error(e.getMessage(), e));
    }

    /**
     * Returns a mapper closing over the quoter; the header gets the id, the quoted and raw library
     * names and the description, owner and schema are parsed into DbObjectName, and the
     * automatic-load and dependency columns pass through unchanged.
     */
    private static Function<ProviderResultRow, NetezzaLibraryInfo> toLibraryInfo(final SqlQuoter quoter) {
        return row -> new NetezzaLibraryInfo(
                new EntityWithIdHeader(
                        row.getByName("ID"),
                        quoter.quoteIdentifier(row.getByName("LIBRARY")),
                        row.getByName("LIBRARY"),
                        row.getByName("DESCRIPTION")
                ),
                DbObjectNameUtil.readDbObjectName(row.getByName("OWNER"), quoter),
                row.getByName("AUTOMATICLOAD"),
                row.getByName("DEPENDENCIES"),
                DbObjectNameUtil.readDbObjectName(row.getByName("SCHEMA"), quoter)
        );
    }
}
