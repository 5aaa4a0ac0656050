/*
 * Reads Trino metadata at three levels: server startup data, one catalog's schemas, and one
 * schema's tables grouped by type. Each public method opens a data provider with cached
 * connections in try-with-resources, takes a quoter built from that provider, and closes the
 * provider only after the result is built. Catalog and schema reads override the root connection
 * parameter with the catalog name, so their queries run against that catalog. A failed catalog
 * connection is checked again through a default connection, and only a catalog that still exists
 * lets the exception escape. Outside indexing mode, a catalog read first aborts the background
 * refreshers keyed by its schema entities, then also loads the schema named in the connection
 * parameters.
 */
package platform.trino.model.info.reader;

import com.quabevel.amp.platformplugin.LegacyPlatformInstance;
import com.quabevel.amp.platformplugin.enums.MetadataReadingMode;
import com.quabevel.amp.platformplugin.model.info.base.BaseServerInfo;
import com.quabevel.amp.platformplugin.model.info.reader.VersionReader;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.amp.platformplugin.util.PathUtils;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ConnectedMetadataReaderContextWithQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;

import io.vavr.control.Try;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platform.trino.TrinoPlatformInfo;
import platform.trino.TrinoPlatformInstance;
import platform.trino.jdbc.TrinoDataProvider;
import platform.trino.jdbc.TrinoJdbcConnectionInfo;
import platform.trino.model.entity.TrinoCatalog;
import platform.trino.model.entity.TrinoSchema;
import platform.trino.model.info.metadata.TrinoCatalogMetadata;
import platform.trino.model.info.metadata.TrinoSchemaMetadata;
import platform.trino.model.info.metadata.TrinoStartupMetadata;
import platform.trino.model.info.schema.TrinoSchemaInfo;
import platform.trino.model.info.table.TrinoTableInfo;
import platform.trino.model.info.table.TrinoTableType;

public class TrinoMetadataReader {
    private static final Logger log = LoggerFactory.getLogger(TrinoMetadataReader.class);

    /**
     * All startup values come from one provider opened with default parameters (null overrides);
     * the connected product is filled only outside INDEXING mode and is null during indexing.
     */
    public TrinoStartupMetadata readStartUpMetadata(TrinoPlatformInstance platformInstance,
                                                    ConnectionParameters connectionParameters,
                                                    MetadataReadingMode metadataReadingMode) throws SQLException {
        try (TrinoDataProvider dataProvider = platformInstance.createDataProvider(null,
                DataProviderCreationOptions.USE_CACHED_CONNECTIONS)) {
            // The quoter is reached through a supplier of this provider, and the same quoter
            // quotes the catalog and function reads below and is stored in the result.
            var sqlQuoter = platformInstance.getOrCreateSqlQuoter(() -> dataProvider);
            var version = new VersionReader().getVersion(dataProvider);
            var baseServerInfo = new BaseServerInfo(connectionParameters.getName(), version);
            boolean isIndexing = metadataReadingMode == MetadataReadingMode.INDEXING;
            return TrinoStartupMetadata
                    .builder()
                    .server(baseServerInfo)
                    .catalogs(TrinoCatalogReader.readCatalogs(dataProvider, sqlQuoter))
                    .scalarFunctionCount(TrinoFunctionReader.readScalarFunctionCount(dataProvider, sqlQuoter))
                    .aggregateFunctionCount(TrinoFunctionReader.readAggregateFunctionCount(dataProvider, sqlQuoter))
                    .connectedProduct(isIndexing ? null : dataProvider.getProduct())
                    .quoter(sqlQuoter)
                    .build();
        }
    }

