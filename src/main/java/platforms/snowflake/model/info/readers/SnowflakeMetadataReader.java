/*
 * Reads Snowflake metadata at three levels: server startup, one database, and one schema or the
 * objects inside it. Most public entry points open a data provider, store a SQL quoter on the
 * caller's context, and pass a connected context to a reader for one object kind. Server-level
 * reads open a provider with no overrides, and schema-level reads scope the provider to the
 * schema's database through the root-entity override. Try-with-resources closes each provider when
 * its reader returns or throws. INDEXING mode skips the counts, share, warehouse and security
 * reads that STANDARD mode adds.
 */
package platforms.snowflake.model.info.readers;

import static com.quabevel.pro.platform.commonapi.model.EntityCategory.EXTERNAL_TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCALAR_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SEQUENCES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.STORED_PROCEDURES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.VIEWS;
import static com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions.USE_CACHED_CONNECTIONS;
import static platforms.snowflake.SnowflakePlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY;
import static platforms.snowflake.SnowflakePlatformInfo.ROOT_ENTITY_CATEGORY;
import static platforms.snowflake.jdbc.SnowflakeJdbcConnectionInfo.normalizeSnowflakeIdentifierToCompare;
import static platforms.snowflake.model.info.readers.SnowflakeStorageIntegrationReader.readStorageIntegrationWithExceptions;

import com.quabevel.amp.platformplugin.LegacyPlatformInstance;
import com.quabevel.amp.platformplugin.enums.MetadataReadingMode;
import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.amp.platformplugin.model.info.base.BaseSchemaInfo;
import com.quabevel.amp.platformplugin.model.info.base.BaseServerInfo;
import com.quabevel.amp.platformplugin.model.info.jdbc.reader.JdbcBaseMetadataReader;
import com.quabevel.amp.platformplugin.model.info.reader.ConnectedEntityMetadataReaderContext;
import com.quabevel.amp.platformplugin.model.info.reader.EntityMetadataReaderContext;
import com.quabevel.amp.platformplugin.model.info.reader.PathMetadataReaderContext;
import com.quabevel.amp.platformplugin.model.info.reader.StartUpMetadataReaderContext;
import com.quabevel.amp.platformplugin.model.info.reader.VersionReader;
import com.quabevel.amp.platformplugin.util.PathUtils;
import com.quabevel.pro.common.connectedproduct.ExceptionWithConnectedProduct;
import com.quabevel.pro.platform.commonapi.identifier.EntityByNameComparator;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ConnectedMetadataReaderContextWithQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.MetadataReaderContextWithQuoterOutput;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.Version;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;

import io.vavr.control.Try;

