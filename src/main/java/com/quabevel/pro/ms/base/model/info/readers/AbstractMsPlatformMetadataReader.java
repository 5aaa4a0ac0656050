/*
 * Reads catalog metadata from a server in three scopes. Startup covers server version, the
 * database list, the quoter and system data types; one database covers its schemas plus the dbo
 * schema's contents; one schema covers its tables grouped by type and its functions. Each public
 * read opens its own DataProvider in try-with-resources, so every query through it finishes before
 * the method returns. Subclasses supply the metadata objects, the builder and the startup
 * provider, and can add data through the readDatabaseMetadataEx and readSchemaMetadataEx hooks,
 * which run after the base fields are filled.
 */
package com.quabevel.pro.ms.base.model.info.readers;

import static com.quabevel.amp.platformplugin.enums.MetadataReadingMode.INDEXING;
import static com.quabevel.amp.platformplugin.enums.MetadataReadingMode.STANDARD;
import static com.quabevel.amp.platformplugin.util.PathUtils.getPathEntity;
import static com.quabevel.pro.common.utils.CommonStringUtils.isNullOrEmpty;
import static com.quabevel.pro.ms.base.AbstractMsPlatformInfo.ROOT_ENTITY_CATEGORY;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCHEMAS;
import static com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions.USE_CACHED_CONNECTIONS;
import static java.util.Locale.ENGLISH;

import com.quabevel.amp.platformplugin.AbstractLegacyPlatformInstance;
import com.quabevel.amp.platformplugin.LegacyPlatformInstance;
import com.quabevel.amp.platformplugin.enums.MetadataReadingMode;
import com.quabevel.amp.platformplugin.model.info.base.BaseServerInfo;
import com.quabevel.amp.platformplugin.model.info.reader.VersionReader;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.common.connectedproduct.ExceptionWithConnectedProduct;
import com.quabevel.pro.ms.base.AbstractMsPlatformInstance;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformSchema;
import com.quabevel.pro.ms.base.model.entities.MsPlatformDatabase;
import com.quabevel.pro.ms.base.model.info.MsPlatformDatabaseInfo;
import com.quabevel.pro.ms.base.model.info.MsPlatformSchemaInfo;
import com.quabevel.pro.ms.base.model.info.MsPlatformTableInfo;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformDatabaseMetadata;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformSchemaMetadata;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformStartupMetadata;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformStartupMetadata.MsPlatformStartupMetadataBuilder;
import com.quabevel.pro.ms.base.sql.MsPlatformQuoter;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.TableType;
import com.quabevel.pro.platform.commonapi.model.Version;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;

import io.vavr.control.Try;

import java.beans.ConstructorProperties;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

import lombok.RequiredArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @param <TableInfo> - type of table info object.
 * @param <Schema> - type of schema entity object.
 * @param <StartupMetadata> - type of startup metadata.
 * @param <DatabaseMetadata> - type of database metadata.
 * @param <SchemaMetadata> - type of schema metadata.
 *
 */
