/*
 * Refreshes a schema's table metadata in the background: the constructor takes a shallow clone of
 * the schema and starts the refresher. load reads schema-wide metadata through
 * SnowflakeTableContentMetadataReader using the clone, then locks the live schema only while
 * applying the result. Applying first refreshes the view, table and external-table lists whose
 * count is forced, then builds and applies metadata for each entity that is not yet loaded,
 * sending update events. An index refresh is triggered in a finally block whenever anything was
 * applied, even if a later step throws.
 */
package platforms.snowflake.model.info.readers;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.api.lock.ModelEntityLocker;
import com.quabevel.amp.platformplugin.api.model.refresh.AbstractBackgroundRefresher;
import com.quabevel.amp.platformplugin.enums.RefreshMode;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.MetadataReaderContextWithQuoterOutput;
import com.quabevel.pro.platform.commonapi.metadatareader.jdbc.JdbcBaseColumnInfo;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.user.api.UserClientService;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platforms.snowflake.SnowflakePlatformInstance;
import platforms.snowflake.model.entities.AbstractSnowflakeSchema;
import platforms.snowflake.model.entities.SnowflakeInformationSchema;
import platforms.snowflake.model.entities.api.SnowflakeEntityWithColumns;
import platforms.snowflake.model.entities.builder.SnowflakeModelBuilder;
import platforms.snowflake.model.info.metadata.SnowflakeEntityWithColumnsMetadata;
import platforms.snowflake.model.info.metadata.SnowflakeEntityWithColumnsMetadataFactory;
import platforms.snowflake.model.info.metadata.SnowflakeSchemaTableMetadata;

/**
 * Refreshes the table metadata of a schema in the background.
 */
public class SnowflakeTableMetadataBackgroundRefresher extends AbstractBackgroundRefresher {
    private static final Logger log = LoggerFactory.getLogger(SnowflakeTableMetadataBackgroundRefresher.class);

    private final AbstractSnowflakeSchema schema;
    /**
     * The read in load runs on this copy, taken at construction, while results are applied to the
     * live schema under lock.
     */
    private final AbstractSnowflakeSchema copiedSchema;
    private final SnowflakePlatformInstance platformInstance;
    private final DbObjectUpdateNotifier notifier;

    public SnowflakeTableMetadataBackgroundRefresher(AbstractSnowflakeSchema schema,
                                                     BackgroundRefresherManager manager,
                                                     ExecutorService backgroundRefreshExecutor,
                                                     SnowflakePlatformInstance platformInstance,
                                                     DbObjectUpdateNotifier notifier,
                                                     UserClientService userService) {

        super(manager, backgroundRefreshExecutor, log, userService);

        this.schema = schema;
        this.copiedSchema = schema.shallowClone();
        this.platformInstance = platformInstance;
        this.notifier = notifier;

        // Called last so every field is assigned before the refresher starts.
        start();
    }

    @Override
    protected void load() throws SQLException {
        SnowflakeTableContentMetadataReader reader = new SnowflakeTableContentMetadataReader();

        // The second argument is null; the quoter is filled in by the reader during the read and
        // then used by applyMetadata.
        var context = new MetadataReaderContextWithQuoterOutput<>(platformInstance, null);

        // The slow metadata read runs before the lock is taken, so the schema stays unlocked
        // during JDBC calls.
        SnowflakeSchemaTableMetadata metadata = reader.readSchemaTableContentMetadata(copiedSchema, context,
                DataProviderCreationOptions.EMPTY_PROVIDER_CREATION_OPTIONS);

        // The lock is held only while the result is applied and is released when the try block
        // ends.
        try (ModelEntityLocker locker = ModelEntityLocker.createAndLockIfEntityNotNull(schema, true)) {
            applyMetadata(metadata, context.getQuoter());
        }
    }

    @Override
    protected Object getKey() {
        // The live schema instance is the key identifying this refresher.
        return schema;
    }

    @Override
    protected String getKeyName() {
        // Gives a readable label, e.g. the "PUBLIC" schema.
        return String.format("the \"%s\" schema", schema.getUnquotedName());
    }

