/*
 * Describes the DB2 platform to the host application: the schema-rooted entity hierarchy, type
 * mapping, capabilities, limits and script-generation helpers. It also acts as the factory for
 * per-connection Db2PlatformInstance objects. Dependencies injected under the Db2Scope qualifier
 * are kept in fields and handed to each instance, while the metadata readers, model builder and
 * command handler are static singletons shared by every instance. Most getters return constants or
 * build fresh descriptor objects on each call, so nothing here changes after construction. Retry
 * handling decides which connection overrides are cleared before a failed command is attempted
 * again.
 */
package com.quabevel.pro.db2;

import com.quabevel.pro.db2.command.handler.Db2CommandHandler;
import com.quabevel.pro.db2.datainsert.Db2DataInsertView;
import com.quabevel.pro.db2.datainsert.converter.Db2DataInsertRecordConverter;
import com.quabevel.pro.db2.di.Db2Scope;
import com.quabevel.pro.db2.jdbc.Db2JdbcConnectionInfo;
import com.quabevel.pro.db2.model.datatype.Db2DataTypeChecker;
import com.quabevel.pro.db2.model.datatype.Db2DataTypes;
import com.quabevel.pro.db2.model.datatype.Db2DateTimeDescriptor;
import com.quabevel.pro.db2.model.entities.builder.Db2ModelBuilder;
import com.quabevel.pro.db2.model.info.reader.Db2MetadataReader;
import com.quabevel.pro.db2.model.info.reader.Db2TableMetadataReader;
import com.quabevel.pro.db2.model.view.Db2ViewBuilder;
import com.quabevel.pro.db2.sql.Db2SqlProcessor;
import com.quabevel.pro.db2.sqlscript.Db2EntityCreator;
import com.quabevel.pro.db2.sqlscript.Db2TableColumnsProvider;
import com.quabevel.pro.db2.sqlscript.providers.Db2SqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.PlatformLimits;
import com.quabevel.pro.platform.commonapi.PlatformSchemaHelper;
import com.quabevel.pro.platform.commonapi.PlatformSqlGenerator;
import com.quabevel.pro.platform.commonapi.RootEntityCategory;
import com.quabevel.pro.platform.commonapi.aginityscript.QuabevelScriptSupport;
import com.quabevel.pro.platform.commonapi.aginityscript.EntityCreator;
import com.quabevel.pro.platform.commonapi.aginityscript.TableColumnsProvider;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformCapabilities;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformDateTimeFormatDefinition;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformFeatures;
import com.quabevel.pro.platform.commonapi.capabilities.explain.ExplainCapabilities;
import com.quabevel.pro.platform.commonapi.connection.CommandConnect;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.PlatformEventHandler;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionContext;
import com.quabevel.pro.platform.commonapi.connection.view.editor.ConnectionEditorView;
import com.quabevel.pro.platform.commonapi.dataimport.ExistingTableAction;
import com.quabevel.pro.platform.commonapi.dataimport.FileExtension;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.BulkLoadCapabilities;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.DataInsertCapabilities;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeChecker;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypeConverter;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypesDescriptor;
import com.quabevel.pro.platform.commonapi.dbtree.util.FqnPath;
import com.quabevel.pro.platform.commonapi.event.internal.PlatformEventSink;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlKeywordProvider;
import com.quabevel.pro.platform.commonapi.tree.TreeView;
import com.quabevel.pro.platform.gsqlwrapper.api.GSqlKeywordProvider;
import com.quabevel.pro.platform.gsqlwrapper.api.PlatformDb;
import com.quabevel.pro.processor.api.FileType;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class Db2PlatformInfo implements PlatformInfo, PlatformSchemaHelper, QuabevelScriptSupport, PlatformSqlGenerator {
    /**
     * Upper bound for VARCHAR lengths; within this class it is used only to derive the NVARCHAR
     * limit below.
     */
    private static final Long MAX_SIZE_VARCHAR = 32592L;
    /**
     * Long division by four: 32592 / 4 = 8148, which is the length getLongStringDataType reports.
     */
    private static final Long MAX_SIZE_NVARCHAR = MAX_SIZE_VARCHAR / 4;

    public static final String DEFAULT_DATABASE = "BLUDB";
    public static final String DEFAULT_SCHEMA = "SYSIBM";
    /**
     * Keyword set for the DB2 dialect, resolved through the GSql wrapper and shared statically.
     */
    public static final SqlKeywordProvider SQL_KEYWORD_PROVIDER = new GSqlKeywordProvider(PlatformDb.DB2);

    /**
     * A single static handler is passed to every platform instance, so any state it holds is
     * shared by all connections.
     */
    public static final Db2CommandHandler COMMAND_HANDLER = new Db2CommandHandler();
    /**
     * Schemas form the top of the entity hierarchy, and this category's override name is also what
     * a get_schemas retry clears.
     */
    public static final RootEntityCategory ROOT_ENTITY_CATEGORY = RootEntityCategory.SCHEMA;

    /**
     * The reader, builder and datetime descriptor below are created once per class and shared by
     * every Db2PlatformInstance this factory builds.
     */
    private static final Db2MetadataReader METADATA_READER = new Db2MetadataReader();
    private static final Db2ModelBuilder MODEL_BUILDER = new Db2ModelBuilder();
    private static final Db2TableMetadataReader TABLE_METADATA_READER = new Db2TableMetadataReader();
    private static final Db2DateTimeDescriptor DEFAULT_DATETIME_DESCRIPTOR = new Db2DateTimeDescriptor();

    private static final int MAX_TABLE_NAME_LENGTH = 128;
    /**
     * The 128-character table-name limit is the only limit set through the builder.
     */
    private static final PlatformLimits LIMITS = PlatformLimits.builder().maxTableNameLength(MAX_TABLE_NAME_LENGTH).build();

    private final Db2ViewBuilder viewBuilder;
    private final ConnectionService connectionService;
    private final Db2SqlProcessor sqlProcessor;
    private final PlatformEventSink events;
    private final ConnectionEditorView connectionEditorView;
    private final PlatformEventHandler eventHandler;
    /**
     * Initialized from the JDBC connection info's sensitive parameters before the constructor body
     * runs, and returned unchanged by getSecurityParameters.
     */
    private final SecurityParameters securityParameters = Db2JdbcConnectionInfo.getSensitiveParameters();
    private final UserClientService userService;

    /**
     * Qualified dependencies come from the DB2 injection scope and are all stored for later use;
     * userService also resolves the current user when no user id is given.
     */
    @Inject
    public Db2PlatformInfo(@Db2Scope ConnectionService connectionService, UserClientService userService,
                           PlatformEventSink events, @Db2Scope PlatformEventHandler eventHandler, Db2SqlProcessor sqlProcessor,
                           Db2ViewBuilder viewBuilder, @Db2Scope ConnectionEditorView connectionEditorView) {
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
        return Db2Platform.DB2;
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
    public String getDefaultRootEntityName() {
        return DEFAULT_SCHEMA;
    }

    @Override
    public Optional<String> getNextToRootOverrideDefaultName() {
        return Optional.empty();
    }

    @Override
    public ConnectionEditorView getConnectionEditorView() {
        return connectionEditorView;
    }

    @Override
    public Db2PlatformInstance createPlatformInstance(String connectionId, ConnectionParameters connectionParameters) {
        // Resolves the current user id through the user service and delegates to the
        // three-argument overload, so both paths build instances the same way.
        return createPlatformInstance(connectionId, userService.existingCurrentUserId(), connectionParameters);
    }

    @Override
    public Db2PlatformInstance createPlatformInstance(String connectionId, String userId,
                                                             ConnectionParameters connectionParameters) {
        // Each instance gets the shared static reader, builder and handler, plus a fresh
        // ConnectionContext that pairs the user id with the connection id.
        return new Db2PlatformInstance(this, connectionService, connectionParameters, COMMAND_HANDLER, METADATA_READER, TABLE_METADATA_READER, MODEL_BUILDER,
                viewBuilder, events, userService, new ConnectionContext(userId, connectionId));
    }

    @Override
    public Collection<String> getRequiredOverrides() {
        // No connection override has to be set before connecting.
        return Set.of();
    }

    @Override
    public Collection<String> getOverridesToClearForCommand(String commandKey, CommandConnect connect) {
        // A switch expression over an enum must cover every constant, so adding a CommandConnect
        // value will not compile until it is handled here. A first connect clears nothing, while a
        // retry asks which overrides the failed command depends on.
        return switch (connect) {
            case FIRST_CONNECT -> Set.of();
            case RETRY_ON_ERROR -> getOverridesToClearForRetryOnError(commandKey);
        };
    }

    @Override
    public Db2SqlProcessor getSqlProcessor() {
        return sqlProcessor;
    }

    @Override
    public PlatformTypesDescriptor getTypesDescriptor() {
        // Built anew on each call, mapping the generic types to DB2 types in the order
        // PlatformTypeConverter.of takes them, followed by the DB2 type representations and
        // primitive types.
        return new PlatformTypesDescriptor(
                DEFAULT_DATETIME_DESCRIPTOR,
                Db2DataTypes.PLATFORM_TYPE_REPRESENTATIONS,
                PlatformTypeConverter.of(
                        Db2DataTypes.INT, Db2DataTypes.BIGINT, Db2DataTypes.DOUBLE, Db2DataTypes.BOOLEAN, Db2DataTypes.DECIMAL,
                        Db2DataTypes.DATE, Db2DataTypes.TIME, Db2DataTypes.TIMESTAMP, Db2DataTypes.TIMESTAMP, Db2DataTypes.VARCHAR,
                        Db2DataTypes.PLATFORM_TYPE_REPRESENTATIONS,
                        Db2DataTypes.PRIMITIVE_DATA_TYPES));
    }

    @Override
    public PlatformCapabilities getCapabilities() {
        // Assembled on every call, which also rebuilds the types descriptor just to read its
        // supported types.
        return new PlatformCapabilities(
                BulkLoadCapabilities.DEFAULT,
                DataInsertCapabilities.create(
                        true,
                        List.of(FileType.CSV, FileType.EXCEL),
                        List.of(ExistingTableAction.RECREATE, ExistingTableAction.ABORT, ExistingTableAction.APPEND, ExistingTableAction.RENAME),
                        ExistingTableAction.ABORT,
                        List.of(FileExtension.CSV, FileExtension.XLSX),
                        new Db2DataInsertView().getDefinition())
                        .withRecordConverterProvider(Db2DataInsertRecordConverter::new),
                getTypesDescriptor().supportedTypes(),
                new PlatformDateTimeFormatDefinition(DEFAULT_DATETIME_DESCRIPTOR.supportedDateTimeTerms(), Db2DateTimeDescriptor.EXAMPLES),
                viewBuilder.getDbTreeMenu(),
                EnumSet.of(PlatformFeatures.EXPLAIN_PLAN, PlatformFeatures.SAVE_TO_TABLE),
                ExplainCapabilities.DEFAULT);
    }

    @Override
    public TreeView<EntityCategory, String> getCategoryTree() {
        // The category tree and dot-level paths are static definitions from Db2EntityCategories,
        // shared by all callers.
        return Db2EntityCategories.CATEGORY_TREE;
    }

    @Override
    public Map<Integer, List<FqnPath>> getPathsByDotLevel() {
        return Db2EntityCategories.PATHS_BY_DOT_LEVEL;
    }

    @Override
    public QuabevelScriptSupport.PlatformRuntimeInfo getRuntimeInfo() {
        // Runtime name and identifier exposed to Quabevel scripts for this platform.
        return new QuabevelScriptSupport.PlatformRuntimeInfo("DB2Warehouse", "db2_warehouse");
    }

    @Override
    public Db2SqlGeneratorProvider getSqlGeneratorProvider() {
        // Returns a new provider per call; getEntityCreator also obtains its own provider through
        // this method.
        return new Db2SqlGeneratorProvider();
    }

    @Override
    public EntityCreator getEntityCreator() {
        return new Db2EntityCreator(getSqlGeneratorProvider());
    }

    @Override
    public TableColumnsProvider getTableColumnsProvider(final DataProvider dataProvider, final SqlQuoterContainer quoterContainer) {
        // Column lookup runs through the given data provider and quotes identifiers with the
        // supplied quoter container.
        return new Db2TableColumnsProvider(dataProvider, quoterContainer);
    }

    @Override
    public PlatformLimits getLimits() {
        return LIMITS;
    }

    @Override
    public DataTypeChecker getDataTypeChecker() {
        return Db2DataTypeChecker.DB2_DATA_TYPE_CHECKER;
    }

    @Override
    public BaseDataType getLongStringDataType(int columnCount) {
        // The result is the same NVARCHAR(8148) type on every call.
        return new BaseDataType("NVARCHAR", MAX_SIZE_NVARCHAR);
    }

    /**
     * Only get_schemas has a retry rule: it clears the root category's override so the retry runs
     * without it. Any other command key throws IllegalArgumentException, so RETRY_ON_ERROR callers
     * may only pass keys handled here.
     */
    private static Collection<String> getOverridesToClearForRetryOnError(String commandKey) {
        switch (commandKey) {
            case "get_schemas":
                return Set.of(ROOT_ENTITY_CATEGORY.getOverrideName());
            default:
                throw new IllegalArgumentException("");
        }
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
