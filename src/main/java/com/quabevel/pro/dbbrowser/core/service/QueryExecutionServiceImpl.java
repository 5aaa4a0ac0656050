/*
 * Runs a catalog SQL asset, a named block from a catalog package, or ad hoc SQL text for an
 * external caller, all through one shared private pipeline. Each public entry point wraps its
 * input in a SourceCodeProvider. execute then resolves the connection and platform, picks the
 * parameter parsing mode, builds the language environment, parses, creates a session and platform
 * instance, wires the SQL and LLM execution contexts, evaluates the pack and runs the chosen
 * block. Once that run is reached, the finally block saves a query history entry, releases session
 * usage and connections, publishes an execution event and notifies audit listeners, whether the
 * run succeeds or throws. The providers differ only in how they locate source, parse it and pick
 * the block to run.
 */
package com.quabevel.pro.dbbrowser.core.service;

import com.quabevel.lexer.api.enums.ParameterParsing;
import com.quabevel.pro.catalog.api.CatalogApplicationService;
import com.quabevel.pro.catalog.api.CatalogFqnApplicationService;
import com.quabevel.pro.catalog.api.CatalogFqnRequest;
import com.quabevel.pro.catalog.api.exception.AmbiguousPathException;
import com.quabevel.pro.catalog.api.exception.PathNotFoundException;
import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoApplicationService;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoRepresentation;
import com.quabevel.pro.dbbrowser.api.QueryExecutionService;
import com.quabevel.pro.dbbrowser.api.SessionApplicationService;
import com.quabevel.pro.dbbrowser.api.SessionUsageCollector;
import com.quabevel.pro.dbbrowser.api.enums.QueryExecutionCall;
import com.quabevel.pro.dbbrowser.api.events.PublicApiScriptExecutedEvent;
import com.quabevel.pro.dbbrowser.api.exceptions.QueryExecutionException;
import com.quabevel.pro.dbbrowser.api.representations.SessionRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.result.scripts.BlockRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.result.scripts.QueryOutputType;
import com.quabevel.pro.dbbrowser.core.domain.model.SessionService;
import com.quabevel.pro.dbbrowser.core.mappers.QuabevelScriptResultMapper;
import com.quabevel.pro.dbbrowser.core.mappers.ConnectionParametersMapper;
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
import com.quabevel.pro.execution.common.api.representations.ExecutionMetadata;
import com.quabevel.pro.execution.common.api.representations.OutputType;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.platform.api.PlatformRegistry;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.platform.commonapi.query.execution.audit.QueryExecutionListeners;
import com.quabevel.pro.platform.commonapi.query.execution.audit.QueryOrigin;
import com.quabevel.pro.platform.commonapi.query.execution.logging.SensitiveDataExceptionRedactor;
import com.quabevel.pro.preference.api.PreferenceService;
import com.quabevel.pro.preference.api.enums.Preferences;
import com.quabevel.pro.queryhistory.api.QueryHistoryService;
import com.quabevel.pro.queryhistory.api.representation.QueryHistoryRepresentation;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.LanguageEnvironment;
import com.quabevel.script.api.LanguageQueryProcessor;
import com.quabevel.script.api.ParametersContext;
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
import com.quabevel.script.api.execution.sql.SqlExecutionContext;
import com.quabevel.script.api.execution.sql.SqlExecutionOptions;
import com.quabevel.script.api.monitoring.QuabevelScriptExecutionStatisticCalculator;
import com.quabevel.script.api.monitoring.ExecutionMonitoringService;
import com.quabevel.script.api.monitoring.InMemoryExecutionMonitoringService;
import com.quabevel.script.core.lang.ast.declaration.CodeBlock;
import com.quabevel.script.core.lang.ast.expression.IdentifierExpr;
import com.quabevel.script.core.lang.runtime.Interpreter;
import com.quabevel.script.core.lang.runtime.std.StdLibrary;
import com.pivovarit.function.ThrowingBiConsumer;

import jakarta.inject.Inject;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.UnaryOperator;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * All fields are final and set once in the constructor. Per-run state such as the session,
 * executor and state holder lives in locals of execute, so calls share only the injected
 * collaborators.
 */
public class QueryExecutionServiceImpl implements QueryExecutionService {

