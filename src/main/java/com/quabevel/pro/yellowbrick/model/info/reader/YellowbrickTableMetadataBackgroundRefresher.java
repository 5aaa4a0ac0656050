/*
 * Refreshes column and constraint metadata for the tables of one schema in the background. The
 * constructor starts the refresh right away. load first reads table content metadata against a
 * shallow clone of the schema without a lock, and only afterwards locks the live schema to apply
 * the results. Applying walks the schema's entities with columns, skips those already loaded,
 * rebuilds the rest through the model builder and triggers an index refresh if any entity was
 * reached. Abort checks before and between entities let a cancelled refresh stop part way.
 */
package com.quabevel.pro.yellowbrick.model.info.reader;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.api.lock.ModelEntityLocker;
import com.quabevel.amp.platformplugin.api.model.refresh.AbstractBackgroundRefresher;
import com.quabevel.amp.platformplugin.enums.RefreshMode;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.yellowbrick.YellowbrickPlatformInstance;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickSchema;
import com.quabevel.pro.yellowbrick.model.entity.api.YellowbrickEntityWithColumns;
import com.quabevel.pro.yellowbrick.model.entity.builder.YellowbrickModelBuilder;
import com.quabevel.pro.yellowbrick.model.info.metadata.YellowbrickEntityWithColumnsMetadataFactory;
import com.quabevel.pro.yellowbrick.model.info.metadata.YellowbrickSchemaTableContentMetadata;
import com.quabevel.pro.yellowbrick.model.info.metadata.YellowbrickTableContentMetadata;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class YellowbrickTableMetadataBackgroundRefresher extends AbstractBackgroundRefresher {
    private static final Logger log = LoggerFactory.getLogger(YellowbrickTableMetadataBackgroundRefresher.class);

    private final YellowbrickSchema schema;
    /**
     * Shallow copy handed to the metadata reader, so the read phase works on a separate object
     * from the schema that is later locked and updated.
     */
    private final YellowbrickSchema copiedSchema;
    private final YellowbrickPlatformInstance platformInstance;
    private final DbObjectUpdateNotifier notifier;
    private final YellowbrickEntityContentMetadataReader tableContentMetadataReader;

    /**
     * Creates the refresher and starts it.
     */
    public YellowbrickTableMetadataBackgroundRefresher(
            YellowbrickSchema schema,
            BackgroundRefresherManager manager,
            ExecutorService backgroundRefreshExecutor,
            YellowbrickPlatformInstance platformInstance,
            YellowbrickEntityContentMetadataReader tableContentMetadataReader,
            DbObjectUpdateNotifier notifier,
            UserClientService userService
    ) {
        super(manager, backgroundRefreshExecutor, log, userService);
        this.schema = schema;
        this.copiedSchema = schema.shallowClone();
        this.platformInstance = platformInstance;
        this.tableContentMetadataReader = tableContentMetadataReader;
        this.notifier = notifier;

        // start is the last step so that every field is assigned before the refresh is started.
        start();
    }

    @Override
    protected void load() throws SQLException {
        final YellowbrickSchemaTableContentMetadata metadata = tableContentMetadataReader
                .readSchemaTableContentMetadata(
                        platformInstance,
                        copiedSchema,
                        this,
                        DataProviderCreationOptions.EMPTY_PROVIDER_CREATION_OPTIONS
                );

        // The read above runs without a lock. The live schema is locked, with the flag set to
        // true, only while metadata is written into it. The try-with-resources releases the lock
        // even when applying throws.
        try (ModelEntityLocker locker = ModelEntityLocker.createAndLockIfEntityNotNull(schema, true)) {
            applyMetadata(metadata);
        }
    }

    @Override
    protected Object getKey() {
        return schema;
    }

    @Override
    protected String getKeyName() {
        // For a schema whose unquoted name is sales, this returns the text: the "sales" schema.
        return String.format("the \"%s\" schema", schema.getUnquotedName());
    }

    private void applyMetadata(YellowbrickSchemaTableContentMetadata metadata) {
        checkAborted();
        final YellowbrickModelBuilder builder = new YellowbrickModelBuilder();
        boolean isApplied = false;

        try {
            for (YellowbrickEntityWithColumns entity : schema.getEntitiesWithColumns()) {
                checkAborted();

                // Entities already marked loaded are left untouched; only unloaded ones receive
                // the background metadata.
                if (entity.isLoaded()) {
                    continue;
                }

                // Set before the entity is built, so the index refresh in the finally block still
                // runs if building or refreshing this entity throws, or if a later abort check
                // stops the loop.
                isApplied = true;
                final YellowbrickTableContentMetadata entityMetadata = buildEntityWithColumnsMetadata(entity, metadata);
                builder.refreshEntityWithColumns(entityMetadata, notifier, RefreshMode.BACKGROUND_REFRESH);
            }
        } finally {
            if (isApplied) {
                notifier.triggerIndexRefresh();
            }
        }
    }

    /**
     * Creates {@link YellowbrickTableContentMetadata} for given {@link YellowbrickEntityWithColumns} entity.
     *
     * @param entity   one of {@link YellowbrickEntityWithColumns} entities
     * @param metadata schema table content metadata
     * @return {@link YellowbrickTableContentMetadata} for given {@link YellowbrickEntityWithColumns} entity
     */
    public static YellowbrickTableContentMetadata buildEntityWithColumnsMetadata(
            YellowbrickEntityWithColumns entity,
            YellowbrickSchemaTableContentMetadata metadata
    ) {
        // Columns and constraints are looked up by the entity's name. An entity missing from the
        // schema-wide maps gets an empty column list and an empty constraint map instead of
        // failing.
        return YellowbrickEntityWithColumnsMetadataFactory.createBuilder(entity)
                .columns(metadata.getColumnsByTable()
                        .map(infos -> infos.getOrDefault(entity.getName(), List.of())))
                .constraints(metadata.getConstraintsByTableNameAndType()
                        .map(infos -> infos.getOrDefault(entity.getName(), Map.of())))
                .build();
    }
}
