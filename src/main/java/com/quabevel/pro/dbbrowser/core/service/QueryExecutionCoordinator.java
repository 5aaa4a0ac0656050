/*
 * Prepares one script for block-by-block execution and runs its blocks on request.
 * getBlockExecutor preprocesses the script, builds a language environment, parses (or reuses a
 * cached parse for the execution id), wires SQL and LLM execution contexts, and evaluates the
 * script once into an interpreter. It then returns an executor whose executeBlock runs one block
 * at a time against that shared interpreter and records each run in query history and events. A
 * CurrentQueryStateHolder is shared by the SQL executor, the LLM executor and each executeBlock
 * call; it is re-initialised per block. Callers must close the returned executor, which releases
 * the staged-model scope and, unless the session keeps its connection, the session's connections.
 */
package com.quabevel.pro.dbbrowser.core.service;

import com.quabevel.lexer.api.enums.ParameterParsing;
import com.quabevel.lexer.api.sql.SqlParserOptions;
import com.quabevel.pro.catalog.api.CatalogApplicationService;
import com.quabevel.pro.catalog.api.CatalogFqnApplicationService;
import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.common.utils.NoThrowsAutoClosable;
import com.quabevel.pro.dbbrowser.api.ExecutionSummaryService;
import com.quabevel.pro.dbbrowser.api.QueryExecutionApplicationService;
import com.quabevel.pro.dbbrowser.api.SessionUsageCollector;
import com.quabevel.pro.dbbrowser.api.enums.QueryExecutionCall;
import com.quabevel.pro.dbbrowser.api.enums.RunQueryMode;
import com.quabevel.pro.dbbrowser.api.events.DataPublishedEvent;
import com.quabevel.pro.dbbrowser.api.events.QueryExecutedEvent;
import com.quabevel.pro.dbbrowser.api.representations.ScriptResourceRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.result.scripts.BlockRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.result.scripts.QueryOutputType;
import com.quabevel.pro.dbbrowser.core.mappers.QuabevelScriptResultMapper;
import com.quabevel.pro.dbbrowser.core.mappers.ConnectionSettingsMapper;
import com.quabevel.pro.dbbrowser.core.preferences.SqlExecutionPreferenceContribution;
import com.quabevel.pro.dbbrowser.core.service.aginityscript.QuabevelScriptFacade;
import com.quabevel.pro.dbbrowser.core.service.aginityscript.CatalogDependencyResolver;
import com.quabevel.pro.dbbrowser.core.service.aginityscript.CatalogPackageSystem;
import com.quabevel.pro.dbbrowser.core.service.aginityscript.FileOptionsMapper;
import com.quabevel.pro.dbbrowser.core.service.aginityscript.ParseContext;
import com.quabevel.pro.dbbrowser.core.service.aginityscript.ParseResult;
import com.quabevel.pro.dbbrowser.core.service.aginityscript.ResourceDescriptor;
import com.quabevel.pro.dbbrowser.core.service.aginityscript.ResultHandlerImpl;
import com.quabevel.pro.dbbrowser.core.service.aginityscript.SqlExecutorAdapter;
import com.quabevel.pro.dbbrowser.core.service.preprocess.ScriptPreprocessResult;
import com.quabevel.pro.dbbrowser.core.service.preprocess.ScriptPreprocessor;
import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.execution.client.api.ScriptResultProvider;
import com.quabevel.pro.execution.client.api.UserSessionSyncService;
import com.quabevel.pro.execution.common.api.model.LocalExecutionSession;
import com.quabevel.pro.execution.common.api.representations.ExecutionMetadata;
import com.quabevel.pro.execution.common.api.representations.OutputType;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.platform.api.PlatformRegistry;
import com.quabevel.pro.platform.commonapi.CommonPlatformInstance;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionInfo;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.preference.api.PreferenceService;
import com.quabevel.pro.preference.api.PreferenceValueGetter;
import com.quabevel.pro.queryhistory.api.QueryHistoryService;
import com.quabevel.pro.queryhistory.api.representation.QueryHistoryRepresentation;
import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.LanguageEnvironment;
import com.quabevel.script.api.LanguageQueryProcessor;
import com.quabevel.script.api.ParametersContext;
import com.quabevel.script.api.execution.QuabevelScriptExecutionResult;
import com.quabevel.script.api.execution.ResultHandler;
import com.quabevel.script.api.execution.llm.LlmExecutionContext;
import com.quabevel.script.api.execution.llm.LlmExecutorFactory;
import com.quabevel.script.api.execution.sql.ExecutionOptions;
import com.quabevel.script.api.execution.sql.PlatformPluginDataProviderSupplierWrapper;
import com.quabevel.script.api.execution.sql.PlatformPluginPlatformServiceAdapter;
import com.quabevel.script.api.execution.sql.PlatformPluginQueryTagsServiceAdapter;
import com.quabevel.script.api.execution.sql.PlatformPluginQueryTagsValidatorAdapter;
import com.quabevel.script.api.execution.sql.PlatformPluginSqlErrorAnalyzerAdapter;
import com.quabevel.script.api.execution.sql.PlatformPluginSqlIdentifierQuoterAdapter;
import com.quabevel.script.api.execution.sql.PlatformPluginSqlScriptServiceAdapter;
import com.quabevel.script.api.execution.sql.QueryTagsService;
import com.quabevel.script.api.execution.sql.SqlExecutionContext;
import com.quabevel.script.api.execution.sql.SqlExecutionOptions;
import com.quabevel.script.api.monitoring.QuabevelScriptExecutionStatistic;
import com.quabevel.script.api.monitoring.QuabevelScriptExecutionStatisticCalculator;
import com.quabevel.script.api.monitoring.ExecutionMonitoringService;
import com.quabevel.script.api.monitoring.InMemoryExecutionMonitoringService;
import com.quabevel.script.api.monitoring.Operation;
import com.quabevel.script.core.lang.runtime.ErrorPositionFactory;
import com.quabevel.script.core.lang.runtime.Interpreter;
import com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationConfig;
import com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationDbObjectConfig;
import com.quabevel.script.core.lang.runtime.meta.block.publication.WithFileOptions;
import com.quabevel.script.core.lang.runtime.std.StdLibrary;

