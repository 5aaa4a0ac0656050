/*
 * Turns metadata read for a schema, or for one table-like object, into Greenplum model entities.
 * buildEntitiesWithColumns creates the shallow lists of tables, views, materialized views and
 * external tables, or system tables and views, keyed by TableType. refreshEntityWithColumns fills
 * one entity: it clears it, deletes it if it no longer exists, and otherwise rebuilds columns,
 * constraints, indexes, partition count, external options and distribution before marking it
 * loaded and sending an update event. Columns must exist before the distribution step, which looks
 * them up by position. In the column, partition and option steps a failed Try becomes an error
 * property and the remaining steps still run.
 */
package com.quabevel.pro.greenplum.model.entities.builders;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.enums.RefreshMode;
import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.amp.platformplugin.model.info.base.BaseTableColumnInfo;
import com.quabevel.pro.greenplum.model.entities.GreenplumSchema;
import com.quabevel.pro.greenplum.model.entities.api.GreenplumEntityWithColumns;
import com.quabevel.pro.greenplum.model.entities.builders.constraint.GreenplumConstraintBuilder;
import com.quabevel.pro.greenplum.model.entities.index.GreenplumColumnExpression;
import com.quabevel.pro.greenplum.model.entities.index.GreenplumIndex;
import com.quabevel.pro.greenplum.model.entities.index.GreenplumIndexColumnSet;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumColumn;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumExternalTable;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumMaterializedView;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumSystemTable;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumSystemView;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumTable;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumView;
import com.quabevel.pro.greenplum.model.info.GreenplumDistributedByInfo;
import com.quabevel.pro.greenplum.model.info.GreenplumEntityWithColumnsInfo;
import com.quabevel.pro.greenplum.model.info.metadatas.GreenplumExternalTableMetadata;
import com.quabevel.pro.greenplum.model.info.metadatas.GreenplumTableContentMetadata;
import com.quabevel.pro.greenplum.model.info.readers.table.GreenplumDistributedByHolder;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.TableType;
import com.quabevel.pro.postgres.base.old.model.entity.builder.index.CreatePostgresPlatformIndexContext;
import com.quabevel.pro.postgres.base.old.model.entity.builder.index.PostgresPlatformIndexBuilder;
import com.quabevel.pro.postgres.base.old.model.info.index.PostgresPlatformIndexInfo;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;

public final class GreenplumEntityWithColumnsBuilder {

  private GreenplumEntityWithColumnsBuilder() {}

  /**
   * A missing TableType key yields an empty list, so that kind simply gets no entities. Only the
   * kinds matching the schema are read: a system schema ignores TABLE, VIEW and the rest, and a
   * user schema ignores SYSTEM_TABLE and SYSTEM_VIEW.
   */
  public static void buildEntitiesWithColumns(
      Try<Map<TableType, List<GreenplumEntityWithColumnsInfo>>> tryTablesByType, GreenplumSchema schema) {
    tryTablesByType
        .onSuccess(tablesByType -> {
          if (schema.isSystemSchema()) {
            buildSystemTables(schema, tablesByType.getOrDefault(TableType.SYSTEM_TABLE, List.of()));
            buildSystemViews(schema, tablesByType.getOrDefault(TableType.SYSTEM_VIEW, List.of()));
          } else {
            buildTables(schema, tablesByType.getOrDefault(TableType.TABLE, List.of()));
            buildViews(schema, tablesByType.getOrDefault(TableType.VIEW, List.of()));
            buildMaterializeViews(schema, tablesByType.getOrDefault(TableType.MATERIALIZED_VIEW, List.of()));
            buildExternalTables(schema, tablesByType.getOrDefault(TableType.EXTERNAL_TABLE, List.of()));
          }
        })
        .onFailure(t -> {
          // One read failure marks every category this schema would show. For a system schema that
          // includes the three system function categories as well as system tables and views.
          List<EntityCategory> categoryList = schema.isSystemSchema()
              ? List.of(EntityCategory.SYSTEM_TABLES, EntityCategory.SYSTEM_VIEWS,
                  EntityCategory.SYSTEM_SCALAR_FUNCTIONS, EntityCategory.SYSTEM_TABLE_FUNCTIONS,
                  EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS)
              : List.of(EntityCategory.TABLES, EntityCategory.VIEWS, EntityCategory.MATERIALIZED_VIEWS,
                  EntityCategory.EXTERNAL_TABLES);
          // addListErrorProperty returns a consumer, so here it is applied to the throwable
          // directly rather than passed to onFailure.
          categoryList.forEach(cat -> BaseModelBuilder.addListErrorProperty(schema, cat).accept(t));
        });
  }

