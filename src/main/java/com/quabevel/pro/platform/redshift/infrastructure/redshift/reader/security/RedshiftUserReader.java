/*
 * Reads Redshift users from the pg_user catalog: a count, every user, the users named by a list of
 * FQNs, or one user by FQN. The list readers build SQL with getUsersQuery, run it through the
 * context's provider with its abort source, and map each row with toUser using the context's
 * quoter. readUser goes through readUsersByFqns, so the single and batch lookups share one query
 * shape. Only static members and a private constructor exist, so no state is kept between calls.
 */
package com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.security;

import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.MetadataSqlUtil;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.postgres.base.core.sql.PostgresPlatformScriptBuilder;
import com.quabevel.pro.platform.redshift.core.model.security.RedshiftUser;

import java.sql.Timestamp;
import java.util.List;
import java.util.Optional;
import java.util.function.UnaryOperator;

import lombok.extern.slf4j.Slf4j;

@SuppressWarnings("LineLength")
@Slf4j
public final class RedshiftUserReader {
    private RedshiftUserReader() {}

    private static final String QUERY_USER_COUNT = """
            SELECT
                count(*)
            FROM
                pg_user""";

    /**
     * count(*) comes back as a Long and is narrowed with intValue, so a count beyond
     * Integer.MAX_VALUE would not keep its value.
     */
    public static Integer readUserCount(MetadataReaderContext context) {
        return context.getProvider().
            <Long>getSingleValueOrThrow(QUERY_USER_COUNT, context.getAbortedSource())
            .intValue();
    }

    /**
     * An empty FQN list gives a query with no WHERE clause, ordered by usename.
     */
    public static List<RedshiftUser> readUsers(MetadataReaderContext context) {
        return context.getProvider()
            .getSingleResultRows(getUsersQuery(List.of(),
                context.getEscapeValue()), context.getAbortedSource())
            .stream().map(r -> toUser(r, context.getQuoter())).toList();
    }

    public static List<RedshiftUser> readUsersByFqns(
            List<DbObjectFqn> fqns, MetadataReaderContext context) {
        // Skips the query entirely, since an empty list would otherwise produce an unfiltered
        // query returning every user.
        if (fqns.isEmpty()) {
            return List.of();
        }
        return context.getProvider()
            .getSingleResultRows(getUsersQuery(fqns,
                context.getEscapeValue()), context.getAbortedSource())
            .stream().map(r -> toUser(r, context.getQuoter())).toList();
    }

    /**
     * The one-element list yields a WHERE filter and no ORDER BY; findFirst returns the first row,
     * or an empty Optional when no user matches.
     */
    public static Optional<RedshiftUser> readUser(
            DbObjectFqn userFqn, MetadataReaderContext context) {
        return readUsersByFqns(List.of(userFqn), context).stream().findFirst();
    }

    /**
     * Columns are read by name, so their order in the SELECT does not matter. The direct casts
     * throw ClassCastException if a column holds another type, while a null from getByName passes
     * through a cast as null.
     */
    private static RedshiftUser toUser(ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
        return new RedshiftUser(RedshiftUser.fqn(DbObjectNameUtil.readDbObjectNameOrThrow(row, "usename", quoter)),
            (Boolean) row.getByName("usesuper"),
            (Boolean) row.getByName("usecreatedb"),
            (Timestamp) row.getByName("valuntil"));
    }

    /**
     * Same conditional layout as the group query: WHERE only for a non-empty list, ORDER BY only
     * when the list size is not one.
     */
    private static String getUsersQuery(List<DbObjectFqn> fqns, UnaryOperator<String> escapeValue) {
        return (new PostgresPlatformScriptBuilder(escapeValue))
            .append ("SELECT")
            .nwLine ("    usename")
            .nwLine ("    , usecreatedb")
            .nwLine ("    , usesuper")
            .nwLine ("    , valuntil")
            .nwLine ("FROM")
            .nwLine ("    pg_user")
            .<RuntimeException>_if(!fqns.isEmpty())
            .nwLine ("WHERE")
            .nwLine (sb -> MetadataSqlUtil.appendNameFilterWithFqns(sb, "usename", fqns))
            ._endIf()
            ._if(fqns.size() != 1)
            .nwLine ("ORDER BY")
            .nwLine ("    usename")
            ._endIf()
            .toString();
    }

}
