/*
 * Refreshes the content metadata of one schema's tables in the background. It reads columns,
 * primary keys, unique constraints, indexes and statistics for the whole schema in one pass. Then,
 * under an exclusive lock on the live schema, it builds metadata for each entity that is not yet
 * loaded and hands it to the model builder. Listeners are notified for each refreshed entity that
 * still exists, and one index refresh follows if any entity was processed. Subclasses fix the
 * generic types and can extend each entity's metadata through a hook.
 */
package com.quabevel.pro.ms.base.model.info.readers;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.api.lock.ModelEntityLocker;
import com.quabevel.amp.platformplugin.api.model.refresh.AbstractBackgroundRefresher;
import com.quabevel.amp.platformplugin.enums.RefreshMode;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.pro.ms.base.AbstractMsPlatformInstance;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformSchema;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.base.model.entities.builders.AbstractMsPlatformModelBuilder;
import com.quabevel.pro.ms.base.model.info.columns.MsPlatformColumnInfo;
import com.quabevel.pro.ms.base.model.info.constraints.MsPlatformPrimaryKeyInfo;
import com.quabevel.pro.ms.base.model.info.constraints.MsPlatformUniqueConstraintInfo;
import com.quabevel.pro.ms.base.model.info.indexes.MsPlatformIndexInfo;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformEntityWithColumnsMetadata;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformEntityWithColumnsMetadataFactory;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformSchemaTableContentMetadata;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.user.api.UserClientService;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class MsPlatformTableContentMetadataBackgroundRefresher
    <EntityWithColumnsMetadata extends MsPlatformEntityWithColumnsMetadata<ColumnInfo>,
        ColumnInfo extends MsPlatformColumnInfo, Schema extends AbstractMsPlatformSchema,
        SchemaTableContentMetadata extends MsPlatformSchemaTableContentMetadata<ColumnInfo>>
    extends AbstractBackgroundRefresher {

  private static final Logger log =
      LoggerFactory.getLogger(MsPlatformTableContentMetadataBackgroundRefresher.class);

  private final Schema schema;

  /**
   * A shallow clone is taken once, at construction, and only the read in load uses it. Locking and
   * applying always work on the original schema.
   */
  private final Schema copiedSchema;

  private final AbstractMsPlatformInstance platformInstance;

  private final MsPlatformTableContentMetadataReader<Schema, ColumnInfo,
      SchemaTableContentMetadata, EntityWithColumnsMetadata> reader;

  private final AbstractMsPlatformModelBuilder builder;

  private final MsPlatformEntityWithColumnsMetadataFactory<EntityWithColumnsMetadata> entityWithColumnsMetadataFactory;

  private final DbObjectUpdateNotifier notifier;

  public MsPlatformTableContentMetadataBackgroundRefresher(
      final Schema schema,
      final BackgroundRefresherManager manager,
      final ExecutorService backgroundRefreshExecutor,
      final AbstractMsPlatformInstance platformInstance,
      final MsPlatformTableContentMetadataReader<Schema, ColumnInfo,
          SchemaTableContentMetadata, EntityWithColumnsMetadata> reader,
      final AbstractMsPlatformModelBuilder builder,
      final MsPlatformEntityWithColumnsMetadataFactory<EntityWithColumnsMetadata> entityWithColumnsMetadataFactory,
      final DbObjectUpdateNotifier notifier, final UserClientService userService
  ) {
    // The base class is given this class's logger.
    super(manager, backgroundRefreshExecutor, log, userService);
    this.schema = schema;
    this.copiedSchema = (Schema) schema.shallowClone();
    this.platformInstance = platformInstance;
    this.reader = reader;
    this.builder = builder;
    this.entityWithColumnsMetadataFactory = entityWithColumnsMetadataFactory;
    this.notifier = notifier;
  }

  public void doStart() {
    start();
  }

  @Override
  protected void load() throws SQLException {
    // The read runs outside any lock. This refresher is passed to the reader alongside the copy.
    final SchemaTableContentMetadata metadata = reader.readSchemaTableContentMetadata(
        platformInstance, copiedSchema, this, DataProviderCreationOptions.EMPTY_PROVIDER_CREATION_OPTIONS
    );
    // Only applying the metadata holds the exclusive lock, and the lock is taken on the live
    // schema rather than the copy.
    ModelEntityLocker.executeWithExclusionLock(schema, true, () -> applyMetadata(metadata));
  }

  @Override
  protected Object getKey() {
    return schema;
  }

  @Override
  protected String getKeyName() {
    // For a schema whose unquoted name is dbo this yields: the "dbo" schema.
    return String.format("the \"%s\" schema", schema.getUnquotedName());
  }

  /**
   * Abort is checked before the loop and before each entity, and entities already loaded are
   * skipped. isApplied is set before building, so the finally block still triggers the index
   * refresh once if a later step throws. A refreshed entity that ends up deleted gets no update
   * event.
   */
  public void applyMetadata(final SchemaTableContentMetadata metadata) {
    checkAborted();
    boolean isApplied = false;
    try {
      for (final MsPlatformEntityWithColumns entity : schema.getEntitiesWithColumns()) {
        checkAborted();
        if (entity.isLoaded()) {
          continue;
        }
        isApplied = true;
        final EntityWithColumnsMetadata entityMetadata = buildEntityWithColumnsMetadata(entity, metadata);
        builder.refreshEntityWithColumns(entityMetadata, notifier, RefreshMode.BACKGROUND_REFRESH);

        if (!entity.isDeleted()) {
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
   * Hook for subclasses with an empty default. It runs last, after every standard field of the
   * entity metadata has been set.
   */
  protected void buildEntityWithColumnsMetadataEx(
      MsPlatformEntityWithColumns entity, EntityWithColumnsMetadata entityMetadata,
      SchemaTableContentMetadata schemaMetadata
  ) {
  }

  /**
   * Every lookup uses the entity id as its key. Columns default to an empty list. Primary key,
   * unique constraint and index data are set only when the schema metadata has an entry for the
   * table.
   */
  protected EntityWithColumnsMetadata buildEntityWithColumnsMetadata(
      final MsPlatformEntityWithColumns entity,
      final SchemaTableContentMetadata schemaMetadata
  ) {
    final String id = entity.getId();
    final EntityWithColumnsMetadata result = entityWithColumnsMetadataFactory.create(entity);
    result.setColumns(schemaMetadata.getColumnsByTableId().getOrDefault(id, List.of()));
    final MsPlatformPrimaryKeyInfo primaryKeyInfo = schemaMetadata.getPrimaryKeysByTableId().get(id);
    if (primaryKeyInfo != null) {
      result.setPrimaryKey(primaryKeyInfo);
      // The primary-key column map is keyed by the primary key's own id, not by the table id.
      result.setPkColumns(schemaMetadata.getPkColumnsByPkId().get(primaryKeyInfo.getId()));
    }
    final List<MsPlatformUniqueConstraintInfo> uniqueConstraints =
        schemaMetadata.getUniqueConstraintsByTableId().get(id);
    if (uniqueConstraints != null) {
      result.setUniqueConstraints(uniqueConstraints);
      result.setUniqueConstraintColumnsByConstraintId(
          schemaMetadata.getUniqueConstraintColumnsByTableIdAndConstraintId().get(id)
      );
    }
    final List<MsPlatformIndexInfo> indexes = schemaMetadata.getIndexesByTableId().get(id);
    if (indexes != null) {
      result.setIndexes(indexes);
      result.setIndexColumnsByIndexId(schemaMetadata.getIndexColumnsByTableIdAndIndexId().get(id));
    }
    // Set without a null check, so a table with no statistics receives null here.
    result.setStatColumnsByStatName(schemaMetadata.getStatColumnsByTableIdAndStatName().get(id));
    buildEntityWithColumnsMetadataEx(entity, result, schemaMetadata);
    return result;
  }
}