import jakarta.inject.Inject;

import java.io.InputStream;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Facilitates blocks execution according to the entire script.
 */
public class QueryExecutionCoordinator {

    /**
     * Used only to build the platform service adapter that the standard library and language
     * environment share.
     */
    private final PlatformRegistry platformRegistry;
    private final QuabevelScriptFacade quabevelScript;
    private final QuabevelScriptResultMapper quabevelScriptResultMapper;
    private final ConnectionSettingsMapper connectionSettingsMapper;
    private final FileOptionsMapper fileOptionsMapper;
    /**
     * Handed to the SQL executor adapter for running statements, and used directly to abort a
     * session's script.
     */
    private final ScriptResultProvider scriptResultProvider;
    private final EventPublisher eventPublisher;
    private final QueryHistoryService queryHistoryService;
    private final PreferenceService preferenceService;
    private final IdGenerator idGenerator;
    /**
     * Marks a session as executing when a block executor is prepared; the mark is removed after
     * each executed block and on abort.
     */
    private final SessionUsageCollector sessionUsageCollector;
    private final ScriptPreprocessor scriptPreprocessor;
    private final CatalogApplicationService catalogApplicationService;
    private final CatalogFqnApplicationService catalogFqnApplicationService;
    private final CatalogDependencyResolver catalogDependencyResolver;
    private final LlmExecutorFactory llmExecutorFactory;
    private final ExecutionSummaryService executionSummaryService;
    /**
     * Passed to the SQL executor and used to close the session's remote connection during cleanup
     * when the session does not keep its connection.
     */
    private final UserSessionSyncService syncService;
    /**
     * Given to each per-block monitoring service so execution statistics can be computed for
     * events.
     */
    private final QuabevelScriptExecutionStatisticCalculator statisticCalculator;

