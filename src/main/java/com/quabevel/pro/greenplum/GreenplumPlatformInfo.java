/*
 * Describes the Greenplum platform to the host application, which queries it for fixed facts,
 * capability descriptors and factories. The fixed facts are that a database is the tree root, a
 * schema is the next level, the default names are "postgres" and "public", and table names are
 * limited to 63 characters. Collaborators are injected once through the constructor and held in
 * final fields; createPlatformInstance passes them, plus a fresh ConnectionContext, to each
 * per-connection GreenplumPlatformInstance. Capabilities, type descriptors, SQL generator
 * providers, entity creators and table-column providers are rebuilt on every call. Constants and
 * injected objects are returned as shared references. Override-clearing decides which stored
 * database or schema choices are dropped on a first connect or on an error retry.
 */
package com.quabevel.pro.greenplum;

import com.quabevel.pro.greenplum.command.handler.GreenplumCommandHandler;
import com.quabevel.pro.greenplum.datainsert.GreenplumDataInsertView;
import com.quabevel.pro.greenplum.di.GreenplumScope;
import com.quabevel.pro.greenplum.jdbc.GreenplumJdbcConnectionInfo;
import com.quabevel.pro.greenplum.model.entities.builders.GreenplumModelBuilder;
import com.quabevel.pro.greenplum.model.info.datatype.GreenplumDataTypeChecker;
import com.quabevel.pro.greenplum.model.info.datatype.GreenplumDataTypeConverter;
import com.quabevel.pro.greenplum.model.info.datatype.GreenplumDataTypes;
import com.quabevel.pro.greenplum.model.info.readers.GreenplumMetadataReader;
import com.quabevel.pro.greenplum.model.info.readers.table.GreenplumEntityContentMetadataReader;
import com.quabevel.pro.greenplum.model.types.GreenplumDateTimeDescriptor;
import com.quabevel.pro.greenplum.model.view.GreenplumViewBuilder;
import com.quabevel.pro.greenplum.sqlscript.GreenplumEntityCreator;
import com.quabevel.pro.greenplum.sqlscript.provider.GreenplumSqlGeneratorProvider;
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

@SuppressWarnings("NonJREEmulationClassesInClientCode")
public class GreenplumPlatformInfo implements PlatformInfo, PlatformSchemaHelper, QuabevelScriptSupport, PlatformSqlGenerator {
    /**
     * Returned by getDefaultRootEntityName, so a connection with no database chosen falls back to
     * this name.
     */
    public static final String DEFAULT_DATABASE = "postgres";

    public static final SqlKeywordProvider SQL_KEYWORD_PROVIDER = new GSqlKeywordProvider(PlatformDb.GREENPLUM);

    public static final RootEntityCategory ROOT_ENTITY_CATEGORY = RootEntityCategory.DATABASE;

    /**
     * Schema sits directly below the database root. Its override name is what gets cleared on
     * first connect and on retries, and its entity category is handed to the table-columns
     * provider.
     */
    public static final RootEntityCategory NEXT_TO_ROOT_ENTITY_CATEGORY = RootEntityCategory.SCHEMA;

    private static final GreenplumDateTimeDescriptor DEFAULT_DATETIME_DESCRIPTOR = new GreenplumDateTimeDescriptor();

    /**
     * Feeds the single limit set in LIMITS; other limits stay at the builder's defaults.
     */
    private static final int MAX_TABLE_NAME_LENGTH = 63;

    /**
     * Built once at class load and returned as the same object by every getLimits call.
     */
    private static final PlatformLimits LIMITS = PlatformLimits.builder()
            .maxTableNameLength(MAX_TABLE_NAME_LENGTH)
            .build();

    private final ConnectionService connectionService;
    private final SqlProcessor sqlProcessor;
    private final PlatformEventSink events;
    private final ConnectionEditorView connectionEditorView;

    private final GreenplumCommandHandler commandHandler;
    private final GreenplumMetadataReader metadataReader;
    private final GreenplumEntityContentMetadataReader tableContentMetadataReader;
    private final GreenplumModelBuilder modelBuilder;
    private final GreenplumViewBuilder viewBuilder;
    private final PlatformEventHandler eventHandler;
    /**
     * Fetched once per GreenplumPlatformInfo at construction and returned unchanged by
     * getSecurityParameters.
     */
    private final SecurityParameters securityParameters = GreenplumJdbcConnectionInfo.getSensitiveParameters();
    private final UserClientService userService;

