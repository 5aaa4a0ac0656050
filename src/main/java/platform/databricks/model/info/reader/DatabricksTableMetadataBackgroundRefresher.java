/*
 * Refreshes the table metadata of one schema's tables in the background. The constructor starts
 * the refresher at once. load reads the whole schema's table content metadata in one pass, then
 * locks the schema and gives each entity that is not yet loaded its own slice of that result.
 * buildEntityWithColumnsMetadata does the slicing, merging per-table columns with constraint and
 * characteristic data. An index refresh follows whenever at least one entity was touched, even if
 * applying stops part way.
 */
package platform.databricks.model.info.reader;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.api.lock.ModelEntityLocker;
import com.quabevel.amp.platformplugin.api.model.refresh.AbstractBackgroundRefresher;
import com.quabevel.amp.platformplugin.enums.RefreshMode;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.user.api.UserClientService;

import io.vavr.control.Try;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import lombok.extern.slf4j.Slf4j;

import platform.databricks.DatabricksPlatformInstance;
import platform.databricks.model.entity.DatabricksSchema;
import platform.databricks.model.entity.api.DatabricksEntityWithColumns;
import platform.databricks.model.entity.builder.DatabricksModelBuilder;
import platform.databricks.model.info.metadata.DatabricksEntityWithColumnsMetadata;
import platform.databricks.model.info.metadata.DatabricksEntityWithColumnsMetadata.DatabricksEntityWithColumnsMetadataBuilder;
import platform.databricks.model.info.metadata.DatabricksSchemaTableMetadata;
import platform.databricks.model.info.metadata.DatabricksTableMetadata;

@Slf4j
public class DatabricksTableMetadataBackgroundRefresher extends AbstractBackgroundRefresher {
  /**
   * The schema whose tables are refreshed; it is also returned as this refresher's key.
   */
  private final DatabricksSchema schema;
  private final DatabricksPlatformInstance platformInstance;
  private final DbObjectUpdateNotifier notifier;

  public DatabricksTableMetadataBackgroundRefresher(DatabricksSchema schema, BackgroundRefresherManager manager,
      ExecutorService backgroundRefreshExecutor, DatabricksPlatformInstance platformInstance,
      DbObjectUpdateNotifier notifier, UserClientService userService) {
    super(manager, backgroundRefreshExecutor, log, userService);

    this.platformInstance = platformInstance;
    this.schema = schema;
    this.notifier = notifier;
    // Called only after every field is assigned, because getKey, getKeyName and load all read
    // these fields.
    start();
  }

  @Override
  protected Object getKey() {
    return schema;
  }

  @Override
  protected String getKeyName() {
    // For a schema named sales this yields: the "sales" schema.
    return "the \"%s\" schema".formatted(schema.getName());
  }

  @Override
  protected void load() throws SQLException {
    // The metadata query runs before the lock is taken, so the schema stays unlocked while
    // Databricks is queried.
    DatabricksEntityContentMetadataReader reader = new DatabricksEntityContentMetadataReader();
    DatabricksSchemaTableMetadata schemaTableContentMetadata =
        reader.readSchemaTableContentMetadata(platformInstance, schema, this,
            DataProviderCreationOptions.EMPTY_PROVIDER_CREATION_OPTIONS);

    // The lock covers only the apply step, and try-with-resources releases it even when
    // applyMetadata throws.
    try (var locker = ModelEntityLocker.createAndLockIfEntityNotNull(schema, true)) {
      applyMetadata(schemaTableContentMetadata);
    }
  }

  private void applyMetadata(DatabricksSchemaTableMetadata metadata) {
    // Checked before any work and again for each entity, so an abort is noticed between entities
    // and not only at the start.
    checkAborted();

    DatabricksModelBuilder builder = new DatabricksModelBuilder();

    boolean isApplied = false;

    try {
      for (DatabricksEntityWithColumns entity : schema.getEntitiesWithColumns()) {
        checkAborted();

        // Entities loaded earlier keep their current metadata, and the fetched metadata for them
        // is ignored.
        if (entity.isLoaded()) {
          // Skip the entity if it loaded before
          continue;
        }

        // Set before the entity is refreshed, so the finally block still triggers the index
        // refresh if this refresh throws.
        isApplied = true;

        DatabricksEntityWithColumnsMetadata entityMetadata = buildEntityWithColumnsMetadata(entity, metadata);
        builder.refreshEntityWithColumns(entityMetadata, notifier, RefreshMode.BACKGROUND_REFRESH);
      }
    } finally {
      // No index refresh when the schema has no entities or all of them were already loaded.
      if (isApplied) {
        notifier.triggerIndexRefresh();
      }
    }
  }

  /**
   * Public and static, so it can be used without a refresher instance; it only reads the two
   * arguments and returns a fresh metadata object.
   */
  public static DatabricksEntityWithColumnsMetadata buildEntityWithColumnsMetadata(DatabricksEntityWithColumns entity,
      DatabricksSchemaTableMetadata schemaTableMetadata) {
    Try<Map<DbObjectName, DatabricksTableMetadata>> tableMetadata = schemaTableMetadata.getTableMetadataByTable();

    DatabricksEntityWithColumnsMetadataBuilder builder = DatabricksEntityWithColumnsMetadata.createBuilder(entity);

    // map keeps a failed column read as a failure, and a table missing from the map gets an empty
    // list rather than null.
    builder.columns(schemaTableMetadata.getColumnsByTable()
        .map(m -> m.getOrDefault(entity.getDbObjectName(), List.of())));

    tableMetadata
        .onSuccess(schemaMetadata -> {
          DatabricksTableMetadata metadata = schemaMetadata.get(entity.getDbObjectName());
          // A table absent from a successful map gets columns only; every other builder field
          // stays unset.
          if (metadata == null) {
            return;
          }

          String informationErrorMessage = metadata.getInformationErrorMessage();
          // A non-blank error message replaces all table content; a blank or missing one counts as
          // no error.
          if (!CommonStringUtils.isBlank(informationErrorMessage)) {
            builder.informationErrorMessage(informationErrorMessage);
          } else {
            appendTableContent(metadata, builder);
          }
        })
        .onFailure(e -> {
          // A failed schema-wide read marks four parts as failed with the same exception, but
          // partition is left unset.
          builder.primaryKey(Try.failure(e));
          builder.foreignKeys(Try.failure(e));
          builder.checkConstraints(Try.failure(e));
          builder.characteristics(Try.failure(e));
        });

    return builder.build();
  }

  /**
   * Each value is already a Try and is passed through unchanged, so a part that failed to parse
   * stays failed for that table only.
   */
  private static void appendTableContent(DatabricksTableMetadata metadata,
      DatabricksEntityWithColumnsMetadataBuilder builder) {
    builder.primaryKey(metadata.getPrimaryKey());
    builder.foreignKeys(metadata.getForeignKeys());
    builder.checkConstraints(metadata.getCheckConstraint());
    builder.characteristics(metadata.getCharacteristics());
    builder.partition(metadata.getPartition());
  }
}
