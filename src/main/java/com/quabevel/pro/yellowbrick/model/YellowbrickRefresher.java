/*
 * Keeps the in-memory model of a Yellowbrick server up to date by reading catalog metadata and
 * applying it through the model builder and notifier. refreshModel is the central dispatcher: it
 * tries the database, schema, entity-with-columns, data-type and operator refreshers in that
 * order, and the first one that recognizes the context path handles it. refreshNode calls it under
 * a lock for a tree node, indexPath walks a database-then-schema path for indexing, and
 * fillNotLoadedEntities batch-loads content. Database and schema refreshes also construct
 * background refreshers for table metadata.
 */
package com.quabevel.pro.yellowbrick.model;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.api.lock.ModelEntityLocker;
import com.quabevel.amp.platformplugin.enums.RefreshMode;
import com.quabevel.amp.platformplugin.model.RefreshContext;
import com.quabevel.amp.platformplugin.model.RefreshUtils;
import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.amp.platformplugin.util.PathUtils;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.Messages;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityView;
import com.quabevel.pro.platform.commonapi.dbtree.treeview.CommonTreeViewUtils;
import com.quabevel.pro.platform.commonapi.indexing.EntityToIndex;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.platform.commonapi.tree.TreeNodeView;
import com.quabevel.pro.platform.commonapi.tree.TreeView;
import com.quabevel.pro.postgres.base.old.model.entity.operator.AbstractPostgresPlatformOperator;
import com.quabevel.pro.postgres.base.old.model.entity.operator.PostgresPlatformOperatorUtils;
import com.quabevel.pro.postgres.base.old.model.info.metadata.AbstractPostgresPlatformEntityContentMetadata;
import com.quabevel.pro.postgres.base.old.model.info.metadata.PostgresPlatformOperatorContentMetadata;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.yellowbrick.YellowbrickPlatformInstance;
import com.quabevel.pro.yellowbrick.jdbc.YellowbrickJdbcConnectionInfo;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickDatabase;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickSchema;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickServer;
import com.quabevel.pro.yellowbrick.model.entity.api.YellowbrickEntityWithColumns;
import com.quabevel.pro.yellowbrick.model.entity.api.YellowbrickEntityWithSchema;
import com.quabevel.pro.yellowbrick.model.entity.builder.YellowbrickModelBuilder;
import com.quabevel.pro.yellowbrick.model.info.metadata.YellowbrickDatabaseMetadata;
import com.quabevel.pro.yellowbrick.model.info.metadata.YellowbrickSchemaMetadata;
import com.quabevel.pro.yellowbrick.model.info.metadata.YellowbrickSchemaTableContentMetadata;
import com.quabevel.pro.yellowbrick.model.info.metadata.YellowbrickTableContentMetadata;
import com.quabevel.pro.yellowbrick.model.info.reader.YellowbrickEntityContentMetadataReader;
import com.quabevel.pro.yellowbrick.model.info.reader.YellowbrickMetadataReader;
import com.quabevel.pro.yellowbrick.model.info.reader.YellowbrickTableMetadataBackgroundRefresher;
import com.quabevel.pro.yellowbrick.model.view.YellowbrickViewBuilder;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class YellowbrickRefresher {
  private final YellowbrickPlatformInstance platformInstance;
  private final YellowbrickMetadataReader metadataReader;
  private final YellowbrickEntityContentMetadataReader tableContentMetadataReader;
  private final YellowbrickModelBuilder modelBuilder;
  private final YellowbrickViewBuilder viewBuilder;
  private final DbObjectUpdateNotifier notifier;
  private final YellowbrickDataTypeRefresher dataTypeRefresher;
  private final YellowbrickOperatorRefresher operatorRefresher;

  /**
   * Used only when constructing background table-metadata refreshers.
   */
  private final UserClientService userService;

  public YellowbrickRefresher(
      YellowbrickPlatformInstance platformInstance,
      YellowbrickMetadataReader metadataReader,
      YellowbrickEntityContentMetadataReader tableContentMetadataReader,
      YellowbrickModelBuilder modelBuilder,
      YellowbrickViewBuilder viewBuilder,
      DbObjectUpdateNotifier notifier,
      UserClientService userService) {
    this.platformInstance = platformInstance;
    this.metadataReader = metadataReader;
    this.tableContentMetadataReader = tableContentMetadataReader;
    this.modelBuilder = modelBuilder;
    this.viewBuilder = viewBuilder;
    this.notifier = notifier;
    // The data-type and operator refreshers are not injected; they are built here from the same
    // instance, reader and notifier, so they share state with this class.
    dataTypeRefresher = new YellowbrickDataTypeRefresher(platformInstance, metadataReader, notifier);
    operatorRefresher = new YellowbrickOperatorRefresher(platformInstance, metadataReader, notifier);
    this.userService = userService;
  }

  /**
   * Resolves the node's path, ensuring the server is its first element, and locks the last model
   * entity on that path while refreshing. The tree node view is rebuilt afterwards for the given
   * tree type.
   */
  public TreeNodeView<TreeEntityView, Long> refreshNode(
      final TreeView<Object, Long> tree,
      long nodeId,
      final BackgroundRefresherManager refresherManager,
      boolean forceRefresh,
      final DbTreeType dbTreeType,
      ExecutorService backgroundRefreshExecutor)
      throws SQLException {
    TreeNodeView<Object, Long> nodeView = tree.getExistingNodeView(nodeId);
    List<Object> path = PathUtils.ensureServerIncluded(CommonTreeViewUtils.getPath(nodeView), tree);
    ModelEntity entity = ModelEntityUtils.getLastModelEntity(path);
    try (ModelEntityLocker locker =
        ModelEntityLocker.createAndLockIfEntityNotNull(entity, true)) {
      // The node view is fetched again once the lock is held, so the view built below reflects the
      // node as it exists after locking.
      nodeView = tree.getExistingNodeView(nodeId);
      RefreshContext context =
          new RefreshContext(path, refresherManager, forceRefresh, backgroundRefreshExecutor);
      if (refreshModel(context)) {
        // refreshModel returns the context's notification flag. refreshEntityWithColumns clears
        // that flag, so no event is sent here for tables and similar entities.
        notifier.sendDbObjectsUpdatedEventWithRefresh(entity, null);
      }

      return viewBuilder.refreshNode(nodeView, dbTreeType);
    }
  }

  /**
   * Null or empty input is returned as is. Otherwise, unloaded model entities of the kinds
   * accepted by toBeLoadedOnGeneratingScripts are loaded in one batch. The method returns a new
   * list that drops deleted model entities and keeps every non-model object.
   */
  public Collection<Object> fillNotLoadedEntities(Collection<Object> entities)
      throws SQLException {
    if (entities == null || entities.isEmpty()) {
      return entities;
    }

    List<ModelEntity> notLoadedEntities =
        entities.stream()
            .filter(ModelEntity.class::isInstance)
            .map(ModelEntity.class::cast)
            .filter(e -> !e.isLoaded())
            .filter(YellowbrickRefresher::toBeLoadedOnGeneratingScripts)
            .toList();

    loadNotLoadedEntities(notLoadedEntities);

    // Deletion is checked after loading, so an entity marked deleted during the load is excluded.
    return entities.stream()
        .filter(e -> !(e instanceof ModelEntity) || !((ModelEntity) e).isDeleted())
        .toList();
  }

  /**
   * Each step returns false when the path is not of its kind, and || stops at the first step that
   * returns true. For example, a schema path fails refreshDatabase and is handled by
   * refreshSchema, so the later refreshers never run.
   */
  public boolean refreshModel(RefreshContext context) throws SQLException {
    if (refreshDatabase(context)
        || refreshSchema(context)
        || refreshEntityWithColumns(context)
        || dataTypeRefresher.refresh(context)
        || operatorRefresher.refresh(context)) {
      return context.isNotificationNeeded();
    }

    // Reached only when none of the five refreshers handled the path.
    return RefreshUtils.throwRefreshIsNotSupportedForTheEntity(context.getPath());
  }

  /**
   * Element 0 of the path names a database and element 1 names a schema; later elements are not
   * read. Names are matched through the identifier normalizer. The method returns without error if
   * a name is not found, if the refresh reports it did not handle the entity, or if the entity is
   * deleted after refreshing.
   */
  public void indexPath(List<EntityToIndex> path, YellowbrickServer server) throws SQLException {
    Optional<YellowbrickDatabase> optionalDatabaseToIndex =
        ModelEntityUtils.findEntity(
            server,
            EntityCategory.DATABASES,
            path.get(0).entity().getName(),
            name -> YellowbrickJdbcConnectionInfo.normalizePostgresIdentifierToCompare(name, "postgres"));
    if (optionalDatabaseToIndex.isEmpty()) {
      return;
    }
    YellowbrickDatabase databaseToIndex = optionalDatabaseToIndex.get();
    // An indexing context makes refreshDatabase run without the abort and background-refresher
    // steps that refreshSchema skips for indexing.
    if (!refreshDatabase(RefreshContext.forIndexing(databaseToIndex)) || databaseToIndex.isDeleted()
        ) {
      return;
    }
    // The database event is sent only when its path entry is flagged for indexing. The schema
    // event below is sent whenever the schema refresh succeeds.
    if (path.get(0).toIndex()) {
      notifier.sendDbObjectsUpdatedEventWithNoRefresh(databaseToIndex, null);
    }

    // A one-element path stops after the database.
    if (path.size() == 1) {
      return;
    }
    Optional<YellowbrickSchema> optionalSchemaToIndex =
        ModelEntityUtils.findEntity(
            databaseToIndex,
            EntityCategory.SCHEMAS,
            path.get(1).entity().getName(),
            name -> YellowbrickJdbcConnectionInfo.normalizePostgresIdentifierToCompare(name, "public"));
    if (optionalSchemaToIndex.isEmpty()) {
      return;
    }
    YellowbrickSchema schemaToIndex = optionalSchemaToIndex.get();
    if (!refreshSchema(RefreshContext.forIndexing(schemaToIndex)) || schemaToIndex.isDeleted()) {
      return;
    }

    notifier.sendDbObjectsUpdatedEventWithNoRefresh(schemaToIndex, null);
    // Table content for the whole schema is read once using cached connections. It is then split
    // per entity and applied in background-refresh mode with a separately created builder rather
    // than the modelBuilder field.
    YellowbrickSchemaTableContentMetadata metadata =
        tableContentMetadataReader.readSchemaTableContentMetadata(
            platformInstance, schemaToIndex, null, DataProviderCreationOptions.USE_CACHED_CONNECTIONS);
    YellowbrickModelBuilder builder = new YellowbrickModelBuilder();
    for (YellowbrickEntityWithColumns entity : schemaToIndex.getEntitiesWithColumns()) {
      YellowbrickTableContentMetadata entityMetadata =
          YellowbrickTableMetadataBackgroundRefresher.buildEntityWithColumnsMetadata(
              entity, metadata);
      builder.refreshEntityWithColumns(entityMetadata, notifier, RefreshMode.BACKGROUND_REFRESH);
    }
  }

  /**
   * A null result means the path does not lead to a database, and false lets refreshModel try the
   * next refresher. When the metadata carries selected-schema metadata, a background table
   * refresher is constructed once that result succeeds. Nothing is constructed if the schema
   * metadata or its schema info is null.
   */
  private boolean refreshDatabase(RefreshContext context) throws SQLException {
    YellowbrickDatabaseMetadata metadata =
        metadataReader.readDatabaseMetadata(
            platformInstance,
            context.getPath(),
            context.getRefresherManager(),
            context.getMode());
    if (metadata != null) {
      modelBuilder.refreshDatabase(metadata, notifier);
      if (metadata.getSelectedSchemaMetadata() != null) {
        metadata
            .getSelectedSchemaMetadata()
            .onSuccess(
                schemaMetadata -> {
                  if (schemaMetadata == null
                      || schemaMetadata.getSchemaInfo() == null
                     ) {
                    return;
                  }
                  // The new object is not stored, so any effect comes from its construction.
                  new YellowbrickTableMetadataBackgroundRefresher(
                      schemaMetadata.getSchema(),
                      context.getRefresherManager(),
                      context.getBackgroundRefreshExecutor(),
                      platformInstance,
                      tableContentMetadataReader,
                      notifier,
                      userService);
                });
      }
      return true;
    }
    return false;
  }

  /**
   * Returns false for a non-schema path. Outside indexing, pending background refreshes for the
   * schema are aborted before the schema is rebuilt. A new background refresher is then
   * constructed when schema info is present. Indexing skips both steps and only rebuilds the
   * schema.
   */
  private boolean refreshSchema(RefreshContext context) throws SQLException {
    YellowbrickSchemaMetadata metadata =
        metadataReader.readSchemaMetadataWithExceptions(platformInstance, context.getPath());
    if (metadata != null) {
      if (!context.isIndexing()) {
        context.getRefresherManager().abort(List.of(metadata.getSchema()));
      }
      modelBuilder.refreshSchema(metadata, notifier);
      if (!context.isIndexing() && metadata.getSchemaInfo() != null) {
        new YellowbrickTableMetadataBackgroundRefresher(
            metadata.getSchema(),
            context.getRefresherManager(),
            context.getBackgroundRefreshExecutor(),
            platformInstance,
            tableContentMetadataReader,
            notifier,
            userService);
      }
      return true;
    }
    return false;
  }

  /**
   * Content for all the entities is read in one call and grouped by the entity to lock. Entities
   * that have a schema are grouped under that schema; any other entity is grouped under its server
   * ancestor. Each group is then applied while its key is locked, so each schema or server is
   * locked once rather than once per entity.
   */
  private void loadNotLoadedEntities(List<ModelEntity> entities) throws SQLException {
    List<AbstractPostgresPlatformEntityContentMetadata> metadata =
        tableContentMetadataReader.readEntityContentMetadata(platformInstance, entities);

    Map<ModelEntity, List<AbstractPostgresPlatformEntityContentMetadata>> metadataByParentToLock =
        metadata.stream()
            .collect(
                Collectors.groupingBy(
                    m ->
                        m.getEntity() instanceof YellowbrickEntityWithSchema
                            ? ((YellowbrickEntityWithSchema) m.getEntity()).getSchema()
                            : ModelEntityUtils.getExistingParentByCategory(
                                m.getEntity(), EntityCategory.SERVERS)));

    for (Map.Entry<ModelEntity, List<AbstractPostgresPlatformEntityContentMetadata>> entry :
        metadataByParentToLock.entrySet()) {
      try (ModelEntityLocker locker =
          ModelEntityLocker.createAndLockIfEntityNotNull(entry.getKey(), false)) {
        for (AbstractPostgresPlatformEntityContentMetadata entityMetadata : entry.getValue()) {
          refreshEntityContent(entityMetadata);
        }
      }
    }
  }

  /**
   * Dispatches on the metadata type. Table-like content goes to the model builder in
   * direct-refresh mode, and operator content sets the operator's functions. Any other type throws
   * a runtime exception, so readEntityContentMetadata must return only these two kinds.
   */
  private void refreshEntityContent(AbstractPostgresPlatformEntityContentMetadata entityMetadata) {
    if (entityMetadata instanceof YellowbrickTableContentMetadata) {
      modelBuilder.refreshEntityWithColumns(
          (YellowbrickTableContentMetadata) entityMetadata, notifier, RefreshMode.DIRECT_REFRESH);
    } else if (entityMetadata instanceof PostgresPlatformOperatorContentMetadata operatorMetadata
        ) {
      PostgresPlatformOperatorUtils.setOperatorFunctions(
          operatorMetadata.getEntity(), operatorMetadata.getFunctions(), notifier);
    } else {
      throw new QuabevelRuntimeException(
          Messages.getUnknownEntityToLoadContentMessage(entityMetadata.getEntity()));
    }
  }

  /**
   * Returns false when the path holds no entity with columns. An already loaded entity skips the
   * metadata read unless the refresh is forced. Both branches clear the notification flag.
   */
  private boolean refreshEntityWithColumns(RefreshContext context) throws SQLException {
    YellowbrickEntityWithColumns entity =
        (YellowbrickEntityWithColumns) PathUtils.getPathEntity(context.getPath(), YellowbrickEntityWithColumns.class);
    if (entity == null) {
      return false;
    }
    if (!context.isForceRefresh() && entity.isLoaded()) {
      context.setNotificationNeeded(false);
      return true;
    }

    YellowbrickTableContentMetadata metadata =
        tableContentMetadataReader.readEntityWithColumnsMetadata(platformInstance, entity);
    modelBuilder.refreshEntityWithColumns(metadata, notifier, RefreshMode.DIRECT_REFRESH);
    context.setNotificationNeeded(false);

    return true;
  }

  /**
   * Filter for fillNotLoadedEntities. Only these two kinds ever reach loadNotLoadedEntities, which
   * matches the two cases refreshEntityContent can handle.
   */
  private static boolean toBeLoadedOnGeneratingScripts(ModelEntity entity) {
    return entity instanceof YellowbrickEntityWithColumns
        || entity instanceof AbstractPostgresPlatformOperator;
  }
}
