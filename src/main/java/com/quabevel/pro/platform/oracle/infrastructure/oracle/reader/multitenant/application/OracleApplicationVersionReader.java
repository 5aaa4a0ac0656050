/*
 * Reads application versions from DBA_APP_VERSIONS, either all versions of one application or the
 * single version named by an fqn whose parent segment is the application. Both reads share a
 * SELECT A.* query with a WHERE clause supplied by a callback, execute it through the context's
 * provider, and convert rows with toApplicationVersion. The list read has no SQL ORDER BY; its
 * order comes from compareVersions, which uses begin times when it can and otherwise version
 * names.
 */
package com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet.ProviderResultRow;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.OracleApplicationVersion;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.OracleApplicationVersionProperties;
import com.quabevel.pro.platform.oracle.core.sql.OracleScriptBuilder;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.OracleMetadataReaderContext;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

public final class OracleApplicationVersionReader {
    private OracleApplicationVersionReader() {
        // STATIC CLASS
    }

    /**
     * Rows are sorted in memory by compareVersions because the query has no ORDER BY. An
     * application without versions gives an empty list.
     */
    public static List<OracleApplicationVersion> readApplicationVersions(final DbObjectFqn applicationFqn,
                                                                          final OracleMetadataReaderContext context) {
        final var rows = context.getProvider().getSingleResultRows(getApplicationVersionQuery(
                context.getEscapeValue(),
                sb -> sb.append("WHERE")
                        .nwLine("    APP_NAME = ").literal(applicationFqn.getObjectNameOrThrow())),
                context.getAbortedSource());

        return rows.stream()
                .map(row -> toApplicationVersion(row, applicationFqn, context.getQuoter()))
                .sorted(OracleApplicationVersionReader::compareVersions)
                .toList();
    }

    /**
     * Both filter values are quoted literals: the application name comes from the fqn's
     * APPLICATIONS segment and the version string from the fqn's own object name. No match gives
     * an empty Optional.
     */
    public static Optional<OracleApplicationVersion> readApplicationVersion(final DbObjectFqn applicationVersionFqn,
                                                                             final OracleMetadataReaderContext context) {
        return context.getProvider().getSingleRow(getApplicationVersionQuery(
                context.getEscapeValue(),
                sb -> sb.append("WHERE")
                        .nwLine("    APP_NAME = ").literal(applicationVersionFqn.getObjectNameOrThrow(
                OracleEntityCategories.APPLICATIONS))
                        .nwLine("    AND APP_VERSION = ").literal(applicationVersionFqn.getObjectNameOrThrow())),
                context.getAbortedSource())
                .map(row -> toApplicationVersion(row, applicationVersionFqn, context.getQuoter()));
    }

    /**
     * A context already in the VERSIONS category is reused; otherwise the version fqn is built
     * from the application fqn plus the APP_VERSION string. The clone name and both times are
     * optional columns that default to null, and the clone name goes through the non-throwing name
     * reader.
     */
    private static OracleApplicationVersion toApplicationVersion(final ProviderResultRow row, final DbObjectFqn contextFqn,
                                                                  final SqlQuoter quoter) {
        return new OracleApplicationVersion(
                contextFqn.isObject(OracleEntityCategories.VERSIONS)
                        ? contextFqn
                        : OracleApplicationVersion.fqn(contextFqn, (String) row.getByName("APP_VERSION")),
                OracleApplicationVersionProperties.builder()
                        .description((String) row.getByName("APP_VERSION_COMMENT"))
                        .applicationRootCloneName(
                                DbObjectNameUtil.readDbObjectName(row.readIfColumnPresentOrElse("APP_ROOT_CLONE_NAME", null), quoter))
                        .beginTime(row.readIfColumnPresentOrElse("APP_VERSION_BEGIN_TIME", null))
                        .endTime(row.readIfColumnPresentOrElse("APP_VERSION_END_TIME", null))
                        .build());
    }

    private static String getApplicationVersionQuery(final UnaryOperator<String> escapeValue,
                                                      final Consumer<ScriptBuilder> whereAndOrderBySupplier) {
        return new OracleScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    A.*")
                .nwLine("FROM")
                .nwLine("    DBA_APP_VERSIONS A")
                .nwLine(whereAndOrderBySupplier)
                .toString();
    }

    /**
     * Begin times decide the order only when both versions have one; for example, a version that
     * began later sorts after one that began earlier, whatever their names. If either begin time
     * is null, the two versions are ordered by comparing their names instead.
     */
    private static int compareVersions(final OracleApplicationVersion v1, final OracleApplicationVersion v2) {
        if (v1.getProperties().getBeginTime() != null && v2.getProperties().getBeginTime() != null) {
            return v1.getProperties().getBeginTime().compareTo(v2.getProperties().getBeginTime());
        }

        return v1.getName().compareTo(v2.getName());
    }
}