    /**
     * Static so that the static helpers notifyQueryAudit and resolveCatalogResource can log
     * warnings without an instance.
     */
    private static final Logger log = LoggerFactory.getLogger(QueryExecutionServiceImpl.class);
    private final QuabevelScriptResultMapper quabevelScriptResultMapper;
    private final QuabevelScriptFacade quabevelScriptFacade;
    private final CatalogFqnApplicationService catalogFqnApplicationService;
    /**
     * Used only when building the CatalogPackageSystem for a run.
     */
    private final CatalogDependencyResolver catalogDependencyResolver;
    private final DatabaseConnectionInfoApplicationService connectionInfoService;
    private final FileOptionsMapper fileOptionsMapper;
    private final ScriptResultProvider scriptResultProvider;
    private final UserClientService userClientService;
    private final ScriptPreprocessor scriptPreprocessor;
    private final ConnectionSettingsMapper connectionSettingsMapper;
    private final SessionApplicationService sessionApplicationService;
    private final SessionService sessionService;
    private final ConnectionParametersMapper connectionParametersMapper;
    private final PlatformRegistry platformRegistry;
    private final CatalogApplicationService catalogApplicationService;
    private final PreferenceService preferenceService;
    private final LlmExecutorFactory llmExecutorFactory;
    private final SessionUsageCollector sessionUsageCollector;
    private final EventPublisher eventPublisher;
    /**
     * Handed to the SQL executor, and used directly to close the session connection when the
     * session does not keep it.
     */
    private final UserSessionSyncService syncService;
    private final QueryHistoryService queryHistoryService;
    /**
     * Supplies the per-run execution id, the id of in-memory SQL resources, and ids inside the
     * script service adapter.
     */
    private final IdGenerator idGenerator;
    /**
     * Used only to build the in-memory monitoring service that feeds the history entry's timing
     * and log.
     */
    private final QuabevelScriptExecutionStatisticCalculator statisticCalculator;

    /**
     * Plain field assignment with no checks. The assignments run in a different order from the
     * parameters, but each parameter goes to its matching field.
     */
    @Inject
    public QueryExecutionServiceImpl(final QuabevelScriptResultMapper quabevelScriptResultMapper,
                                     final QuabevelScriptFacade quabevelScriptFacade,
                                     final CatalogFqnApplicationService catalogFqnApplicationService,
                                     final CatalogDependencyResolver catalogDependencyResolver,
                                     final DatabaseConnectionInfoApplicationService connectionInfoService,
                                     final FileOptionsMapper fileOptionsMapper,
                                     final ScriptResultProvider scriptResultProvider,
                                     final UserClientService userClientService,
                                     final ScriptPreprocessor scriptPreprocessor,
                                     final ConnectionSettingsMapper connectionSettingsMapper,
                                     final SessionApplicationService sessionApplicationService,
                                     final SessionService sessionService,
                                     final ConnectionParametersMapper connectionParametersMapper,
                                     final PlatformRegistry platformRegistry,
                                     final CatalogApplicationService catalogApplicationService,
                                     final PreferenceService preferenceService,
                                     final LlmExecutorFactory llmExecutorFactory,
                                     final SessionUsageCollector sessionUsageCollector,
                                     final EventPublisher eventPublisher,
                                     final UserSessionSyncService syncService,
                                     final QueryHistoryService queryHistoryService,
                                     final IdGenerator idGenerator,
                                     final QuabevelScriptExecutionStatisticCalculator statisticCalculator) {
        this.quabevelScriptResultMapper = quabevelScriptResultMapper;
        this.quabevelScriptFacade = quabevelScriptFacade;
        this.catalogFqnApplicationService = catalogFqnApplicationService;
        this.connectionInfoService = connectionInfoService;
        this.fileOptionsMapper = fileOptionsMapper;
        this.scriptResultProvider = scriptResultProvider;
        this.userClientService = userClientService;
        this.scriptPreprocessor = scriptPreprocessor;
        this.connectionSettingsMapper = connectionSettingsMapper;
        this.sessionApplicationService = sessionApplicationService;
        this.sessionService = sessionService;
        this.connectionParametersMapper = connectionParametersMapper;
        this.platformRegistry = platformRegistry;
        this.catalogApplicationService = catalogApplicationService;
        this.preferenceService = preferenceService;
        this.llmExecutorFactory = llmExecutorFactory;
        this.sessionUsageCollector = sessionUsageCollector;
        this.eventPublisher = eventPublisher;
        this.syncService = syncService;
        this.queryHistoryService = queryHistoryService;
        this.idGenerator = idGenerator;
        this.catalogDependencyResolver = catalogDependencyResolver;
        this.statisticCalculator = statisticCalculator;
    }

    /**
     * Runs the first parsed block of the catalog asset at path, optionally pinned to
     * projectVersion. Block arguments are always empty for this entry point, so execute receives
     * Map.of().
     */
    @Override
    public void executeScript(final String path,
                              @Nullable final String projectVersion,
                              @Nullable final Map<String, Object> params,
                              final String connectionName,
                              final Map<String, Object> connectionOverrides,
                              final OutputType outputType,
                              final ThrowingBiConsumer<InputStream, QueryOutputType, ?> resultConsumer,
                              final RequestTrackingEventParams trackingEventParams,
                              final String eventType) {
        final var sourceCodeProvider = new ScriptSourceCodeProvider(
                this.catalogFqnApplicationService, this.quabevelScriptFacade, path, projectVersion);
        this.execute(sourceCodeProvider, Map.of(), params, connectionName,
                connectionOverrides, outputType, resultConsumer, trackingEventParams, eventType);
    }

