/*
 * Reads Databricks metadata at three levels: startup data (server version, catalogs and an
 * optional system function count), a catalog with its schemas, and a single schema with its tables
 * and user function counts. Each reading method opens its own data provider and closes it when
 * done; where a catalog is involved, the provider is scoped to that catalog through a connection
 * parameter override. MetadataReadingMode.INDEXING skips the connected product, the function
 * counts, the background refresh aborts and the selected schema's metadata. A catalog read first
 * verifies that the catalog exists, then reads in depth the schema named in the connection
 * parameters.
 */
package platform.databricks.model.info.reader;

import com.quabevel.amp.platformplugin.LegacyPlatformInstance;
import com.quabevel.amp.platformplugin.enums.MetadataReadingMode;
import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.amp.platformplugin.model.info.base.BaseServerInfo;
import com.quabevel.amp.platformplugin.model.info.reader.VersionReader;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.amp.platformplugin.util.PathUtils;
import com.quabevel.pro.common.utils.CommonUtils;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ConnectedMetadataReaderContextWithQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.Version;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;

import io.vavr.control.Try;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platform.databricks.DatabricksPlatformInfo;
import platform.databricks.DatabricksPlatformInstance;
import platform.databricks.jdbc.DatabricksDataProvider;
import platform.databricks.jdbc.DatabricksJdbcConnectionInfo;
import platform.databricks.model.entity.DatabricksCatalog;
import platform.databricks.model.entity.DatabricksSchema;
import platform.databricks.model.info.metadata.DatabricksCatalogMetadata;
import platform.databricks.model.info.metadata.DatabricksSchemaMetadata;
import platform.databricks.model.info.metadata.DatabricksStartupMetadata;
import platform.databricks.model.info.schema.DatabricksSchemaInfo;

/**
 * Class implements reading of the Databricks metadata.
 */
public class DatabricksMetadataReader {

    private static final Logger log = LoggerFactory.getLogger(DatabricksMetadataReader.class);

    public DatabricksStartupMetadata readStartUpMetadata(DatabricksPlatformInstance platformInstance,
                                                         ConnectionParameters connectionParameters,
                                                         MetadataReadingMode mode) throws SQLException {
        // The provider is created without overrides and closed by try-with-resources on return or
        // exception; the quoter is bound to this provider through the supplier.
        try (DatabricksDataProvider provider = platformInstance.createDataProvider(null, DataProviderCreationOptions.USE_CACHED_CONNECTIONS)) {
            SqlQuoter quoter = platformInstance.getOrCreateSqlQuoter(() -> provider);

            Version version = new VersionReader().getVersion(provider);
            BaseServerInfo serverInfo = new BaseServerInfo(connectionParameters.getName(), version);
            // In indexing mode connectedProduct is set to null and the system function count is
            // not read, so that builder field is left unset.
            boolean isIndexing = mode == MetadataReadingMode.INDEXING;
            DatabricksStartupMetadata.DatabricksStartupMetadataBuilder builder = DatabricksStartupMetadata.builder()
                    .server(serverInfo)
                    .catalogs(DatabricksCatalogReader.readCatalogs(provider, quoter))
                    .connectedProduct(isIndexing ? null : provider.getProduct())
                    .quoter(quoter);
            if (!isIndexing) {
                builder.systemFunctionCount(DatabricksFunctionsReader.readSystemFunctionCount(provider, quoter));
            }
            return builder.build();
        }
    }

    /**
     * Read databricks catalog metadata by path.
     *
     * @param platformInstance core library's instance of the platform
     * @param path             path to the catalog (within the parent tree)
     * @return result of the reading for catalog metadata, that consist information about exist of catalog or any error.
     */

