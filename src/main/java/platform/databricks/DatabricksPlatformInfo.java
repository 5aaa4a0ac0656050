/*
 * Describes the Databricks platform to the host application and builds a separate connection
 * object for each connection. Fixed facts are returned as constants: the catalog root and schema
 * next-to-root levels, the category tree, the name-length limit and the keyword provider. The
 * injected services are stored once in the constructor. Both createPlatformInstance overloads hand
 * these services to every new DatabricksPlatformInstance, along with the static command handler,
 * metadata reader and model builder, so those three objects are shared by every instance. The
 * remaining methods describe data insert, type conversion and SQL generation, and decide which
 * connection overrides to drop on first connect or on a retry.
 */
package platform.databricks;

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
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import platform.databricks.command.handler.DatabricksCommandHandler;
import platform.databricks.datainsert.DatabricksDataInsertRecordConverter;
import platform.databricks.datainsert.DatabricksDataInsertView;
import platform.databricks.di.DatabricksScope;
import platform.databricks.jdbc.authentication.DatabricksAuthenticationParametersFactory;
import platform.databricks.model.entity.builder.DatabricksModelBuilder;
import platform.databricks.model.info.datatype.DatabricksDataTypeChecker;
import platform.databricks.model.info.datatype.DatabricksDataTypeConverter;
import platform.databricks.model.info.datatype.DatabricksDataTypes;
import platform.databricks.model.info.reader.DatabricksEntityContentMetadataReader;
import platform.databricks.model.info.reader.DatabricksMetadataReader;
import platform.databricks.model.types.DatabricksDateTimeDescriptor;
import platform.databricks.model.view.DatabricksViewBuilder;
import platform.databricks.sql.generator.DatabricksDdlProvider;
import platform.databricks.sqlscript.DatabricksEntityCreator;
import platform.databricks.sqlscript.DatabricksGeneratorUtil;
import platform.databricks.sqlscript.provider.DatabricksSqlGeneratorProvider;

@SuppressWarnings("ALL")
public class DatabricksPlatformInfo implements PlatformInfo, PlatformSchemaHelper, QuabevelScriptSupport, PlatformSqlGenerator {
    /**
     * Default schema name returned by getNextToRootOverrideDefaultName when no schema override is
     * set.
     */
    public static final String SCHEMA_DEFAULT = "default";

    public static final String INFO_PARAMETER_CATALOG = "catalog";
    public static final String LABEL_CATALOG = "Catalog";
    /**
     * The tree starts at the catalog level; its override name is one of the two values cleared
     * when get_databases is retried.
     */
    public static final RootEntityCategory ROOT_ENTITY_CATEGORY = new RootEntityCategory(DatabricksEntityCategories.CATALOGS, "catalog");
    /**
     * Schema is the level just below the catalog; its override is cleared on every first connect
     * and on both supported retry keys.
     */
    public static final RootEntityCategory NEXT_TO_ROOT_ENTITY_CATEGORY = RootEntityCategory.SCHEMA;
    /**
     * One handler instance passed to every platform instance this class creates.
     */
    private static final CommandHandler COMMAND_HANDLER = new DatabricksCommandHandler();
    public static final SqlKeywordProvider SQL_KEYWORD_PROVIDER = new GSqlKeywordProvider(PlatformDb.DATABRICKS);

    /**
     * Like METADATA_READER, this is built once when the class loads and is passed to each created
     * instance, so any state it holds is shared across connections.
     */
    private static final DatabricksModelBuilder MODEL_BUILDER = new DatabricksModelBuilder();
    private static final DatabricksMetadataReader METADATA_READER = new DatabricksMetadataReader();

    private static final DatabricksDateTimeDescriptor DEFAULT_DATETIME_DESCRIPTOR = new DatabricksDateTimeDescriptor();

    private static final int MAX_TABLE_NAME_LENGTH = 78;
    /**
     * Built once from MAX_TABLE_NAME_LENGTH; getLimits returns this same object on every call.
     */
    private static final PlatformLimits LIMITS = PlatformLimits.builder().maxTableNameLength(MAX_TABLE_NAME_LENGTH).build();

    /**
     * These fields are the per-connection collaborators. The constructor sets them and they never
     * change, and each created platform instance receives the same references.
     */
    private final ConnectionEditorView connectionEditorView;
    private final PlatformEventSink events;
    private final ConnectionService connectionService;
    private final UserClientService userService;
    private final DatabricksViewBuilder databricksViewBuilder;
    private final PlatformEventHandler eventHandler;
    private final SqlProcessor sqlProcessor;

