/*
 * Reads Hive metadata over JDBC for two uses: a startup snapshot of the server, its databases and,
 * outside indexing, its principals; and a per-database snapshot of tables grouped by type. Each
 * public method opens a provider with cached connections, builds a JdbcBaseMetadataReader from
 * that provider's metadata and quoter, and closes the provider through try-with-resources.
 * Failures while listing databases are logged and held in a Try. Other startup failures are
 * rethrown, wrapped together with the connected product.
 */
package platforms.hive.model.info.reader;

import com.quabevel.amp.platformplugin.enums.MetadataReadingMode;
import com.quabevel.amp.platformplugin.model.info.base.BaseDatabaseInfo;
import com.quabevel.amp.platformplugin.model.info.base.BaseServerInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.model.info.jdbc.reader.JdbcBaseMetadataReader;
import com.quabevel.amp.platformplugin.model.info.reader.VersionReader;
import com.quabevel.amp.platformplugin.util.PathUtils;
import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.common.connectedproduct.ExceptionWithConnectedProduct;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.identifier.EntityByNameComparator;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.TableType;
import com.quabevel.pro.platform.commonapi.model.Version;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;

import io.vavr.control.Try;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platforms.hive.HivePlatformInstance;
import platforms.hive.model.entities.HiveDatabase;
import platforms.hive.model.info.HiveTableInfo;
import platforms.hive.model.info.metadata.HiveDatabaseMetadata;
import platforms.hive.model.info.metadata.HiveStartupMetadata;

public class HiveMetadataReader {
    private static final Logger log = LoggerFactory.getLogger(HiveMetadataReader.class);

    public HiveStartupMetadata readStartUpMetadata(
            final HivePlatformInstance platformInstance,
            final ConnectionParameters connectionParameters,
            MetadataReadingMode mode
    ) throws SQLException {
        // Indexing mode skips both the product lookup and the principal read, leaving
        // connectedProduct null and the principals at the builder's empty default.
        boolean isIndexing = mode == MetadataReadingMode.INDEXING;
        try (final var provider = platformInstance
                .createDataProvider(null, DataProviderCreationOptions.USE_CACHED_CONNECTIONS)
        ) {
            // Read before the inner try so the catch can attach it to the wrapped exception; in
            // indexing mode the attached product is null.
            ConnectedProduct connectedProduct = isIndexing
                    ? null
                    : provider.getProduct();
            try {
                // The supplier hands over the provider already open here, so building the quoter
                // uses this connection.
                SqlQuoter quoter = platformInstance.getOrCreateSqlQuoter(() -> provider);
                final var reader = new JdbcBaseMetadataReader(provider.getMetadata(), quoter);
                Version version = new VersionReader().getVersion(provider);
                // databases receives a Try, so a failed schema read still lets the build go on.
                HiveStartupMetadata.HiveStartupMetadataBuilder builder = HiveStartupMetadata
                        .builder()
                        .server(new BaseServerInfo(connectionParameters.getName(), version))
                        .databases(readDatabases(reader))
                        .connectedProduct(connectedProduct)
                        .quoter(quoter);
                if (!isIndexing) {
                    // Principals are read only outside indexing; a failure here reaches the catch
                    // below and aborts the whole read, unlike a database listing failure.
                    builder.principalsByType(
                            HiveSecurityReader.readPrincipalsByType(provider, platformInstance.getOrCreateSqlQuoter(() -> provider))
                    );
                }
                return builder.build();
            } catch (Exception e) {
                throw new ExceptionWithConnectedProduct(connectedProduct, e);
            }
        }
    }

    public HiveDatabaseMetadata readDatabaseMetadata(
            final HivePlatformInstance platformInstance, final List<Object> path
    ) throws SQLException {
        // Takes the HiveDatabase from the navigation path; when the path has none, the method
        // returns null without opening a connection.
        final HiveDatabase database = (HiveDatabase) PathUtils.getPathEntity(path, HiveDatabase.class);
        if (database == null) {
            return null;
        }

        try (final var provider = platformInstance
                .createDataProvider(null, DataProviderCreationOptions.USE_CACHED_CONNECTIONS)
        ) {
            final var reader = new JdbcBaseMetadataReader(provider.getMetadata(),
                    platformInstance.getOrCreateSqlQuoter(() -> provider));
            // A database in the path that the server does not list yields metadata marked not
            // found, and no tables are read.
            if (!verifyDatabase(reader, database)) {
                return HiveDatabaseMetadata
                        .builder()
                        .database(database)
                        .databaseFound(false)
                        .build();
            }

            // Passes a supplier that creates a fresh cached-connection provider on each call, so
            // the table reader can open providers besides the one held here.
            Try<Map<TableType, List<HiveTableInfo>>> tryTablesByType = HiveTableReader
                    .readTablesByType(database, reader, () -> platformInstance
                            .createDataProvider(null, DataProviderCreationOptions.USE_CACHED_CONNECTIONS)
                    );

            return HiveDatabaseMetadata
                    .builder()
                    .database(database)
                    .databaseFound(true)
                    .tablesByType(tryTablesByType)
                    .build();
        }
    }

    /**
     * Matches with equals on the names, so only an exact name match counts as found.
     */
    private static boolean verifyDatabase(
            final JdbcBaseMetadataReader reader, final HiveDatabase expectedDatabase
    ) throws SQLException {
        return reader.readSchemas().stream().anyMatch(d -> d.getName().equals(expectedDatabase.getName()));
    }

    /**
     * Maps each schema to a database info with its name, unquoted name and description, then sorts
     * with EntityByNameComparator. Any failure is logged and returned as a failed Try, so callers
     * get a value and not an exception.
     */
    private static Try<List<BaseDatabaseInfo>> readDatabases(JdbcBaseMetadataReader reader) {
        return Try
                .of(() -> reader.readSchemas()
                        .stream()
                        .map(s -> new BaseDatabaseInfo(new EntityHeader(s.getName(), s.getUnquotedName(), s.getDescription())))
                        .sorted(new EntityByNameComparator<>())
                        .toList())
                .onFailure(e -> log.error(e.getMessage(), e));
    }
}
