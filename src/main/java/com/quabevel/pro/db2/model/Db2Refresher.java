/*
 * Refreshes the in-memory DB2 model and its tree views from the database. refreshModel tries, in
 * turn, a schema refresh, a table or view column refresh, and a partition refresh, and the first
 * of these that recognises the path does the work. refreshNode wraps this in an entity lock and
 * sends an update event when needed. indexPath and fillNotLoadedEntitiesWithColumns load column
 * metadata in bulk through the table metadata reader. They send an update event for each entity
 * that was not deleted.
 */
package com.quabevel.pro.db2.model;

import static com.quabevel.amp.platformplugin.enums.RefreshMode.BACKGROUND_REFRESH;
import static com.quabevel.amp.platformplugin.enums.RefreshMode.DIRECT_REFRESH;
import static com.quabevel.amp.platformplugin.model.RefreshUtils.throwRefreshIsNotSupportedForTheEntity;
import static com.quabevel.amp.platformplugin.util.ModelEntityUtils.findEntity;
import static com.quabevel.amp.platformplugin.util.ModelEntityUtils.getLastModelEntity;
import static com.quabevel.pro.common.utils.CommonStringUtils.isNullOrEmpty;
import static com.quabevel.pro.db2.model.entities.builder.Db2PartitionBuilder.fillPartitions;
import static com.quabevel.pro.db2.model.info.reader.Db2TableMetadataBackgroundRefresher.buildEntityWithColumnsMetadata;
import static com.quabevel.pro.db2.sql.Db2UserInputSqlQuoter.DB2_INPUT_SQL_QUOTER;
import static com.quabevel.pro.platform.commonapi.dbtree.treeview.CommonTreeViewUtils.getPath;
import static com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions.USE_CACHED_CONNECTIONS;
import static java.util.stream.Collectors.groupingBy;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.api.lock.ModelEntityLocker;
import com.quabevel.amp.platformplugin.model.RefreshContext;
import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.amp.platformplugin.util.PathUtils;
import com.quabevel.pro.db2.Db2PlatformInstance;
import com.quabevel.pro.db2.model.entities.Db2Schema;
import com.quabevel.pro.db2.model.entities.Db2Server;
import com.quabevel.pro.db2.model.entities.Db2Table;
import com.quabevel.pro.db2.model.entities.api.Db2EntityWithColumns;
import com.quabevel.pro.db2.model.entities.builder.Db2ModelBuilder;
import com.quabevel.pro.db2.model.info.metadata.Db2EntityWithColumnsMetadata;
import com.quabevel.pro.db2.model.info.metadata.Db2SchemaMetadata;
import com.quabevel.pro.db2.model.info.metadata.Db2SchemaTableMetadata;
import com.quabevel.pro.db2.model.info.reader.Db2MetadataReader;
import com.quabevel.pro.db2.model.info.reader.Db2TableMetadataBackgroundRefresher;
import com.quabevel.pro.db2.model.info.reader.Db2TableMetadataReader;
import com.quabevel.pro.db2.model.view.Db2ViewBuilder;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityView;
import com.quabevel.pro.platform.commonapi.indexing.EntityToIndex;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.tree.TreeNodeView;
import com.quabevel.pro.platform.commonapi.tree.TreeView;
import com.quabevel.pro.user.api.UserClientService;

import java.beans.ConstructorProperties;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ExecutorService;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

@Slf4j
@AllArgsConstructor(onConstructor_ =
    @ConstructorProperties(
        {"platformInstance", "metadataReader", "tableMetadataReader",
         "modelBuilder", "viewBuilder", "notifier", "userService"})
)
public class Db2Refresher {

  // All collaborators are final and supplied through the constructor; the instance itself holds no
  // mutable state.
  private final Db2PlatformInstance platformInstance;
  private final Db2MetadataReader metadataReader;
  private final Db2TableMetadataReader tableMetadataReader;
  private final Db2ModelBuilder modelBuilder;
  private final Db2ViewBuilder viewBuilder;
  private final DbObjectUpdateNotifier notifier;
  private final UserClientService userService;

