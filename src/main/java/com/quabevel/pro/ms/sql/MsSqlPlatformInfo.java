/*
 * Acts as the injectable entry point for the SQL Server platform. It collects the scoped
 * connection, event, SQL-processing and editor services and hands most of them to the shared MS
 * base. It creates one MsSqlPlatformInstance for each connection and attaches a refresher to it.
 * It also answers questions about the static category tree, the overrides to clear when a command
 * is retried, and the script runtime identifiers.
 */
package com.quabevel.pro.ms.sql;

import com.quabevel.amp.platformplugin.LegacyPlatformInstance;
import com.quabevel.pro.ms.base.AbstractMsPlatformInfo;
import com.quabevel.pro.ms.sql.di.MsSqlScope;
import com.quabevel.pro.ms.sql.model.entities.builders.MsSqlModelBuilder;
import com.quabevel.pro.ms.sql.model.info.readers.MsSqlMetadataReader;
import com.quabevel.pro.ms.sql.model.view.MsSqlViewBuilder;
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

/**
 * One instance serves all connections, so every field here is shared by the platform instances it
 * creates.
 */
public class MsSqlPlatformInfo extends AbstractMsPlatformInfo {
    private final ConnectionEditorView msSqlConnectionEditorView;

    protected final UserClientService userService;

    @Inject
    public MsSqlPlatformInfo(@MsSqlScope final ConnectionService connectionService,
                             final PlatformEventSink events,
                             final UserClientService userService,
                             @MsSqlScope final PlatformEventHandler evenHandler,
                             @MsSqlScope final SqlProcessor sqlProcessor,
                             final MsSqlViewBuilder viewBuilder,
                             @MsSqlScope final ConnectionEditorView connectionEditorView) {
        // The view builder is declared as MsSqlViewBuilder here and passed to the base class,
        // which the downcast in createPlatformInstance relies on.
        super(viewBuilder, connectionService, events, evenHandler, sqlProcessor);
        this.userService = userService;
        this.msSqlConnectionEditorView = connectionEditorView;
    }

    @Override
    public Platform getPlatform() {
        return MsSqlPlatform.MS_SQL;
    }

    @Override
    public ConnectionEditorView getConnectionEditorView() {
        return msSqlConnectionEditorView;
    }

    @Override
    public LegacyPlatformInstance createPlatformInstance(final String connectionId, final ConnectionParameters connectionParameters) {
        // Resolves the current user through the user service, then follows the same path as the
        // explicit-user overload.
        return createPlatformInstance(connectionId, this.userService.existingCurrentUserId(), connectionParameters);
    }

    @Override
    public LegacyPlatformInstance createPlatformInstance(final String connectionId, final String userId, final ConnectionParameters connectionParameters) {
        // Uses the shared COMMAND_HANDLER and the singleton reader and model builder, and scopes
        // the instance to this user and connection through the ConnectionContext. The cast throws
        // ClassCastException if the inherited view builder is not an MsSqlViewBuilder.
        final var platformInstance = new MsSqlPlatformInstance(this, connectionParameters, COMMAND_HANDLER, MsSqlMetadataReader.READER, MsSqlModelBuilder.BUILDER,
                (MsSqlViewBuilder) viewBuilder, events, connectionService, new ConnectionContext(userId, connectionId), userService);
        // The refresher is attached after construction because createRefresher passes the new
        // instance itself into MsSqlRefresher.
        platformInstance.setRefresher(platformInstance.createRefresher(MsSqlMetadataReader.READER, MsSqlModelBuilder.BUILDER, viewBuilder));
        return platformInstance;
    }

    @Override
    public Collection<String> getOverridesToClearForCommand(final String commandName, final CommandConnect executionMode) {
        // The switch expression covers every CommandConnect value, and a null mode throws
        // NullPointerException. A first connect never clears overrides.
        return switch (executionMode) {
            case FIRST_CONNECT -> Set.of();
            case RETRY_ON_ERROR -> getOverridesToClearForRetryOnError(commandName);
        };
    }

    /**
     * Example: a retry of "get_databases" clears the root category's override, while "get_schemas"
     * clears nothing. A null command name throws NullPointerException from the string switch.
     */
    private static Collection<String> getOverridesToClearForRetryOnError(final String commandName) {
        switch (commandName) {
            case "get_schemas":
                return Set.of();
            case "get_databases":
                return Set.of(ROOT_ENTITY_CATEGORY.getOverrideName());
            default:
                // Any command name not listed above throws IllegalArgumentException, so a new
                // retryable command needs a case here.
                throw new IllegalArgumentException("");
        }
    }

    @Override
    public TreeView<EntityCategory, String> getCategoryTree() {
        return MsSqlEntityCategories.CATEGORY_TREE;
    }

    @Override
    public Map<Integer, List<FqnPath>> getPathsByDotLevel() {
        return MsSqlEntityCategories.PATHS_BY_DOT_LEVEL;
    }

    @Override
    public MsSqlGeneratorProvider getSqlGeneratorProvider() {
        // Returns a new provider on every call, not a shared one.
        return new MsSqlGeneratorProvider();
    }

    @Override
    public QuabevelScriptSupport.PlatformRuntimeInfo getRuntimeInfo() {
        // A fixed pair of runtime identifiers for SQL Server scripts.
        return new QuabevelScriptSupport.PlatformRuntimeInfo("SQLServer", "sql_server");
    }
}
