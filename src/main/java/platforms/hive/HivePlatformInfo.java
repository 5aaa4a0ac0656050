/*
 * Describes Hive to the host application. It covers naming and tree structure, with databases as
 * the root category and "default" as the fallback root name. It also covers data types, import and
 * explain capabilities, SQL generation and script support. It creates one HivePlatformInstance per
 * connection. Stateless helpers (command handler, model builder, metadata readers, date-time
 * descriptor, limits) are static, so every instance it creates shares them. The injected
 * Hive-scoped services and the view builder pass through from this object. On a retry after an
 * error, the only command supported is get_schemas, which clears the root category's override.
 */
package platforms.hive;

import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.PlatformLimits;
import com.quabevel.pro.platform.commonapi.PlatformSchemaHelper;
import com.quabevel.pro.platform.commonapi.PlatformSqlGenerator;
import com.quabevel.pro.platform.commonapi.RootEntityCategory;
import com.quabevel.pro.platform.commonapi.aginityscript.QuabevelScriptStagedDataSupport;
import com.quabevel.pro.platform.commonapi.aginityscript.QuabevelScriptSupport;
import com.quabevel.pro.platform.commonapi.aginityscript.EntityCreator;
import com.quabevel.pro.platform.commonapi.aginityscript.TableColumnsProvider;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformCapabilities;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformDateTimeFormatDefinition;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformFeatures;
import com.quabevel.pro.platform.commonapi.capabilities.explain.ExplainCapabilities;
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
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.BulkLoadCapabilities;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.DataInsertCapabilities;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.LateConvertableTypeDescriptor;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.LateConvertableTypeProcessor;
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

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import platforms.hive.command.handler.HiveCommandHandler;
import platforms.hive.credentials.HiveCredentialsFactory;
import platforms.hive.datainsert.HiveDataInsertView;
import platforms.hive.datainsert.converter.HiveDataInsertRecordConverter;
import platforms.hive.di.HiveScope;
import platforms.hive.model.entities.builder.HiveModelBuilder;
import platforms.hive.model.info.datatype.HiveDataTypeChecker;
import platforms.hive.model.info.datatype.HiveDataTypeConverter;
import platforms.hive.model.info.datatype.HiveDataTypes;
import platforms.hive.model.info.reader.HiveMetadataReader;
import platforms.hive.model.info.reader.HiveTableContentMetadataReader;
import platforms.hive.model.types.HiveDateTimeDescriptor;
import platforms.hive.model.view.HiveViewBuilder;
import platforms.hive.sqlscript.HiveEntityCreator;
import platforms.hive.sqlscript.HiveGeneratorUtil;
import platforms.hive.sqlscript.providers.HiveSqlGeneratorProvider;

