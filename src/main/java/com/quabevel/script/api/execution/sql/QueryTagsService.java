/*
 * Runs caller work under a set of query tags and makes them visible in two ways: as a
 * session-level tag set by SQL around the work, and as a serialized value that statement builders
 * can splice into single statements. withQueryTags serializes and length-checks the tags. It
 * stores them in a field shared with setStatementQueryTags and statementQueryTagsEnabled, and
 * restores the previous value on exit, so nested calls behave like a stack. Session tagging reads
 * the current tag, sets the new one, runs the work, then puts the old one back, and each SQL call
 * is tracked by the monitoring service.
 */
package com.quabevel.script.api.execution.sql;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.monitoring.ExecutionMonitoringService;
import com.quabevel.script.api.monitoring.Operation;

import java.util.Optional;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Service provides support for invoking query tags based sql statements and sessions.
 */
public final class QueryTagsService {
    private static final Logger log = LoggerFactory.getLogger(QueryTagsService.class);
    private final SqlExecutor sqlExecutor;
    private final ExecutionMonitoringService monitoringService;
    @Nullable
    private final QueryTagsValidator queryTagsValidator;
    @Nullable
    private final QueryTagsSerializer queryTagsSerializer;
    @Nullable
    private final SessionQueryTagSqlGenerator sessionQueryTagSqlGenerator;
    @Nullable
    private final StatementQueryTagSqlGenerator statementQueryTagSqlGenerator;
    /**
     * Serialized tags of the innermost active withQueryTags scope; null outside any scope, which
     * turns statement tagging off.
     */
    @Nullable
    private String serializedQueryTags;

    public QueryTagsService(
        SqlExecutor sqlExecutor,
        ExecutionMonitoringService monitoringService,
        @Nullable QueryTagsValidator queryTagsValidator,
        @Nullable QueryTagsSerializer queryTagsSerializer,
        @Nullable SessionQueryTagSqlGenerator sessionQueryTagSqlGenerator,
        @Nullable StatementQueryTagSqlGenerator statementQueryTagSqlGenerator
    ) {
        this.sqlExecutor = sqlExecutor;
        this.monitoringService = monitoringService;
        this.queryTagsValidator = queryTagsValidator;
        this.queryTagsSerializer = queryTagsSerializer;
        this.sessionQueryTagSqlGenerator = sessionQueryTagSqlGenerator;
        this.statementQueryTagSqlGenerator = statementQueryTagSqlGenerator;
    }

    /**
     * Perform operation with query tags.
     *
     * @param newQueryTags query tags
     * @param supplier operation to perform
     * @param <T> return value type
     * @return operation return value
     */
    public <T> T withQueryTags(QueryTags newQueryTags, Supplier<T> supplier) {
        // Empty tags skip serialization and session SQL entirely and leave any outer scope's
        // serialized tags in place, so statements still get the outer tags.
        if (newQueryTags.isEmpty()) {
            return supplier.get();
        }
        // The previous value is restored in finally even when serialization or the limit check
        // throws, so a failed nested call does not clear the outer scope's tags.
        var prevQueryTags = serializedQueryTags;
        try {
            this.serializedQueryTags = serializeQueryTags(newQueryTags);
            if (sessionQueryTagSqlGenerator != null) {
                return useSessionQueryTags(serializedQueryTags, sessionQueryTagSqlGenerator, supplier);
            }
            // Without a session generator the tags reach SQL only through setStatementQueryTags.
            return supplier.get();
        } finally {
            this.serializedQueryTags = prevQueryTags;
        }
    }

    /**
     * @return if current query tags are supported by statement for the {@link #setStatementQueryTags(String)} method
     * @see #setStatementQueryTags(String)
     */
    public boolean statementQueryTagsEnabled() {
        return statementQueryTagSqlGenerator != null && serializedQueryTags != null;
    }

    /**
     * If the current scope supports query tagging for statements, returns a statement
     * with added query tags, otherwise returns original statement.
     *
     * @param stmt statement to enrich with query tags
     * @return statement enriched with query tags
     * @see #statementQueryTagsEnabled()
     */
    public StatementQueryTagSqlGenerator.StatementWithQueryTag setStatementQueryTags(String stmt) {
        if (statementQueryTagSqlGenerator == null || serializedQueryTags == null) {
            // Zero shift because the statement text is unchanged, so editor offsets need no
            // adjustment.
            return new StatementQueryTagSqlGenerator.StatementWithQueryTag(stmt, new QueryRangeShift());
        }
        return statementQueryTagSqlGenerator.generateStatementWithQueryTag(stmt, serializedQueryTags);
    }