import java.sql.SQLException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platforms.snowflake.SnowflakeEntityCategories;
import platforms.snowflake.SnowflakePlatformInstance;
import platforms.snowflake.jdbc.SnowflakeDataProvider;
import platforms.snowflake.model.entities.AbstractSnowflakeSchema;
import platforms.snowflake.model.entities.SnowflakeDatabase;
import platforms.snowflake.model.entities.SnowflakeFileFormat;
import platforms.snowflake.model.entities.SnowflakeStorageIntegration;
import platforms.snowflake.model.entities.SnowflakeTask;
import platforms.snowflake.model.entities.api.SnowflakeEntityWithSchemaAndArguments;
import platforms.snowflake.model.entities.routine.SnowflakeStoredProcedure;
import platforms.snowflake.model.entities.share.SnowflakeShare;
import platforms.snowflake.model.entities.stage.AbstractSnowflakeStage;
import platforms.snowflake.model.entities.warehouse.SnowflakeWarehouse;
import platforms.snowflake.model.info.SnowflakeBaseDatabaseInfo;
import platforms.snowflake.model.info.SnowflakeDatabaseInfo;
import platforms.snowflake.model.info.SnowflakeFileFormatInfo;
import platforms.snowflake.model.info.SnowflakeSequenceInfo;
import platforms.snowflake.model.info.SnowflakeShareInfo;
import platforms.snowflake.model.info.SnowflakeStorageIntegrationInfo;
import platforms.snowflake.model.info.SnowflakeTableInfo;
import platforms.snowflake.model.info.SnowflakeWarehouseInfo;
import platforms.snowflake.model.info.externaltable.SnowflakeExternalTableInfo;
import platforms.snowflake.model.info.metadata.ShareCount;
import platforms.snowflake.model.info.metadata.SnowflakeDatabaseMetadata;
import platforms.snowflake.model.info.metadata.SnowflakeSchemaMetadata;
import platforms.snowflake.model.info.metadata.SnowflakeSecurityMetadata;
import platforms.snowflake.model.info.metadata.SnowflakeStartupMetadata;
import platforms.snowflake.model.info.readers.routine.SnowflakeFunctionReader;
import platforms.snowflake.model.info.readers.routine.SnowflakeStoredProcedureReader;
import platforms.snowflake.model.info.readers.security.SnowflakeRoleReader;
import platforms.snowflake.model.info.readers.security.SnowflakeUserReader;
import platforms.snowflake.model.info.routine.AbstractSnowflakeRoutineInfo;
import platforms.snowflake.model.info.routine.SnowflakeScalarFunctionInfo;
import platforms.snowflake.model.info.routine.SnowflakeStoredProcedureInfo;
import platforms.snowflake.model.info.routine.SnowflakeTableFunctionInfo;
import platforms.snowflake.model.info.stage.BaseSnowflakeStageInfo;
import platforms.snowflake.model.info.task.SnowflakeTaskInfo;

public class SnowflakeMetadataReader {

  /**
   * Used only by readDatabases, which logs a failed database listing here instead of throwing it.
   */
  private static final Logger log = LoggerFactory.getLogger(SnowflakeMetadataReader.class);

  /**
   * Uppercases with Locale.ENGLISH, so the result does not depend on the JVM's default locale; for
   * example, "information_schema" matches. A null argument throws NullPointerException.
   */
  public static boolean isInformationSchema(String unquotedSchema) {
    return unquotedSchema.toUpperCase(Locale.ENGLISH).equals(SCHEMA_INFORMATION);
  }

  public static final String SCHEMA_INFORMATION = "INFORMATION_SCHEMA";
  /**
   * Passed as the second argument each time a schema name is normalized for comparison, on both
   * sides of the match in readSelectedSchemaMetadata.
   */
  public static final String SCHEMA_PUBLIC = "PUBLIC";

  /**
   * Reads the server info, the sorted database list and the quoter over one connection without
   * overrides. In non-INDEXING mode it also reads warehouse and share counts, security metadata
   * and the connected product. Any exception thrown after the provider is open is wrapped together
   * with the connected product. A failure to create the provider propagates unwrapped.
   */
  public SnowflakeStartupMetadata readStartupMetadata(
      StartUpMetadataReaderContext context, MetadataReadingMode mode) throws SQLException {
    final boolean isIndexing = mode == MetadataReadingMode.INDEXING;

    try (DataProvider provider = context.getPlatformInstance().createDataProvider(null, USE_CACHED_CONNECTIONS)) {
      // The product is looked up only outside indexing, so in INDEXING mode a wrapped exception
      // carries a null product.
      var connectedProduct = isIndexing ? null : provider.getProduct();
      try {
        // The quoter must be on the context before the next line, because the JDBC reader reads it
        // back from the context.
        SqlQuoter quoter = context.getPlatformInstance().getOrCreateSqlQuoter(() -> provider);
        context.setQuoter(quoter);
        JdbcBaseMetadataReader metadataReader = new JdbcBaseMetadataReader(provider.getMetadata(),
            context.getQuoter());
        Version version = new VersionReader().getVersion(provider);

        BaseServerInfo server = new BaseServerInfo(context.getConnectionParameters().getName(), version);
        // This connected context has no aborted source, unlike the contexts built in
        // readDatabaseMetadata and readMetadataForServer. It shares the open provider with the
        // extra reads below.
        var connectedContext = new ConnectedMetadataReaderContextWithQuoter<>(
            context.getPlatformInstance(), null, context.getQuoter(), provider);

        // readDatabases returns a Try, so a failed database listing is logged and stored in the
        // result instead of aborting startup.
        var builder = SnowflakeStartupMetadata.builder()
            .server(server)
            .databases(readDatabases(metadataReader))
            .quoter(quoter);

        if (!isIndexing) {
          builder
              .warehouseCount(SnowflakeWarehouseReader.readWarehouseCount(connectedContext))
              .shareCount(SnowflakeShareReader.readShareCount(connectedContext))
              .securityMetadata(readSecurity(connectedContext))
              .connectedProduct(connectedProduct);
        }
        // The provider is closed only after build, so every read above runs on the same open
        // connection.
        return builder.build();
      } catch (Exception e) {
        throw new ExceptionWithConnectedProduct(connectedProduct, e);
      }
    }

  }

