/*
 * Background task that loads column metadata for every table-like entity of one schema and applies
 * it to the entities that are not yet loaded. The constructor starts the task itself, and load
 * first runs the read without a lock, then takes the schema lock only to apply the result.
 * Applying checks for abort before each entity and requests one index refresh if anything was
 * changed. The key is the schema entity itself, which is what BackgroundRefresherManager.abort
 * receives in TrinoMetadataReader.
 */
package platform.trino.model.info.reader;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.api.lock.ModelEntityLocker;
import com.quabevel.amp.platformplugin.api.model.refresh.AbstractBackgroundRefresher;
import com.quabevel.amp.platformplugin.enums.RefreshMode;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.user.api.UserClientService;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platform.trino.TrinoPlatformInstance;
import platform.trino.model.entity.TrinoSchema;
import platform.trino.model.entity.api.TrinoEntityWithColumns;
import platform.trino.model.entity.builder.TrinoModelBuilder;
import platform.trino.model.info.metadata.TrinoEntityWithColumnsMetadata;
import platform.trino.model.info.metadata.TrinoSchemaTableMetadata;

public class TrinoTableMetadataBackgroundRefresher extends AbstractBackgroundRefresher {

    private static final Logger log = LoggerFactory.getLogger(TrinoTableMetadataBackgroundRefresher.class);

    private final TrinoSchema schema;
    private final TrinoPlatformInstance platformInstance;

    private final DbObjectUpdateNotifier notifier;

    public TrinoTableMetadataBackgroundRefresher(TrinoSchema schema,
                                                 BackgroundRefresherManager backgroundRefresherManager,
                                                 ExecutorService backgroundRefreshExecutor,
                                                 TrinoPlatformInstance platformInstance,
                                                 DbObjectUpdateNotifier notifier,
                                                 UserClientService userClientService) {
        super(backgroundRefresherManager, backgroundRefreshExecutor, log, userClientService);

        this.platformInstance = platformInstance;
        this.schema = schema;
        this.notifier = notifier;
        // start() runs last so that schema, platformInstance and notifier are assigned before the
        // executor can call load().
        start();

    }

    @Override
    protected Object getKey() {
        return schema;
    }

    @Override
    protected String getKeyName() {
        return "the \"%s\" schema".formatted(schema.getName());
    }


    @Override
    protected void load() throws SQLException {
        // The content metadata is read before locking, so the schema lock is not held while the
        // queries run.
        final TrinoEntityContentMetadataReader reader = new TrinoEntityContentMetadataReader();
        final TrinoSchemaTableMetadata schemaTableContentMetadata =
                reader.readSchemaTableContentMetadata(platformInstance,
                        schema,
                        this,
                        DataProviderCreationOptions.EMPTY_PROVIDER_CREATION_OPTIONS);
        try (var locker = ModelEntityLocker.createAndLockIfEntityNotNull(schema, true)) {
            applyMetadata(schemaTableContentMetadata);
        }
    }

    /**
     * An abort between entities stops the loop, but the finally block still triggers an index
     * refresh if at least one entity was refreshed before it stopped or before an exception.
     */
    private void applyMetadata(final TrinoSchemaTableMetadata metadata) {
        checkAborted();
        final TrinoModelBuilder builder = new TrinoModelBuilder();
        boolean isApplied = false;
        try {
            for (final var entity : schema.getEntitiesWithColumns()) {
                checkAborted();
                // Entities that are already loaded are skipped, so this refresh only fills in the
                // ones that are still missing.
                if (entity.isLoaded()) {
                    continue;
                }
                isApplied = true;
                final TrinoEntityWithColumnsMetadata entityMetadata = buildEntityWithColumnsMetadata(entity, metadata);
                builder.refreshEntityWithColumns(entityMetadata, notifier, RefreshMode.BACKGROUND_REFRESH);
            }
        } finally {
            if (isApplied) {
                notifier.triggerIndexRefresh();
            }
        }
    }

    /**
     * Columns are looked up by the entity's DbObjectName; a table that is absent from the map gets
     * an empty list, and a failed column read gives this entity a failed Try.
     */
    public static TrinoEntityWithColumnsMetadata buildEntityWithColumnsMetadata(
            final TrinoEntityWithColumns trinoEntityWithColumns,
            final TrinoSchemaTableMetadata metadata) {
        return TrinoEntityWithColumnsMetadata
                .createBuilder(trinoEntityWithColumns)
                .columns(metadata.getColumnsByTable().map(m -> m.getOrDefault(trinoEntityWithColumns.getDbObjectName(), List.of())))
                .build();
    }
}