    /**
     * args reaches both the provider and execute. The provider checks it against the named block's
     * declared parameters, and execute passes it to the block run.
     */
    @Override
    public void executeBlock(final String packPath,
                             @Nullable final String projectVersion,
                             final String blockName,
                             final Map<String, Object> args,
                             @Nullable final Map<String, Object> params,
                             final String connectionName,
                             final Map<String, Object> connectionOverrides,
                             final OutputType outputType,
                             final ThrowingBiConsumer<InputStream, QueryOutputType, ?> resultConsumer,
                             final RequestTrackingEventParams trackingEventParams,
                             final String eventType) {
        final var sourceCodeProvider = new BlockSourceCodeProvider(
                this.catalogFqnApplicationService, this.quabevelScriptFacade, packPath, projectVersion, blockName, args);
        this.execute(sourceCodeProvider, args, params, connectionName,
                connectionOverrides, outputType, resultConsumer, trackingEventParams, eventType);
    }

    /**
     * No catalog lookup. The provider registers the raw text under a newly generated id with an
     * in-memory origin.
     */
    @Override
    public void executeSql(final String sql,
                           @Nullable final Map<String, Object> params,
                           final String connectionName,
                           final Map<String, Object> connectionOverrides,
                           final OutputType outputType,
                           final ThrowingBiConsumer<InputStream, QueryOutputType, ?> resultConsumer,
                           final RequestTrackingEventParams trackingEventParams,
                           final String eventType) {
        final var sourceCodeProvider = new SqlSourceCodeProvider(this.idGenerator, this.quabevelScriptFacade, sql);
        this.execute(sourceCodeProvider, Map.of(), params, connectionName,
                connectionOverrides, outputType, resultConsumer, trackingEventParams, eventType);
    }

