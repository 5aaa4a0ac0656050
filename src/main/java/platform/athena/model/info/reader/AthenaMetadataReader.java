/*
 * Builds the metadata snapshots for an Athena connection at three levels. At start-up it collects
 * the server name, version, catalog list and connected product. For one catalog it collects the
 * database list and, outside indexing, the selected database's tables and views. For one database
 * it collects that database's tables and views. The catalog and database methods point an
 * AthenaDataProvider at the entity's catalog through a connection override and close it with
 * try-with-resources before returning. Read failures are carried as vavr Try values, and a catalog
 * or database that is not there is reported through a found flag set to false.
 */
package platform.athena.model.info.reader;

import static com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions.USE_CACHED_CONNECTIONS;
import static platform.athena.AthenaEntityCategories.ATHENA_DATABASES;
import static platform.athena.model.info.reader.AthenaCatalogReader.readCatalogs;
import static platform.athena.model.info.reader.AthenaDatabaseReader.readDatabase;
import static platform.athena.model.info.reader.AthenaTableReader.readTables;
import static platform.athena.model.info.reader.AthenaViewReader.readViews;

import com.quabevel.amp.platformplugin.LegacyPlatformInstance;
import com.quabevel.amp.platformplugin.enums.MetadataReadingMode;
import com.quabevel.amp.platformplugin.model.info.base.BaseServerInfo;
import com.quabevel.amp.platformplugin.model.info.reader.VersionReader;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.amp.platformplugin.util.PathUtils;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.Version;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;

import io.vavr.control.Try;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;

import platform.athena.AthenaPlatformInfo;
import platform.athena.AthenaPlatformInstance;
import platform.athena.jdbc.AthenaDataProvider;
import platform.athena.jdbc.AthenaJdbcConnectionInfo;
import platform.athena.model.entity.AthenaCatalog;
import platform.athena.model.entity.AthenaDatabase;
import platform.athena.model.info.database.AthenaDatabaseInfo;
import platform.athena.model.info.metadata.AthenaCatalogMetadata;
import platform.athena.model.info.metadata.AthenaDatabaseMetadata;
import platform.athena.model.info.metadata.AthenaStartupMetadata;
import platform.athena.model.info.table.AthenaEntityWithColumnsInfo;

@Slf4j
public class AthenaMetadataReader {

  /**
   * Uses the connection without overrides and reads the version and then the catalogs on that one
   * provider. The server name comes from the connection parameters, not from the server.
   */
  public AthenaStartupMetadata readStartUpMetadata(final AthenaPlatformInstance platformInstance, final ConnectionParameters connectionParameters)
      throws SQLException {
    try (AthenaDataProvider provider = platformInstance.createDataProvider(null, DataProviderCreationOptions.USE_CACHED_CONNECTIONS)) {
      //--- Start (Server, Catalogs, Version)
      Version version = new VersionReader().getVersion(provider);
      BaseServerInfo serverInfo = new BaseServerInfo(connectionParameters.getName(), version);
      return AthenaStartupMetadata.builder()
          .server(serverInfo)
          .catalogs(AthenaCatalogReader.readCatalogs(provider))
          .connectedProduct(provider.getProduct())
          .build();
    }
  }

