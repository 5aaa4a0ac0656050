/*
 * Builds the Teradata database tree: a server node with the product version, plus two groups that
 * split the databases into regular and system ones, and nodes loaded on demand for a category or
 * object path. buildInitialTree adds every root node inside one reader connection. Refresh and
 * subtree navigation are delegated to a helper, which the constructor wires with callbacks back
 * into this class. To load a node, the context's tree path is mapped to an FQN, then dispatched
 * either on the path's category or on the category of the object read by that FQN. In a browser
 * tree, a background indexing task is submitted for a focused selected database or an expanded
 * database.
 */
package com.quabevel.pro.platform.teradata.core.dbtree;

import com.quabevel.pro.platform.api.background.PlatformBackgroundTaskService;
import com.quabevel.pro.platform.api.dbtree.EvalContext;
import com.quabevel.pro.platform.api.dbtree.Messages;
import com.quabevel.pro.platform.api.dbtree.ViewBuilder;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.dbtree.node.DbObjectNode;
import com.quabevel.pro.platform.api.dbtree.node.GroupNode;
import com.quabevel.pro.platform.api.dbtree.node.KeyValueNode;
import com.quabevel.pro.platform.api.dbtree.node.NodeBuilder;
import com.quabevel.pro.platform.api.dbtree.node.NodeBuilderHelper;
import com.quabevel.pro.platform.api.dbtree.treeview.DbObjectsTreeView;
import com.quabevel.pro.platform.api.dbtree.treeview.SpecTreeViewNode;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeMetadata;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeSubTreeView;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeView;
import com.quabevel.pro.platform.commonapi.dbtree.action.DbTreeNodeActionManager;
import com.quabevel.pro.platform.commonapi.dbtree.tag.BaseDbTreeTagManager;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.core.dbtree.AbstractViewBuilderRefreshAndNavigationHelper;
import com.quabevel.pro.platform.core.dbtree.BuildInitialTreeParams;
import com.quabevel.pro.platform.core.dbtree.BuildSubtreeParams;
import com.quabevel.pro.platform.core.dbtree.RefreshNodeParams;
import com.quabevel.pro.platform.teradata.core.TeradataEntityCategories;
import com.quabevel.pro.platform.teradata.core.TeradataPlatformInstance;
import com.quabevel.pro.platform.teradata.core.TeradataSystemDatabaseNames;
import com.quabevel.pro.platform.teradata.core.background.TeradataBackgroundObjectsInDatabaseIndexingTask;
import com.quabevel.pro.platform.teradata.core.dbtree.helper.TeradataObjectWithColumnsViewBuilderHelper;
import com.quabevel.pro.platform.teradata.core.dbtree.helper.TeradataViewBuilderTagUtil;
import com.quabevel.pro.platform.teradata.core.dbtree.treepath.TeradataFqnTreePathUtil;
import com.quabevel.pro.platform.teradata.core.dbtree.treeview.TeradataExtraTextGenerator;
import com.quabevel.pro.platform.teradata.core.identifier.TeradataIdentifierUtil;
import com.quabevel.pro.platform.teradata.core.model.TeradataDatabase;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataHashIndex;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataJoinIndex;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataTable;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataView;
import com.quabevel.pro.platform.teradata.infrastructure.reader.TeradataMetadataReader;

import jakarta.inject.Inject;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import lombok.Getter;
import lombok.extern.slf4j.Slf4j;

/**
 * Implements the platform's ViewBuilder for Teradata. It holds no per-request state, because every
 * build receives an EvalContext carrying the reader, the tree path and the preferences.
 */
@Slf4j
public class TeradataViewBuilder implements ViewBuilder<TeradataPlatformInstance, TeradataMetadataReader> {
  /**
   * One tag manager is shared by the EvalContext of every build, the columns helper and the
   * navigation helper, so the tags collected anywhere end up in the DbTreeMetadata returned by
   * buildInitialTree.
   */
  private final BaseDbTreeTagManager tagManager;
  @Getter private final TeradataExtraTextGenerator extraTextGenerator;
  private final PlatformBackgroundTaskService platformBackgroundTaskService;
  private final TeradataObjectWithColumnsViewBuilderHelper objectWithColumnsHelper;
  /**
   * Receives the callbacks buildInitialTree, getNodeBuilder and connectAndLoadNode from this
   * instance, so refresh and navigation run back through this class's node building.
   */
  private final AbstractViewBuilderRefreshAndNavigationHelper<
          TeradataPlatformInstance, TeradataMetadataReader, TeradataExtraTextGenerator>
      refreshAndNavigationHelper;
  @Getter private final DbTreeNodeActionManager dbTreeNodeActionManager;

