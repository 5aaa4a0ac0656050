/*
 * Describes the BigQuery platform to the host application. It supplies the category tree, the
 * project and dataset root overrides, limits, data-type handling and script-support factories. It
 * also creates one BigQueryPlatformInstance per connection, passing each the services injected
 * here. Per-call factories such as the SQL generator provider, entity creator and tag validator
 * return new objects. The tree, limits and keyword provider are shared constants.
 */
package com.quabevel.pro.platform.bigquery.core;

import com.quabevel.pro.platform.api.background.PlatformBackgroundTaskService;
import com.quabevel.pro.platform.api.dbtree.cache.ConnectionContextCacheRepository;
import com.quabevel.pro.platform.bigquery.core.aginityscript.BigQueryEntityCreator;
import com.quabevel.pro.platform.bigquery.core.aginityscript.BigQueryQueryTagsSerializer;
import com.quabevel.pro.platform.bigquery.core.aginityscript.BigQueryQueryTagsValidator;
import com.quabevel.pro.platform.bigquery.core.aginityscript.BigQuerySqlGeneratorProvider;
import com.quabevel.pro.platform.bigquery.core.command.handler.BigQueryCommandHandler;
import com.quabevel.pro.platform.bigquery.core.connection.info.BigQueryJdbcConnectionInfo;
import com.quabevel.pro.platform.bigquery.core.datatype.BigQueryDataTypeChecker;
import com.quabevel.pro.platform.bigquery.core.datatype.BigQueryDataTypeConverter;
import com.quabevel.pro.platform.bigquery.core.dbtree.BigQueryViewBuilder;
import com.quabevel.pro.platform.bigquery.core.identifier.BigQueryKeywordProvider;
import com.quabevel.pro.platform.bigquery.di.BigQueryScope;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.googlecloud.GoogleCloudMetadataProvider;
import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.PlatformLimits;
import com.quabevel.pro.platform.commonapi.PlatformSchemaHelper;
import com.quabevel.pro.platform.commonapi.RootEntityCategory;
import com.quabevel.pro.platform.commonapi.aginityscript.QuabevelScriptStagedDataSupport;
import com.quabevel.pro.platform.commonapi.aginityscript.QuabevelScriptSupport;
import com.quabevel.pro.platform.commonapi.aginityscript.EntityCreator;
import com.quabevel.pro.platform.commonapi.aginityscript.TableColumnsProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.tag.QueryTagsSerializer;
import com.quabevel.pro.platform.commonapi.aginityscript.tag.QueryTagsValidator;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformCapabilities;
import com.quabevel.pro.platform.commonapi.connection.CommandConnect;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.PlatformEventHandler;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionContext;
import com.quabevel.pro.platform.commonapi.connection.view.editor.ConnectionEditorView;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeChecker;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypesDescriptor;
import com.quabevel.pro.platform.commonapi.dbtree.util.FqnPath;
import com.quabevel.pro.platform.commonapi.event.internal.PlatformEventSink;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.metadatareader.jdbc.reader.JdbcMetadataTableColumnsProvider;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlKeywordProvider;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.platform.commonapi.tree.TreeView;
import com.quabevel.pro.platform.gsqlwrapper.api.PlatformDb;
import com.quabevel.pro.preference.api.PreferenceService;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import static com.quabevel.pro.platform.bigquery.core.BigQueryEntityCategories.CATEGORY_TREE;
import static com.quabevel.pro.platform.bigquery.core.BigQueryEntityCategories.DATASETS;
import static com.quabevel.pro.platform.bigquery.core.BigQueryEntityCategories.PATHS_BY_DOT_LEVEL;
import static com.quabevel.pro.platform.bigquery.core.BigQueryEntityCategories.PROJECTS;
import static com.quabevel.pro.platform.bigquery.core.BigQueryPlatform.BIGQUERY;

public class BigQueryPlatformInfo implements PlatformInfo, PlatformSchemaHelper, QuabevelScriptSupport {

    /**
     * One keyword provider for the BigQuery dialect is shared by every user of this class.
     */
    public static final SqlKeywordProvider SQL_KEYWORD_PROVIDER = new BigQueryKeywordProvider(PlatformDb.BIGQUERY);

    /**
     * Projects are the root level, built with the "project_id" override key. getRequiredOverrides
     * demands this override, and the retry logic in getOverridesToClearForCommand may reset it.
     */
    public static final RootEntityCategory ROOT_ENTITY_CATEGORY =
            new RootEntityCategory(PROJECTS, "project_id");

    /**
     * Datasets form the level below the root, and this override is reset on every first connect.
     * No default dataset name is offered, because getNextToRootOverrideDefaultName returns empty.
     */
    public static final RootEntityCategory NEXT_TO_ROOT_ENTITY_CATEGORY =
            new RootEntityCategory(DATASETS, "dataset");