    @SuppressWarnings("checkstyle:ParameterNumber")
    @Inject
    public GreenplumPlatformInfo(@GreenplumScope ConnectionService connectionService,
                                 PlatformEventSink events,
                                 UserClientService userService,
                                 @GreenplumScope PlatformEventHandler eventHandler,
                                 @GreenplumScope SqlProcessor sqlProcessor,
                                 GreenplumCommandHandler commandHandler,
                                 GreenplumMetadataReader metadataReader,
                                 GreenplumEntityContentMetadataReader tableContentMetadataReader,
                                 GreenplumModelBuilder modelBuilder,
                                 GreenplumViewBuilder viewBuilder,
                                 @GreenplumScope ConnectionEditorView connectionEditorView) {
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
        this.connectionEditorView = connectionEditorView;
    }

    @Override
    public Platform getPlatform() {
        return GreenplumPlatform.GREENPLUM;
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
        return Optional.of("public");
    }

    @Override
    public TreeView<EntityCategory, String> getCategoryTree() {
        return GreenplumEntityCategories.CATEGORY_TREE;
    }

    @Override
    public Map<Integer, List<FqnPath>> getPathsByDotLevel() {
        return GreenplumEntityCategories.PATHS_BY_DOT_LEVEL;
    }

    @Override
    public ConnectionEditorView getConnectionEditorView() {
        return connectionEditorView;
    }

    @Override
    public GreenplumPlatformInstance createPlatformInstance(String connectionId, ConnectionParameters connectionParameters) {
        // Fills in the user id from the user service and delegates to the three-argument overload,
        // so both paths build instances the same way.
        return createPlatformInstance(connectionId, userService.existingCurrentUserId(), connectionParameters);
    }

    @Override
    public GreenplumPlatformInstance createPlatformInstance(String connectionId,
                                                            String userId,
                                                            ConnectionParameters connectionParameters) {
        // Each call creates a new instance and a new context. The context takes the user id first
        // and the connection id second, the reverse of this method's parameter order. The same
        // injected readers, builders and services are shared by every instance this object
        // creates.
        return new GreenplumPlatformInstance(this, connectionParameters, commandHandler, metadataReader,
                tableContentMetadataReader, modelBuilder, viewBuilder, events, connectionService, userService,
                new ConnectionContext(userId, connectionId));
    }

    @Override
    public Collection<String> getRequiredOverrides() {
        // No override must be set before commands run; the empty set is immutable.
        return Set.of();
    }

    @Override
    public Collection<String> getOverridesToClearForCommand(String commandKey, CommandConnect connect) {
        // The switch expression covers both CommandConnect constants without a default, so adding
        // a constant to that enum stops this from compiling until it is handled here. A first
        // connect always clears only the schema override, whatever the command key.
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
        // A full descriptor is built just to read its supported types, so the list shown in
        // capabilities matches what getTypesDescriptor reports.
        PlatformTypesDescriptor typesDescriptor = getTypesDescriptor();

        // Data insert accepts CSV and Excel files with csv and xlsx extensions. It offers four
        // actions for an existing table, with ABORT preselected, and its form comes from a newly
        // built GreenplumDataInsertView. The feature set enables batches, explain plans and saving
        // results to a table; bulk load and explain use the defaults.
        return new PlatformCapabilities(
                BulkLoadCapabilities.DEFAULT,
                DataInsertCapabilities.create(
                        true,
                        List.of(FileType.CSV, FileType.EXCEL),
                        List.of(
                                ExistingTableAction.RECREATE,
                                ExistingTableAction.ABORT,
                                ExistingTableAction.APPEND,
                                ExistingTableAction.RENAME),
                        ExistingTableAction.ABORT,
                        List.of(FileExtension.CSV, FileExtension.XLSX),
                        new GreenplumDataInsertView().getDefinition()),
                typesDescriptor.supportedTypes(),
                new PlatformDateTimeFormatDefinition(
                        DEFAULT_DATETIME_DESCRIPTOR.supportedDateTimeTerms(),
                        GreenplumDateTimeDescriptor.EXAMPLES),
                viewBuilder.getDbTreeMenu(),
                EnumSet.of(PlatformFeatures.RUN_BATCHES, PlatformFeatures.EXPLAIN_PLAN, PlatformFeatures.SAVE_TO_TABLE),
                ExplainCapabilities.DEFAULT);
    }

