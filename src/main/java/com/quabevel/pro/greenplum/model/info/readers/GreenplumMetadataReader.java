/*
 * Reads Greenplum metadata at four levels: startup (server, database list and, outside indexing,
 * users, groups and system type and operator counts), a database refresh (database info, schema
 * list and the selected schema), a single schema (routines, tables and, outside indexing,
 * sequences and user-defined counts) and the partitions of a table. Each public entry point
 * follows the same steps. It opens a DataProvider with cached connections, scoped to a database
 * through the ROOT_ENTITY_CATEGORY override where needed. It sets the platform's SqlQuoter on the
 * context, wraps both in a ConnectedMetadataReaderContextWithQuoter for the static entity readers,
 * and closes the provider afterwards. The package-level readMetadataFor helpers give other
 * readers, such as the operator reader, the same connection lifecycle.
 */
package com.quabevel.pro.greenplum.model.info.readers;

import static com.quabevel.pro.greenplum.GreenplumPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY;
import static com.quabevel.pro.greenplum.GreenplumPlatformInfo.ROOT_ENTITY_CATEGORY;
import static com.quabevel.pro.greenplum.jdbc.GreenplumJdbcConnectionInfo.normalizeGreenplumIdentifierToCompare;
import static com.quabevel.pro.greenplum.model.info.readers.partitions.GreenplumPartitionsReader.getTablePartitions;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCHEMAS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_PARTITIONS;
import static com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions.USE_CACHED_CONNECTIONS;

import com.quabevel.amp.platformplugin.LegacyPlatformInstance;
import com.quabevel.amp.platformplugin.enums.MetadataReadingMode;
import com.quabevel.amp.platformplugin.model.info.base.BaseSchemaInfo;
import com.quabevel.amp.platformplugin.model.info.reader.ConnectedEntityMetadataReaderContext;
import com.quabevel.amp.platformplugin.model.info.reader.EntityMetadataReaderContext;
import com.quabevel.amp.platformplugin.model.info.reader.PathMetadataReaderContext;
import com.quabevel.amp.platformplugin.model.info.reader.StartUpMetadataReaderContext;
import com.quabevel.amp.platformplugin.util.PathUtils;
import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.common.connectedproduct.ExceptionWithConnectedProduct;
import com.quabevel.pro.common.utils.CommonUtils;
import com.quabevel.pro.greenplum.GreenplumPlatformInstance;
import com.quabevel.pro.greenplum.jdbc.GreenplumDataProvider;
import com.quabevel.pro.greenplum.model.GreenplumSchemaUtils;
import com.quabevel.pro.greenplum.model.entities.GreenplumDatabase;
import com.quabevel.pro.greenplum.model.entities.GreenplumSchema;
import com.quabevel.pro.greenplum.model.entities.server.GreenplumServer;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumTable;
import com.quabevel.pro.greenplum.model.info.GreenplumDatabaseInfo;
import com.quabevel.pro.greenplum.model.info.GreenplumServerInfo;
import com.quabevel.pro.greenplum.model.info.datatype.GreenplumDataTypes;
import com.quabevel.pro.greenplum.model.info.metadatas.GreenplumDatabaseMetadata;
import com.quabevel.pro.greenplum.model.info.metadatas.GreenplumSchemaMetadata;
import com.quabevel.pro.greenplum.model.info.metadatas.GreenplumStartupMetadata;
import com.quabevel.pro.greenplum.model.info.metadatas.GreenplumTablePartitionsMetadata;
import com.quabevel.pro.greenplum.model.info.readers.table.GreenplumEntityWithColumnsReader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ConnectedMetadataReaderContextWithQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.postgres.base.old.model.info.reader.datatype.PostgresPlatformDataTypeReader;
import com.quabevel.pro.postgres.base.old.model.info.reader.operator.PostgresPlatformOperatorReader;
import com.quabevel.pro.postgres.base.old.model.info.reader.routine.PostgresPlatformRoutineReader;
import com.quabevel.pro.postgres.base.old.model.info.routine.PostgresPlatformRoutines;

