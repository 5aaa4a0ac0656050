/*
 * Describes the Netezza platform to the host application: a database-then-schema object hierarchy
 * with SYSTEM as the default database, type mappings, import and feature capabilities, naming
 * limits, and a factory for per-connection platform instances. Every instance it creates receives
 * the same static command handler, metadata readers and model builder, together with the injected
 * view builder, event sink and connection service. getPathToIndex resolves the database and schema
 * to index from session overrides, falling back to the default database and then to a live query
 * for that database's default schema. The override-clearing methods decide which of those two
 * overrides are dropped on a first connect or on a retry after an error.
 */
package platforms.netezza;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.common.utils.ValueUtils;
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
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeChecker;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypeConverter;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypesDescriptor;
import com.quabevel.pro.platform.commonapi.dbtree.util.FqnPath;
import com.quabevel.pro.platform.commonapi.event.internal.PlatformEventSink;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.metadatareader.jdbc.reader.JdbcMetadataTableColumnsProvider;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlKeywordProvider;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.platform.commonapi.tree.TreeView;
import com.quabevel.pro.platform.commonapi.util.CategoryAndName;
import com.quabevel.pro.platform.gsqlwrapper.api.GSqlKeywordProvider;
import com.quabevel.pro.platform.gsqlwrapper.api.PlatformDb;
import com.quabevel.pro.processor.api.FileType;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platforms.netezza.command.handler.NetezzaCommandHandler;
import platforms.netezza.datainsert.NetezzaDataInsertRecordConverter;
import platforms.netezza.datainsert.NetezzaDataInsertView;
import platforms.netezza.di.NetezzaScope;
import platforms.netezza.jdbc.NetezzaJdbcConnectionInfo;
import platforms.netezza.model.entities.builders.NetezzaModelBuilder;
import platforms.netezza.model.info.datatype.NetezzaDataTypeChecker;
import platforms.netezza.model.info.datatype.NetezzaDataTypeConverter;
import platforms.netezza.model.info.datatype.NetezzaDataTypes;
import platforms.netezza.model.info.reader.NetezzaDatabaseReader;
import platforms.netezza.model.info.reader.NetezzaMetadataReader;
import platforms.netezza.model.info.reader.NetezzaTableContentMetadataReader;
import platforms.netezza.model.types.NetezzaDateTimeDescriptor;
import platforms.netezza.model.view.NetezzaViewBuilder;
import platforms.netezza.sqlscript.NetezzaEntityCreator;
import platforms.netezza.sqlscript.provider.NetezzaSqlGeneratorProvider;

/**
 * One object serves as platform descriptor, schema helper, script support and SQL generator
 * source, so the host can obtain all four from a single injected binding.
 */
public class NetezzaPlatformInfo implements PlatformInfo, PlatformSchemaHelper, QuabevelScriptSupport, PlatformSqlGenerator {
  /**
   * Used only to record failures of the default-schema lookup in readDefaultSchema.
   */
  private static final Logger log = LoggerFactory.getLogger(NetezzaPlatformInfo.class);

  // Upper bound for a single NVARCHAR column produced by `getLongStringDataType`
  private static final Long MAX_NVARCHAR_SIZE_16000 = 16000L;

  // Total NVARCHAR size shared among all columns of a row
  private static final int MAX_TOTAL_NVARCHAR_SIZE_16383 = 16383;
  /**
   * Subtracted from each column's share after the total is divided, so per-column sizes leave room
   * below the shared budget.
   */
  private static final int NVARCHAR_OVERHEAD_2 = 2;


  /**
   * Serves both as the fallback root name in getPathToIndex and, through
   * DEFAULT_DATABASE_ENTITY_NAME, as the reference passed when normalizing database names for
   * comparison.
   */
  public static final String DEFAULT_DATABASE = "SYSTEM";
  public static final DbObjectName DEFAULT_DATABASE_ENTITY_NAME = new DbObjectName(DEFAULT_DATABASE);
  public static final SqlKeywordProvider SQL_KEYWORD_PROVIDER = new GSqlKeywordProvider(PlatformDb.NETEZZA);
  /**
   * Databases form the root level and schemas the next level; the override names of these two
   * categories are the keys read from and cleared in the session overrides.
   */
  public static final RootEntityCategory ROOT_ENTITY_CATEGORY = RootEntityCategory.DATABASE;
  public static final RootEntityCategory NEXT_TO_ROOT_ENTITY_CATEGORY = RootEntityCategory.SCHEMA;

