/*
 * Supplies the Teradata-specific answers that the generic platform layer asks for: the entity
 * category tree and root, connection security and editor, type mapping and limits, capabilities,
 * and the QuabevelScript helpers. Static descriptors (limits, types, date-time) are built once and
 * shared by every caller, while capabilities, SQL generator providers, table column providers and
 * entity creators are built anew on each call. Injected services are kept in fields, and the ones
 * a connection needs are handed to each TeradataPlatformInstance that createPlatformInstance
 * builds, together with a new ConnectionContext for that user and connection.
 */
package com.quabevel.pro.platform.teradata.core;

import com.quabevel.pro.platform.api.background.PlatformBackgroundTaskService;
import com.quabevel.pro.platform.api.dbtree.cache.ConnectionContextCacheRepository;
import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.PlatformLimits;
import com.quabevel.pro.platform.commonapi.PlatformSchemaHelper;
import com.quabevel.pro.platform.commonapi.RootEntityCategory;
import com.quabevel.pro.platform.commonapi.aginityscript.QuabevelScriptBlockBracket;
import com.quabevel.pro.platform.commonapi.aginityscript.QuabevelScriptSupport;
import com.quabevel.pro.platform.commonapi.aginityscript.EntityCreator;
import com.quabevel.pro.platform.commonapi.aginityscript.TableColumnsProvider;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformCapabilities;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformDateTimeFormatDefinition;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformFeatures;
import com.quabevel.pro.platform.commonapi.capabilities.explain.ExplainCapabilities;
import com.quabevel.pro.platform.commonapi.connection.CommandConnect;
import com.quabevel.pro.platform.commonapi.connection.CommonParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.PlatformEventHandler;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionContext;
import com.quabevel.pro.platform.commonapi.connection.view.editor.ConnectionEditorView;
import com.quabevel.pro.platform.commonapi.dataimport.ExistingTableAction;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.BulkLoadCapabilities;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.DataInsertCapabilities;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeChecker;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypeConverter;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypesDescriptor;
import com.quabevel.pro.platform.commonapi.dbtree.util.FqnPath;
import com.quabevel.pro.platform.commonapi.event.internal.PlatformEventSink;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.metadata.QuerySingleResultRowsProvider;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.platform.commonapi.tree.TreeView;
import com.quabevel.pro.platform.commonapi.util.CategoryAndName;
import com.quabevel.pro.platform.teradata.core.aginityscript.TeradataQuabevelScriptSqlGeneratorProvider;
import com.quabevel.pro.platform.teradata.core.aginityscript.TeradataEntityCreator;
import com.quabevel.pro.platform.teradata.core.aginityscript.TeradataTableColumnsProvider;
import com.quabevel.pro.platform.teradata.core.command.handler.TeradataCommandHandler;
import com.quabevel.pro.platform.teradata.core.dataimport.datainsert.view.TeradataDataInsertView;
import com.quabevel.pro.platform.teradata.core.datatype.TeradataDataTypeChecker;
import com.quabevel.pro.platform.teradata.core.datatype.TeradataDataTypes;
import com.quabevel.pro.platform.teradata.core.datatype.descriptor.TeradataDateTimeDescriptor;
import com.quabevel.pro.platform.teradata.core.dbtree.TeradataViewBuilder;
import com.quabevel.pro.platform.teradata.di.TeradataScope;
import com.quabevel.pro.preference.api.PreferenceService;
import com.quabevel.pro.processor.api.FileType;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.sql.SQLException;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Describes the Teradata platform: its type mapping, limits, capabilities and connection handling.
 * It also serves as the schema helper and QuabevelScript support for this platform, and creates one
 * platform instance per connection.
 */
public class TeradataPlatformInfo implements PlatformInfo, PlatformSchemaHelper, QuabevelScriptSupport {
    /**
     * Public so other Teradata code can refer to the root level; getRootEntityCategory returns it,
     * and getPathToIndex uses its entity category for the fallback path.
     */
    public static final RootEntityCategory ROOT_ENTITY_CATEGORY = RootEntityCategory.DATABASE;