import io.vavr.control.Try;

import jakarta.inject.Inject;

import java.sql.SQLException;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads metadata from Greenplum server. This class is thin wrapper over entity metadata readers</br> It performs
 * initial setup of context and then calls selected metadata readers.
 */
public class GreenplumMetadataReader {

  private static final Logger log = LoggerFactory.getLogger(GreenplumMetadataReader.class);

  /**
   * Low-level Postgres reader, used here for data type counts and passed to the routine reader.
   */
  private final PostgresPlatformDataTypeReader dataTypeReader;
  /**
   * Low-level Postgres reader, used here for operator counts.
   */
  private final PostgresPlatformOperatorReader operatorReader;
  private final GreenplumServerPropertyReader   serverPropertyReader;
  private final GreenplumDataTypeMetadataReader dataTypeMetadataReader;
  private final GreenplumOperatorMetadataReader operatorMetadataReader;

  @Inject
  public GreenplumMetadataReader(PostgresPlatformDataTypeReader dataTypeReader,
                                 PostgresPlatformOperatorReader operatorReader,
                                 GreenplumServerPropertyReader serverPropertyReader) {
    this.dataTypeReader = dataTypeReader;
    this.operatorReader = operatorReader;
    this.serverPropertyReader = serverPropertyReader;
    // The two wrapper readers are built here rather than injected, so they share the same injected
    // data type and operator readers as this class.
    this.dataTypeMetadataReader = new GreenplumDataTypeMetadataReader(dataTypeReader);
    this.operatorMetadataReader = new GreenplumOperatorMetadataReader(operatorReader);
  }

  /**
   * Passing null as the override map connects with the default connection parameters, since no
   * database has been chosen yet at startup.
   */
  public GreenplumStartupMetadata readStartUpMetadata(StartUpMetadataReaderContext context,
                                                      MetadataReadingMode mode) throws SQLException {
    boolean isIndexing = mode == MetadataReadingMode.INDEXING;

    try (DataProvider provider = context.getPlatformInstance()
            .createDataProvider(null, DataProviderCreationOptions.USE_CACHED_CONNECTIONS)) {

      SqlQuoter quoter;
      // The product is fetched before the inner try so the catch can attach it to the wrapped
      // exception; in indexing mode it stays null, and a failure of getProduct itself escapes
      // unwrapped.
      ConnectedProduct connectedProduct = (isIndexing ? null : provider.getProduct());
      try {
        // The supplier hands the open provider to the platform instance in case it must build the
        // quoter; storing it on the context lets the connected context below pick it up through
        // getQuoter.
        quoter = context.getPlatformInstance().getOrCreateSqlQuoter(() -> provider);
        context.setQuoter(quoter);
        ConnectedMetadataReaderContextWithQuoter
                connectedContext = new ConnectedMetadataReaderContextWithQuoter<>(context.getPlatformInstance(),
                context.getAbortedSource(), context.getQuoter(), provider);

        // Server properties are read first because the system data type count below needs their
        // formatting settings.
        GreenplumServerInfo server =
                new GreenplumServerInfo(context.getConnectionParameters().getName(),
                        serverPropertyReader.readServerPropertiesWithExceptions(connectedContext));

        GreenplumStartupMetadata.GreenplumStartupMetadataBuilder builder = GreenplumStartupMetadata.builder()
                .server(server)
                .databases(GreenplumDatabaseReader.readDatabases(connectedContext))
                .quoter(quoter);

        // Indexing mode skips users, groups, both counts and the connected product, so those
        // fields keep their builder defaults.
        if (!isIndexing) {
          builder.users(GreenplumUserReader.readUsers(connectedContext))
                  .groups(GreenplumGroupReader.readGroups(connectedContext))
                  .systemDataTypeCount(dataTypeReader.readSystemDataTypeCount(connectedContext,
                          server.getServerProperties().getPostgresProperties().getFormattingSettings()))
                  .systemOperatorCount(operatorReader.readSystemOperatorCount(connectedContext))
                  .connectedProduct(connectedProduct);
        }

        return builder.build();
      } catch (Exception e) {
        // Every failure inside, including SQLException, is rethrown wrapped with the connected
        // product, which is null in indexing mode.
        throw new ExceptionWithConnectedProduct(connectedProduct, e);
      }
    }
  }