  /**
   * These static helpers are created once per class load and handed to every platform instance, so
   * they are shared across all connections and users.
   */
  private static final CommandHandler COMMAND_HANDLER = new NetezzaCommandHandler();
  private static final NetezzaMetadataReader METADATA_READER = new NetezzaMetadataReader();

  private static final NetezzaTableContentMetadataReader TABLE_CONTENT_METADATA_READER = new NetezzaTableContentMetadataReader();
  private static final NetezzaModelBuilder MODEL_BUILDER = new NetezzaModelBuilder();
  private static final NetezzaDateTimeDescriptor DEFAULT_DATETIME_DESCRIPTOR = new NetezzaDateTimeDescriptor();
  private static final int MAX_TABLE_NAME_LENGTH = 128;

  /**
   * Only the table name length is constrained here; every other limit keeps whatever the builder
   * defaults to.
   */
  private static final PlatformLimits LIMITS = PlatformLimits.builder()
      .maxTableNameLength(MAX_TABLE_NAME_LENGTH)
      .build();


  private final NetezzaViewBuilder viewBuilder;
  private final ConnectionService connectionService;
  private final SqlProcessor sqlProcessor;
  private final PlatformEventSink events;
  private final ConnectionEditorView connectionEditorView;
  private final PlatformEventHandler eventHandler;
  /**
   * Filled when each NetezzaPlatformInfo is constructed, from the JDBC connection info's list of
   * sensitive parameters.
   */
  private final SecurityParameters securityParameters = NetezzaJdbcConnectionInfo.getSensitiveParameters();
  private final UserClientService userService;
  private final IdGenerator idGenerator;

  @Inject
  public NetezzaPlatformInfo(@NetezzaScope ConnectionService connectionService,
                             PlatformEventSink events,
                             UserClientService userService,
                             @NetezzaScope PlatformEventHandler eventHandler,
                             @NetezzaScope SqlProcessor sqlProcessor,
                             NetezzaViewBuilder viewBuilder,
                             @NetezzaScope ConnectionEditorView connectionEditorView,
                             IdGenerator idGenerator) {
    this.connectionService = connectionService;
    this.userService = userService;
    this.events = events;
    this.eventHandler = eventHandler;
    this.sqlProcessor = sqlProcessor;
    this.viewBuilder = viewBuilder;
    this.connectionEditorView = connectionEditorView;
    this.idGenerator = idGenerator;
  }

  @Override
  public Platform getPlatform() {
    return NetezzaPlatform.NETEZZA;
  }

  @Override
  public RootEntityCategory getRootEntityCategory() {
    return ROOT_ENTITY_CATEGORY;
  }

  @Override
  public Optional<RootEntityCategory> getNextToRootOverride() {
    // A schema override is always offered, but its default name is empty, so the schema is found
    // either from the session or by asking the server in readDefaultSchema.
    return Optional.of(NEXT_TO_ROOT_ENTITY_CATEGORY);
  }