    /**
     * Only the table-name length limit is set, at 1024. Every other limit is left at the
     * PlatformLimits builder's default.
     */
    private static final int MAX_TABLE_NAME_LENGTH = 1024;
    private static final PlatformLimits LIMITS =
            PlatformLimits.builder()
                    .maxTableNameLength(MAX_TABLE_NAME_LENGTH)
                    .build();

    /**
     * The injected services below are held so that each connection instance created here can
     * receive the same shared collaborators.
     */
    private final ConnectionEditorView connectionEditorView;
    private final UserClientService userService;
    private final ConnectionService connectionService;
    private final SqlProcessor sqlProcessor;
    private final PlatformEventSink events;
    private final BigQueryCommandHandler commandHandler;
    private final PlatformEventHandler eventHandler;
    private final BigQueryViewBuilder viewBuilder;
    private final ConnectionContextCacheRepository connectionContextCache;
    private final PreferenceService preferenceService;

    /**
     * The property builder is created here rather than injected. It backs getCapabilities and
     * getTypesDescriptor.
     */
    private final BigQueryPlatformInfoPropertyBuilder platformInfoPropertyBuilder;
    private final GoogleCloudMetadataProvider cloudMetadataProvider;
    private final PlatformBackgroundTaskService platformBackgroundTaskService;

    @Inject
    public BigQueryPlatformInfo(@BigQueryScope ConnectionEditorView connectionEditorView,
                                UserClientService userService,
                                @BigQueryScope ConnectionService connectionService,
                                @BigQueryScope SqlProcessor sqlProcessor,
                                PlatformEventSink events,
                                BigQueryCommandHandler commandHandler,
                                @BigQueryScope PlatformEventHandler eventHandler,
                                ConnectionContextCacheRepository connectionContextCacheRepository,
                                BigQueryViewBuilder viewBuilder,
                                PreferenceService preferenceService,
                                GoogleCloudMetadataProvider cloudMetadataProvider,
                                PlatformBackgroundTaskService platformBackgroundTaskService) {

        this.platformInfoPropertyBuilder = new BigQueryPlatformInfoPropertyBuilder();
        this.connectionEditorView = connectionEditorView;
        this.userService = userService;
        this.connectionService = connectionService;
        this.sqlProcessor = sqlProcessor;
        this.events = events;
        this.commandHandler = commandHandler;
        this.eventHandler = eventHandler;
        this.connectionContextCache = connectionContextCacheRepository;
        this.viewBuilder = viewBuilder;
        this.preferenceService = preferenceService;
        this.cloudMetadataProvider = cloudMetadataProvider;
        this.platformBackgroundTaskService = platformBackgroundTaskService;
    }

    @Override
    public Platform getPlatform() {
        return BIGQUERY;
    }

    @Override
    public RootEntityCategory getRootEntityCategory() {
        return ROOT_ENTITY_CATEGORY;
    }