  /**
   * Tables, materialized views and external tables also receive distribution properties from the
   * info. System tables and both kinds of view are built from the header alone.
   */
  private static void buildTables(GreenplumSchema schema, List<GreenplumEntityWithColumnsInfo> tables) {
    for (GreenplumEntityWithColumnsInfo info : tables) {
      // The new entity is not held here; passing the schema as parent is what links it into the
      // model.
      new GreenplumTable(info.getHeaderWithId(), info.getDistributionProperties(), schema);
    }
  }

  private static void buildSystemTables(GreenplumSchema schema, List<GreenplumEntityWithColumnsInfo> tables) {
    for (GreenplumEntityWithColumnsInfo tableInfo : tables) {
      new GreenplumSystemTable(tableInfo.getHeaderWithId(), schema);
    }
  }

  private static void buildViews(GreenplumSchema schema, List<GreenplumEntityWithColumnsInfo> views) {
    for (GreenplumEntityWithColumnsInfo viewInfo : views) {
      new GreenplumView(viewInfo.getHeaderWithId(), schema);
    }
  }

  private static void buildSystemViews(GreenplumSchema schema, List<GreenplumEntityWithColumnsInfo> views) {
    for (GreenplumEntityWithColumnsInfo tableInfo : views) {
      new GreenplumSystemView(tableInfo.getHeaderWithId(), schema);
    }
  }

  private static void buildMaterializeViews(GreenplumSchema schema, List<GreenplumEntityWithColumnsInfo> views) {
    for (GreenplumEntityWithColumnsInfo info : views) {
      new GreenplumMaterializedView(info.getHeaderWithId(), info.getDistributionProperties(), schema);
    }
  }

  /**
   * Unlike the other build methods, this one is package-private, so other classes in this package
   * can call it directly.
   */
  static void buildExternalTables(GreenplumSchema schema, List<GreenplumEntityWithColumnsInfo> tables) {
    for (GreenplumEntityWithColumnsInfo info : tables) {
      new GreenplumExternalTable(info.getHeaderWithId(), info.getDistributionProperties(), schema);
    }
  }

  public static void refreshEntityWithColumns(GreenplumTableContentMetadata metadata,
      DbObjectUpdateNotifier notifier, RefreshMode mode) {
    // The entity comes from the metadata itself, so the same object is cleared and refilled rather
    // than replaced.
    GreenplumEntityWithColumns entity = metadata.getEntity();

    // Clearing comes first so that both the delete path and the rebuild start from an empty
    // entity, with no children left from an earlier load.
    entity.clear();

    if (!metadata.isEntityFound()) {
      // Listeners are told before the entity is deleted. The flag is true only for
      // RefreshMode.DIRECT_REFRESH.
      notifier.sendDbObjectsDeletedEvent(entity, mode == RefreshMode.DIRECT_REFRESH);
      entity.delete();
      return;
    }

    // A null info keeps the entity's current header and distribution properties, while its
    // children are still rebuilt.
    if (metadata.getInfo() != null) {
      entity.refresh(metadata.getInfo().getHeader(), metadata.getInfo().getDistributionProperties());
    }

    // Columns go first because setDistributedBy below resolves distribution positions against the
    // columns created here.
    buildColumns(metadata);
    GreenplumConstraintBuilder.fillConstraints(entity, metadata.getConstraints());
    fillIndexes(metadata.getIndexes(), entity);
    setPartitionCount(metadata);
    setExternalTableOptions(metadata);

    setDistributedBy(entity, metadata.getDistributedByInfo());

    // Set even when some steps recorded errors, since those failures stay on the entity as error
    // properties.
    entity.setLoaded(true);
    notifier.sendDbObjectsUpdatedEvent(entity, null, mode == RefreshMode.DIRECT_REFRESH);
  }