    public DatabricksCatalogMetadata readCatalogMetadata(DatabricksPlatformInstance platformInstance,
                                                         List<Object> path,
                                                         BackgroundRefresherManager refreshManager,
                                                         MetadataReadingMode mode) throws SQLException {
        // A path with no DatabricksCatalog entity yields null rather than a not-found result.
        var catalog = PathUtils.<DatabricksCatalog>getPathEntity(path, DatabricksCatalog.class);
        if (catalog == null) {
            return null;
        }
        boolean isIndexing = mode == MetadataReadingMode.INDEXING;
        // Outside indexing mode, background refreshes of the catalog's schema children are aborted
        // before the catalog is read again.
        if (!isIndexing) {
            refreshManager.abort(catalog.getChildren().getEntities(EntityCategory.SCHEMAS, true).stream()
                    .map(Object.class::cast)
                    .toList());
        }

        DatabricksDataProvider provider;
        try {
            // Scopes the provider to the catalog by overriding the root entity category parameter
            // with the catalog name.
            provider = platformInstance.createDataProvider(Map.of(
                    DatabricksPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(), catalog.getName()),
                    DataProviderCreationOptions.USE_CACHED_CONNECTIONS);
        } catch (SQLException e) {
            // The connection failure is rethrown only if the catalog still appears when listed
            // over an unscoped connection. Otherwise the failure is taken to mean the catalog is
            // gone, and a not-found result is returned.
            onConnectException(platformInstance, catalog, e);
            return DatabricksCatalogMetadata.builder()
                    .catalog(catalog)
                    .catalogFound(false)
                    .build();
        }
        try {
            SqlQuoter quoter = platformInstance.getOrCreateSqlQuoter(() -> provider);

            // check whether provided catalog exists
            if (verifyCatalog(provider, quoter, catalog)) {
                // A failure reading schemas stays inside the Try from readSchemas, so the catalog
                // is still reported as found.
                DatabricksCatalogMetadata catalogMetadata = DatabricksCatalogMetadata.builder()
                        .catalogFound(true)
                        .catalog(catalog)
                        .schemas(DatabricksSchemaReader.readSchemas(provider, quoter, catalog.getDbObjectName()))
                        .build();
                // Read metadata of the selected schema unless indexing
                if (!isIndexing) {
                    readSelectedSchemaMetadata(catalogMetadata,
                            new ConnectedMetadataReaderContextWithQuoter<>(platformInstance, null, quoter, provider));
                }

                return catalogMetadata;
            }
        } finally {
            // Closes the provider on every path out of the try, including the found return and any
            // exception.
            CommonUtils.safeClose(log, provider);
        }
        // Reached when the scoped connection opened but the catalog is not in the catalog list.
        return DatabricksCatalogMetadata.builder()
                .catalog(catalog)
                .catalogFound(false)
                .build();
    }
    /**
     * Returns null when the path has no DatabricksSchema; otherwise it opens a provider scoped to
     * the schema's catalog and closes it after reading. An SQLException from opening the provider
     * propagates to the caller.
     */
    public DatabricksSchemaMetadata readSchemaMetadataWithExceptions(DatabricksPlatformInstance platformInstance,
                                                                     List<Object> path, MetadataReadingMode mode) throws SQLException {
        var schema = PathUtils.<DatabricksSchema>getPathEntity(path, DatabricksSchema.class);
        if (schema == null) {
            return null;
        }
        DatabricksDataProvider provider = platformInstance.createDataProvider(Map.of(
                DatabricksPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(), schema.getCatalog().getName()),
                DataProviderCreationOptions.USE_CACHED_CONNECTIONS);
        try {
            SqlQuoter quoter = platformInstance.getOrCreateSqlQuoter(() -> provider);
            return readSchemaMetadataWithExceptions(schema.getCatalog().getDbObjectName(), schema.getDbObjectName(),
                    schema, new ConnectedMetadataReaderContextWithQuoter<>(platformInstance, null, quoter, provider), mode);
        } finally {
            CommonUtils.safeClose(log, provider);
        }
    }

