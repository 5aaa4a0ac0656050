/*
 * Describes the Oracle platform to the rest of the application: tree shape, connection editor,
 * security parameters, capabilities, data types, limits and script support. Its injected services
 * are handed to a new OraclePlatformInstance for each connection, each with its own
 * ConnectionContext built from the user id and the connection id. The tree has two fixed top
 * levels, pluggable databases at the root and schemas below it. Their override names decide which
 * session overrides each listing command clears and which path getPathToIndex returns. Capability
 * and type descriptions are delegated to OraclePlatformInfoPropertyBuilder.
 */
package com.quabevel.pro.platform.oracle.core;

import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.api.background.PlatformBackgroundTaskService;
import com.quabevel.pro.platform.api.dbtree.cache.ConnectionContextCacheRepository;
import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.PlatformLimits;
import com.quabevel.pro.platform.commonapi.PlatformSchemaHelper;
import com.quabevel.pro.platform.commonapi.RootEntityCategory;
import com.quabevel.pro.platform.commonapi.aginityscript.QuabevelScriptStagedDataSupport;
import com.quabevel.pro.platform.commonapi.aginityscript.QuabevelScriptSupport;
import com.quabevel.pro.platform.commonapi.aginityscript.EntityCreator;
import com.quabevel.pro.platform.commonapi.aginityscript.TableColumnsProvider;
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
import com.quabevel.pro.platform.commonapi.util.CategoryAndName;
import com.quabevel.pro.platform.gsqlwrapper.api.GSqlKeywordProvider;
import com.quabevel.pro.platform.gsqlwrapper.api.PlatformDb;
import com.quabevel.pro.platform.oracle.core.aginityscript.OracleQuabevelScriptSqlGeneratorProvider;
import com.quabevel.pro.platform.oracle.core.aginityscript.OracleEntityCreator;
import com.quabevel.pro.platform.oracle.core.command.handler.OracleCommandHandler;
import com.quabevel.pro.platform.oracle.core.connection.auth.OracleAuthenticationParametersFactory;
import com.quabevel.pro.platform.oracle.core.datatype.OracleDataTypeChecker;
import com.quabevel.pro.platform.oracle.core.datatype.OracleDataTypeConverter;
import com.quabevel.pro.platform.oracle.core.dbtree.OracleViewBuilder;
import com.quabevel.pro.platform.oracle.di.OracleScope;
import com.quabevel.pro.preference.api.PreferenceService;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

@SuppressWarnings("java:S1192")
public class OraclePlatformInfo implements PlatformInfo, PlatformSchemaHelper, QuabevelScriptSupport {

    /**
     * Root level of the object tree. Its override name is the session key read first in
     * getPathToIndex and cleared by the database and tablespace listing commands.
     */
    public static final RootEntityCategory ROOT_ENTITY_CATEGORY =
            new RootEntityCategory(OracleEntityCategories.PLUGGABLE_DATABASES, "database");
    /**
     * The schema level directly below the root. Its override is cleared by all three listing
     * commands handled in getOverridesToClearForCommand.
     */
    public static final RootEntityCategory NEXT_TO_ROOT_ENTITY_CATEGORY = RootEntityCategory.SCHEMA;

    /**
     * One keyword provider shared by all instances, built for the Oracle dialect from the given
     * resource path.
     */
    public static final SqlKeywordProvider SQL_KEYWORD_PROVIDER =
            new GSqlKeywordProvider(PlatformDb.ORACLE, "com/quabevel/pro/platform/oracle");

    /**
     * Only the table name length is set in LIMITS.
     */
    private static final int MAX_TABLE_NAME_LENGTH = 128;

    private static final PlatformLimits LIMITS = PlatformLimits.builder()
            .maxTableNameLength(MAX_TABLE_NAME_LENGTH)
            .build();

    private final ConnectionEditorView connectionEditorView;
    private final UserClientService userService;
    private final ConnectionService connectionService;
    private final SqlProcessor sqlProcessor;
    private final PlatformEventSink events;
    private final OracleCommandHandler commandHandler;
    private final PlatformEventHandler eventHandler;
    private final OracleViewBuilder viewBuilder;
    private final ConnectionContextCacheRepository connectionContextCache;
    private final PreferenceService preferenceService;
    /**
     * Created here rather than injected. It keeps no per-call state, so one builder serves every
     * call.
     */
    private final OraclePlatformInfoPropertyBuilder platformInfoPropertyBuilder = new OraclePlatformInfoPropertyBuilder();
    private final PlatformBackgroundTaskService platformBackgroundTaskService;

