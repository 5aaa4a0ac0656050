/*
 * Describes the Athena platform to the host application and creates one AthenaPlatformInstance per
 * connection. It covers the catalog-over-database tree shape, connection editor, security
 * parameters, capabilities, limits and script-generation helpers. Injected collaborators are
 * stored by the constructor and either returned as they are or handed to each new instance. The
 * model builder, metadata reader, date-time descriptor and limits are static, so every instance
 * created here shares them. getOverridesToClearForCommand decides which catalog and database
 * overrides are dropped when a command is retried after an error.
 */
package platform.athena;

import com.quabevel.amp.platformplugin.LegacyPlatformInstance;
import com.quabevel.pro.common.appinfo.api.ApplicationInfo;
import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.PlatformLimits;
import com.quabevel.pro.platform.commonapi.PlatformSchemaHelper;
import com.quabevel.pro.platform.commonapi.RootEntityCategory;
import com.quabevel.pro.platform.commonapi.aginityscript.QuabevelScriptStagedDataSupport;
import com.quabevel.pro.platform.commonapi.aginityscript.QuabevelScriptSupport;
import com.quabevel.pro.platform.commonapi.aginityscript.EntityCreator;
import com.quabevel.pro.platform.commonapi.aginityscript.TableColumnsProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.UniqueDbObjectNameGenerator;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformCapabilities;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformDateTimeFormatDefinition;
import com.quabevel.pro.platform.commonapi.capabilities.explain.ExplainCapabilities;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.quabevel.pro.platform.commonapi.connection.CommandConnect;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.PlatformEventHandler;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionContext;
import com.quabevel.pro.platform.commonapi.connection.view.editor.ConnectionEditorView;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.BulkLoadCapabilities;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.DataInsertCapabilities;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeChecker;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypesDescriptor;
import com.quabevel.pro.platform.commonapi.dbtree.util.FqnPath;
import com.quabevel.pro.platform.commonapi.event.internal.PlatformEventSink;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlKeywordProvider;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.platform.commonapi.tree.TreeView;
import com.quabevel.pro.platform.gsqlwrapper.api.GSqlKeywordProvider;
import com.quabevel.pro.platform.gsqlwrapper.api.PlatformDb;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import platform.athena.command.handler.AthenaCommandHandler;
import platform.athena.di.AthenaScope;
import platform.athena.jdbc.authentication.AthenaAuthenticationParametersFactory;
import platform.athena.model.builder.AthenaModelBuilder;
import platform.athena.model.info.datatype.AthenaDataTypeChecker;
import platform.athena.model.info.reader.AthenaMetadataReader;
import platform.athena.model.types.AthenaDateTimeDescriptor;
import platform.athena.model.view.AthenaViewBuilder;
import platform.athena.sqlscript.AthenaEntityCreator;
import platform.athena.sqlscript.AthenaTableColumnsProvider;
import platform.athena.sqlscript.provider.AthenaSqlGeneratorProvider;

/**
 * Implementation of PlatformInfo for Athena
 */
