/*
 * Refreshes column metadata for every entity of one database as a background task keyed by that
 * database. load() first queries all columns of the database without holding the model lock. It
 * then locks the database entity and applies the grouped columns to each entity not yet loaded.
 * Abort checks run before and during that pass, and an index refresh is triggered once if any
 * entity was touched.
 */
package platform.athena.model.info.reader;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.api.lock.ModelEntityLocker;
import com.quabevel.amp.platformplugin.api.model.refresh.AbstractBackgroundRefresher;
import com.quabevel.amp.platformplugin.enums.RefreshMode;
import com.quabevel.amp.platformplugin.model.info.base.BaseTableColumnInfo;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.pro.user.api.UserClientService;

import io.vavr.control.Try;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platform.athena.AthenaPlatformInstance;
import platform.athena.model.builder.AthenaModelBuilder;
import platform.athena.model.entity.AthenaDatabase;
import platform.athena.model.entity.api.AthenaEntityWithColumns;
import platform.athena.model.info.metadata.AthenaAllColumnsInDatabaseMetadata;
import platform.athena.model.info.metadata.AthenaEntityWithColumnsMetadata;

public class AthenaEntityWithColumnsBackgroundRefresher extends AbstractBackgroundRefresher {
    private static final Logger log = LoggerFactory.getLogger(AthenaEntityWithColumnsBackgroundRefresher.class);

    private final AthenaDatabase database;
    private final AthenaPlatformInstance platformInstance;
    private final DbObjectUpdateNotifier notifier;

    public AthenaEntityWithColumnsBackgroundRefresher(
            AthenaDatabase database,
            AthenaPlatformInstance platformInstance,
            BackgroundRefresherManager manager,
            ExecutorService backgroundRefreshExecutor,
            UserClientService userService,
            DbObjectUpdateNotifier notifier) {
        // The class logger is passed up to the superclass along with the manager, executor and
        // user service.
        super(manager, backgroundRefreshExecutor, log, userService);
        this.database = database;
        this.platformInstance = platformInstance;
        this.notifier = notifier;
        // start() comes last, after every field that load() and the key methods read has been
        // assigned.
        this.start();
    }

    @Override
    protected Object getKey() {
        return this.database;
    }

    @Override
    protected String getKeyName() {
        return "the \"%s\" database".formatted(database.getName());
    }

    @Override
    protected void load() throws SQLException {
        // The column query runs before the lock is taken. A failed query is kept inside the
        // metadata's Try rather than thrown.
        final var columnsByEntityMetadata =
                AthenaEntityWithColumnsMetadataReader.readAllColumnsForDatabaseMetadata(
                        this.platformInstance, this.database, this);
        // Try-with-resources closes the locker, so the lock is released even if applying throws or
        // the refresh is aborted.
        try (final ModelEntityLocker locker =
                     ModelEntityLocker.createAndLockIfEntityNotNull(this.database, true)) {
            applyMetadata(columnsByEntityMetadata);
        }
    }

    private void applyMetadata(AthenaAllColumnsInDatabaseMetadata metadata) {
        // An abort raised during the query or while waiting for the lock stops the pass before any
        // entity changes.
        this.checkAborted();
        var builder = new AthenaModelBuilder();
        boolean isApplied = false;
        try {
            for (AthenaEntityWithColumns entity : this.database.getEntitiesWithColumns()) {
                this.checkAborted();
                // Entities that are already loaded are left alone; only unloaded ones receive the
                // background data.
                if (entity.isLoaded()) {
                    continue;
                }
                // This flag is set before building, so the finally block still triggers the index
                // refresh if refreshing this entity throws.
                isApplied = true;
                final var entityMetadata = buildEntityWithColumnsMetadata(entity, metadata);
                builder.refreshEntityWithColumns(entityMetadata, this.notifier, RefreshMode.BACKGROUND_REFRESH);
            }
        } finally {
            // No index refresh happens when there were no entities or every one was skipped.
            if (isApplied) {
                this.notifier.triggerIndexRefresh();
            }
        }
    }

    /**
     * An entity missing from the map gets an empty list and isEntityFound false. If the database
     * query failed, the failed Try is passed on as columns, and getOrElse(false) turns that
     * failure into false, which is negated to isEntityFound true.
     */
    public static AthenaEntityWithColumnsMetadata buildEntityWithColumnsMetadata(
            AthenaEntityWithColumns entity,
            AthenaAllColumnsInDatabaseMetadata metadata) {
        Try<List<BaseTableColumnInfo>> columns =
                metadata.getColumnsByEntity().map(m -> m.getOrDefault(entity.getDbObjectName(),  List.of()));
        return AthenaEntityWithColumnsMetadata.createBuilder(entity)
                .isEntityFound(!columns.map(List::isEmpty).getOrElse(false))
                .columns(columns)
                .build();
    }
}
