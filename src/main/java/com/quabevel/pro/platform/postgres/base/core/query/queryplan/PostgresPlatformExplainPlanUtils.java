/*
 * Builds and runs EXPLAIN queries against a Postgres-based server and turns the returned plan rows
 * into EXPLAIN messages. getParsedPlanQuery wraps a statement as a plain EXPLAIN followed by an
 * EXPLAIN VERBOSE. explainPostgresPlatformPlanWithTunedQuery may then rewrite the VERBOSE
 * statement into an option list chosen by server version before running it. The server version is
 * cached in the DataProvider under a fixed key and taken from there whenever it is present.
 */
package com.quabevel.pro.platform.postgres.base.core.query.queryplan;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.model.Version;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderMessage;
import com.quabevel.pro.platform.commonapi.query.execution.MessageKind;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResult;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.version.PostgresPlatformVersionReaderUtils;

import io.vavr.Tuple2;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

public final class PostgresPlatformExplainPlanUtils {
    private static final String PLAN_SQL_PREFIX = "EXPLAIN";
    private static final String PLAN_SQL_PREFIX_VERBOSE = PLAN_SQL_PREFIX + " VERBOSE";
    private static final String POSTGRES_VERSION = "Postgres version";

    /**
     * Servers below Postgres 10 keep plain EXPLAIN VERBOSE; from 10 on, the parenthesised option
     * form is used.
     */
    private static final Version VERSION_PLAN_OPTIONS_MINIMAL = new Version(10, 0, 0, 0);
    /**
     * Matches the VERBOSE statement only where it sits between a semicolon plus newline and a
     * newline, which is exactly the layout getParsedPlanQuery writes.
     */
    private static final String REPLACED_SEGMENT = ";\n%s\n";

    private static final String OPTION_VERBOSE = "VERBOSE";

    /**
     * Each option is added when the server version is at least its paired version: 10 adds
     * SUMMARY, and 12 or later adds both SUMMARY and SETTINGS. List order is output order.
     */
    private static final List<Tuple2<Version, String>> OPTIONS = List.of(
            new Tuple2<>(VERSION_PLAN_OPTIONS_MINIMAL, "SUMMARY"),
            new Tuple2<>(new Version(12, 0, 0, 0), "SETTINGS")
    );

    /**
     * Prefixes matching the two statement heads that getParsedPlanQuery writes, each followed by a
     * newline.
     */
    public static final List<SqlProcessor.ExplainTransformation> POSTGRES_EXPLAIN_TRANSFORMATIONS
            = List.of(SqlProcessor.ExplainTransformation.forPrefix("EXPLAIN\n"),
            SqlProcessor.ExplainTransformation.forPrefix("EXPLAIN VERBOSE\n"));

    private PostgresPlatformExplainPlanUtils() {
    }

    /**
     * %1$s is the query, used twice, and %2$s and %3$s are the prefixes. For example, "SELECT 1"
     * yields "EXPLAIN\nSELECT 1;\nEXPLAIN VERBOSE\nSELECT 1;", whose second statement is preceded
     * by the ";\n" that tunePlanQuery looks for.
     */
    public static String getParsedPlanQuery(final String originalQuery) {
        return String.format("%2$s\n%1$s;\n%3$s\n%1$s;", CommonStringUtils.removeEnding(originalQuery, ";"),
                PLAN_SQL_PREFIX, PLAN_SQL_PREFIX_VERBOSE);
    }

    public static ProviderResult explainPostgresPlatformPlanWithTunedQuery(final String query,
                                                                           final DataProvider provider,
                                                                           final AbortedSource abortedSource,
                                                                           final BiFunction<DataProvider, AbortedSource, Version> readPostgresVersion) {
        // The version is looked up and the query rewritten before anything runs;
        // readPostgresVersion is called only when no version is cached yet.
        return explainPostgresPlatformPlan(tunePlanQuery(query, provider, abortedSource, readPostgresVersion), provider,
                abortedSource);
    }

    public static ProviderResult explainPostgresPlatformPlan(final String query,
                                                             final DataProvider provider,
                                                             final AbortedSource abortedSource) {
        // Each result with a result set becomes one message: column 0 of every row, joined with
        // newlines and trimmed. Results without a result set are dropped, so the two-statement
        // query yields at most two messages.
        final var messages = provider.getProviderResults(query, abortedSource, QueryExecutionOptions.EMPTY).stream()
                .flatMap(result -> result.<ProviderResultSet>getResultSet()
                        .map(rs -> new DataProviderMessage(MessageKind.EXPLAIN, rs.getData()
                                .stream()
                                .map(r -> r.<String>getByIndex(0))
                                .collect(Collectors.joining("\n"))
                                .trim()))
                        .stream())
                .toList();
        return ProviderResult.constructMessageResult(messages);
    }

    /**
     * Default version reader: runs the shared version query, which must return a single value, and
     * passes that value to the parser together with "PostgreSQL".
     */
    public static Version readPostgresVersion(final DataProvider provider, final AbortedSource abortedSource) {
        final String platformVersion = provider.getSingleValueOrThrow(PostgresPlatformVersionReaderUtils.getPostgresPlatformVersionQuery(),
                abortedSource);
        return PostgresPlatformVersionReaderUtils.parsePostgresPlatformVersion(platformVersion, "PostgreSQL");
    }

    private static String tunePlanQuery(final String query, final DataProvider provider,
                                        final AbortedSource abortedSource, final BiFunction<DataProvider, AbortedSource, Version> readPostgresVersion) {
        String tunedQuery = query;
        final Version postgresVersion = getPostgresVersion(provider, abortedSource, readPostgresVersion);
        // Below version 10 the query is returned unchanged. For 12, ";\nEXPLAIN VERBOSE\n" becomes
        // ";\nEXPLAIN(VERBOSE, SUMMARY, SETTINGS)\n". The first, plain EXPLAIN has no ";\n" before
        // it and stays as it is.
        if (postgresVersion.compareTo(VERSION_PLAN_OPTIONS_MINIMAL) >= 0) {
            tunedQuery = tunedQuery.replace(String.format(REPLACED_SEGMENT, PLAN_SQL_PREFIX_VERBOSE),
                    String.format(REPLACED_SEGMENT, getTunedQuery(postgresVersion)));
        }

        return tunedQuery;
    }

    private static Version getPostgresVersion(final DataProvider provider, final AbortedSource abortedSource,
                                              final BiFunction<DataProvider, AbortedSource, Version> readPostgresVersion) {
        // On a miss, the value returned by cacheValue is what comes back, so the freshly read
        // version is both stored and used.
        return provider.<Version>getCachedValue(POSTGRES_VERSION)
                .orElseGet(() -> provider.cacheValue(POSTGRES_VERSION, readPostgresVersion.apply(provider, abortedSource)));
    }

    private static String getTunedQuery(final Version postgresVersion) {
        final var options = new ArrayList<String>();
        // VERBOSE always comes first, followed by the version-gated options in OPTIONS order; for
        // example, version 10 gives "EXPLAIN(VERBOSE, SUMMARY)".
        options.add(OPTION_VERBOSE);
        options.addAll(OPTIONS.stream()
                .filter(t2 -> postgresVersion.compareTo(t2._1) >= 0)
                .map(Tuple2::_2)
                .toList());

        return String.format("%s(%s)", PLAN_SQL_PREFIX,
                options.stream().collect(Collectors.joining(", ")));
    }
}