  /**
   * The order of construction matters: the action manager must exist before the tag manager, and
   * the tag manager before both helpers that take it.
   */
  @Inject
  public TeradataViewBuilder(
      final TeradataExtraTextGenerator extraTextGenerator,
      final PlatformBackgroundTaskService platformBackgroundTaskService) {
    this.dbTreeNodeActionManager = new DbTreeNodeActionManager();
    this.tagManager =
        new BaseDbTreeTagManager(
            false,
            dbTreeNodeActionManager,
            Set.of(),
            TeradataViewBuilderTagUtil.getTeradataCategoryInCategoryTagKeys(),
            TeradataViewBuilderTagUtil.getTeradataCustomTags());
    this.extraTextGenerator = extraTextGenerator;
    this.platformBackgroundTaskService = platformBackgroundTaskService;
    this.objectWithColumnsHelper =
        new TeradataObjectWithColumnsViewBuilderHelper(extraTextGenerator, tagManager);
    var viewBuilderRefreshAndNavigationHelper =
        new TeradataViewBuilderRefreshAndNavigationHelper(
            this::buildInitialTree,
            TeradataFqnTreePathUtil::mapTreePathToFqn,
            this::getNodeBuilder,
            this::connectAndLoadNode,
            tagManager,
            extraTextGenerator);
    this.refreshAndNavigationHelper = viewBuilderRefreshAndNavigationHelper;
  }

  @Override
  public DbTreeView buildInitialTree(BuildInitialTreeParams<TeradataPlatformInstance, TeradataMetadataReader> params) {
    // The tree and the context share the same temporary FQN-to-node-id mapper, so nodes added here
    // get ids that the context can resolve.
    final DbObjectsTreeView tree = new DbObjectsTreeView(params.tempFqnToNodeIdMapper());
    // The empty TreePath marks a root load, which databaseGroup checks to tell initial building
    // apart from reloading a single category.
    final EvalContext<TeradataPlatformInstance, TeradataMetadataReader, TeradataExtraTextGenerator> ctx =
        new EvalContext<>(
            params.platformInstance(),
            params.reader(),
            tree,
            params.dbTreeType(),
            params.tempFqnToNodeIdMapper(),
            tagManager,
            extraTextGenerator,
            params.preferences(),
            params.connectionContext(),
            true,
            new TreePath(List.of()));
    // The server node and the database groups are added while one connection is open, and the
    // connected product read there is reused for the tree metadata.
    final var connectedProduct =
        ctx.getReader()
            .connectWithThrowingAnyExceptionAndRead(
                rdr -> {
                  // The server root is added before the database groups.
                  tree.addRootNodes(ctx, server(ctx));
                  tree.addRootNodes(ctx, databaseGroups(ctx));
                  return rdr.getConnectedProduct();
                });
    // The metadata carries every tag the tag manager holds after building, together with the
    // connected product.
    return DbTreeView.buildNew(
        tree,
        new DbTreeMetadata(ctx.getTagManager().getAllTags(), connectedProduct),
        ctx.getFocusedNodeId());
  }

  @Override
  public SpecTreeViewNode refreshNode(RefreshNodeParams<TeradataPlatformInstance, TeradataMetadataReader> params) {
    return refreshAndNavigationHelper.refreshNode(params);
  }

  @Override
  public DbTreeSubTreeView buildNotLoadedSubtreeForFqn(BuildSubtreeParams<TeradataPlatformInstance, TeradataMetadataReader> params) {
    return refreshAndNavigationHelper.buildNotLoadedSubtreeForFqn(params);
  }

  /**
   * Loads the node at ctx's tree path through a connected read. On an error, the navigation helper
   * checks whether the database still exists, under SYSTEM_DATABASES if the path contains that
   * category and DATABASES otherwise, so that a vanished object can yield null instead of an
   * error.
   */
  private SpecTreeViewNode connectAndLoadNode(
      EvalContext<TeradataPlatformInstance, TeradataMetadataReader, TeradataExtraTextGenerator> ctx) {
    final DbObjectFqn nodeFqn = TeradataFqnTreePathUtil.mapTreePathToFqn(ctx.getTreePath());
    return ctx.getReader()
        .connectAndRead(
            nodeFqn,
            e ->
                refreshAndNavigationHelper.returnNullIfObjectOfCategoryDoesNotExistAnymore(
                    nodeFqn,
                    e,
                    ctx.getTreePath().containsCategory(EntityCategory.SYSTEM_DATABASES)
                        ? EntityCategory.SYSTEM_DATABASES
                        : EntityCategory.DATABASES,
                    (rdr, name) -> {
                      // Both the target name and each listed database name go through the same
                      // normalization, so the existence check compares normalized forms only.
                      final var normalizedTarget = TeradataIdentifierUtil.normalizeTeradataIdentifierToCompare(name);
                      return rdr.readDatabases().stream()
                          .anyMatch(
                              db -> normalizedTarget.equals(
                                  TeradataIdentifierUtil.normalizeTeradataIdentifierToCompare(db.getObjectName())));
                    },
                    ctx.getReader()),
            rdr -> getNodeBuilder(nodeFqn, ctx));
  }