    @Override
    public PlatformTypesDescriptor getTypesDescriptor() {
        // Greenplum types are bound to converter slots by argument position: integer, bigint,
        // double, boolean, decimal, date, time, timestamp, timestamp with time zone and varchar,
        // then the representation table and primitive types. Reordering these arguments silently
        // remaps the types. The representation table is passed both to the descriptor and to the
        // converter.
        return new PlatformTypesDescriptor(
                DEFAULT_DATETIME_DESCRIPTOR,
                GreenplumDataTypes.PLATFORM_TYPE_REPRESENTATIONS,
                PlatformTypeConverter.of(
                        GreenplumDataTypes.INTEGER,
                        GreenplumDataTypes.BIGINT,
                        GreenplumDataTypes.DOUBLE_PRECISION,
                        GreenplumDataTypes.BOOLEAN,
                        GreenplumDataTypes.DECIMAL,
                        GreenplumDataTypes.DATE,
                        GreenplumDataTypes.TIME,
                        GreenplumDataTypes.TIMESTAMP,
                        GreenplumDataTypes.TIMESTAMPTZ,
                        GreenplumDataTypes.CHARACTER_VARYING,
                        GreenplumDataTypes.PLATFORM_TYPE_REPRESENTATIONS,
                        GreenplumDataTypes.PRIMITIVE_DATA_TYPES));
    }

    @Override
    public PlatformRuntimeInfo getRuntimeInfo() {
        // A display name and a lower-case identifier for the platform, built fresh on each call.
        return new PlatformRuntimeInfo("Greenplum", "greenplum");
    }

    @Override
    public GreenplumSqlGeneratorProvider getSqlGeneratorProvider() {
        // A new provider on every call; no generator state is shared between callers.
        return new GreenplumSqlGeneratorProvider();
    }

    @Override
    public EntityCreator getEntityCreator() {
        // The entity creator gets its own newly built generator provider rather than one shared
        // with other callers.
        return new GreenplumEntityCreator(getSqlGeneratorProvider());
    }

    @Override
    public TableColumnsProvider getTableColumnsProvider(DataProvider dataProvider, SqlQuoterContainer quoterContainer) {
        // Column lookups go through JDBC metadata using the caller's data provider and quoting
        // rules. Greenplum types are converted with the shared converter, and the provider is told
        // that the database is the root category and the schema the next one.
        return new JdbcMetadataTableColumnsProvider(
                dataProvider,
                quoterContainer,
                GreenplumDataTypeConverter.DATA_TYPE_CONVERTER,
                ROOT_ENTITY_CATEGORY.getEntityCategory(),
                NEXT_TO_ROOT_ENTITY_CATEGORY.getEntityCategory());
    }

    @Override
    public PlatformLimits getLimits() {
        return LIMITS;
    }

    @Override
    public DataTypeChecker getDataTypeChecker() {
        return GreenplumDataTypeChecker.GREENPLUM_DATA_TYPE_CHECKER;
    }

    @Override
    public BaseDataType getLongStringDataType(int columnCount) {
        // The column count is ignored; every request gets a plain varchar with no length, whatever
        // the width of the data.
        return new BaseDataType("varchar");
    }

    private static Collection<String> getOverridesToClearForRetryOnError(String commandKey) {
        // Only two command keys are accepted on retry. For example, retrying "get_databases"
        // clears both the database and schema overrides, so the user re-chooses both, while
        // "get_schemas" clears only the schema override. Any other key throws
        // IllegalArgumentException, so callers must not retry other commands through
        // RETRY_ON_ERROR.
        return switch (commandKey) {
            case "get_databases" -> Set.of(
                    ROOT_ENTITY_CATEGORY.getOverrideName(),
                    NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName());
            case "get_schemas" -> Set.of(NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName());
            default -> throw new IllegalArgumentException("");
        };
    }

    @Override
    public PlatformEventHandler getEventHandler() {
        // The event handler injected with the Greenplum qualifier, returned as the same object on
        // every call.
        return eventHandler;
    }

    @Override
    public SecurityParameters getSecurityParameters() {
        // The same object fetched at construction, not a per-call copy.
        return securityParameters;
    }
}
