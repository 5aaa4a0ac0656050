/*
 * Reads Netezza catalog metadata at three levels: startup (server version, configuration
 * variables, databases and, outside indexing, users and groups), one database (its schema list
 * plus full metadata for the schema selected on the connection), and one schema (tables,
 * materialized views, routines and, outside indexing, synonyms, sequences and libraries). Each
 * public method opens a DataProvider with cached connections, gets the SqlQuoter from the platform
 * instance through that provider, and closes the provider with try-with-resources. Most
 * per-category results are kept as Try values, so one failing catalog query does not discard the
 * others. INDEXING mode skips the security, selected-schema and extra schema categories.
 */
package platforms.netezza.model.info.reader;

import com.quabevel.amp.platformplugin.LegacyPlatformInstance;
import com.quabevel.amp.platformplugin.enums.MetadataReadingMode;
import com.quabevel.amp.platformplugin.model.info.jdbc.reader.JdbcBaseMetadataReader;
import com.quabevel.amp.platformplugin.model.info.reader.VersionReader;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.amp.platformplugin.util.PathUtils;
import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.common.connectedproduct.ExceptionWithConnectedProduct;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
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
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;

import platforms.netezza.NetezzaPlatformInfo;
import platforms.netezza.NetezzaPlatformInstance;
import platforms.netezza.jdbc.NetezzaJdbcConnectionInfo;
import platforms.netezza.model.entities.NetezzaDatabase;
import platforms.netezza.model.entities.NetezzaSchema;
import platforms.netezza.model.info.NetezzaDatabaseInfo;
import platforms.netezza.model.info.NetezzaEntityWithColumnsInfo;
import platforms.netezza.model.info.NetezzaLibraryInfo;
import platforms.netezza.model.info.NetezzaMaterializedViewInfo;
import platforms.netezza.model.info.NetezzaSchemaInfo;
import platforms.netezza.model.info.NetezzaSequenceInfo;
import platforms.netezza.model.info.NetezzaServerInfo;
import platforms.netezza.model.info.NetezzaSynonymInfo;
import platforms.netezza.model.info.configuration.NetezzaConfigVariables;
import platforms.netezza.model.info.metadata.NetezzaDatabaseMetadata;
import platforms.netezza.model.info.metadata.NetezzaSchemaMetadata;
import platforms.netezza.model.info.metadata.NetezzaSecurityMetadata;
import platforms.netezza.model.info.metadata.NetezzaStartupMetadata;
import platforms.netezza.model.info.reader.routine.NetezzaAggregateFunctionReader;
import platforms.netezza.model.info.reader.routine.NetezzaNonAggregateFunctionReader;
import platforms.netezza.model.info.reader.routine.NetezzaStoredProcedureReader;
import platforms.netezza.model.info.routine.AbstractNetezzaNonAggregateFunctionInfo;
import platforms.netezza.model.info.routine.NetezzaAggregateFunctionInfo;
import platforms.netezza.model.info.routine.NetezzaStoredProcedureInfo;

@Slf4j
public class NetezzaMetadataReader {
    /**
     * Instance state, shared by every readDatabaseMetadata call on this reader.
     */
    private final NetezzaDatabaseReader databaseReader = new NetezzaDatabaseReader();