  @Override
  public String getDefaultRootEntityName() {
    return DEFAULT_DATABASE;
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
  public NetezzaPlatformInstance createPlatformInstance(String connectionId, ConnectionParameters connectionParameters) {
    // Resolves the current user from the user service and delegates, so the resulting connection
    // context carries that user id alongside the connection id.
    return createPlatformInstance(connectionId, userService.existingCurrentUserId(), connectionParameters);
  }

  @Override
  public NetezzaPlatformInstance createPlatformInstance(String connectionId,
                                                        String userId,
                                                        ConnectionParameters connectionParameters) {
    return new NetezzaPlatformInstance(this,
        connectionParameters,
        COMMAND_HANDLER,
        METADATA_READER,
        TABLE_CONTENT_METADATA_READER,
        MODEL_BUILDER,
        viewBuilder,
        events,
        connectionService,
        userService,
        new ConnectionContext(userId, connectionId)
    );
  }

  @Override
  public Collection<String> getRequiredOverrides() {
    return Set.of();
  }

  @Override
  public Collection<String> getOverridesToClearForCommand(String commandKey, final CommandConnect connect) {
    // On a first connect only the schema override is cleared, keeping any chosen database; retries
    // depend on the command. A null connect value throws NullPointerException from the switch.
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
    // A new capabilities object is built on every call; data insert accepts CSV and Excel input,
    // offers four actions for an existing table, and defaults to ABORT.
    return new PlatformCapabilities(
        BulkLoadCapabilities.DEFAULT,
        DataInsertCapabilities.create(true,
                List.of(FileType.CSV, FileType.EXCEL),
                List.of(ExistingTableAction.RECREATE,
                    ExistingTableAction.ABORT,
                    ExistingTableAction.APPEND,
                    ExistingTableAction.RENAME),
                ExistingTableAction.ABORT,
                List.of(FileExtension.CSV, FileExtension.XLSX),
                new NetezzaDataInsertView().getDefinition()
            )
            .withRecordConverterProvider(NetezzaDataInsertRecordConverter::new),
        getTypesDescriptor().supportedTypes(),
        new PlatformDateTimeFormatDefinition(getTypesDescriptor().supportedDateTimeTerms(), NetezzaDateTimeDescriptor.EXAMPLES),
        viewBuilder.getDbTreeMenu(),
        EnumSet.of(PlatformFeatures.RUN_BATCHES, PlatformFeatures.EXPLAIN_PLAN, PlatformFeatures.SAVE_TO_TABLE),
        ExplainCapabilities.DEFAULT
    );
  }

  @Override
  public PlatformTypesDescriptor getTypesDescriptor() {
    // A new descriptor is built on each call, and getCapabilities calls this twice. TIMESTAMP
    // fills two consecutive converter slots, so both map to the same Netezza type.
    return new PlatformTypesDescriptor(DEFAULT_DATETIME_DESCRIPTOR,
        NetezzaDataTypes.PLATFORM_TYPE_REPRESENTATIONS,
        PlatformTypeConverter.of(
            NetezzaDataTypes.INTEGER,
            NetezzaDataTypes.BIGINT,
            NetezzaDataTypes.DOUBLE_PRECISION,
            NetezzaDataTypes.BOOLEAN,
            NetezzaDataTypes.NUMERIC,

            NetezzaDataTypes.DATE,
            NetezzaDataTypes.TIME,
            NetezzaDataTypes.TIMESTAMP,
            NetezzaDataTypes.TIMESTAMP,

            NetezzaDataTypes.VARCHAR,

            NetezzaDataTypes.PLATFORM_TYPE_REPRESENTATIONS,

            NetezzaDataTypes.PRIMITIVE_DATA_TYPES)
    );
  }

  @Override
  public TreeView<EntityCategory, String> getCategoryTree() {
    return NetezzaEntityCategories.CATEGORY_TREE;
  }

  @Override
  public Map<Integer, List<FqnPath>> getPathsByDotLevel() {
    return NetezzaEntityCategories.PATHS_BY_DOT_LEVEL;
  }

  @Override
  public PlatformRuntimeInfo getRuntimeInfo() {
    return new PlatformRuntimeInfo("Netezza", "netezza");
  }

  @Override
  public NetezzaSqlGeneratorProvider getSqlGeneratorProvider() {
    // Returns a fresh provider each time, so getEntityCreator gets its own instance rather than a
    // shared one.
    return new NetezzaSqlGeneratorProvider();
  }

  @Override
  public EntityCreator getEntityCreator() {
    return new NetezzaEntityCreator(getSqlGeneratorProvider());
  }

  @Override
  public TableColumnsProvider getTableColumnsProvider(DataProvider dataProvider, SqlQuoterContainer quoterContainer) {
    // The database and schema categories tell the JDBC columns provider which two hierarchy levels
    // qualify a table name.
    return new JdbcMetadataTableColumnsProvider(dataProvider,
        quoterContainer,
        NetezzaDataTypeConverter.DATA_TYPE_CONVERTER,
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
    return NetezzaDataTypeChecker.NETEZZA_DATA_TYPE_CHECKER;
  }

  // Splits the total NVARCHAR budget across the columns, capped at the per-column maximum
  @Override
  public BaseDataType getLongStringDataType(int columnCount) {
    // Integer division shares the 16383 budget among the columns, then the overhead is removed and
    // the result is capped at 16000. With one column, 16383 - 2 = 16381, capped to 16000; with
    // four columns, 16383 / 4 = 4095, minus 2 gives 4093. A columnCount of zero throws
    // ArithmeticException.
    return new BaseDataType("NVARCHAR",
        Math.min(
            MAX_NVARCHAR_SIZE_16000,
            MAX_TOTAL_NVARCHAR_SIZE_16383 / columnCount - NVARCHAR_OVERHEAD_2
        )
    );
  }

  @Override
  public List<CategoryAndName> getPathToIndex(String connectionId,
                                              ConnectionParameters connectionParameters,
                                              Map<String, Object> sessionOverrides) {
    // The list holds at most two entries, the database first and then the schema, and stays empty
    // when no database name can be resolved.
    var result = new ArrayList<CategoryAndName>();

    var rootEntityCategory = getRootEntityCategory();
    // A session override for the database wins; otherwise the normalized default SYSTEM is used.
    // The cast throws ClassCastException if the override value is not a String.
    var rootName = Optional.ofNullable(ValueUtils.normalizeValue((String) sessionOverrides.get(rootEntityCategory.getOverrideName())))
        .orElseGet(() -> ValueUtils.normalizeValue(getDefaultRootEntityName()));
    // A null or empty root name stops the lookup, so no schema is added without a database.
    if (!CommonStringUtils.isNullOrEmpty(rootName)) {
      result.add(new CategoryAndName(rootEntityCategory.getEntityCategory(), rootName));

      // The schema comes from its own session override; only when that is absent does Optional.or
      // invoke readDefaultSchema, which opens a connection.
      getNextToRootOverride()
          .ifPresent(nextCategory -> Optional.ofNullable(ValueUtils.normalizeValue((String) sessionOverrides.get(nextCategory.getOverrideName())))
              .or(() -> readDefaultSchema(connectionId, connectionParameters, sessionOverrides, rootName))
              .ifPresent(nextName -> result.add(new CategoryAndName(nextCategory.getEntityCategory(), nextName)))
          );
    }

    return result;
  }

  private Optional<String> readDefaultSchema(String connectionId,
                                             ConnectionParameters connectionParameters,
                                             Map<String, Object> sessionOverrides,
                                             String database) {
    // Goes through the two-argument factory, so the lookup runs with the current user's id rather
    // than any user tied to the session.
    var platformInstance = createPlatformInstance(connectionId, connectionParameters);
    // Try-with-resources closes the data provider on every exit path, including the early return
    // from inside the block.
    try (var provider = platformInstance.createDataProvider(sessionOverrides, DataProviderCreationOptions.USE_CACHED_CONNECTIONS)) {
      var quoter = provider.getOrCreateAndCacheSqlQuoter();
      // Both the requested name and each server name pass through the same normalization, so the
      // comparison below holds whatever quoting or case forms the normalizer unifies.
      final String selectedDatabase = NetezzaJdbcConnectionInfo.normalizeNetezzaIdentifierToCompare(database, DEFAULT_DATABASE_ENTITY_NAME);
      var databaseReader = new NetezzaDatabaseReader();
      // Keeps the first database whose normalized name matches; when the read yields no success
      // value the fallback gives an empty Optional, and a matched database without a default
      // schema also ends in empty.
      return databaseReader.readDatabases(provider, quoter, null)
          .map(infos -> infos.stream().filter(d -> Objects.equals(selectedDatabase, NetezzaJdbcConnectionInfo.normalizeNetezzaIdentifierToCompare(d.getUnquotedName(), DEFAULT_DATABASE_ENTITY_NAME))).findFirst())
          .getOrElse(Optional::empty)
          .flatMap(db -> Optional.ofNullable(db.getDefaultSchema()).map(DbObjectName::getName));
    } catch (Exception e) {
      // Any failure, including connection errors, is logged and swallowed, so getPathToIndex then
      // simply omits the schema entry.
      log.error(e.getMessage(), e);
    }

    return Optional.empty();
  }

  private static Collection<String> getOverridesToClearForRetryOnError(final String commandKey) {
    return switch (commandKey) {
      // Retrying a database listing clears both overrides, since a schema chosen under a bad
      // database would no longer be valid.
      case "get_databases" -> Set.of(
          ROOT_ENTITY_CATEGORY.getOverrideName(),
          NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName());
      // A failed schema listing clears only the schema override and leaves the database choice in
      // place.
      case "get_schemas" -> Set.of(
          NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName());
      // Any other command key throws IllegalArgumentException with an empty message; a null key
      // throws NullPointerException from the string switch.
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

  public IdGenerator getIdGenerator() {
    return idGenerator;
  }
}
