/*
 * Reads Redshift user groups from the pg_group catalog in three ways: a count, every group, or
 * only the groups named by a list of FQNs. Both list readers build their SQL with
 * getUserGroupsQuery and run it through the context's provider with the context's abort source.
 * Each row then goes to toUserGroup with the context's quoter. The class has only static members
 * and a private constructor, so it keeps no state between calls.
 */
package com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.security;

import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.MetadataSqlUtil;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.postgres.base.core.sql.PostgresPlatformScriptBuilder;
import com.quabevel.pro.platform.redshift.core.model.security.RedshiftUserGroup;

import java.util.List;
import java.util.function.UnaryOperator;

import lombok.extern.slf4j.Slf4j;

@SuppressWarnings("LineLength")
@Slf4j
public final class RedshiftUserGroupReader {
    private RedshiftUserGroupReader() {}

    private static final String QUERY_USER_GROUP_COUNT = """
            SELECT
                count(*)
            FROM
                pg_group""";

    /**
     * count(*) arrives as a Long and is narrowed with intValue, so a count above Integer.MAX_VALUE
     * would not survive the conversion intact.
     */
    public static Integer readUserGroupCount(MetadataReaderContext context) {
        return context.getProvider().
                <Long>getSingleValueOrThrow(QUERY_USER_GROUP_COUNT, context.getAbortedSource())
                .intValue();
    }

    /**
     * Passing an empty FQN list makes the query drop its WHERE clause and keep ORDER BY, so every
     * group comes back sorted by groname.
     */
    public static List<RedshiftUserGroup> readUserGroups(MetadataReaderContext context) {
        return context.getProvider()
                .getSingleResultRows(getUserGroupsQuery(List.of(),
                        context.getEscapeValue()), context.getAbortedSource())
                .stream().map(r -> toUserGroup(r, context.getQuoter())).toList();
    }

    public static List<RedshiftUserGroup> readUserGroupsByFqns(
            List<DbObjectFqn> fqns, MetadataReaderContext context) {
        // Returns at once without querying, because an empty list given to getUserGroupsQuery
        // would drop the filter and select every group.
        if (fqns.isEmpty()) {
            return List.of();
        }
        return context.getProvider()
                .getSingleResultRows(getUserGroupsQuery(fqns,
                        context.getEscapeValue()), context.getAbortedSource())
                .stream().map(r -> toUserGroup(r, context.getQuoter())).toList();
    }

    /**
     * Builds the group's FQN from the groname column, read through DbObjectNameUtil with the
     * quoter.
     */
    private static RedshiftUserGroup toUserGroup(ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
        return new RedshiftUserGroup(RedshiftUserGroup.fqn(DbObjectNameUtil.readDbObjectNameOrThrow(row, "groname", quoter)));
    }

    /**
     * The _if/_endIf pairs add lines only when their condition holds: WHERE with the name filter
     * needs a non-empty list, and ORDER BY needs a size other than one. For example, no FQNs gives
     * only ORDER BY, one FQN gives only WHERE, and three FQNs give both.
     */
    private static String getUserGroupsQuery(List<DbObjectFqn> fqns, UnaryOperator<String> escapeValue) {
        return (new PostgresPlatformScriptBuilder(escapeValue))
            .append ("SELECT")
            .nwLine ("    groname")
            .nwLine ("FROM")
            .nwLine ("    pg_group")
            .<RuntimeException>_if(!fqns.isEmpty())
            .nwLine ("WHERE")
            .nwLine (sb -> MetadataSqlUtil.appendNameFilterWithFqns(sb, "groname", fqns))
            ._endIf()
            ._if(fqns.size() != 1)
            .nwLine ("ORDER BY")
            .nwLine ("    groname")
            ._endIf()
            .toString();
    }

}
