/*
 * Describes the Redshift platform to the host application. This covers database and schema as root
 * and next-to-root categories with defaults "dev" and public, plus the category tree, limits, data
 * types, script support and SQL generation. Injected services are stored as fields and handed to
 * each RedshiftPlatformInstance created per connection, together with a ConnectionContext built
 * from the user and connection ids. getOverridesToClearForCommand decides which root overrides to
 * drop when a command connects for the first time or is retried after an error. Several getters
 * build a fresh helper object on each call, while limits, the keyword provider and the category
 * data are shared statics.
 */
package com.quabevel.pro.platform.redshift.core;

import com.quabevel.amp.platformplugin.api.ShortLivedIOExecutor;
import com.quabevel.pro.platform.api.background.PlatformBackgroundTaskService;
import com.quabevel.pro.platform.api.dbtree.cache.ConnectionContextCacheRepository;
import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.PlatformLimits;
import com.quabevel.pro.platform.commonapi.PlatformSchemaHelper;
import com.quabevel.pro.platform.commonapi.PlatformSqlGenerator;
import com.quabevel.pro.platform.commonapi.RootEntityCategory;
import com.quabevel.pro.platform.commonapi.aginityscript.QuabevelScriptSupport;
import com.quabevel.pro.platform.commonapi.aginityscript.EntityCreator;
import com.quabevel.pro.platform.commonapi.aginityscript.TableColumnsProvider;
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
import com.quabevel.pro.platform.gsqlwrapper.api.GSqlKeywordProvider;
import com.quabevel.pro.platform.gsqlwrapper.api.PlatformDb;
import com.quabevel.pro.platform.postgres.base.core.model.schema.PostgresPlatformSchemaUtils;
import com.quabevel.pro.platform.redshift.core.aginityscript.RedshiftEntityCreator;
import com.quabevel.pro.platform.redshift.core.aginityscript.RedshiftSqlGeneratorProvider;
import com.quabevel.pro.platform.redshift.core.command.handler.RedshiftCommandHandler;
import com.quabevel.pro.platform.redshift.core.connection.auth.RedshiftAuthenticationParametersFactory;
import com.quabevel.pro.platform.redshift.core.datatype.RedshiftDataTypeChecker;
import com.quabevel.pro.platform.redshift.core.datatype.RedshiftDataTypeConverter;
import com.quabevel.pro.platform.redshift.core.dbtree.RedshiftViewBuilder;
import com.quabevel.pro.platform.redshift.di.RedshiftScope;
import com.quabevel.pro.preference.api.PreferenceService;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutorService;

public class RedshiftPlatformInfo implements PlatformInfo, PlatformSchemaHelper, QuabevelScriptSupport, PlatformSqlGenerator {

    /**
     * Precision given to the varchar type returned by getLongStringDataType.
     */
    private static final Long MAX_PRECISION_VARCHAR = 65535L;
    /**
     * Only feeds LIMITS below.
     */
    private static final int MAX_TABLE_NAME_LENGTH = 127;
    /**
     * Character limit handed to QueryTagsValidator.onlySerializedLimit.
     */
    private static final int QUERY_TAGS_CHAR_LIMIT = 320;
    public static final String DEFAULT_DATABASE = "dev";
    public static final RootEntityCategory ROOT_ENTITY_CATEGORY = RootEntityCategory.DATABASE;
    /**
     * Their override names drive getOverridesToClearForCommand, and their entity categories are
     * passed to the table-columns provider.
     */
    public static final RootEntityCategory NEXT_TO_ROOT_ENTITY_CATEGORY = RootEntityCategory.SCHEMA;

    /**
     * One keyword provider shared by every instance of this class.
     */
    public static final SqlKeywordProvider SQL_KEYWORD_PROVIDER = new GSqlKeywordProvider(PlatformDb.REDSHIFT, "com/quabevel/pro/platform/redshift");
    public static final PlatformLimits LIMITS = PlatformLimits.builder()
                                                              .maxTableNameLength(MAX_TABLE_NAME_LENGTH)
                                                              .build();

