/*
 * Describes the Postgres platform to the shared platform layer: an object tree rooted at database
 * with schema as the next level, fixed defaults and limits, a type checker, a keyword provider and
 * SQL processing. Services arrive through constructor injection, several bound to the Postgres
 * scope. They are held here so createPlatformInstance can hand them, plus this object, to a new
 * PostgresPlatformInstance for each connection and user. Capability and type descriptions are
 * delegated to a PostgresPlatformInfoPropertyBuilder. Script support (column lookup, SQL
 * generation, entity creation) is built fresh on each request from static Postgres converters and
 * the table-name limit.
 */
package com.quabevel.pro.platform.postgres.core;

import com.quabevel.pro.platform.api.background.PlatformBackgroundTaskService;
import com.quabevel.pro.platform.api.dbtree.cache.ConnectionContextCacheRepository;
import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.PlatformInstance;
import com.quabevel.pro.platform.commonapi.PlatformLimits;
import com.quabevel.pro.platform.commonapi.PlatformSchemaHelper;
import com.quabevel.pro.platform.commonapi.RootEntityCategory;
import com.quabevel.pro.platform.commonapi.aginityscript.QuabevelScriptSupport;
import com.quabevel.pro.platform.commonapi.aginityscript.EntityCreator;
import com.quabevel.pro.platform.commonapi.aginityscript.TableColumnsProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.UniqueDbObjectNameGenerator;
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
import com.quabevel.pro.platform.postgres.core.aginityscript.PostgresEntityCreator;
import com.quabevel.pro.platform.postgres.core.aginityscript.PostgresSqlGeneratorProvider;
import com.quabevel.pro.platform.postgres.core.command.handler.PostgresCommandHandler;
import com.quabevel.pro.platform.postgres.core.connection.info.PostgresJdbcConnectionInfo;
import com.quabevel.pro.platform.postgres.core.datatype.PostgresDataTypeChecker;
import com.quabevel.pro.platform.postgres.core.datatype.PostgresDataTypeConverter;
import com.quabevel.pro.platform.postgres.core.dbtree.PostgresViewBuilder;
import com.quabevel.pro.platform.postgres.di.PostgresScope;
import com.quabevel.pro.preference.api.PreferenceService;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class PostgresPlatformInfo implements
                                  PlatformInfo,
                                  PlatformSchemaHelper,
                                  QuabevelScriptSupport {
  /**
   * Longest table name the platform accepts; it reaches callers only through LIMITS, which
   * getEntityCreator also passes to the entity creator.
   */
  private static final int MAX_TABLE_NAME_LENGTH = 63;
  private static final PlatformLimits LIMITS = PlatformLimits.builder()
      .maxTableNameLength(MAX_TABLE_NAME_LENGTH).build();

  public static final String DEFAULT_DATABASE = "postgres";
  public static final RootEntityCategory ROOT_ENTITY_CATEGORY = RootEntityCategory.DATABASE;
  public static final RootEntityCategory NEXT_TO_ROOT_ENTITY_CATEGORY = RootEntityCategory.SCHEMA;
  /**
   * Built once at class load for the Postgres dialect and shared by every instance of this class.
   */
  public static final SqlKeywordProvider SQL_KEYWORD_PROVIDER = new GSqlKeywordProvider(PlatformDb.POSTGRES,
      "com/quabevel/pro/platform/postgres");
  private final ConnectionEditorView connectionEditorView;
  private final UserClientService userService;
  protected final ConnectionService connectionService;
  private final SqlProcessor sqlProcessor;
  protected final PlatformEventSink events;
  protected final PostgresCommandHandler commandHandler;
  private final PlatformEventHandler eventHandler;
  protected final PostgresViewBuilder viewBuilder;
  /**
   * Created here rather than injected; it holds no injected state and supplies the capability and
   * type descriptors.
   */
  private final PostgresPlatformInfoPropertyBuilder platformInfoPropertyBuilder = new PostgresPlatformInfoPropertyBuilder();
  protected final PreferenceService preferenceService;
  private final UniqueDbObjectNameGenerator uniqueDbObjectNameGenerator;
  protected final PlatformBackgroundTaskService platformBackgroundTaskService;
  protected final ConnectionContextCacheRepository connectionContextCache;

  /**
   * Only stores its arguments and checks none of them, so a null service shows up later, when it
   * is first used; the cache repository parameter is kept in the field connectionContextCache.
   */
  @Inject
  public PostgresPlatformInfo(
      @PostgresScope ConnectionEditorView connectionEditorView,
      UserClientService userService,
      @PostgresScope ConnectionService connectionService,
      @PostgresScope SqlProcessor sqlProcessor,
      PlatformEventSink events,
      PostgresCommandHandler commandHandler,
      @PostgresScope PlatformEventHandler eventHandler,
      ConnectionContextCacheRepository connectionContextCacheRepository,
      PostgresViewBuilder viewBuilder,
      PreferenceService preferenceService,
      UniqueDbObjectNameGenerator uniqueDbObjectNameGenerator,
      PlatformBackgroundTaskService platformBackgroundTaskService) {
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
    this.uniqueDbObjectNameGenerator = uniqueDbObjectNameGenerator;
    this.platformBackgroundTaskService = platformBackgroundTaskService;
  }

  @Override
  public Platform getPlatform() {
    return PostgresPlatform.POSTGRES;
  }

  @Override
  public RootEntityCategory getRootEntityCategory() {
    return ROOT_ENTITY_CATEGORY;
  }

  /**
   * Postgres always reports schema as the level under the database root; the override name of this
   * category is also what getOverridesToClearForCommand clears.
   */
  @Override
  public Optional<RootEntityCategory> getNextToRootOverride() {
    return Optional.of(NEXT_TO_ROOT_ENTITY_CATEGORY);
  }

  @Override
  public String getDefaultRootEntityName() {
    return DEFAULT_DATABASE;
  }

  /**
   * The default schema name comes from the shared schema utilities' public schema constant rather
   * than from a literal here.
   */
  @Override
  public Optional<String> getNextToRootOverrideDefaultName() {
    return Optional.of(PostgresPlatformSchemaUtils.SCHEMA_PUBLIC.getName());
  }

  @Override
  public TreeView<EntityCategory, String> getCategoryTree() {
    return PostgresEntityCategories.CATEGORY_TREE;
  }

  @Override
  public Map<Integer, List<FqnPath>> getPathsByDotLevel() {
    return PostgresEntityCategories.PATHS_BY_DOT_LEVEL;
  }

  /**
   * Empty set: Postgres declares no overrides as required.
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
   * Takes the user id from UserClientService.existingCurrentUserId and delegates to the
   * three-argument overload, so both entry points build the instance the same way.
   */
  @Override
  public PlatformInstance createPlatformInstance(String connectionId, ConnectionParameters connectionParameters) {
    return createPlatformInstance(connectionId,
        userService.existingCurrentUserId(), connectionParameters);
  }

  /**
   * Each call builds a new instance and a new ConnectionContext keyed by user and connection id,
   * while this info object and the injected services are passed by reference and shared by all
   * instances created here.
   */
  @Override
  public PlatformInstance createPlatformInstance(
      String connectionId, String userId, ConnectionParameters connectionParameters) {
    return new PostgresPlatformInstance(this,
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

  /**
   * Chooses which override names to reset before a command runs. FIRST_CONNECT clears only the
   * schema override, whatever the key. On RETRY_ON_ERROR, get_schemas clears the schema override
   * and get_databases clears both the database and schema overrides; any other key throws
   * IllegalArgumentException. A null connect, or a null commandKey on retry, throws
   * NullPointerException from the switch.
   */
  @Override
  public Collection<String> getOverridesToClearForCommand(String commandKey, CommandConnect connect) {
    var retVal =
        switch (connect) {
          case FIRST_CONNECT -> Set.of(NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName());
          case RETRY_ON_ERROR -> switch (commandKey) {
            case "get_schemas" -> Set.of(NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName());
            case "get_databases" -> Set.of(ROOT_ENTITY_CATEGORY.getOverrideName(),
                NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName());
            default -> throw new IllegalArgumentException("");
          };
        };

    return retVal;

  }

  @Override
  public SecurityParameters getSecurityParameters() {
    // Security parameters come from the static JDBC connection info, not from an injected service.
    return PostgresJdbcConnectionInfo.getSecurityParameters();
  }

  @Override
  public SqlProcessor getSqlProcessor() {
    return sqlProcessor;
  }

  /**
   * Recomputed on each call: the node action manager maps keys to lists of actions, which are
   * flattened into one list in map iteration order and passed to the property builder.
   */
  @Override
  public PlatformCapabilities getCapabilities() {
    return platformInfoPropertyBuilder
        .getCapabilities(
            viewBuilder.getDbTreeNodeActionManager().getActions().values().stream()
                .flatMap(Collection::stream).toList());
  }

  @Override
  public PlatformEventHandler getEventHandler() {
    return eventHandler;
  }

  @Override
  public PlatformTypesDescriptor getTypesDescriptor() {
    return platformInfoPropertyBuilder.getTypesDescriptor();
  }

  @Override
  public PlatformLimits getLimits() {
    return LIMITS;
  }

  @Override
  public DataTypeChecker getDataTypeChecker() {
    return PostgresDataTypeChecker.POSTGRES_DATA_TYPE_CHECKER;
  }

  /**
   * columnCount does not affect the result; every call returns a new BaseDataType named varchar.
   */
  @Override
  public BaseDataType getLongStringDataType(int columnCount) {
    return new BaseDataType("varchar");
  }

  @Override
  public PlatformRuntimeInfo getRuntimeInfo() {
    return new PlatformRuntimeInfo("Postgres", "postgres");
  }

  /**
   * Column metadata is read through JDBC using the Postgres type converter, with the database and
   * schema entity categories passed as the root and next-to-root levels.
   */
  @Override
  public TableColumnsProvider getTableColumnsProvider(DataProvider dataProvider,
                                                      SqlQuoterContainer quoterContainer) {
    return new JdbcMetadataTableColumnsProvider(
        dataProvider,
        quoterContainer,
        PostgresDataTypeConverter.DATA_TYPE_CONVERTER,
        ROOT_ENTITY_CATEGORY.getEntityCategory(),
        NEXT_TO_ROOT_ENTITY_CATEGORY.getEntityCategory());
  }

  /**
   * Builds a new provider on every call; getEntityCreator calls this too, so each creator gets its
   * own provider.
   */
  @Override
  public PostgresSqlGeneratorProvider getSqlGeneratorProvider() {
    return new PostgresSqlGeneratorProvider();
  }

  /**
   * Combines a fresh SQL generator provider, LIMITS carrying the 63-character table-name cap, and
   * the injected unique-name generator.
   */
  @Override
  public EntityCreator getEntityCreator() {
    return new PostgresEntityCreator(getSqlGeneratorProvider(), getLimits(), uniqueDbObjectNameGenerator);
  }
}
