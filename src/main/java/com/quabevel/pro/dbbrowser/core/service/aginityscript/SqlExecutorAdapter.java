/*
 * Adapts the script engine's SqlExecutor calls onto a ScriptResultProvider that is bound to one
 * local execution session, platform instance and set of connection parameters. Each execution
 * method builds a ScriptRepresentation from the current block script and thread index, and derives
 * processing settings whose row limit comes from preferences or from the caller. It then maps the
 * connection settings and delegates to the provider, and any exception is rewrapped as
 * SqlExecutionError. Two pieces of per-thread state shape each call: threadIndex picks the session
 * connection and is switched through withThreadIndex, and lastProduct holds the product reported
 * by the latest execute or run.
 */
package com.quabevel.pro.dbbrowser.core.service.aginityscript;

import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.dbbrowser.api.enums.QueryExecutionCall;
import com.quabevel.pro.dbbrowser.core.mappers.QuabevelScriptResultMapper;
import com.quabevel.pro.dbbrowser.core.mappers.ConnectionSettingsMapper;
import com.quabevel.pro.dbbrowser.core.preferences.SqlExecutionPreferenceContribution;
import com.quabevel.pro.dbbrowser.core.service.CurrentQueryStateHolder;
import com.quabevel.pro.execution.client.api.ScriptRepresentation;
import com.quabevel.pro.execution.client.api.ScriptResultProvider;
import com.quabevel.pro.execution.client.api.UserSessionSyncService;
import com.quabevel.pro.execution.common.api.ExecutionException;
import com.quabevel.pro.execution.common.api.model.LocalExecutionSession;
import com.quabevel.pro.execution.common.api.representations.ExecutionMetadata;
import com.quabevel.pro.execution.common.api.representations.OutputMessageRepresentation;
import com.quabevel.pro.execution.common.api.representations.OutputType;
import com.quabevel.pro.platform.commonapi.CommonPlatformInstance;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.preference.api.PreferenceService;
import com.quabevel.pro.preference.api.PreferenceValueGetter;
import com.quabevel.script.api.BlockResultType;
import com.quabevel.script.api.execution.QuabevelScriptExecutionMetadata;
import com.quabevel.script.api.execution.QuabevelScriptExecutionResult;
import com.quabevel.script.api.execution.ResultHandler;
import com.quabevel.script.api.execution.sql.ExecutionOptions;
import com.quabevel.script.api.execution.sql.ProcessingSettings;
import com.quabevel.script.api.execution.sql.SqlExecutionError;
import com.quabevel.script.api.execution.sql.SqlExecutor;