    public NetezzaStartupMetadata readStartUpMetadata(
            NetezzaPlatformInstance platformInstance,
            ConnectionParameters connectionParameters,
            MetadataReadingMode mode
    ) throws SQLException {

        boolean isIndexing = mode == MetadataReadingMode.INDEXING;

        try (DataProvider provider = platformInstance.createDataProvider(
                null, DataProviderCreationOptions.USE_CACHED_CONNECTIONS)
        ) {
            // In INDEXING mode the product is never requested, so the wrapped exception below
            // carries null.
            ConnectedProduct connectedProduct = isIndexing ? null : provider.getProduct();

            try {
                SqlQuoter quoter = platformInstance.getOrCreateSqlQuoter(() -> provider);

                // The null third argument reaches NetezzaDatabaseReader unchanged. A failure here
                // stays inside the Try instead of aborting startup.
                Try<List<NetezzaDatabaseInfo>> databases = databaseReader.readDatabases(provider, quoter, null);
                // The version is read before the configuration variables because
                // NetezzaConfigVariableReader is built with it.
                Version version = new VersionReader().getVersion(provider);

                NetezzaConfigVariables netezzaConfigVariables = new NetezzaConfigVariableReader(
                        version,
                        provider
                ).readVariables();

                NetezzaServerInfo server = new NetezzaServerInfo(
                        connectionParameters.getName(),
                        version,
                        netezzaConfigVariables
                );

                NetezzaStartupMetadata.NetezzaStartupMetadataBuilder builder = NetezzaStartupMetadata.builder()
                        .server(server)
                        .databases(databases)
                        .quoter(quoter);

                // Security users and groups and the connected product are only attached outside
                // indexing; in INDEXING mode the builder leaves them unset.
                if (!isIndexing) {
                    builder
                            .securityMetadata(
                                    NetezzaSecurityMetadata.builder()
                                            .users(NetezzaSecurityReader.readUsers(provider, quoter))
                                            .groups(NetezzaSecurityReader.readGroups(provider, quoter))
                                            .build()
                            )
                            .connectedProduct(connectedProduct);
                }

                return builder.build();
            } catch (Exception e) {
                // Any exception from the block, including an unchecked one from version or
                // variable reading, is wrapped together with the product. A failure to open the
                // provider is not caught here and propagates as a plain SQLException.
                throw new ExceptionWithConnectedProduct(connectedProduct, e);
            }
        }
    }

    /**
     * Returns null when the path holds no NetezzaDatabase. When the database cannot be connected
     * to but is no longer listed on the server, it returns metadata with databaseFound false.
     */
    public NetezzaDatabaseMetadata readDatabaseMetadata(
            NetezzaPlatformInstance platformInstance,
            List<Object> path,
            BackgroundRefresherManager refreshManager,
            MetadataReadingMode mode
    ) throws SQLException {
        NetezzaDatabase database = PathUtils.getPathEntity(path, NetezzaDatabase.class);

        if (database == null) {
            return null;
        }

        boolean isIndexing = mode == MetadataReadingMode.INDEXING;

        // Outside indexing, pending background refreshes for the schema entities currently held
        // under this database are aborted before it is read again.
        if (!isIndexing) {
            refreshManager.abort(
                    database.getChildren().getEntities(EntityCategory.SCHEMAS, true)
                            .stream()
                            .map(Object.class::cast)
                            .toList()
            );
        }

        String dbName = database.getName();

        // Overriding the root-category connection parameter with the database name makes the
        // provider connect to that database rather than the default one.
        Map<String, Object> dbContextOverride = Map.of(
                NetezzaPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(),
                dbName
        );

        DataProvider provider;
        try {
            provider = platformInstance.createDataProvider(
                    dbContextOverride, DataProviderCreationOptions.USE_CACHED_CONNECTIONS);
        } catch (SQLException e) {
            // onConnectException rethrows e when the database still exists. Reaching the return
            // below therefore means the database has disappeared from the server.
            onConnectException(platformInstance, database, e);

            return NetezzaDatabaseMetadata
                    .builder()
                    .database(database)
                    .databaseFound(false)
                    .build();
        }

        // The provider opened above is closed here, on success and on exceptions alike. The
        // failed-connection branch never created one.
        try (provider) {
            SqlQuoter quoter = platformInstance.getOrCreateSqlQuoter(() -> provider);
            NetezzaDatabaseMetadata databaseMetadata = NetezzaDatabaseMetadata
                    .builder()
                    .database(database)
                    .databaseFound(true)
                    .schemas(readSchemas(database.getUnquotedName(), provider, quoter))
                    .build();

            // The selected schema is only resolved outside indexing, and it reuses the provider
            // and quoter that listed the schemas.
            if (!isIndexing) {
                readSelectedSchemaMetadata(databaseMetadata, provider, quoter);
            }

            return databaseMetadata;
        }
    }

