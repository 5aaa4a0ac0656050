/*
 * Describes the generic platform to the rest of the application: its fixed identity, category
 * tree, capabilities and security parameters. It also acts as a factory for
 * GenericJdbcPlatformInstance objects, wired with injected services and shared static readers and
 * builders. Its platform-wide root category is UNKNOWN. The real root for a connection comes from
 * getPathToIndex, which asks GenericConnectionService for fully extended connection info and turns
 * the detected root and next-to-root names into a path.
 */
package com.quabevel.pro.generic;

import com.quabevel.amp.platformplugin.LegacyPlatformInstance;
import com.quabevel.pro.generic.command.GenericCommandHandler;
import com.quabevel.pro.generic.di.GenericScope;
import com.quabevel.pro.generic.jdbc.GenericConnectionInfo;
import com.quabevel.pro.generic.jdbc.GenericJdbcPlatformInstance;
import com.quabevel.pro.generic.model.entity.builder.GenericModelBuilder;
import com.quabevel.pro.generic.model.info.reader.GenericMetadataReader;
import com.quabevel.pro.generic.model.info.reader.GenericTableContentMetadataReader;
import com.quabevel.pro.generic.model.view.GenericViewBuilder;
import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.RootEntityCategory;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformCapabilities;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformDateTimeFormatDefinition;
import com.quabevel.pro.platform.commonapi.capabilities.csl.CslCapabilities;
import com.quabevel.pro.platform.commonapi.capabilities.explain.ExplainCapabilities;
import com.quabevel.pro.platform.commonapi.capabilities.scheduling.SchedulingCapabilities;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.quabevel.pro.platform.commonapi.connection.CommandConnect;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.PlatformEventHandler;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionContext;
import com.quabevel.pro.platform.commonapi.connection.view.editor.ConnectionEditorView;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.BulkLoadCapabilities;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.DataInsertCapabilities;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypesDescriptor;
import com.quabevel.pro.platform.commonapi.dbtree.util.FqnPath;
import com.quabevel.pro.platform.commonapi.event.internal.PlatformEventSink;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlKeywordProvider;
import com.quabevel.pro.platform.commonapi.tree.TreeView;
import com.quabevel.pro.platform.commonapi.util.CategoryAndName;
import com.quabevel.pro.platform.gsqlwrapper.api.GSqlKeywordProvider;
import com.quabevel.pro.platform.gsqlwrapper.api.PlatformDb;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class GenericPlatformInfo implements PlatformInfo {
    /**
     * Every generic connection uses the ANSI keyword set.
     */
    public static final SqlKeywordProvider SQL_KEYWORD_PROVIDER =
      new GSqlKeywordProvider(PlatformDb.ANSI);

    /**
     * Per-connection roots are set on GenericConnectionInfo when a connection is inspected; this
     * platform-wide value stays UNKNOWN.
     */
    public static final RootEntityCategory ROOT_ENTITY_CATEGORY = RootEntityCategory.UNKNOWN;

    /**
     * The command handler, readers and model builder below are single static instances passed to
     * every platform instance this class creates.
     */
    private static final CommandHandler COMMAND_HANDLER = new GenericCommandHandler();

    private static final GenericMetadataReader METADATA_READER = new GenericMetadataReader();
    private static final GenericTableContentMetadataReader TABLE_CONTENT_METADATA_READER = new GenericTableContentMetadataReader();

    private static final GenericModelBuilder MODEL_BUILDER = new GenericModelBuilder();

    private final GenericConnectionService connectionService;
    private final UserClientService userService;
    private final PlatformEventSink events;
    private final PlatformEventHandler eventHandler;
    private final GenericSqlProcessor sqlProcessor;
    private final GenericViewBuilder viewBuilder;
    private final ConnectionEditorView connectionEditorView;

    @Inject
    public GenericPlatformInfo(
      final GenericConnectionService connectionService,
      final UserClientService userService,
      final PlatformEventSink events,
      final @GenericScope PlatformEventHandler eventHandler,
      final GenericSqlProcessor sqlProcessor,
      final GenericViewBuilder viewBuilder,
      final @GenericScope ConnectionEditorView connectionEditorView
    ) {
        this.connectionService = connectionService;
        this.userService = userService;
        this.events = events;
        this.eventHandler = eventHandler;
        this.sqlProcessor = sqlProcessor;
        this.viewBuilder = viewBuilder;
        this.connectionEditorView = connectionEditorView;
    }

    @Override
    public Platform getPlatform() {
        return GenericPlatform.GENERIC;
    }

    @Override
    public RootEntityCategory getRootEntityCategory() {
        return ROOT_ENTITY_CATEGORY;
    }

    @Override
    public Optional<RootEntityCategory> getNextToRootOverride() {
        return Optional.empty();
    }

    @Override
    public TreeView<EntityCategory, String> getCategoryTree() {
        // Always the full tree, even for drivers whose connections were detected as database-only
        // or schema-only.
        return GenericEntityCategories.CATEGORY_TREE;
    }

    @Override
    public Map<Integer, List<FqnPath>> getPathsByDotLevel() {
        return GenericEntityCategories.PATHS_BY_DOT_LEVEL;
    }

    @Override
    public String getDefaultRootEntityName() {
        return "";
    }

    @Override
    public Optional<String> getNextToRootOverrideDefaultName() {
        return Optional.empty();
    }

    @Override
    public PlatformTypesDescriptor getTypesDescriptor() {
        // An empty descriptor, so getCapabilities reports no supported types and no date-time
        // terms.
        return PlatformTypesDescriptor.empty();
    }

    @Override
    public LegacyPlatformInstance createPlatformInstance(
      final String connectionId,
      final ConnectionParameters connectionParameters
    ) {
        // Delegates using the id of the current user, taken from userService.
        return createPlatformInstance(
          connectionId,
          userService.existingCurrentUserId(),
          connectionParameters
        );
    }

    @Override
    public LegacyPlatformInstance createPlatformInstance(
      final String connectionId,
      final String userId,
      final ConnectionParameters connectionParameters
    ) {
        // Each call builds a new instance. Per-instance state is the parameters and a
        // ConnectionContext of user id and connection id, while the handler, readers and model
        // builder are shared.
        return new GenericJdbcPlatformInstance(
          this,
          connectionParameters,
          COMMAND_HANDLER,
          METADATA_READER,
          TABLE_CONTENT_METADATA_READER,
          MODEL_BUILDER,
          viewBuilder,
          events,
          connectionService,
          userService,
          new ConnectionContext(userId, connectionId)
        );
    }

    /**
     * No overrides are required for a generic connection, and none are cleared before any command.
     */
    @Override
    public java.util.Collection<String> getRequiredOverrides() {
        return Set.of();
    }

    @Override
    public Collection<String> getOverridesToClearForCommand(
      final String commandKey,
      final CommandConnect connect
    ) {
        return Set.of();
    }

    /**
     * Generic connections use a user name and password; the password also feeds the cache checks
     * in GenericConnectionService.
     */
    @Override
    public SecurityParameters getSecurityParameters() {
        return SecurityParameters.USER_AND_PASSWORD;
    }

    @Override
    public PlatformCapabilities getCapabilities() {
        // A new PlatformCapabilities is built on every call, with types and date-time terms from
        // the empty descriptor and no extra date-time formats.
        final PlatformTypesDescriptor typesDescriptor = getTypesDescriptor();
        return new PlatformCapabilities(
          BulkLoadCapabilities.DEFAULT,
          DataInsertCapabilities.DEFAULT,
          typesDescriptor.supportedTypes(),
          new PlatformDateTimeFormatDefinition(typesDescriptor.supportedDateTimeTerms(), List.of()),
          Set.of(),
          Set.of(),
          new CslCapabilities(false),
          ExplainCapabilities.DEFAULT,
          new SchedulingCapabilities(true)
        );
    }

    /**
     * Opens a connection when no matching fully extended info is cached, so this can throw
     * QuabevelRuntimeException. Example: a connection reporting catalog "sales" and schema
     * "public" yields root "sales" followed by next-to-root "public". With only a schema, the path
     * has one element.
     */
    @Override
    public List<CategoryAndName> getPathToIndex(
      final String connectionId,
      final ConnectionParameters connectionParameters,
      final Map<String, Object> sessionOverrides
    ) {
        final GenericConnectionInfo fullConnectionInfo =
                connectionService.createFullConnectionInfo(
                        connectionId,
                        connectionParameters,
                        sessionOverrides
                );

        final ArrayList<CategoryAndName> result = new ArrayList<>();

        // Set from the detected catalog or schema when either was found.
        final RootEntityCategory rootEntityCategory = fullConnectionInfo.getRootEntityCategory();

        // The name is read back from the parameters under the root's override name, where
        // detection stored it.
        final Optional<String> rootName =
                fullConnectionInfo
                        .getConnectionParameters()
                        .getStringValue(
                                rootEntityCategory.getOverrideName(),
                                rootEntityCategory.getEntityCategory().getName()
                        );

        // root entity
        if(rootName.isEmpty()) {
            // Without a root name nothing is indexed, even if a next-to-root name exists.
            return List.of();
        }
        else {
            result.add(new CategoryAndName(rootEntityCategory.getEntityCategory(), rootName.get()));

            // Present only when both a database and a schema were detected; a missing name leaves
            // the path at one element.
            fullConnectionInfo.getNextToRootEntityCategory().ifPresent(nextCategory -> {

                final Optional<String> nextToRootName =
                        fullConnectionInfo
                                .getConnectionParameters()
                                .getStringValue(
                                        nextCategory.getOverrideName(),
                                        nextCategory.getEntityCategory().getName()
                                );

                if(!nextToRootName.isEmpty()) {
                    result.add(new CategoryAndName(nextCategory.getEntityCategory(), nextToRootName.get()));
                }
            });
        }

        return result;
    }

    public GenericConnectionService getConnectionService() {
        return connectionService;
    }

    public UserClientService getUserService() {
        return userService;
    }

    public PlatformEventSink getEvents() {
        return events;
    }

    @Override
    public PlatformEventHandler getEventHandler() {
        return eventHandler;
    }

    @Override
    public GenericSqlProcessor getSqlProcessor() {
        return sqlProcessor;
    }

    public GenericViewBuilder getViewBuilder() {
        return viewBuilder;
    }

    @Override
    public ConnectionEditorView getConnectionEditorView() {
        return connectionEditorView;
    }
}
