package com.quabevel.pro.generic.model.info.reader;

import com.quabevel.amp.platformplugin.AbstractLegacyPlatformInstance;
import com.quabevel.amp.platformplugin.enums.MetadataReadingMode;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.BaseDatabaseInfo;
import com.quabevel.amp.platformplugin.model.info.base.BaseSchemaInfo;
import com.quabevel.amp.platformplugin.model.info.base.BaseServerInfo;
import com.quabevel.amp.platformplugin.model.info.base.BaseTableInfo;
import com.quabevel.amp.platformplugin.model.info.jdbc.JdbcBaseTableInfo;
import com.quabevel.amp.platformplugin.model.info.jdbc.reader.JdbcBaseMetadataReader;
import com.quabevel.amp.platformplugin.model.info.reader.VersionReader;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.amp.platformplugin.util.PathUtils;
import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.common.connectedproduct.ExceptionWithConnectedProduct;
import com.quabevel.pro.common.utils.CommonUtils;
import com.quabevel.pro.generic.jdbc.GenericJdbcPlatformInstance;
import com.quabevel.pro.generic.model.entity.GenericDatabase;
import com.quabevel.pro.generic.model.entity.GenericSchema;
import com.quabevel.pro.generic.model.info.metadata.GenericDatabaseMetadata;
import com.quabevel.pro.generic.model.info.metadata.GenericSchemaMetadata;
import com.quabevel.pro.generic.model.info.metadata.GenericStartupMetadata;
import com.quabevel.pro.platform.commonapi.RootEntityCategory;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.TableType;
import com.quabevel.pro.platform.commonapi.model.Version;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;