  private static void setPartitionCount(GreenplumTableContentMetadata metadata) {
    // Only a GreenplumTable has a partition count. A null Try means no count was read, so nothing
    // is set or marked.
    if (metadata.getEntity() instanceof GreenplumTable table && metadata.getPartitionCount() !=
        null) {
      metadata.getPartitionCount()
          .onSuccess(table::setPartitionCount)
          .onFailure(BaseModelBuilder.addListErrorProperty(table, EntityCategory.TABLE_PARTITIONS));
    }
  }

  private static void setExternalTableOptions(GreenplumTableContentMetadata metadata) {
    // Only external-table metadata carries options. A failed read becomes a single error property
    // named "Options" on the table, not a list error.
    if (metadata instanceof GreenplumExternalTableMetadata externalTableMetadata &&
        externalTableMetadata.getOptions() != null) {

      externalTableMetadata.getOptions()
          .onSuccess(options -> externalTableMetadata.getTable().setOptions(options))
          .onFailure(BaseModelBuilder.addErrorProperty(externalTableMetadata.getTable(), "Options"));
    }
  }

  private static void buildColumns(GreenplumTableContentMetadata metadata) {
    GreenplumEntityWithColumns entity = metadata.getEntity();
    // Each column info passes through GreenplumColumnFactory, which picks the column class from
    // this entity's generator interfaces. The created columns are not collected here.
    metadata.getColumns()
        .onSuccess(infos -> {
          for (BaseTableColumnInfo columnInfo : infos) {
            GreenplumColumnFactory
                .createColumn(columnInfo.getHeader(), columnInfo.getPosition(), columnInfo.getDataType(),
                    columnInfo.isNullable(), columnInfo.getDefaultValue(), entity);
          }
        })
        .onFailure(BaseModelBuilder.addListErrorProperty(entity, EntityCategory.TABLE_COLUMNS));
  }

  private static void setDistributedBy(GreenplumEntityWithColumns entity, Try<GreenplumDistributedByInfo> tryInfo) {
    // Runs only for entities that hold a distribution, and only when a distribution result was
    // read at all.
    if (entity instanceof GreenplumDistributedByHolder holder && tryInfo != null) {
      // Columns and operators are derived from the same tryInfo. Because mapTry turns an exception
      // thrown by get() into a failure, unreadable operators fail on their own while the column
      // list can still succeed.
      holder.getDistributedBy()
          .setColumns(tryInfo.map(info -> {
            // A successful null info becomes a null column list. A failed tryInfo stays a failure
            // because map does not run.
            if (info == null) {
              return null;
            }

            // Each distribution position maps to the entity's column at that position. For
            // example, positions [2, 1] give the second column and then the first, and a position
            // with no column gives a null element.
            Map<Integer, GreenplumColumn> columnsByPosition = entity.getColumnsByPosition();
            return info.getColumns()
                .stream()
                .map(columnsByPosition::get)
                .toList();
          }), tryInfo.mapTry(info -> (info == null) ? null : info.getTryOperators().get()));
    }
  }

  private static void fillIndexes(Try<List<PostgresPlatformIndexInfo>> tryIndexes,
                                  GreenplumEntityWithColumns entity) {
    // Index building is delegated to the shared builder. The context supplies the entity, a
    // factory for column expressions, and a factory that wraps the index columns and their types
    // in a GreenplumIndexColumnSet for a GreenplumIndex owned by this entity.
    new PostgresPlatformIndexBuilder<GreenplumEntityWithColumns, GreenplumColumn>()
        .fillIndexes(tryIndexes,
            new CreatePostgresPlatformIndexContext<>(entity, GreenplumColumnExpression::new,
                (header, indexType, properties, columns, indexColumnTypes) -> new GreenplumIndex(
                    header, indexType, properties, new GreenplumIndexColumnSet(columns, indexColumnTypes), entity)
            )
        );
  }
}