    /**
     * Shared by the public schema read and by the selected-schema read of a catalog. The
     * selected-schema read passes null for schemaEntity, and then no entity header is refreshed.
     */
    private DatabricksSchemaMetadata readSchemaMetadataWithExceptions(
            DbObjectName catalogName,
            DbObjectName schemaName,
            DatabricksSchema schemaEntity,
            ConnectedMetadataReaderContextWithQuoter context,
            MetadataReadingMode mode) {

        DatabricksSchemaInfo schemaInfo = DatabricksSchemaReader.readSchema(context.getProvider(), context.getQuoter(),
                schemaName);

        if (schemaEntity != null) {
            // Copies the header just read onto the existing model entity.
            schemaEntity.getHeader().refresh(schemaInfo.getHeader());
        }
        // schemaFound is set to true without any check here; tables are read grouped by type for
        // the given catalog and schema names.
        DatabricksSchemaMetadata.DatabricksSchemaMetadataBuilder builder = DatabricksSchemaMetadata.builder()
                .schema(schemaEntity)
                .tablesByType(DatabricksTableReader.readTablesByType(catalogName, schemaName, context.getProvider(), context.getQuoter()))
                .schemaFound(true);
        // User function counts are skipped only in indexing mode; the selected-schema read always
        // passes STANDARD, so its result always includes them.
        if (mode != MetadataReadingMode.INDEXING) {
            builder.userFunctionCountInfo(DatabricksFunctionsReader.readUserFunctionCount(catalogName, schemaName, context.getProvider(), context.getQuoter()));
        }
        return builder.build();
    }
    /**
     * Read metadata of the schema that currently used as default for catalog.
     *
     * @param catalogMetadata   catalog metadata that should be updated with schema metadata.
     * @param context           context provider.
     */
    private void readSelectedSchemaMetadata(DatabricksCatalogMetadata catalogMetadata,
                                            ConnectedMetadataReaderContextWithQuoter<DatabricksPlatformInstance, DatabricksDataProvider> context) {

        // Runs only if the schema list was read; if that read failed, a list error property for
        // schemas is added to the catalog entity instead.
        catalogMetadata.getSchemas()
                   .onSuccess(schemas -> {
                       // Takes the selected schema from the connection parameter named by the
                       // next-to-root category override. Both that value and each schema's
                       // unquoted name go through the same normalization, with "default" as its
                       // second argument, so that they compare alike.
                       String selectedSchemaName = DatabricksJdbcConnectionInfo.normalizeDatabricksIdentifierToCompare(
                               (String) context.getProvider()
                                     .getConnectionInfo()
                                     .getConnectionParameters()
                                     .getParameters()
                                     .get(DatabricksPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName()), "default");

                       // Only the first matching schema is used; if none matches, neither the
                       // selected schema nor its metadata is set.
                       schemas.stream()
                              .filter(s -> Objects.equals(selectedSchemaName, DatabricksJdbcConnectionInfo.normalizeDatabricksIdentifierToCompare(s.getDbObjectName().getUnquotedName(), "default")))
                              .findFirst()
                              .ifPresent(selectedSchemaInfo -> {
                                  // A failure reading the selected schema is logged and kept as a
                                  // failed Try in the catalog metadata, so it does not fail the
                                  // catalog read.
                                  Try<DatabricksSchemaMetadata> tryDefaultSchemaMetadata = Try.of(() ->
                                                  readSchemaMetadataWithExceptions(catalogMetadata.getCatalog().getDbObjectName(),
                                                          selectedSchemaInfo.getDbObjectName(), null, context, MetadataReadingMode.STANDARD)
                                          ).onFailure(e -> {
                                              log.error(e.getMessage(), e);
                                          })
                                          ;
                                  // The selected schema name is recorded even when reading its
                                  // metadata failed.
                                  catalogMetadata.setSelectedSchema(selectedSchemaInfo.getDbObjectName());
                                  catalogMetadata.setSelectedSchemaMetadata(tryDefaultSchemaMetadata);
                              });
                   })
                   .onFailure(BaseModelBuilder.addListErrorProperty(catalogMetadata.getCatalog(), EntityCategory.SCHEMAS));
    }

    /**
     * Called after creating a catalog-scoped provider failed. It reconnects without overrides and
     * rethrows the original exception only if verification still finds the catalog; otherwise it
     * returns normally, and the caller reports the catalog as not found. Exceptions from the
     * reconnect itself propagate.
     */
    private static void onConnectException(LegacyPlatformInstance platformInstance, DatabricksCatalog catalog, SQLException e)
            throws SQLException {
        try (DataProvider provider = platformInstance.createDataProvider(null, DataProviderCreationOptions.USE_CACHED_CONNECTIONS)) {
            // check whether provided catalog exists
            if (verifyCatalog(provider, platformInstance.getOrCreateSqlQuoter(() -> provider), catalog)) {
                throw e;
            }
        }
    }

    private static boolean verifyCatalog(DataProvider dataProvider, SqlQuoter quoter,
                                         DatabricksCatalog catalog) {
        // Compares catalog names with String.equals on getName, so the match is exact and
        // case-sensitive; Try.get rethrows the failure if the catalog list could not be read.
        return DatabricksCatalogReader.readCatalogs(dataProvider, quoter)
                .map(databases -> databases.stream().anyMatch(d -> d.getName().equals(catalog.getName())))
                .get();
    }
}
