/*
 * Finds and loads a Db2 explain plan in three steps. readCurrentUser asks the database for the
 * current user and keeps both a quoted and an unquoted form of the name. findPlan uses that pair
 * to locate the newest explain time for a statement text, first in the user's own schema and then
 * in SYSTOOLS, and returns the schema with that time. readPlanMetadata takes a plan reference
 * carrying a schema, user and time, builds one shared context with a WHERE filter, and runs the
 * eight table readers against it.
 */
package com.quabevel.pro.db2.explainplan.reader;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.db2.explainplan.Db2PlanReference;
import com.quabevel.pro.db2.explainplan.info.Db2PlanMetadata;
import com.quabevel.pro.db2.explainplan.info.reading.Db2PlanCurrentUserInfo;
import com.quabevel.pro.db2.explainplan.info.reading.Db2PlanSchemaAndTimeInfo;
import com.quabevel.pro.db2.explainplan.reader.auxiliary.Db2PlanReaderContext;
import com.quabevel.pro.db2.explainplan.reader.table.Db2PlanActualReader;
import com.quabevel.pro.db2.explainplan.reader.table.Db2PlanArgumentReader;
import com.quabevel.pro.db2.explainplan.reader.table.Db2PlanInstanceReader;
import com.quabevel.pro.db2.explainplan.reader.table.Db2PlanObjectReader;
import com.quabevel.pro.db2.explainplan.reader.table.Db2PlanOperatorReader;
import com.quabevel.pro.db2.explainplan.reader.table.Db2PlanPredicateReader;
import com.quabevel.pro.db2.explainplan.reader.table.Db2PlanStatementReader;
import com.quabevel.pro.db2.explainplan.reader.table.Db2PlanStreamReader;
import com.quabevel.pro.db2.sql.Db2SqlProcessor;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.sql.Timestamp;

public final class Db2PlanReader {
    private static final String CURRENT_USER_SQL =
        "SELECT CURRENT USER AS USER FROM sysibm.sysdummy1";
    private static final String COLUMN_USER =
        "USER";
    private static final String PLAN_FILTER_SQL =
        "EXPLAIN_REQUESTER = '%s' AND EXPLAIN_TIME = '%s'";
    /**
     * Positional arguments let the schema (%1$s) and requester (%2$s) appear twice. The subquery
     * finds the newest level 'O' explain time for this exact statement text, and the outer query
     * returns every level 'O' row of that user at that time. LIMIT 2 is enough for verifyFoundPlan
     * to tell "exactly one" from "more than one".
     */
    private static final String PLAN_TIME_SQL =
        """
        SELECT explain_time
          FROM %1$s.explain_statement\s
         WHERE explain_requester = '%2$s' AND
               explain_time = (
                 SELECT  MAX(explain_time)
                 FROM    %1$s.explain_statement
                 WHERE   explain_requester = '%2$s' AND
                         statement_text = '%3$s' AND
                         explain_level = 'O'
               ) AND\s
               explain_level = 'O'
        LIMIT  2""";
    private static final String DEFAULT_SCHEMA =
        "SYSTOOLS";

    private Db2PlanReader() {
    }

    /**
     * The schema is pasted in as given, while the user name and query text go through escapeValue
     * because they sit inside quoted string literals.
     */
    private static String getPlanTimeSql(
        final String schema,
        final String unquotedUser,
        final String query,
        final Db2SqlProcessor sqlProcessor
    ) {
        return String.format(
            PLAN_TIME_SQL,
            schema,
            sqlProcessor.escapeValue(unquotedUser),
            sqlProcessor.escapeValue(query)
        );
    }

    public static Db2PlanCurrentUserInfo readCurrentUser(
        final DataProvider provider,
        final AbortedSource abortedSource,
        final SqlQuoter quoter
    ) {
        // Only row 0 is read. If no result set comes back, orElseThrow raises
        // NoSuchElementException.
        return provider.getSingleProviderResult(CURRENT_USER_SQL, abortedSource)
            .getResultSet()
            .map(rs -> readCurrentUser(rs.getRow(0), quoter))
            .orElseThrow();
    }

