/*
 * Describes Snowflake to the host application: a database-then-schema hierarchy with default
 * names, the supported data types, bulk-load and data-insert options, limits, SQL generation
 * helpers, and which connection overrides to clear on first connect or on retry. One injected
 * object holds the connection, SQL, view, DDL, user and event services. createPlatformInstance
 * bundles those services with static readers, the model builder and the command handler into a
 * SnowflakePlatformInstance for one user and connection. Most getters return fixed constants or
 * injected objects. The types descriptor, capabilities, SQL generator provider and entity creator
 * are rebuilt on every call.
 */
package platforms.snowflake;

import com.quabevel.pro.externalfs.api.Compression;
import com.quabevel.pro.externalfs.api.FileSystemType;
import com.quabevel.pro.id.api.IdGenerator;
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
import com.quabevel.pro.platform.commonapi.capabilities.PlatformDateTimeFormatDefinition;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformFeatures;
import com.quabevel.pro.platform.commonapi.capabilities.explain.ExplainCapabilities;
import com.quabevel.pro.platform.commonapi.capabilities.explain.representation.ExplainPlanOperatorRepresentation;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.quabevel.pro.platform.commonapi.connection.CommandConnect;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.PlatformEventHandler;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionContext;
import com.quabevel.pro.platform.commonapi.connection.view.editor.ConnectionEditorView;
import com.quabevel.pro.platform.commonapi.dataimport.ExistingTableAction;
import com.quabevel.pro.platform.commonapi.dataimport.FileExtension;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.AuxiliaryFileAction;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.BulkLoadCapabilities;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.ExistingAuxiliaryFileAction;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.DataInsertCapabilities;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeChecker;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypeConverter;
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
import com.quabevel.pro.processor.api.FileType;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import com.quabevel.pro.platform.iceberg.core.jdbc.authentication.SnowflakeAuthenticationParametersFactory;
import platforms.snowflake.command.handler.SnowflakeCommandHandler;
import platforms.snowflake.datainsert.SnowflakeDataInsertRecordConverter;
import platforms.snowflake.datainsert.SnowflakeDataInsertView;
import platforms.snowflake.di.SnowflakeScope;
import platforms.snowflake.model.entities.builder.SnowflakeModelBuilder;
import platforms.snowflake.model.entities.sqlgeneration.SnowflakeDdlProvider;
import platforms.snowflake.model.entities.sqlgeneration.SnowflakeEntityCreator;
import platforms.snowflake.model.entities.sqlgeneration.SnowflakeSqlGeneratorProvider;
import platforms.snowflake.model.info.datatype.SnowflakeDataTypeChecker;
import platforms.snowflake.model.info.datatype.SnowflakeDataTypeConverter;
import platforms.snowflake.model.info.datatype.SnowflakeDataTypes;
import platforms.snowflake.model.info.readers.SnowflakeMetadataReader;
import platforms.snowflake.model.info.readers.SnowflakeTableContentMetadataReader;
import platforms.snowflake.model.types.SnowflakeDateTimeDescriptor;
import platforms.snowflake.model.view.SnowflakeViewBuilder;
import platforms.snowflake.queryplan.SnowflakeExplainPlanOperator;
import platforms.snowflake.view.copyunload.SnowflakeCopyView;

/**
 * One object fills four roles: platform info, schema helper, script support and SQL generator. The
 * same injected services therefore back every role, and a change to a shared field affects all
 * four.
 */