  /**
   * Returns null when the path holds no SnowflakeDatabase. If the database-scoped connection
   * fails, or the database is not listed on the server, the result has databaseFound false.
   * Otherwise it holds the schemas sorted by name. Outside INDEXING mode it also holds metadata
   * for the schema named in the connection parameters.
   */
  public SnowflakeDatabaseMetadata readDatabaseMetadata(
      PathMetadataReaderContext<SnowflakePlatformInstance> context, MetadataReadingMode mode) throws SQLException {
    final SnowflakeDatabase database = PathUtils.getPathEntity(context.getPath(), SnowflakeDatabase.class);
    if (database == null) {
      return null;
    }
    final boolean isIndexing = mode == MetadataReadingMode.INDEXING;
    // Outside indexing, pending refreshes of the database's schema children are aborted before the
    // schemas are read again.
    if (!isIndexing) {
      context.getRefreshManager().abort(database.getChildren().getEntities(EntityCategory.SCHEMAS, true).stream()
          .map(Object.class::cast).toList());
    }
    SnowflakeDataProvider provider;
    try {
      // The root-entity override scopes this connection to the database by name. That differs from
      // the unscoped connection used by the startup and server reads.
      provider = context.getPlatformInstance().createDataProvider(
          Map.of(ROOT_ENTITY_CATEGORY.getOverrideName(), database.getName()),
          DataProviderCreationOptions.USE_CACHED_CONNECTIONS);
    } catch (SQLException e) {
      // Rethrows e when the database still exists. It returns normally when the database has gone,
      // and then the method reports it as not found.
      onConnectException(context.getPlatformInstance(), database, e);
      return SnowflakeDatabaseMetadata.builder()
          .database(database).databaseFound(false).build();
    }
    try (provider) {
      context.setQuoter(context.getPlatformInstance().getOrCreateSqlQuoter(() -> provider));
      JdbcBaseMetadataReader reader = new JdbcBaseMetadataReader(provider.getMetadata(), context.getQuoter());
      // Confirms the database name is listed before reading its schemas. The schema reads use this
      // same database-scoped provider.
      if (verifyDatabase(reader, database)) {
        var databaseMetadata = SnowflakeDatabaseMetadata.builder().databaseFound(true)
            .database(database).schemas(readSchemas(reader, database)).build();
        if (!isIndexing) {
          // Unlike readStartupMetadata, this context carries the caller's aborted source into the
          // selected-schema read.
          var schemaReaderContext = new ConnectedMetadataReaderContextWithQuoter<>(
              context.getPlatformInstance(),
              context.getAbortedSource(),
              reader.getQuoter(), provider);
          readSelectedSchemaMetadata(databaseMetadata, reader, schemaReaderContext);
        }
        return databaseMetadata;
      } else {
        return SnowflakeDatabaseMetadata.builder()
            .database(database)
            .databaseFound(false).build();
      }
    }
  }

