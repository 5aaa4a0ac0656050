/*
 * Collects Hive users and roles, together with their grants, into a map keyed by principal type.
 * readPrincipalsByType runs its queries in a fixed order: the current user, that user's role
 * grants, all roles, then each role's principals. It creates two maps keyed by name and shares
 * them with the fill helpers, which add entries and link principals through HiveGrantInfo objects.
 * Any failure along the way is logged and returned as a Failure instead of being thrown.
 */
package platforms.hive.model.info.reader;

import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.time.Instant;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platforms.hive.model.info.security.HiveGrantInfo;
import platforms.hive.model.info.security.HivePrincipalInfo;
import platforms.hive.model.info.security.PrincipalType;

public final class HiveSecurityReader {

    private static final Logger log = LoggerFactory.getLogger(HiveSecurityReader.class);

    public static final String QUERY_SHOW_CURRENT_USER = "SELECT CURRENT_USER() AS principal_name";

    private static final String QUERY_SHOW_ROLES = "SHOW ROLES";
    private static final String QUERY_SHOW_ROLES_USER_TEMPLATE = "SHOW ROLE GRANT USER %s";
    private static final String QUERY_SHOW_PRINCIPALS_TEMPLATE = "SHOW PRINCIPALS %s";
    public static final String ROLE_NAME_COLUMN_NAME = "role";
    public static final String PRINCIPAL_NAME_COLUMN_NAME = "principal_name";
    public static final String PRINCIPAL_TYPE_COLUMN_NAME = "principal_type";
    public static final String GRANT_OPTION_COLUMN_NAME = "grant_option";
    public static final String GRANT_TIME_COLUMN_NAME = "grant_time";

    /**
     * getGrantedRole compares role names against this value, ignoring case.
     */
    public static final String DEFAULT_ROLE_NAME = "public";

    private HiveSecurityReader() {
    }

    public static Try<Map<PrincipalType, Set<HivePrincipalInfo>>> readPrincipalsByType(DataProvider dataProvider,
                                                                                       SqlQuoter quoter) {
        // Both maps are keyed by unquoted name, so a principal that appears in several result sets
        // is one shared instance that collects all its grants. Principal types with no members are
        // absent from the grouped result.
        return Try.of(
                        () -> {
                            final Map<String, HivePrincipalInfo> users = new HashMap<>();
                            final Map<String, HivePrincipalInfo> roles = new HashMap<>();

                            // Get current user if present and fill container with it
                            Optional<String> currentUser = getCurrentUser(dataProvider);
                            // Without a current user, users appear only through role membership
                            // rows, and no user role grants are read directly.
                            if (currentUser.isPresent()) {
                                String currentUserName = currentUser.get();
                                final HivePrincipalInfo currentUseInfo = new HivePrincipalInfo(quoter.quoteIdentifier(currentUserName),
                                        currentUserName, PrincipalType.USER, false);
                                users.put(currentUserName, currentUseInfo);

                                // Get current user roles and fill container with them
                                dataProvider
                                        .getSingleResultRows(QUERY_SHOW_ROLES_USER_TEMPLATE.formatted(quoter.quoteIdentifier(currentUserName)), null)
                                        .forEach(r -> fillRoleGrant(currentUseInfo, roles, r, quoter));
                            }

                            // Collect all available roles and fill container with them
                            dataProvider.getSingleResultRows(QUERY_SHOW_ROLES, null)
                                    .forEach(r -> fillRoles(roles, r, quoter));

                            // Collect principals for each role
                            for (HivePrincipalInfo role : roles.values()) {
                                // Principal rows for a role may add entries to the users map, but
                                // the roles map is only read here, so iterating over its values is
                                // not affected.
                                dataProvider.getSingleResultRows(QUERY_SHOW_PRINCIPALS_TEMPLATE.formatted(role.getName()), null)
                                        .forEach(r -> fillRolePrincipals(role, roles, users, r, quoter));
                            }

                            // Group by type
                            return Stream.concat(roles.values().stream(), users.values().stream())
                                    .collect(Collectors.groupingBy(HivePrincipalInfo::getType, Collectors.toSet()));
                        })
                .onFailure(e -> log.error(e.getMessage(), e));
    }

