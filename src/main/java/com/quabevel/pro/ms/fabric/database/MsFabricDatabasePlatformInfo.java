/*
 * Platform entry point for Fabric SQL Database. It receives scoped services through injection and
 * exposes the editor, the category tree and the paths. It also builds one platform instance per
 * connection. createPlatformInstance creates the instance with the shared reader and model builder
 * singletons, then creates a refresher from that instance and attaches it, so the instance always
 * exists before its refresher. Script runtime info and SQL generation reuse the Azure SQL and MS
 * SQL pieces, and data import uses the MS platform insert view.
 */
package com.quabevel.pro.ms.fabric.database;

import com.quabevel.amp.platformplugin.LegacyPlatformInstance;
import com.quabevel.pro.common.appinfo.api.ApplicationInfo;
import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.ms.base.AbstractMsPlatformInfo;
import com.quabevel.pro.ms.fabric.database.di.MsFabricDatabaseScope;
import com.quabevel.pro.ms.fabric.database.model.entities.builders.MsFabricDatabaseModelBuilder;
import com.quabevel.pro.ms.fabric.database.model.info.readers.MsFabricDatabaseMetadataReader;
import com.quabevel.pro.ms.fabric.database.model.view.MsFabricDatabaseViewBuilder;
import com.quabevel.pro.ms.sql.sqlscript.provider.MsSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.aginityscript.QuabevelScriptSupport;
import com.quabevel.pro.platform.commonapi.connection.CommandConnect;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.PlatformEventHandler;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionContext;
import com.quabevel.pro.platform.commonapi.connection.view.editor.ConnectionEditorView;
import com.quabevel.pro.platform.commonapi.dataimport.view.DataImportViewDefinition;
import com.quabevel.pro.platform.commonapi.dbtree.util.FqnPath;
import com.quabevel.pro.platform.commonapi.event.internal.PlatformEventSink;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.platform.commonapi.tree.TreeView;
import com.quabevel.pro.user.api.UserClientService;

import com.quabevel.pro.ms.base.datainsert.MsPlatformDataInsertView;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MsFabricDatabasePlatformInfo extends AbstractMsPlatformInfo {

    private final ConnectionEditorView connectionEditorView;
    /**
     * Fetched once in the constructor and handed to every platform instance created afterwards.
     */
    private final ApplicationInfo appInfo;
    /**
     * Supplies the current user id for the two-argument overload and is also passed into each
     * instance.
     */
    private final UserClientService userService;

    /**
     * Parameters marked MsFabricDatabaseScope receive this platform's own bindings, and the others
     * are shared services. The parent keeps the view builder, connection service, events, event
     * handler and SQL processor.
     */
    @Inject
    public MsFabricDatabasePlatformInfo(@MsFabricDatabaseScope final ConnectionService connectionService,
                                        final UserClientService userService,
                                        final ApplicationInfoService appInfoService,
                                        final PlatformEventSink events,
                                        @MsFabricDatabaseScope final PlatformEventHandler eventHandler,
                                        @MsFabricDatabaseScope final SqlProcessor sqlProcessor,
                                        final MsFabricDatabaseViewBuilder viewBuilder,
                                        @MsFabricDatabaseScope final ConnectionEditorView connectionEditorView) {
        super(viewBuilder, connectionService, events, eventHandler, sqlProcessor);
        this.userService = userService;
        this.appInfo = appInfoService.getInfo();
        this.connectionEditorView = connectionEditorView;
    }

    @Override
    public Platform getPlatform() {
        return MsFabricDatabasePlatform.MS_FABRIC_DATABASE;
    }

    @Override
    public ConnectionEditorView getConnectionEditorView() {
        return connectionEditorView;
    }

    @Override
    public LegacyPlatformInstance createPlatformInstance(final String connectionId,
                                                         final ConnectionParameters connectionParameters) {
        // Resolves the current user through existingCurrentUserId, then delegates to the
        // three-argument overload.
        return createPlatformInstance(connectionId, userService.existingCurrentUserId(), connectionParameters);
    }

    @Override
    public LegacyPlatformInstance createPlatformInstance(final String connectionId, final String userId,
                                                         final ConnectionParameters connectionParameters) {
        // viewBuilder is the inherited field. The constructor passes a MsFabricDatabaseViewBuilder
        // to the parent, which is the type this cast expects. The ConnectionContext ties the
        // instance to the given user and connection.
        final MsFabricDatabasePlatformInstance platformInstance =
                new MsFabricDatabasePlatformInstance(this, connectionParameters, COMMAND_HANDLER,
                        MsFabricDatabaseMetadataReader.READER, MsFabricDatabaseModelBuilder.BUILDER,
                        (MsFabricDatabaseViewBuilder) viewBuilder, events, connectionService,
                        appInfo, userService, new ConnectionContext(userId, connectionId));
        // The refresher is created through the instance and then set on it, so this step must come
        // after the instance is constructed; the same reader and builder singletons are passed
        // again.
        platformInstance.setRefresher(platformInstance.createRefresher(MsFabricDatabaseMetadataReader.READER,
                MsFabricDatabaseModelBuilder.BUILDER, viewBuilder));

        return platformInstance;
    }

    @Override
    public Collection<String> getOverridesToClearForCommand(final String commandKey, final CommandConnect connect) {
        // No connection overrides are cleared for any command; the returned set is empty and
        // immutable.
        return Set.of();
    }

    @Override
    public TreeView<EntityCategory, String> getCategoryTree() {
        return MsFabricDatabaseEntityCategories.CATEGORY_TREE;
    }

    @Override
    public Map<Integer, List<FqnPath>> getPathsByDotLevel() {
        return MsFabricDatabaseEntityCategories.PATHS_BY_DOT_LEVEL;
    }

    @Override
    public QuabevelScriptSupport.PlatformRuntimeInfo getRuntimeInfo() {
        // Reports the Azure SQL runtime names to script support.
        return new QuabevelScriptSupport.PlatformRuntimeInfo("AzureSQL", "azure_sql");
    }

    @Override
    public MsSqlGeneratorProvider getSqlGeneratorProvider() {
        // A new provider is created on every call.
        return new MsSqlGeneratorProvider();
    }

    @Override
    protected DataImportViewDefinition getDataImportViewDefinition() {
        // Builds a new insert view on each call and returns only its definition.
        return new MsPlatformDataInsertView().getDefinition();
    }
}