  /**
   * Opens a provider scoped to the schema's database and delegates to the private overload, which
   * reads counts per object category.
   */
  public static SnowflakeSchemaMetadata readSchemaMetadata(EntityMetadataReaderContext<AbstractSnowflakeSchema> context,
      MetadataReadingMode metadataReadingMode)
      throws SQLException {
    return readMetadataForSchema(context, cntxt -> readSchemaMetadata(cntxt, metadataReadingMode));
  }

  public static List<SnowflakeTableInfo> readTables(
      EntityMetadataReaderContext<AbstractSnowflakeSchema> context) throws SQLException {
    // Each schema-level read below has the same shape: readMetadataForSchema opens a provider
    // scoped to the schema's database, sets the quoter, and applies one reader to the connected
    // entity context.
    return readMetadataForSchema(context, SnowflakeTableReader::readTablesWithExceptions);
  }

  public static List<SnowflakeTableInfo> readViews(
      EntityMetadataReaderContext<AbstractSnowflakeSchema> context) throws SQLException {
    return readMetadataForSchema(context, SnowflakeViewReader::readViewsWithExceptions);
  }

  public static List<SnowflakeExternalTableInfo> readExternalTables(
      EntityMetadataReaderContext<AbstractSnowflakeSchema> context) throws SQLException {
    return readMetadataForSchema(context, SnowflakeExternalTableReader::readExternalTablesWithExceptions);
  }

  public static List<SnowflakeFileFormatInfo> readFileFormats(
      EntityMetadataReaderContext<AbstractSnowflakeSchema> context) throws SQLException {
    return readMetadataForSchema(context, SnowflakeFileFormatReader::readFileFormatsWithExceptions);
  }

  public static List<SnowflakeStorageIntegrationInfo> readStorageIntegrations(
      MetadataReaderContextWithQuoterOutput context) throws SQLException {
    // Each server-level read below goes through readMetadataForServer. It uses a connection
    // without overrides, and its routine cannot throw checked exceptions.
    return readMetadataForServer(context, SnowflakeStorageIntegrationReader::readStorageIntegrationsWithExceptions);
  }

  public static List<SnowflakeScalarFunctionInfo> readSystemFunctions(MetadataReaderContextWithQuoterOutput context)
      throws SQLException {
    return readMetadataForServer(context, SnowflakeFunctionReader::readCommonFunctionsWithExceptions);
  }

  public static SnowflakeSecurityMetadata readSecurity(
      MetadataReaderContextWithQuoterOutput context) throws SQLException {
    // Resolves to the private readSecurity overload, which takes a connected context and matches
    // ReadMetadataForServer.
    return readMetadataForServer(context, SnowflakeMetadataReader::readSecurity);
  }

  public static List<BaseSnowflakeStageInfo> readStages(
      EntityMetadataReaderContext<AbstractSnowflakeSchema> context) throws SQLException {
    return readMetadataForSchema(context, SnowflakeStageReader::readStagesWithExceptions);
  }

  public static List<SnowflakeTaskInfo> readTasks(
      EntityMetadataReaderContext<AbstractSnowflakeSchema> context) throws SQLException {
    return readMetadataForSchema(context, SnowflakeTaskReader::readTasksWithExceptions);
  }

  public static SnowflakeFileFormatInfo readFileFormat(SnowflakeFileFormat fileFormat,
      EntityMetadataReaderContext<AbstractSnowflakeSchema> context) throws SQLException {
    return readMetadataForSchema(context,
        cntxt -> SnowflakeFileFormatReader.readFileFormatWithExceptions(fileFormat, cntxt));
  }

  public static List<SnowflakeSequenceInfo> readSequences(
      EntityMetadataReaderContext<AbstractSnowflakeSchema> context) throws SQLException {
    return readMetadataForSchema(context, SnowflakeSequenceReader::readSequences);
  }

  public static List<SnowflakeStoredProcedureInfo> readStoredProcedures(
      EntityMetadataReaderContext<AbstractSnowflakeSchema> context) throws SQLException {
    // The schema FQN comes from the outer context's entity. The reader receives the connected
    // context without the entity wrapper.
    return readMetadataForSchema(context,
        ctx -> SnowflakeStoredProcedureReader.readStoredProcedures(context.getEntity().getFqn(),
            ctx.getConnectedMetadataReaderContext()));
  }