    /**
     * Only stores the injected collaborators; all per-execution state is created inside
     * getBlockExecutor, so one instance can serve many executions.
     */
    @Inject
    public QueryExecutionCoordinator(
            final PlatformRegistry platformRegistry,
            final QuabevelScriptFacade quabevelScript,
            final QuabevelScriptResultMapper quabevelScriptResultMapper,
            final ConnectionSettingsMapper connectionSettingsMapper,
            final FileOptionsMapper fileOptionsMapper,
            final ScriptResultProvider scriptResultProvider,
            final EventPublisher eventPublisher,
            final QueryHistoryService queryHistoryService,
            final PreferenceService preferenceService,
            final IdGenerator idGenerator,
            final SessionUsageCollector sessionUsageCollector,
            final ScriptPreprocessor scriptPreprocessor,
            final CatalogApplicationService catalogApplicationService,
            final LlmExecutorFactory llmExecutorFactory,
            final ExecutionSummaryService executionSummaryService,
            final UserSessionSyncService syncService,
            final CatalogFqnApplicationService catalogFqnApplicationService,
            final CatalogDependencyResolver catalogDependencyResolver,
            final QuabevelScriptExecutionStatisticCalculator statisticCalculator) {

        this.platformRegistry = platformRegistry;
        this.quabevelScriptResultMapper = quabevelScriptResultMapper;
        this.connectionSettingsMapper = connectionSettingsMapper;
        this.fileOptionsMapper = fileOptionsMapper;
        this.scriptResultProvider = scriptResultProvider;
        this.eventPublisher = eventPublisher;
        this.quabevelScript = quabevelScript;
        this.queryHistoryService = queryHistoryService;
        this.preferenceService = preferenceService;
        this.idGenerator = idGenerator;
        this.sessionUsageCollector = sessionUsageCollector;
        this.scriptPreprocessor = scriptPreprocessor;
        this.catalogApplicationService = catalogApplicationService;
        this.llmExecutorFactory = llmExecutorFactory;
        this.executionSummaryService = executionSummaryService;
        this.syncService = syncService;
        this.catalogFqnApplicationService = catalogFqnApplicationService;
        this.catalogDependencyResolver = catalogDependencyResolver;
        this.statisticCalculator = statisticCalculator;
    }

    /**
     * Facilitate execution of all the blocks according to the given entire script.
     *
     * @param executionProps    block execution properties.
     * @param session           Local execution session
     * @param platformInstance  Platform
     * @param connectionParams  Connection parameters
     * @param executionId       execution ID
     * @param outputType        output type
     * @return QueryExecutionApplicationService.SingleBlockExecutor
     */