    /**
     * Creates a new {@link QueryTagsService} for the same connection context (session)
     * as the current {@link QueryTagsService} but using a different ExecutionMonitoringService.
     *
     * @param monitoringService query monitoring service
     * @return created {@link QueryTagsService} for the same connection context (session)
     *     as the current {@link QueryTagsService} but using a different ExecutionMonitoringService
     */
    public QueryTagsService fork(ExecutionMonitoringService monitoringService) {
        // The new service starts with no serialized tags, so it does not inherit the tags of a
        // scope active on this one.
        return new QueryTagsService(
            sqlExecutor,
            monitoringService,
            queryTagsValidator,
            queryTagsSerializer,
            sessionQueryTagSqlGenerator,
            statementQueryTagSqlGenerator
        );
    }

    private String serializeQueryTags(QueryTags tags) {
        String serialized;
        if (queryTagsSerializer != null) {
            // Each typed value is flattened through stringValue, e.g. NumberValue 1.50 becomes
            // "1.50" via toPlainString and BooleanValue true becomes "true".
            serialized = queryTagsSerializer.serialize(tags.keyValues().stream()
                .map(kv -> new QueryTagsSerializer.KeyValue(kv.key().stringValue(), kv.value().stringValue()))
                .toList()
            );
        } else {
            serialized = new JsonQueryTagsSerializer().serialize(tags);
        }
        // Only the validator's character limit is applied here, not its pair limit or duplicate
        // check; a length equal to the limit passes, e.g. with limit 100 a 100-character value
        // passes and 101 characters throws.
        if (
            queryTagsValidator != null && queryTagsValidator.serializedValueCharsLimit() != null
                && serialized != null && serialized.length() > queryTagsValidator.serializedValueCharsLimit()
        ) {
            throw new QuabevelScriptException("Query tags limit exceeded, must be less or equal than %d characters"
                .formatted(queryTagsValidator.serializedValueCharsLimit()));
        }
        return serialized;
    }

    private <T> T useSessionQueryTags(String serializedValue, @Nonnull SessionQueryTagSqlGenerator sqlGenerator, Supplier<T> supplier) {
        Optional<String> prevValue = Optional.empty();
        // Tracks whether the work returned normally; it decides below whether a reset failure is
        // thrown or only logged.
        boolean success;
        try {
            // If reading or setting the tag fails, the work is never run and no reset is
            // attempted.
            prevValue = setSessionQueryTags(sqlGenerator, serializedValue);
            success = false;
        } catch (SqlExecutionError e) {
            throw new QuabevelScriptException("Failed to set session query tag", e);
        }
        try {
            T result = supplier.get();
            success = true;
            return result;
        } finally {
            try {
                // An absent or blank previous tag resets the session to its default instead of
                // restoring an empty value.
                resetSessionQueryTags(sqlGenerator, prevValue.orElse(null));
            } catch (SqlExecutionError e) {
                var message = "Failed to reset session query tag";
                // After the work succeeded a reset failure is raised; if the work threw, the
                // failure is only logged so the work's own exception propagates.
                if (success) {
                    throw new QuabevelScriptException(message, e);
                } else {
                    log.error(message, e);
                }
            }
        }
    }

    private Optional<String> setSessionQueryTags(SessionQueryTagSqlGenerator sqlGenerator, String serializedValue) throws SqlExecutionError {
        // The current tag must be read before the new one is set so the outer value can be put
        // back; blank results count as no previous tag.
        var prev = stringValue(sqlGenerator.generateGetCurrentQueryTag())
            .filter(Predicate.not(String::isBlank));
        run(sqlGenerator.generateSetQueryTag(serializedValue));
        return prev;
    }

    private void resetSessionQueryTags(SessionQueryTagSqlGenerator sqlGenerator, @Nullable String value) throws SqlExecutionError {
        run(value != null ? sqlGenerator.generateSetQueryTag(value) : sqlGenerator.generateResetQueryTag());
    }

    private void run(String script) throws SqlExecutionError {
        // try-with-resources closes the tracked operation even when the SQL fails.
        try (var ignored = monitoringService.track(Operation.Type.SQL_EXECUTION, script)) {
            sqlExecutor.run(script, ExecutionOptions.defaultOpts());
        }
    }

    private Optional<String> stringValue(String script) throws SqlExecutionError {
        try (var ignored = monitoringService.track(Operation.Type.SQL_EXECUTION, script)) {
            return sqlExecutor.executeSingleValue(script, ExecutionOptions.defaultOpts(), String.class);
        }
    }
}