    /**
     * Returns null when the path holds no TrinoCatalog; otherwise it returns metadata whose
     * catalogFound flag tells whether the catalog is still listed by the server.
     */
    public TrinoCatalogMetadata readCatalogMetadata(TrinoPlatformInstance platformInstance,
                                                    List<Object> path,
                                                    BackgroundRefresherManager backgroundRefresherManager,
                                                    MetadataReadingMode metadataReadingMode) throws SQLException {
        TrinoCatalog catalog = PathUtils.getPathEntity(path, TrinoCatalog.class);
        if (catalog == null) {
            return null;
        }
        boolean isIndexing = metadataReadingMode == MetadataReadingMode.INDEXING;
        // Refreshers for the catalog's current schema entities are aborted before the schemas are
        // read again; indexing mode leaves them running.
        if (!isIndexing) {
            backgroundRefresherManager.abort(catalog.getChildren()
                    .getEntities(EntityCategory.SCHEMAS, true)
                    .stream()
                    .map(Object.class::cast)
                    .toList());
        }
        // The root entity category's override name maps to the catalog name, so the new connection
        // targets this catalog rather than the default one.
        Map<String, Object> connectionOverrides = Map.of(TrinoPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(), catalog.getName());
        TrinoDataProvider dataProvider;
        try {
            dataProvider = platformInstance.createDataProvider(connectionOverrides, DataProviderCreationOptions.USE_CACHED_CONNECTIONS);
        } catch (SQLException exception) {
            // onConnectException either rethrows this exception, when the catalog is still listed,
            // or returns normally, so a catalog that has disappeared is reported as not found
            // instead of as an error.
            onConnectException(platformInstance, catalog, exception);
            return TrinoCatalogMetadata.builder().catalog(catalog).catalogFound(false).build();
        }
        // The alias hands the provider to try-with-resources so it is closed on every return
        // below, while the lambda on the next line keeps using the original variable.
        try (TrinoDataProvider ignored = dataProvider) {
            SqlQuoter quoter = platformInstance.getOrCreateSqlQuoter(() -> dataProvider);
            // The catalog list is read on the same connection; a catalog that is not listed gives
            // catalogFound false, and no schemas are read.
            if (!verifyCatalog(dataProvider, quoter, catalog)) {
                return TrinoCatalogMetadata.builder().catalog(catalog).catalogFound(false).build();
            }

            // schemas holds a Try, so a failed SHOW SCHEMAS is logged and stored in the metadata
            // rather than thrown out of this method.
            TrinoCatalogMetadata catalogMetadata = TrinoCatalogMetadata
                    .builder()
                    .catalogFound(true)
                    .catalog(catalog)
                    .schemas(TrinoSchemaReader.readSchemas(dataProvider, quoter, catalog.getDbObjectName()))
                    .build();


            // The selected schema is preloaded only in interactive mode; the context's second
            // argument is null here, as it is in the other reads.
            if (!isIndexing) {
                var readingContext =
                        new ConnectedMetadataReaderContextWithQuoter<TrinoPlatformInstance, TrinoDataProvider>(
                                platformInstance,
                                null,
                                quoter,
                                dataProvider);

                readSelectedSchemaMetadata(catalogMetadata, readingContext);
            }
            return catalogMetadata;
        }
    }

    /**
     * Resolves the schema from the path (null when absent), connects to its parent catalog, and
     * passes the schema entity along so the result refers to it; table read failures stay inside
     * the result's Try, but a failed schema-existence check or connection throws.
     */
    public TrinoSchemaMetadata readSchemaMetadataWithExceptions(TrinoPlatformInstance platformInstance,
                                                                List<Object> path) throws SQLException {
        TrinoSchema schema = PathUtils.getPathEntity(path, TrinoSchema.class);
        if (schema == null) {
            return null;
        }
        Map<String, Object> connectionOverrides = Map.of(TrinoPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(), schema.getCatalog().getName());
        try (var dataProvider = platformInstance.createDataProvider(connectionOverrides, DataProviderCreationOptions.USE_CACHED_CONNECTIONS)) {
            var sqlQuoter = platformInstance.getOrCreateSqlQuoter(() -> dataProvider);
            return readSchemaMetadataWithExceptions(schema.getCatalog().getDbObjectName(),
                    schema.getDbObjectName(),
                    schema,
                    new ConnectedMetadataReaderContextWithQuoter<>(platformInstance, null, sqlQuoter, dataProvider));
        }
    }


    /**
     * Used for the selected schema, where no entity exists yet: the schema argument is null, and
     * any exception becomes a logged failed Try.
     */
    private Try<TrinoSchemaMetadata> readSchemaMetadata(
            TrinoCatalog currentCatalog,
            DbObjectName schemaName,
            ConnectedMetadataReaderContextWithQuoter<TrinoPlatformInstance, TrinoDataProvider> readingContext) {
        return Try.of(() ->
                        readSchemaMetadataWithExceptions(currentCatalog.getDbObjectName(), schemaName, null, readingContext))
                .onFailure(e -> log.error(e.getMessage(), e));
    }