    /**
     * Expects the principal_name column to hold a String. An empty Optional means the query
     * returned no row.
     */
    private static Optional<String> getCurrentUser(DataProvider dataProvider) {
        return dataProvider.getSingleRow(QUERY_SHOW_CURRENT_USER, null)
                .map(r -> (String) r.getByName(PRINCIPAL_NAME_COLUMN_NAME));
    }

    /**
     * For a USER row the grant is recorded on both sides: the role lists the user, and the user,
     * created on first sight, lists the role. For a ROLE row only the member role gets an entry
     * that points at grantedRole. grant_option must hold a Boolean and grant_time a Long of epoch
     * milliseconds; otherwise the casts fail and the whole read becomes a Failure.
     */
    private static void fillRolePrincipals(HivePrincipalInfo grantedRole,
                                           Map<String, HivePrincipalInfo> roles,
                                           Map<String, HivePrincipalInfo> users,
                                           ProviderResultSet.ProviderResultRow row, SqlQuoter sqlQuoter) {
        String unquotedName = (String) row.getByName(PRINCIPAL_NAME_COLUMN_NAME);
        PrincipalType principalType = PrincipalType.valueOf((String) row.getByName(PRINCIPAL_TYPE_COLUMN_NAME));
        boolean grantOption = (boolean) row.getByName(GRANT_OPTION_COLUMN_NAME);
        long grantTime = (long) row.getByName(GRANT_TIME_COLUMN_NAME);
        Instant instant = Instant.ofEpochMilli(grantTime);

        HivePrincipalInfo granting;
        if (PrincipalType.ROLE.equals(principalType)) {
            granting = roles.get(unquotedName);
        } else {
            granting = users
                    .computeIfAbsent(unquotedName,
                            k ->
                                    new HivePrincipalInfo(sqlQuoter.quoteIdentifier(unquotedName),
                                            unquotedName, PrincipalType.USER, false));
            grantedRole.getGrantedPrincipals().add(new HiveGrantInfo(granting, grantOption, instant));
        }
        granting.getGrantedPrincipals().add(new HiveGrantInfo(grantedRole, grantOption, instant));
    }

    /**
     * Records on the principal a grant of the named role, and creates the role entry if SHOW ROLES
     * has not produced it yet.
     */
    private static void fillRoleGrant(HivePrincipalInfo principalInfo,
                                      Map<String, HivePrincipalInfo> roles,
                                      ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
        String unquotedName = (String) row.getByName(ROLE_NAME_COLUMN_NAME);
        boolean grantOption = (boolean) row.getByName(GRANT_OPTION_COLUMN_NAME);
        long grantTime = (long) row.getByName(GRANT_TIME_COLUMN_NAME);
        Instant instant = Instant.ofEpochMilli(grantTime);

        HivePrincipalInfo grantedRole = getGrantedRole(roles, unquotedName, quoter);
        principalInfo.getGrantedPrincipals().add(new HiveGrantInfo(grantedRole, grantOption, instant));
    }

    /**
     * Only registers the role; the returned instance is not needed here.
     */
    private static void fillRoles(Map<String, HivePrincipalInfo> roles,
                                  ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
        String unquotedName = (String) row.getByName(ROLE_NAME_COLUMN_NAME);
        getGrantedRole(roles, unquotedName, quoter);
    }

    /**
     * computeIfAbsent keeps one instance per unquoted name, so later lookups and grants attach to
     * the same object. The fourth constructor argument is true only for the role named public,
     * while every user this class creates gets false.
     */
    private static HivePrincipalInfo getGrantedRole(Map<String, HivePrincipalInfo> roles, String unquotedName, SqlQuoter sqlQuoter) {

        return roles
                .computeIfAbsent(unquotedName,
                        k ->
                                new HivePrincipalInfo(sqlQuoter.quoteIdentifier(unquotedName),
                                        unquotedName, PrincipalType.ROLE, DEFAULT_ROLE_NAME.equalsIgnoreCase(unquotedName)));
    }
}