    private static final int MAX_TABLE_NAME_LENGTH = 128;
    /**
     * Only the table name length is set here, so every other limit keeps whatever the builder
     * gives by default.
     */
    private static final PlatformLimits LIMITS = PlatformLimits.builder()
            .maxTableNameLength(MAX_TABLE_NAME_LENGTH)
            .build();
    /**
     * Shared by TYPES_DESCRIPTOR and by the date-time format definition in getCapabilities, whose
     * examples come from the same descriptor class.
     */
    private static final TeradataDateTimeDescriptor DEFAULT_DATETIME_DESCRIPTOR = new TeradataDateTimeDescriptor();
    /**
     * Built once at class load and returned by getTypesDescriptor; getCapabilities also reads its
     * supported types and date-time terms from it, so both views of the types stay in step.
     */
    private static final PlatformTypesDescriptor TYPES_DESCRIPTOR = new PlatformTypesDescriptor(DEFAULT_DATETIME_DESCRIPTOR,
            TeradataDataTypes.PLATFORM_TYPE_REPRESENTATIONS,
            PlatformTypeConverter.of(
                    TeradataDataTypes.INTEGER,
                    TeradataDataTypes.BIGINT,
                    TeradataDataTypes.FLOAT,
                    null,
                    TeradataDataTypes.DECIMAL,
                    TeradataDataTypes.DATE,
                    TeradataDataTypes.TIME,
                    TeradataDataTypes.TIMESTAMP,
                    TeradataDataTypes.TIMESTAMP_WITH_TIME_ZONE,
                    TeradataDataTypes.VARCHAR,
                    TeradataDataTypes.PLATFORM_TYPE_REPRESENTATIONS,
                    TeradataDataTypes.PRIMITIVE_DATA_TYPES));

    /**
     * Seven of these fields (connectionService, commandHandler, viewBuilder, the cache repository,
     * preferences, events and the background task service) are passed on unchanged to each
     * platform instance. The rest are returned by getters or, for userService, used to find the
     * current user.
     */
    private final ConnectionService connectionService;
    private final UserClientService userService;
    private final TeradataCommandHandler commandHandler;
    private final ConnectionEditorView connectionEditorView;
    private final PlatformEventHandler eventHandler;
    private final SqlProcessor sqlProcessor;
    private final TeradataViewBuilder viewBuilder;
    private final ConnectionContextCacheRepository connectionContextCacheRepository;
    private final PreferenceService preferenceService;
    private final PlatformEventSink events;
    private final PlatformBackgroundTaskService platformBackgroundTaskService;

    @Inject
    public TeradataPlatformInfo(
            @TeradataScope ConnectionService connectionService,
            UserClientService userService,
            TeradataCommandHandler commandHandler,
            @TeradataScope ConnectionEditorView connectionEditor,
            @TeradataScope PlatformEventHandler eventHandler,
            @TeradataScope SqlProcessor sqlProcessor,
            TeradataViewBuilder viewBuilder,
            ConnectionContextCacheRepository connectionContextCacheRepository,
            PreferenceService preferenceService,
            PlatformEventSink events,
            PlatformBackgroundTaskService platformBackgroundTaskService) {
        this.connectionService = connectionService;
        this.userService = userService;
        this.commandHandler = commandHandler;
        this.connectionEditorView = connectionEditor;
        this.eventHandler = eventHandler;
        this.sqlProcessor = sqlProcessor;
        this.viewBuilder = viewBuilder;
        this.connectionContextCacheRepository = connectionContextCacheRepository;
        this.preferenceService = preferenceService;
        this.events = events;
        this.platformBackgroundTaskService = platformBackgroundTaskService;
    }

    @Override
    public Platform getPlatform() {
        return TeradataPlatform.TERADATA;
    }

    @Override
    public RootEntityCategory getRootEntityCategory() {
        return ROOT_ENTITY_CATEGORY;
    }