  public TreeNodeView<TreeEntityView, Long> refreshNode(
      TreeView<Object, Long> tree,
      long id,
      BackgroundRefresherManager refresherManager,
      boolean forceRefresh,
      DbTreeType dbTreeType,
      ExecutorService backgroundRefreshExecutor
  ) throws SQLException {

    TreeNodeView<Object, Long> nodeView = tree.getExistingNodeView(id);
    // The path runs from the root down to the node, with the server entry added if the tree path
    // lacks it. Its last model entity is the one that gets locked and reported.
    List<Object> path = PathUtils.ensureServerIncluded(getPath(nodeView), tree);

    ModelEntity entity = getLastModelEntity(path);
    try (ModelEntityLocker locker = ModelEntityLocker.createAndLockIfEntityNotNull(entity, true)) {

      // The node view is read again once the lock is held, so the view rebuilt below is the one
      // current under the lock.
      nodeView = tree.getExistingNodeView(id);
      RefreshContext context =
          new RefreshContext(path, refresherManager, forceRefresh, backgroundRefreshExecutor);
      // The update event is sent only when the refresh step left the notification flag set;
      // skipped or unchanged refreshes clear it.
      if (refreshModel(context)) {
        notifier.sendDbObjectsUpdatedEventWithRefresh(
            entity,
            context.getRefreshedCategories()
        );
      }
      return viewBuilder.refreshNode(nodeView, dbTreeType);
    }
  }

  public Collection<Object> fillNotLoadedEntitiesWithColumns(Collection<Object> entities)
      throws SQLException {

    // A null or empty input is returned as it is, with no database read.
    if ((entities == null) || entities.isEmpty()) {
      return entities;
    }

    // Only entities with columns that are not yet loaded are collected, so that they can be read
    // in one batch.
    List<Db2EntityWithColumns> emptyEntitiesWithColumns =
        entities.stream()
            .filter(Db2EntityWithColumns.class::isInstance)
            .map(Db2EntityWithColumns.class::cast)
            .filter(e -> !e.isLoaded())
            .toList();
    refreshNotLoadedEntitiesWithColumns(emptyEntitiesWithColumns);

    // Returns a new list that drops any entity with columns now marked deleted. Every other object
    // is kept in order. For example, [schema S, loaded T1, unloaded V1 missing in DB2] becomes [S,
    // T1].
    return entities.stream()
        .filter(e -> !(e instanceof Db2EntityWithColumns) || !((Db2EntityWithColumns) e).isDeleted())
        .toList();
  }

  public boolean refreshModel(RefreshContext context) throws SQLException {

    // The checks short-circuit. A false result means "not my kind of path", so the next refresher
    // is tried, and when none matches, the unsupported-entity helper is used.
    if (!refreshSchema(context)
        && !refreshEntityWithColumns(context)
        && !refreshTablePartitions(context)) {

      return throwRefreshIsNotSupportedForTheEntity(context.getPath());
    }
    return context.isNotificationNeeded();
  }

  public void indexPath(List<EntityToIndex> path, Db2Server server) throws SQLException {
    // The schema is matched by the name of the first path element, after normalising both sides,
    // so the path must not be empty.
    Optional<Db2Schema> optionalSchemaToIndex =
        findEntity(
            server,
            EntityCategory.SCHEMAS,
            path.get(0).entity().getName(),
            Db2Refresher::normalizeDb2IdentifierToCompare);
    if (optionalSchemaToIndex.isEmpty()) {
      return;
    }

    Db2Schema schemaToIndex = optionalSchemaToIndex.get();

    // Indexing stops silently if the schema refresh did not apply or left the schema deleted.
    if (!refreshSchema(RefreshContext.forIndexing(schemaToIndex))
        || schemaToIndex.isDeleted()) {
      return;
    }
    notifier.sendDbObjectsUpdatedEventWithNoRefresh(schemaToIndex, null);

    // All table metadata for the schema is read in one call, then split per entity below instead
    // of querying each table.
    Db2SchemaTableMetadata metadata = tableMetadataReader.readSchemaTableMetadata(
        platformInstance,
        schemaToIndex,
        null,
        USE_CACHED_CONNECTIONS);

    // A separate builder is used here, and entities are refreshed in background mode. Deleted
    // entities get no event.
    Db2ModelBuilder builder = new Db2ModelBuilder();
    for (Db2EntityWithColumns entity : schemaToIndex.getEntitiesWithColumns()) {
      Db2EntityWithColumnsMetadata entityMetadata =
          buildEntityWithColumnsMetadata(
              entity,
              metadata);
      builder.refreshEntityWithColumns(
          entityMetadata,
          notifier,
          BACKGROUND_REFRESH);
      if (!entity.isDeleted()) {
        notifier.sendDbObjectsUpdatedEventWithNoRefresh(entity, null);
      }
    }
  }