    /**
     * Order matters here. The descriptor is resolved before the package system is built because
     * that system takes it. Parsing runs before session creation, so a bad path or parse error
     * throws before any session or usage mark exists. Only the actual block run sits inside try,
     * so history, cleanup, event and audit happen only for runs that reach it.
     */
    private void execute(final SourceCodeProvider sourceCodeProvider,
                           final Map<String, Object> args,
                           @Nullable final Map<String, Object> params,
                           final String connectionName,
                           final Map<String, Object> connectionOverrides,
                           final OutputType outputType,
                           final ThrowingBiConsumer<InputStream, QueryOutputType, ?> resultConsumer,
                           final RequestTrackingEventParams trackingEventParams,
                           final String eventType) {
        // A single id per call. It keys the executor service factory, the SQL executor, the
        // history entry and the published event, so all of them refer to the same run.
        final String executionId = this.idGenerator.generate();

        // The name lookup yields only the id. The full record is then re-read by id, because the
        // platform id and the connection parameters come from it. An unknown name fails with
        // QueryExecutionException before any other work is done.
        final var connection = this.connectionInfoService.getByName(connectionName)
                .orElseThrow(() -> new QueryExecutionException("Connection '%s' not found".formatted(connectionName)));
        final var connectionInfo = connectionInfoService.getExistingById(connection.getId());
        final var platformInfo = this.platformRegistry.getExistingById(connectionInfo.getPlatform());

        // Resolve parameter context
        final var parameterParsing = extractParameterParsingFromRequest(params).orElseGet(() ->
                ParameterParsing.valueOf(this.preferenceService.getValue(SqlExecutionPreferenceContribution.PARSE_PARAMETERS_PREFERENCE)));
        // Keys are normalised to the chosen prefix before being placed in the ParametersContext
        // that the environment carries.
        final var adjustedParams = adjustBasedOnParameterParsing(params, parameterParsing);
        final var parametersContext = new ParametersContext(parameterParsing, adjustedParams);

        // The platform's SQL processor supplies the lexer for preprocessing and parsing, the hooks
        // of the language query processor, the error analyzer, and the logging form of the query.
        final var sqlProcessor = platformInfo.getSqlProcessor();
        final var codeLexer = sqlProcessor.getCodeLexer();

        // This closure is shared by the source provider and by both preprocessor slots of the
        // package system. That way every source read in this run is preprocessed with the same
        // platform lexer.
        final Function<String, ScriptPreprocessResult> silentPreprocessor =
                scriptContent -> this.scriptPreprocessor.preprocessSilently(scriptContent, codeLexer);

        // For SQL text this stays in memory. For scripts and packages it queries the catalog and
        // throws QueryExecutionException when the path lacks the workspace prefix or does not
        // resolve.
        final var resourceDescriptor = sourceCodeProvider.resolveResourceDescriptor(silentPreprocessor);

        // The platform service and standard library are created once and given to both the package
        // system and the language environment, so both hold the same instances.
        final var platformService = PlatformPluginPlatformServiceAdapter.create(this.platformRegistry, platformInfo);
        final var stdLibrary = StdLibrary.create(platformService);
        final var packageSystem = new CatalogPackageSystem(resourceDescriptor, stdLibrary, this.quabevelScriptFacade,
                silentPreprocessor, silentPreprocessor, this.catalogApplicationService, this.catalogFqnApplicationService,
                this.catalogDependencyResolver);

        // Binds the platform's query preparation and leading-strip behaviour into the language
        // layer as method references.
        final var languageQueryProcessor = new LanguageQueryProcessor(sqlProcessor::processQueryForExecuting, sqlProcessor::stripLeading);
        final var queryTagsValidator = PlatformPluginQueryTagsValidatorAdapter.forPlatform(platformInfo);
        // The executor service factory is keyed by executionId. The same factory later supplies
        // the LLM executor, so every executor of this run comes from one source.
        final var languageEnvironment = LanguageEnvironment
                .builder(packageSystem, languageQueryProcessor)
                .parametersContext(parametersContext)
                .codeLexer(codeLexer)
                .queryTagsValidator(queryTagsValidator)
                .platformService(platformService)
                .stdLibrary(stdLibrary)
                .executorServiceFactory(quabevelScriptFacade.createExecutorServiceFactory(executionId))
                .build();

        // Parsing receives only the mode. Parameter values reach the language layer through
        // parametersContext inside the environment.
        final var parseParametersContext = new ParseContext.ParametersContext(parameterParsing);
        final var parseResult = sourceCodeProvider.parseResource(languageEnvironment, parseParametersContext, resourceDescriptor);

        // The session request is created through the application service and then reloaded as a
        // domain session. That session's id, user, overrides and keep-connection flag drive the
        // rest of the run.
        final var sessionRepresentation = getSessionRepresentation(connection, connectionOverrides, parameterParsing);
        final var createdSessionRepresentation = this.sessionApplicationService.createSession(sessionRepresentation);
        final var session = this.sessionService.getExistingById(createdSessionRepresentation.getId());

        // Marks the session as in use. It is paired with removeExecuteSessionUsage in the finally
        // block.
        this.sessionUsageCollector.executeSessionUsage(session.getId());

        // The platform instance is bound to this session's id and to parameters mapped from the
        // full connection record.
        final var connectionParams = this.connectionParametersMapper.map(connectionInfo);
        final var platformInstance = platformInfo.createPlatformInstance(session.getId(), connectionParams);

        // Shared by the SQL executor, the delegating monitoring service and the LLM executor. It
        // is initialised inside try just before the block runs, after all wiring is done.
        final var queryStateHolder = new CurrentQueryStateHolder();
        // The caller's consumer is wrapped first, so the one-call guard for single-result output
        // types covers every path that delivers results through the handler.
        final var resultHandler = new ResultHandlerImpl(wrapResultConsumer(resultConsumer, outputType));
        // Marked as an external execution call. It receives the session, platform instance, state
        // holder and output type, which it shares with the adapters built below.
        final var sqlExecutor = new SqlExecutorAdapter(executionId,
                this.quabevelScriptResultMapper, this.scriptResultProvider, this.syncService, resultHandler,
                this.preferenceService, this.connectionSettingsMapper, this.fileOptionsMapper, session,
                platformInstance, connectionParams, QueryExecutionCall.QUERY_EXECUTION_CALL_EXTERNAL,
                queryStateHolder, outputType);
        // The flag is passed as a fixed true. The execution options come from outputType through
        // getExecutionOptions.
        final var sqlExecutionOptions = new SqlExecutionOptions(true, getExecutionOptions(outputType));

        // Built from a method reference on the holder rather than a value, so it can be wired
        // before init gives the holder its monitoring service.
        final var sqlExecutionContextMonitoringService = ExecutionMonitoringService.delegating(queryStateHolder::monitoringService);
        // Data providers are created lazily from the session's current overrides with
        // RUN_SCRIPT_WITHOUT_ABORT_WITH_QUERY. The supplier is closed in the finally block
        // regardless of the keep-connection flag.
        final var dataProviderSupplier = new PlatformPluginDataProviderSupplierWrapper(
                () -> platformInstance.createDataProvider(session.getConnectionOverrides(), DataProviderCreationOptions.RUN_SCRIPT_WITHOUT_ABORT_WITH_QUERY));
        // The query tags adapter and the script adapter use the same executor and delegating
        // monitoring service, so their queries report into the same per-run monitoring.
        final var queryTagAdapter = PlatformPluginQueryTagsServiceAdapter.forPlatform(
                platformInstance, sqlExecutor, sqlExecutionContextMonitoringService);
        final var scriptAdapter = new PlatformPluginSqlScriptServiceAdapter(sqlExecutor,
                session::getConnectionOverrides, platformInstance, sqlExecutionContextMonitoringService, queryTagAdapter,
                this.idGenerator, dataProviderSupplier);
        final var sqlIdentifierQuoter = new PlatformPluginSqlIdentifierQuoterAdapter(platformInstance);
        final var sqlErrorAnalyzer = new PlatformPluginSqlErrorAnalyzerAdapter(sqlProcessor);
        // Bundles the executor, options and platform adapters that both the script evaluation and
        // the LLM executor use for SQL.
        final var sqlExecutionContext = new SqlExecutionContext(sqlExecutor, sqlExecutionOptions,
                scriptAdapter, queryTagAdapter, sqlIdentifierQuoter, sqlErrorAnalyzer);

        // Draws the LLM executor from the per-execution factory under the name "llm", with 0
        // passed as the second argument.
        final ExecutorService llmExecutorService = languageEnvironment.executorServiceFactory.apply("llm", 0);
        // The session's abort check is passed both to the executor and to the context. The block
        // script is read lazily from the state holder, so it reflects what init stores.
        final var llmExecCtx = new LlmExecutionContext(llmExecutorFactory.create(
                platformInstance.getPlatformInfo().getPlatform(), session.getConnectionId(),
                session.getConnectionOverrides(), resultHandler, sqlExecutionContext, session::checkAborted,
                llmExecutorService, queryStateHolder::executableBlockScript), session::checkAborted);

        // Evaluation happens before block resolution because validating a named block needs the
        // resulting interpreter.
        final var interpreter = this.quabevelScriptFacade.eval(languageEnvironment, parseResult.pack(), sqlExecutionContext, llmExecCtx, resultHandler);

        // These outcome slots are written in try or catch and read in finally. exception is set
        // only for script errors, while auditError is set for any caught error. Each stays null if
        // neither path sets it.
        ConnectedProduct product = null;
        ExecutionMetadata executionMetadata = null;
        QuabevelScriptException exception = null;
        Throwable auditError = null;

        // For executeBlock, this is where a missing, non-public or file-published block is
        // rejected, along with a block whose arguments do not match its parameters.
        final var block = sourceCodeProvider.resolveExecutionBlock(interpreter, parseResult);
        // Supplies the host, database and user recorded in the history entry.
        final var platformConnectionInfo = platformInstance.createConnectionInfo(session.getConnectionOverrides());
        // The logging form of the query is computed once and reused for the history query text,
        // its block data and the audit notification.
        final var obfuscatedQuery = sqlProcessor.processQueryForLogging(block.script());
        // A fresh monitoring service per run. init hands it to the holder, and the history entry
        // reads start time, duration and the execution log from it.
        final var monitoringService = new InMemoryExecutionMonitoringService(languageEnvironment, this.statisticCalculator);
        // Fixed at 0, so each call records exactly one history entry for its execution id.
        final int executionIndex = 0;
        try {
            // Must precede execute so that the delegating monitoring service and the LLM script
            // supplier see this run's block script and monitor.
            queryStateHolder.init(block.script(), monitoringService);
            final var scriptResult = this.quabevelScriptFacade.execute(
                    interpreter, parseResult.pack(), block.blockId(), args, sqlExecutionContextMonitoringService);
            // Metadata is converted before the product is read, so a failure in the mapping lands
            // in the generic catch with metadata still null.
            executionMetadata = this.quabevelScriptResultMapper.fromAS(scriptResult.getExecutionMetadata());
            product = executionMetadata.getProduct();
        } catch (final QuabevelScriptException e) {
            exception = e;
            auditError = e;
            product = e.findConnectedProduct().orElse(null);
            throw e;
        } catch (final Exception e) {
            auditError = e;
            product = ConnectedProduct.of(e);
            throw e;
        } finally {
            // Built from whatever outcome slots were filled. Null metadata makes the timing
            // helpers fall back to the monitoring service passed alongside.
            final var historyEntry = new QueryHistoryRepresentation(
                    session.getUserId(), executionId, executionIndex, session.getId(),
                    platformInfo.getPlatform().getId(), platformConnectionInfo.getHost(),
                    QueryHistoryUtil.database(platformConnectionInfo), QueryHistoryUtil.user(platformConnectionInfo),
                    QueryHistoryUtil.status(exception), QueryHistoryUtil.startTimestamp(executionMetadata, monitoringService),
                    QueryHistoryUtil.duration(executionMetadata, monitoringService), QueryHistoryUtil.rowsCount(executionMetadata),
                    obfuscatedQuery, QueryHistoryUtil.blockData(block, obfuscatedQuery),
                    QueryHistoryUtil.executionLog(monitoringService), QueryHistoryUtil.error(exception)
            );

            // History is saved before usage release and connection cleanup, so the entry is
            // written while the session is still registered as in use.
            this.queryHistoryService.save(historyEntry);
            this.sessionUsageCollector.removeExecuteSessionUsage(session.getId());

            // Closed unconditionally. The session's own data providers and its synced connection
            // are closed only when the session does not keep its connection.
            dataProviderSupplier.close();
            if (!session.isKeepConnection()) {
                session.closeDataProviders();
                this.syncService.closeSessionConnection(session.getId(), null);
            }
            // The event reports success only when no QuabevelScriptException was caught. Another
            // exception leaves exception null, so the event still says success while the audit
            // says failure.
            this.eventPublisher.publish(new PublicApiScriptExecutedEvent(
                    executionId, session.getId(), session.getUserId(), eventType, platformInfo.getPlatform().getId(),
                    product, exception == null, trackingEventParams));
            // Audit is keyed on auditError, so any caught failure counts as unsuccessful. The
            // platform's logging processor is passed in as the redactor for the error text.
            notifyQueryAudit(session.getUserId(), connection.getId(), session.getId(),
                    obfuscatedQuery, auditError == null, auditError,
                    sqlProcessor::processQueryForLogging);
        }
    }