  /**
   * Refresh database with database and schemas metadata.
   */
  public GreenplumDatabaseMetadata refreshDatabaseWithExceptions(PathMetadataReaderContext<GreenplumPlatformInstance> context,
                                                                 MetadataReadingMode mode) throws SQLException {
    // Returns null when the context path holds no database entity.
    GreenplumDatabase database = (GreenplumDatabase) PathUtils.getPathEntity(context.getPath(), GreenplumDatabase.class);
    if (database == null) {
      return null;
    }

    boolean isIndexing = mode == MetadataReadingMode.INDEXING;
    // Outside indexing, the refresh manager is told to abort work on the schema entities currently
    // under this database before the schema list is read again.
    if (!isIndexing) {
      context.getRefreshManager().abort(database.getChildren().getEntities(SCHEMAS, true).stream()
              .map(Object.class::cast).toList());
    }

    GreenplumDataProvider provider;
    try {
      // The override map makes the provider connect to this database rather than the default one.
      provider = context.getPlatformInstance().createDataProvider(
              Map.of(ROOT_ENTITY_CATEGORY.getOverrideName(), database.getName()),
              DataProviderCreationOptions.USE_CACHED_CONNECTIONS);
    } catch (SQLException e) {
      // onConnectException rethrows if the database still exists; it returns normally only when
      // the database has disappeared, and then metadata with just the entity and no database info
      // is returned.
      onConnectException(context.getPlatformInstance(), database, e);
      return GreenplumDatabaseMetadata.builder()
              .database(database)
              .build();
    }

    try {
      SqlQuoter quoter = context.getPlatformInstance().getOrCreateSqlQuoter(() -> provider);
      ConnectedMetadataReaderContextWithQuoter<GreenplumPlatformInstance, GreenplumDataProvider>
              connectedContext = new ConnectedMetadataReaderContextWithQuoter<>(context.getPlatformInstance(),
              context.getAbortedSource(), quoter, provider);

      // An empty result means the database was not found, and control falls through to the bare
      // metadata at the end.
      Optional<GreenplumDatabaseInfo> optionalInfo =
              GreenplumDatabaseReader.readDatabaseWithExceptions(database, connectedContext);
      if (optionalInfo.isPresent()) {
        GreenplumDatabaseInfo info = optionalInfo.get();

        GreenplumDatabaseMetadata databaseMetadata = GreenplumDatabaseMetadata.builder()
                .databaseInfo(info)
                .database(database)
                .schemas(GreenplumSchemaReader.readSchemas(connectedContext))
                .build();

        if (!isIndexing) {
          // The selected schema is read eagerly only outside indexing; its failures are kept
          // inside the Try it stores rather than thrown.
          readSelectedSchemaMetadata(databaseMetadata, connectedContext, mode);
        }

        return databaseMetadata;
      }
    } finally {
      // Closes the provider on both the return and the exception paths; safeClose is given the
      // logger.
      CommonUtils.safeClose(log, provider);
    }

    return GreenplumDatabaseMetadata.builder()
            .database(database)
            .build();
  }