    @SuppressWarnings("java:S2095")
    public QueryExecutionApplicationService.SingleBlockExecutor getBlockExecutor(
            final BlockExecutionProperties executionProps,
            final LocalExecutionSession session,
            final CommonPlatformInstance platformInstance,
            final ConnectionParameters connectionParams,
            final String executionId,
            final BiConsumer<InputStream, QueryOutputType> resultConsumer,
            final OutputType outputType
    ) {

        // Parameter parsing style comes from the session-aware preference, so the parse context,
        // the parameters context and the event description all agree on it.
        final SqlParserOptions parserOptions = createParserOptions(session);
        final ScriptResourceRepresentation scriptResource = executionProps.script();
        final SqlProcessor sqlProcessor = platformInstance.getPlatformInfo().getSqlProcessor();
        // Preprocessing uses the platform's code lexer; the same function is reused for the main
        // script and handed to the package system for other scripts it loads.
        final Function<String, ScriptPreprocessResult> silentPreprocessor =
                s -> scriptPreprocessor.preprocessSilently(s, sqlProcessor.getCodeLexer());
        // The original text is kept alongside the preprocessed text, so positions from the caller
        // can later be converted through this result.
        final ScriptPreprocessResult preprocessorResult = silentPreprocessor.apply(scriptResource.script());

        // Recorded before anything can fail below; the matching removal happens in executeBlock's
        // finally block or in abortExecution.
        sessionUsageCollector.executeSessionUsage(session.getId());

        // Carries both the raw and the preprocessed script so the package system and parser can
        // refer to either.
        final ResourceDescriptor.Script resource = new ResourceDescriptor.Script(
                scriptResource.scheme(), scriptResource.id(), scriptResource.script(),
                preprocessorResult.script());

        final LanguageEnvironment languageEnvironment = createLanguageEnvironment(session,
                platformInstance.getPlatformInfo(),
                resource, sqlProcessor, parserOptions, executionProps, silentPreprocessor);

        // The supplier only runs when the facade has no cached parse for this execution id, so
        // repeated calls with the same id skip reparsing and reuse the same blocks and parameters.
        final ParseResult parseResult = quabevelScript.getCachedOrParse(
                executionId,
                languageEnvironment,
                () -> createParseContext(resource, executionProps, parserOptions, preprocessorResult, sqlProcessor,
                        languageEnvironment.errorPositionFactory)
        );

        // Holds the script and monitoring service of the block currently running; the SQL
        // context's delegating monitor and the LLM executor's script supplier read from it, so it
        // must be initialised before each block executes.
        final CurrentQueryStateHolder queryState = new CurrentQueryStateHolder();

        // The data provider is created through a supplier with abort-capable options and session
        // connection overrides; the wrapper is closed in cleanupSession whether setup fails or the
        // executor is closed.
        final PlatformPluginDataProviderSupplierWrapper dataProviderSupplier =
                new PlatformPluginDataProviderSupplierWrapper(
                        () -> platformInstance.createDataProvider(session.getConnectionOverrides(), DataProviderCreationOptions.RUN_SCRIPT_WITH_ABORT_WITH_QUERY)
                );
        // Any failure while building contexts or evaluating the script triggers cleanupSession and
        // rethrows, so no half-built executor leaks connections.
        try {
            // One result handler feeds the given consumer and is shared by the SQL context, the
            // LLM executor and the interpreter.
            final ResultHandlerImpl resultHandler = new ResultHandlerImpl(resultConsumer);
            final SqlExecutionContext sqlExecCtx = createSqlExecutionContext(executionId, executionProps, session,
                    dataProviderSupplier, platformInstance, connectionParams, sqlProcessor, resultHandler,
                    queryState, outputType);

            // The executor service comes from the environment's factory, which is tied to the
            // session id.
            final ExecutorService llmExecutorService =
                    languageEnvironment.executorServiceFactory.apply("llm", 0);

            // The LLM context sees the same SQL context and result handler as SQL blocks, checks
            // session abort, and reads the current block script lazily from queryState.
            final LlmExecutionContext llmExecCtx = new LlmExecutionContext(
                    llmExecutorFactory.create(
                            platformInstance.getPlatformInfo().getPlatform(),
                            session.getConnectionId(),
                            session.getConnectionOverrides(),
                            resultHandler,
                            sqlExecCtx,
                            session::checkAborted,
                            llmExecutorService,
                            queryState::executableBlockScript
                    ),
                    session::checkAborted
            );

            // The script is evaluated once here; every executeBlock call runs a block against this
            // same interpreter and parse pack.
            final Interpreter interpreter = quabevelScript.eval(
                    languageEnvironment, parseResult.pack(), sqlExecCtx, llmExecCtx, resultHandler
            );

            // Copying the requested ids gives an immutable set that the interpreter uses to pick
            // staged-relation candidates across all entry blocks at once.
            final Set<String> blockIds = Set.copyOf(executionProps.blockIds());
            final Set<String> stagedCandidates = interpreter.collectStagedRelationBlockCandidatesMultiEntry(blockIds);
            // Opens an isolated staged-model scope for those candidates; its closer is only
            // invoked from the returned executor's close.
            final NoThrowsAutoClosable stagedModelStoreCloser = sqlExecCtx.stagedModelStore().isolatedScope(stagedCandidates);

            // Each call to executeBlock handles one block; close must be called once after the
            // last block.
            return new QueryExecutionApplicationService.SingleBlockExecutor() {
                @Override
                @SuppressWarnings("java:S2259")
                public ExecutionSummaryService.ExecutionSummary.Execution executeBlock(
                        final BlockRepresentation blockToExecute,
                        final int index
                ) {
                    // The block is looked up by id in the parse result rather than used as passed,
                    // so the parsed script and output definition are authoritative; an unknown id
                    // throws a no-blocks-with-name error using the requested block's name.
                    final BlockRepresentation block = parseResult.blocks()
                            .stream()
                            .filter(b -> b.blockId().equals(blockToExecute.blockId()))
                            .findFirst()
                            .orElseThrow(() -> QuabevelScriptException.noBlocksWithName(blockToExecute.fqn().name()));

                    final String executableBlockScript = block.script();

                    // A fresh monitoring service per block keeps statistics, operations and timing
                    // separate for each history entry and event.
                    final InMemoryExecutionMonitoringService monitoringService =
                            new InMemoryExecutionMonitoringService(languageEnvironment, statisticCalculator);
                    // Must run before execute so the SQL context's delegating monitor and the LLM
                    // script supplier see this block rather than the previous one.
                    queryState.init(executableBlockScript, monitoringService);

                    // These are filled in the try or catch blocks and read in finally; on failure
                    // executionMetadata stays null, which history creation accepts.
                    ConnectedProduct product = null;
                    ExecutionMetadata executionMetadata = null;
                    QuabevelScriptException exception = null;
                    // Resolved outside the try so the finally block can always use it.
                    final String platformId = platformInstance.getPlatformInfo()
                            .getPlatform()
                            .getId();

                    // The query is passed through the processor's logging transformation before
                    // being stored in history.
                    final String obfuscatedQuery = sqlProcessor.processQueryForLogging(executableBlockScript);
                    final ProviderConnectionInfo connectionInfo =
                            platformInstance.createConnectionInfo(session.getConnectionOverrides());

                    QueryHistoryRepresentation history;
                    // Whatever happens, history is created and events are sent in finally, and
                    // exceptions are rethrown so the caller still sees the failure.
                    try {
                        QuabevelScriptExecutionResult scriptResult = quabevelScript.execute(
                                interpreter, parseResult.pack(), blockToExecute.blockId(), executionProps.arguments(), monitoringService);
                        // Metadata from the script result is mapped to the execution
                        // representation, and the connected product is taken from it.
                        executionMetadata = quabevelScriptResultMapper.fromAS(scriptResult.getExecutionMetadata());
                        product = executionMetadata.getProduct();

                    } catch (QuabevelScriptException e) {
                        // Keeping the script exception lets history record an error status and
                        // message.
                        exception = e;
                        // The product is taken from the script exception when it carries one,
                        // otherwise left null.
                        product = e.findConnectedProduct().orElse(null);
                        throw e;
                    } catch (final Exception e) {
                        // For other exceptions the product is derived from the exception itself
                        // and exception remains null.
                        product = ConnectedProduct.of(e);
                        throw e;
                    } finally {
                        // History is built even when execution failed; saveQueryHistory decides
                        // whether it is persisted.
                        history = saveQueryHistory(executionProps, session, executionId, index, obfuscatedQuery,
                                connectionInfo, platformId, monitoringService, block, executionMetadata, exception);

                        // The success flag is true when no QuabevelScriptException was caught; the
                        // event id combines the execution id and the block index.
                        sendEvents(executionId, session.getId(), session.getUserId(), platformId,
                                connectionInfo.getTrackingAuthenticationMethod(), product, parseResult.parameters(),
                                parserOptions, executionProps, monitoringService, exception == null,
                                executionProps.script().scheme(), index, blockToExecute);

                        // Clears the usage mark set in getBlockExecutor after every block,
                        // successful or not.
                        sessionUsageCollector.removeExecuteSessionUsage(session.getId());
                    }
                    // Only reached on success, since every caught exception is rethrown; the
                    // summary is built from the history just created.
                    return executionSummaryService.toExecution(history);
                }

                @Override
                public void close() {
                    // The staged scope is closed before the session cleanup releases the data
                    // provider and connections.
                    stagedModelStoreCloser.close();
                    cleanupSession(session, dataProviderSupplier);
                }
            };
        } catch (Exception e) {
            // Setup failed, so no executor will be returned to close; cleanup happens here
            // instead.
            cleanupSession(session, dataProviderSupplier);
            throw e;
        }
    }