    /**
     * Notifies audit listeners about query execution completion.
     */
    static void notifyQueryAudit(@Nullable final String userId,
                                 final String connectionId,
                                 final String sessionId,
                                 final String obfuscatedQuery,
                                 final boolean success,
                                 @Nullable final Throwable error,
                                 final UnaryOperator<String> redactor) {
        // Builds a PUBLIC_API origin and runs the error through the redactor before notifying
        // listeners. Any exception from these three steps ends in the warning below.
        try {
            final var origin = new QueryOrigin(userId, connectionId, sessionId, QueryOrigin.Purpose.PUBLIC_API);
            final Throwable redactedError = SensitiveDataExceptionRedactor.redact(error, redactor);
            QueryExecutionListeners.notifyExecuted(origin, obfuscatedQuery, success, redactedError);
        } catch (final Exception e) {
            // Audit dispatch must never break the execution pipeline; log and continue.
            log.warn("Failed to emit audit event for public API query", e);
        }
    }

    /**
     * sneaky lets checked exceptions from the caller's consumer pass through the plain BiConsumer
     * interface without being wrapped.
     */
    private static BiConsumer<InputStream, QueryOutputType> wrapResultConsumer(
            final ThrowingBiConsumer<InputStream, QueryOutputType, ?> consumer, final OutputType outputType) {
        final BiConsumer<InputStream, QueryOutputType> nonThrowing = ThrowingBiConsumer.sneaky(consumer);
        // These output types deliver one result stream per call. Their consumer is guarded so a
        // second result fails with an QuabevelScriptException instead of writing twice. Other
        // output types may call the consumer repeatedly.
        final var isNotMultipart = outputType == OutputType.EXTERNAL ||
                outputType == OutputType.EXTERNAL_FILE || outputType == OutputType.ARROW;
        if (isNotMultipart) {
            // getAndSet returns the previous value. The first call sees false and forwards the
            // stream. A second call sees true and throws before the caller's consumer is touched.
            final var called = new AtomicBoolean(false);
            return (stream, queryOutputType) -> {
                if (called.getAndSet(true)) {
                    throw new QuabevelScriptException("Result consumer can be called only once");
                }
                nonThrowing.accept(stream, queryOutputType);
            };
        } else {
            return nonThrowing;
        }
    }