  public static List<SnowflakeScalarFunctionInfo> readScalarFunctions(
      EntityMetadataReaderContext<AbstractSnowflakeSchema> context) throws SQLException {
    return readMetadataForSchema(context,
        ctx -> SnowflakeFunctionReader.readScalarFunctions(context.getEntity().getFqn(),
            ctx.getConnectedMetadataReaderContext()));
  }

  public static List<SnowflakeTableFunctionInfo> readTableFunctions(
      EntityMetadataReaderContext<AbstractSnowflakeSchema> context) throws SQLException {
    return readMetadataForSchema(context,
        ctx -> SnowflakeFunctionReader.readTableFunctions(context.getEntity().getFqn(),
            ctx.getConnectedMetadataReaderContext()));
  }

  public static SnowflakeStorageIntegrationInfo readStorageIntegration(
      SnowflakeStorageIntegration storageIntegration,
      MetadataReaderContextWithQuoterOutput context) throws SQLException {
    return readMetadataForServer(context, connectedContext ->
        readStorageIntegration(storageIntegration, connectedContext));
  }

  public static BaseSnowflakeStageInfo readStage(AbstractSnowflakeStage stage,
      EntityMetadataReaderContext<AbstractSnowflakeSchema> context) throws SQLException {
    return readMetadataForSchema(context, connectedContext -> SnowflakeStageReader
        .readStageWithExceptions(stage, connectedContext.getConnectedMetadataReaderContext()));
  }

  public static SnowflakeTaskInfo readTask(SnowflakeTask task,
      EntityMetadataReaderContext<AbstractSnowflakeSchema> context) throws SQLException {
    return readMetadataForSchema(context, connectedContext -> SnowflakeTaskReader
        .readTaskWithExceptions(task, connectedContext.getConnectedMetadataReaderContext()));
  }

  public static AbstractSnowflakeRoutineInfo readFunction(SnowflakeEntityWithSchemaAndArguments function,
      EntityMetadataReaderContext<AbstractSnowflakeSchema> context) throws SQLException {
    // Only the open provider is passed to the function reader. The quoter and entity context are
    // not passed.
    return readMetadataForSchema(context, cntxt -> SnowflakeFunctionReader.readFunction(function, cntxt.getProvider()));
  }

  public static SnowflakeStoredProcedureInfo readProcedure(SnowflakeStoredProcedure procedure,
      EntityMetadataReaderContext<AbstractSnowflakeSchema> context) throws SQLException {
    return readMetadataForSchema(context,
        cntxt -> SnowflakeStoredProcedureReader.readProcedure(procedure, cntxt.getProvider()));
  }

  public static List<SnowflakeWarehouseInfo> readWarehouses(
      MetadataReaderContextWithQuoterOutput context) throws SQLException {
    return readMetadataForServer(context, SnowflakeWarehouseReader::readWarehouses);
  }

  public static ShareCount readShareCount(MetadataReaderContextWithQuoterOutput context)
      throws SQLException {
    return readMetadataForServer(context, SnowflakeShareReader::readShareCountWithExceptions);
  }

  public static List<SnowflakeShareInfo> readShares(EntityCategory category,
      MetadataReaderContextWithQuoterOutput context) throws SQLException {
    // The share category passes through unchanged, so one method serves every share category the
    // caller asks for.
    return readMetadataForServer(context, ctx -> SnowflakeShareReader.readShares(category, ctx));
  }

  public static SnowflakeShareInfo readShare(SnowflakeShare share,
      MetadataReaderContextWithQuoterOutput context) throws SQLException {
    return readMetadataForServer(context, ctx -> SnowflakeShareReader.readShare(share, ctx));
  }

  public static SnowflakeWarehouseInfo readWarehouse(SnowflakeWarehouse warehouse,
      MetadataReaderContextWithQuoterOutput context) throws SQLException {
    return readMetadataForServer(context, ctx -> SnowflakeWarehouseReader.readWarehouse(warehouse, ctx));
  }

