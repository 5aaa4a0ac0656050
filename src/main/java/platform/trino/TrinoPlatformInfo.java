/*
 * Acts as the Trino entry point of the platform plugin. It tells the framework how Trino's object
 * tree is rooted (catalog, then schema), what data can be imported, which types and date formats
 * exist, and how to create per-connection instances. Injected Trino-scoped services are held in
 * fields and passed, together with a static metadata reader and model builder, to each
 * TrinoPlatformInstance it creates. The override-clearing methods decide which catalog or schema
 * selection is reset on a first connect or on a retry after an error.
 */
package platform.trino;

import com.quabevel.amp.platformplugin.LegacyPlatformInstance;
import com.quabevel.pro.common.appinfo.api.ApplicationInfo;
import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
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
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.BulkLoadCapabilities;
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
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import platform.trino.command.handler.TrinoCommandHandler;
import platform.trino.credentials.TrinoCredentialsFactory;
import platform.trino.datainsert.TrinoDataInsertView;
import platform.trino.datainsert.converter.TrinoDataInsertRecordConverter;
import platform.trino.di.TrinoScope;
import platform.trino.model.entity.builder.TrinoModelBuilder;
import platform.trino.model.info.datatype.TrinoDataTypeChecker;
import platform.trino.model.info.datatype.TrinoDataTypeConverter;
import platform.trino.model.info.datatype.TrinoDataTypes;
import platform.trino.model.info.reader.TrinoEntityContentMetadataReader;
import platform.trino.model.info.reader.TrinoMetadataReader;
import platform.trino.model.types.TrinoDateTimeDescriptor;
import platform.trino.model.view.TrinoViewBuilder;
import platform.trino.queryplan.TrinoExplainPlanOperator;
import platform.trino.sql.generator.TrinoDdlProvider;
import platform.trino.sqlscript.TrinoEntityCreator;
import platform.trino.sqlscript.provider.TrinoSqlGeneratorProvider;

public class TrinoPlatformInfo implements PlatformInfo, PlatformSchemaHelper, QuabevelScriptSupport, PlatformSqlGenerator {

    /**
     * Keywords come from the shared SQL parser wrapper, configured for the Trino dialect.
     */
    public static final SqlKeywordProvider SQL_KEYWORD_PROVIDER = new GSqlKeywordProvider(PlatformDb.TRINO);
    /**
     * Catalogs is the tree root, with "catalog" passed alongside it; its override name is cleared
     * when get_catalogs is retried.
     */
    public static final RootEntityCategory ROOT_ENTITY_CATEGORY = new RootEntityCategory(TrinoEntityCategories.CATALOGS, "catalog");
    /**
     * Schema is reported as the level directly below the root through getNextToRootOverride, and
     * its override is cleared on every first connect.
     */
    public static final RootEntityCategory NEXT_TO_ROOT_ENTITY_CATEGORY = RootEntityCategory.SCHEMA;
    /**
     * One descriptor instance is shared by getCapabilities and getTypesDescriptor, so both report
     * the same date-time terms.
     */
    private static final TrinoDateTimeDescriptor DEFAULT_DATETIME_DESCRIPTOR = new TrinoDateTimeDescriptor();
    /**
     * Kept as the sum of three written terms, 31 + 255 + 615 = 901 characters, and passed to
     * LIMITS below.
     */
    private static final int MAX_TABLE_NAME_LENGTH = 31 + 255 + 615;
    private static final PlatformLimits LIMITS = PlatformLimits.builder()
            .maxTableNameLength(MAX_TABLE_NAME_LENGTH).build();
    /**
     * Static, so every platform instance created here receives the same model builder and metadata
     * reader objects.
     */
    private static final TrinoModelBuilder MODEL_BUILDER = new TrinoModelBuilder();
    private static final TrinoMetadataReader METADATA_READER = new TrinoMetadataReader();
    /**
     * These services are captured at construction and passed on unchanged to each instance built
     * by createPlatformInstance.
     */
    private final TrinoViewBuilder trinoViewBuilder;
    private final ConnectionEditorView connectionEditorView;
    private final PlatformEventSink events;
    private final ConnectionService connectionService;
    private final UserClientService userService;
    private final PlatformEventHandler eventHandler;
    private final SqlProcessor sqlProcessor;
    private final ApplicationInfo appInfo;
    private final TrinoEntityContentMetadataReader trinoEntityContentMetadataReader;
    private final CommandHandler commandHandler;
    private final TrinoDdlProvider ddlProvider;

