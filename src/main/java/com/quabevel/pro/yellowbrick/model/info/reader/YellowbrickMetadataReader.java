/*
 * Reads Yellowbrick metadata at three levels: startup (server properties, database list and
 * quoter), one database (its schemas and, outside indexing, the schema chosen in the connection
 * parameters), and one schema (tables by type and routines). Each read opens a data provider. The
 * root-entity override in that provider names the target database. The read then gets the
 * platform's quoter for that provider, calls the static readers and closes the provider before
 * returning. In INDEXING mode the counts, the connected product, the refresh abort and the
 * selected schema read are skipped. The package-level readMetadataFor* helpers give other readers
 * the same sequence: open, set quoter, run a routine, close.
 */
package com.quabevel.pro.yellowbrick.model.info.reader;

import static com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions.USE_CACHED_CONNECTIONS;
import static com.quabevel.pro.yellowbrick.YellowbrickPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY;
import static com.quabevel.pro.yellowbrick.YellowbrickPlatformInfo.ROOT_ENTITY_CATEGORY;
import static com.quabevel.pro.yellowbrick.jdbc.YellowbrickJdbcConnectionInfo.normalizePostgresIdentifierToCompare;

import com.quabevel.amp.platformplugin.AbstractLegacyPlatformInstance;
import com.quabevel.amp.platformplugin.LegacyPlatformInstance;
import com.quabevel.amp.platformplugin.enums.MetadataReadingMode;
import com.quabevel.amp.platformplugin.model.info.reader.ConnectedEntityMetadataReaderContext;
import com.quabevel.amp.platformplugin.model.info.reader.EntityMetadataReaderContext;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.amp.platformplugin.util.PathUtils;
import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.common.connectedproduct.ExceptionWithConnectedProduct;
import com.quabevel.pro.common.utils.CommonUtils;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ConnectedMetadataReaderContextWithQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.postgres.base.old.model.info.reader.datatype.PostgresPlatformDataTypeReader;
import com.quabevel.pro.postgres.base.old.model.info.reader.operator.PostgresPlatformOperatorReader;
import com.quabevel.pro.postgres.base.old.model.info.reader.routine.PostgresPlatformRoutineReader;
import com.quabevel.pro.yellowbrick.YellowbrickPlatformInstance;
import com.quabevel.pro.yellowbrick.jdbc.YellowbrickDataProvider;
import com.quabevel.pro.yellowbrick.jdbc.YellowbrickJdbcConnectionInfo;
import com.quabevel.pro.yellowbrick.model.YellowbrickSchemaUtils;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickDatabase;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickSchema;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickServer;
import com.quabevel.pro.yellowbrick.model.info.YellowbrickSchemaInfo;
import com.quabevel.pro.yellowbrick.model.info.YellowbrickServerInfo;
import com.quabevel.pro.yellowbrick.model.info.datatype.YellowbrickDataTypes;
import com.quabevel.pro.yellowbrick.model.info.metadata.YellowbrickDatabaseMetadata;
import com.quabevel.pro.yellowbrick.model.info.metadata.YellowbrickSchemaMetadata;
import com.quabevel.pro.yellowbrick.model.info.metadata.YellowbrickStartupMetadata;

import io.vavr.control.Try;