  /**
   * Category paths and object paths are built differently. A null builder, which comes from an
   * object not found by its FQN, makes this return null. Otherwise the built result must reduce to
   * a single node for the tree path.
   */
  private SpecTreeViewNode getNodeBuilder(
      DbObjectFqn nodeFqn,
      EvalContext<TeradataPlatformInstance, TeradataMetadataReader, TeradataExtraTextGenerator> ctx) {
    var nodeBuilder =
        ctx.getTreePath().isCategory()
            ? getCategoryNodeBuilder(ctx)
            : getDbObjectNodeBuilder(nodeFqn, ctx);
    return nodeBuilder == null
        ? null
        : refreshAndNavigationHelper.returnAndEnforceSingleNode(nodeBuilder.build(ctx), ctx.getTreePath());
  }

  /**
   * Dispatches on the category the path ends in. For database categories the whole group is
   * rebuilt, which reads all databases again. Any other category throws IllegalArgumentException.
   */
  private NodeBuilder getCategoryNodeBuilder(
      final EvalContext<TeradataPlatformInstance, TeradataMetadataReader, TeradataExtraTextGenerator> ctx) {
    if (ctx.getTreePath().isCategory(TeradataEntityCategories.TERADATA_DATABASE_CATEGORIES)) {
      return databaseGroup(ctx, (EntityCategory) ctx.getTreePath().getCategory());
    } else if (ctx.getTreePath().isCategory(TeradataEntityCategories.TERADATA_TABLE_CATEGORIES)) {
      return objectWithColumnsHelper.tables(ctx);
    } else if (ctx.getTreePath().isCategory(TeradataEntityCategories.TERADATA_VIEW_CATEGORIES)) {
      return objectWithColumnsHelper.views(ctx);
    } else if (ctx.getTreePath().isCategory(TeradataEntityCategories.TERADATA_JOIN_INDEX_CATEGORIES)) {
      return objectWithColumnsHelper.joinIndexes(ctx);
    } else if (ctx.getTreePath().isCategory(TeradataEntityCategories.TERADATA_HASH_INDEX_CATEGORIES)) {
      return objectWithColumnsHelper.hashIndexes(ctx);
    } else {
      throw new IllegalArgumentException(
          Messages.getUnsupportedObjectCategoryMessage(ctx.getTreePath().getCategory()));
    }
  }

  /**
   * Reads the object by FQN and returns null if it is absent. Otherwise each category branch casts
   * to the matching model type, and an unsupported category throws IllegalArgumentException.
   */
  private NodeBuilder getDbObjectNodeBuilder(
      DbObjectFqn nodeFqn,
      EvalContext<TeradataPlatformInstance, TeradataMetadataReader, TeradataExtraTextGenerator> ctx) {
    DbObject dbObject = ctx.getReader().readByFqn(nodeFqn).orElse(null);
    if (dbObject == null) return null;

    if (dbObject.getCategory().is(TeradataEntityCategories.TERADATA_DATABASE_CATEGORIES)) {
      return database((TeradataDatabase) dbObject, ctx);
    } else if (dbObject.getCategory().is(TeradataEntityCategories.TERADATA_TABLE_CATEGORIES)) {
      return objectWithColumnsHelper.table((TeradataTable) dbObject, ctx);
    } else if (dbObject.getCategory().is(TeradataEntityCategories.TERADATA_VIEW_CATEGORIES)) {
      return objectWithColumnsHelper.view((TeradataView) dbObject, ctx);
    } else if (dbObject.getCategory().is(TeradataEntityCategories.TERADATA_JOIN_INDEX_CATEGORIES)) {
      return objectWithColumnsHelper.joinIndex((TeradataJoinIndex) dbObject, ctx);
    } else if (dbObject.getCategory().is(TeradataEntityCategories.TERADATA_HASH_INDEX_CATEGORIES)) {
      return objectWithColumnsHelper.hashIndex((TeradataHashIndex) dbObject, ctx);
    } else {
      throw new IllegalArgumentException(
          Messages.getUnsupportedObjectMessage(dbObject.getCategory()));
    }
  }