public class AthenaPlatformInfo implements PlatformInfo, PlatformSchemaHelper,
        QuabevelScriptSupport {
    /**
     * The top level of the tree is the catalog. Its override name is one of the keys cleared when
     * "get_catalogs" is retried.
     */
    public static final RootEntityCategory
            ROOT_ENTITY_CATEGORY = new RootEntityCategory(AthenaEntityCategories.CATALOGS, "catalog");
    /**
     * The level below the root is the database. It is reported through getNextToRootOverride, and
     * its override is cleared on retries of both "get_catalogs" and "get_databases".
     */
    public static final RootEntityCategory
            NEXT_TO_ROOT_ENTITY_CATEGORY = new RootEntityCategory(AthenaEntityCategories.ATHENA_DATABASES, "database");
    /**
     * Offered as the default name for the database level through getNextToRootOverrideDefaultName.
     */
    public static final String DEFAULT_DATABASE = "default";


    /**
     * Keyword provider bound to the Athena dialect of the gsql wrapper. It is public and static,
     * so all callers use this one object.
     */
    public static final SqlKeywordProvider SQL_KEYWORD_PROVIDER = new GSqlKeywordProvider(PlatformDb.ATHENA);

    /**
     * These three are static and passed to every instance built by createPlatformInstance, so any
     * state they keep is seen by all connections.
     */
    private static final AthenaModelBuilder MODEL_BUILDER = new AthenaModelBuilder();
    private static final AthenaMetadataReader METADATA_READER = new AthenaMetadataReader();
    private static final AthenaDateTimeDescriptor DEFAULT_DATETIME_DESCRIPTOR = new AthenaDateTimeDescriptor();
    /**
     * Only the table-name length is capped, at 128. getLimits returns this object, and
     * getEntityCreator passes it on to AthenaEntityCreator.
     */
    private static final PlatformLimits LIMITS = PlatformLimits.builder()
            .maxTableNameLength(128)
            .build();

    private final ConnectionEditorView connectionEditorView;
    private final CommandHandler commandHandler;
    private final PlatformEventSink events;
    private final ConnectionService connectionService;
    private final UserClientService userService;
    private final ApplicationInfo appInfo;
    private final SqlProcessor sqlProcessor;
    private final PlatformEventHandler eventHandler;
    private final AthenaViewBuilder viewBuilder;
    private final UniqueDbObjectNameGenerator uniqueDbObjectNameGenerator;

    /**
     * ApplicationInfo is fetched from the service once, here, so every instance created later
     * receives the same ApplicationInfo object.
     */
    @Inject
    public AthenaPlatformInfo(@AthenaScope ConnectionEditorView connectionEditorView,
                              @AthenaScope SqlProcessor sqlProcessor,
                              @AthenaScope PlatformEventHandler eventHandler,
                              AthenaCommandHandler commandHandler,
                              PlatformEventSink events,
                              @AthenaScope ConnectionService connectionService,
                              UserClientService userService,
                              ApplicationInfoService appInfoService,
                              AthenaViewBuilder viewBuilder,
                              UniqueDbObjectNameGenerator uniqueDbObjectNameGenerator) {
        this.connectionEditorView = connectionEditorView;
        this.commandHandler = commandHandler;
        this.events = events;
        this.connectionService = connectionService;
        this.userService = userService;
        this.appInfo = appInfoService.getInfo();
        this.sqlProcessor = sqlProcessor;
        this.eventHandler = eventHandler;
        this.viewBuilder = viewBuilder;
        this.uniqueDbObjectNameGenerator = uniqueDbObjectNameGenerator;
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
        return AthenaEntityCategories.CATEGORY_TREE;
    }

    @Override
    public Map<Integer, List<FqnPath>> getPathsByDotLevel() {
        return AthenaEntityCategories.PATHS_BY_DOT_LEVEL;
    }

    /**
     * Returns null, so no default catalog name is supplied; the database level instead defaults
     * through getNextToRootOverrideDefaultName.
     */
    @Override
    public String getDefaultRootEntityName() {
        return null;
    }

    @Override
    public Optional<String> getNextToRootOverrideDefaultName() {
        return Optional.of(DEFAULT_DATABASE);
    }

    @Override
    public Platform getPlatform() {
        return AthenaPlatform.ATHENA;
    }

    @Override
    public ConnectionEditorView getConnectionEditorView() {
        return connectionEditorView;
    }

    /**
     * Looks up the current user's id through userService and delegates to the three-argument
     * overload.
     */
    @Override
    public LegacyPlatformInstance createPlatformInstance(String connectionId, ConnectionParameters connectionParameters) {
        return createPlatformInstance(connectionId, userService.existingCurrentUserId(), connectionParameters);
    }

    @Override
    public LegacyPlatformInstance createPlatformInstance(String connectionId, String userId, ConnectionParameters connectionParameters) {
        // Builds a new instance on each call. The user and connection ids are packed into a
        // ConnectionContext, and the static builder and reader are passed alongside the injected
        // services.
        return new AthenaPlatformInstance(this, connectionParameters, commandHandler, events,
                connectionService, new ConnectionContext(userId, connectionId),
                appInfo, MODEL_BUILDER, viewBuilder, METADATA_READER, userService);
    }

    /**
     * Empty set: no override has to be supplied before a command runs.
     */
    @Override
    public Collection<String> getRequiredOverrides() {
        return Set.of();
    }

    @Override
    public Collection<String> getOverridesToClearForCommand(String commandKey, CommandConnect connect) {
        // Switch expression over the enum with no default branch, so adding a CommandConnect
        // constant will not compile until it is handled here. A first connect never clears
        // overrides.
        return switch (connect) {
            case FIRST_CONNECT -> Set.of();
            case RETRY_ON_ERROR -> getOverridesToClearForRetryOnError(commandKey);
        };
    }

    /**
     * Retrying "get_catalogs" clears both the catalog and database overrides. "get_databases"
     * clears only the database one, and "get_regions" clears none. Any other key throws
     * IllegalArgumentException with an empty message, so a new command that can be retried needs
     * its own case here.
     */
    private static Collection<String> getOverridesToClearForRetryOnError(String commandKey) {
        return switch (commandKey) {
            case "get_catalogs" -> Set.of(ROOT_ENTITY_CATEGORY.getOverrideName(),
                                          NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName());

            case "get_regions" -> Set.of();

            case "get_databases" -> Set.of(NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName());

            default -> throw new IllegalArgumentException("");
        };
    }

    @Override
    public SecurityParameters getSecurityParameters() {
        return AthenaAuthenticationParametersFactory.getSecurityParameters();
    }

    @Override
    public SqlProcessor getSqlProcessor() {
        return sqlProcessor;
    }

    /**
     * A new capabilities object is built on every call. Its types come from getTypesDescriptor,
     * which returns PlatformTypesDescriptor.empty(). Date-time formats pair the static
     * descriptor's supported terms with AthenaDateTimeDescriptor.EXAMPLES, and the tree menu comes
     * from the injected view builder.
     */
    @Override
    public PlatformCapabilities getCapabilities() {
        return new PlatformCapabilities(
                BulkLoadCapabilities.DEFAULT,
                DataInsertCapabilities.DEFAULT,
                getTypesDescriptor().supportedTypes(),
                new PlatformDateTimeFormatDefinition(DEFAULT_DATETIME_DESCRIPTOR.supportedDateTimeTerms(),
                                                     AthenaDateTimeDescriptor.EXAMPLES),
                viewBuilder.getDbTreeMenu(),
                Set.of(),
                ExplainCapabilities.DEFAULT);
    }

    @Override
    public PlatformTypesDescriptor getTypesDescriptor() {
        return PlatformTypesDescriptor.empty();
    }

    @Override
    public PlatformEventHandler getEventHandler() {
        return eventHandler;
    }

    @Override
    public PlatformLimits getLimits() {
        return LIMITS;
    }

    @Override
    public DataTypeChecker getDataTypeChecker() {
        return AthenaDataTypeChecker.ATHENA_DATA_TYPE_CHECKER;
    }

    /**
     * columnCount is ignored; the result is always the "string" type.
     */
    @Override
    public BaseDataType getLongStringDataType(final int columnCount) {
        return new BaseDataType("string");
    }

    @Override
    public QuabevelScriptSupport.PlatformRuntimeInfo getRuntimeInfo() {
        // Returns the fixed pair "Athena" and "athena".
        return new QuabevelScriptSupport.PlatformRuntimeInfo("Athena", "athena");
    }

    @Override
    public AthenaSqlGeneratorProvider getSqlGeneratorProvider() {
        // Creates a new provider on every call. getEntityCreator calls this too, so each entity
        // creator gets its own provider.
        return new AthenaSqlGeneratorProvider();
    }

    @Override
    public EntityCreator getEntityCreator() {
        // Combines a fresh SQL generator provider, the static LIMITS (table names of at most 128
        // characters) and the injected unique-name generator.
        return new AthenaEntityCreator(getSqlGeneratorProvider(), getLimits(), uniqueDbObjectNameGenerator);
    }

    @Override
    public TableColumnsProvider getTableColumnsProvider(final DataProvider dataProvider, final SqlQuoterContainer quoterContainer) {
        return new AthenaTableColumnsProvider(dataProvider, quoterContainer);
    }

    @Override
    public QuabevelScriptStagedDataSupport getStagedDataSupport() {
        // Staged data is supported, but temp tables are excluded.
        return QuabevelScriptStagedDataSupport.excludingTempTable();
    }
}
