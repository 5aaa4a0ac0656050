/*
 * Entry point for the Azure SQL Database platform. It wires injected services into per-connection
 * platform instances and exposes the platform's category tree, path lookup, runtime names and SQL
 * generator provider. createPlatformInstance builds an MsDatabasePlatformInstance from shared
 * static metadata reader and model builder singletons, then attaches a refresher created by that
 * instance. The rules for clearing cached overrides decide what a connect command resets.
 */
package com.quabevel.pro.ms.database;

import com.quabevel.amp.platformplugin.LegacyPlatformInstance;
import com.quabevel.pro.common.appinfo.api.ApplicationInfo;
import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.ms.base.AbstractMsPlatformInfo;
import com.quabevel.pro.ms.database.di.MsDatabaseScope;
import com.quabevel.pro.ms.database.model.entities.builders.MsDatabaseModelBuilder;
import com.quabevel.pro.ms.database.model.info.readers.MsDatabaseMetadataReader;
import com.quabevel.pro.ms.database.model.view.MsDatabaseViewBuilder;
import com.quabevel.pro.ms.sql.sqlscript.provider.MsSqlGeneratorProvider;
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

public class MsDatabasePlatformInfo extends AbstractMsPlatformInfo {
    private final ConnectionEditorView connectionEditorView;
    private final ApplicationInfo appInfo;
    private final UserClientService userService;

    @Inject
    public MsDatabasePlatformInfo(
            final @MsDatabaseScope ConnectionService connectionService,
            final UserClientService userService,
            final ApplicationInfoService appInfoService,
            final PlatformEventSink events,
            final @MsDatabaseScope PlatformEventHandler eventHandler,
            final @MsDatabaseScope SqlProcessor sqlProcessor,
            final MsDatabaseViewBuilder viewBuilder,
            final @MsDatabaseScope ConnectionEditorView connectionEditorView
    ) {
        super(viewBuilder, connectionService, events, eventHandler, sqlProcessor);
        this.userService = userService;
        // The application info is read once at construction and shared by every platform instance
        // created later.
        this.appInfo = appInfoService.getInfo();
        this.connectionEditorView = connectionEditorView;
    }

    @Override
    public Platform getPlatform() {
        return MsDatabasePlatform.MS_AZURE_SQL_DATABASE;
    }

    @Override
    public ConnectionEditorView getConnectionEditorView() {
        return connectionEditorView;
    }

    @Override
    public LegacyPlatformInstance createPlatformInstance(final String connectionId, final ConnectionParameters connectionParameters) {
        // With no user given, the current user is used. existingCurrentUserId is expected to
        // supply one.
        return createPlatformInstance(connectionId, userService.existingCurrentUserId(), connectionParameters);
    }

    @Override
    public LegacyPlatformInstance createPlatformInstance(final String connectionId, final String userId, final ConnectionParameters connectionParameters) {
        // The inherited viewBuilder is cast to MsDatabaseViewBuilder, which is the type this
        // constructor receives. The ConnectionContext ties the instance to the user and the
        // connection.
        final var platformInstance = new MsDatabasePlatformInstance(
                this, connectionParameters,
                COMMAND_HANDLER,
                MsDatabaseMetadataReader.READER, MsDatabaseModelBuilder.BUILDER,
                (MsDatabaseViewBuilder) viewBuilder,
                events, connectionService, appInfo, userService,
                new ConnectionContext(userId, connectionId)
        );

        // The refresher can only be set after the instance exists, because the instance creates
        // it. It uses the same reader, model builder and view builder as the instance.
        platformInstance.setRefresher(platformInstance.createRefresher(MsDatabaseMetadataReader.READER,
                MsDatabaseModelBuilder.BUILDER, viewBuilder));
        return platformInstance;
    }

    @Override
    public Collection<String> getOverridesToClearForCommand(final String commandKey, final CommandConnect connect) {
        // The switch covers both connect modes without a default. A retry after an error clears no
        // overrides.
        return switch (connect) {
            case FIRST_CONNECT -> getOverridesToClearForFirstConnect(commandKey);
            case RETRY_ON_ERROR -> Set.of();
        };
    }

    @Override
    public TreeView<EntityCategory, String> getCategoryTree() {
        return MsDatabaseEntityCategories.CATEGORY_TREE;
    }

    @Override
    public Map<Integer, List<FqnPath>> getPathsByDotLevel() {
        return MsDatabaseEntityCategories.PATHS_BY_DOT_LEVEL;
    }

    @Override
    public QuabevelScriptSupport.PlatformRuntimeInfo getRuntimeInfo() {
        // Supplies the platform's runtime name pair, "AzureSQL" and "azure_sql", to script
        // support.
        return new QuabevelScriptSupport.PlatformRuntimeInfo("AzureSQL", "azure_sql");
    }

    @Override
    public MsSqlGeneratorProvider getSqlGeneratorProvider() {
        // Returns a new MsSqlGeneratorProvider on every call.
        return new MsSqlGeneratorProvider();
    }

    /**
     * On first connect, "get_schemas" clears nothing and "get_databases" clears the root
     * category's override. Any other command key throws IllegalArgumentException with an empty
     * message.
     */
    private static Collection<String> getOverridesToClearForFirstConnect(final String commandKey) {
        return switch (commandKey) {
            case "get_schemas" -> Set.of();
            case "get_databases" -> Set.of(ROOT_ENTITY_CATEGORY.getOverrideName());
            default -> throw new IllegalArgumentException("");
        };
    }
}