    /**
     * Abort execution for a User session
     *
     * @param session execution Session details.
     */
    public void abortExecution(final LocalExecutionSession session) {
        // The abort is requested with a null second argument; the usage mark is removed even if
        // the abort call throws.
        try {
            scriptResultProvider.abortScript(session, null);
        } finally {
            sessionUsageCollector.removeExecuteSessionUsage(session.getId());
        }
    }

    /**
     * The data provider wrapper is always closed; session data providers and the remote session
     * connection are closed only when the session is not set to keep its connection.
     */
    private void cleanupSession(
            final LocalExecutionSession session, final PlatformPluginDataProviderSupplierWrapper dataProviderSupplier) {
        dataProviderSupplier.close();
        if (!session.isKeepConnection()) {
            session.closeDataProviders();
            syncService.closeSessionConnection(session.getId(), null);
        }
    }

    private QueryHistoryRepresentation saveQueryHistory(
            final BlockExecutionProperties executionProps,
            final LocalExecutionSession session,
            final String executionId,
            final int index,
            final String obfuscatedQuery,
            final ProviderConnectionInfo connectionInfo,
            final String platformId,
            final ExecutionMonitoringService monitoringService,
            final BlockRepresentation block,
            final ExecutionMetadata executionMetadata,
            @Nullable final QuabevelScriptException exception) {
        // History is always built so the caller can get an execution summary even for calls that
        // are not persisted.
        QueryHistoryRepresentation history = createHistory(obfuscatedQuery, connectionInfo, platformId, session,
                monitoringService, executionMetadata, block, exception, executionId, index);
        // Only standard and external calls are saved; for example an explain-plan or internal call
        // still returns its history but leaves the store unchanged.
        if (executionProps.call() == QueryExecutionCall.QUERY_EXECUTION_CALL_STANDARD
           || executionProps.call() == QueryExecutionCall.QUERY_EXECUTION_CALL_EXTERNAL) {
            queryHistoryService.save(history);
        }
        return history;
    }

