/*
 * Loads Netezza users and groups from the `_V_USER`, `_V_GROUP` and `_V_USERGROUPS` system views
 * and maps each result row to a user or group info object. Each public read runs inside a vavr
 * `Try` that logs any failure and returns it instead of throwing. Group reading issues two
 * queries, groups first and then memberships. It then attaches each group's member list by looking
 * the group's `DbObjectName` up in a map built from the membership rows.
 */
package platforms.netezza.model.info.reader;

import static com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil.readDbObjectName;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet.ProviderResultRow;

import io.vavr.control.Try;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platforms.netezza.model.info.security.NetezzaGroupInfo;
import platforms.netezza.model.info.security.NetezzaUserInfo;

@SuppressWarnings("java:S1192")
public final class NetezzaSecurityReader {
    private static final Logger log = LoggerFactory.getLogger(NetezzaSecurityReader.class);

    /**
     * `objid` is cast to `VARCHAR` in SQL because the row mapper casts the `OBJID` value straight
     * to `String`.
     */
    public static final String USERS_QUERY =
            """
            SELECT
                objid::VARCHAR(255) AS objid
                , username
                , owner
                , validuntil
                , createdate
                , acct_locked
                , def_priority
                , max_priority
                , useresourcegrpid
                , useresourcegrpname
            FROM
                _V_USER""";

    /**
     * `grorsgpercent` is cast to text for the same reason as `objid`: the mapper reads it with a
     * `String` cast.
     */
    public static final String GROUPS_QUERY =
            """
            SELECT
                objid::VARCHAR(255) AS objid
                , groupname
                , owner
                , createdate
                , def_priority
                , max_priority
                , grorsgpercent::varchar(255) AS grorsgpercent
            FROM
                _V_GROUP""";

    /**
     * `DISTINCT` keeps a user from appearing twice in one group's list, and `ORDER BY` makes each
     * group's member list come out sorted by user name.
     */
    public static final String USER_GROUPS_QUERY =
            """
            SELECT DISTINCT
                groupname
                , username
            FROM _V_USERGROUPS
            ORDER BY groupname, username""";

    /**
     * Shared by the group mapper and the membership reader so both build group names from the same
     * column.
     */
    private static final String GROUPNAME = "GROUPNAME";

    @SuppressWarnings("CheckedExceptionNotThrown")
    private NetezzaSecurityReader() {
        // utility class
    }

    /**
     * Runs one query and maps every row. A query or cast error inside the lambda becomes a
     * `Failure` after being logged.
     */
    public static Try<List<NetezzaUserInfo>> readUsers(DataProvider provider, SqlQuoter quoter) {
        return Try.of(() ->
                provider.getSingleResultRows(USERS_QUERY, null).stream()
                .map(toNetezzaUserInfo(quoter))
                .toList())
                .onFailure(e -> log.error(e.getMessage(), e));
    }

    private static Function<ProviderResultRow, NetezzaUserInfo> toNetezzaUserInfo(SqlQuoter quoter) {
        // Priority values go through `toString()` and `trim()` rather than a cast, so they become
        // strings without surrounding whitespace whatever type the driver returns. A null in
        // either priority column would throw here and fail the whole `Try`.
        return row -> new NetezzaUserInfo(
                (String) row.getByName("OBJID"),
                readDbObjectName((String) row.getByName("USERNAME"), quoter),
                readDbObjectName((String) row.getByName("OWNER"), quoter),
                (Timestamp) row.getByName("VALIDUNTIL"),
                (Timestamp) row.getByName("CREATEDATE"),
                (Boolean) row.getByName("ACCT_LOCKED"),
                row.getByName("DEF_PRIORITY").toString().trim(),
                row.getByName("MAX_PRIORITY").toString().trim(),
                (Integer) row.getByName("USERESOURCEGRPID"),
                readDbObjectName((String) row.getByName("USERESOURCEGRPNAME"), quoter));
    }

    public static Try<List<NetezzaGroupInfo>> readGroups(DataProvider provider, SqlQuoter quoter) {
        return Try.of(() -> {
             List<NetezzaGroupInfo> groupInfos = provider.getSingleResultRows(GROUPS_QUERY, null)
                .stream()
                .map(toNetezzaGroupInfo(quoter))
                .toList();

            // Both queries share one `Try`, so a failure while reading memberships discards the
            // already mapped groups.
            Map<DbObjectName, List<DbObjectName>> groupToUsers = readGroupToUsers(provider, quoter);
            // A group with no membership rows is not a key in the map, so it receives null from
            // `get`, not an empty list.
            groupInfos.forEach(info -> info.setUsers(groupToUsers.get(info.getDbObjectName())));

            return groupInfos;
        })
        .onFailure(e -> log.error(e.getMessage(), e));
    }

    /**
     * Builds group-to-members lists from rows such as (admins, ann), (admins, bob), (dev, ann),
     * giving {admins: [ann, bob], dev: [ann]}.
     */
    private static Map<DbObjectName, List<DbObjectName>> readGroupToUsers(DataProvider provider, SqlQuoter quoter) {
        Collection<ProviderResultRow> data = provider.getSingleResultRows(USER_GROUPS_QUERY, null);
        Map<DbObjectName, List<DbObjectName>> result = new HashMap<>();
        for (ProviderResultRow row : data) {
            DbObjectName groupname = readDbObjectName((String) row.getByName(GROUPNAME), quoter);
            DbObjectName username = readDbObjectName((String) row.getByName("USERNAME"), quoter);
            // Creates the list on the first row seen for a group; later rows for that group append
            // to it.
            List<DbObjectName> users = result.computeIfAbsent(groupname, x -> new ArrayList<>());
            users.add(username);
        }

        return result;
    }

    private static Function<ProviderResultRow, NetezzaGroupInfo> toNetezzaGroupInfo(SqlQuoter quoter) {
        return row -> new NetezzaGroupInfo(
                new EntityWithIdHeader(
                        (String) row.getByName("OBJID"),
                        readDbObjectName((String) row.getByName(GROUPNAME), quoter)),
                readDbObjectName((String) row.getByName("OWNER"), quoter),
                (Timestamp) row.getByName("CREATEDATE"),
                row.getByName("DEF_PRIORITY").toString().trim(),
                row.getByName("MAX_PRIORITY").toString().trim(),
                (String) row.getByName("GRORSGPERCENT"));
    }
}
