/*
 * Runs as a background refresher that reads table-level metadata for one Hive database and applies
 * it to that database's column-bearing entities. The constructor takes the database from its
 * metadata, makes a shallow clone of it for reading, and starts the refresher. load() reads
 * through HiveTableContentMetadataReader against the clone. It then locks the original database
 * and refreshes each entity that is not yet loaded, using metadata assembled by
 * buildEntityWithColumnsMetadata. Updates go to the shared notifier, and an index refresh follows
 * whenever at least one entity was processed.
 */
package platforms.hive.model.info.reader;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.api.lock.ModelEntityLocker;
import com.quabevel.amp.platformplugin.api.model.refresh.AbstractBackgroundRefresher;
import com.quabevel.amp.platformplugin.enums.RefreshMode;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.user.api.UserClientService;

import io.vavr.control.Try;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platforms.hive.HivePlatformInstance;
import platforms.hive.model.entities.HiveDatabase;
import platforms.hive.model.entities.api.HiveEntityWithColumns;
import platforms.hive.model.entities.builder.HiveModelBuilder;
import platforms.hive.model.info.metadata.HiveDatabaseMetadata;
import platforms.hive.model.info.metadata.HiveDatabaseTableMetadata;
import platforms.hive.model.info.metadata.HiveEntityWithColumnsMetadata;

/**
 * Background thread to get Hive table metadata information
 */
public class HiveTableMetadataBackgroundRefresher extends AbstractBackgroundRefresher {

    private static final Logger log = LoggerFactory.getLogger(HiveTableMetadataBackgroundRefresher.class);

    private final HiveDatabase database;
    /**
     * The read in load() uses this clone, while results are written to database only under the
     * lock. The slow read therefore runs before the lock is taken.
     */
    private final HiveDatabase copiedDatabase;
    private final HiveDatabaseMetadata databaseMetadata;
    private final HivePlatformInstance platformInstance;
    private final DbObjectUpdateNotifier notifier;

    public HiveTableMetadataBackgroundRefresher(
            HiveDatabaseMetadata databaseMetadata,
            BackgroundRefresherManager backgroundRefresherManager,
            ExecutorService backgroundRefreshExecutor,
            HivePlatformInstance platformInstance,
            DbObjectUpdateNotifier notifier,
            UserClientService userClientService) {
        super(backgroundRefresherManager, backgroundRefreshExecutor, log, userClientService);
        this.databaseMetadata = databaseMetadata;
        this.database = databaseMetadata.getDatabase();
        this.copiedDatabase = database.shallowClone();
        this.platformInstance = platformInstance;
        this.notifier = notifier;

        // Called last, after every field is assigned, because load(), getKey() and getKeyName()
        // read those fields.
        start();
    }

    @Override
    protected void load() throws SQLException {
        var reader = new HiveTableContentMetadataReader();
        var databaseTableMetadata = reader
                .readDatabaseTableContentMetadata(
                        platformInstance,
                        copiedDatabase,
                        databaseMetadata,
                        this,
                        DataProviderCreationOptions.EMPTY_PROVIDER_CREATION_OPTIONS);

        // The lock covers only the apply step, after the read has finished. Try-with-resources
        // releases it even if applyMetadata throws.
        try (var locker = ModelEntityLocker.createAndLockIfEntityNotNull(database, true)) {
            applyMetadata(databaseTableMetadata);
        }
    }

    @Override
    protected Object getKey() {
        // The key is the live database object, not the clone used for reading.
        return database;
    }

    @Override
    protected String getKeyName() {
        return "the \"%s\" schema".formatted(database.getUnquotedName());
    }

    private void applyMetadata(HiveDatabaseTableMetadata metadata) {
        // Checked before building anything and again for each entity, so an abort is noticed
        // before any entity is touched and between entities.
        checkAborted();

        HiveModelBuilder builder = new HiveModelBuilder();
        boolean isApplied = false;
        try {
            for (HiveEntityWithColumns entity : this.database.getEntitiesWithColumns()) {
                checkAborted();

                // Entities that are already loaded are skipped and do not count towards isApplied.
                if (entity.isLoaded()) {
                    continue;
                }

                // Set before the refresh call, so a failure inside that call still triggers the
                // index refresh in the finally block.
                isApplied = true;
                var entityMetadata = buildEntityWithColumnsMetadata(entity, metadata);
                builder.refreshEntityWithColumns(entityMetadata, notifier, RefreshMode.BACKGROUND_REFRESH);

                // Only entities that are not deleted after the refresh are announced, and the
                // event asks for no further refresh.
                if (!entity.isDeleted()) {
                    notifier.sendDbObjectsUpdatedEventWithNoRefresh(entity, null);
                }
            }
        } finally {
            // Runs even when the loop throws, so entities refreshed before the failure still reach
            // the index. Nothing is triggered if every entity was already loaded or the database
            // had none.
            if (isApplied) {
                notifier.triggerIndexRefresh();
            }
        }
    }

    /**
     * Looks up each part of the metadata by the entity's DbObjectName. Columns keep the Try of the
     * whole column read, so a failed read fails only that part; a table missing from the map gets
     * an empty list. Primary keys, foreign keys and parameters default to empty collections. Table
     * metadata, partition and storage descriptor become Try.success(null) when absent.
     */
    public static HiveEntityWithColumnsMetadata buildEntityWithColumnsMetadata(HiveEntityWithColumns entity, HiveDatabaseTableMetadata metadata) {
        return HiveEntityWithColumnsMetadata.createBuilder(entity)
                .columns(metadata.getColumnsByTable().map(m -> m.getOrDefault(entity.getDbObjectName(), List.of())))
                .tableMetadata(Try.success(metadata.getMetadataByTable().get(entity.getDbObjectName())))
                .partition(Try.success(metadata.getPartitionsByTable().get(entity.getDbObjectName())))
                .primaryKeyColumns(Try.success(metadata.getPrimaryKeyColumnsByTable().getOrDefault(entity.getDbObjectName(), List.of())))
                .foreignKeyColumnsByFkName(Try.success(metadata.getForeignKeyColumnsByTableAndFk().getOrDefault(entity.getDbObjectName(), Map.of())))
                .storageDescriptor(Try.success(metadata.getStorageDescriptorsByTable().get(entity.getDbObjectName())))
                .parameters(Try.success(metadata.getParametersByTable().getOrDefault(entity.getDbObjectName(), Map.of())))
                .build();
    }
}
