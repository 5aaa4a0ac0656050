/*
 * Opens a data provider scoped to a database's catalog, gets the platform's SQL quoter for it and
 * reads column metadata through AthenaColumnReader. It reads either a whole database or a single
 * entity. Each provider is closed by try-with-resources when its read finishes. Column read
 * failures stay inside the returned metadata's Try instead of being thrown.
 */
package platform.athena.model.info.reader;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platform.athena.AthenaPlatformInfo;
import platform.athena.AthenaPlatformInstance;
import platform.athena.jdbc.AthenaDataProvider;
import platform.athena.model.entity.AthenaDatabase;
import platform.athena.model.entity.api.AthenaEntityWithColumns;
import platform.athena.model.info.metadata.AthenaAllColumnsInDatabaseMetadata;
import platform.athena.model.info.metadata.AthenaEntityWithColumnsMetadata;

public final class AthenaEntityWithColumnsMetadataReader {
    private static final Logger log = LoggerFactory.getLogger(AthenaEntityWithColumnsMetadataReader.class);

    private AthenaEntityWithColumnsMetadataReader() {}

    public static AthenaAllColumnsInDatabaseMetadata readAllColumnsForDatabaseMetadata(
            AthenaPlatformInstance platformInstance,
            AthenaDatabase database,
            AbortedSource abortedSource) throws SQLException {
        // The override map, keyed by the root entity category's override name, points the provider
        // at the database's catalog. The database-wide read asks for empty creation options, while
        // the single-entity read below asks for cached connections.
        try (final AthenaDataProvider provider = platformInstance.createDataProvider(
                Map.of(AthenaPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(), database.getCatalog().getName()),
                DataProviderCreationOptions.EMPTY_PROVIDER_CREATION_OPTIONS)) {
            // The quoter comes from the platform instance, which is given a supplier of this
            // provider.
            final SqlQuoter quoter = platformInstance.getOrCreateSqlQuoter(() -> provider);
            return readAllColumnsForDatabaseMetadata(database, provider, quoter, abortedSource);
        }
    }

    public static AthenaEntityWithColumnsMetadata readEntityWithColumnsMetadata(AthenaPlatformInstance platformInstance,
            AthenaEntityWithColumns entity) throws SQLException {
        try (final AthenaDataProvider provider = platformInstance.createDataProvider(
                Map.of(AthenaPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(), entity.getDatabase().getCatalog().getName()),
                DataProviderCreationOptions.USE_CACHED_CONNECTIONS)) {
            final SqlQuoter quoter = platformInstance.getOrCreateSqlQuoter(() -> provider);
            final var columns = AthenaColumnReader.readColumns(entity.getDatabase().getDbObjectName(),
                    entity.getDbObjectName(), provider, quoter);

            return AthenaEntityWithColumnsMetadata.builder()
                    .entity(entity)
                    .columns(columns)
                    .isEntityFound(!columns.map(List::isEmpty).getOrElse(true))
                    .build();
        }
    }

    private static AthenaAllColumnsInDatabaseMetadata readAllColumnsForDatabaseMetadata(AthenaDatabase database,
            DataProvider provider, SqlQuoter quoter, AbortedSource abortedSource) {
        // The abort check runs once, before the query, so an abort raised here stops before any
        // query is sent.
        AbortedSource.checkAborted(abortedSource);
        // Failures are not thrown here. The Try, failed or not, goes into the metadata so that
        // buildEntityWithColumnsMetadata can interpret it for each entity.
        final var tryColumns = AthenaColumnReader.readColumnsForDatabase(database.getDbObjectName(), provider, quoter);
        return AthenaAllColumnsInDatabaseMetadata.builder()
                .columnsByEntity(tryColumns)
                .build();
    }
}
