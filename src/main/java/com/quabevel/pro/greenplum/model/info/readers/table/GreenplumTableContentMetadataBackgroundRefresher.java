/*
 * Refreshes the content metadata of one Greenplum schema in the background. This includes columns,
 * indexes, partition counts, constraints, distribution and external table options. The read runs
 * against a shallow clone of the schema. Only the apply step takes the lock on the original
 * schema, and it rebuilds every entity that is not yet loaded. buildEntityWithColumnsMetadata
 * turns the schema-wide results into the metadata of one entity.
 */
package com.quabevel.pro.greenplum.model.info.readers.table;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.api.lock.ModelEntityLocker;
import com.quabevel.amp.platformplugin.api.model.refresh.AbstractBackgroundRefresher;
import com.quabevel.amp.platformplugin.enums.RefreshMode;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.pro.greenplum.GreenplumPlatformInstance;
import com.quabevel.pro.greenplum.model.entities.GreenplumSchema;
import com.quabevel.pro.greenplum.model.entities.api.GreenplumEntityWithColumns;
import com.quabevel.pro.greenplum.model.entities.builders.GreenplumModelBuilder;
import com.quabevel.pro.greenplum.model.info.metadatas.GreenplumEntityWithColumnsMetadataFactory;
import com.quabevel.pro.greenplum.model.info.metadatas.GreenplumExternalTableMetadata;
import com.quabevel.pro.greenplum.model.info.metadatas.GreenplumSchemaTableContentMetadata;
import com.quabevel.pro.greenplum.model.info.metadatas.GreenplumTableContentMetadata;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.user.api.UserClientService;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GreenplumTableContentMetadataBackgroundRefresher extends AbstractBackgroundRefresher {
  private static final Logger log = LoggerFactory.getLogger(GreenplumTableContentMetadataBackgroundRefresher.class);
  private final GreenplumSchema schema;
  /**
   * The read phase uses this clone, while locking and applying use the original schema.
   */
  private final GreenplumSchema copiedSchema;
  private final GreenplumPlatformInstance platformInstance;
  private final DbObjectUpdateNotifier notifier;
  private final GreenplumEntityContentMetadataReader tableContentMetadataReader;

  public GreenplumTableContentMetadataBackgroundRefresher(GreenplumSchema schema, BackgroundRefresherManager manager,
      ExecutorService backgroundRefreshExecutor, GreenplumPlatformInstance platformInstance,
      GreenplumEntityContentMetadataReader tableContentMetadataReader,
      DbObjectUpdateNotifier notifier, UserClientService userService) {
    super(manager, backgroundRefreshExecutor, log, userService);
    this.schema = schema;
    this.copiedSchema = schema.shallowClone();
    this.platformInstance = platformInstance;
    this.tableContentMetadataReader = tableContentMetadataReader;
    this.notifier = notifier;
    // Called last so that every field is already assigned when the base class's start logic runs.
    start();
  }

  @Override
  protected void load() throws SQLException {
    // The read runs before the lock is taken, so the schema is only locked while results are
    // applied.
    var metadata = tableContentMetadataReader.readSchemaTableContentMetadata(copiedSchema, platformInstance,
        this,
        DataProviderCreationOptions.EMPTY_PROVIDER_CREATION_OPTIONS);
    // The lock is released by try-with-resources even if applying fails.
    try (var locker = ModelEntityLocker.createAndLockIfEntityNotNull(schema, true)) {
      applyMetadata(metadata);
    }
  }

  @Override
  protected Object getKey() {
    return schema;
  }

  @Override
  protected String getKeyName() {
    // For a schema named sales this gives: the "sales" schema.
    return String.format("the \"%s\" schema", schema.getUnquotedName());
  }

  private void applyMetadata(GreenplumSchemaTableContentMetadata metadata) {
    checkAborted();
    GreenplumModelBuilder builder = new GreenplumModelBuilder();
    boolean isApplied = false;
    try {
      for (GreenplumEntityWithColumns entity : schema.getEntitiesWithColumns()) {
        checkAborted();
        // Entities that are already loaded are left as they are; only the others are rebuilt from
        // the schema-wide metadata.
        if (entity.isLoaded()) {
          continue;
        }
        // Set before the refresh call, so the finally block still triggers the index refresh when
        // a refresh throws halfway through the loop.
        isApplied = true;
        var entityMetadata = buildEntityWithColumnsMetadata(entity, metadata);
        builder.refreshEntityWithColumns(entityMetadata, notifier, RefreshMode.BACKGROUND_REFRESH);
      }
    } finally {
      if (isApplied) {
        notifier.triggerIndexRefresh();
      }
    }
  }

  /**
   * Tables are looked up by name. A missing entry gives an empty column, index or constraint
   * collection and a partition count of 0. The distribution lookup uses get, so a missing entry
   * gives null.
   */
  public static GreenplumTableContentMetadata buildEntityWithColumnsMetadata(GreenplumEntityWithColumns entity,
      GreenplumSchemaTableContentMetadata metadata) {
    var entityName = entity.getName();
    final var builder = GreenplumEntityWithColumnsMetadataFactory.createBuilder(entity)
        .columns(metadata.getColumnsByTable().map(
            infos -> infos.getOrDefault(entityName, List.of())))
        .indexes(metadata.getIndexesByTable().map(
            infos -> infos.getOrDefault(entity.getName(), List.of())))
        .partitionCount(metadata.getPartitionCountByTable().map(
            infos -> infos.getOrDefault(entity.getName(), 0L)))
        .constraints(metadata.getConstraintsByTableNameAndType().map(
            infos -> infos.getOrDefault(entity.getName(), Map.of())))
        .distributedByInfo(metadata.getDistributeByByTableName().map(infos -> infos.get(entity.getName())));
    appendExternalTableMetadata(entity, metadata, builder);
    return builder.build();
  }

  private static void appendExternalTableMetadata(
      GreenplumEntityWithColumns entity,
      GreenplumSchemaTableContentMetadata metadata,
      GreenplumTableContentMetadata.GreenplumTableContentMetadataBuilder builder) {
    // Only the builder made for an external table receives options, and those are looked up by
    // entity id instead of by name.
    if (builder instanceof GreenplumExternalTableMetadata.GreenplumExternalTableMetadataBuilder externalTableMetadataBuilder) {
      externalTableMetadataBuilder
          .options(metadata.getExternalTableOptionsByTable().map(infos -> infos.get(entity.getId())));
    }
  }

}