    /**
     * Always returns a new mutable map, never the caller's, and null params yield an empty map.
     * Keys that already start with '$' are kept as is; others get '$$' in ALTERNATIVE mode or '$'
     * otherwise. For example, ALTERNATIVE with {"$x": 1, "y": 2} gives {"$x": 1, "$$y": 2}.
     */
    private static Map<String, Object> adjustBasedOnParameterParsing(final Map<String, Object> params,
                                                                     final ParameterParsing parameterParsing) {
        final var result = new HashMap<String, Object>();
        final var prefix = parameterParsing == ParameterParsing.ALTERNATIVE ? "$$" : "$";
        if (params != null) {
            params.forEach((k, v) -> {
                var key = k;
                if (!k.startsWith("$")) {
                    key = prefix + k;
                }
                result.put(key, v);
            });
        }
        return result;
    }

    /**
     * Only the first key in the map's iteration order is inspected, so for an unordered map that
     * order decides the mode. '$$' is tested before '$' because every '$$' key also starts with
     * '$'. For example, {"$a": 1} gives REGULAR and {"a": 1} gives empty.
     */
    private static Optional<ParameterParsing> extractParameterParsingFromRequest(final Map<String, Object> params) {
        if (params == null || params.isEmpty()) {
            return Optional.empty();
        }
        final var firstParam = params.keySet().stream().findFirst().orElse("");
        if (firstParam.startsWith("$$")) {
            return Optional.of(ParameterParsing.ALTERNATIVE);
        } else if (firstParam.startsWith("$")) {
            return Optional.of(ParameterParsing.REGULAR);
        } else {
            return Optional.empty();
        }
    }

