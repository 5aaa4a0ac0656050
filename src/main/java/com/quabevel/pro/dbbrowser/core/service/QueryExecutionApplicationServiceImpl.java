/*
 * Prepares and runs SQL for an execution session by resolving the session's stored connection and
 * platform, then delegating to SqlScriptPreparer and QueryExecutionCoordinator. Each public method
 * except parseParameters starts from a session id, looks up the LocalExecutionSession, and reads
 * the connection info through the session's connection id. From that connection info it finds the
 * PlatformInfo by platform id. prepareScript and parseParameters build SqlParserOptions from a
 * ParameterParsing constant name. getBlockExecutor also maps connection parameters, creates a
 * platform instance and splits parameter values before handing everything to the coordinator.
 * closeConnection and abortQuery act only on the session's data providers, the sync service and
 * the coordinator.
 */
package com.quabevel.pro.dbbrowser.core.service;

import com.quabevel.lexer.api.enums.ParameterParsing;
import com.quabevel.lexer.api.sql.SqlParserOptions;
import com.quabevel.pro.catalog.api.CatalogApplicationService;
import com.quabevel.pro.catalog.api.representations.SqlEntityRepresentation;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoApplicationService;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoRepresentation;
import com.quabevel.pro.dbbrowser.api.QueryExecutionApplicationService;
import com.quabevel.pro.dbbrowser.api.enums.ExecutionMode;
import com.quabevel.pro.dbbrowser.api.enums.QueryExecutionCall;
import com.quabevel.pro.dbbrowser.api.enums.RunQueryMode;
import com.quabevel.pro.dbbrowser.api.representations.RangeRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.ScriptResourceRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.result.scripts.PrepareScriptRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.result.scripts.QueryOutputType;
import com.quabevel.pro.dbbrowser.api.representations.result.scripts.QueryParameterRepresentation;
import com.quabevel.pro.dbbrowser.core.domain.model.SessionService;
import com.quabevel.pro.dbbrowser.core.mappers.ConnectionParametersMapper;
import com.quabevel.pro.dbbrowser.core.mappers.QueryParameterMapper;
import com.quabevel.pro.dbbrowser.core.preferences.SqlExecutionPreferenceContribution;
import com.quabevel.pro.execution.client.api.UserSessionSyncService;
import com.quabevel.pro.execution.common.api.model.LocalExecutionSession;
import com.quabevel.pro.execution.common.api.representations.OutputType;
import com.quabevel.pro.logging.api.Loggable;
import com.quabevel.pro.logging.api.LoggableContext;
import com.quabevel.pro.platform.api.PlatformRegistry;
import com.quabevel.pro.platform.commonapi.CommonPlatformInstance;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.preference.api.PreferenceService;
import com.quabevel.pro.preference.api.PreferenceValueGetter;

import jakarta.inject.Inject;

import java.io.InputStream;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings({"PMD.AvoidDuplicateLiterals", "PMD.TooManyMethods", "PMD.TooManyStaticImports",
        "PMD.UseConcurrentHashMap", "PMD.LooseCoupling", "PMD.TooManyStaticImports",})
public class QueryExecutionApplicationServiceImpl implements QueryExecutionApplicationService {
    private static final Logger log = LoggerFactory.getLogger(QueryExecutionApplicationServiceImpl.class);
    // Source of sessions by id; every public method except parseParameters starts with a lookup
    // here.
    private final SessionService sessionService;
    // Read by prepareScript, getBlockExecutor and parseParameters to reach the connection's
    // platform id and parameters.
    private final DatabaseConnectionInfoApplicationService connectionInfoService;
    // Only prepareScript reads it, to resolve the parameter-parsing preference.
    private final PreferenceService preferenceService;
    private final PlatformRegistry platformRegistry;
    private final SqlScriptPreparer sqlScriptPreparer;
    private final QueryExecutionCoordinator queryExecutionCoordinator;
    private final ConnectionParametersMapper connectionParametersMapper;
    private final QueryParameterMapper queryParameterMapper;
    // Only closeConnection calls it, after the session's data providers are closed locally.
    private final UserSessionSyncService syncService;
    // Only parseParameters uses it, to load a catalog item's SQL content.
    private final CatalogApplicationService catalogApplicationService;