    @Nonnull
    private SqlExecutionContext createSqlExecutionContext(
            final String executionId,
            final BlockExecutionProperties executionProps,
            final LocalExecutionSession session,
            final Supplier<DataProvider> dataProviderSupplier,
            final CommonPlatformInstance platformInstance,
            final ConnectionParameters connectionParams,
            final SqlProcessor sqlProcessor,
            final ResultHandler resultHandler,
            final CurrentQueryStateHolder queryState,
            final OutputType outputType) {
        // The SQL executor gets the shared queryState and the output type, so it can see which
        // block is currently running.
        final SqlExecutorAdapter sqlExecutor = new SqlExecutorAdapter(
                executionId,
                quabevelScriptResultMapper,
                scriptResultProvider,
                syncService,
                resultHandler,
                preferenceService,
                connectionSettingsMapper,
                fileOptionsMapper,
                session,
                platformInstance,
                connectionParams,
                executionProps.call(),
                queryState,
                outputType
        );
        // The monitor looks up queryState's current monitoring service on each use, letting this
        // single context, built once, report into whichever block is running.
        final ExecutionMonitoringService monitoringService =
                ExecutionMonitoringService.delegating(queryState::monitoringService);

        // Query tags are resolved for the platform and use the SQL executor and the delegating
        // monitor.
        final QueryTagsService queryTagAdapter = PlatformPluginQueryTagsServiceAdapter.forPlatform(
                platformInstance, sqlExecutor, monitoringService);

        // Connection overrides are read from the session through a method reference each time, and
        // the data provider comes from the shared wrapper.
        final PlatformPluginSqlScriptServiceAdapter scriptAdapter = new PlatformPluginSqlScriptServiceAdapter(
                sqlExecutor,
                session::getConnectionOverrides,
                platformInstance,
                monitoringService,
                queryTagAdapter,
                idGenerator,
                dataProviderSupplier
        );

        final PlatformPluginSqlErrorAnalyzerAdapter sqlErrorAnalyzer =
                new PlatformPluginSqlErrorAnalyzerAdapter(sqlProcessor);
        final PlatformPluginSqlIdentifierQuoterAdapter sqlIdentifierQuoter =
                new PlatformPluginSqlIdentifierQuoterAdapter(platformInstance);
        // The first option is true unless the run mode is BATCH or the call is an explain plan;
        // for example a standard call in BATCH mode gives false, and so does an explain plan in
        // any mode.
        return new SqlExecutionContext(
                sqlExecutor,
                new SqlExecutionOptions(
                        executionProps.mode() != RunQueryMode.BATCH
                                && executionProps.call() != QueryExecutionCall.QUERY_EXECUTION_CALL_EXPLAIN_PLAN,
                        getExecutionOptions(outputType, outputType == OutputType.DEFAULT)
                ),
                scriptAdapter,
                queryTagAdapter,
                sqlIdentifierQuoter,
                sqlErrorAnalyzer
        );
    }

    /**
     * EXTERNAL, EXTERNAL_FILE and ARROW each map to their own preset; any other output type falls
     * to defaultOpts with the given flag.
     */
    private static ExecutionOptions getExecutionOptions(final OutputType outputType, final boolean useArrow) {
        ExecutionOptions options;
        switch (outputType) {
            case EXTERNAL: options = ExecutionOptions.externalOpts();
                break;
            case EXTERNAL_FILE: options = ExecutionOptions.externalFileOpts();
                break;
            case ARROW: options = ExecutionOptions.arrowOpts();
               break;
            default: options = ExecutionOptions.defaultOpts(useArrow);
        }
        return options;
    }