    @Override
    public Optional<RootEntityCategory> getNextToRootOverride() {
        return Optional.of(NEXT_TO_ROOT_ENTITY_CATEGORY);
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
    public TreeView<EntityCategory, String> getCategoryTree() {
        return CATEGORY_TREE;
    }

    @Override
    public Map<Integer, List<FqnPath>> getPathsByDotLevel() {
        return PATHS_BY_DOT_LEVEL;
    }

    /**
     * Only the project override is required. The dataset override is optional, so a connection can
     * be opened without choosing a dataset.
     */
    @Override
    public Collection<String> getRequiredOverrides() {
        return Set.of(ROOT_ENTITY_CATEGORY.getOverrideName());
    }

    @Override
    public ConnectionEditorView getConnectionEditorView() {
        return connectionEditorView;
    }

    /**
     * This overload fills in the current user's id from the user service and delegates to the
     * three-argument version.
     */
    @Override
    public BigQueryPlatformInstance createPlatformInstance(String connectionId, ConnectionParameters connectionParameters) {
        return createPlatformInstance(connectionId, this.userService.existingCurrentUserId(), connectionParameters);
    }

    /**
     * Each call builds a new instance with its own ConnectionContext made from the user and
     * connection ids. All other collaborators are shared across instances.
     */
    @Override
    public BigQueryPlatformInstance createPlatformInstance(String connectionId, String userId, ConnectionParameters connectionParameters) {
        return new BigQueryPlatformInstance(this, connectionParameters, commandHandler, events, connectionService,
                new ConnectionContext(userId, connectionId), viewBuilder, connectionContextCache, preferenceService,
                cloudMetadataProvider, platformBackgroundTaskService);
    }

    /**
     * This decides which overrides to reset before a command runs. The token-cache invalidation
     * command resets nothing, whatever the connect mode. A first connect resets the dataset
     * override for any command. On a retry after an error, "get_projects" resets both the project
     * and dataset overrides, and "get_datasets" resets only the dataset override. For example, a
     * retried "get_datasets" keeps the chosen project but drops the dataset. Any other command key
     * on retry throws IllegalArgumentException. A null connect value throws NullPointerException
     * from the switch.
     */
    @Override
    public Collection<String> getOverridesToClearForCommand(String commandKey, CommandConnect connect) {
        if ("invalidate_user_account_token_cache".equals(commandKey)) {
            return List.of();
        }

        // The switch has no default branch, so it compiles only while CommandConnect has exactly
        // the FIRST_CONNECT and RETRY_ON_ERROR constants. Adding a constant requires a new case
        // here.
        return switch (connect) {
            case FIRST_CONNECT -> Set.of(NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName());
            case RETRY_ON_ERROR -> (switch (commandKey) {
                case "get_projects" ->
                        Set.of(ROOT_ENTITY_CATEGORY.getOverrideName(), NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName());
                case "get_datasets" -> Set.of(NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName());
                default -> throw new IllegalArgumentException("");
            });
        };
    }

    @Override
    public SecurityParameters getSecurityParameters() {
        return BigQueryJdbcConnectionInfo.getSecurityParameters();
    }

    @Override
    public SqlProcessor getSqlProcessor() {
        return sqlProcessor;
    }

    /**
     * Capabilities are recomputed on each call from every tree-node action of the view builder.
     * The action groups are flattened into one list before they reach the property builder.
     */
    @Override
    public PlatformCapabilities getCapabilities() {
        return platformInfoPropertyBuilder.getCapabilities(viewBuilder.getDbTreeNodeActionManager().getActions()
                .values().stream().flatMap(Collection::stream).toList());
    }

    @Override
    public PlatformEventHandler getEventHandler() {
        return eventHandler;
    }

    @Override
    public PlatformTypesDescriptor getTypesDescriptor() {
        return platformInfoPropertyBuilder.getTypesDescriptor();
    }

    @Override
    public PlatformLimits getLimits() {
        return LIMITS;
    }

    @Override
    public DataTypeChecker getDataTypeChecker() {
        return BigQueryDataTypeChecker.BIGQUERY_DATA_TYPE_CHECKER;
    }

    /**
     * The column count is ignored, and the result is always a new STRING type.
     */
    @Override
    public BaseDataType getLongStringDataType(final int columnCount) {
        return new BaseDataType("STRING");
    }

    @Override
    public QuabevelScriptSupport.PlatformRuntimeInfo getRuntimeInfo() {
        return new QuabevelScriptSupport.PlatformRuntimeInfo("BigQuery", "bigquery");
    }

    /**
     * A new provider is built per call, combining the caller's data provider and quoter with the
     * BigQuery type converter and the project and dataset categories taken from the two root
     * descriptors.
     */
    @Override
    public TableColumnsProvider getTableColumnsProvider(DataProvider dataProvider, SqlQuoterContainer quoterContainer) {
        return new JdbcMetadataTableColumnsProvider(dataProvider, quoterContainer,
                BigQueryDataTypeConverter.DATA_TYPE_CONVERTER, ROOT_ENTITY_CATEGORY.getEntityCategory(), NEXT_TO_ROOT_ENTITY_CATEGORY.getEntityCategory());
    }

    /**
     * Each call returns a new generator provider. getEntityCreator calls this too, so every entity
     * creator gets its own provider.
     */
    @Override
    public BigQuerySqlGeneratorProvider getSqlGeneratorProvider() {
        return new BigQuerySqlGeneratorProvider();
    }

    /**
     * This uses the excludingTempTable variant of staged-data support.
     */
    @Override
    public QuabevelScriptStagedDataSupport getStagedDataSupport() {
        return QuabevelScriptStagedDataSupport.excludingTempTable();
    }

    /**
     * Every call builds a new creator backed by a new SQL generator provider.
     */
    @Override
    public EntityCreator getEntityCreator() {
        return new BigQueryEntityCreator(getSqlGeneratorProvider());
    }

    /**
     * Every call returns a new validator instance.
     */
    @Override
    public QueryTagsValidator getQueryTagsValidator() {
        return new BigQueryQueryTagsValidator();
    }

    /**
     * Every call returns a new serializer instance.
     */
    @Override
    public QueryTagsSerializer getQueryTagsSerializer() {
        return new BigQueryQueryTagsSerializer();
    }
}