    private final ApplicationInfo appInfo;
    private final DatabricksEntityContentMetadataReader tableContentMetadataReader;
    private final DatabricksDdlProvider ddlProvider;

    /**
     * The constructor calls appInfoService.getInfo() only here, so appInfo keeps whatever was
     * returned at construction rather than being looked up again for each connection.
     */
    @Inject
    public DatabricksPlatformInfo(
            @DatabricksScope PlatformEventHandler eventHandler, @DatabricksScope SqlProcessor sqlProcessor,
            @DatabricksScope ConnectionEditorView connectionEditorView,
            final PlatformEventSink events,
            @DatabricksScope ConnectionService connectionService,
            UserClientService userService,
            final DatabricksViewBuilder databricksViewBuilder,
            final DatabricksEntityContentMetadataReader tableContentMetadataReader,
            final ApplicationInfoService appInfoService,
            final DatabricksDdlProvider ddlProvider) {
        this.connectionEditorView = connectionEditorView;
        this.events = events;
        this.connectionService = connectionService;
        this.userService = userService;
        this.databricksViewBuilder = databricksViewBuilder;
        this.eventHandler = eventHandler;
        this.sqlProcessor = sqlProcessor;
        this.tableContentMetadataReader = tableContentMetadataReader;
        this.appInfo = appInfoService.getInfo();
        this.ddlProvider = ddlProvider;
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
        return DatabricksEntityCategories.CATEGORY_TREE;
    }

    @Override
    public Map<Integer, List<FqnPath>> getPathsByDotLevel() {
        return DatabricksEntityCategories.PATHS_BY_DOT_LEVEL;
    }

    /**
     * No fixed root name is given, so a catalog is not preselected. Only the schema level gets a
     * default, through getNextToRootOverrideDefaultName.
     */
    @Override
    public String getDefaultRootEntityName() {
        return null;
    }

    @Override
    public Optional<String> getNextToRootOverrideDefaultName() {
        return Optional.of(SCHEMA_DEFAULT);
    }

    @Override
    public Platform getPlatform() {
        return DatabricksPlatform.DATABRICKS;
    }

    @Override
    public ConnectionEditorView getConnectionEditorView() {
        return connectionEditorView;
    }

    /**
     * Fills in the user id from userService.existingCurrentUserId() and then delegates to the
     * three-argument overload, so both paths build the instance the same way.
     */
    @Override
    public DatabricksPlatformInstance createPlatformInstance(final String connectionId, final ConnectionParameters connectionParameters) {
        return createPlatformInstance(connectionId, userService.existingCurrentUserId(), connectionParameters);
    }

    @Override
    public DatabricksPlatformInstance createPlatformInstance(
            final String connectionId, final String userId,
            final ConnectionParameters connectionParameters) {
        // A new instance is built on each call. ConnectionContext ties the given user id to the
        // connection id, and all shared static helpers and injected services are passed in
        // alongside it.
        return new DatabricksPlatformInstance(this, connectionParameters, COMMAND_HANDLER, events, connectionService,
                new ConnectionContext(userId, connectionId), databricksViewBuilder, METADATA_READER, MODEL_BUILDER,
                tableContentMetadataReader, userService, appInfo, ddlProvider);
    }

    @Override
    public Collection<String> getRequiredOverrides() {
        return Set.of();
    }

    @Override
    public Collection<String> getOverridesToClearForCommand(final String commandKey, final CommandConnect connect) {
        return switch (connect) {
            case FIRST_CONNECT -> Set.of(NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName());
            case RETRY_ON_ERROR -> getOverridesToClearForRetryOnError(commandKey);
        };
    }

    @Override
    public SecurityParameters getSecurityParameters() {
        return DatabricksAuthenticationParametersFactory.getSecurityParameters();
    }

    @Override
    public SqlProcessor getSqlProcessor() {
        return sqlProcessor;
    }

    private static Collection<String> getOverridesToClearForRetryOnError(final String commandKey) {
        // Only two command keys are accepted. Retrying get_databases clears both the catalog and
        // schema overrides, while get_schemas clears only the schema override. Any other key, for
        // example get_tables, throws IllegalArgumentException with an empty message, so callers
        // must pass RETRY_ON_ERROR only for these two keys.
        return switch (commandKey) {
            case "get_databases" ->
                    Set.of(ROOT_ENTITY_CATEGORY.getOverrideName(), NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName());
            case "get_schemas" -> Set.of(NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName());
            default -> throw new IllegalArgumentException("");
        };
    }