    /**
     * An empty result means no level is inserted between the database root and its children.
     */
    @Override
    public Optional<RootEntityCategory> getNextToRootOverride() {
        return Optional.empty();
    }

    @Override
    public TreeView<EntityCategory, String> getCategoryTree() {
        return TeradataEntityCategories.CATEGORY_TREE;
    }

    @Override
    public Map<Integer, List<FqnPath>> getPathsByDotLevel() {
        return TeradataEntityCategories.PATHS_BY_DOT_LEVEL;
    }

    /**
     * The empty name also appears in the fallback path built by getPathToIndex.
     */
    @Override
    public String getDefaultRootEntityName() {
        return "";
    }

    @Override
    public List<CategoryAndName> getPathToIndex(
            String connectionId,
            ConnectionParameters connectionParameters,
            Map<String, Object> sessionOverrides) {
        // The inherited default computes the path first, and this method keeps its result whenever
        // that result holds at least one element.
        var indexPath = PlatformInfo.super.getPathToIndex(
                connectionId,
                connectionParameters,
                sessionOverrides);
        if (!indexPath.isEmpty()) {
            return indexPath;
        }
        // When the default gives an empty list, the path falls back to a single step: the root
        // database category with an empty name, matching getDefaultRootEntityName.
        return List.of(new CategoryAndName(ROOT_ENTITY_CATEGORY.getEntityCategory(), ""));
    }

    @Override
    public Optional<String> getNextToRootOverrideDefaultName() {
        return Optional.empty();
    }

    /**
     * Neither method asks for session overrides, so nothing must be supplied before connecting and
     * nothing is cleared before a command.
     */
    @Override
    public Collection<String> getRequiredOverrides() {
        return Set.of();
    }

    @Override
    public Collection<String> getOverridesToClearForCommand(String commandKey, CommandConnect connect) {
        return Set.of();
    }

    @Override
    public SecurityParameters getSecurityParameters() {
        return SecurityParameters.USER_AND_PASSWORD;
    }

    @Override
    public ConnectionEditorView getConnectionEditorView() {
        return connectionEditorView;
    }

    @Override
    public TeradataPlatformInstance createPlatformInstance(String connectionId, ConnectionParameters connectionParameters) {
        // Resolves the current user through the user service and delegates to the three-argument
        // overload, so both paths build instances the same way.
        return createPlatformInstance(connectionId, userService.existingCurrentUserId(), connectionParameters);
    }

    @Override
    public TeradataPlatformInstance createPlatformInstance(
            String connectionId,
            String userId, ConnectionParameters connectionParameters) {
        // Each call makes a separate instance with its own ConnectionContext pairing userId and
        // connectionId, while the services passed in are the ones this object holds.
        return new TeradataPlatformInstance(this,
                connectionParameters,
                commandHandler,
                connectionService,
                new ConnectionContext(userId, connectionId),
                viewBuilder,
                connectionContextCacheRepository,
                preferenceService,
                events,
                platformBackgroundTaskService);
    }

    @Override
    public SqlProcessor getSqlProcessor() {
        return sqlProcessor;
    }

    @Override
    public PlatformTypesDescriptor getTypesDescriptor() {
        return TYPES_DESCRIPTOR;
    }

    @Override
    public PlatformLimits getLimits() {
        return LIMITS;
    }

    @Override
    public DataTypeChecker getDataTypeChecker() {
        return TeradataDataTypeChecker.TERADATA_DATA_TYPE_CHECKER;
    }

    @Override
    public BaseDataType getLongStringDataType(int columnCount) {
        // The columnCount argument is not read: the result is always VARCHAR with length 32000,
        // whatever the count.
        return new BaseDataType("VARCHAR", Long.valueOf(32_000));
    }