  // Eagerly reads metadata of the schema selected in the connection parameters
  private void readSelectedSchemaMetadata(GreenplumDatabaseMetadata databaseMetadata,
                                          ConnectedMetadataReaderContextWithQuoter<GreenplumPlatformInstance,
                                                  GreenplumDataProvider> context,
                                          MetadataReadingMode mode) {
    // Runs only when the schema list was read successfully; a failed Try is left as it is.
    databaseMetadata.getSchemas().onSuccess(schemas -> {
      // The selected schema name comes from the NEXT_TO_ROOT_ENTITY_CATEGORY parameter of the
      // connection used to read the database. It goes through the same normalization, with the
      // same "public" argument, as each schema name below, so the two sides compare consistently.
      String selectedSchemaName = normalizeGreenplumIdentifierToCompare((String) context
              .getProvider()
              .getConnectionInfo()
              .getConnectionParameters()
              .getParameters()
              .get(NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName()), "public");
      // Only the first schema whose normalized name matches is used; when none match, nothing is
      // selected.
      schemas.stream()
              .filter(s -> Objects.equals(selectedSchemaName,
                      normalizeGreenplumIdentifierToCompare(s.getDbObjectName().getUnquotedName(),
                              "public")))
              .findFirst()
              .ifPresent(selectedSchemaInfo -> {
                databaseMetadata.setSelectedSchema(selectedSchemaInfo.getDbObjectName());
                // The schema entity is passed as null, and the private overload returns a Try, so
                // a failure is logged and stored instead of aborting the refresh.
                databaseMetadata.setSelectedSchemaMetadata(readSchemaMetadata(databaseMetadata.getDatabase(),
                        null,selectedSchemaInfo.getDbObjectName(), context, mode));
              });
    });
  }


  /**
   * Returns null when the context path holds no schema entity; otherwise it connects to that
   * schema's database.
   */
  public GreenplumSchemaMetadata readSchemaMetadata(PathMetadataReaderContext<GreenplumPlatformInstance> context,
                                                    MetadataReadingMode mode) throws SQLException {
    GreenplumSchema schema = (GreenplumSchema) PathUtils.getPathEntity(context.getPath(), GreenplumSchema.class);
    if (schema == null) {
      return null;
    }

    // Created outside the try, so if creation throws there is nothing to close.
    GreenplumDataProvider provider = context.getPlatformInstance().createDataProvider(
            Map.of(ROOT_ENTITY_CATEGORY.getOverrideName(), schema.getDatabase().getName()),
            DataProviderCreationOptions.USE_CACHED_CONNECTIONS);

    try {
      context.setQuoter(context.getPlatformInstance().getOrCreateSqlQuoter(() -> provider));
      return readSchemaMetadataWithExceptions(schema.getDatabase(), schema, schema.getDbObjectName(),
              new ConnectedMetadataReaderContextWithQuoter<>(context.getPlatformInstance(),
                      context.getAbortedSource(), context.getQuoter(), provider), mode);
    } finally {
      CommonUtils.safeClose(log, provider);
    }
  }

  /**
   * Wraps the reading in a Try and logs any failure with its message and stack trace, leaving the
   * caller to inspect the Try.
   */
  private Try<GreenplumSchemaMetadata> readSchemaMetadata(GreenplumDatabase database,
                                                          GreenplumSchema schemaEntity,
                                                          DbObjectName schemaName,
                                                          ConnectedMetadataReaderContextWithQuoter context,
                                                          MetadataReadingMode mode) {
    return Try.of(() -> readSchemaMetadataWithExceptions(database, schemaEntity, schemaName, context, mode))
            .onFailure(e -> log.error(e.getMessage(), e));
  }