  /**
   * Looks up the schema named by the NEXT_TO_ROOT override in the connection parameters and reads
   * its full STANDARD-mode metadata. If no listed schema matches, the selected schema stays unset.
   */
  private static void readSelectedSchemaMetadata(
      SnowflakeDatabaseMetadata databaseMetadata,
      JdbcBaseMetadataReader reader,
      ConnectedMetadataReaderContextWithQuoter<SnowflakePlatformInstance, SnowflakeDataProvider> context)
  {
    // The override value is cast to String. Both it and each listed schema name are normalized
    // with the same second argument, so the two sides compare alike.
    String selectedSchemaName = normalizeSnowflakeIdentifierToCompare(
        (String) context.getProvider().getConnectionInfo().getConnectionParameters().getParameters()
            .get(NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName()),
        SCHEMA_PUBLIC
    );

    // Schemas were sorted by name in readSchemas, so if two names normalize to the same value, the
    // first in that order wins.
    BaseSchemaInfo selectedSchemaInfo = databaseMetadata.getSchemas().stream()
        .filter(s -> Objects.equals(selectedSchemaName, normalizeSnowflakeIdentifierToCompare(
            s.getDbObjectName().getUnquotedName(),
            SCHEMA_PUBLIC))
        )
        .findFirst().orElse(null);

    if (selectedSchemaInfo == null) {
      return;
    }

    // No schema entity is passed, only names, because this read starts from the database listing.
    // Try catches any failure, so a broken selected schema does not fail the database read.
    var trySelectedchemaMetadata = Try.of(() -> readSchemaMetadataWithExceptions(
            databaseMetadata.getDatabase(),
            null,
            selectedSchemaInfo.getName(),
            selectedSchemaInfo.getUnquotedName(),
            reader,
            context,
            MetadataReadingMode.STANDARD
        )

    );

    // The selected schema name is set even when the Try holds a failure. Callers must check the
    // Try result.
    databaseMetadata.setSelectedSchema(selectedSchemaInfo.getDbObjectName());
    databaseMetadata.setSelectedSchemaMetadata(trySelectedchemaMetadata);
  }

  /**
   * Builds a JDBC reader over the already open provider. It passes both the schema entity and its
   * names, and the database comes from the entity.
   */
  private static SnowflakeSchemaMetadata readSchemaMetadata(
      ConnectedEntityMetadataReaderContext<AbstractSnowflakeSchema> context, MetadataReadingMode metadataReadingMode)
      throws SQLException {
    JdbcBaseMetadataReader reader = new JdbcBaseMetadataReader(context.getProvider().getMetadata(),
        context.getQuoter());
    AbstractSnowflakeSchema schema = context.getEntity();
    return readSchemaMetadataWithExceptions(schema.getDatabase(), schema, schema.getName(), schema.getUnquotedName(), reader,
        context.getConnectedMetadataReaderContext(), metadataReadingMode);
  }

  private static SnowflakeStorageIntegrationInfo readStorageIntegration(
      SnowflakeStorageIntegration storageIntegration,
      ConnectedMetadataReaderContextWithQuoter context) {
    return readStorageIntegrationWithExceptions(storageIntegration, context);
  }

  /**
   * Unlike ReadMetadataForServer, apply may throw SQLException. That lets schema routines pass
   * through readers that throw, such as readSequences.
   */
  @FunctionalInterface
  private interface ReadMetadataForSchema<T> {

    T apply(ConnectedEntityMetadataReaderContext<AbstractSnowflakeSchema> context) throws SQLException;
  }

  /**
   * apply declares no checked exception, so only routines that throw none can be passed here.
   * readMetadataForServer itself still throws SQLException when the provider cannot be created.
   */
  @FunctionalInterface
  private interface ReadMetadataForServer<T> {

    T apply(ConnectedMetadataReaderContextWithQuoter context);
  }