import jakarta.inject.Inject;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class YellowbrickMetadataReader {

  private static final Logger log = LoggerFactory.getLogger(YellowbrickMetadataReader.class);

  private final PostgresPlatformDataTypeReader dataTypeReader;
  private final PostgresPlatformOperatorReader operatorReader;
  private final YellowbrickServerPropertyReader serverPropertyReader;
  private final YellowbrickDataTypeMetadataReader dataTypeMetadataReader;
  private final YellowbrickOperatorMetadataReader operatorMetadataReader;

  /**
   * The data type and operator metadata readers are built around the same injected readers, so
   * they share those instances with the counting calls made here.
   */
  @Inject
  public YellowbrickMetadataReader(PostgresPlatformDataTypeReader dataTypeReader, PostgresPlatformOperatorReader operatorReader,
      YellowbrickServerPropertyReader serverPropertyReader) {
    this.dataTypeReader = dataTypeReader;
    this.operatorReader = operatorReader;
    this.serverPropertyReader = serverPropertyReader;
    this.dataTypeMetadataReader = new YellowbrickDataTypeMetadataReader(dataTypeReader);
    this.operatorMetadataReader = new YellowbrickOperatorMetadataReader(operatorReader);
  }

  /**
   * Reads the startup metadata for a Yellowbrick server: server properties, databases and quoter.
   * System data type and operator counts and the connected product are only read when not indexing.
   *
   * @param platformInstance the Yellowbrick platform instance
   * @param connectionParameters the connection parameters provided to connect to Yellowbrick
   * @param mode the metadata reading mode
   * @throws SQLException if a JDBC error happens.
   */
  public YellowbrickStartupMetadata readStartUpMetadata(final YellowbrickPlatformInstance platformInstance,
      final ConnectionParameters connectionParameters, final MetadataReadingMode mode) throws SQLException {
    // Indexing reads only server properties, databases and quoter. The connected product stays
    // null, so a wrapped exception then carries no product.
    boolean isIndexing = mode == MetadataReadingMode.INDEXING;
    // A null override map connects without naming a database. Try-with-resources closes the
    // provider once the result is built or an exception leaves.
    try (YellowbrickDataProvider provider = platformInstance.createDataProvider(null, USE_CACHED_CONNECTIONS)) {
      // This is fetched before the inner try, so its own failure propagates unwrapped. Failures
      // after it can be reported with the product attached.
      ConnectedProduct connectedProduct = isIndexing ? null : provider.getProduct();
      try {
        // The supplier gives the platform instance this open provider in case it has to create the
        // quoter.
        final SqlQuoter quoter = platformInstance.getOrCreateSqlQuoter(() -> provider);
        final ConnectedMetadataReaderContextWithQuoter<YellowbrickPlatformInstance, YellowbrickDataProvider> connectedContext =
            new ConnectedMetadataReaderContextWithQuoter<>(platformInstance, null, quoter, provider);
        // The server info pairs the connection's name with the properties read over this same
        // connection.
        YellowbrickServerInfo server = new YellowbrickServerInfo(connectionParameters.getName(),
            serverPropertyReader.readServerPropertiesWithExceptions(connectedContext));

        final var builder = YellowbrickStartupMetadata.builder()
            .server(server)
            .databases(YellowbrickDatabaseReader.readDatabases(provider, quoter))
            .quoter(quoter);

        if(!isIndexing) {  // only needed when not indexing
          // The data type count uses formatting settings from the server properties read above, so
          // the server info must be built first.
          builder.systemDataTypeCount(dataTypeReader.readSystemDataTypeCount(connectedContext,
                  server.getServerProperties().getPostgresProperties().getFormattingSettings()))
              .systemOperatorCount(operatorReader.readSystemOperatorCount(connectedContext))
              .connectedProduct(connectedProduct);
        }

        return builder.build();
      } catch (Exception e){
        // Every exception from the reads, SQLException included, is rethrown wrapped with the
        // connected product, which is null when indexing.
        throw new ExceptionWithConnectedProduct(connectedProduct, e);
      }
    }
  }

  /**
   * Read database metadata from a database connection.
   *
   * @param platformInstance the Yellowbrick platform instance
   * @param path the path to this database entity
   * @param refreshManager a background refresh manager
   * @param mode the metadata reading mode
   */
  public YellowbrickDatabaseMetadata readDatabaseMetadata(final YellowbrickPlatformInstance platformInstance,
      final List<Object> path, final BackgroundRefresherManager refreshManager, final MetadataReadingMode mode)
      throws SQLException {
    // Returns null when the path holds no database entity, before any connection is made.
    final YellowbrickDatabase database = (YellowbrickDatabase) PathUtils.getPathEntity(path, YellowbrickDatabase.class);
    if (database == null) {
      return null;
    }
    boolean isIndexing = mode == MetadataReadingMode.INDEXING;
    // Outside indexing, background refreshes for this database's schema entities are aborted
    // before the schemas are reread.
    if (!isIndexing) {
      refreshManager.abort(database.getChildren().getEntities(EntityCategory.SCHEMAS, true)
          .stream()
          .map(Object.class::cast)
          .toList());
    }

    final YellowbrickDataProvider provider;
    try {
      // Connects with the root-entity override set to the database name, so the queries run inside
      // that database.
      provider = platformInstance.createDataProvider(
          Map.of(ROOT_ENTITY_CATEGORY.getOverrideName(), database.getName()), USE_CACHED_CONNECTIONS);
    } catch (SQLException e) {
      // A failed connect is checked on a default connection. If the database is still listed,
      // onConnectException rethrows the error. If it is not listed, the database is reported as
      // not found.
      onConnectException(platformInstance, database, e);
      return YellowbrickDatabaseMetadata.builder()
          .database(database)
          .databaseFound(false)
          .build();
    }
    try {
      final SqlQuoter quoter = platformInstance.getOrCreateSqlQuoter(() -> provider);
      // The database is checked again on its own connection. If it is not listed, finally closes
      // the provider and the not-found result at the end is returned.
      if (verifyDatabase(provider, quoter, database)) {
        // The schemas are kept as a Try, so a failed schema list does not fail the database read.
        YellowbrickDatabaseMetadata databaseMetadata = YellowbrickDatabaseMetadata.builder()
            .databaseFound(true)
            .database(database)
            .schemas(YellowbrickSchemaReader.readSchemas(provider, quoter))
            .build();

        if(!isIndexing) { // only needed when not indexing
          // The selected schema is read on this same provider, before finally closes it.
          readSelectedSchemaMetadata(databaseMetadata,
              new ConnectedMetadataReaderContextWithQuoter<>(platformInstance, null, quoter, provider));
        }
        return databaseMetadata;
      }
    } finally {
      // Runs on every path, including exceptions from the schema or selected schema reads.
      CommonUtils.safeClose(log, provider);
    }
    return YellowbrickDatabaseMetadata.builder().database(database).databaseFound(false).build();
  }

  /**
   * Finds the schema that the connection parameters select and stores its metadata on the database
   * metadata. Nothing is set if the schema list failed or no schema matches. A failed schema read
   * is still stored, as a failed Try, next to the schema name.
   */
  private void readSelectedSchemaMetadata(YellowbrickDatabaseMetadata databaseMetadata,
      ConnectedMetadataReaderContextWithQuoter<YellowbrickPlatformInstance, YellowbrickDataProvider> context) {
    databaseMetadata.getSchemas()
        .onSuccess(schemas -> {
          // The parameter and each schema name go through the same normalisation with "public" as
          // second argument, so both sides compare alike.
          String selectedSchemaName =
              YellowbrickJdbcConnectionInfo.normalizePostgresIdentifierToCompare(
                  (String) context.getProvider().getConnectionInfo().getConnectionParameters().getParameters()
                  .get(NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName()), "public");
          schemas.stream()
              .filter(s -> Objects.equals(selectedSchemaName,
                  normalizePostgresIdentifierToCompare(s.getDbObjectName().getUnquotedName(), "public")))
              .findFirst()
              .ifPresent(selectedSchemaInfo -> {
                // The schema entity is passed as null, so no entity header is refreshed on this
                // path.
                Try<YellowbrickSchemaMetadata> trySelectedSchemaMetadata =
                    readSchemaMetadata(databaseMetadata.getDatabase(), null, selectedSchemaInfo.getDbObjectName(), context);
                databaseMetadata.setSelectedSchema(selectedSchemaInfo.getDbObjectName());
                databaseMetadata.setSelectedSchemaMetadata(trySelectedSchemaMetadata);
              });
        });
  }

  /**
   * Turns any exception into a failed Try and logs it, so callers get a value instead of an
   * exception.
   */
  private Try<YellowbrickSchemaMetadata> readSchemaMetadata(final YellowbrickDatabase database,
      final YellowbrickSchema schemaEntity, final DbObjectName schemaName,
      final ConnectedMetadataReaderContextWithQuoter context) {
    return Try.of(
        () -> readSchemaMetadataWithExceptions(database, schemaEntity, schemaName, context))
        .onFailure(e -> log.error(e.getMessage(), e));
  }

  private YellowbrickSchemaMetadata readSchemaMetadataWithExceptions(final YellowbrickDatabase database,
      final YellowbrickSchema schemaEntity, final DbObjectName schemaName,
      final ConnectedMetadataReaderContextWithQuoter context) {
    final YellowbrickSchemaInfo schemaInfo =
        YellowbrickSchemaReader.readSchema(schemaName, context.getProvider(), context.getQuoter());
    // When no schema has that name, the result carries only the requested name and entity, with no
    // info, tables or routines.
    if (schemaInfo == null) {
      return YellowbrickSchemaMetadata.builder()
          .schemaName(schemaName)
          .schema(schemaEntity) // might be null
          .build();
    }
    // An existing entity gets its header refreshed from the freshly read info.
    if (schemaEntity != null) {
      schemaEntity.getHeader().refresh(schemaInfo.getHeader());
    }
    // The name from the read info is used rather than the requested one. Tables and routines both
    // use isYellowbrickSystemSchema to spot system schemas. Routines parse types with
    // YellowbrickDataTypes and use the server's metadata features.
    return YellowbrickSchemaMetadata.builder()
        .schemaName(schemaInfo.getDbObjectName())
        .schema(schemaEntity) // might be null
        .schemaInfo(schemaInfo)
        .tablesByType(YellowbrickTableReader.readTablesByType(schemaInfo.getDbObjectName(),
            context.getProvider(), context.getQuoter(), YellowbrickSchemaUtils::isYellowbrickSystemSchema))
        .routines(PostgresPlatformRoutineReader.readRoutines(schemaInfo.getDbObjectName(),
            dataTypeReader, database.getServer().getPostgresProps().getMetadataFeatures(),
            YellowbrickDataTypes::parseDataType, YellowbrickSchemaUtils::isYellowbrickSystemSchema,
            context))
        .build();
  }

  /**
   * Read schema metadata from a database connection.
   */
  public YellowbrickSchemaMetadata readSchemaMetadataWithExceptions(
      final YellowbrickPlatformInstance platformInstance, final List<Object> path) throws SQLException {
    // Returns null when the path holds no schema entity.
    final YellowbrickSchema schema = (YellowbrickSchema) PathUtils.getPathEntity(path, YellowbrickSchema.class);
    if (schema == null) {
      return null;
    }
    // Unlike readDatabaseMetadata, a connect failure here propagates as SQLException.
    final DataProvider provider = platformInstance.createDataProvider(
        Map.of(ROOT_ENTITY_CATEGORY.getOverrideName(), schema.getDatabase().getName()),
        USE_CACHED_CONNECTIONS);
    try {
      final SqlQuoter quoter = platformInstance.getOrCreateSqlQuoter(() -> provider);
      return readSchemaMetadataWithExceptions(schema.getDatabase(), schema, schema.getDbObjectName(),
          new ConnectedMetadataReaderContextWithQuoter(platformInstance, null, quoter, provider));
    } finally {
      CommonUtils.safeClose(log, provider);
    }
  }

  /**
   * Returning normally tells the caller the database is gone. The original error is rethrown only
   * while the database is still listed on a default connection. A failure inside this check
   * propagates on its own.
   */
  private static void onConnectException(LegacyPlatformInstance platformInstance,
      final YellowbrickDatabase database, final SQLException e) throws SQLException {
    try (final DataProvider provider = platformInstance.createDataProvider(null, USE_CACHED_CONNECTIONS)) {
      if (verifyDatabase(provider, platformInstance.getOrCreateSqlQuoter(() -> provider), database)) {
        throw e;
      }
    }
  }

  // -- Routine Contextual Readers

  /**
   * <p>Creates a new {@link DataProvider} for the Schema passed in.
   *
   * @param context context for reading schema information.
   * @param routine a ReadMetadataForSchema instance.
   */
  static <T> T readMetadataForSchema(final EntityMetadataReaderContext<YellowbrickSchema> context,
      final ReadMetadataForSchema<T> routine) throws SQLException {
    // The override names the schema's parent database, not the schema itself.
    final DataProvider provider = context.getPlatformInstance().createDataProvider(
        Map.of(ROOT_ENTITY_CATEGORY.getOverrideName(), context.getEntity().getDatabase().getName()),
        USE_CACHED_CONNECTIONS);

    try {
      // update the quoter instance.
      context.setQuoter(context.getPlatformInstance().getOrCreateSqlQuoter(() -> provider));

      // The provider is closed once the routine returns, so the routine's result must not need the
      // connection afterwards.
      return routine.apply(new ConnectedEntityMetadataReaderContext<>(context, provider));
    } finally {
      CommonUtils.safeClose(log, provider);
    }
  }

  /**
   * Creates a new {@link DataProvider} for the Database passed in.
   *
   * @param context context for reading Database information.
   * @param routine a ReadMetadataForDatabase instance.
   */
  static <T> T readMetadataForDatabase(final EntityMetadataReaderContext<YellowbrickDatabase> context,
      final ReadMetadataForDatabase<T> routine) throws SQLException {
    // Connects to the database entity itself by name.
    final DataProvider provider = context.getPlatformInstance()
        .createDataProvider(
            Map.of(ROOT_ENTITY_CATEGORY.getOverrideName(), context.getEntity().getName()),
            USE_CACHED_CONNECTIONS);

    try {
      // update the quoter instance.
      context.setQuoter(context.getPlatformInstance().getOrCreateSqlQuoter(() -> provider));

      return routine.apply(new ConnectedEntityMetadataReaderContext<>(context, provider));
    } finally {
      CommonUtils.safeClose(log, provider);
    }
  }

  /**
   * Creates a new {@link DataProvider} for the Server passed in.
   *
   * @param context context for reading Server information.
   * @param routine a ReadMetadataForServer instance.
   * @param <T> the return type
   */
  static <T> T readMetadataForServer(final EntityMetadataReaderContext<YellowbrickServer> context,
      final ReadMetadataForServer<T> routine) throws SQLException {
    // An empty override map connects without selecting a database.
    final DataProvider provider = context.getPlatformInstance().createDataProvider(
        Map.of(),
        USE_CACHED_CONNECTIONS);

    try {
      // update the quoter instance.
      context.setQuoter(context.getPlatformInstance().getOrCreateSqlQuoter(() -> provider));

      return routine.apply(new ConnectedEntityMetadataReaderContext<>(context, provider));
    } finally {
      CommonUtils.safeClose(log, provider);
    }
  }

  /**
   * The apply methods of these interfaces declare no checked exceptions, so routines cannot throw
   * SQLException directly.
   */
  @FunctionalInterface
  interface ReadMetadataForSchema<T> {

    @SuppressWarnings("squid:RedundantThrowsDeclarationCheck")
    T apply(ConnectedEntityMetadataReaderContext<YellowbrickSchema> context);
  }

  @FunctionalInterface
  interface ReadMetadataForDatabase<T> {

    @SuppressWarnings("squid:RedundantThrowsDeclarationCheck")
    T apply(ConnectedEntityMetadataReaderContext<YellowbrickDatabase> context);
  }

  @FunctionalInterface
  interface ReadMetadataForServer<T> {

    @SuppressWarnings("squid:RedundantThrowsDeclarationCheck")
    T apply(ConnectedEntityMetadataReaderContext<YellowbrickServer> context);
  }

  /**
   *  Verifies if database exists in the provided DataProvider
   */
  private static boolean verifyDatabase(DataProvider dataProvider, SqlQuoter sqlQuoter,
      YellowbrickDatabase database) {
    // The database names are matched exactly and case-sensitively against a freshly read list.
    // get() rethrows the list read's exception when that read failed.
    return YellowbrickDatabaseReader.readDatabases(dataProvider,sqlQuoter)
        .map(databases -> databases.stream().anyMatch(d -> d.getName().equals(database.getName())))
        .get();
  }

  public YellowbrickDataTypeMetadataReader getDataTypeMetadataReader() {
    return dataTypeMetadataReader;
  }

  public YellowbrickOperatorMetadataReader getOperatorMetadataReader() {
    return operatorMetadataReader;
  }
}