  /**
   * Reads one schema's content over an already connected context and does not close it. If the
   * schema is not found, the result holds only the name and entity.
   */
  private GreenplumSchemaMetadata readSchemaMetadataWithExceptions(GreenplumDatabase database,
                                                                   GreenplumSchema schemaEntity,
                                                                   DbObjectName schemaName,
                                                                   ConnectedMetadataReaderContextWithQuoter context,
                                                                   MetadataReadingMode mode) {
    Optional<BaseSchemaInfo> optionalInfo =
            GreenplumSchemaReader.readSchemaWithExceptions(schemaName.getUnquotedName(), context);
    GreenplumSchemaMetadata.GreenplumSchemaMetadataBuilder metadataBuilder = GreenplumSchemaMetadata.builder()
            .schemaName(schemaName)
            .schema(schemaEntity);

    if (optionalInfo.isPresent()) {
      // Routines are kept as a Try, so a routine read failure does not prevent the tables and
      // other fields from being filled.
      Try<PostgresPlatformRoutines> tryRoutines =
              PostgresPlatformRoutineReader.readRoutines(schemaName, dataTypeReader,
                      database.getServer().getServerProperties().getPostgresProperties().getMetadataFeatures(),
                      GreenplumDataTypes::parseDataType, GreenplumSchemaUtils::isGreenplumSystemSchema,
                      context);

      GreenplumSchemaMetadata.GreenplumSchemaMetadataBuilder builder = metadataBuilder
              .schemaInfo(optionalInfo.get())
              .tablesByType(GreenplumEntityWithColumnsReader.readEntitiesWithColumns(schemaName,
                      database.getServer().getVersion(), context))
              .routines(tryRoutines);

      // Sequences and the user-defined data type and operator counts are skipped in indexing mode.
      if (mode != MetadataReadingMode.INDEXING) {
        builder.sequences(GreenplumSequenceReader.readSequences(database,
                        schemaName.getName(),
                        schemaName.getUnquotedName(),
                        context))
                .userDefinedDataTypeCount(dataTypeReader.readUserDefinedDataTypeCount(schemaName.getUnquotedName(), context,
                        database.getServer().getServerProperties().getPostgresProperties().getFormattingSettings()))
                .userDefinedOperatorCount(operatorReader.readUserDefinedOperatorCount(schemaName, context));
      }
      return builder.build();
    }

    return metadataBuilder.build();
  }

  public GreenplumTablePartitionsMetadata readTablePartitionsMetadata(PathMetadataReaderContext<GreenplumPlatformInstance> context)
          throws SQLException {
    // The table is searched above the TABLE_PARTITIONS category in the path; null is returned when
    // there is none.
    GreenplumTable table = (GreenplumTable) PathUtils.getPathEntityAboveCategory(
            context.getPath(), GreenplumTable.class, TABLE_PARTITIONS);
    if (table == null) {
      return null;
    }

    // Connects to the database that owns the table's schema; try-with-resources closes the
    // provider when the builder has finished.
    try (DataProvider provider = context.getPlatformInstance().createDataProvider(
            Map.of(ROOT_ENTITY_CATEGORY.getOverrideName(), table.getSchema().getDatabase().getName()),
            DataProviderCreationOptions.USE_CACHED_CONNECTIONS)) {

      context.setQuoter(context.getPlatformInstance().getOrCreateSqlQuoter(() -> provider));
      ConnectedMetadataReaderContextWithQuoter
              connectedContext = new ConnectedMetadataReaderContextWithQuoter<>(context.getPlatformInstance(),
              context.getAbortedSource(), context.getQuoter(), provider);

      return GreenplumTablePartitionsMetadata.builder()
              .table(table)
              .partitions(getTablePartitions(table, connectedContext))
              .build();
    }
  }

  /**
   * Decides whether a failed connection to a database is an error. Using the default connection,
   * it looks the database up again: if it still exists, the original exception is thrown, and if
   * it is gone, the method returns so the caller can report a missing database.
   */
  private static void onConnectException(LegacyPlatformInstance platformInstance, GreenplumDatabase database,
                                         SQLException e) throws SQLException {
    // Connecting to the database has failed. So we check from a connection with default parameters
    // whether the database still exists; if it does, the failure is rethrown.
    try (DataProvider provider = platformInstance.createDataProvider(null,
            DataProviderCreationOptions.USE_CACHED_CONNECTIONS)) {
      // No aborted source is available here, so null is passed.
      ConnectedMetadataReaderContextWithQuoter context =
              new ConnectedMetadataReaderContextWithQuoter<>(platformInstance, null,
                      platformInstance.getOrCreateSqlQuoter(() -> provider), provider);
      if (GreenplumDatabaseReader.readDatabaseWithExceptions(database, context).isPresent()) {
        throw e;
      }
    }
  }