  /**
   * The provider override uses the database name of the context's schema entity. The quoter is
   * stored on the context before ConnectedEntityMetadataReaderContext wraps it, so the wrapper
   * sees the quoter. The provider closes when the routine returns or throws.
   */
  private static <T> T readMetadataForSchema(
      EntityMetadataReaderContext<AbstractSnowflakeSchema> context,
      ReadMetadataForSchema<T> routine) throws SQLException {
    try (DataProvider provider = context.getPlatformInstance().createDataProvider(
        Map.of(ROOT_ENTITY_CATEGORY.getOverrideName(), context.getEntity().getDatabase().getName()),
        DataProviderCreationOptions.USE_CACHED_CONNECTIONS)) {
      context.setQuoter(context.getPlatformInstance().getOrCreateSqlQuoter(() -> provider));
      return routine.apply(new ConnectedEntityMetadataReaderContext<>(context, provider));
    }
  }

  /**
   * The null override map gives a connection with no database scope. The connected context copies
   * the quoter after setQuoter, so routines see the quoter that was just created.
   */
  private static <T> T readMetadataForServer(
      MetadataReaderContextWithQuoterOutput context,
      ReadMetadataForServer<T> routine) throws SQLException {
    try (DataProvider provider =
        context.getPlatformInstance().createDataProvider(null, DataProviderCreationOptions.USE_CACHED_CONNECTIONS)) {
      context.setQuoter(context.getPlatformInstance().getOrCreateSqlQuoter(() -> provider));
      return routine.apply(new ConnectedMetadataReaderContextWithQuoter<>(
          context.getPlatformInstance(),
          context.getAbortedSource(),
          context.getQuoter(), provider));
    }
  }

  private static List<BaseSchemaInfo> readSchemas(JdbcBaseMetadataReader reader, SnowflakeDatabase database)
      throws SQLException {
    // The list is sorted in place. readSelectedSchemaMetadata relies on this name order when it
    // picks the first matching schema.
    List<BaseSchemaInfo> schemas = reader.readSchemas(database.getDbObjectName());
    schemas.sort(new EntityByNameComparator<>());
    return schemas;
  }

  // The connection error is rethrown only if the database still exists on the server.
  private static void onConnectException(
      LegacyPlatformInstance platformInstance,
      SnowflakeDatabase database, SQLException e)
      throws SQLException {
    // A separate unscoped connection is opened because the database-scoped one failed. That allows
    // checking whether the database is still listed.
    try (DataProvider provider = platformInstance.createDataProvider(
        null, USE_CACHED_CONNECTIONS)) {
      var metadataReader = new JdbcBaseMetadataReader(
          provider.getMetadata(),
          platformInstance.getOrCreateSqlQuoter(() -> provider));
      if (verifyDatabase(metadataReader, database)) {
        throw e;
      }
    }
  }

  /**
   * Lists all databases and compares names with exact, case-sensitive equality. No normalization
   * is applied, unlike the schema matching.
   */
  private static boolean verifyDatabase(JdbcBaseMetadataReader metadataReader, SnowflakeDatabase database)
      throws SQLException {
    return metadataReader.readDatabases().stream().anyMatch(d -> d.getName().equals(database.getName()));
  }

  /**
   * Joins the two names with a dot unchanged; for example, "SALES" and "PUBLIC" give
   * "SALES.PUBLIC".
   */
  private static String getSchemaFqn(String database, String schema) {
    return String.format("%s.%s", database, schema);
  }