    @Override
    public PlatformCapabilities getCapabilities() {
        return new PlatformCapabilities(
                BulkLoadCapabilities.DEFAULT,
                DataInsertCapabilities.create(true,
                        List.of(FileType.CSV, FileType.EXCEL),
                        List.of(ExistingTableAction.RECREATE, ExistingTableAction.ABORT, ExistingTableAction.APPEND),
                        ExistingTableAction.ABORT,
                        List.of(FileExtension.CSV, FileExtension.XLSX), new DatabricksDataInsertView().getDefinition())
                        .withRecordConverterProvider(DatabricksDataInsertRecordConverter::new)
                        .withLateConvertableTypeProcessor(
                                new LateConvertableTypeProcessor(new BaseDataType(DatabricksDataTypes.STRING.getName()),
                                        new LateConvertableTypeDescriptor(DatabricksDataTypeChecker.DATABRICKS_DATA_TYPE_CHECKER::isDateCastDataType, DatabricksGeneratorUtil::getFormattedDate),
                                        new LateConvertableTypeDescriptor(DatabricksDataTypeChecker.DATABRICKS_DATA_TYPE_CHECKER::isTimestampCastDataType, DatabricksGeneratorUtil::getFormattedTimestamp))),
                getTypesDescriptor().supportedTypes(),
                new PlatformDateTimeFormatDefinition(DEFAULT_DATETIME_DESCRIPTOR.supportedDateTimeTerms(), DatabricksDateTimeDescriptor.EXAMPLES),
                databricksViewBuilder.getDbTreeMenu(),
                EnumSet.of(PlatformFeatures.SAVE_TO_TABLE, PlatformFeatures.UNSTABLE_RENAME, PlatformFeatures.EXPLAIN_PLAN),
                ExplainCapabilities.DEFAULT);
    }

    @Override
    public PlatformTypesDescriptor getTypesDescriptor() {
        return new PlatformTypesDescriptor(DEFAULT_DATETIME_DESCRIPTOR,
                DatabricksDataTypes.PRIMITIVE_DATA_TYPES_REPRESENTATIONS,
                PlatformTypeConverter.of(
                        DatabricksDataTypes.INTEGER,
                        DatabricksDataTypes.BIGINT,
                        DatabricksDataTypes.DOUBLE,
                        DatabricksDataTypes.BOOLEAN,
                        DatabricksDataTypes.DECIMAL,
                        DatabricksDataTypes.DATE,
                        DatabricksDataTypes.STRING,
                        DatabricksDataTypes.TIMESTAMP,
                        DatabricksDataTypes.TIMESTAMP,
                        DatabricksDataTypes.STRING,
                        DatabricksDataTypes.PRIMITIVE_DATA_TYPES_REPRESENTATIONS,
                        DatabricksDataTypes.PRIMITIVE_DATA_TYPES
                ));
    }

    @Override
    public PlatformEventHandler getEventHandler() {
        return eventHandler;
    }

    @Override
    public PlatformRuntimeInfo getRuntimeInfo() {
        return new PlatformRuntimeInfo("Databricks", "databricks");
    }

    @Override
    public DatabricksSqlGeneratorProvider getSqlGeneratorProvider() {
        return new DatabricksSqlGeneratorProvider();
    }

    @Override
    public EntityCreator getEntityCreator() {
        return new DatabricksEntityCreator(getSqlGeneratorProvider());
    }

    @Override
    public QuabevelScriptStagedDataSupport getStagedDataSupport() {
        return QuabevelScriptStagedDataSupport.excludingTempTable();
    }

    @Override
    public TableColumnsProvider getTableColumnsProvider(final DataProvider dataProvider, final SqlQuoterContainer quoterContainer) {
        return new JdbcMetadataTableColumnsProvider(dataProvider, quoterContainer, new DatabricksDataTypeConverter(),
                ROOT_ENTITY_CATEGORY.getEntityCategory(), NEXT_TO_ROOT_ENTITY_CATEGORY.getEntityCategory());
    }

    @Override
    public PlatformLimits getLimits() {
        return LIMITS;
    }

    @Override
    public DataTypeChecker getDataTypeChecker() {
        return new DatabricksDataTypeChecker();
    }

    @Override
    public BaseDataType getLongStringDataType(final int columnCount) {
        return new BaseDataType("STRING");
    }
}