  /**
   * Reusable routine to read metadata for a particular schema.
   */
  static <T> T readMetadataForSchema(EntityMetadataReaderContext<GreenplumSchema> context,
                                     ReadMetadataForSchema<T> routine) throws SQLException {

    // Connects to the schema's database. The provider is closed once the routine returns, so the
    // routine must finish all work on the connected context before then.
    DataProvider provider = context.getPlatformInstance()
            .createDataProvider(Map.of(ROOT_ENTITY_CATEGORY.getOverrideName(),
                            context.getEntity().getDatabase().getName()),
                    USE_CACHED_CONNECTIONS);

    try {
      context.setQuoter(context.getPlatformInstance().getOrCreateSqlQuoter(() -> provider));
      return routine.apply(new ConnectedEntityMetadataReaderContext<>(context, provider));
    } finally {
      CommonUtils.safeClose(log, provider);
    }
  }


  /**
   * Reusable routine to read metadata for a particular database.
   */
  static <T> T readMetadataForDatabase(EntityMetadataReaderContext<GreenplumDatabase> context,
                                       ReadMetadataForDatabase<T> routine) throws SQLException {

    // Connects to the given database by name; as with the schema variant, the provider is closed
    // when the routine returns.
    DataProvider provider = context.getPlatformInstance()
            .createDataProvider(Map.of(ROOT_ENTITY_CATEGORY.getOverrideName(), context.getEntity().getName()),
                    USE_CACHED_CONNECTIONS);

    try {
      context.setQuoter(context.getPlatformInstance().getOrCreateSqlQuoter(() -> provider));
      return routine.apply(new ConnectedEntityMetadataReaderContext<>(context, provider));
    } finally {
      CommonUtils.safeClose(log, provider);
    }
  }

  /**
   * Reusable routine to read metadata for a particular server.
   */
  static <T> T readMetadataForServer(EntityMetadataReaderContext<GreenplumServer> context,
                                     ReadMetadataForServer<T> routine) throws SQLException {
    // An empty override map connects with the server's default parameters.
    DataProvider provider = context.getPlatformInstance()
            .createDataProvider(Map.of(), USE_CACHED_CONNECTIONS);

    try {
      context.setQuoter(context.getPlatformInstance().getOrCreateSqlQuoter(() -> provider));
      return routine.apply(new ConnectedEntityMetadataReaderContext<>(context, provider));
    } finally {
      CommonUtils.safeClose(log, provider);
    }
  }

  /**
   * Routine shapes for the three helpers; apply declares no checked exceptions, so routines must
   * not throw SQLException directly.
   */
  @FunctionalInterface
  interface ReadMetadataForSchema<T> {
    T apply(ConnectedEntityMetadataReaderContext<GreenplumSchema> context);
  }

  @FunctionalInterface
  interface ReadMetadataForDatabase<T> {
    T apply(ConnectedEntityMetadataReaderContext<GreenplumDatabase> context);
  }

  @FunctionalInterface
  interface ReadMetadataForServer<T> {
    T apply(ConnectedEntityMetadataReaderContext<GreenplumServer> context);
  }

  /**
   * Exposes the data type wrapper built in the constructor.
   */
  public GreenplumDataTypeMetadataReader getDataTypeMetadataReader() {
    return dataTypeMetadataReader;
  }

  /**
   * Exposes the operator wrapper built in the constructor.
   */
  public GreenplumOperatorMetadataReader getOperatorMetadataReader() {
    return operatorMetadataReader;
  }
}