    /**
     * Does nothing when the schema list is a failed Try or when no schema matches. Otherwise it
     * sets both the selected schema name and its metadata Try on databaseMetadata.
     */
    private void readSelectedSchemaMetadata(
            NetezzaDatabaseMetadata databaseMetadata, DataProvider provider, SqlQuoter quoter
    ) {
        databaseMetadata.getSchemas()
                .onSuccess(schemas -> {
                    // The target schema comes from the connection parameter stored under the
                    // next-to-root override name. It goes through the same normalization as each
                    // candidate, with the database's default schema, so the two sides compare
                    // consistently.
                    String selectedSchemaName = NetezzaJdbcConnectionInfo
                            .normalizeNetezzaIdentifierToCompare(
                                    (String) provider.getConnectionInfo()
                                            .getConnectionParameters()
                                            .getParameters()
                                            .get(NetezzaPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName()),
                                    databaseMetadata.getDatabase().getDefaultSchema()
                            );

                    // findFirst means that if several schemas normalize to the same value, only
                    // the first in list order is used.
                    schemas.stream()
                            .filter(s -> Objects.equals(selectedSchemaName, NetezzaJdbcConnectionInfo
                                    .normalizeNetezzaIdentifierToCompare(
                                            s.getDbObjectName().getUnquotedName(),
                                            databaseMetadata.getDatabase().getDefaultSchema()
                                    )))
                            .findFirst()
                            .ifPresent(selectedSchemaInfo -> {
                                        // The selected schema is always read in STANDARD mode with
                                        // no schema entity. A failure is logged and kept as a
                                        // failed Try instead of breaking the database read.
                                        Try<NetezzaSchemaMetadata> selectedSchemaMetadata = Try
                                                .of(() ->
                                                        readSchemaMetadata(
                                                                selectedSchemaInfo.getId(),
                                                                selectedSchemaInfo.getName(),
                                                                selectedSchemaInfo.getUnquotedName(),
                                                                null,
                                                                provider,
                                                                quoter,
                                                                MetadataReadingMode.STANDARD
                                                        )
                                                )
                                                .onFailure(e -> log.error(e.getMessage(), e));

                                        // The selected schema name is set even when its metadata
                                        // Try failed.
                                        databaseMetadata.setSelectedSchema(selectedSchemaInfo.getDbObjectName());
                                        databaseMetadata.setSelectedSchemaMetadata(selectedSchemaMetadata);
                                    }
                            );

                });
    }

    /**
     * Re-reads the schema name by id first. If that lookup gives null or an empty string, it
     * returns schemaFound false, so a schema that has vanished since it was listed is reported as
     * missing rather than failing.
     */
    private static NetezzaSchemaMetadata readSchemaMetadata(
            String schemaId,
            String schema,
            String unquotedSchema,
            NetezzaSchema schemaEntity,
            DataProvider provider,
            SqlQuoter quoter,
            MetadataReadingMode mode
    ) {
        String schemaName = NetezzaSchemaReader.readUnquotedSchemaName(schemaId, provider);

        if (CommonStringUtils.isNullOrEmpty(schemaName)) {
            return NetezzaSchemaMetadata.builder()
                    .schemaName(schema)
                    .schema(schemaEntity)
                    .schemaFound(false)
                    .build();
        }

        // Non-aggregate functions and stored procedures are looked up by unquoted schema name.
        // Aggregate functions, tables, materialized views, synonyms, sequences and libraries are
        // looked up by schema id.
        Try<Map<EntityCategory, List<AbstractNetezzaNonAggregateFunctionInfo>>> schemaNonAggregateFunctions =
                NetezzaNonAggregateFunctionReader.readFunctions(
                        provider, quoter, unquotedSchema
                );

        Try<List<NetezzaStoredProcedureInfo>> schemaProcedures = NetezzaStoredProcedureReader.readProcedures(
                provider,
                quoter,
                unquotedSchema
        );

        Try<List<NetezzaAggregateFunctionInfo>> aggregateFunctions = NetezzaAggregateFunctionReader.readAggregateFunctions(
                provider, quoter, schemaId
        );

        Try<Map<TableType, List<NetezzaEntityWithColumnsInfo>>> tablesByType =
                NetezzaTableReader.readTablesByType(provider, quoter, schemaId);

        Try<List<NetezzaMaterializedViewInfo>> materializedViews =
                NetezzaMaterializedViewReader.readMaterializedViews(provider, quoter, schemaId);

        // Every category goes in as its own Try, so a schema can be found while individual
        // categories still hold failures.
        NetezzaSchemaMetadata.NetezzaSchemaMetadataBuilder builder = NetezzaSchemaMetadata.builder()
                .schemaName(schema)
                .schema(schemaEntity)
                .schemaFound(true)
                .tablesByType(tablesByType)
                .materializedViews(materializedViews)
                .nonAggregateFunctions(schemaNonAggregateFunctions)
                .aggregateFunctions(aggregateFunctions)
                .procedures(schemaProcedures);

        boolean isIndexing = mode == MetadataReadingMode.INDEXING;

        // In INDEXING mode sequences, synonyms and libraries are never queried and stay unset on
        // the builder.
        if (!isIndexing) {
            Try<List<NetezzaSynonymInfo>> synonyms = NetezzaSynonymReader.readSynonyms(provider, quoter, schemaId);
            Try<List<NetezzaSequenceInfo>> schemaSequences = NetezzaSequenceReader.readSchemaSequences(
                    provider,
                    quoter,
                    schemaId
            );
            Try<List<NetezzaLibraryInfo>> libraries = NetezzaLibraryReader.readLibraries(provider, quoter, schemaId);

            builder
                    .sequences(schemaSequences)
                    .synonyms(synonyms)
                    .libraries(libraries);
        }

        return builder
                .build();
    }