    @Inject
    public QueryExecutionApplicationServiceImpl(final SessionService sessionService,
                                                final DatabaseConnectionInfoApplicationService connectionInfoService,
                                                final PreferenceService preferenceService,
                                                final PlatformRegistry platformRegistry,
                                                final SqlScriptPreparer sqlScriptPreparer,
                                                final QueryExecutionCoordinator queryExecutionCoordinator,
                                                final ConnectionParametersMapper connectionParametersMapper,
                                                final QueryParameterMapper queryParameterMapper,
                                                final UserSessionSyncService syncService,
                                                final CatalogApplicationService catalogApplicationService) {
        this.sessionService = sessionService;
        this.connectionInfoService = connectionInfoService;
        this.preferenceService = preferenceService;
        this.platformRegistry = platformRegistry;
        this.sqlScriptPreparer = sqlScriptPreparer;
        this.queryExecutionCoordinator = queryExecutionCoordinator;
        this.connectionParametersMapper = connectionParametersMapper;
        this.queryParameterMapper = queryParameterMapper;
        this.syncService = syncService;
        this.catalogApplicationService = catalogApplicationService;
    }

    // Resolves session, connection info and platform, then passes the script, range, mode,
    // position and session id to the preparer together with parser options built from the
    // session-aware preference.
    @Loggable(info = "Prepare Script")
    @Override
    public PrepareScriptRepresentation prepareScript(final String sessionId, final ScriptResourceRepresentation scriptResource,
                                                     final RunQueryMode mode, final int position, @Nullable final RangeRepresentation range, final boolean isExplain,
                                                     final ExecutionMode execMode) {
        final LocalExecutionSession session = sessionService.getExistingById(sessionId);
        final DatabaseConnectionInfoRepresentation connectionInfo = connectionInfoService.getExistingById(session.getConnectionId());

        final PlatformInfo platformInfo = platformRegistry.getExistingById(connectionInfo.getPlatform());

        // The preference value is looked up with the session's own preference overrides applied,
        // so a per-session override wins. ParameterParsing.valueOf throws IllegalArgumentException
        // if the stored string is not an exact constant name. isExplain goes into the parser
        // options and is also passed separately to the preparer below.
        final SqlParserOptions parserOptions = new SqlParserOptions(ParameterParsing.valueOf(preferenceService.getValue(PreferenceValueGetter.builder(SqlExecutionPreferenceContribution.PARSE_PARAMETERS_PREFERENCE).preferenceOverrides(session.getPreferenceOverrides()).build())), false, isExplain);

        return sqlScriptPreparer.prepareScript(platformInfo, scriptResource, range, mode, position, parserOptions, isExplain, sessionId, execMode);
    }