  /**
   * The server group has no count and shows only the connected product's version.
   */
  private NodeBuilder server(
      final EvalContext<TeradataPlatformInstance, TeradataMetadataReader, TeradataExtraTextGenerator> ctx) {
    final var product = ctx.getReader().getConnectedProduct();
    return GroupNode.withoutCount(
        EntityCategory.SERVERS,
        KeyValueNode.kv("Version", product.getDatabaseProductVersion()));
  }

  /**
   * All databases are read once and the list is shared by both groups. If that read or the group
   * building fails, both groups become refreshable error nodes at the root path plus their
   * category, so the user can retry each group separately.
   */
  private NodeBuilder[] databaseGroups(
      EvalContext<TeradataPlatformInstance, TeradataMetadataReader, TeradataExtraTextGenerator> ctx) {
    try {
      final var allDatabases = ctx.getReader().readDatabases();
      return new NodeBuilder[] {
        databaseGroup(ctx, EntityCategory.DATABASES, allDatabases),
        databaseGroup(ctx, EntityCategory.SYSTEM_DATABASES, allDatabases)
      };
    } catch (final Exception e) {
      return new NodeBuilder[] {
        GroupNode.refreshableWithErrorWithoutCount(
            EntityCategory.DATABASES, ctx.getTreePath().append(EntityCategory.DATABASES), e),
        GroupNode.refreshableWithErrorWithoutCount(
            EntityCategory.SYSTEM_DATABASES, ctx.getTreePath().append(EntityCategory.SYSTEM_DATABASES), e)
      };
    }
  }

  /**
   * Used when a single database category is reloaded, so it has to read the databases itself.
   */
  private NodeBuilder databaseGroup(
      EvalContext<TeradataPlatformInstance, TeradataMetadataReader, TeradataExtraTextGenerator> ctx,
      EntityCategory groupCategory) {
    return databaseGroup(ctx, groupCategory, ctx.getReader().readDatabases());
  }

  /**
   * Builds one group of databases as lazy child nodes. On initial load it may also focus the
   * selected database, or else the connection's current database, inside the group that owns it.
   */
  private NodeBuilder databaseGroup(
      final EvalContext<TeradataPlatformInstance, TeradataMetadataReader, TeradataExtraTextGenerator> ctx,
      final EntityCategory groupCategory,
      final List<TeradataDatabase> allDatabases) {
    // A non-empty path means the group itself is being loaded, so the path already ends in the
    // group category and no focusing is done.
    final boolean isCategoryLoad = !ctx.getTreePath().isEmpty();
    final TreePath groupTreePath =
        isCategoryLoad ? ctx.getTreePath() : ctx.getTreePath().append(groupCategory);
    final var databases =
        allDatabases.stream().filter(db -> db.getCategory().is(groupCategory)).toList();
    final var selectedDbName =
        isCategoryLoad ? Optional.<String>empty() : ctx.getPlatformInstance().getSelectedDatabase();
    // On initial load, focus the selected database, falling back to the connection's current one
    final var databaseToFocus =
        isCategoryLoad
            ? Optional.<String>empty()
            : selectedDbName.or(() -> readCurrentDatabaseSafely(ctx));
    // The group owns the focus target when its kind matches that name's system status. For
    // example, a name that TeradataSystemDatabaseNames reports as a system database gives true for
    // SYSTEM_DATABASES and false for DATABASES. With no target at all the result is false.
    final Boolean groupOwnsFocused =
        databaseToFocus
            .map(
                toFocus ->
                    groupCategory.is(EntityCategory.SYSTEM_DATABASES)
                        == TeradataSystemDatabaseNames.isSystemDatabase(toFocus))
            .orElse(false);
    final var groupNode =
        groupOwnsFocused
            ? GroupNode.refreshableExpandedByDefaultWithCount(groupCategory, groupTreePath)
            : GroupNode.refreshableWithCount(groupCategory, groupTreePath);
    // orElseThrow cannot fail here, because groupOwnsFocused is true only when databaseToFocus
    // holds a value.
    final var normalizedDatabaseToFocus =
        groupOwnsFocused ? TeradataIdentifierUtil.normalizeTeradataIdentifierToCompare(databaseToFocus.orElseThrow()) : null;
    for (final TeradataDatabase db : databases) {
      // Each database node is lazy, and its path is the group path extended by the database.
      final var dbNode = DbObjectNode.lazy(
          db, TeradataFqnTreePathUtil.appendTeradataTreePath(groupTreePath, db));
      if (normalizedDatabaseToFocus != null
          && TeradataIdentifierUtil.normalizeTeradataIdentifierToCompare(db.getObjectName()).equals(normalizedDatabaseToFocus)) {
        dbNode.setFocused(true);
        // Indexing starts only for an explicitly selected database, not for the current-database
        // fallback, and only in a browser tree.
        if (selectedDbName.isPresent() && ctx.getDbTreeType() == DbTreeType.BROWSER) {
          submitBackgroundIndexing(db, ctx);
        }
      }
      groupNode.add(dbNode);
    }
    return groupNode;
  }