    private final ConnectionEditorView connectionEditorView;
    private final UserClientService userService;
    private final ConnectionService connectionService;
    private final SqlProcessor sqlProcessor;
    private final PlatformEventSink events;
    private final RedshiftCommandHandler commandHandler;
    private final PlatformEventHandler eventHandler;
    private final RedshiftViewBuilder viewBuilder;
    /**
     * Created per instance rather than injected. It supplies both the capabilities and the types
     * descriptor.
     */
    private final RedshiftPlatformInfoPropertyBuilder platformInfoPropertyBuilder = new RedshiftPlatformInfoPropertyBuilder();
    /**
     * These four services are not used here directly; they are passed unchanged into each
     * RedshiftPlatformInstance.
     */
    protected final PreferenceService preferenceService;
    protected final PlatformBackgroundTaskService platformBackgroundTaskService;
    protected final ExecutorService executorService;
    protected final ConnectionContextCacheRepository connectionContextCache;

    /**
     * Only stores references and calls nothing on the injected services, so construction has no
     * side effects on them.
     */
    @Inject
    public RedshiftPlatformInfo(@RedshiftScope ConnectionEditorView connectionEditorView,
                                UserClientService userService,
                                @RedshiftScope ConnectionService connectionService,
                                @RedshiftScope SqlProcessor sqlProcessor,
                                PlatformEventSink events,
                                RedshiftCommandHandler commandHandler,
                                @RedshiftScope PlatformEventHandler eventHandler,
                                ConnectionContextCacheRepository connectionContextCache,
                                RedshiftViewBuilder viewBuilder,
                                PreferenceService preferenceService,
                                PlatformBackgroundTaskService platformBackgroundTaskService,
                                @ShortLivedIOExecutor ExecutorService executorService) {

        super();
        this.connectionEditorView = connectionEditorView;
        this.userService = userService;
        this.connectionService = connectionService;
        this.sqlProcessor = sqlProcessor;
        this.events = events;
        this.commandHandler = commandHandler;
        this.eventHandler = eventHandler;
        this.connectionContextCache = connectionContextCache;
        this.viewBuilder = viewBuilder;
        this.preferenceService = preferenceService;
        this.platformBackgroundTaskService = platformBackgroundTaskService;
        this.executorService = executorService;
    }

    @Override
    public Platform getPlatform() {
        return RedshiftPlatform.REDSHIFT;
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
        return DEFAULT_DATABASE;
    }

    /**
     * The default schema name is taken from the Postgres schema utilities rather than stated here.
     */
    @Override
    public Optional<String> getNextToRootOverrideDefaultName() {
        return Optional.of(PostgresPlatformSchemaUtils.SCHEMA_PUBLIC.getName());
    }

    @Override
    public TreeView<EntityCategory, String> getCategoryTree() {
        return RedshiftEntityCategories.CATEGORY_TREE;
    }

    @Override
    public Map<Integer, List<FqnPath>> getPathsByDotLevel() {
        return RedshiftEntityCategories.PATHS_BY_DOT_LEVEL;
    }

    /**
     * Builds a new descriptor on every call.
     */
    @Override
    public QuabevelScriptSupport.PlatformRuntimeInfo getRuntimeInfo() {
        return new PlatformRuntimeInfo("Redshift", "redshift");
    }

    /**
     * Returns an empty set, so no override is mandatory for this platform.
     */
    @Override
    public Collection<String> getRequiredOverrides() {
        return Set.of();
    }

    @Override
    public ConnectionEditorView getConnectionEditorView() {
        return connectionEditorView;
    }

    /**
     * Resolves the current user through userService and delegates to the three-argument overload.
     */
    @Override
    public RedshiftPlatformInstance createPlatformInstance(String connectionId, ConnectionParameters connectionParameters) {
        return createPlatformInstance(connectionId, userService.existingCurrentUserId(), connectionParameters);
    }

    /**
     * Each call builds a separate instance. Note that ConnectionContext takes the user id first
     * and the connection id second.
     */
    @Override
    public RedshiftPlatformInstance createPlatformInstance(String connectionId, String userId, ConnectionParameters connectionParameters) {
        return new RedshiftPlatformInstance(this,
                                            connectionParameters,
                                            commandHandler,
                                            events,
                                            connectionService,
                                            new ConnectionContext(userId, connectionId),
                                            viewBuilder,
                                            connectionContextCache,
                                            preferenceService,
                                            platformBackgroundTaskService,
                                            executorService);
    }