  /**
   * Returns null when the path holds no AthenaCatalog. Outside INDEXING mode it first aborts
   * background refreshes of the catalog's already loaded database children, and later also reads
   * the selected database's tables and views. INDEXING reads only the database list.
   */
  public AthenaCatalogMetadata readCatalogMetadata(
      final AthenaPlatformInstance platformInstance, List<Object> path,
      final BackgroundRefresherManager refresherManager, MetadataReadingMode mode
  ) throws SQLException {
    AthenaCatalog catalog = PathUtils.getPathEntity(path, AthenaCatalog.class);
    if (catalog == null) {
      return null;
    }
    final boolean isIndexing = mode == MetadataReadingMode.INDEXING;
    if (!isIndexing) {
      refresherManager.abort(catalog.getChildren().getEntities(ATHENA_DATABASES, true)
          .stream()
          .map(Object.class::cast)
          .toList()
      );
    }
    // Overrides the root-entity connection parameter with the catalog name, so the provider
    // queries this catalog.
    var connectionOverrides = Map.<String, Object>of(
        AthenaPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(),
        catalog.getName()
    );
    final AthenaDataProvider provider;
    // A failed connection is rethrown only when the catalog still appears in the default
    // connection's catalog list. Otherwise the catalog is taken as gone and reported with
    // catalogFound false.
    try {
      provider = platformInstance.createDataProvider(connectionOverrides, USE_CACHED_CONNECTIONS);
    } catch (SQLException e) {
      onConnectException(platformInstance, catalog, e);
      return AthenaCatalogMetadata.builder().catalog(catalog).catalogFound(false).build();
    }
    try (provider) {
      // Even with a working connection, the server must list the catalog. If it does not, the
      // result takes the same not-found form as above.
      if (!verifyCatalog(catalog, provider)) {
        return AthenaCatalogMetadata.builder().catalog(catalog).catalogFound(false).build();
      }

      // The database list stays a Try, so a failed read still yields a found catalog whose
      // databases value is a failure.
      var catalogMetadata = AthenaCatalogMetadata.builder()
          .catalogFound(true)
          .catalog(catalog)
          .databases(AthenaDatabaseReader.readDatabases(provider, platformInstance.getOrCreateSqlQuoter(() -> provider)))
          .build();
      if (!isIndexing) {
        readSelectedDatabaseMetadata(catalogMetadata, provider);
      }
      return catalogMetadata;
    }
  }

  /**
   * Read metadata for Database
   */
  public AthenaDatabaseMetadata readDatabaseMetadataWithExceptions(AthenaPlatformInstance platformInstance, List<Object> path) throws SQLException {

    // Returns null when the path holds no AthenaDatabase. The override names the database's parent
    // catalog, not the database itself.
    AthenaDatabase database = PathUtils.getPathEntity(path, AthenaDatabase.class);
    if (database == null) {
      return null;
    }
    var connectionOverrides = Map.<String, Object>of(
        AthenaPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(),
        database.getCatalog().getName()
    );
    try (AthenaDataProvider provider = platformInstance.createDataProvider(connectionOverrides, USE_CACHED_CONNECTIONS)) {
      SqlQuoter quoter = platformInstance.getOrCreateSqlQuoter(() -> provider);

      // Tables and views are read separately. A failure in one is logged and kept in its Try
      // without stopping the other.
      Try<List<AthenaEntityWithColumnsInfo>> tables = readTables(database.getDbObjectName(), provider, quoter);
      Try<List<AthenaEntityWithColumnsInfo>> views = readViews(database.getDbObjectName(), provider, quoter);

      // The database itself is read only when both reads succeed and both are empty, because
      // getOrElse(false) turns a failure into false. Example: tables gives [] and views fails, so
      // the condition is false and databaseFound is true.
      if (tables.map(List::isEmpty).getOrElse(false)
          && views.map(List::isEmpty).getOrElse(false)) {
        // dbInfo
        Try<AthenaDatabaseInfo> databaseInfo = readDatabase(database.getDbObjectName(), provider, quoter);
        // Only a null databaseInfo marks the database as not found. Any Try, failed or not, falls
        // through to the found result with the empty lists.
        if (databaseInfo == null
        ) {
          return AthenaDatabaseMetadata.builder().database(database).databaseFound(false).build();
        }
      }
      return AthenaDatabaseMetadata.builder()
          .database(database)
          .databaseFound(true)
          .tables(tables)
          .views(views).build();
    }
  }