  /**
   * In STANDARD mode, builds a map from entity category to a Try of its object count. Other modes
   * leave the map empty. schemaFound comes from those counts or from a direct existence query.
   * schemaEntity may be null when the call starts from readSelectedSchemaMetadata.
   */
  private static SnowflakeSchemaMetadata readSchemaMetadataWithExceptions(SnowflakeDatabase database,
      AbstractSnowflakeSchema schemaEntity,
      String schema,
      String unquotedSchema,
      JdbcBaseMetadataReader reader,
      ConnectedMetadataReaderContextWithQuoter<SnowflakePlatformInstance, SnowflakeDataProvider> context,
      MetadataReadingMode metadataReadingMode)
      throws SQLException {

    // Only the database and schema names form the FQN passed to every category reader below.
    final String schemaFqn = getSchemaFqn(database.getName(), schema);
    Map<EntityCategory, Try<Integer>> objectCount;

    if (metadataReadingMode == MetadataReadingMode.STANDARD) {
      // INFORMATION_SCHEMA gets only a SYSTEM_VIEWS count. Every other schema gets ten categories,
      // each counted on its own.
      objectCount = isInformationSchema(unquotedSchema) ? Map.of(EntityCategory.SYSTEM_VIEWS,
          SnowflakeViewReader.readViews(EntityCategory.SYSTEM_VIEWS, schemaFqn, context)
              .map(List::size)
      ) :
          Map.of(
              TABLES, SnowflakeTableReader.readTables(schemaFqn, context).map(List::size),
              VIEWS, SnowflakeViewReader.readViews(VIEWS, schemaFqn, context).map(List::size),
              EXTERNAL_TABLES, SnowflakeExternalTableReader.readExternalTables(schemaFqn, context).map(List::size),
              SEQUENCES, Try.of(() -> SnowflakeSequenceReader.readSequences(schemaFqn, context))
                  .map(List::size),
              SnowflakeEntityCategories.FILE_FORMATS,
              SnowflakeFileFormatReader.readFileFormats(schemaFqn, context).map(List::size),
              SnowflakeEntityCategories.STAGES,
              SnowflakeStageReader.readStages(schemaFqn, context).map(List::size),
              SnowflakeEntityCategories.TASKS,
              SnowflakeTaskReader.readTasks(schemaFqn, context).map(List::size),
              STORED_PROCEDURES, Try.of(() -> (int) SnowflakeStoredProcedureReader
                  .readStoredProcedures(schemaFqn, context).stream().map(BaseEntityInfo::getName).distinct().count()),
              SCALAR_FUNCTIONS, Try.of(() -> (int) SnowflakeFunctionReader
                  .readScalarFunctions(schemaFqn, context).stream().map(BaseEntityInfo::getName).distinct().count()),
              TABLE_FUNCTIONS, Try.of(() -> (int) SnowflakeFunctionReader
                  .readTableFunctions(schemaFqn, context).stream().map(BaseEntityInfo::getName).distinct().count())
          );
    } else {
      // Outside STANDARD mode no category is read, so schemaFound depends on isAnythingFound over
      // an empty map and the existence query.
      objectCount = Map.of();
    }

    var result = SnowflakeSchemaMetadata.builder()
        .schemaName(schema).schema(schemaEntity)
        .objectCount(objectCount)
        .build();

    // The || short-circuits, so verifySchemaExists runs only when isAnythingFound returns false.
    result.setSchemaFound(result.isAnythingFound()
        || reader.verifySchemaExists(database.getUnquotedName(), unquotedSchema));

    return result;
  }

  /**
   * Each database row is wrapped in SnowflakeBaseDatabaseInfo and sorted by name. A listing
   * failure is logged with its stack trace and returned as a failed Try, not thrown.
   */
  private static Try<List<SnowflakeDatabaseInfo>> readDatabases(JdbcBaseMetadataReader reader) {
    return Try.of(() -> reader.readDatabases().stream().map(SnowflakeBaseDatabaseInfo::new)
            .map(SnowflakeDatabaseInfo.class::cast).sorted(new EntityByNameComparator<>()).toList())
        .onFailure(e -> log.error(e.getMessage(), e));
  }

  /**
   * All three security readers share one connected context and its open provider. Their results go
   * into one SnowflakeSecurityMetadata.
   */
  private static SnowflakeSecurityMetadata readSecurity(ConnectedMetadataReaderContextWithQuoter context) {
    return SnowflakeSecurityMetadata.builder()
        .storageIntegrations(SnowflakeStorageIntegrationReader.readStorageIntegrations(context))
        .users(SnowflakeUserReader.readUsers(context))
        .roles(SnowflakeRoleReader.readRoles(context))
        .build();
  }
}