  private boolean refreshSchema(RefreshContext context) throws SQLException {

    Db2SchemaMetadata metadata = metadataReader.readSchemaMetadata(
        platformInstance,
        context.getPath(),
        context.getMode());
    // A null result means the path does not lead to a schema, so refreshModel goes on to the next
    // kind.
    if (metadata == null) {
      return false;
    }
    if (!context.isIndexing()) {
      // Pending background refreshes for this schema are aborted before it is rebuilt, unless this
      // is an indexing pass.
      context.getRefresherManager().abort(List.of(metadata.getSchema()));
    }
    modelBuilder.refreshSchema(metadata, notifier);
    if (!context.isIndexing() && metadata.isSchemaFound()) {
      // A background table metadata refresher is created only for a normal refresh of a schema
      // that still exists.
      new Db2TableMetadataBackgroundRefresher(
          metadata.getSchema(),
          context.getRefresherManager(),
          context.getBackgroundRefreshExecutor(),
          platformInstance,
          notifier,
          userService);
    }
    return true;
  }

  private boolean refreshEntityWithColumns(RefreshContext context) throws SQLException {

    Db2EntityWithColumns entity =
        (Db2EntityWithColumns) PathUtils.getPathEntity(context.getPath(), Db2EntityWithColumns.class);
    if (entity == null) {
      return false;
    }
    // An already loaded entity is left alone unless a refresh is forced. It still counts as
    // handled, but no notification is sent.
    if (!context.isForceRefresh() && entity.isLoaded()) {
      context.setNotificationNeeded(false);
      return true;
    }
    Db2EntityWithColumnsMetadata metadata =
        tableMetadataReader.readEntityWithColumnsMetadata(platformInstance, entity);
    modelBuilder.refreshEntityWithColumns(metadata, notifier, DIRECT_REFRESH);
    return true;
  }

  private boolean refreshTablePartitions(RefreshContext context) throws SQLException {

    Db2Table entity = (Db2Table) PathUtils.getPathEntityAboveCategory(context.getPath(),
        Db2Table.class, EntityCategory.TABLE_PARTITIONS);
    if (entity == null) {
      return false;
    }
    // Partitions are only reloaded on a forced refresh. Otherwise the path counts as handled and
    // nothing is sent.
    if (!context.isForceRefresh()) {
      context.setNotificationNeeded(false);
      return true;
    }
    // The category is recorded so that the update event sent by refreshNode names the partitions.
    // The old partitions are cleared before the list is filled again.
    context.setRefreshedCategories(EntityCategory.TABLE_PARTITIONS);
    entity.clear(EntityCategory.TABLE_PARTITIONS);
    fillPartitions(
        tableMetadataReader.readTablePartitionsMetadata(platformInstance, entity)
    );
    return true;
  }

  private void refreshNotLoadedEntitiesWithColumns(
      List<Db2EntityWithColumns> entities
  ) throws SQLException {

    List<Db2EntityWithColumnsMetadata> metadata =
        tableMetadataReader.readEntityWithColumnsMetadata(
            platformInstance,
            entities);
    // The metadata is grouped by schema so that each schema is locked once while all of its
    // entities are updated.
    Map<Db2Schema, List<Db2EntityWithColumnsMetadata>> metadataBySchema =
        metadata.stream().collect(groupingBy(m -> m.getEntity().getSchema()));
    try {
      for (Map.Entry<Db2Schema, List<Db2EntityWithColumnsMetadata>> entry
          : metadataBySchema.entrySet()) {

        try (ModelEntityLocker locker =
                 ModelEntityLocker.createAndLockIfEntityNotNull(entry.getKey(), false)) {
          for (Db2EntityWithColumnsMetadata entityMetadata : entry.getValue()) {
            modelBuilder.refreshEntityWithColumns(entityMetadata, notifier, DIRECT_REFRESH);
            if (!entityMetadata.getEntity().isDeleted()) {
              notifier.sendDbObjectsUpdatedEventWithNoRefresh(entityMetadata.getEntity(), null);
            }
          }
        }
      }
    } finally {
      // The index refresh runs even when an update throws, so any entities already changed still
      // get indexed.
      notifier.triggerIndexRefresh();
    }
  }

  public static String normalizeDb2IdentifierToCompare(String name) {
    // Null or empty names normalise to the empty string.
    if (isNullOrEmpty(name)) {
      return "";
    }
    String unquotedSchema = DB2_INPUT_SQL_QUOTER.unquoteIdentifierIfQuoted(name);
    boolean isQuoted =
        DB2_INPUT_SQL_QUOTER.isIdentifierNeedsQuoting(unquotedSchema);
    // A name that still needs quoting after unquoting keeps its case. Any other name is
    // upper-cased with a fixed locale, so if sales needs no quoting it compares equal to SALES.
    return isQuoted ? unquotedSchema : unquotedSchema.toUpperCase(Locale.ENGLISH);
  }
}
