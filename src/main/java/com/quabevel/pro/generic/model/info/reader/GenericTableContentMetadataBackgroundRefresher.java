/*
 * Reads column metadata for one container entity's tables in the background and fills in those not
 * yet loaded. The constructor clones the entity and starts the task, so load reads through the
 * copy and updates the live entity only under its lock. Each entity the model builder reports as
 * changed sends an update event, and reaching any unloaded entity triggers one index refresh at
 * the end.
 */
package com.quabevel.pro.generic.model.info.reader;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.api.lock.ModelEntityLocker;
import com.quabevel.amp.platformplugin.api.model.refresh.AbstractBackgroundRefresher;
import com.quabevel.amp.platformplugin.enums.RefreshMode;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.pro.generic.jdbc.GenericJdbcPlatformInstance;
import com.quabevel.pro.generic.model.entity.api.ContainerEntity;
import com.quabevel.pro.generic.model.entity.api.GenericEntityWithColumns;
import com.quabevel.pro.generic.model.entity.builder.GenericModelBuilder;
import com.quabevel.pro.generic.model.info.metadata.GenericEntityWithColumnsMetadata;
import com.quabevel.pro.generic.model.info.metadata.GenericSchemaTableContentMetadata;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.user.api.UserClientService;

import java.sql.SQLException;
import java.util.concurrent.ExecutorService;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class GenericTableContentMetadataBackgroundRefresher extends AbstractBackgroundRefresher {
  private static final String OPERATION = "Refreshing table metadata in background";
  private final ContainerEntity<?> entity;
  private final ContainerEntity<?> copiedEntity;
  private final GenericJdbcPlatformInstance platformInstance;
  private final DbObjectUpdateNotifier notifier;

  public GenericTableContentMetadataBackgroundRefresher(
      ContainerEntity<?> entity,
      BackgroundRefresherManager manager,
      ExecutorService backgroundRefreshExecutor,
      GenericJdbcPlatformInstance platformInstance,
      DbObjectUpdateNotifier notifier,
      UserClientService userService) {
    super(manager, backgroundRefreshExecutor, log, userService);
    this.entity = entity;
    // Cloned before start() so the background read works on a copy taken at construction time.
    this.copiedEntity = (ContainerEntity<?>) entity.shallowClone();
    this.platformInstance = platformInstance;
    this.notifier = notifier;
    // Starts the task from the constructor, so every field must be assigned above this call.
    start();
  }

  @Override
  protected void load() throws SQLException {
    GenericTableContentMetadataReader reader = new GenericTableContentMetadataReader();
    GenericSchemaTableContentMetadata metadata =
        reader.readTableContentMetadata(
            platformInstance,
            copiedEntity,
            this,
            DataProviderCreationOptions.EMPTY_PROVIDER_CREATION_OPTIONS);
    // The live entity, not the copy, is locked and updated; the read above runs without holding
    // the lock.
    try (ModelEntityLocker locker = ModelEntityLocker.createAndLockIfEntityNotNull(entity, true)) {
      applyMetadata(metadata);
    }
  }

  @Override
  protected Object getKey() {
    return entity;
  }

  @Override
  protected String getKeyName() {
    return String.format("the \"%s\" schema", entity.getUnquotedName());
  }

  @Override
  protected String getOperation() {
    return OPERATION;
  }

  private void applyMetadata(GenericSchemaTableContentMetadata metadata) {
    // Checked before and between entities so an abort stops applying partway; entities already
    // refreshed stay refreshed.
    checkAborted();
    GenericModelBuilder builder = new GenericModelBuilder();
    boolean isApplied = false;
    try {
      for (GenericEntityWithColumns entityWithColumns : entity.getEntitiesWithColumns()) {
        checkAborted();
        // Loaded entities keep their columns; only unloaded ones are filled from this read.
        if (entityWithColumns.isLoaded()) {
          continue;
        }
        // Set before refreshing, so a failure or abort partway through this entity still triggers
        // the index refresh below.
        isApplied = true;
        GenericEntityWithColumnsMetadata entityMetadata =
            buildEntityWithColumnsMetadata(entityWithColumns, metadata);
        // Only when the builder reports a change is an update event sent for this entity.
        if (builder.refreshEntityWithColumns(
            entityMetadata, notifier, RefreshMode.BACKGROUND_REFRESH)) {
          notifier.sendDbObjectsUpdatedEventWithNoRefresh(entityWithColumns, null);
        }
      }
    } finally {
      if (isApplied) {
        notifier.triggerIndexRefresh();
      }
    }
  }

  /**
   * Always marks the entity found and looks its columns up by name, so a failed read stays a
   * Failure for every entity.
   */
  public static GenericEntityWithColumnsMetadata buildEntityWithColumnsMetadata(
      GenericEntityWithColumns entity, GenericSchemaTableContentMetadata metadata) {
    return GenericEntityWithColumnsMetadata.builder()
        .entity(entity)
        .entityFound(true)
        .columns(metadata.getColumnsByTable().map(infos -> infos.get(entity.getName())))
        .build();
  }
}