import java.io.InputStream;
import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SqlExecutorAdapter implements SqlExecutor {
    private static final Logger log = LoggerFactory.getLogger(SqlExecutorAdapter.class);
    /**
     * Copied into every ScriptRepresentation, so all scripts run through this adapter share one
     * execution id.
     */
    private final String executionId;
    private final QuabevelScriptResultMapper quabevelScriptResultMapper;
    private final ScriptResultProvider resultProvider;
    private final UserSessionSyncService syncService;
    private final ResultHandler resultHandler;
    /**
     * Inheritable, so a thread started after a value is set begins with its parent's product. Only
     * execute and run write it, and lastProduct() reads it.
     */
    private final ThreadLocal<ConnectedProduct> lastProduct = new InheritableThreadLocal<>();
    /**
     * Starts at 0 on every thread, including threads spawned from one that switched index, because
     * a plain ThreadLocal is not inherited. It is read each time a ScriptRepresentation is built.
     */
    private final ThreadLocal<Integer> threadIndex = ThreadLocal.withInitial(() -> 0);
    private final PreferenceService preferenceService;
    private final ConnectionSettingsMapper connectionSettingsMapper;
    private final FileOptionsMapper fileOptionsMapper;
    private final LocalExecutionSession session;
    private final CommonPlatformInstance platformInstance;
    private final ConnectionParameters connectionParams;
    /**
     * Decides whether the preference row limit applies and whether the explain-plan flag is set in
     * getProcessingSettings.
     */
    private final QueryExecutionCall call;
    /**
     * Supplies the executable block script, which takes precedence over the first passed script
     * and is also the script used for empty results.
     */
    private final CurrentQueryStateHolder queryState;
    /**
     * Used only by createAndWriteEmptyResult; the other calls take their output type from
     * ExecutionOptions.
     */
    private final OutputType outputType;

    public SqlExecutorAdapter(String executionId,
                              QuabevelScriptResultMapper quabevelScriptResultMapper,
                              ScriptResultProvider resultProvider,
                              UserSessionSyncService syncService,
                              ResultHandler resultHandler,
                              PreferenceService preferenceService,
                              ConnectionSettingsMapper connectionSettingsMapper,
                              FileOptionsMapper fileOptionsMapper,
                              LocalExecutionSession session,
                              CommonPlatformInstance platformInstance,
                              ConnectionParameters connectionParams,
                              QueryExecutionCall call,
                              CurrentQueryStateHolder queryState,
                              OutputType outputType) {
        this.executionId = executionId;
        this.quabevelScriptResultMapper = quabevelScriptResultMapper;
        this.resultProvider = resultProvider;
        this.syncService = syncService;
        this.resultHandler = resultHandler;
        this.preferenceService = preferenceService;
        this.connectionSettingsMapper = connectionSettingsMapper;
        this.fileOptionsMapper = fileOptionsMapper;
        this.session = session;
        this.platformInstance = platformInstance;
        this.connectionParams = connectionParams;
        this.call = call;
        this.queryState = queryState;
        this.outputType = outputType;
    }

    /**
     * Runs every given script as one request. Here the caller's ProcessingSettings decide the row
     * limit, while run, executeSingleValue and executeSingleResultRows pass
     * ProcessingSettings.NO_LIMIT. Without an explicit consumer, results go to resultHandler
     * tagged with resultType, which may itself be null.
     */
    @Override
    public QuabevelScriptExecutionResult execute(List<String> scripts, ExecutionOptions executionOptions,
                                                ProcessingSettings settings,
                                                @Nullable Consumer<InputStream> resultConsumer,
                                                @Nullable BlockResultType resultType) throws SqlExecutionError {

        try {
            var result = resultProvider.execute(
                session,
                platformInstance,
                getScriptRepresentation(scripts, executionOptions),
                getProcessingSettings(session, call, settings, executionOptions.useArrow()),
                connectionSettingsMapper.map(session, connectionParams),
                // if consumer defined explicitly use it, otherwise build one
                resultConsumer != null ? resultConsumer : res -> resultHandler.consume(res, resultType));

            // Set only after the provider returns, so a failed execution leaves the previously
            // recorded product in place.
            lastProduct.set(result.getProduct());
            return quabevelScriptResultMapper.toAS(result);
        } catch (Exception ex) {
            // Catches every Exception, runtime ones included, so callers only ever see
            // SqlExecutionError, with the original kept as its cause.
            throw toSqlExecutionError(ex);
        }
    }

    /**
     * Executes one script without consuming results. It only records the reported product, and its
     * row limit still goes through getProcessingSettings with NO_LIMIT as the caller settings.
     */
    @Override
    public void run(final String scriptToExecute, final ExecutionOptions executionOptions)
        throws SqlExecutionError {
        try {
            var result = resultProvider.run(
                session,
                platformInstance,
                getScriptRepresentation(List.of(scriptToExecute), executionOptions),
                getProcessingSettings(session, call, ProcessingSettings.NO_LIMIT, executionOptions.useArrow()),
                connectionSettingsMapper.map(
                    session,
                    connectionParams));
            lastProduct.set(result.getProduct());
        } catch (Exception ex) {
            throw toSqlExecutionError(ex);
        }
    }

    /**
     * Fetches one value converted to cls by the provider. Unlike execute and run, it leaves
     * lastProduct untouched.
     */
    @Override
    public <T> Optional<T> executeSingleValue(final String scriptToExecute,
                                              final ExecutionOptions executionOptions,
                                              final Class<T> cls) throws SqlExecutionError {
        try {
            var scriptRepresentation = getScriptRepresentation(List.of(scriptToExecute), executionOptions);
            return resultProvider.getSingleValue(
                session,
                platformInstance,
                scriptRepresentation,
                getProcessingSettings(session, call, ProcessingSettings.NO_LIMIT, executionOptions.useArrow()),
                connectionSettingsMapper.map(session, connectionParams),
                cls);
        } catch (Exception ex) {
            throw toSqlExecutionError(ex);
        }
    }

    /**
     * Returns rows of the single result, with the column classes passed through to the provider
     * for conversion. lastProduct is not updated.
     */
    @Override
    public List<List<Object>> executeSingleResultRows(final String scriptToExecute,
                                                      final ExecutionOptions executionOptions,
                                                      final List<Class> columnDataTypeClasses) throws SqlExecutionError {
        try {
            var scriptRepresentation = getScriptRepresentation(List.of(scriptToExecute), executionOptions);
            return resultProvider.getSingleResultRows(
                session,
                platformInstance,
                scriptRepresentation,
                getProcessingSettings(session, call, ProcessingSettings.NO_LIMIT, executionOptions.useArrow()),
                connectionSettingsMapper.map(session, connectionParams),
                columnDataTypeClasses);
        } catch (Exception ex) {
            throw toSqlExecutionError(ex);
        }
    }

    /**
     * Builds an empty result for the current executable block script through the provider and
     * writes it through resultHandler with the DEFAULT block type. It uses the adapter's fixed
     * outputType rather than any per-call option.
     */
    @Override
    public QuabevelScriptExecutionResult createAndWriteEmptyResult(
        @Nullable String msg,
        long rowCount,
        Duration duration) {
        return quabevelScriptResultMapper.toAS(resultProvider.emptyResult(queryState.executableBlockScript(),
            msg,
            rowCount,
            duration,
            outputType,
            executionResult -> resultHandler.consume(executionResult, BlockResultType.DEFAULT)));
    }

    /**
     * Purely local: it calls no provider and writes nothing. Duration.toMillis truncates, so a
     * duration of 1500 microseconds is stored as 1 ms.
     */
    @Override
    public QuabevelScriptExecutionResult constructEmptyResult(Instant executionStart,
                                                             long rowCount,
                                                             Duration duration,
                                                             @Nullable ConnectedProduct product) {
        return new QuabevelScriptExecutionResult(
            new QuabevelScriptExecutionMetadata(executionStart, duration.toMillis(), rowCount, product));
    }

    // Switches the current thread index for subsequent executions; the returned handle can abort
    // the execution on that index, and closing it restores the previous index.
    @Override
    public AbortableThread withThreadIndex(final int newThreadIndex) {
        // The previous index is captured before the switch so that close can restore it. Nested
        // handles must therefore close in reverse order: starting from 0, switching to 2 and then
        // to 3, closing the inner handle restores 2 and closing the outer one restores 0.
        final Integer previousIndex = threadIndex.get();
        threadIndex.set(newThreadIndex);
        return new AbortableThread() {
            @Override
            public void abortExecution() {
                log.info("Aborting script execution for session: {}, thread index: {}",
                    session.getId(),
                    newThreadIndex);
                // Uses the index captured when the handle was created, not the current
                // threadIndex, so the abort still targets that index after close or after a later
                // switch.
                resultProvider.abortScript(session, newThreadIndex);
            }

            @Override
            public void close() {
                // Because threadIndex is thread-local, this restores the value only on the thread
                // that calls close; closing from another thread changes that thread's value
                // instead.
                threadIndex.set(previousIndex);
            }
        };
    }

    /**
     * The parameter shadows the threadIndex field. The local data provider for that index is
     * closed first, then the sync service is told to close the matching session connection.
     */
    @Override
    public void closeConnection(final int threadIndex) {
        session.closeDataProvider(threadIndex);
        syncService.closeSessionConnection(session.getId(), threadIndex);
    }

    @Override
    public Optional<ConnectedProduct> lastProduct() {
        // Empty when no execute or run has completed on this thread and none was inherited from a
        // parent thread.
        return Optional.ofNullable(lastProduct.get());
    }

    private ScriptRepresentation getScriptRepresentation(final List<String> scripts,
                                                         final ExecutionOptions executionOptions) {
        // The executable block script wins when it is non-null; otherwise the first script is
        // used, and List.getFirst throws NoSuchElementException on an empty list. The thread index
        // is read at this moment, so calls made inside withThreadIndex carry the switched index.
        return new ScriptRepresentation(queryState.executableBlockScript() != null ? queryState.executableBlockScript()
            : scripts.getFirst(),
            scripts,
            executionId,
            threadIndex.get(),
            toScriptOutput(executionOptions.output()),
            fileOptionsMapper.fromAS(executionOptions.fileOptions()));
    }

    private static OutputType toScriptOutput(final ExecutionOptions.OutputType output) {
        // The switch expression covers each enum constant and has no default, so a constant added
        // to ExecutionOptions.OutputType makes this fail to compile rather than fall through.
        return switch (output) {
            case FILE -> OutputType.FILE;
            case DEFAULT -> OutputType.DEFAULT;
            case EXTERNAL -> OutputType.EXTERNAL;
            case EXTERNAL_FILE -> OutputType.EXTERNAL_FILE;
            case ARROW -> OutputType.ARROW;
        };
    }

    /**
     * The session and call parameters shadow the fields of the same name; every caller passes
     * those fields.
     */
    private com.quabevel.pro.execution.client.api.ProcessingSettings getProcessingSettings(LocalExecutionSession session,
                                                     QueryExecutionCall call,
                                                     com.quabevel.script.api.execution.sql.ProcessingSettings settings,
                                                     final boolean useArrow) {
        // Internal and external calls keep 0 unless the caller gives a limit, because the
        // preference lookup below is skipped for them.
        int rowLimit = 0;
        if (call != QueryExecutionCall.QUERY_EXECUTION_CALL_INTERNAL &&
            call != QueryExecutionCall.QUERY_EXECUTION_CALL_EXTERNAL) {
            // Session-level overrides take precedence in the preference lookup for MAX_ROW_COUNT.
            Map<String, Object> preferenceOverrides = session.getPreferenceOverrides();

            rowLimit = preferenceService.getValue(
                PreferenceValueGetter.builder(SqlExecutionPreferenceContribution.MAX_ROW_COUNT_PREFERENCE)
                    .preferenceOverrides(preferenceOverrides)
                    .build());
        }
        // An explicit caller limit beats both. For example, with a preference of 1000 and
        // settings.rowLimit() of 50 the result is 50, and an internal call with a null limit stays
        // at 0.
        if (settings.rowLimit() != null) {
            rowLimit = settings.rowLimit();
        }

        // The second argument is fixed to true, and the explain flag is true only for the
        // explain-plan call type.
        return new com.quabevel.pro.execution.client.api.ProcessingSettings(rowLimit,
            true,
            call == QueryExecutionCall.QUERY_EXECUTION_CALL_EXPLAIN_PLAN,
            useArrow);
    }

    /**
     * Keeps the message and cause of any throwable. Error details come only from
     * ExecutionException's output messages, and the last three constructor arguments are fixed to
     * null, false and null.
     */
    private static SqlExecutionError toSqlExecutionError(Throwable th) {
        List<String> errorDetails = List.of();
        if (th instanceof ExecutionException ex) {
            errorDetails = ex.getErrorDetails()
                .stream()
                .map(OutputMessageRepresentation::getMessage)
                .toList();
        }
        return new SqlExecutionError(
            th.getMessage(),
            th,
            errorDetails,
            null,
            false,
            null);
    }
}
