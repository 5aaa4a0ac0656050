/*
 * Bundles the SQL collaborators used during script execution with a staged-model store and a
 * swappable list of allowed staged-data modes. withAllowedModes replaces the modes and returns a
 * closeable that restores the earlier list, so scopes belong in try-with-resources and must close
 * in reverse order. fork builds a context for another monitoring service in which the query-tag
 * service, script service and model store are forked. The executor, options, quoter and analyzer
 * are shared, and the allowed modes start as a snapshot of the current ones.
 */
package com.quabevel.script.api.execution.sql;

import com.quabevel.pro.common.utils.NoThrowsAutoClosable;
import com.quabevel.script.api.monitoring.ExecutionMonitoringService;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

public class SqlExecutionContext {

    public final SqlExecutor executor;
    public final SqlExecutionOptions sqlExecutionOptions;
    public final SqlScriptService sqlScriptService;
    public final QueryTagsService queryTagsService;
    public final SqlIdentifierQuoter identifierQuoter;
    public final SqlErrorAnalyzer sqlErrorAnalyzer;
    private final SqlStagedModelStore stagedModelStore;
    /**
     * An AtomicReference lets the list be swapped and restored in place. The six-argument
     * constructor seeds it from the script service's allowed modes.
     */
    private final AtomicReference<List<SqlScriptService.StagedDataMode>> allowedModes;

    public SqlExecutionContext(SqlExecutor executor, SqlExecutionOptions sqlExecutionOptions,
                               SqlScriptService sqlScriptService, QueryTagsService queryTagsService,
                               SqlIdentifierQuoter identifierQuoter, SqlErrorAnalyzer sqlErrorAnalyzer) {
        this(executor, sqlExecutionOptions, sqlScriptService, queryTagsService, identifierQuoter, sqlErrorAnalyzer,
            new SqlStagedModelStore(sqlScriptService),
            new AtomicReference<>(sqlScriptService.allowedStagedDataModes())
        );
    }

    public SqlExecutionContext(SqlExecutor executor, SqlExecutionOptions sqlExecutionOptions,
                               SqlScriptService sqlScriptService, QueryTagsService queryTagsService,
                               SqlIdentifierQuoter identifierQuoter, SqlErrorAnalyzer sqlErrorAnalyzer,
                               SqlStagedModelStore stagedModelStore, AtomicReference<List<SqlScriptService.StagedDataMode>> allowedModes) {
        this.executor = executor;
        this.sqlExecutionOptions = sqlExecutionOptions;
        this.sqlScriptService = sqlScriptService;
        this.queryTagsService = queryTagsService;
        this.identifierQuoter = identifierQuoter;
        this.sqlErrorAnalyzer = sqlErrorAnalyzer;
        this.stagedModelStore = stagedModelStore;
        this.allowedModes = allowedModes;
    }

    public NoThrowsAutoClosable withAllowedModes(List<SqlScriptService.StagedDataMode> modes) {
        // The current list is copied before it is replaced so that the closer restores exactly
        // this list. List.copyOf throws NullPointerException on a null list or null element.
        final var prevAllowedModes = List.copyOf(this.allowedModes.get());
        this.allowedModes.set(List.copyOf(modes));
        // Restoring is unconditional. If scopes close out of order, the list left in place is
        // whichever one the last-closed scope saved.
        return () -> this.allowedModes.set(prevAllowedModes);
    }

    public List<SqlScriptService.StagedDataMode> allowedModes() {
        // Returns a read-only view of the list held now. A later withAllowedModes swaps the
        // reference, so a view returned earlier keeps showing the old list.
        return Collections.unmodifiableList(this.allowedModes.get());
    }

    /**
     * Runs the supplier with the given query tags via the query tags service.
     */
    public <T> T withQueryTags(QueryTags newQueryTags, Supplier<T> supplier) {
        return queryTagsService.withQueryTags(newQueryTags, supplier);
    }

    public SqlStagedModelStore stagedModelStore() {
        return stagedModelStore;
    }

    public SqlExecutor executor() {
        return executor;
    }

    public SqlExecutionContext fork(ExecutionMonitoringService monitoringService) {
        final var forkedQueryTagsService = queryTagsService.fork(monitoringService);
        // The forked script service receives the forked tag service, pairing the two in the new
        // context. The allowed modes get a fresh AtomicReference, so later mode changes in either
        // context do not reach the other.
        return new SqlExecutionContext(executor(), sqlExecutionOptions,
                sqlScriptService.fork(monitoringService, forkedQueryTagsService),
                forkedQueryTagsService,
                identifierQuoter, sqlErrorAnalyzer, stagedModelStore.fork(), new AtomicReference<>(allowedModes.get())
        );
    }
}