    /**
     * Tables are read first; only a successful but empty map triggers the SHOW SCHEMAS LIKE check,
     * because an empty map cannot tell an empty schema from a missing one. Example: a schema with
     * zero tables that still exists has non-null schemaInfo and falls through to schemaFound true
     * with an empty map. A failed table read makes getOrElse return false, so it also yields
     * schemaFound true, carrying the failed Try.
     */
    private TrinoSchemaMetadata readSchemaMetadataWithExceptions(DbObjectName catalogName,
                                                                 DbObjectName schemaName,
                                                                 TrinoSchema schema,
                                                                 ConnectedMetadataReaderContextWithQuoter<TrinoPlatformInstance, TrinoDataProvider> readingContext) {
        Try<Map<TrinoTableType, List<TrinoTableInfo>>> tryTablesByType = TrinoTableReader.readTablesByType(catalogName,
                schemaName,
                readingContext.getProvider(),
                readingContext.getQuoter());

        if (tryTablesByType.map(Map::isEmpty).getOrElse(false)) {
            TrinoSchemaInfo schemaInfo = TrinoSchemaReader.readSchema(catalogName,
                    schemaName,
                    readingContext.getProvider(),
                    readingContext.getQuoter());
            if (schemaInfo == null) {
                return TrinoSchemaMetadata
                        .builder()
                        .schema(schema)
                        .schemaFound(false)
                        .build();
            }
        }

        return TrinoSchemaMetadata
                .builder()
                .schema(schema)
                .tablesByType(tryTablesByType)
                .schemaFound(true)
                .build();
    }

    /**
     * Read the schema metadata for the schema specified in connection string in connection window.
     */
    private void readSelectedSchemaMetadata(
            TrinoCatalogMetadata catalogMetadata,
            ConnectedMetadataReaderContextWithQuoter<TrinoPlatformInstance, TrinoDataProvider> readingContext) {

        // Runs only when the schema list was read successfully; a failed list leaves the selected
        // schema unset.
        catalogMetadata.getSchemas().onSuccess(
                schemas -> {
                    // The schema chosen in the connection parameters is stored under the
                    // next-to-root category's override name and is normalized so it can be
                    // compared with the server's schema names.
                    String selectedSchemaName = TrinoJdbcConnectionInfo.normalizeTrinoIdentifierToCompare((String) readingContext.getProvider()
                            .getConnectionInfo()
                            .getConnectionParameters()
                            .getParameters()
                            .get(TrinoPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName()));

                    // The first schema whose normalized unquoted name matches is used; when none
                    // matches, nothing is set on the catalog metadata.
                    schemas.stream()
                            .filter(s -> Objects.equals(selectedSchemaName, TrinoJdbcConnectionInfo.normalizeTrinoIdentifierToCompare(
                                    s.getDbObjectName().getUnquotedName())))
                            .findFirst()
                            .ifPresent(selectedSchemaInfo -> {
                                DbObjectName selectedSchemaDbObjectName = selectedSchemaInfo.getDbObjectName();

                                Try<TrinoSchemaMetadata> trySelectedSchemaMetadata = readSchemaMetadata(
                                        catalogMetadata.getCatalog(),
                                        selectedSchemaDbObjectName,
                                        readingContext);

                                // The selected name is set even when the read failed, because the
                                // failure is kept in the Try stored next to it.
                                catalogMetadata.setSelectedSchema(selectedSchemaDbObjectName);
                                catalogMetadata.setSelectedSchemaMetadata(trySelectedSchemaMetadata);
                            });
                }
        );
    }

    /**
     * Reconnects without the catalog override and rethrows the original exception only if the
     * catalog is still listed, meaning the failure had some other cause; errors from this second
     * connection propagate as their own SQLException.
     */
    private static void onConnectException(LegacyPlatformInstance platformInstance, TrinoCatalog catalog, SQLException exception) throws SQLException {
        try (DataProvider dataProvider =
                     platformInstance.createDataProvider(null, DataProviderCreationOptions.USE_CACHED_CONNECTIONS)) {
            SqlQuoter quoter = platformInstance.getOrCreateSqlQuoter(() -> dataProvider);
            if (verifyCatalog(dataProvider, quoter, catalog)) {
                throw exception;
            }
        }
    }

    /**
     * Matches names with case-sensitive String.equals; get() on the catalog Try rethrows the
     * failure of the catalog read instead of answering false.
     */
    private static boolean verifyCatalog(final DataProvider dataProvider,
                                         final SqlQuoter quoter,
                                         final TrinoCatalog catalog) {
        return TrinoCatalogReader.readCatalogs(dataProvider, quoter)
                .map(databases -> databases.stream().anyMatch(d -> d.getName().equals(catalog.getName())))
                .get();
    }
}