public class SnowflakePlatformInfo
        implements PlatformInfo, PlatformSchemaHelper, QuabevelScriptSupport, PlatformSqlGenerator {

    /**
     * Returned by getDefaultRootEntityName as the root-level name when the user has chosen no
     * database.
     */
    public static final String DEFAULT_DATABASE = "nodb";
    /**
     * Built once for the Snowflake SQL dialect and shared as a public static by any caller that
     * needs keyword lookup.
     */
    public static final SqlKeywordProvider SQL_KEYWORD_PROVIDER = new GSqlKeywordProvider(PlatformDb.SNOWFLAKE);

    /**
     * Database is the root level and schema the level below it. Their override names are what the
     * override-clearing methods return, and their entity categories are passed to the JDBC column
     * provider.
     */
    public static final RootEntityCategory ROOT_ENTITY_CATEGORY = RootEntityCategory.DATABASE;
    public static final RootEntityCategory NEXT_TO_ROOT_ENTITY_CATEGORY = RootEntityCategory.SCHEMA;
    /**
     * These five static objects are created once per class load and passed to every
     * SnowflakePlatformInstance. Any state they hold is shared by all connections and users.
     */
    private static final CommandHandler COMMAND_HANDLER = new SnowflakeCommandHandler();
    private static final SnowflakeMetadataReader METADATA_READER = new SnowflakeMetadataReader();
    private static final SnowflakeTableContentMetadataReader TABLE_METADATA_READER =
            new SnowflakeTableContentMetadataReader();
    private static final SnowflakeModelBuilder MODEL_BUILDER = new SnowflakeModelBuilder();
    private static final SnowflakeDateTimeDescriptor DATE_TIME_DESCRIPTOR = new SnowflakeDateTimeDescriptor();
    /**
     * Only table names are bounded. LIMITS sets no other limit here.
     */
    private static final int MAX_TABLE_NAME_LENGTH = 255;
    private static final PlatformLimits LIMITS = PlatformLimits.builder()
                                                         .maxTableNameLength(MAX_TABLE_NAME_LENGTH)
                                                         .build();
    /**
     * Character bound passed to QueryTagsValidator.onlySerializedLimit in getQueryTagsValidator.
     */
    private static final int QUERY_TAGS_CHAR_LIMIT = 2_000;

    private final SnowflakeDdlProvider ddlProvider;
    private final SnowflakeViewBuilder viewBuilder;
    private final ConnectionService connectionService;
    private final SqlProcessor sqlProcessor;
    private final PlatformEventSink events;
    private final ConnectionEditorView connectionEditorView;
    private final UserClientService userService;
    private final PlatformEventHandler eventHandler;
    /**
     * Set from the factory as each object is created, before the constructor body runs.
     * getSecurityParameters returns this same object unchanged.
     */
    private final SecurityParameters securityParameters = SnowflakeAuthenticationParametersFactory.getSecurityParameters();
    /**
     * Exposed only through getIdGenerator. No other method in this class reads it.
     */
    private final IdGenerator idGenerator;

    @Inject
    public SnowflakePlatformInfo(@SnowflakeScope ConnectionService connectionService,
                                 PlatformEventSink events,
                                 UserClientService userService,
                                 @SnowflakeScope PlatformEventHandler eventHandler,
                                 @SnowflakeScope SqlProcessor sqlProcessor,
                                 SnowflakeViewBuilder viewBuilder,
                                 SnowflakeDdlProvider ddlProvider,
                                 @SnowflakeScope ConnectionEditorView connectionEditorView,
                                 IdGenerator idGenerator) {
        this.connectionService = connectionService;
        this.userService = userService;
        this.events = events;
        this.eventHandler = eventHandler;
        this.sqlProcessor = sqlProcessor;
        this.viewBuilder = viewBuilder;
        this.ddlProvider = ddlProvider;
        this.connectionEditorView = connectionEditorView;
        this.idGenerator = idGenerator;
    }

    @Override
    public Platform getPlatform() {
        return SnowflakePlatform.SNOWFLAKE;
    }

    @Override
    public RootEntityCategory getRootEntityCategory() {
        return ROOT_ENTITY_CATEGORY;
    }

    /**
     * Replaces the default level under the root with schema. getNextToRootOverrideDefaultName
     * supplies the matching default name.
     */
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
        // Default schema name used when no schema override is set. It pairs with the database
        // default "nodb".
        return Optional.of("PUBLIC");
    }

    @Override
    public ConnectionEditorView getConnectionEditorView() {
        return connectionEditorView;
    }

    /**
     * Fills in the user from userService.existingCurrentUserId() and delegates to the
     * three-argument overload. It therefore depends on a current user being available to that
     * service.
     */
    @Override
    public SnowflakePlatformInstance createPlatformInstance(String connectionId, ConnectionParameters connectionParameters) {
        return createPlatformInstance(connectionId, this.userService.existingCurrentUserId(), connectionParameters);
    }

    /**
     * Each call builds a new instance; only ConnectionContext, created with userId first and
     * connectionId second, differs between calls. The static handler, readers and model builder
     * are shared, as are the injected services.
     */
    @Override
    public SnowflakePlatformInstance createPlatformInstance(String connectionId, String userId,
                                                            ConnectionParameters connectionParameters) {
        return new SnowflakePlatformInstance(this, connectionParameters, COMMAND_HANDLER, METADATA_READER,
                TABLE_METADATA_READER, MODEL_BUILDER, viewBuilder, ddlProvider, events, connectionService,
                userService, new ConnectionContext(userId, connectionId));
    }

    @Override
    public Collection<String> getRequiredOverrides() {
        // No override is mandatory; the result is an empty immutable set.
        return Set.of();
    }

    /**
     * On FIRST_CONNECT only the schema override is cleared, so any database override survives the
     * first connection. RETRY_ON_ERROR defers to the per-command rules below. The switch has no
     * default, so adding a CommandConnect constant stops this from compiling until the constant is
     * handled.
     */
    @Override
    public Collection<String> getOverridesToClearForCommand(String commandKey, CommandConnect connect) {
        return switch (connect) {
            case FIRST_CONNECT -> Set.of(
                    SnowflakePlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName()
            );
            case RETRY_ON_ERROR -> getOverridesToClearForRetryOnError(commandKey);
        };
    }

    @Override
    public SqlProcessor getSqlProcessor() {
        return sqlProcessor;
    }

    /**
     * Combines the date-time descriptor, the Snowflake type representations and a converter built
     * from Snowflake type constants. INTEGER fills the first two converter slots. getCapabilities
     * calls this method as well to obtain supportedTypes, so it also rebuilds the descriptor.
     */
    @Override
    public PlatformTypesDescriptor getTypesDescriptor() {
        return new PlatformTypesDescriptor(
                DATE_TIME_DESCRIPTOR,
                SnowflakeDataTypes.PLATFORM_TYPE_REPRESENTATIONS,
                PlatformTypeConverter.of(
                        SnowflakeDataTypes.INTEGER,
                        SnowflakeDataTypes.INTEGER,
                        SnowflakeDataTypes.FLOAT,
                        SnowflakeDataTypes.BOOLEAN,
                        SnowflakeDataTypes.NUMBER,
                        SnowflakeDataTypes.DATE,
                        SnowflakeDataTypes.TIME,
                        SnowflakeDataTypes.TIMESTAMP,
                        SnowflakeDataTypes.TIMESTAMP_TZ,
                        SnowflakeDataTypes.VARCHAR,
                        SnowflakeDataTypes.PLATFORM_TYPE_REPRESENTATIONS,
                        SnowflakeDataTypes.PRIMITIVE_DATA_TYPES
                )
        );
    }

    /**
     * Assembled fresh on each call, including new copy-view and data-insert-view definitions and a
     * new types descriptor. Callers that query capabilities repeatedly pay that cost each time.
     */
    @Override
    public PlatformCapabilities getCapabilities() {
        return new PlatformCapabilities(
                new BulkLoadCapabilities(
                        true,
                        List.of(FileType.CSV, FileType.EXCEL),
                        List.of(
                                ExistingTableAction.RECREATE,
                                ExistingTableAction.ABORT,
                                ExistingTableAction.APPEND,
                                ExistingTableAction.RENAME
                        ),
                        ExistingTableAction.ABORT,
                        List.of(FileExtension.CSV, FileExtension.XLSX),
                        List.of(Compression.NONE, Compression.GZIP, Compression.BZIP2),
                        List.of(FileSystemType.S3, FileSystemType.AZURE_BLOB),
                        FileSystemType.S3,
                        List.of(AuxiliaryFileAction.KEEP, AuxiliaryFileAction.DELETE),
                        List.of(ExistingAuxiliaryFileAction.OVERWRITE, ExistingAuxiliaryFileAction.ABORT),
                        new SnowflakeCopyView().getDefinition()
                ),
                DataInsertCapabilities.create(
                        true,
                        List.of(FileType.CSV, FileType.EXCEL),
                        List.of(
                                ExistingTableAction.RECREATE,
                                ExistingTableAction.ABORT,
                                ExistingTableAction.APPEND,
                                ExistingTableAction.RENAME
                        ),
                        ExistingTableAction.ABORT,
                        List.of(FileExtension.CSV, FileExtension.XLSX),
                        new SnowflakeDataInsertView().getDefinition())
                        .withRecordConverterProvider(SnowflakeDataInsertRecordConverter::new),
                getTypesDescriptor().supportedTypes(),
                new PlatformDateTimeFormatDefinition(
                        DATE_TIME_DESCRIPTOR.supportedDateTimeTerms(),
                        SnowflakeDateTimeDescriptor.EXAMPLES),
                this.viewBuilder.getDbTreeMenu(),
                Set.of(
                        PlatformFeatures.RUN_BATCHES,
                        PlatformFeatures.EXPLAIN_PLAN,
                        PlatformFeatures.SAVE_TO_TABLE,
                        PlatformFeatures.LINTER),
                new ExplainCapabilities(Arrays.stream(SnowflakeExplainPlanOperator.values())
                                                .map(operator -> new ExplainPlanOperatorRepresentation(operator.getName(), operator.getDescription()))
                                                .toList()));
    }

    @Override
    public TreeView<EntityCategory, String> getCategoryTree() {
        return SnowflakeEntityCategories.CATEGORY_TREE;
    }

    @Override
    public Map<Integer, List<FqnPath>> getPathsByDotLevel() {
        return SnowflakeEntityCategories.PATHS_BY_DOT_LEVEL;
    }

    @Override
    public PlatformRuntimeInfo getRuntimeInfo() {
        return new PlatformRuntimeInfo("Snowflake", "snowflake");
    }

    @Override
    public SnowflakeSqlGeneratorProvider getSqlGeneratorProvider() {
        return new SnowflakeSqlGeneratorProvider(sqlProcessor);
    }

    @Override
    public EntityCreator getEntityCreator() {
        return new SnowflakeEntityCreator(getSqlGeneratorProvider());
    }

    @Override
    public QueryTagsValidator getQueryTagsValidator() {
        return QueryTagsValidator.onlySerializedLimit(QUERY_TAGS_CHAR_LIMIT);
    }

    @Override
    public TableColumnsProvider getTableColumnsProvider(DataProvider dataProvider, SqlQuoterContainer quoterContainer) {
        return new JdbcMetadataTableColumnsProvider(
                dataProvider,
                quoterContainer,
                SnowflakeDataTypeConverter.DATA_TYPE_CONVERTER,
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
        return SnowflakeDataTypeChecker.SNOWFLAKE_DATA_TYPE_CHECKER;
    }

    @Override
    public BaseDataType getLongStringDataType(int columnCount) {
        return new BaseDataType("VARCHAR");
    }

    /**
     * For example, a failed "get_schemas" clears the schema, "role" and "warehouse" overrides but
     * keeps the database, so the retry runs against the same database. "get_warehouses",
     * "get_roles" and "get_databases" also clear the database override. Any other key throws
     * IllegalArgumentException, so RETRY_ON_ERROR must only reach this method for these four
     * commands.
     */
    private static Collection<String> getOverridesToClearForRetryOnError(String commandKey) {
        return switch (commandKey) {
            case "get_warehouses", "get_roles", "get_databases" -> Set.of(
                    SnowflakePlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(),
                    SnowflakePlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(),
                    "role",
                    "warehouse"
            );
            case "get_schemas" -> Set.of(
                    SnowflakePlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(), "role", "warehouse"
            );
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

    /**
     * Not part of any implemented interface, so callers must hold a SnowflakePlatformInfo
     * reference to reach it.
     */
    public IdGenerator getIdGenerator() {
        return idGenerator;
    }

}