    // Builds a SingleBlockExecutor for the given blocks without running anything itself. The
    // coordinator receives the session, a freshly created platform instance, the mapped connection
    // parameters and the consumer that accepts each result stream with its QueryOutputType.
    @Override
    public QueryExecutionApplicationService.SingleBlockExecutor getBlockExecutor(final String sessionId, final String executionId,
                                                                                 final ScriptResourceRepresentation script, final List<String> blockIds,
                                                                                 final RunQueryMode mode, @Nullable final RangeRepresentation range,
                                                                                 @Nullable final Integer position, final Collection<QueryParameterRepresentation> parameters,
                                                                                 final QueryExecutionCall call,
                                                                                 final BiConsumer<InputStream, QueryOutputType> resultConsumer,
                                                                                 final boolean useArrow) {
        final LocalExecutionSession session = sessionService.getExistingById(sessionId);
        final DatabaseConnectionInfoRepresentation connectionInfo = connectionInfoService.getExistingById(session.getConnectionId());
        final PlatformInfo platformInfo = platformRegistry.getExistingById(connectionInfo.getPlatform());

        // Connection info is mapped once, and the same ConnectionParameters object goes both into
        // the platform instance and into the coordinator call, so both see identical settings.
        final ConnectionParameters connectionParams = connectionParametersMapper.map(connectionInfo);

        // A new platform instance is created on each call, keyed by the session's connection id.
        final CommonPlatformInstance platformInstance = platformInfo.createPlatformInstance(session.getConnectionId(), connectionParams);

        // parameterValues keeps every parameter, including those whose names start with "$".
        final Map<String, Object> parameterValues = queryParameterMapper.toValues(parameters);
        // args drops keys starting with "$": for example {"$limit"=10, "id"=5} gives args
        // {"id"=5}, while parameterValues still holds both. Collectors.toMap throws
        // NullPointerException on a null value, so every value left after filtering must be
        // non-null. Keys cannot collide because they come from a Map.
        final Map<String, Object> args = parameterValues.entrySet().stream().filter(e -> !e.getKey().startsWith("$"))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

        // Both the full value map and the filtered args travel together in
        // BlockExecutionProperties, along with range, position and call.
        final BlockExecutionProperties blockExecutionProperties =
                new BlockExecutionProperties(script, blockIds, parameterValues, args, mode, range, position, call);

        // The output type passed here is always OutputType.DEFAULT.
        return queryExecutionCoordinator.getBlockExecutor(blockExecutionProperties, session, platformInstance,
                connectionParams, executionId, resultConsumer, OutputType.DEFAULT);
    }

    // Works without a session: the parsing mode comes in as a string and the connection is looked
    // up directly by id, so session preference overrides play no part.
    @Override
    public Collection<QueryParameterRepresentation> parseParameters(final String catalogItemId,
                                                                    final String parseParametersPreference,
                                                                    final String connectionId) {
        final DatabaseConnectionInfoRepresentation connectionInfo = connectionInfoService.getExistingById(connectionId);

        // The cast requires the catalog asset to be a SqlEntityRepresentation; any other asset
        // type fails with ClassCastException.
        final SqlEntityRepresentation catalogItem = (SqlEntityRepresentation) catalogApplicationService.getAssetById(catalogItemId, true);
        final ScriptResourceRepresentation script = new ScriptResourceRepresentation("catalog", catalogItemId,
                catalogItem.getContent());

        final PlatformInfo platformInfo = platformRegistry.getExistingById(connectionInfo.getPlatform());

        // Explain is always false here. valueOf rejects any string that is not an exact
        // ParameterParsing constant name.
        final SqlParserOptions parserOptions =
                new SqlParserOptions(ParameterParsing.valueOf(parseParametersPreference), false, false);

        final List<Parameter> params = sqlScriptPreparer.parseParameters(platformInfo, script, parserOptions);

        return queryParameterMapper.toDto(params);
    }

    // Closes the session's data providers locally before asking the sync service to close its
    // connection. The session itself stays registered; only
    // SessionApplicationServiceImpl.closeSession removes it.
    @Loggable
    @Override
    public void closeConnection(final String sessionId) {
        // Log info is set before the lookup so the log context carries the session id for the rest
        // of the call.
        LoggableContext.setInfo(LocalExecutionSession.addSessionPrefix(sessionId, "Close connection in session"));
        final LocalExecutionSession session = sessionService.getExistingById(sessionId);
        session.closeDataProviders();
        syncService.closeSessionConnection(sessionId, null);
    }

    // The session is looked up only so the coordinator can abort whatever execution it tracks for
    // that session.
    @Loggable
    @Override
    public void abortQuery(final String sessionId) {
        LoggableContext.setInfo(LocalExecutionSession.addSessionPrefix(sessionId, "Abort query"));
        final LocalExecutionSession session = sessionService.getExistingById(sessionId);

        queryExecutionCoordinator.abortExecution(session);
    }
}
