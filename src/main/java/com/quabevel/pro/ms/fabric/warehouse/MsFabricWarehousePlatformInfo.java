/*
 * Describes the warehouse platform to the application and creates a platform instance for each
 * connection. Its collaborators arrive through injection, several qualified with
 * MsFabricWarehouseScope, and most go straight to the base class. Creating an instance wires the
 * shared metadata reader and model builder into both the instance and its refresher. It also
 * decides which overrides to clear for each connect command, and it serves the category tree and
 * paths from MsFabricWarehouseEntityCategories.
 */
package com.quabevel.pro.ms.fabric.warehouse;

import com.quabevel.amp.platformplugin.LegacyPlatformInstance;
import com.quabevel.pro.common.appinfo.api.ApplicationInfo;
import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.ms.base.AbstractMsPlatformInfo;
import com.quabevel.pro.ms.base.sqlscript.provider.MsPlatformSqlGeneratorProvider;
import com.quabevel.pro.ms.fabric.warehouse.di.MsFabricWarehouseScope;
import com.quabevel.pro.ms.fabric.warehouse.model.entities.builders.MsFabricWarehouseModelBuilder;
import com.quabevel.pro.ms.fabric.warehouse.model.info.readers.MsFabricWarehouseMetadataReader;
import com.quabevel.pro.ms.fabric.warehouse.model.view.MsFabricWarehouseViewBuilder;
import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.aginityscript.QuabevelScriptSupport;
import com.quabevel.pro.platform.commonapi.connection.CommandConnect;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.PlatformEventHandler;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionContext;
import com.quabevel.pro.platform.commonapi.connection.view.editor.ConnectionEditorView;
import com.quabevel.pro.platform.commonapi.dbtree.util.FqnPath;
import com.quabevel.pro.platform.commonapi.event.internal.PlatformEventSink;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.platform.commonapi.tree.TreeView;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.quabevel.pro.ms.fabric.warehouse.MsFabricWarehousePlatform.MS_FABRIC_WAREHOUSE;

public class MsFabricWarehousePlatformInfo extends AbstractMsPlatformInfo {
    /**
     * Scoped editor view that is injected once and returned as is by getConnectionEditorView.
     */
    private final ConnectionEditorView connectionEditorView;
    /**
     * Captured once in the constructor from appInfoService.getInfo() and handed to every instance
     * created afterwards.
     */
    private final ApplicationInfo appInfo;
    private final UserClientService userService;

    @Inject
    public MsFabricWarehousePlatformInfo(@MsFabricWarehouseScope final ConnectionService connectionService, final UserClientService userService,
                                         final ApplicationInfoService appInfoService, final PlatformEventSink events,
                                         @MsFabricWarehouseScope final PlatformEventHandler eventHandler,
                                         @MsFabricWarehouseScope final SqlProcessor sqlProcessor,
                                         final MsFabricWarehouseViewBuilder viewBuilder,
                                         @MsFabricWarehouseScope
                                         final ConnectionEditorView connectionEditorView
    ) {
        super(viewBuilder, connectionService, events, eventHandler, sqlProcessor);
        this.userService = userService;
        this.appInfo = appInfoService.getInfo();
        this.connectionEditorView = connectionEditorView;
    }

    @Override
    public Platform getPlatform() {
        return MS_FABRIC_WAREHOUSE;
    }

    @Override
    public ConnectionEditorView getConnectionEditorView() {
        return connectionEditorView;
    }

    @Override
    public LegacyPlatformInstance createPlatformInstance(final String connectionId, final ConnectionParameters connectionParameters) {
        // Fills in the user id from userService.existingCurrentUserId() and delegates to the
        // three-argument overload, so both paths build instances the same way.
        return createPlatformInstance(connectionId, userService.existingCurrentUserId(), connectionParameters);
    }

    @Override
    public LegacyPlatformInstance createPlatformInstance(final String connectionId, final String userId,
                                                         final ConnectionParameters connectionParameters) {
        // The cast of the inherited viewBuilder relies on the MsFabricWarehouseViewBuilder passed
        // to the base constructor; the user and connection ids are bundled into a new
        // ConnectionContext for this instance.
        final MsFabricWarehousePlatformInstance platformInstance = new MsFabricWarehousePlatformInstance(this, connectionParameters, COMMAND_HANDLER,
                MsFabricWarehouseMetadataReader.READER, MsFabricWarehouseModelBuilder.BUILDER,
                (MsFabricWarehouseViewBuilder) viewBuilder, events, connectionService, new ConnectionContext(userId, connectionId), appInfo,
                userService);
        // The instance creates its own refresher, so the instance must exist first; the refresher
        // is set before the instance is returned, so callers never receive an instance without
        // one.
        platformInstance.setRefresher(
                platformInstance.createRefresher(MsFabricWarehouseMetadataReader.READER, MsFabricWarehouseModelBuilder.BUILDER, viewBuilder));
        return platformInstance;
    }

    @Override
    public Collection<String> getOverridesToClearForCommand(final String commandKey, final CommandConnect connect) {
        // This switch expression has no default, so it must cover every CommandConnect constant;
        // on a retry after an error no overrides are cleared.
        return switch (connect) {
            case FIRST_CONNECT -> getOverridesToClearForFirstConnect(commandKey);
            case RETRY_ON_ERROR -> Set.of();
        };
    }

    @Override
    public TreeView<EntityCategory, String> getCategoryTree() {
        return MsFabricWarehouseEntityCategories.CATEGORY_TREE;
    }

    @Override
    public Map<Integer, List<FqnPath>> getPathsByDotLevel() {
        return MsFabricWarehouseEntityCategories.PATHS_BY_DOT_LEVEL;
    }

    @Override
    public QuabevelScriptSupport.PlatformRuntimeInfo getRuntimeInfo() {
        // Reuses the Azure Synapse runtime info
        return new QuabevelScriptSupport.PlatformRuntimeInfo("AzureSynapse", "azure_synapse");
    }

    @Override
    public MsPlatformSqlGeneratorProvider getSqlGeneratorProvider() {
        // A new provider is created on every call rather than cached.
        return new MsPlatformSqlGeneratorProvider();
    }

    private static Collection<String> getOverridesToClearForFirstConnect(final String commandKey) {
        return switch (commandKey) {
            // For a first connect, get_databases clears the root category's override and
            // get_schemas clears none; any other key throws IllegalArgumentException, so
            // get_tables, for example, would throw.
            case "get_databases" -> Set.of(ROOT_ENTITY_CATEGORY.getOverrideName());
            case "get_schemas" -> Set.of();
            default -> throw new IllegalArgumentException("");
        };
    }
}