    /**
     * The user comes from the current request context. The chosen parsing mode is stored as an
     * immutable preference override under the PARSE_PARAMETERS id, so the session carries the mode
     * decided for this run.
     */
    private SessionRepresentation getSessionRepresentation(final DatabaseConnectionInfoRepresentation connection,
                                                           final Map<String, Object> overrides,
                                                           final ParameterParsing parameterParsing) {
        final var user = this.userClientService.existingCurrentUser();
        final var result = new SessionRepresentation();
        result.setConnectionId(connection.getId());
        result.setUserId(user.getUniqueId());
        result.setConnectionOverrides(overrides);
        result.setPreferenceOverrides(Map.of(Preferences.PARSE_PARAMETERS.getId(), parameterParsing));
        return result;
    }

    /**
     * EXTERNAL, EXTERNAL_FILE and ARROW, the same three types the consumer wrapper treats as
     * single-result, get dedicated options. Every other output type gets the defaults.
     */
    private static ExecutionOptions getExecutionOptions(final OutputType outputType) {
        final ExecutionOptions options;
        switch (outputType) {
            case EXTERNAL -> options = ExecutionOptions.externalOpts();
            case EXTERNAL_FILE -> options = ExecutionOptions.externalFileOpts();
            case ARROW -> options = ExecutionOptions.arrowOpts();
            default -> options = ExecutionOptions.defaultOpts();
        }
        return options;
    }

    /**
     * An empty lookup result and a catalog not-found or ambiguous-path exception both become the
     * same QueryExecutionException. Only the exception case is logged with its cause. For example,
     * label "asset" and fqn "ws/a" give "Requested asset 'ws/a' not found".
     */
    @Nonnull
    private static <T> T resolveCatalogResource(final Function<CatalogFqnRequest, Optional<T>> getter,
                                                final CatalogFqnRequest fqnRequest,
                                                final String label) {
        final var msg = "Requested %s '%s' not found".formatted(label, fqnRequest.fqn());
        try {
            return getter.apply(fqnRequest)
                    .orElseThrow(() -> new QueryExecutionException(msg));
        } catch (PathNotFoundException | AmbiguousPathException e) {
            log.warn(msg, e);
            throw new QueryExecutionException(msg);
        }
    }

    /**
     * execute calls these in a fixed order: resolveResourceDescriptor, then parseResource with
     * that descriptor, then resolveExecutionBlock after evaluation. Being sealed, the only
     * implementations are the three records below.
     */
    private sealed interface SourceCodeProvider
                permits ScriptSourceCodeProvider, BlockSourceCodeProvider, SqlSourceCodeProvider {

        ResourceDescriptor resolveResourceDescriptor(final Function<String, ScriptPreprocessResult> preprocessor);

        ParseResult parseResource(final LanguageEnvironment languageEnvironment,
                                  final ParseContext.ParametersContext parseParametersContext,
                                  final ResourceDescriptor resource);

        BlockRepresentation resolveExecutionBlock(final Interpreter interpreter, final ParseResult parseResult);
    }

    /**
     * Runs a catalog SQL asset. The first parsed block is the one executed.
     */
    private record ScriptSourceCodeProvider(
            CatalogFqnApplicationService catalogFqnApplicationService,
            QuabevelScriptFacade quabevelScriptFacade,
            String path,
            @Nullable String projectVersion
    ) implements SourceCodeProvider {

        @Override
        public ResourceDescriptor resolveResourceDescriptor(final Function<String, ScriptPreprocessResult> preprocessor) {
            // The workspace prefix check runs before any lookup, so a path without it fails with a
            // specific message rather than a not-found error.
            final var fqnRequest = CatalogFqnRequest.fqn(this.path).withProjectVersion(this.projectVersion);
            if (!this.catalogFqnApplicationService.isWorkspacePrefixPresent(fqnRequest)) {
                throw new QueryExecutionException("Request path '%s' is not a valid: workspace prefix is missing".formatted(this.path));
            }
            final var sqlEntity = resolveCatalogResource(
                    this.catalogFqnApplicationService::getSqlEntityByFqn, fqnRequest, "asset");
            // The descriptor carries both the raw content and the preprocessed script, taken from
            // the same content string.
            return new ResourceDescriptor.Script(
                    "catalog", sqlEntity.getId(), sqlEntity.getContent(),
                    preprocessor.apply(sqlEntity.getContent()).script());
        }

        @Override
        public BlockRepresentation resolveExecutionBlock(final Interpreter interpreter, final ParseResult parseResult) {
            // The first block in parse order runs. A script with no blocks fails with noBlocks.
            return parseResult.blocks().stream().findFirst().orElseThrow(QuabevelScriptException::noBlocks);
        }

        @Override
        public ParseResult parseResource(final LanguageEnvironment languageEnvironment,
                                         final ParseContext.ParametersContext parseParametersContext,
                                         final ResourceDescriptor resource) {
            return this.quabevelScriptFacade.parseScript(languageEnvironment, parseParametersContext, resource);
        }
    }