    @Inject
    public TrinoPlatformInfo(@TrinoScope PlatformEventHandler eventHandler,
                                @TrinoScope SqlProcessor sqlProcessor,
                                @TrinoScope ConnectionEditorView connectionEditorView,
                                PlatformEventSink events,
                                @TrinoScope ConnectionService connectionService,
                                UserClientService userService,
                                TrinoViewBuilder trinoViewBuilder,
                                TrinoEntityContentMetadataReader trinoEntityContentMetadataReader,
                                ApplicationInfoService appInfoService,
                                TrinoCommandHandler commandHandler,
                                TrinoDdlProvider trinoDdlProvider) {
        this.connectionEditorView = connectionEditorView;
        this.events = events;
        this.connectionService = connectionService;
        this.userService = userService;
        this.trinoViewBuilder = trinoViewBuilder;
        this.eventHandler = eventHandler;
        this.sqlProcessor = sqlProcessor;
        this.trinoEntityContentMetadataReader = trinoEntityContentMetadataReader;
        // Only the ApplicationInfo is read, once, here; the service itself is not kept.
        this.appInfo = appInfoService.getInfo();
        this.commandHandler = commandHandler;
        this.ddlProvider = trinoDdlProvider;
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
    public TreeView<EntityCategory, String> getCategoryTree() {
        return TrinoEntityCategories.CATEGORY_TREE;
    }

    @Override
    public Map<Integer, List<FqnPath>> getPathsByDotLevel() {
        return TrinoEntityCategories.PATHS_BY_DOT_LEVEL;
    }

    /**
     * No default catalog name is given; the value is null here, while
     * getNextToRootOverrideDefaultName reports its absence as Optional.empty.
     */
    @Override
    public String getDefaultRootEntityName() {
        return null;
    }

    @Override
    public Optional<String> getNextToRootOverrideDefaultName() {
        return Optional.empty();
    }

    @Override
    public Platform getPlatform() {
        return TrinoPlatform.TRINO;
    }


    @Override
    public ConnectionEditorView getConnectionEditorView() {
        return connectionEditorView;
    }

    /**
     * Looks up the current user's id and delegates to the three-argument overload.
     */
    @Override
    public LegacyPlatformInstance createPlatformInstance(final String connectionId,
                                                  final ConnectionParameters connectionParameters) {
        return createPlatformInstance(connectionId, userService.existingCurrentUserId(), connectionParameters);
    }

    /**
     * Builds a fresh instance on each call. It passes this object as the platform info, a new
     * ConnectionContext made from the user and connection ids, and the shared static reader and
     * model builder.
     */
    @Override
    public LegacyPlatformInstance createPlatformInstance(final String connectionId, final String userId,
                                                  final ConnectionParameters connectionParameters) {
        return new TrinoPlatformInstance(this, connectionParameters, commandHandler, events, connectionService,
                new ConnectionContext(userId, connectionId), trinoViewBuilder, METADATA_READER, MODEL_BUILDER,
                trinoEntityContentMetadataReader, userService, appInfo, ddlProvider);
    }

    /**
     * An empty set: neither the catalog nor the schema override is required.
     */
    @Override
    public Collection<String> getRequiredOverrides() {
        return Set.of();
    }

    /**
     * On FIRST_CONNECT only the schema override is cleared; on RETRY_ON_ERROR the set depends on
     * the command key. This switch expression has no default branch, so a new CommandConnect
     * constant stops it compiling until it is handled here.
     */
    @Override
    public Collection<String> getOverridesToClearForCommand(final String commandKey, final CommandConnect connect) {
        return switch (connect) {
            case FIRST_CONNECT -> Set.of(NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName());
            case RETRY_ON_ERROR -> getOverridesToClearForRetryOnError(commandKey);
        };
    }

    /**
     * A failed get_schemas clears only the schema choice, while a failed get_catalogs clears both
     * catalog and schema, since schemas sit below catalogs in the category tree. Any other key,
     * such as "get_tables", throws IllegalArgumentException, and a null key throws
     * NullPointerException from the string switch.
     */
    private static Collection<String> getOverridesToClearForRetryOnError(String commandKey) {
        return switch (commandKey) {
            case "get_schemas" -> Set.of(NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName());
            case "get_catalogs" -> Set.of(ROOT_ENTITY_CATEGORY.getOverrideName(), NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName());
            default -> throw new IllegalArgumentException("");
        };
    }

    @Override
    public SecurityParameters getSecurityParameters() {
        // The list of sensitive connection fields is defined by the credentials factory.
        return TrinoCredentialsFactory.getSensitiveParameters();
    }

    @Override
    public SqlProcessor getSqlProcessor() {
        return sqlProcessor;
    }

    /**
     * A new capabilities object is assembled on each call. Data insert accepts CSV and Excel files
     * with .csv and .xlsx extensions. For an existing table it offers recreate, abort, append and
     * rename, with abort as the default. TrinoDataInsertRecordConverter's constructor is the
     * record converter provider. Supported types come from a freshly built types descriptor.
     * Explain-plan operators are listed from every TrinoExplainPlanOperator constant, by name and
     * description.
     */
    @Override
    public PlatformCapabilities getCapabilities() {
        return new PlatformCapabilities(
                BulkLoadCapabilities.DEFAULT,
                DataInsertCapabilities.create(true,
                        List.of(FileType.CSV, FileType.EXCEL),
                        List.of(ExistingTableAction.RECREATE, ExistingTableAction.ABORT, ExistingTableAction.APPEND,
                                ExistingTableAction.RENAME),
                        ExistingTableAction.ABORT,
                        List.of(FileExtension.CSV, FileExtension.XLSX),
                        new TrinoDataInsertView().getDefinition()
                ).withRecordConverterProvider(TrinoDataInsertRecordConverter::new),
                getTypesDescriptor().supportedTypes(),
                new PlatformDateTimeFormatDefinition(DEFAULT_DATETIME_DESCRIPTOR.supportedDateTimeTerms(), TrinoDateTimeDescriptor.EXAMPLES),
                trinoViewBuilder.getDbTreeMenu(),
                EnumSet.of(PlatformFeatures.SAVE_TO_TABLE, PlatformFeatures.EXPLAIN_PLAN),
                new ExplainCapabilities(Arrays.stream(TrinoExplainPlanOperator.values())
                        .map(operator -> new ExplainPlanOperatorRepresentation(operator.getName(), operator.getDescription()))
                        .toList()
                )
        );
    }

    /**
     * Builds a new descriptor on each call from the shared date-time descriptor and Trino's type
     * tables. PlatformTypeConverter.of takes its types by position, so reordering the arguments
     * changes which type each slot receives.
     */
    @Override
    public PlatformTypesDescriptor getTypesDescriptor() {
        return new PlatformTypesDescriptor(
                DEFAULT_DATETIME_DESCRIPTOR,
                TrinoDataTypes.PRIMITIVE_DATA_TYPE_REPRESENTATIONS,
                    PlatformTypeConverter.of(
                            TrinoDataTypes.INTEGER,
                            TrinoDataTypes.BIGINT,
                            TrinoDataTypes.DOUBLE,
                            TrinoDataTypes.BOOLEAN,
                            TrinoDataTypes.DECIMAL,
                            TrinoDataTypes.DATE,
                            TrinoDataTypes.TIME,
                            TrinoDataTypes.TIMESTAMP,
                            TrinoDataTypes.TIMESTAMP,
                            TrinoDataTypes.VARCHAR,
                            TrinoDataTypes.PRIMITIVE_DATA_TYPE_REPRESENTATIONS,
                            TrinoDataTypes.PRIMITIVE_DATA_TYPES
                    )
        );
    }

    @Override
    public PlatformEventHandler getEventHandler() {
        return eventHandler;
    }

    @Override
    public PlatformRuntimeInfo getRuntimeInfo() {
        return new PlatformRuntimeInfo("Trino", "trino");
    }

    /**
     * A new provider on each call; getEntityCreator wraps one of these in its creator.
     */
    @Override
    public TrinoSqlGeneratorProvider getSqlGeneratorProvider() {
        return new TrinoSqlGeneratorProvider();
    }

    @Override
    public EntityCreator getEntityCreator() {
        return new TrinoEntityCreator(getSqlGeneratorProvider());
    }

    /**
     * Staged data is supported through the framework's factory variant that excludes temporary
     * tables.
     */
    @Override
    public QuabevelScriptStagedDataSupport getStagedDataSupport() {
        return QuabevelScriptStagedDataSupport.excludingTempTable();
    }

    /**
     * Reads table columns through JDBC metadata using the shared Trino type converter. It passes
     * Catalogs and Schemas, the same two levels that getRootEntityCategory and
     * getNextToRootOverride report.
     */
    @Override
    public TableColumnsProvider getTableColumnsProvider(DataProvider dataProvider,
                                                        SqlQuoterContainer quoterContainer) {

        return new JdbcMetadataTableColumnsProvider(
                dataProvider,
                quoterContainer,
                TrinoDataTypeConverter.DATA_TYPE_CONVERTER,
                ROOT_ENTITY_CATEGORY.getEntityCategory(),
                NEXT_TO_ROOT_ENTITY_CATEGORY.getEntityCategory()
        );
    }

    @Override
    public PlatformLimits getLimits() {
        return LIMITS;
    }

    /**
     * A new checker is created on each call.
     */
    @Override
    public DataTypeChecker getDataTypeChecker() {
        return new TrinoDataTypeChecker();
    }

    /**
     * Always Trino's varchar without a length, whatever the columnCount is.
     */
    @Override
    public BaseDataType getLongStringDataType(final int columnCount) {
        return new BaseDataType("varchar");
    }

}
