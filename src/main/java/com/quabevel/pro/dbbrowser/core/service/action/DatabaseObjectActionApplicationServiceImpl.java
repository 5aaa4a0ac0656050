/*
 * Turns a SQL generation command on selected database tree nodes into UI operations that carry
 * generated scripts. Both entry points read a connection id and node ids from the argument map,
 * load the connection's stored info, resolve its platform and create a platform instance.
 * executeNew hands the node ids straight to the newer generator when that instance is a
 * PlatformInstance, and otherwise falls back to execute. execute resolves node ids to SqlGenerator
 * values from the persisted browser tree, sends a tracking event, requests reindexing, optionally
 * loads missing entity data, groups entities under their SQL roots and generates scripts.
 * OperationFactory turns the resulting scripts into the returned operations.
 */
package com.quabevel.pro.dbbrowser.core.service.action;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.sql.SqlRootSource;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.ScriptsWithOverrides;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SqlGenerator;
import com.quabevel.amp.platformplugin.view.PersistedDbTreeView;
import com.quabevel.amp.platformplugin.view.operations.BasicOperation;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.parameters.BaseReadOnlyParameters;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoApplicationService;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoRepresentation;
import com.quabevel.pro.dbbrowser.api.DatabaseObjectActionApplicationService;
import com.quabevel.pro.dbbrowser.core.DbObjectsIndexingEvent;
import com.quabevel.pro.dbbrowser.core.domain.model.DbTreeService;
import com.quabevel.pro.dbbrowser.core.mappers.ConnectionParametersMapper;
import com.quabevel.pro.dbbrowser.core.service.action.gen.SqlGenerationCommand;
import com.quabevel.pro.dbbrowser.core.service.action.gen.SqlScriptGenerator;
import com.quabevel.pro.dbbrowser.core.service.action.gen.SqlScriptGeneratorNew;
import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.platform.api.PlatformRegistry;
import com.quabevel.pro.platform.commonapi.CommonPlatformInstance;
import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.PlatformInstance;
import com.quabevel.pro.platform.commonapi.command.CommandInfo;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;
import com.quabevel.pro.platform.commonapi.tree.TreeNodeView;
import com.quabevel.pro.platform.commonapi.tree.TreeView;
import com.quabevel.pro.tracking.api.TrackingService;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import lombok.Value;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class DatabaseObjectActionApplicationServiceImpl implements DatabaseObjectActionApplicationService {

    /**
     * Format template; the %s receives the command name when no context could be built from the
     * arguments.
     */
    private static final String ERROR_INVALID_COMMAND = "Invalid arguments for the \"%s\" command.";
    private static final String EVENT_TYPE_GENERATE_PLATFORM_SQL = "GENERATE_PLATFORM_SQL";

    /**
     * Keys of the properties map sent with each tracking event: the command name, the platform id
     * and the distinct category ids.
     */
    private static final String PROPERTY_KEY_COMMAND = "command";
    private static final String PROPERTY_KEY_PLATFORM = "platform";
    private static final String PROPERTY_KEY_CATEGORIES = "categories";

    private final DbTreeService dbTreeService;
    private final DatabaseConnectionInfoApplicationService databaseConnectionInfoApplicationService;
    private final PlatformRegistry platformRegistry;
    private final ConnectionParametersMapper connectionParametersMapper;
    private final SqlScriptGenerator sqlScriptGenerator;
    private final SqlScriptGeneratorNew sqlScriptGeneratorNew;
    private final OperationFactory operationFactory;
    private final TrackingService trackingService;
    private final UserClientService userService;
    private final EventPublisher events;

    @Inject
    public DatabaseObjectActionApplicationServiceImpl(final DbTreeService dbTreeService,
            final DatabaseConnectionInfoApplicationService databaseConnectionInfoApplicationService,
            final PlatformRegistry platformRegistry, final ConnectionParametersMapper connectionParametersMapper,
            final SqlScriptGenerator sqlScriptGenerator, final SqlScriptGeneratorNew sqlScriptGeneratorNew,
            final OperationFactory operationFactory, final TrackingService trackingService,
            final EventPublisher events, final UserClientService userService) {
        this.dbTreeService = dbTreeService;
        this.databaseConnectionInfoApplicationService = databaseConnectionInfoApplicationService;
        this.platformRegistry = platformRegistry;
        this.connectionParametersMapper = connectionParametersMapper;
        this.sqlScriptGenerator = sqlScriptGenerator;
        this.sqlScriptGeneratorNew = sqlScriptGeneratorNew;
        this.operationFactory = operationFactory;
        this.trackingService = trackingService;
        this.userService = userService;
        this.events = events;
    }

    /**
     * Returns null, not an empty list, when the argument map is null or empty or has no connection
     * id, so callers must handle null. Node ids are converted with longValue before generation, so
     * a Double of 7.9 in the argument list becomes 7.
     */
    @Override
    public List<BasicOperation> executeNew(final String command, final Map<String, Object> arguments)
            throws SQLException {
        if ((arguments == null || arguments.isEmpty())) {
            return null;
        }

        BaseReadOnlyParameters commandArguments = new BaseReadOnlyParameters(arguments);
        Optional<String> connectionIdValue = commandArguments
                .getStringValue(ArgumentKey.CONNECTION_ID.getId(), ArgumentKey.CONNECTION_ID.getLabel());
        if (connectionIdValue.isEmpty()) {
            return null;
        }

        String connectionId = connectionIdValue.get();
        List<Long> nodeIds = commandArguments.getExistingNumberCollectionValue(ArgumentKey.NODE_IDS.getId(),
                ArgumentKey.NODE_IDS.getLabel()).stream().map(Number::longValue).toList();
        DatabaseConnectionInfoRepresentation connectionInfo = databaseConnectionInfoApplicationService
                .getExistingById(connectionId);
        PlatformInfo platformInfo = platformRegistry.getExistingById(connectionInfo.getPlatform());
        CommonPlatformInstance commonPlatformInstance = platformInfo
                .createPlatformInstance(connectionId, connectionParametersMapper.map(connectionInfo));
        // Only a full PlatformInstance can use the newer generator; any other
        // CommonPlatformInstance goes through execute, which parses the same arguments again and
        // looks up the connection and platform a second time.
        if (commonPlatformInstance instanceof PlatformInstance platformInstance) {
            List<ScriptsWithOverrides> scriptsWithOverrides = sqlScriptGeneratorNew
                    .generateSqlScripts(command, nodeIds, platformInstance);
            return createResponseObject(scriptsWithOverrides, command, connectionId);
        }

        return execute(command, arguments);
    }

    /**
     * Returns an empty list for commands SqlGenerationCommand does not support, before any
     * argument is read. Otherwise buildCommandContext throws if the arguments name no connection
     * or no node resolves to a SqlGenerator, so the context always holds at least one entity.
     */
    @Override
    public List<BasicOperation> execute(final String command, final Map<String, Object> arguments)
            throws SQLException {
        if (!SqlGenerationCommand.isSupported(command)) {
            return List.of();
        }

        var context = buildCommandContext(command, arguments);
        String connectionId = context.getConnectionId();
        CommonPlatformInstance platformInstance = context.getPlatformInstance();

        // Tracking and the reindex event come before script generation, so both are sent even if
        // loading entities or generating scripts fails later.
        track(command, platformInstance.getPlatformInfo().getPlatform(),
                context.getEntities());
        // Request reindexing of the connection's database objects
        events.publish(new DbObjectsIndexingEvent(connectionId));

        // For commands that need it, the platform fills in entities not yet loaded, with the
        // CommandInfo flag telling it whether the command is DDL. The list is widened to Object
        // for the call and cast back to SqlGenerator, so any returned item that is not a
        // SqlGenerator causes a ClassCastException.
        Collection<SqlGenerator> entities =
                SqlGenerationCommand.loadNotLoadedEntities(command)
                        ? context.getPlatformInstance()
                        .fillNotLoadedEntities(new CommandInfo(SqlGenerationCommand.isDdlCommand(command)),
                                context.getEntities()
                                        .stream()
                                        .map(Object.class::cast)
                                        .toList())
                        .stream()
                        .map(SqlGenerator.class::cast)
                        .toList()
                        : context.getEntities();

        List<ScriptsWithOverrides> scriptsWithOverrides;
        // The context list is never empty, so this branch is reached only when filling returned no
        // entities; one script holder built from an empty map, an empty list and the no-entities
        // message is passed on, so the caller still receives one operation.
        if (entities.isEmpty()) {
            scriptsWithOverrides = List.of(new ScriptsWithOverrides(
                    Map.of(), List.of(),
                    List.of(Messages.NO_EXISTING_ENTITIES_ARE_SELECTED)));
        } else {
            Map<SqlGenerator, List<ModelEntity>> byParent = groupByParent(entities);

            scriptsWithOverrides = sqlScriptGenerator
                    .generateSqlScripts(command, byParent, platformInstance);
        }

        return createResponseObject(scriptsWithOverrides, command, connectionId);
    }

    /**
     * Turns a null result from buildTreeContext into a QuabevelRuntimeException naming the
     * command, so execute never continues without a context.
     */
    private Context buildCommandContext(final String command,
            final Map<String, Object> arguments) {
        BaseReadOnlyParameters commandArguments = new BaseReadOnlyParameters(arguments);

        Context context = buildTreeContext(command, commandArguments);
        if (context != null) {
            return context;
        }

        throw new QuabevelRuntimeException(String.format(ERROR_INVALID_COMMAND, command));
    }

    /**
     * Returns null only for a missing or empty argument map or a missing connection id; the other
     * failures below throw instead.
     */
    private Context buildTreeContext(final String command,
            final BaseReadOnlyParameters arguments) {
        if (arguments == null || arguments.isEmpty()) {
            return null;
        }

        Optional<String> connectionIdValue = arguments
                .getStringValue(ArgumentKey.CONNECTION_ID.getId(), ArgumentKey.CONNECTION_ID.getLabel());
        if (connectionIdValue.isEmpty()) {
            return null;
        }

        String connectionId = connectionIdValue.get();

        Collection<Number> nodeIds = arguments.getExistingNumberCollectionValue(ArgumentKey.NODE_IDS.getId(),
                ArgumentKey.NODE_IDS.getLabel());

        // Node ids are resolved against the connection's persisted BROWSER tree; each id goes
        // through getExistingNodeView, and nodes whose value is not a SqlGenerator are skipped
        // without error.
        PersistedDbTreeView persistedDbTreeView = dbTreeService.getExistingByConnectionId(connectionId,
                DbTreeType.BROWSER);
        TreeView<Object, Long> persistedTreeView = persistedDbTreeView.getPersistedTreeView();

        ArrayList<SqlGenerator> entities = new ArrayList<>();

        for (Number nodeId : nodeIds) {
            TreeNodeView<Object, Long> nodeView = persistedTreeView.getExistingNodeView(nodeId.longValue());
            Object entity = nodeView.getValue();
            if (entity instanceof SqlGenerator) {
                entities.add((SqlGenerator) entity);
            }
        }

        // Throws when none of the selected nodes yields a SqlGenerator, so every returned context
        // has a non-empty entity list.
        if (entities.isEmpty()) {
            throw new QuabevelRuntimeException(com.quabevel.pro.platform.commonapi.Messages.emptyEntityList(command));
        }

        // The connection and platform are looked up only after the tree check, so a selection
        // without generators fails before any platform instance is created.
        DatabaseConnectionInfoRepresentation connectionInfo =
                databaseConnectionInfoApplicationService.getExistingById(connectionId);
        PlatformInfo platformInfo = platformRegistry.getExistingById(connectionInfo.getPlatform());
        CommonPlatformInstance platformInstance = platformInfo
                .createPlatformInstance(connectionId, connectionParametersMapper.map(connectionInfo));

        return new Context(command, connectionId, entities, platformInstance);
    }


    /**
     * Builds the generator input: each SqlRootSource is listed under the generator returned by
     * getSqlRoot, and any other entity becomes a key with an empty list. The LinkedHashMap keeps
     * keys in first-seen order and putIfAbsent keeps an existing list, so for [T, C1 rooted at T,
     * V, C2 rooted at T] the result is {T: [C1, C2], V: []}; with C1 ahead of T, T still maps to
     * [C1, C2].
     */
    private static Map<SqlGenerator, List<ModelEntity>> groupByParent(final Collection<SqlGenerator> entities) {
        Map<SqlGenerator, List<ModelEntity>> result = new LinkedHashMap<>();
        for (SqlGenerator entity : entities) {
            if (entity instanceof SqlRootSource) {
                addSqlRoot(result, entity);
            } else {
                result.putIfAbsent(entity, new ArrayList<>());
            }
        }
        return result;
    }

    /**
     * The root becomes a key even when it was not selected itself, and the source is appended to
     * its list, so one root collects every source that shares it.
     */
    private static void addSqlRoot(final Map<SqlGenerator, List<ModelEntity>> result,
            final SqlGenerator entity) {
        SqlRootSource rootSource = (SqlRootSource) entity;
        SqlGenerator root = rootSource.getSqlRoot();
        result.putIfAbsent(root, new ArrayList<>());
        result.get(root).add(rootSource);
    }


    /**
     * Delegates to OperationFactory, which throws for a command whose output target it does not
     * recognize.
     */
    private List<BasicOperation> createResponseObject(final List<ScriptsWithOverrides> scriptsWithOverrides,
            final String command,
            final String connectionId) {
        return operationFactory.getOperations(scriptsWithOverrides, command, connectionId);
    }

    /**
     * Sends one tracking event per execution with the current user's id. Category ids are made
     * distinct and sorted, so three entities of one category plus one of another give two entries;
     * a null entity collection is reported as an empty list.
     */
    private void track(String command, Platform platform, final Collection<SqlGenerator> entities) {
        String userId = userService.existingCurrentUserId();

        List<?> categoryList =
                entities == null ? List.of() : entities.stream().map(e -> e.getCategory().getId())
                        .distinct().sorted().toList();
        Map<String, Object> props = new HashMap<>();
        props.put(PROPERTY_KEY_COMMAND, command);
        props.put(PROPERTY_KEY_PLATFORM, platform.getId());
        props.put(PROPERTY_KEY_CATEGORIES, categoryList);


        trackingService.sendEvent(EVENT_TYPE_GENERATE_PLATFORM_SQL, userId, props);
    }

    @Value
    private static class Context {

        String command;
        String connectionId;
        Collection<SqlGenerator> entities;
        CommonPlatformInstance platformInstance;
    }
}