    @Override
    public PlatformCapabilities getCapabilities() {
        // A new capabilities object is assembled on every call. Data insert accepts CSV and Excel
        // files and offers recreate, abort, append and rename for an existing table, with abort as
        // the default. Supported types and date-time terms come from TYPES_DESCRIPTOR. The tree
        // node actions are gathered from the view builder's action map, whose list values are
        // flattened into one list. The features enabled are batch runs, explain plan and
        // save-to-table.
        return new PlatformCapabilities(BulkLoadCapabilities.DEFAULT,
                DataInsertCapabilities.create(true, List.of(FileType.CSV, FileType.EXCEL),
                        List.of(ExistingTableAction.RECREATE, ExistingTableAction.ABORT, ExistingTableAction.APPEND,
                                ExistingTableAction.RENAME), ExistingTableAction.ABORT, List.of(),
                        new TeradataDataInsertView().getDefinition()),
                TYPES_DESCRIPTOR.supportedTypes(),
                new PlatformDateTimeFormatDefinition(
                        TYPES_DESCRIPTOR.supportedDateTimeTerms(),
                        TeradataDateTimeDescriptor.EXAMPLES),
                viewBuilder.getDbTreeNodeActionManager().getActions().values().stream()
                        .flatMap(Collection::stream)
                        .toList(),
                EnumSet.of(PlatformFeatures.RUN_BATCHES, PlatformFeatures.EXPLAIN_PLAN,
                        PlatformFeatures.SAVE_TO_TABLE),
                ExplainCapabilities.DEFAULT);
    }

    @Override
    public PlatformEventHandler getEventHandler() {
        return eventHandler;
    }

    @Override
    public PlatformRuntimeInfo getRuntimeInfo() {
        return new PlatformRuntimeInfo("Teradata", "teradata");
    }

    @Override
    public TeradataQuabevelScriptSqlGeneratorProvider getSqlGeneratorProvider() {
        // A fresh generator provider is returned per call; getEntityCreator builds on it.
        return new TeradataQuabevelScriptSqlGeneratorProvider();
    }

    @Override
    public TableColumnsProvider getTableColumnsProvider(
            DataProvider dataProvider,
            SqlQuoterContainer quoterContainer) {
        // Adapts the data provider to the row-provider shape the column provider expects: the
        // column types argument is ignored, null is passed as the second argument of
        // getSingleResultRows, and each result row is reduced to its list of values.
        return new TeradataTableColumnsProvider(
                (query, colTypes) ->
                        dataProvider.getSingleResultRows(query, null).stream()
                                .map(ProviderResultSet.ProviderResultRow::getValues).toList(),
                quoterContainer.getPlatformSqlQuoter());
    }

    @Override
    public TableColumnsProvider getTableColumnsProvider(
            DataProvider dataProvider,
            SqlQuoterContainer quoterContainer,
            QuerySingleResultRowsProvider<SQLException> scriptSessionRowsProvider) {
        // Unlike the two-argument overload, this one uses the supplied script-session row provider
        // directly, so column queries run through that provider rather than through the data
        // provider, which is not used here.
        return new TeradataTableColumnsProvider(
                scriptSessionRowsProvider,
                quoterContainer.getPlatformSqlQuoter());
    }

    @Override
    public EntityCreator getEntityCreator() {
        // Each entity creator gets its own SQL generator provider from getSqlGeneratorProvider.
        return new TeradataEntityCreator(getSqlGeneratorProvider());
    }

    @Override
    public Optional<QuabevelScriptBlockBracket> getQuabevelScriptBlockBracket(
            ConnectionParameters connectionParameters) {
        // getExistingBooleanValue reads the autocommit info parameter from the connection
        // parameters; when it is true, scripts get no block bracket at all.
        if (connectionParameters.getExistingBooleanValue(CommonParameters.INFO_PARAMETER_AUTOCOMMIT)) {
            return Optional.empty();
        }
        // With autocommit off, the bracket consists of two SQL comments whose text names
        // autocommit on and off, placed as the bracket's opening and closing strings.
        return Optional.of(new QuabevelScriptBlockBracket(
                "/* __cgt_td_autocommit_on__ */",
                "/* __cgt_td_autocommit_off__ */"));
    }
}
