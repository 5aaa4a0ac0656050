/*
 * Describes the Yellowbrick platform to the host application: its naming hierarchy, defaults,
 * limits, type handling, SQL tooling, and the override names to reset on connect. The constructor
 * stores the injected collaborators once. It hands them, together with this object, to every
 * YellowbrickPlatformInstance it creates, so one info object serves many connections. Most getters
 * return static constants or stored fields. Capabilities, the SQL generator provider and the
 * entity creator are instead built anew on each call. Database is the root category and schema the
 * level beneath it, and several methods rely on that pairing.
 */
package com.quabevel.pro.yellowbrick;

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
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.yellowbrick.command.YellowbrickCommandHandler;
import com.quabevel.pro.yellowbrick.di.YellowbrickScope;
import com.quabevel.pro.yellowbrick.jdbc.YellowbrickJdbcConnectionInfo;
import com.quabevel.pro.yellowbrick.model.entity.builder.YellowbrickModelBuilder;
import com.quabevel.pro.yellowbrick.model.info.datatype.YellowbrickDataTypeChecker;
import com.quabevel.pro.yellowbrick.model.info.datatype.YellowbrickDataTypeConverter;
import com.quabevel.pro.yellowbrick.model.info.reader.YellowbrickEntityContentMetadataReader;
import com.quabevel.pro.yellowbrick.model.info.reader.YellowbrickMetadataReader;
import com.quabevel.pro.yellowbrick.model.view.YellowbrickViewBuilder;
import com.quabevel.pro.yellowbrick.sqlscript.YellowbrickDdlProvider;
import com.quabevel.pro.yellowbrick.sqlscript.YellowbrickEntityCreator;
import com.quabevel.pro.yellowbrick.sqlscript.provider.YellowbrickSqlGeneratorProvider;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class YellowbrickPlatformInfo implements
                                     PlatformInfo,
                                     PlatformSchemaHelper,
                                     QuabevelScriptSupport,
                                     PlatformSqlGenerator {
    /**
     * Returned by getDefaultRootEntityName as the default database name. The matching default
     * schema name is "public", from getNextToRootOverrideDefaultName.
     */
    public static final String DEFAULT_DATABASE = "postgres";
    /**
     * Precision used by getLongStringDataType, so long strings become varchar(64000).
     */
    public static final Long MAX_VARCHAR_PRECISION = 64000L;
    public static final SqlKeywordProvider SQL_KEYWORD_PROVIDER = new GSqlKeywordProvider(PlatformDb.YELLOWBRICK);
    /**
     * Database sits above schema. This pair decides which override names are cleared on first
     * connect and on retry. It also supplies the categories given to the table columns provider.
     */
    public static final RootEntityCategory ROOT_ENTITY_CATEGORY = RootEntityCategory.DATABASE;
    public static final RootEntityCategory NEXT_TO_ROOT_ENTITY_CATEGORY = RootEntityCategory.SCHEMA;
    /**
     * Table names are limited to 63 characters, exposed through LIMITS from getLimits.
     */
    private static final int MAX_TABLE_NAME_LENGTH = 63;
    private static final PlatformLimits
        LIMITS =
        PlatformLimits.builder().maxTableNameLength(MAX_TABLE_NAME_LENGTH).build();
    private static final int QUERY_TAGS_CHAR_LIMIT = 255;
    private final ConnectionService connectionService;
    private final SqlProcessor sqlProcessor;
    private final PlatformEventSink events;
    private final ConnectionEditorView connectionEditorView;
    private final YellowbrickCommandHandler commandHandler;
    private final YellowbrickMetadataReader metadataReader;
    private final YellowbrickEntityContentMetadataReader tableContentMetadataReader;
    private final YellowbrickModelBuilder modelBuilder;
    private final YellowbrickViewBuilder viewBuilder;
    private final YellowbrickDdlProvider ddlProvider;
    private final PlatformEventHandler eventHandler;
    /**
     * Read once per instance from the JDBC connection info and returned unchanged by
     * getSecurityParameters.
     */
    private final SecurityParameters securityParameters = YellowbrickJdbcConnectionInfo.getSensitiveParameters();
    private final UserClientService userService;
    /**
     * Created per instance. The helper has no instance fields, only a static date-time descriptor,
     * so a new one behaves like any other.
     */
    private final YellowbrickPlatformInfoPropertyBuilder platformInfoPropertyBuilder = new YellowbrickPlatformInfoPropertyBuilder();

    @Inject
    public YellowbrickPlatformInfo(
        @YellowbrickScope final ConnectionService connectionService,
        final PlatformEventSink events,
        final UserClientService userService,
        @YellowbrickScope PlatformEventHandler eventHandler,
        @YellowbrickScope final SqlProcessor sqlProcessor,
        final YellowbrickCommandHandler commandHandler,
        final YellowbrickMetadataReader metadataReader,
        final YellowbrickEntityContentMetadataReader tableContentMetadataReader,
        final YellowbrickModelBuilder modelBuilder,
        final YellowbrickViewBuilder viewBuilder,
        final YellowbrickDdlProvider ddlProvider,
        @YellowbrickScope final ConnectionEditorView connectionEditorView) {
        super();
        this.connectionService = connectionService;
        this.userService = userService;
        this.events = events;
        this.eventHandler = eventHandler;
        this.sqlProcessor = sqlProcessor;
        this.commandHandler = commandHandler;
        this.metadataReader = metadataReader;
        this.tableContentMetadataReader = tableContentMetadataReader;
        this.modelBuilder = modelBuilder;
        this.viewBuilder = viewBuilder;
        this.ddlProvider = ddlProvider;
        this.connectionEditorView = connectionEditorView;
    }

    @Override
    public Platform getPlatform() {
        return YellowbrickPlatform.YELLOWBRICK;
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

    @Override
    public Optional<String> getNextToRootOverrideDefaultName() {
        // Default schema name, paired with DEFAULT_DATABASE.
        return Optional.of("public");
    }

    @Override
    public ConnectionEditorView getConnectionEditorView() {
        return connectionEditorView;
    }

    @Override
    public YellowbrickPlatformInstance createPlatformInstance(final String connectionId,
                                                              final ConnectionParameters connectionParameters) {
        // Takes the user from userService.existingCurrentUserId and delegates to the
        // three-argument overload.
        return createPlatformInstance(connectionId, userService.existingCurrentUserId(), connectionParameters);
    }

    @Override
    public YellowbrickPlatformInstance createPlatformInstance(final String connectionId,
                                                              final String userId,
                                                              final ConnectionParameters connectionParameters) {
        // Each call builds a new instance that shares this object's collaborators. It pairs userId
        // and connectionId in a fresh ConnectionContext and passes connectionParameters as given.
        return new YellowbrickPlatformInstance(this,
                                               connectionParameters,
                                               commandHandler,
                                               metadataReader,
                                               tableContentMetadataReader,
                                               modelBuilder,
                                               viewBuilder,
                                               ddlProvider,
                                               events,
                                               connectionService,
                                               userService,
                                               new ConnectionContext(userId, connectionId));
    }

    @Override
    public Collection<String> getRequiredOverrides() {
        // An empty set: no override name has to be supplied.
        return Set.of();
    }

    @Override
    public Collection<String> getOverridesToClearForCommand(final String commandKey, final CommandConnect connect) {
        // The switch covers both CommandConnect constants without a default, so adding a constant
        // stops this from compiling until it is handled. On first connect only the schema override
        // is cleared, whatever the command key. For retries the result depends on the key.
        return switch (connect) {
            case FIRST_CONNECT -> Set.of(NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName());
            case RETRY_ON_ERROR -> getOverridesToClearForRetryOnError(commandKey);
        };
    }

    @Override
    public SqlProcessor getSqlProcessor() {
        return sqlProcessor;
    }

    @Override
    public PlatformCapabilities getCapabilities() {
        // Rebuilt on each call. The view builder supplies the database tree menu.
        return platformInfoPropertyBuilder.getCapabilities(viewBuilder);
    }

    @Override
    public PlatformTypesDescriptor getTypesDescriptor() {
        return platformInfoPropertyBuilder.getTypesDescriptor();
    }

    @Override
    public TreeView<EntityCategory, String> getCategoryTree() {
        return YellowbrickEntityCategories.CATEGORY_TREE;
    }

    @Override
    public Map<Integer, List<FqnPath>> getPathsByDotLevel() {
        return YellowbrickEntityCategories.PATHS_BY_DOT_LEVEL;
    }

    @Override
    public PlatformLimits getLimits() {
        return LIMITS;
    }

    @Override
    public DataTypeChecker getDataTypeChecker() {
        return YellowbrickDataTypeChecker.YELLOWBRICK_DATA_TYPE_CHECKER;
    }

    @Override
    public BaseDataType getLongStringDataType(final int columnCount) {
        // columnCount is ignored: any count gives varchar with precision 64000.
        return new BaseDataType("varchar", MAX_VARCHAR_PRECISION);
    }

    @Override
    public PlatformRuntimeInfo getRuntimeInfo() {
        return new PlatformRuntimeInfo("Yellowbrick", "yellowbrick");
    }

    @Override
    public YellowbrickSqlGeneratorProvider getSqlGeneratorProvider() {
        // A new provider wraps the shared SQL processor on every call. getEntityCreator calls this
        // too, so each creator gets its own provider.
        return new YellowbrickSqlGeneratorProvider(sqlProcessor);
    }

    @Override
    public EntityCreator getEntityCreator() {
        return new YellowbrickEntityCreator(getSqlGeneratorProvider());
    }

    @Override
    public QueryTagsValidator getQueryTagsValidator() {
        // Only the serialized length of query tags is checked, against 255 characters.
        return QueryTagsValidator.onlySerializedLimit(QUERY_TAGS_CHAR_LIMIT);
    }

    @Override
    public TableColumnsProvider getTableColumnsProvider(final DataProvider dataProvider,
                                                        final SqlQuoterContainer quoterContainer) {
        // Passes the database and schema entity categories, the same pair used for overrides,
        // along with the Yellowbrick type converter.
        return new JdbcMetadataTableColumnsProvider(dataProvider,
                                                    quoterContainer,
                                                    YellowbrickDataTypeConverter.DATA_TYPE_CONVERTER,
                                                    ROOT_ENTITY_CATEGORY.getEntityCategory(),
                                                    NEXT_TO_ROOT_ENTITY_CATEGORY.getEntityCategory());
    }

    /**
     * Example: a failed "get_schemas" clears only the schema override, while a failed
     * "get_databases" clears both the database and schema overrides. Any other key throws
     * IllegalArgumentException, so retry-on-error clearing is defined for these two commands
     * alone.
     */
    private static Collection<String> getOverridesToClearForRetryOnError(final String commandKey) {
        return switch (commandKey) {
            case "get_schemas" -> Set.of(NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName());
            case "get_databases" -> Set.of(ROOT_ENTITY_CATEGORY.getOverrideName(),
                                           NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName());
            default -> throw new IllegalArgumentException("");
        };
    }

    @Override
    public PlatformEventHandler getEventHandler() {
        return eventHandler;
    }

    @Override
    public SecurityParameters getSecurityParameters() {
        return securityParameters;
    }
}