import io.vavr.control.Try;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class GenericMetadataReader {
  /**
   * Reads the metadata needed at startup: databases, schemas, server version and quoter.
   *
   * @param platformInstance The platform-specific API for databases
   * @param connectionParameters The generic connection parameters required to connect
   * @param mode The context in which we are reading metadata
   * @return An object with the metadata discovered.
   */
  public GenericStartupMetadata readStartUpMetadata(
      GenericJdbcPlatformInstance platformInstance,
      ConnectionParameters connectionParameters,
      MetadataReadingMode mode)
      throws SQLException {
    boolean isIndexing = mode == MetadataReadingMode.INDEXING;
    try (DataProvider provider =
        platformInstance.createDataProvider(
            null, DataProviderCreationOptions.USE_CACHED_CONNECTIONS)) {
      // Product is skipped while indexing, so the wrapped exception may carry a null product.
      ConnectedProduct connectedProduct = isIndexing ? null : provider.getProduct();
      try {
        // Create the sql quoter
        SqlQuoter quoter = platformInstance.getOrCreateSqlQuoter(() -> provider);
        // Create the read model via JDBC
        JdbcBaseMetadataReader reader =
            new JdbcBaseMetadataReader(provider.getMetadata(), quoter, null);
        // Read the databases and sqlSchemas. We always load them eagerly.
        Try<List<BaseDatabaseInfo>> databases = Try.of(reader::readDatabases);
        Try<List<BaseSchemaInfo>> schemas = Try.of(() -> reader.readSchemas());
        // Read the product version
        Version version = new VersionReader().getVersion(provider);

        return new GenericStartupMetadata(
            // Server info:
            new BaseServerInfo(connectionParameters.getName(), version),
            databases,
            schemas,
            connectedProduct,
            quoter);
      } catch (Exception e) {
        // Any failure, including a failed version read, is rethrown with the product attached;
        // failures inside the Try reads are kept rather than thrown.
        throw new ExceptionWithConnectedProduct(connectedProduct, e);
      }
    }
  }

  /**
   * Reads the schemas of a database, and its tables if it has no schemas.
   *
   * @param platformInstance The platform-specific API for databases
   * @param path List of objects representing an object path in model starting from
   *     ServerConnectionEntity and ending with entity on which update or add operation is called
   * @param mode The context in which we are reading metadata
   * @return An object with the metadata discovered.
   */
  @SuppressWarnings("sql")
  public GenericDatabaseMetadata readDatabaseMetadata(
      AbstractLegacyPlatformInstance platformInstance,
      List<Object> path,
      BackgroundRefresherManager refreshManager,
      MetadataReadingMode mode)
      throws SQLException {

    // Get the corresponding database model entity:
    GenericDatabase database = PathUtils.getPathEntity(path, GenericDatabase.class);
    // Null means the path has no database entity, unlike databaseFound false, which means the
    // connection failed.
    if (database == null) {
      return null;
    }

    // If updating, cancel any background refresher for db objects under this database.
    boolean isIndexing = mode == MetadataReadingMode.INDEXING;
    // Only user-driven updates abort pending refreshers for this database's schemas, so stale
    // background results are not applied after the re-read.
    if (!isIndexing) {
      refreshManager.abort(
          database.getChildren().getEntities(EntityCategory.SCHEMAS, true).stream()
              .map(Object.class::cast)
              .collect(Collectors.toList()));
    }

    // Get:
    // - the data generic JDBC data provider specialized for the indicated database
    // - a platform-specific sql quoter:
    String dbName = database.getName();
    DataProvider provider;
    SqlQuoter quoter;
    try {
      provider =
          platformInstance.createDataProvider(
              Map.of(RootEntityCategory.DATABASE.getOverrideName(), dbName),
              DataProviderCreationOptions.USE_CACHED_CONNECTIONS);
      quoter = platformInstance.getOrCreateSqlQuoter(() -> provider);
    } catch (SQLException e) {
      // A failure to connect to the named database is reported as not found, not thrown; the
      // provider is not opened here so nothing is closed.
      return GenericDatabaseMetadata.builder().database(database).databaseFound(false).build();
    }
    try {
      // Create a JDBC reader and return:
      JdbcBaseMetadataReader reader =
          new JdbcBaseMetadataReader(provider.getMetadata(), quoter, null);
      Try<List<BaseSchemaInfo>> schemas = Try.of(() -> reader.readSchemas(database.getDbObjectName()));

      // Read tables directly if there are no schemas
      Try<Map<TableType, List<JdbcBaseTableInfo>>> tablesByType = null;
      // Tables are read straight off the database only when it reports zero schemas; a failed
      // schema read leaves tablesByType null.
      if (schemas.isSuccess() && schemas.get().isEmpty()) {
        tablesByType = getTablesByType(database.getUnquotedName(), null, reader);
      }

      return GenericDatabaseMetadata.builder()
          .database(database)
          .databaseFound(true)
          .schemas(schemas)
          .tablesByType(tablesByType)
          .build();
    } finally {
      // Close the provider
      CommonUtils.safeClose(log, provider);
    }
  }

  /**
   * Unlike the database read, a provider creation failure propagates here.
   */
  @SuppressWarnings("sql")
  public GenericSchemaMetadata readSchemaMetadata(GenericJdbcPlatformInstance platformInstance, List<Object> path)
      throws SQLException {

    // Get the corresponding schema model entity:
    GenericSchema schema = PathUtils.getPathEntity(path, GenericSchema.class);
    if (schema == null) {
      return null;
    }

    // Get:
    // - the data generic JDBC data provider specialized for the indicated schema's parent database:
    // - a platform-specific sql quoter:
    DataProvider provider =
        platformInstance.createDataProvider(
            Map.of(RootEntityCategory.SCHEMA.getOverrideName(), schema.getParent().getName()),
            DataProviderCreationOptions.USE_CACHED_CONNECTIONS);
    try {
      SqlQuoter quoter = platformInstance.getOrCreateSqlQuoter(() -> provider);
      return readSchemaMetadata(schema, provider, quoter);
    } finally {
      CommonUtils.safeClose(log, provider);
    }
  }

  @SuppressWarnings("sql")
  private static GenericSchemaMetadata readSchemaMetadata(
      GenericSchema schema, DataProvider provider, SqlQuoter quoter)
      throws SQLException {

    // Create a JDBC reader and use it to verify the schema exists:
    JdbcBaseMetadataReader reader = new JdbcBaseMetadataReader(provider.getMetadata(), quoter, null);
    // A schema with no parent database is looked up with a null catalog.
    String databaseName = Optional.ofNullable(schema.getDatabase()).map(AbstractModelEntity::getUnquotedName).orElse(null);
    // A missing schema returns early without reading tables.
    if (!reader.verifySchemaExists(databaseName, schema.getUnquotedName())) {
      return GenericSchemaMetadata.builder().schema(schema).schemaFound(false).build();
    }

    // Get tables for the schema.
    Try<Map<TableType, List<JdbcBaseTableInfo>>> tablesByType = getTablesByType(databaseName, schema.getUnquotedName(), reader);

    // Return schema metadata:
    return GenericSchemaMetadata.builder()
        .schema(schema)
        .schemaFound(true)
        .tablesByType(tablesByType)
        .build();
  }

  /**
   * Groups tables by type, so types with no tables have no key; any read failure becomes a failed
   * Try instead of an exception.
   */
  private static Try<Map<TableType, List<JdbcBaseTableInfo>>> getTablesByType(String databaseName,
                                                                              String schemaName,
                                                                              JdbcBaseMetadataReader reader) {
    return Try.of(
        () ->
            reader.readTablesForDatabaseAndSchema(databaseName, schemaName).stream()
                .collect(Collectors.groupingBy(BaseTableInfo::getType)));
  }

}