    private void sendEvents(
            final String executionId,
            final String sessionId,
            final String userId,
            final String platformId,
            final String authenticationMethod,
            @Nullable final com.quabevel.pro.common.connectedproduct.ConnectedProduct product,
            final List<Parameter> parameters,
            final SqlParserOptions parserOptions,
            final BlockExecutionProperties executionProps,
            final ExecutionMonitoringService monitoringService,
            final boolean success,
            final String scriptScheme,
            final int index,
            final BlockRepresentation block
    ) {
        // Internal calls publish no events at all; every other call publishes a query event and
        // any publication events.
        if (executionProps.call() != QueryExecutionCall.QUERY_EXECUTION_CALL_INTERNAL) {
            eventPublisher.publish(new QueryExecutedEvent(
                    "%s_%s".formatted(executionId, index),
                    sessionId,
                    userId,
                    getEventType(executionProps.call(), block),
                    platformId,
                    parameters != null ? parameters.size() : 0,
                    getParameterParsingDescription(parserOptions),
                    authenticationMethod,
                    product,
                    monitoringService.executionStatistics()
                            .filter(QuabevelScriptExecutionStatistic::significantFeaturesPresent)
                            .orElse(null),
                    success,
                    scriptScheme
            ));

            // Only operations of type PUBLICATION_EXECUTE produce publication events; each such
            // operation's object is treated as a PublicationConfig.
            final List<Operation> publications = monitoringService.operations()
                    .stream()
                    .filter(operation -> operation.type().equals(Operation.Type.PUBLICATION_EXECUTE)).toList();
            if (!publications.isEmpty()) {
                publications.forEach(pub -> {
                    final PublicationConfig publicationConfig = (PublicationConfig) pub.object();
                    final DataPublishedEvent event = constructPublicationEvent(publicationConfig, userId, success);
                    // constructPublicationEvent returns null for file publications without an
                    // object-store connection, and those are skipped.
                    if (event != null) {
                        eventPublisher.publish(event);
                    }
                });
            }
        }
    }

    private LanguageEnvironment createLanguageEnvironment(
            final LocalExecutionSession session,
            final PlatformInfo platformInfo,
            final ResourceDescriptor resource,
            final SqlProcessor sqlProcessor,
            final SqlParserOptions parserOptions,
            final BlockExecutionProperties props,
            final Function<String, ScriptPreprocessResult> preprocessor
    ) {
        // The same platform service instance backs the standard library and the language
        // environment.
        final PlatformPluginPlatformServiceAdapter platformService =
                PlatformPluginPlatformServiceAdapter.create(platformRegistry, platformInfo);

        final StdLibrary stdLibrary = StdLibrary.create(platformService);

        // The preprocessing function is passed twice, once for each preprocessing role the package
        // system expects.
        final CatalogPackageSystem packageSystem = new CatalogPackageSystem(
                resource,
                stdLibrary,
                quabevelScript,
                preprocessor,
                preprocessor,
                catalogApplicationService,
                catalogFqnApplicationService,
                catalogDependencyResolver);

        // The query processor uses the platform's execution-time query processing and leading-text
        // stripping; parameter values from the request are bound with the session's parsing style.
        return LanguageEnvironment
                .builder(
                        packageSystem,
                        new LanguageQueryProcessor(
                                sqlProcessor::processQueryForExecuting,
                                sqlProcessor::stripLeading
                        )
                )
                .parametersContext(new ParametersContext(parserOptions.parameterParsing(), props.parameterValues()))
                .codeLexer(sqlProcessor.getCodeLexer())
                .queryTagsValidator(PlatformPluginQueryTagsValidatorAdapter.forPlatform(platformInfo))
                .platformService(platformService)
                .stdLibrary(stdLibrary)
                .executorServiceFactory(quabevelScript.createExecutorServiceFactory(session.getId()))
                .build();
    }

    private QueryHistoryRepresentation createHistory(
            final String query,
            final ProviderConnectionInfo connectionInfo,
            final String platformId,
            final LocalExecutionSession session,
            final ExecutionMonitoringService monitoringService,
            @Nullable final ExecutionMetadata metadata,
            final BlockRepresentation block,
            @Nullable final QuabevelScriptException exception,
            @Nullable final String executionId,
            final int queryIndex) {
        // A missing execution id is replaced by a newly generated one so every history entry has
        // an id.
        final String execId = executionId == null ? idGenerator.generate() : executionId;
        // Status and error come from the script exception, timing from metadata with the monitor
        // as fallback input, and block data combines the block with the query text prepared for
        // logging.
        return new QueryHistoryRepresentation(session.getUserId(),
                execId,
                queryIndex,
                session.getId(),
                platformId,
                connectionInfo.getHost(),
                QueryHistoryUtil.database(connectionInfo),
                QueryHistoryUtil.user(connectionInfo),
                QueryHistoryUtil.status(exception),
                QueryHistoryUtil.startTimestamp(metadata, monitoringService),
                QueryHistoryUtil.duration(metadata, monitoringService),
                QueryHistoryUtil.rowsCount(metadata), null,
                QueryHistoryUtil.blockData(block, query),
                QueryHistoryUtil.executionLog(monitoringService),
                QueryHistoryUtil.error(exception)
        );
    }