    /**
     * Returns null when the path holds no NetezzaSchema. Otherwise it connects to the schema's own
     * database and passes the schema entity through, so the built metadata references it.
     */
    public NetezzaSchemaMetadata readSchemaMetadata(
            NetezzaPlatformInstance platformInstance,
            List<Object> path,
            MetadataReadingMode mode
    ) throws SQLException {
        NetezzaSchema schema = PathUtils.getPathEntity(path, NetezzaSchema.class);

        if (schema == null) {
            return null;
        }

        Map<String, Object> dbContextOverride = Map.of(
                NetezzaPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(),
                schema.getDatabase().getName()
        );

        // A SQLException from opening the provider propagates to the caller. This path has no
        // existence check like readDatabaseMetadata has.
        try (DataProvider provider = platformInstance.createDataProvider(
                dbContextOverride, DataProviderCreationOptions.USE_CACHED_CONNECTIONS)
        ) {
            SqlQuoter quoter = platformInstance.getOrCreateSqlQuoter(() -> provider);
            return readSchemaMetadata(
                    schema.getId(),
                    schema.getName(),
                    schema.getUnquotedName(),
                    schema,
                    provider,
                    quoter,
                    mode
            );
        }
    }

    /**
     * Delegates to NetezzaSchemaReader, which sorts the schemas by name and turns query failures
     * into a failed Try.
     */
    private static Try<List<NetezzaSchemaInfo>> readSchemas(
            String unquotedDatabase,
            DataProvider provider,
            SqlQuoter quoter
    ) {
        return NetezzaSchemaReader.readSchemas(provider, quoter, unquotedDatabase);
    }

    // Rethrows the connection error only if the database still exists on the server.
    private static void onConnectException(
            LegacyPlatformInstance platformInstance, NetezzaDatabase database, SQLException e
    ) throws SQLException {
        // This probe opens a provider without the database override, so it connects to the default
        // database. If that connection fails too, its own SQLException replaces e.
        try (DataProvider provider = platformInstance.createDataProvider(
                null, DataProviderCreationOptions.USE_CACHED_CONNECTIONS
        )) {
            JdbcBaseMetadataReader metadataReader = new JdbcBaseMetadataReader(
                    provider.getMetadata(),
                    platformInstance.getOrCreateSqlQuoter(() -> provider)
            );
            // The comparison uses exact, case-sensitive equality of entity names. A database
            // listed in a different letter case counts as gone, and the caller then reports it as
            // not found.
            if (metadataReader.readDatabases()
                    .stream()
                    .anyMatch(d -> d.getName().equals(database.getName()))) {
                throw e;
            }
        }
    }
}
