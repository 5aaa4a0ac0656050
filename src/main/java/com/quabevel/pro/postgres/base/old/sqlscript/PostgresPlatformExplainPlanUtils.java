/*
 * Builds and runs Postgres explain-plan scripts. getParsedPlanQuery wraps a query as two
 * statements, a plain EXPLAIN and an EXPLAIN VERBOSE. The tuned path then rewrites the verbose
 * header with the options the server version supports, reading the version once and caching it on
 * the provider. Running the script turns each returned result set into one EXPLAIN message.
 */
package com.quabevel.pro.postgres.base.old.sqlscript;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.model.Version;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderMessage;
import com.quabevel.pro.platform.commonapi.query.execution.MessageKind;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResult;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.postgres.base.old.model.info.reader.version.PostgresPlatformVersionReaderUtils;

import io.vavr.Tuple2;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

public final class PostgresPlatformExplainPlanUtils {

    private static final String PLAN_SQL_PREFIX = "EXPLAIN";
    private static final String PLAN_SQL_PREFIX_VERBOSE = "EXPLAIN VERBOSE";
    private static final String POSTGRES_VERSION = "Postgres version";
    /**
     * Servers at or above this version get the option-list form EXPLAIN(...); older servers keep
     * plain EXPLAIN VERBOSE.
     */
    private static final Version VERSION_PLAN_OPTIONS_MINIMAL = new Version(10, 0, 0, 0);
    /**
     * The segment includes the preceding semicolon and newline, so it matches only the header of
     * the second statement built by getParsedPlanQuery, not the first.
     */
    private static final String REPLACED_SEGMENT = ";\n%s\n";
    private static final String OPTION_VERBOSE = "VERBOSE";
    /**
     * Each option is paired with the minimum version that gets it: SUMMARY from 10, SETTINGS from
     * 12.
     */
    private static final List<Tuple2<Version, String>> OPTIONS = List.of(
            new Tuple2<>(VERSION_PLAN_OPTIONS_MINIMAL, "SUMMARY"),
            new Tuple2<>(new Version(12, 0, 0, 0), "SETTINGS"));

    /**
     * Prefixes end in a newline, matching the line layout that getParsedPlanQuery produces.
     */
    public static final List<SqlProcessor.ExplainTransformation> POSTGRES_PLATFORM_EXPLAIN_TRANSFORMATIONS =
            List.of(
                    SqlProcessor.ExplainTransformation.forPrefix(PLAN_SQL_PREFIX + '\n'),
                    SqlProcessor.ExplainTransformation.forPrefix(PLAN_SQL_PREFIX_VERBOSE + '\n')
            );

    private PostgresPlatformExplainPlanUtils() {
    }

    /**
     * A trailing semicolon is stripped first so it is not doubled. For example, "select 1;"
     * becomes "EXPLAIN\nselect 1;\nEXPLAIN VERBOSE\nselect 1;".
     */
    public static String getParsedPlanQuery(String originalQuery) {
        return String.format("%2$s\n%1$s;\n%3$s\n%1$s;",
                CommonStringUtils.removeEnding(originalQuery, ";"),
                PLAN_SQL_PREFIX, PLAN_SQL_PREFIX_VERBOSE);
    }

    /**
     * The version function is called only when the provider has no cached version; the tuned query
     * is then executed as usual.
     */
    public static ProviderResult explainPostgresPlatformPlanWithTunedQuery(String query,
                                                                           DataProvider provider,
                                                                           AbortedSource abortedSource,
                                                                           BiFunction<DataProvider, AbortedSource, Version> readPostgresVersion) {
        query = tunePlanQuery(query, provider, abortedSource, readPostgresVersion);
        return explainPostgresPlatformPlan(query, provider, abortedSource);
    }

    public static ProviderResult explainPostgresPlatformPlan(String query, DataProvider provider,
                                                             AbortedSource abortedSource) {
        // Each result set becomes one message: the first column of every row is cast to String,
        // the rows are joined with newlines, and the result is trimmed.
        List<DataProviderMessage> messages = provider
                .getProviderResults(query, abortedSource, QueryExecutionOptions.EMPTY)
                .stream()
                .flatMap(result -> result.getResultSet().stream())
                .map(rs -> new DataProviderMessage(MessageKind.EXPLAIN,
                        rs.getData().stream().map(r -> (String) r.getByIndex(0))
                                .collect(Collectors.joining("\n")).trim()))
                .toList();
        return ProviderResult.constructMessageResult(messages);
    }

    /**
     * Runs the version query, which must return a single value, and parses it using the
     * "PostgreSQL" label.
     */
    public static Version readPostgresVersion(DataProvider provider, AbortedSource abortedSource) {
        String postgresVersion = provider.getSingleValueOrThrow(
                PostgresPlatformVersionReaderUtils.getPostgresPlatformVersionQuery(), abortedSource);
        return PostgresPlatformVersionReaderUtils.parsePostgresPlatformVersion(postgresVersion, "PostgreSQL");
    }

    private static String tunePlanQuery(String query, DataProvider provider, AbortedSource abortedSource,
                                        BiFunction<DataProvider, AbortedSource, Version> readPostgresVersion) {
        Version postgresVersion = getPostgresVersion(provider, abortedSource, readPostgresVersion);
        // Below version 10 the query is returned unchanged.
        if (postgresVersion.compareTo(VERSION_PLAN_OPTIONS_MINIMAL) >= 0) {
            // With version 12, ";\nEXPLAIN VERBOSE\n" is replaced by ";\nEXPLAIN(VERBOSE, SUMMARY,
            // SETTINGS)\n".
            query = query.replace(String.format(REPLACED_SEGMENT, PLAN_SQL_PREFIX_VERBOSE),
                    String.format(REPLACED_SEGMENT, getTunedQuery(postgresVersion)));
        }
        return query;
    }

    private static Version getPostgresVersion(DataProvider provider, AbortedSource abortedSource,
                                              BiFunction<DataProvider, AbortedSource, Version> readPostgresVersion) {
        // The version is cached on the provider under the "Postgres version" key, so later calls
        // on the same provider skip the query. The cast is needed because the cache holds untyped
        // values.
        return (Version) provider.getCachedValue(POSTGRES_VERSION).orElseGet(() ->
                provider.cacheValue(POSTGRES_VERSION,
                        readPostgresVersion.apply(provider, abortedSource)));
    }

    /**
     * VERBOSE always comes first, followed by every option whose minimum version is reached. For
     * example, version 11 gives "EXPLAIN(VERBOSE, SUMMARY)".
     */
    private static String getTunedQuery(Version postgresVersion) {
        List<String> options = new ArrayList<>();
        options.add(OPTION_VERBOSE);
        options.addAll(OPTIONS.stream()
                .filter(t2 -> postgresVersion.compareTo(t2._1) >= 0)
                .map(Tuple2::_2)
                .toList());
        return String.format("%s(%s)", PLAN_SQL_PREFIX,
                options.stream().collect(Collectors.joining(", ")));
    }
}