    /**
     * Order matters: "invalidate_cache" returns before the switch, so it clears nothing even on
     * retry. FIRST_CONNECT clears the schema override for any key. With RETRY_ON_ERROR,
     * "get_databases" clears both overrides, "get_schemas" clears only the schema one, and any
     * other key throws IllegalArgumentException. A null connect reaches the switch and throws
     * NullPointerException.
     */
    @Override
    public Collection<String> getOverridesToClearForCommand(String commandKey, CommandConnect connect) {
        if ("invalidate_cache".equals(commandKey)) {
            return Set.of();
        }
        return switch (connect) {
            case FIRST_CONNECT -> Set.of(NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName());
            case RETRY_ON_ERROR -> switch (commandKey) {
                case "get_databases" -> Set.of(ROOT_ENTITY_CATEGORY.getOverrideName(), NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName());
                case "get_schemas" -> Set.of(NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName());
                default -> throw new IllegalArgumentException("");
            };
        };
    }

    @Override
    public SecurityParameters getSecurityParameters() {
        return RedshiftAuthenticationParametersFactory.getSecurityParameters();
    }

    @Override
    public SqlProcessor getSqlProcessor() {
        return sqlProcessor;
    }

    /**
     * The action manager maps keys to lists of actions. Those lists are flattened into one list
     * and recomputed on each call.
     */
    @Override
    public PlatformCapabilities getCapabilities() {
        return platformInfoPropertyBuilder.getCapabilities(viewBuilder.getDbTreeNodeActionManager().getActions()
                                                                      .values()
                                                                      .stream()
                                                                      .flatMap(Collection::stream)
                                                                      .toList());
    }

    @Override
    public PlatformEventHandler getEventHandler() {
        return eventHandler;
    }

    @Override
    public PlatformTypesDescriptor getTypesDescriptor() {
        return platformInfoPropertyBuilder.getTypesDescriptor();
    }

    /**
     * The anonymous subclass lowercases case-sensitive values with the JVM default locale and
     * ignores the quoterContainer argument. For example, "MyTable" becomes "mytable".
     */
    @Override
    public TableColumnsProvider getTableColumnsProvider(DataProvider dataProvider, SqlQuoterContainer quoterContainer) {
        return new JdbcMetadataTableColumnsProvider(dataProvider, quoterContainer, RedshiftDataTypeConverter.DATA_TYPE_CONVERTER, ROOT_ENTITY_CATEGORY.getEntityCategory(), NEXT_TO_ROOT_ENTITY_CATEGORY.getEntityCategory()) {
            @Override
            public String convertCaseSensitiveValue(SqlQuoterContainer quoterContainer, String value) {
                return value.toLowerCase(Locale.getDefault());
            }
        };
    }

    @Override
    public PlatformLimits getLimits() {
        return LIMITS;
    }

    @Override
    public DataTypeChecker getDataTypeChecker() {
        return RedshiftDataTypeChecker.REDSHIFT_DATA_TYPE_CHECKER;
    }

    /**
     * columnCount is ignored: every call gets varchar with precision MAX_PRECISION_VARCHAR.
     */
    @Override
    public BaseDataType getLongStringDataType(int columnCount) {
        return new BaseDataType("varchar", MAX_PRECISION_VARCHAR);
    }

    /**
     * A new provider wrapping the injected sqlProcessor on each call.
     */
    @Override
    public RedshiftSqlGeneratorProvider getSqlGeneratorProvider() {
        return new RedshiftSqlGeneratorProvider(sqlProcessor);
    }

    @Override
    public EntityCreator getEntityCreator() {
        // Gets its generator through getSqlGeneratorProvider, so each creator has its own fresh
        // provider.
        return new RedshiftEntityCreator(getSqlGeneratorProvider());
    }

    @Override
    public QueryTagsValidator getQueryTagsValidator() {
        // A new validator per call that checks only the serialized tags against
        // QUERY_TAGS_CHAR_LIMIT.
        return QueryTagsValidator.onlySerializedLimit(QUERY_TAGS_CHAR_LIMIT);
    }
}