    public static Db2PlanSchemaAndTimeInfo findPlan(
        final Db2PlanCurrentUserInfo user,
        final String query,
        final DataProvider provider,
        final AbortedSource abortedSource,
        final Db2SqlProcessor sqlProcessor
    ) {
        // The first attempt treats the quoted current user name as the schema that holds the
        // explain tables.
        var sql = getPlanTimeSql(user.getName(), user.getUnquotedName(), query, sqlProcessor);

        ProviderResultSet resultSet;
        String schema;

        // Any RuntimeException from the first attempt leads to a retry against SYSTOOLS, including
        // a missing result set from orElseThrow. Errors from the retry propagate unchanged, except
        // that a missing result set becomes the "not found" QuabevelRuntimeException.
        try {
            resultSet = provider.getSingleProviderResult(sql, abortedSource)
                .getResultSet()
                .orElseThrow();
            schema = user.getName();
        } catch (RuntimeException exception) {
            // the user's own explain tables are missing or unusable, fall back to the default schema
            sql = getPlanTimeSql(DEFAULT_SCHEMA, user.getUnquotedName(), query, sqlProcessor);

            resultSet = provider.getSingleProviderResult(sql, abortedSource)
                .getResultSet()
                .orElseThrow(() -> new QuabevelRuntimeException("Explain plan not found in explain tables"));
            schema = DEFAULT_SCHEMA;
        }

        // An empty but valid result from the user's schema does not trigger the fallback; it fails
        // here instead.
        verifyFoundPlan(resultSet);

        // The cast assumes the provider returns explain_time as java.sql.Timestamp.
        return new Db2PlanSchemaAndTimeInfo(schema, (Timestamp)resultSet.getRow(0).getByIndex(0));
    }

    public static Db2PlanMetadata readPlanMetadata(
        final Db2PlanReference planReference,
        final DataProvider provider,
        final AbortedSource abortedSource,
        final SqlProcessor sqlProcessor
    ) {
        // Every table reader receives this same schema, filter, provider and abort source, so all
        // of them query the same plan instance.
        var context = new Db2PlanReaderContext(
            planReference.getPlanSchema(),
            getPlanFilter(planReference, sqlProcessor),
            provider,
            abortedSource
        );

        // The readers run one after another in argument order, and each issues its own query.
        return new Db2PlanMetadata(
            Db2PlanInstanceReader.readInstance(context),
            Db2PlanStatementReader.readStatements(context),
            Db2PlanStreamReader.readStreams(context),
            Db2PlanOperatorReader.readOperators(context),
            Db2PlanObjectReader.readObjects(context),
            Db2PlanPredicateReader.readPredicates(context),
            Db2PlanArgumentReader.readArguments(context),
            Db2PlanActualReader.readActuals(context)
        );
    }

    /**
     * Only the user name is escaped; the time is inserted through its toString form.
     */
    public static String getPlanFilter(
        final Db2PlanReference planReference,
        final SqlProcessor sqlProcessor
    ) {
        return String.format(
            PLAN_FILTER_SQL,
            sqlProcessor.escapeValue(planReference.getUnquotedUser()),
            planReference.getTime().toString()
        );
    }

    private static Db2PlanCurrentUserInfo readCurrentUser(
        final ProviderResultSet.ProviderResultRow row,
        final SqlQuoter quoter
    ) {
        // The column is read by the alias USER given in CURRENT_USER_SQL.
        final var unquotedUser = (String)row.getByName(COLUMN_USER);

        // The quoted form later serves as a schema name, and the unquoted form as the
        // explain_requester value.
        return new Db2PlanCurrentUserInfo(quoter.quoteIdentifier(unquotedUser), unquotedUser);
    }

    /**
     * Zero rows means no plan matched. Two rows, the most LIMIT 2 allows, means several level 'O'
     * rows share the newest time, so no single plan can be chosen.
     */
    private static void verifyFoundPlan(
        final ProviderResultSet resultSet
    ) {
        if (resultSet.size() == 0) {
            throw new QuabevelRuntimeException("Explain plan not found in explain tables");
        }

        if (resultSet.size() > 1) {
            throw new QuabevelRuntimeException(
                "Failed to uniquely identify plan in explain tables. Please try to explain plan once more"
            );
        }
    }
}