  /**
   * Makes the same decision as the public method, but on a provider the caller opened and closes.
   * It takes the quoter cached on that provider. It also records databaseName, because the entity
   * argument may be null.
   */
  private AthenaDatabaseMetadata readDatabaseMetadataWithExceptions(AthenaDatabase database, DbObjectName databaseName, AthenaDataProvider provider) {
    SqlQuoter quoter = provider.getOrCreateAndCacheSqlQuoter();
    Try<List<AthenaEntityWithColumnsInfo>> tables = AthenaTableReader.readTables(databaseName, provider, quoter);
    Try<List<AthenaEntityWithColumnsInfo>> views = AthenaViewReader.readViews(databaseName, provider, quoter);
    if (tables.map(List::isEmpty).getOrElse(false)
        && views.map(List::isEmpty).getOrElse(false)) {

      // dbInfo
      Try<AthenaDatabaseInfo> databaseInfo = readDatabase(databaseName, provider, quoter);
      if (databaseInfo == null
      ) {
        return AthenaDatabaseMetadata.builder()
            .database(database)
            .databaseName(databaseName)
            .databaseFound(false).build();
      }
    }
    return AthenaDatabaseMetadata.builder()
        .database(database)
        .databaseName(databaseName)
        .databaseFound(true)
        .tables(tables)
        .views(views).build();
  }

  /**
   * Wraps the overload above in a Try, so a runtime exception is logged and returned as a failure
   * instead of escaping into the caller's callback.
   */
  private Try<AthenaDatabaseMetadata> readDatabaseMetadata(AthenaDatabase databaseEntity, DbObjectName databaseName, final AthenaDataProvider provider) {
    return Try.of(() -> readDatabaseMetadataWithExceptions(databaseEntity, databaseName, provider))
        .onFailure(e -> log.error(e.getMessage(), e));
  }

  /**
   * Runs only when the databases Try succeeded. It takes the database name from the next-to-root
   * override in the connection parameters. It normalises that name and each listed name with the
   * same call and the "default" argument, then loads metadata for the first match. With no match,
   * the selected database fields stay unset.
   */
  private void readSelectedDatabaseMetadata(AthenaCatalogMetadata catalogMetadata, final AthenaDataProvider provider) {
    catalogMetadata.getDatabases().onSuccess(databases -> {
      String selectedDatabaseName = AthenaJdbcConnectionInfo.normalizeAthenaIdentifierToCompare(
          (String) provider.getConnectionInfo().getConnectionParameters().getParameters().get(AthenaPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName()), "default");
      databases.stream()
          .filter(d -> Objects.equals(selectedDatabaseName,
              AthenaJdbcConnectionInfo.normalizeAthenaIdentifierToCompare(d.getDbObjectName().getUnquotedName(), "default")))
          .findFirst()
          .ifPresent(selectedDatabaseInfo -> {
            // The entity is null because only the listed DbObjectName is known here. A failed Try
            // is stored, not thrown, so the catalog result is still returned.
            Try<AthenaDatabaseMetadata> trySelectedSchemaMetadata = readDatabaseMetadata(null, selectedDatabaseInfo.getDbObjectName(), provider);
            catalogMetadata.setSelectedDatabase(selectedDatabaseInfo.getDbObjectName());
            catalogMetadata.setSelectedDatabaseMetadata(trySelectedSchemaMetadata);
          });
    });
  }

  /**
   * Opens a default connection, without the catalog override, to check whether the catalog exists.
   * If it exists, the original connect error is rethrown. If not, the method returns normally and
   * the caller reports catalogFound false. A SQLException from this second connection also
   * propagates.
   */
  private static void onConnectException(
      final LegacyPlatformInstance platformInstance, final AthenaCatalog catalog,
      final SQLException e
  ) throws SQLException {
    try (DataProvider provider = platformInstance.createDataProvider(null, USE_CACHED_CONNECTIONS)) {
      if (verifyCatalog(catalog, provider)) {
        throw e;
      }
    }
  }

  /**
   * Compares catalog names with exact, case-sensitive equals. Calling get() on the Try rethrows a
   * failed catalog listing as an exception rather than returning false.
   */
  private static boolean verifyCatalog(final AthenaCatalog catalog,
      final DataProvider provider) {
    return readCatalogs(provider).map(databases -> databases.stream()
        .anyMatch(d -> d.getName().equals(catalog.getName()))).get();
  }
}