    @Inject
    public OraclePlatformInfo(
            @OracleScope ConnectionEditorView connectionEditorView,
            UserClientService userService,
            @OracleScope ConnectionService connectionService,
            @OracleScope SqlProcessor sqlProcessor,
            PlatformEventSink events,
            OracleCommandHandler commandHandler,
            @OracleScope PlatformEventHandler eventHandler,
            ConnectionContextCacheRepository connectionContextCacheRepository,
            OracleViewBuilder viewBuilder,
            PreferenceService preferenceService,
            PlatformBackgroundTaskService backgroundTaskService) {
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
        this.platformBackgroundTaskService = backgroundTaskService;
    }

    @Override
    public Platform getPlatform() {
        return OraclePlatform.ORACLE;
    }

    @Override
    public RootEntityCategory getRootEntityCategory() {
        return ROOT_ENTITY_CATEGORY;
    }

    @Override
    public Optional<RootEntityCategory> getNextToRootOverride() {
        // Always present, so the level below the root is always the schema category.
        return Optional.of(NEXT_TO_ROOT_ENTITY_CATEGORY);
    }

    @Override
    public String getDefaultRootEntityName() {
        // An empty root name, the same value getPathToIndex falls back to when no root override is
        // set.
        return "";
    }

    @Override
    public Optional<String> getNextToRootOverrideDefaultName() {
        // There is no default schema name, so getPathToIndex adds a schema entry only when a
        // session override supplies one.
        return Optional.empty();
    }

    @Override
    public TreeView<EntityCategory, String> getCategoryTree() {
        return OracleEntityCategories.CATEGORY_TREE;
    }

    @Override
    public Map<Integer, List<FqnPath>> getPathsByDotLevel() {
        return OracleEntityCategories.PATHS_BY_DOT_LEVEL;
    }

    @Override
    public Collection<String> getRequiredOverrides() {
        return Set.of();
    }

    @Override
    public ConnectionEditorView getConnectionEditorView() {
        return connectionEditorView;
    }

    @Override
    public OraclePlatformInstance createPlatformInstance(String connectionId, ConnectionParameters connectionParameters) {
        // Fills in the current user's id from the user service and delegates to the three-argument
        // overload.
        return createPlatformInstance(connectionId, userService.existingCurrentUserId(), connectionParameters);
    }

    @Override
    public OraclePlatformInstance createPlatformInstance(String connectionId,
                                                         String userId,
                                                         ConnectionParameters connectionParameters) {
        // Each call builds a new instance with its own ConnectionContext. The services held by
        // this object and this object itself are passed to every instance.
        return new OraclePlatformInstance(this,
                connectionParameters,
                commandHandler,
                events,
                connectionService,
                new ConnectionContext(userId, connectionId),
                viewBuilder,
                connectionContextCache,
                preferenceService,
                platformBackgroundTaskService);
    }

    @Override
    public Collection<String> getOverridesToClearForCommand(String commandKey, CommandConnect connect) {
        // Handled before the switch because the default branch would otherwise throw for this key.
        // A null key passes this check and then makes the switch throw NullPointerException.
        if ("get_tns_aliases".equals(commandKey)) {
            return Set.of();
        }

        return switch (commandKey) {
            case "get_schemas" -> Set.of(NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName());
            case "get_databases", "get_tablespaces" ->
                    Set.of(
                            ROOT_ENTITY_CATEGORY.getOverrideName(),
                            NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName()
                    );
            // Any other key is rejected with an IllegalArgumentException whose message is empty,
            // so callers may pass only the four keys named above.
            default -> throw new IllegalArgumentException("");
        };
    }

    @Override
    public SecurityParameters getSecurityParameters() {
        return OracleAuthenticationParametersFactory.getSecurityParameters();
    }

    @Override
    public SqlProcessor getSqlProcessor() {
        return sqlProcessor;
    }

    @Override
    public PlatformCapabilities getCapabilities() {
        // Flattens every action from both action managers' maps, whose values are collections,
        // into one list. The tree-node actions come first and the Oracle node actions after them,
        // and duplicates are kept. Stream.toList returns an unmodifiable list, and the list is
        // rebuilt on each call.
        return platformInfoPropertyBuilder.getCapabilities(Stream
                .concat(viewBuilder
                        .getDbTreeNodeActionManager()
                        .getActions()
                        .values()
                        .stream()
                        .flatMap(Collection::stream),
                        viewBuilder
                                .getOracleNodeActionManager()
                                .getActions()
                                .values()
                                .stream()
                                .flatMap(Collection::stream))
                .toList());
    }