public class HivePlatformInfo
        implements
        PlatformInfo,
        PlatformSchemaHelper,
        QuabevelScriptSupport,
        PlatformSqlGenerator {
    /**
     * Returned by getDefaultRootEntityName as the root name when none is chosen.
     */
    public static final String DEFAULT_SCHEMA = "default";
    /**
     * Databases form the root category. Its override name is what a retried get_schemas command
     * clears.
     */
    public static final RootEntityCategory ROOT_ENTITY_CATEGORY =
            new RootEntityCategory(EntityCategory.DATABASES, "schema");
    public static final SqlKeywordProvider SQL_KEYWORD_PROVIDER = new GSqlKeywordProvider(PlatformDb.HIVE);

    /**
     * These four static helpers are shared by every HivePlatformInstance that
     * createPlatformInstance builds.
     */
    private static final CommandHandler COMMAND_HANDLER = new HiveCommandHandler();

    private static final HiveModelBuilder MODEL_BUILDER = new HiveModelBuilder();
    private static final HiveMetadataReader METADATA_READER = new HiveMetadataReader();
    private static final HiveTableContentMetadataReader TABLE_METADATA_READER = new HiveTableContentMetadataReader();

    private static final HiveDateTimeDescriptor DEFAULT_DATETIME_DESCRIPTOR = new HiveDateTimeDescriptor();

    /**
     * Exposed to callers only through LIMITS and getLimits.
     */
    private static final int MAX_TABLE_NAME_LENGTH = 256;
    private static final PlatformLimits LIMITS =
            PlatformLimits.builder()
                    .maxTableNameLength(MAX_TABLE_NAME_LENGTH)
                    .build();

    private final HiveViewBuilder viewBuilder;

    private final ConnectionService connectionService;
    private final SqlProcessor sqlProcessor;
    private final PlatformEventSink events;
    private final ConnectionEditorView connectionEditorView;
    private final PlatformEventHandler eventHandler;
    /**
     * Built once per HivePlatformInfo from HiveCredentialsFactory. getSecurityParameters returns
     * this same object on every call.
     */
    private final SecurityParameters securityParameters = HiveCredentialsFactory.getSensitiveParameters();
    private final UserClientService userService;

    @Inject
    public HivePlatformInfo(@HiveScope ConnectionService connectionService,
                            UserClientService userService,
                            PlatformEventSink events,
                            @HiveScope PlatformEventHandler eventHandler,
                            @HiveScope SqlProcessor sqlProcessor,
                            HiveViewBuilder viewBuilder,
                            @HiveScope ConnectionEditorView connectionEditorView) {
        this.connectionService = connectionService;
        this.userService = userService;
        this.events = events;
        this.eventHandler = eventHandler;
        this.sqlProcessor = sqlProcessor;
        this.viewBuilder = viewBuilder;
        this.connectionEditorView = connectionEditorView;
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
    public Platform getPlatform() {
        return HivePlatform.HIVE;
    }

    @Override
    public ConnectionEditorView getConnectionEditorView() {
        return this.connectionEditorView;
    }

    @Override
    public HivePlatformInstance createPlatformInstance(String connectionId, ConnectionParameters connectionParameters) {
        // Looks up the current user's id through userService, then delegates to the three-argument
        // overload.
        return createPlatformInstance(connectionId, userService.existingCurrentUserId(), connectionParameters);
    }

    @Override
    public HivePlatformInstance createPlatformInstance(String connectionId, String userId,
            ConnectionParameters connectionParameters) {
        // The user id and connection id are bundled into a new ConnectionContext for the instance.
        // The static helpers are passed as the same objects every time.
        return new HivePlatformInstance(
                this,
                connectionParameters,
                COMMAND_HANDLER,
                MODEL_BUILDER,
                METADATA_READER,
                TABLE_METADATA_READER,
                viewBuilder,
                events,
                connectionService,
                userService,
                new ConnectionContext(userId, connectionId)
        );
    }

    @Override
    public Collection<String> getRequiredOverrides() {
        // Returns an empty set because Hive requires no override to be set before commands run.
        return Set.of();
    }

    @Override
    public Collection<String> getOverridesToClearForCommand(String commandKey, CommandConnect connect) {
        // This switch expression has no default, so it must cover every CommandConnect constant. A
        // first connect clears nothing, and a retry delegates by command key.
        return switch (connect) {
            case FIRST_CONNECT -> Set.of();
            case RETRY_ON_ERROR -> getOverridesToClearForRetryOnError(commandKey);
        };
    }

    @Override
    public SqlProcessor getSqlProcessor() {
        return sqlProcessor;
    }

    @Override
    public PlatformTypesDescriptor getTypesDescriptor() {
        // A new descriptor is built on each call, and getCapabilities also calls this method. The
        // converter arguments are positional, so their order must match PlatformTypeConverter.of.
        // TIMESTAMP and STRING each fill two slots.
        return new PlatformTypesDescriptor(
                DEFAULT_DATETIME_DESCRIPTOR,
                HiveDataTypes.PLATFORM_TYPE_REPRESENTATIONS,
                PlatformTypeConverter.of(
                        HiveDataTypes.INT,
                        HiveDataTypes.BIGINT,
                        HiveDataTypes.DOUBLE,
                        HiveDataTypes.BOOLEAN,
                        HiveDataTypes.DECIMAL,
                        HiveDataTypes.DATE,
                        HiveDataTypes.STRING,
                        HiveDataTypes.TIMESTAMP,
                        HiveDataTypes.TIMESTAMP,

                        HiveDataTypes.STRING,

                        HiveDataTypes.PLATFORM_TYPE_REPRESENTATIONS,
                        HiveDataTypes.PRIMITIVE_DATA_TYPES
                )
        );
    }

    @Override
    public PlatformCapabilities getCapabilities() {
        // Data insert accepts CSV and Excel files (.csv, .xlsx). It allows recreate, abort, append
        // and rename for an existing table, and defaults to abort.
        return new PlatformCapabilities(
                BulkLoadCapabilities.DEFAULT,
                DataInsertCapabilities.create(true,
                        List.of(FileType.CSV, FileType.EXCEL),                          //importedDataFormats
                        List.of(ExistingTableAction.RECREATE, ExistingTableAction.ABORT, ExistingTableAction.APPEND, ExistingTableAction.RENAME),  //imported data actions
                        ExistingTableAction.ABORT,                                     //default imported data action
                        List.of(FileExtension.CSV, FileExtension.XLSX),                 // extensions
                        new HiveDataInsertView().getDefinition())
                        .withLateConvertableTypeProcessor(new LateConvertableTypeProcessor(
                                new BaseDataType(HiveDataTypes.STRING.getName()),
                                new LateConvertableTypeDescriptor(
                                        HiveDataTypeChecker.HIVE_DATA_TYPE_CHECKER::isDateDataType,
                                        HiveGeneratorUtil::getFormattedDate),
                                new LateConvertableTypeDescriptor(
                                        HiveDataTypeChecker.HIVE_DATA_TYPE_CHECKER::isTimestampDataType,
                                        HiveGeneratorUtil::getFormattedTimestamp)))
                        .withRecordConverterProvider(HiveDataInsertRecordConverter::new),
                getTypesDescriptor().supportedTypes(),
                new PlatformDateTimeFormatDefinition(
                        DEFAULT_DATETIME_DESCRIPTOR.supportedDateTimeTerms(),
                        HiveDateTimeDescriptor.EXAMPLES
                ),
                viewBuilder.getDbTreeMenu(),
                Set.of(PlatformFeatures.EXPLAIN_PLAN, PlatformFeatures.SAVE_TO_TABLE),
                ExplainCapabilities.DEFAULT
        );
    }


    @Override
    public TreeView<EntityCategory, String> getCategoryTree() {
        return HiveEntityCategories.CATEGORY_TREE;
    }

    @Override
    public Map<Integer, List<FqnPath>> getPathsByDotLevel() {
        return HiveEntityCategories.PATHS_BY_DOT_LEVEL;
    }

    @Override
    public QuabevelScriptSupport.PlatformRuntimeInfo getRuntimeInfo() {
        return new QuabevelScriptSupport.PlatformRuntimeInfo("Hive", "hive");
    }

    @Override
    public HiveSqlGeneratorProvider getSqlGeneratorProvider() {
        // A new provider is created per call, and getEntityCreator builds its own through this
        // method.
        return new HiveSqlGeneratorProvider();
    }

    @Override
    public EntityCreator getEntityCreator() {
        return new HiveEntityCreator(getSqlGeneratorProvider());
    }

    @Override
    public QuabevelScriptStagedDataSupport getStagedDataSupport() {
        // A new anonymous object is returned on each call. It allows every staged-data mode for
        // scripts, but drops CTE for publication.
        return new QuabevelScriptStagedDataSupport() {
            @Override
            public List<StagedDataMode> allowedStagedDataModes() {
                return StagedDataMode.ALL;
            }

            @Override
            public List<StagedDataMode> publicationAllowedStagedDataModes() {
                // Filters a copy of the allowed modes so CTE is removed while the other modes keep
                // their order. If ALL held CTE and two other modes, the result would hold those
                // two. toList returns an unmodifiable list.
                return List.copyOf(allowedStagedDataModes()).stream()
                        .filter(other -> !StagedDataMode.CTE.equals(other))
                        .toList();
            }
        };
    }

    @Override
    public TableColumnsProvider getTableColumnsProvider(DataProvider dataProvider,
                                                        SqlQuoterContainer quoterContainer) {
        // Column metadata is read through JDBC, converting types with the Hive converter, with
        // databases as the root category.
        return new JdbcMetadataTableColumnsProvider(
                dataProvider,
                quoterContainer,
                HiveDataTypeConverter.DATA_TYPE_CONVERTER,
                ROOT_ENTITY_CATEGORY.getEntityCategory(),
                null
        );
    }

    @Override
    public PlatformLimits getLimits() {
        return LIMITS;
    }

    @Override
    public DataTypeChecker getDataTypeChecker() {
        return HiveDataTypeChecker.HIVE_DATA_TYPE_CHECKER;
    }

    @Override
    public BaseDataType getLongStringDataType(int columnCount) {
        // The column count is ignored, so any number of columns gets the Hive STRING type.
        return new BaseDataType("STRING");
    }

    /**
     * Only get_schemas is handled, and it returns a one-element set with the root category's
     * override name. Any other key throws IllegalArgumentException with an empty message. The
     * caller reaches this only on RETRY_ON_ERROR.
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
        // Returns the per-object parameters built at field initialization, not a new set each
        // call.
        return securityParameters;
    }
}