  /**
   * Builds an expanded database node: lazy child category groups, with counts supplied from the
   * database's object counts, followed by a Characteristics group.
   */
  private NodeBuilder database(
      TeradataDatabase db,
      final EvalContext<TeradataPlatformInstance, TeradataMetadataReader, TeradataExtraTextGenerator> ctx) {
    var dbNode = DbObjectNode.refreshable(db, ctx.getTreePath());

    // System databases and regular databases get different child category sets.
    var childCategories =
        db.getCategory().is(EntityCategory.SYSTEM_DATABASES)
            ? TeradataEntityCategories.TERADATA_SYSTEM_DATABASE_CHILD_CATEGORIES
            : TeradataEntityCategories.TERADATA_REGULAR_DATABASE_CHILD_CATEGORIES;
    NodeBuilderHelper.getLazyCategoryBuilders(
            List.of(childCategories),
            () -> ctx.getReader().readObjectCountForDatabase(db.getFqn()),
            ctx.getTreePath(),
            log)
        .forEach(dbNode::add);

    dbNode.add(databaseCharacteristics(db));

    // Indexing is submitted only for browser trees, and isDatabaseBackgroundLoadingStillNeeded
    // decides whether this database still needs it.
    if (ctx.getDbTreeType() == DbTreeType.BROWSER
        && isDatabaseBackgroundLoadingStillNeeded(db, ctx)) {
      submitBackgroundIndexing(db, ctx);
    }

    return dbNode;
  }

  /**
   * Groups the database's description and owner under a Characteristics node tied to the
   * database's category.
   */
  private static NodeBuilder databaseCharacteristics(TeradataDatabase db) {
    return GroupNode.withParentGroupWithoutCount("Characteristics", db.getCategory())
        .add(
            KeyValueNode.kv("Description", db.getDescription()),
            KeyValueNode.kv("Owner", db.getOwner()));
  }

  /**
   * Any failure is logged and becomes an empty Optional, so the initial tree is still built, just
   * without a focused database.
   */
  private Optional<String> readCurrentDatabaseSafely(
      final EvalContext<TeradataPlatformInstance, TeradataMetadataReader, TeradataExtraTextGenerator> ctx) {
    try {
      return ctx.getReader().readCurrentDatabase().map(DbObjectName::getName);
    } catch (final Exception e) {
      log.warn("Failed to read the current database for connection-expand focusing", e);
      return Optional.empty();
    }
  }

  /**
   * A refresh always reindexes. Otherwise indexing is needed unless this database matches the
   * selected one by normalized name, because the selected database is submitted from databaseGroup
   * when it is focused on initial load. With no selection the result is true.
   */
  private boolean isDatabaseBackgroundLoadingStillNeeded(
      TeradataDatabase db,
      EvalContext<TeradataPlatformInstance, TeradataMetadataReader, TeradataExtraTextGenerator> ctx) {
    if (ctx.isRefresh()) return true;
    return ctx.getPlatformInstance()
        .getSelectedDatabase()
        .map(
            selected ->
                !TeradataIdentifierUtil.normalizeTeradataIdentifierToCompare(db.getObjectName())
                    .equals(TeradataIdentifierUtil.normalizeTeradataIdentifierToCompare(selected)))
        .orElse(true);
  }

  /**
   * Submits indexing of all objects in the database, bound to the context's connection.
   */
  private void submitBackgroundIndexing(
      final TeradataDatabase db,
      final EvalContext<TeradataPlatformInstance, TeradataMetadataReader, TeradataExtraTextGenerator> ctx) {
    platformBackgroundTaskService.submit(
        ctx.getConnectionContext(),
        new TeradataBackgroundObjectsInDatabaseIndexingTask(db.getFqn(), ctx.getPlatformInstance()));
  }
}