    @Override
    public PlatformEventHandler getEventHandler() {
        return eventHandler;
    }

    @Override
    public PlatformTypesDescriptor getTypesDescriptor() {
        // Returns a new descriptor on each call, built from static Oracle type tables.
        return platformInfoPropertyBuilder.getTypesDescriptor();
    }

    @Override
    public QuabevelScriptSupport.PlatformRuntimeInfo getRuntimeInfo() {
        return new QuabevelScriptSupport.PlatformRuntimeInfo("Oracle", "oracle");
    }

    @Override
    public TableColumnsProvider getTableColumnsProvider(DataProvider dataProvider, SqlQuoterContainer quoterContainer) {
        // Built fresh on each call around the given data provider and quoter. It uses JDBC
        // metadata, the Oracle type converter and the entity categories of the two top tree
        // levels.
        return new JdbcMetadataTableColumnsProvider(
                dataProvider,
                quoterContainer,
                OracleDataTypeConverter.DATA_TYPE_CONVERTER,
                ROOT_ENTITY_CATEGORY.getEntityCategory(),
                NEXT_TO_ROOT_ENTITY_CATEGORY.getEntityCategory()
        );
    }

    @Override
    public PlatformLimits getLimits() {
        return LIMITS;
    }

    @Override
    public DataTypeChecker getDataTypeChecker() {
        return OracleDataTypeChecker.ORACLE_DATA_TYPE_CHECKER;
    }

    @Override
    public BaseDataType getLongStringDataType(int columnCount) {
        // Always NCLOB, whatever the column count.
        return new BaseDataType("NCLOB");
    }

    @Override
    public OracleQuabevelScriptSqlGeneratorProvider getSqlGeneratorProvider() {
        // A new provider on each call, wrapping the shared SQL processor. getEntityCreator builds
        // its own provider through this method.
        return new OracleQuabevelScriptSqlGeneratorProvider(sqlProcessor);
    }

    @Override
    public EntityCreator getEntityCreator() {
        return new OracleEntityCreator(getSqlGeneratorProvider());
    }

    @Override
    public QuabevelScriptStagedDataSupport getStagedDataSupport() {
        // Every staged-data mode is allowed, but publication drops CTE. For example, it returns
        // each mode in ALL except CTE, in the same order.
        return new QuabevelScriptStagedDataSupport() {
            @Override
            public List<QuabevelScriptStagedDataSupport.StagedDataMode> allowedStagedDataModes() {
                return QuabevelScriptStagedDataSupport.StagedDataMode.ALL;
            }

            @Override
            public List<QuabevelScriptStagedDataSupport.StagedDataMode> publicationAllowedStagedDataModes() {
                // List.copyOf makes a separate copy before filtering, and it throws
                // NullPointerException if ALL holds a null element.
                return List.copyOf(allowedStagedDataModes())
                        .stream().filter(other -> !QuabevelScriptStagedDataSupport.StagedDataMode.CTE.equals(other))
                        .toList();
            }
        };
    }

    @Override
    public List<CategoryAndName> getPathToIndex(String connectionId,
                                                ConnectionParameters connectionParameters,
                                                Map<String, Object> sessionOverrides) {
        // The list is mutable so the optional schema entry can be appended after the root entry.
        ArrayList<CategoryAndName> result = new ArrayList<>();
        // The root entry is always added, falling back to "" when the normalized override is null.
        result.add(new CategoryAndName(
                ROOT_ENTITY_CATEGORY.getEntityCategory(),
                Optional.ofNullable((String) ValueUtils.normalizeValue((String) sessionOverrides.get(ROOT_ENTITY_CATEGORY.getOverrideName())))
                        .orElse(""))
        );

        // Falls back to getNextToRootOverrideDefaultName, which is always empty, so without a
        // schema override the path stops at the root.
        Optional.ofNullable((String) ValueUtils.normalizeValue((String) sessionOverrides.get(NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName())))
                .or(this::getNextToRootOverrideDefaultName)
                .ifPresent(nextName -> result.add(new CategoryAndName(NEXT_TO_ROOT_ENTITY_CATEGORY.getEntityCategory(), nextName)));

        return result;
    }
}