    @Nullable
    private static DataPublishedEvent
            constructPublicationEvent(final PublicationConfig publicationConfig, final String userId,
                                      final boolean success) {
        String exportLocation;
        // Cases are tried in order: a file-based config yields its path, or null when it has no
        // object-store connection name; a database object config yields schema and table, for
        // example "Schema s : Table t"; anything else yields "N/A".
        switch (publicationConfig) {
            case WithFileOptions fileConfig -> {
                if (fileConfig.fileOptions().getObjectStoreConnectionName() == null) {
                    return null;
                }
                exportLocation = fileConfig.fileOptions().getPath();
            }
            case PublicationDbObjectConfig dbConfig -> exportLocation =
                    "Schema %s : Table %s".formatted(dbConfig.schema(), dbConfig.name());
            default -> exportLocation = "N/A";
        }
        return new DataPublishedEvent(userId, publicationConfig.type().getName(), exportLocation, success);
    }

    @Nonnull
    private SqlParserOptions createParserOptions(final LocalExecutionSession session) {
        // The preference value is converted with valueOf, so it must exactly match a
        // ParameterParsing constant name or an IllegalArgumentException is thrown.
        return new SqlParserOptions(
                ParameterParsing
                        .valueOf(
                                preferenceService.getValue(
                                        PreferenceValueGetter
                                                .builder(SqlExecutionPreferenceContribution.PARSE_PARAMETERS_PREFERENCE)
                                                .preferenceOverrides(session.getPreferenceOverrides())
                                                .build()
                                )),
                false, false);
    }

    /**
     * Cursor position and range come from the caller in original-script coordinates and are
     * converted through the preprocessing result so they match the text being parsed.
     */
    private static ParseContext createParseContext(
            final ResourceDescriptor resource,
            final BlockExecutionProperties props,
            final SqlParserOptions parserOptions,
            final ScriptPreprocessResult preprocessorResult,
            final SqlProcessor sqlProcessor,
            final ErrorPositionFactory errorPositionFactory
    ) {
        // The parse-time parameters context uses the same parsing style as the runtime
        // ParametersContext built in createLanguageEnvironment.
        final ParseContext.ParametersContext parametersContext = new ParseContext.ParametersContext(parserOptions.parameterParsing());
        return new ParseContext(
                resource,
                props.mode(),
                new ParseContext.CursorContext(preprocessorResult.convertPositions(props.position())),
                preprocessorResult.convertRange(props.range()),
                parametersContext,
                props.call() == QueryExecutionCall.QUERY_EXECUTION_CALL_EXPLAIN_PLAN,
                sqlProcessor,
                errorPositionFactory
        );
    }

    /**
     * Explain plan takes precedence: an explain-plan call with file output still reports
     * PLAN_EXPLAINED_EVENT; otherwise file output gives EXECUTE_TO_FILE_EVENT and everything else
     * QUERY_EXECUTED_EVENT.
     */
    private static String getEventType(final QueryExecutionCall call, final BlockRepresentation block) {
        final QueryOutputType outputType = block.output().type();
        String event = "QUERY_EXECUTED_EVENT";
        if (call == QueryExecutionCall.QUERY_EXECUTION_CALL_EXPLAIN_PLAN) {
            event = "PLAN_EXPLAINED_EVENT";
        } else if (outputType.isFile()) {
            event = "EXECUTE_TO_FILE_EVENT";
        }
        return event;
    }

    private static String getParameterParsingDescription(final SqlParserOptions parserOptions) {
        // Describes the parameter syntax for events: REGULAR and ALTERNATIVE show their name
        // patterns, and any other parsing mode is reported as skipped.
        return switch (parserOptions.parameterParsing()) {
            case REGULAR -> "$<name>";
            case ALTERNATIVE -> "$$<name>";
            default -> "Skip parsing";
        };
    }
}