@RequiredArgsConstructor(onConstructor = @__(@ConstructorProperties({"tableReader"})))
public abstract class AbstractMsPlatformMetadataReader<TableInfo extends MsPlatformTableInfo,
        Schema extends AbstractMsPlatformSchema, StartupMetadata extends MsPlatformStartupMetadata,
        DatabaseMetadata extends MsPlatformDatabaseMetadata<Schema, TableInfo, SchemaMetadata>,
        SchemaMetadata extends MsPlatformSchemaMetadata<Schema, TableInfo>> {

  private static final Logger log = LoggerFactory.getLogger(AbstractMsPlatformMetadataReader.class);

  // Compared against names lowered with the English locale, so isDboSchema matches "dbo", "DBO" or
  // "Dbo" alike.
  private static final String DBO_SCHEMA_NAME_LOWER_CASE = "dbo";

  // Supplies the tables for each schema read; it is injected through the Lombok-generated
  // constructor, whose single parameter is exposed as tableReader for bean tooling.
  private final MsTableReader<TableInfo> tableReader;

  /**
   * Checks whether scheme is DBO schema.
   *
   * @param schemaName - schema name.
   * @return true if it is DBO schema and false otherwise.
   */
  public static boolean isDboSchema(String schemaName) {
    return schemaName.toLowerCase(ENGLISH).equals(DBO_SCHEMA_NAME_LOWER_CASE);
  }

  /**
   * Read initial platform metadata.
   *
   * @param platformInstance   - instance of platform.
   * @param connectionParameters - connection parameters.
   * @param mode               - mode for metadata reading.
   * @return startup metadata.
   * @throws SQLException -
   */

  public StartupMetadata readStartUpMetadata(AbstractMsPlatformInstance platformInstance,
      ConnectionParameters connectionParameters, MetadataReadingMode mode) throws SQLException {

    boolean isIndexing = mode == INDEXING;
    // Passing null options leaves the provider's setup to the subclass; the provider is closed
    // once the built metadata is returned or the wrapper exception is thrown.
    try (DataProvider provider = createStartupMetadataProvider(platformInstance, null)) {
      // In INDEXING mode no product is fetched, so the wrapping exception below carries null.
      ConnectedProduct connectedProduct = isIndexing ? null : provider.getProduct();

      try {
        SqlQuoter quoter = platformInstance.getOrCreateSqlQuoter(() -> provider);
        // Kept as a Try, so a failing database list query is stored in the metadata instead of
        // aborting the startup read.
        Try<List<MsPlatformDatabaseInfo>> databases =
            MsPlatformDatabaseReader.getDatabases(platformInstance.getDatabaseWhere(), provider, quoter);

        Version version = new VersionReader().getVersion(provider);

        BaseServerInfo server = getServerInfo(connectionParameters.getName(), version, provider);

        MsPlatformStartupMetadataBuilder builder = createStartupMetadataBuilder();

        builder
            .server(server)
            .databases(databases)
            .connectedProduct(connectedProduct)
            .quoter(quoter);

        // System data types are read only outside INDEXING mode, which leaves them unset for
        // indexing runs.
        if (!isIndexing) {
          builder.systemDataTypes(MsPlatformSystemDataTypeReader.readSystemDataTypes(provider));
        }

        // Unchecked cast: the builder returned by createStartupMetadataBuilder must build an
        // instance of StartupMetadata, or a ClassCastException is raised here.
        return (StartupMetadata) builder.build();
      } catch (Exception e) {
        // Any failure after the provider opened, SQL ones included, is rethrown wrapped together
        // with the connected product so the product travels with the error.
        throw new ExceptionWithConnectedProduct(connectedProduct, e);
      }
    }
  }

  // Hook for subclasses that need more server details from the provider; the default uses only the
  // connection name and the version.
  protected BaseServerInfo getServerInfo(String name, Version version, DataProvider provider) {
    return new BaseServerInfo(name, version);
  }

  protected abstract MsPlatformStartupMetadataBuilder createStartupMetadataBuilder();

  /**
   * Create data provider used for metadata reading.
   *
   * @param platformInstance - platform instance.
   * @param options          - options.
   * @return data provider.
   * @throws SQLException -
   */
  protected abstract DataProvider createStartupMetadataProvider(
      LegacyPlatformInstance platformInstance,
      Map<String, Object> options) throws SQLException;

  /**
   * Read database metadata.
   *
   * @param platformInstance - instance of platform.
   * @param databasePath     - database path.
   * @param refreshManager   - refresh manager.
   * @param mode             - mode for reading.
   * @return database metadata.
   * @throws SQLException -
   */
  public DatabaseMetadata readDatabaseMetadata(AbstractLegacyPlatformInstance platformInstance,
      List<Object> databasePath, BackgroundRefresherManager refreshManager, MetadataReadingMode mode)
      throws SQLException {

    // The database entity is looked up in the path; a path without one yields null rather than an
    // error.
    MsPlatformDatabase database = (MsPlatformDatabase) getPathEntity(databasePath, MsPlatformDatabase.class);
    if (database == null) {
      return null;
    }

    boolean isIndexing = mode == INDEXING;
    // Outside INDEXING, pending background refreshes for the database's schema entities are
    // aborted before the schemas are reread.
    if (!isIndexing) {
      refreshManager.abort(database.getChildren().getEntities(SCHEMAS, true)
          .stream()
          .map(Object.class::cast)
          .toList());
    }

    DataProvider dbProvider;
    try {
      // Connects with the database name as the root entity override, reusing cached connections.
      dbProvider = platformInstance.createDataProvider(
          Map.of(ROOT_ENTITY_CATEGORY.getOverrideName(), database.getName()), USE_CACHED_CONNECTIONS);
    } catch (SQLException ex) {
      // Rethrows ex when the server still lists this database under its id and name; otherwise it
      // returns normally and the database is reported as not found.
      onConnectException(platformInstance, database, ex);
      DatabaseMetadata databaseMetadata = createDatabaseMetadata();
      databaseMetadata.setDatabase(database);
      databaseMetadata.setDatabaseFound(false);
      return databaseMetadata;
    }

    // Try-with-resources on an effectively final variable closes the provider on every exit,
    // including the early return of filled metadata.
    try (dbProvider) {
      SqlQuoter quoter = platformInstance.getOrCreateSqlQuoter(() -> dbProvider);
      // The database counts as found only when the id-filtered catalog query returns a row with
      // the same name.
      if (verifyDatabase(dbProvider, quoter, database)) {
        DatabaseMetadata databaseMetadata = createDatabaseMetadata();
        databaseMetadata.setDatabase(database);
        databaseMetadata.setDatabaseFound(true);

        databaseMetadata.setSchemas(MsPlatformSchemaReader.readSchemas(dbProvider, quoter));
        // The dbo schema is read eagerly only outside INDEXING, and it is read in STANDARD mode
        // whatever mode was requested.
        if (!isIndexing) {
          readDboSchemaMetadata(databaseMetadata, dbProvider);
        }

        // Runs last, so overrides see the schemas and the dbo metadata already set.
        readDatabaseMetadataEx(databaseMetadata, dbProvider, quoter, mode);

        return databaseMetadata;
      }
    }

    // Reached when the connection succeeded but verifyDatabase found no matching database.
    DatabaseMetadata databaseMetadata = createDatabaseMetadata();
    databaseMetadata.setDatabase(database);
    databaseMetadata.setDatabaseFound(false);
    return databaseMetadata;
  }

  protected abstract DatabaseMetadata createDatabaseMetadata();

  protected void readDatabaseMetadataEx(DatabaseMetadata databaseMetadata, DataProvider dbProvider,
      SqlQuoter quoter, MetadataReadingMode mode) {
  }

  /**
   * Looks in the list of schemes for DBO scheme and sets it to database metadata.
   *
   * @param databaseMetadata - database metadata.
   * @param dbProvider       - data provider.
   * @throws SQLException -
   */
  private void readDboSchemaMetadata(MsPlatformDatabaseMetadata databaseMetadata, DataProvider dbProvider)
      throws SQLException {

    List<MsPlatformSchemaInfo> schemas = databaseMetadata.getSchemas();
    // Takes the first schema whose name matches dbo case-insensitively; when there is none, no dbo
    // metadata is set.
    MsPlatformSchemaInfo dboSchemaInfo =
        (MsPlatformSchemaInfo) schemas
            .stream()
            .filter(i -> isDboSchema(i.getName()))
            .findFirst()
            .orElse(null);

    if (dboSchemaInfo == null) {
      return;
    }

    // No platform instance is available in this method, so a new quoter is built over the same
    // provider.
    SqlQuoter quoter = new MsPlatformQuoter(dbProvider);
    // Null entity: the schema is read by id only, so no entity's object name is updated.
    SchemaMetadata dboSchemaMetadata =
        readSchemaMetadata(null, dboSchemaInfo.getId(), dbProvider,
            quoter, STANDARD);

    databaseMetadata.setDboSchemaMetadata(dboSchemaMetadata);
  }

  /**
   * Read schema metadata.
   *
   * @param platformInstance - instance of platform.
   * @param schemaPath       - schema path.
   * @param mode             - mode for reading.
   * @return schema metadata.
   * @throws SQLException -
   */
  public SchemaMetadata readSchemaMetadata(AbstractMsPlatformInstance platformInstance,
      List<Object> schemaPath, MetadataReadingMode mode) throws SQLException {

    // Unchecked cast to the subclass schema type; a path without a schema entity yields null.
    Schema schema = (Schema) getPathEntity(schemaPath, AbstractMsPlatformSchema.class);
    if (schema == null) {
      return null;
    }

    // Each schema read opens its own provider scoped to the schema's database and closes it after
    // the tables and functions are read.
    try (var dbProvider = platformInstance.createDataProvider(
        Map.of(ROOT_ENTITY_CATEGORY.getOverrideName(), schema.getDatabase().getName()), USE_CACHED_CONNECTIONS)) {
      SqlQuoter quoter = platformInstance.getOrCreateSqlQuoter(() -> dbProvider);
      return readSchemaMetadata(schema, schema.getId(), dbProvider, quoter, mode);
    }
  }

  private SchemaMetadata readSchemaMetadata(Schema schemaEntity, String schemaId, DataProvider provider,
      SqlQuoter quoter, MetadataReadingMode mode) throws SQLException {

    String unquotedName = MsPlatformSchemaReader.readUnquotedSchemaName(provider, schemaId);
    // A null or empty name read back for the id marks the schema as not found, and no tables or
    // functions are read.
    if (isNullOrEmpty(unquotedName)) {
      SchemaMetadata schemaMetadata = createSchemaMetadata();
      schemaMetadata.setSchemaId(schemaId);
      schemaMetadata.setSchema(schemaEntity);
      schemaMetadata.setSchemaFound(false);
      return schemaMetadata;
    }

    // With an entity, its object name is refreshed from the server, both quoted by the given
    // quoter and raw.
    if (schemaEntity != null) {
      schemaEntity.setDbObjectName(quoter.quoteIdentifier(unquotedName), unquotedName);
    }

    SchemaMetadata schemaMetadata = createSchemaMetadata();
    schemaMetadata.setSchemaId(schemaId);
    schemaMetadata.setSchema(schemaEntity);
    // Tables come from the injected reader, grouped by TableType.
    Map<TableType, List<TableInfo>> tablesByType = tableReader.readTables(schemaId, provider, quoter);
    schemaMetadata.setTablesByType(tablesByType);

    schemaMetadata.setFunctions(MsPlatformFunctionReader.readFunctions(schemaId, provider, quoter));

    // The subclass hook runs after tables and functions are set and receives the caller's mode.
    readSchemaMetadataEx(schemaMetadata, provider, quoter, mode);

    return schemaMetadata;
  }

  protected abstract SchemaMetadata createSchemaMetadata();

  protected void readSchemaMetadataEx(SchemaMetadata schemaMetadata, DataProvider provider,
      SqlQuoter quoter, MetadataReadingMode mode) {
  }

  // The default filter uses the database id, e.g. id 7 gives "where database_id = 7"; escapeValue
  // is there for overrides that embed text values.
  protected String getVerifyDatabaseWhere(MsPlatformDatabase database, UnaryOperator<String> escapeValue) {
    return String.format("where database_id = %s", database.getId());
  }

  private void onConnectException(LegacyPlatformInstance platformInstance, MsPlatformDatabase database,
      SQLException ex) throws SQLException {
    // Uses the startup provider, not one bound to the failed database, so the server can still be
    // queried although connecting to the database failed.
    try (var provider = createStartupMetadataProvider(platformInstance, null)) {
      if (verifyDatabase(provider, new MsPlatformQuoter(provider), database)) {
        throw ex;
      }
    }
  }

  // Try.get rethrows the query's failure, so an error in the catalog query propagates instead of
  // counting as not found.
  private boolean verifyDatabase(DataProvider provider, SqlQuoter quoter, MsPlatformDatabase database) {
    return MsPlatformDatabaseReader
        .getDatabases(getVerifyDatabaseWhere(database, provider.getSqlProcessor()::escapeValue), provider, quoter)
        .map(databases -> databases.stream().anyMatch(d -> d.getName().equals(database.getName())))
        .get();
  }
}