    private void applyMetadata(SnowflakeSchemaTableMetadata metadata, SqlQuoter quoter) {
        checkAborted();

        SnowflakeModelBuilder builder = new SnowflakeModelBuilder();
        boolean isApplied = false;

        try {
            // Category lists are refreshed before the entity loop, and their result starts the
            // applied flag.
            isApplied = loadLazyTableCategories(metadata, builder, quoter);

            for (SnowflakeEntityWithColumns entity : schema.getEntitiesWithColumns()) {
                checkAborted();

                if (entity.isLoaded()) {
                    // Entities that are already loaded keep their metadata and are skipped.
                    continue;
                }

                SnowflakeEntityWithColumnsMetadata entityMetadata = buildEntityWithColumnsMetadata(entity, metadata);

                // Set before the refresh call, so the finally block triggers an index refresh even
                // if that call throws.
                isApplied = true;

                builder.refreshEntityWithColumns(entityMetadata, notifier, quoter, RefreshMode.BACKGROUND_REFRESH);

                // Deleted entities get no update event.
                if (!entity.isDeleted()) {
                    // Item has been potentially updated at this point
                    // but notify of update is still needed
                    notifier.sendDbObjectsUpdatedEventWithNoRefresh(entity, null);
                }
            }
        } finally {
            if (isApplied) {
                notifier.triggerIndexRefresh();
            }
        }
    }

    /**
     * Builds one entity's metadata from the schema-wide maps keyed by entity name; an unknown name
     * yields empty columns and no keys, and, unlike the direct reader path, the entity is not
     * marked as not found.
     */
    public static SnowflakeEntityWithColumnsMetadata buildEntityWithColumnsMetadata(SnowflakeEntityWithColumns entity,
                                                                                   SnowflakeSchemaTableMetadata metadata) {
        var builder = SnowflakeEntityWithColumnsMetadataFactory.create(entity);

        List<JdbcBaseColumnInfo> columns = metadata.getColumnsByTable().getOrDefault(entity.getName(), List.of());
        builder.columns(columns);

        if (!columns.isEmpty()) {
            builder.primaryKeyColumns(
                            metadata.getPrimaryKeyColumnsByTable().getOrDefault(entity.getName(), List.of()))
                    .uniqueKeys(metadata.getUniqueKeysByTable().map(keysByTable ->
                            keysByTable.getOrDefault(entity.getName(), List.of())))
                    .foreignKeyColumnsByFk(metadata.getForeignKeyColumnsByTableAndFk().getOrDefault(entity.getName(), Map.of()));
        }

        return builder.build();
    }

    private boolean loadLazyTableCategories(SnowflakeSchemaTableMetadata metadata, SnowflakeModelBuilder builder,
                                            SqlQuoter quoter) {

        boolean isApplied = false;
        var updatedTableCategories = new ArrayList<EntityCategory>();

        // For the information schema the refreshed category is reported as SYSTEM_VIEWS, otherwise
        // as VIEWS.
        if (schema.getChildren().isForcedCount(EntityCategory.VIEWS, EntityCategory.SYSTEM_VIEWS)) {
            isApplied = true;
            builder.refreshViews(schema, metadata.getViews());
            updatedTableCategories.add(schema instanceof SnowflakeInformationSchema
                    ? EntityCategory.SYSTEM_VIEWS : EntityCategory.VIEWS);
        }

        // no table and external tables for information schema
        if (!(schema instanceof SnowflakeInformationSchema)) {

            if (schema.getChildren().isForcedCount(EntityCategory.TABLES)) {
                isApplied = true;
                builder.refreshTables(schema, metadata.getTables());
                updatedTableCategories.add(EntityCategory.TABLES);
            }

            if (schema.getChildren().isForcedCount(EntityCategory.EXTERNAL_TABLES)) {
                isApplied = true;
                builder.refreshExternalTables(schema, metadata.getExternalTables(), quoter);
                updatedTableCategories.add(EntityCategory.EXTERNAL_TABLES);
            }
        }

        if (!updatedTableCategories.isEmpty()) {
            // One event lists every refreshed category and is sent only when at least one was
            // refreshed.
            notifier.sendDbObjectsUpdatedEventWithNoRefresh(schema, updatedTableCategories);
        }

        return isApplied;
    }
}
