/*
 * Describes the Iceberg-on-Snowflake platform to the host application and creates the
 * per-connection platform instances. Its answers are mostly constants: a database-then-schema
 * hierarchy with fixed default names, a 255-character table-name limit, and reused Snowflake
 * data-type checking, type conversion and SQL keywords. Each connection gets an
 * IcebergPlatformInstance built from a fresh ConnectionContext plus the services injected here,
 * which all instances share. Capabilities and the types descriptor are delegated to
 * IcebergPlatformInfoPropertyBuilder, which it feeds the node actions gathered from the view
 * builder.
 */
package com.quabevel.pro.platform.iceberg.core;

import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.platform.api.background.PlatformBackgroundTaskService;
import com.quabevel.pro.platform.api.dbtree.cache.ConnectionContextCacheRepository;
import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.PlatformLimits;
import com.quabevel.pro.platform.commonapi.PlatformSchemaHelper;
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
import com.quabevel.pro.platform.iceberg.core.aginityscript.IcebergEntityCreator;
import com.quabevel.pro.platform.iceberg.core.aginityscript.IcebergSqlGeneratorProvider;
import com.quabevel.pro.platform.iceberg.core.command.IcebergCommandHandler;
import platforms.snowflake.model.info.datatype.SnowflakeDataTypeChecker;
import platforms.snowflake.model.info.datatype.SnowflakeDataTypeConverter;
import com.quabevel.pro.platform.iceberg.core.dbtree.IcebergViewBuilder;
import com.quabevel.pro.platform.iceberg.core.jdbc.authentication.SnowflakeAuthenticationParametersFactory;
import com.quabevel.pro.platform.iceberg.di.IcebergScope;
import com.quabevel.pro.preference.api.PreferenceService;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class IcebergPlatformInfo implements PlatformInfo, PlatformSchemaHelper, QuabevelScriptSupport {

  public static final String DEFAULT_DATABASE = "nodb";
  /**
   * Shared by every instance as a static constant; keyword lookup uses the Snowflake dialect
   * rather than a separate Iceberg one.
   */
  public static final SqlKeywordProvider SQL_KEYWORD_PROVIDER = new GSqlKeywordProvider(
      PlatformDb.SNOWFLAKE, "com/quabevel/pro/platform/iceberg");
  /**
   * These two categories form the top two tree levels, database then schema, and their override
   * names drive getOverridesToClearForCommand.
   */
  public static final RootEntityCategory ROOT_ENTITY_CATEGORY = RootEntityCategory.DATABASE;
  public static final RootEntityCategory NEXT_TO_ROOT_ENTITY_CATEGORY = RootEntityCategory.SCHEMA;
  private static final int MAX_TABLE_NAME_LENGTH = 255;
  /**
   * Handed to QueryTagsValidator.onlySerializedLimit in getQueryTagsValidator.
   */
  private static final int QUERY_TAGS_CHAR_LIMIT = 2000;
  /**
   * Only the table-name length is set here; every other limit keeps the builder's defaults.
   */
  private static final PlatformLimits LIMITS = PlatformLimits.builder()
      .maxTableNameLength(MAX_TABLE_NAME_LENGTH)
      .build();
  private final ConnectionEditorView connectionEditorView;
  private final UserClientService userService;
  private final ConnectionService connectionService;
  private final SqlProcessor sqlProcessor;
  private final PlatformEventSink events;
  private final IcebergCommandHandler commandHandler;
  private final PlatformEventHandler eventHandler;
  private final ConnectionContextCacheRepository connectionContextCache;
  private final IcebergViewBuilder viewBuilder;
  /**
   * Created directly instead of injected; it holds no state, so sharing one per platform info is
   * enough.
   */
  private final IcebergPlatformInfoPropertyBuilder platformInfoPropertyBuilder =
      new IcebergPlatformInfoPropertyBuilder();
  private final PreferenceService preferenceService;
  private final IdGenerator idGenerator;
  private final PlatformBackgroundTaskService platformBackgroundTaskService;

  @Inject
  public IcebergPlatformInfo(@IcebergScope ConnectionEditorView connectionEditorView,
      UserClientService userService,
      @IcebergScope ConnectionService connectionService,
      @IcebergScope SqlProcessor sqlProcessor,
      PlatformEventSink events,
      IcebergCommandHandler commandHandler,
      @IcebergScope PlatformEventHandler eventHandler,
      ConnectionContextCacheRepository connectionContextCacheRepository,
      IcebergViewBuilder viewBuilder,
      PlatformBackgroundTaskService platformBackgroundTaskService,
      PreferenceService preferenceService,
      IdGenerator idGenerator) {
    this.connectionEditorView = connectionEditorView;
    this.userService = userService;
    this.connectionService = connectionService;
    this.sqlProcessor = sqlProcessor;
    this.events = events;
    this.commandHandler = commandHandler;
    this.eventHandler = eventHandler;
    this.connectionContextCache = connectionContextCacheRepository;
    this.viewBuilder = viewBuilder;
    this.platformBackgroundTaskService = platformBackgroundTaskService;
    this.preferenceService = preferenceService;
    this.idGenerator = idGenerator;
  }

  @Override
  public RootEntityCategory getRootEntityCategory() {
    return ROOT_ENTITY_CATEGORY;
  }

  @Override
  public Optional<RootEntityCategory> getNextToRootOverride() {
    // Always present, so the schema level below the root is overridden for every connection.
    return Optional.of(NEXT_TO_ROOT_ENTITY_CATEGORY);
  }

  @Override
  public String getDefaultRootEntityName() {
    return DEFAULT_DATABASE;
  }

  @Override
  public Optional<String> getNextToRootOverrideDefaultName() {
    // Paired with getNextToRootOverride: the schema override defaults to PUBLIC, as the database
    // default is nodb.
    return Optional.of("PUBLIC");
  }

  @Override
  public Platform getPlatform() {
    return IcebergPlatform.ICEBERG;
  }

  @Override
  public TreeView<EntityCategory, String> getCategoryTree() {
    return IcebergEntityCategories.CATEGORY_TREE;
  }

  @Override
  public Map<Integer, List<FqnPath>> getPathsByDotLevel() {
    return IcebergEntityCategories.PATHS_BY_DOT_LEVEL;
  }

  @Override
  public Collection<String> getRequiredOverrides() {
    // No overrides are required, so a connection can start without any database or schema chosen.
    return Set.of();
  }

  public IdGenerator getIdGenerator() {
    return idGenerator;
  }

  @Override
  public ConnectionEditorView getConnectionEditorView() {
    return connectionEditorView;
  }

  @Override
  public IcebergPlatformInstance createPlatformInstance(final String connectionId, final ConnectionParameters connectionParameters) {
    // Fills in the user from the current session via existingCurrentUserId before delegating to
    // the three-argument overload.
    return createPlatformInstance(connectionId, userService.existingCurrentUserId(), connectionParameters);
  }

  @Override
  public IcebergPlatformInstance createPlatformInstance(final String connectionId, final String userId,
                                                        final ConnectionParameters connectionParameters) {
    // Only the ConnectionContext is new per call; the command handler, event sink, caches and
    // services are the same objects for every instance.
    return new IcebergPlatformInstance(this,
        connectionParameters, commandHandler,
        events, connectionService, new ConnectionContext(userId, connectionId),
        viewBuilder, connectionContextCache, preferenceService, platformBackgroundTaskService);
  }

  @Override
  public Collection<String> getOverridesToClearForCommand(final String commandKey, final CommandConnect connect) {
    // Tested before the switch, so this command clears nothing under either connect mode.
    if ("get_object_store_region".equals(commandKey)) {
      return Set.of();
    }

    // The switch expression has no default branch, so a new CommandConnect constant will not
    // compile until it gets a case.
    return switch (connect) {
      // On retry, the set widens as the command moves up the hierarchy. For example, get_roles
      // clears the database override, the schema override and role, while get_schemas clears only
      // the schema override.
      case RETRY_ON_ERROR -> switch (commandKey) {
        case "get_schemas" -> Set.of(NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName());
        case "get_databases" -> Set.of(ROOT_ENTITY_CATEGORY.getOverrideName(),
            NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName());
        case "get_roles" -> Set.of(ROOT_ENTITY_CATEGORY.getOverrideName(),
            NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(), "role");
        case "get_warehouses" -> Set.of(ROOT_ENTITY_CATEGORY.getOverrideName(),
            NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(), "warehouse");

        // Any other command key on retry is rejected rather than clearing nothing.
        default -> throw new IllegalArgumentException("");
      };

      // The first connect ignores the command key and always clears just the schema override.
      case FIRST_CONNECT -> Set.of(NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName());
    };
  }

  @Override
  public SecurityParameters getSecurityParameters() {
    return SnowflakeAuthenticationParametersFactory.getSecurityParameters();
  }

  @Override
  public SqlProcessor getSqlProcessor() {
    return sqlProcessor;
  }

  @Override
  public PlatformCapabilities getCapabilities() {
    // Flattens the action manager's map of action lists into one list, in the map's iteration
    // order, before handing it to the property builder; the capabilities are rebuilt on every
    // call.
    return platformInfoPropertyBuilder.getCapabilities(viewBuilder.getDbTreeNodeActionManager().getActions()
        .values()
        .stream()
        .flatMap(Collection::stream)
        .toList());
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
    // Type checking reuses the Snowflake checker unchanged.
    return SnowflakeDataTypeChecker.SNOWFLAKE_DATA_TYPE_CHECKER;
  }

  @Override
  public BaseDataType getLongStringDataType(final int columnCount) {
    // The column count is ignored; the result is always a plain VARCHAR.
    return new BaseDataType("VARCHAR");
  }

  @Override
  public PlatformRuntimeInfo getRuntimeInfo() {
    return new PlatformRuntimeInfo("Iceberg Snowflake", "iceberg_snowflake");
  }

  @Override
  public IcebergSqlGeneratorProvider getSqlGeneratorProvider() {
    // Returns a new provider on each call, bound to the shared SQL processor.
    return new IcebergSqlGeneratorProvider(sqlProcessor);
  }

  @Override
  public EntityCreator getEntityCreator() {
    // Builds its own provider through getSqlGeneratorProvider, so each entity creator has a
    // separate provider instance.
    return new IcebergEntityCreator(getSqlGeneratorProvider());
  }

  @Override
  public TableColumnsProvider getTableColumnsProvider(DataProvider dataProvider, SqlQuoterContainer quoterContainer) {
    // Column metadata is read through JDBC with Snowflake type conversion; the two category
    // arguments tell the reader which levels are database and schema.
    return new JdbcMetadataTableColumnsProvider(dataProvider, quoterContainer, SnowflakeDataTypeConverter.DATA_TYPE_CONVERTER,
        ROOT_ENTITY_CATEGORY.getEntityCategory(), NEXT_TO_ROOT_ENTITY_CATEGORY.getEntityCategory());
  }

  @Override
  public QueryTagsValidator getQueryTagsValidator() {
    return QueryTagsValidator.onlySerializedLimit(QUERY_TAGS_CHAR_LIMIT);
  }
}