    /**
     * Runs one named block of a catalog package. args are kept so the block's declared parameters
     * can be checked against them.
     */
    private record BlockSourceCodeProvider(
            CatalogFqnApplicationService catalogFqnApplicationService,
            QuabevelScriptFacade quabevelScriptFacade,
            String packPath,
            @Nullable String projectVersion,
            String blockName,
            Map<String, Object> args
    ) implements SourceCodeProvider {

        @Override
        public ResourceDescriptor resolveResourceDescriptor(final Function<String, ScriptPreprocessResult> preprocessor) {
            final var fqnRequest = CatalogFqnRequest.fqn(this.packPath).withProjectVersion(this.projectVersion);
            if (!this.catalogFqnApplicationService.isWorkspacePrefixPresent(fqnRequest)) {
                throw new QueryExecutionException("Request path '%s' is not a valid: workspace prefix is missing".formatted(this.packPath));
            }
            final var catalogPackage = resolveCatalogResource(
                    this.catalogFqnApplicationService::getPackageByFqn, fqnRequest, "package");

            // Unlike the script variant, this descriptor carries only the package id, with no
            // content or preprocessed text.
            return new ResourceDescriptor.Package("catalog", catalogPackage.id());
        }

        @Override
        public BlockRepresentation resolveExecutionBlock(final Interpreter interpreter, final ParseResult parseResult) {
            // Matches on the simple name of each block's fqn, and the first match in parse order
            // wins. Having no match throws noBlocksWithName.
            final var block = parseResult.blocks().stream()
                    .filter(b -> b.fqn().name().equals(this.blockName))
                    .findFirst()
                    .orElseThrow(() -> QuabevelScriptException.noBlocksWithName(this.blockName));
            validateBlock(interpreter, parseResult, block);
            return block;
        }

        /**
         * Checks run in this order: public, not published to a file, no unknown argument, no
         * missing parameter. The first failure throws. For example, with parameters (a, b) and
         * args {a, c}, c is reported as unknown before b as absent. Declarations that are not a
         * CodeBlock get only the public check.
         */
        private void validateBlock(final Interpreter interpreter, final ParseResult parseResult, final BlockRepresentation block) {
            final var blockDecl = parseResult.pack().findExecutableBlock(interpreter, block.blockId());
            if (!blockDecl.isPublic()) {
                throw new QuabevelScriptException("Only public blocks can be executed via API");
            }
            if (blockDecl instanceof final CodeBlock codeBlock) {
                final var metadata = codeBlock.lookupMetadata(interpreter);
                metadata.publicationConfig(interpreter)
                        .ifPresent(publicationConfig -> {
                            if (publicationConfig.type().isFile()) {
                                throw new QuabevelScriptException("Blocks with publication to file metadata can't be executed via API");
                            }
                        });
                // Parameter names come from the identifier values of the declared parameters.
                // Membership is tested both ways, so args must match the names exactly.
                final var paramNames = codeBlock.getParameters().stream().map(IdentifierExpr::getValue).toList();
                for (final var argName : this.args.keySet()) {
                    if (!paramNames.contains(argName)) {
                        throw QuabevelScriptException.callParameterUnknown(argName, null);
                    }
                }
                for (final var paramName : paramNames) {
                    if (!this.args.containsKey(paramName)) {
                        throw QuabevelScriptException.callParameterAbsent(paramName, null);
                    }
                }
            }
        }

        @Override
        public ParseResult parseResource(final LanguageEnvironment languageEnvironment,
                                         final ParseContext.ParametersContext parseParametersContext,
                                         final ResourceDescriptor resource) {
            // The resource argument is not used. Named blocks are parsed from the environment,
            // whose package system was built from this provider's package descriptor.
            return this.quabevelScriptFacade.parseNamedBlocks(languageEnvironment, parseParametersContext);
        }
    }

    /**
     * Wraps raw SQL text with no catalog access or path validation.
     */
    private record SqlSourceCodeProvider(
            IdGenerator idGenerator,
            QuabevelScriptFacade quabevelScriptFacade,
            String sql
    ) implements SourceCodeProvider {

        @Override
        public ResourceDescriptor resolveResourceDescriptor(final Function<String, ScriptPreprocessResult> preprocessor) {
            // A new id is drawn on each call, under the "inmemory" origin. The raw text and its
            // preprocessed form are stored together.
            return new ResourceDescriptor.Script("inmemory", this.idGenerator.generate(), this.sql, preprocessor.apply(this.sql).script());
        }

        @Override
        public BlockRepresentation resolveExecutionBlock(final Interpreter interpreter, final ParseResult parseResult) {
            // As with scripts, the first parsed block runs. SQL that parses to no blocks fails
            // with noBlocks.
            return parseResult.blocks().stream().findFirst().orElseThrow(QuabevelScriptException::noBlocks);
        }

        @Override
        public ParseResult parseResource(final LanguageEnvironment languageEnvironment,
                                         final ParseContext.ParametersContext parseParametersContext,
                                         final ResourceDescriptor resource) {
            return this.quabevelScriptFacade.parseScript(languageEnvironment, parseParametersContext, resource);
        }
    }

}
