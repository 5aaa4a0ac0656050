/*
 * Builds the BigQuery database tree: an initial tree holding a server node and a projects group,
 * then single nodes on demand for either a category or an object reached through a tree path.
 * buildInitialTree opens one reader connection and adds the root nodes. refreshNode and
 * buildNotLoadedSubtreeForFqn hand off to a refresh-and-navigation helper that was given callbacks
 * into this class, so control returns here to map the path to an fqn and dispatch on the category.
 * Listed children are added as lazy nodes and are built on a later request. One tag manager and
 * one extra-text generator are shared by every helper and context. In browser trees, datasets can
 * trigger a background indexing task.
 */
package com.quabevel.pro.platform.bigquery.core.dbtree;

import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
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
import com.quabevel.pro.platform.api.dbtree.node.TextNode;
import com.quabevel.pro.platform.api.dbtree.treeview.DbObjectsTreeView;
import com.quabevel.pro.platform.api.dbtree.treeview.RefreshableStatus;
import com.quabevel.pro.platform.api.dbtree.treeview.SpecTreeViewNode;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.routine.ReturnColumn;
import com.quabevel.pro.platform.bigquery.core.BigQueryEntityCategories;
import com.quabevel.pro.platform.bigquery.core.BigQueryPlatformInstance;
import com.quabevel.pro.platform.bigquery.core.background.BigQueryBackgroundObjectsInDatasetIndexingTask;
import com.quabevel.pro.platform.bigquery.core.dbtree.helper.BigQueryColumnViewBuilderHelper;
import com.quabevel.pro.platform.bigquery.core.dbtree.helper.BigQueryCommonViewBuilderHelper;
import com.quabevel.pro.platform.bigquery.core.dbtree.helper.BigQueryConstraintViewBuilderHelper;
import com.quabevel.pro.platform.bigquery.core.dbtree.helper.BigQueryModelViewBuilderHelper;
import com.quabevel.pro.platform.bigquery.core.dbtree.helper.BigQueryObjectWithColumnsViewBuilderHelper;
import com.quabevel.pro.platform.bigquery.core.dbtree.helper.BigQueryRoutineViewBuilderHelper;
import com.quabevel.pro.platform.bigquery.core.dbtree.helper.BigQueryViewBuilderTagUtil;
import com.quabevel.pro.platform.bigquery.core.dbtree.treepath.BigQueryFqnTreePathUtil;
import com.quabevel.pro.platform.bigquery.core.dbtree.treeview.BigQueryColumnTagKeyProvider;
import com.quabevel.pro.platform.bigquery.core.dbtree.treeview.BigQueryExtraTextGenerator;
import com.quabevel.pro.platform.bigquery.core.identifier.BigQueryIdentifierUtil;
import com.quabevel.pro.platform.bigquery.core.model.BigQueryDataset;
import com.quabevel.pro.platform.bigquery.core.model.BigQueryProject;
import com.quabevel.pro.platform.bigquery.core.model.BigQueryServer;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModel;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.BigQueryColumn;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.BigQueryExternalTable;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.BigQueryMaterializedView;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.BigQueryPartitionValue;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.BigQueryTable;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.BigQueryView;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.constraint.BigQueryTablePrimaryAndForeignKeys;
import com.quabevel.pro.platform.bigquery.core.model.routine.BigQueryScalarFunction;
import com.quabevel.pro.platform.bigquery.core.model.routine.BigQueryStoredProcedure;
import com.quabevel.pro.platform.bigquery.core.model.routine.BigQueryTableFunction;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.BigQueryMetadataReader;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeMetadata;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeSubTreeView;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeView;
import com.quabevel.pro.platform.commonapi.dbtree.action.DbTreeNodeActionManager;
import com.quabevel.pro.platform.commonapi.dbtree.tag.BaseDbTreeTagManager;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.util.FormatUtil;
import com.quabevel.pro.platform.core.datatype.DataTypeUtil;
import com.quabevel.pro.platform.core.dbtree.AbstractViewBuilderRefreshAndNavigationHelper;
import com.quabevel.pro.platform.core.dbtree.BuildInitialTreeParams;
import com.quabevel.pro.platform.core.dbtree.BuildSubtreeParams;
import com.quabevel.pro.platform.core.dbtree.RefreshNodeParams;

import io.vavr.control.Try;

import jakarta.inject.Inject;

import java.time.ZonedDateTime;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** View Builder for BigQuery platform. */
public class BigQueryViewBuilder implements ViewBuilder<BigQueryPlatformInstance, BigQueryMetadataReader> {
  /**
   * Used only as the logger handed to NodeBuilderHelper when it builds the lazy per-category
   * groups of a dataset.
   */
  private static final Logger log = LoggerFactory.getLogger(BigQueryViewBuilder.class);

  /**
   * A single instance is built in the constructor and passed to the column and constraint helpers,
   * the refresh helper and every EvalContext; buildInitialTree reads all of its tags into the tree
   * metadata.
   */
  private final BaseDbTreeTagManager tagManager;
  private final BigQueryExtraTextGenerator extraTextGenerator;
  /**
   * Used only to submit BigQueryBackgroundObjectsInDatasetIndexingTask for datasets, and only in
   * BROWSER trees.
   */
  private final PlatformBackgroundTaskService platformBackgroundTaskService;
  private final BigQueryColumnViewBuilderHelper columnHelper;
  private final BigQueryConstraintViewBuilderHelper constraintHelper;
  /**
   * Declared with the abstract type, but always holds the BigQuery subclass created in the
   * constructor, which calls back into this class.
   */
  private final AbstractViewBuilderRefreshAndNavigationHelper<
          BigQueryPlatformInstance, BigQueryMetadataReader, BigQueryExtraTextGenerator>
      refreshAndNavigationHelper;
  /**
   * Builds argument and characteristics nodes for the three routine kinds; unlike the column and
   * constraint helpers it takes no tag manager.
   */
  private final BigQueryRoutineViewBuilderHelper routineHelper;

  /**
   * A field initializer runs before the constructor body, so this is already non-null when it is
   * passed to the tag manager below.
   */
  private final DbTreeNodeActionManager dbTreeNodeActionManager = new DbTreeNodeActionManager();

  /**
   * Construction order matters: the tag manager is assigned first because the column helper, the
   * constraint helper and the refresh helper all receive it, and Java rejects reading a final
   * field before it is assigned.
   */
  @Inject
  public BigQueryViewBuilder(
      BigQueryExtraTextGenerator extraTextGenerator,
      PlatformBackgroundTaskService platformBackgroundTaskService) {
    // The tag manager is configured with the categories whose objects can be overloaded and with
    // the BigQuery tag key sets from BigQueryViewBuilderTagUtil.
    this.tagManager =
        new BaseDbTreeTagManager(
            false,
            dbTreeNodeActionManager,
            BigQueryEntityCategories.CATEGORIES_WITH_OVERLOADABLE_OBJECTS,
            BigQueryViewBuilderTagUtil.getBigQueryCategoryInCategoryTagKeys(),
            BigQueryViewBuilderTagUtil.getBigQueryCustomTags());
    this.extraTextGenerator = extraTextGenerator;
    this.platformBackgroundTaskService = platformBackgroundTaskService;

    this.columnHelper = new BigQueryColumnViewBuilderHelper(tagManager, extraTextGenerator);
    this.constraintHelper = new BigQueryConstraintViewBuilderHelper(tagManager, extraTextGenerator);
    this.routineHelper = new BigQueryRoutineViewBuilderHelper(extraTextGenerator);

    // The callbacks let the helper rebuild the whole tree, turn a tree path into an fqn, build a
    // node for an fqn on an open connection, or open a connection and load a node.
    this.refreshAndNavigationHelper =
        new BigQueryViewBuilderRefreshAndNavigationHelper(
            this::buildInitialTree,
            BigQueryFqnTreePathUtil::mapTreePathToFqn,
            this::getNodeBuilder,
            this::connectAndLoadNode,
            tagManager,
            extraTextGenerator);
  }

  /**
   * Every object starts from an empty tree path, so projects() treats this call as an initial
   * build and not as a category refresh. The server node and the projects group are the only root
   * nodes.
   */
  public DbTreeView buildInitialTree(
      BuildInitialTreeParams<BigQueryPlatformInstance, BigQueryMetadataReader> params) {
    // The tree and the context share the same temporary fqn-to-node-id mapper from the parameters.
    var tree = new DbObjectsTreeView(params.tempFqnToNodeIdMapper());

    // The empty TreePath is the marker that the other builders test, through isEmpty or
    // isCategory, to tell this initial build apart from a refresh of one node.
    EvalContext<BigQueryPlatformInstance, BigQueryMetadataReader, BigQueryExtraTextGenerator> ctx =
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
    ConnectedProduct connectedProduct;
    // Both root builders run inside one connection. As the reader method's name says, any
    // exception is thrown out and fails the whole build; the connected product is returned from
    // the same callback.
    connectedProduct =
        ctx.getReader()
            .connectWithThrowingAnyExceptionAndRead(
                rdr -> {
                  // server() catches nothing, so a failed server read aborts the build. projects()
                  // catches its own failure here and turns it into an error group instead.
                  tree.addRootNodes(ctx, server(ctx), projects(ctx));
                  return rdr.getConnectedProduct();
                });

    // Tags are collected after the nodes are built, and they are sent together with the connected
    // product read on the same connection.
    return DbTreeView.buildNew(
        tree,
        new DbTreeMetadata(ctx.getTagManager().getAllTags(), connectedProduct),
        ctx.getFocusedNodeId());
  }

  /**
   * This and buildNotLoadedSubtreeForFqn pass the parameters straight to the helper, which reaches
   * the node builders of this class through the callbacks given in the constructor.
   */
  public SpecTreeViewNode refreshNode(
      final RefreshNodeParams<BigQueryPlatformInstance, BigQueryMetadataReader> params) {
    return refreshAndNavigationHelper.refreshNode(params);
  }

  public DbTreeSubTreeView buildNotLoadedSubtreeForFqn(
      BuildSubtreeParams<BigQueryPlatformInstance, BigQueryMetadataReader> params) {
    return refreshAndNavigationHelper.buildNotLoadedSubtreeForFqn(params);
  }

  /**
   * The tree path is mapped to an fqn once, and both callbacks use it. On success getNodeBuilder
   * builds the node. On an error the helper gets a check for whether the project named in the fqn
   * still exists; the check reads all projects and matches object names with String.equals, so
   * "p1" matches only a project named exactly "p1".
   */
  private SpecTreeViewNode connectAndLoadNode(
      final EvalContext<BigQueryPlatformInstance, BigQueryMetadataReader, BigQueryExtraTextGenerator>
          ctx) {
    final DbObjectFqn nodeFqn = BigQueryFqnTreePathUtil.mapTreePathToFqn(ctx.getTreePath());
    return ctx.getReader()
        .connectAndRead(
            nodeFqn,
            e ->
                refreshAndNavigationHelper.returnNullIfObjectOfCategoryDoesNotExistAnymore(
                    nodeFqn,
                    e,
                    BigQueryEntityCategories.PROJECTS,
                    (rdr, name) ->
                        rdr.readProjects().stream()
                            .anyMatch(proj -> name.equals(proj.getObjectName())),
                    ctx.getReader()),
            rdr -> getNodeBuilder(nodeFqn, ctx));
  }

  /**
   * A category path goes to the category dispatcher and any other path goes to the object
   * dispatcher. When the object no longer exists the dispatcher returns null, the Optional is
   * empty, and the caller receives null. Otherwise the builder is built with the same context, and
   * the helper enforces that exactly one node comes out for the path.
   */
  private SpecTreeViewNode getNodeBuilder(
      final DbObjectFqn nodeFqn,
      final EvalContext<BigQueryPlatformInstance, BigQueryMetadataReader, BigQueryExtraTextGenerator>
          ctx) {
    return Optional.ofNullable(
            ctx.getTreePath().isCategory()
                ? getCategoryNodeBuilder(nodeFqn, ctx)
                : getDbObjectNodeBuilder(nodeFqn, ctx))
        .map(
            nodeBuilder ->
                refreshAndNavigationHelper.returnAndEnforceSingleNode(
                    nodeBuilder.build(ctx), ctx.getTreePath()))
        .orElse(null);
  }

  /** Builds the node of the category the tree path points to, below {@code categoryParentFqn}. */
  private NodeBuilder getCategoryNodeBuilder(
      final DbObjectFqn categoryParentFqn,
      final EvalContext<BigQueryPlatformInstance, BigQueryMetadataReader, BigQueryExtraTextGenerator>
          ctx) {
    // Branches are checked in order, and each compares the category at the end of the tree path.
    // The fqn passed in is the parent of that category, for example the dataset for TABLES, or the
    // table or materialized view for TABLE_PARTITIONS.
    final NodeBuilder result;
    if (ctx.getTreePath().isCategory(BigQueryEntityCategories.PROJECTS)) {
      result = projects(ctx);
    } else if (ctx.getTreePath().isCategory(BigQueryEntityCategories.DATASETS)) {
      result = datasets(categoryParentFqn, ctx);
    } else if (ctx.getTreePath().isCategory(EntityCategory.TABLES)) {
      result = tables(categoryParentFqn, ctx);
    } else if (ctx.getTreePath().isCategory(EntityCategory.VIEWS)) {
      result = views(categoryParentFqn, ctx);
    } else if (ctx.getTreePath().isCategory(EntityCategory.MATERIALIZED_VIEWS)) {
      result = materializedViews(categoryParentFqn, ctx);
    } else if (ctx.getTreePath().isCategory(EntityCategory.EXTERNAL_TABLES)) {
      result = externalTables(categoryParentFqn, ctx);
    } else if (ctx.getTreePath().isCategory(EntityCategory.TABLE_PARTITIONS)) {
      result = partitionValues(categoryParentFqn, ctx);
    } else if (ctx.getTreePath().isCategory(EntityCategory.STORED_PROCEDURES)) {
      result = storedProcedures(categoryParentFqn, ctx);
    } else if (ctx.getTreePath().isCategory(EntityCategory.SCALAR_FUNCTIONS)) {
      result = scalarFunctions(categoryParentFqn, ctx);
    } else if (ctx.getTreePath().isCategory(EntityCategory.TABLE_FUNCTIONS)) {
      result = tableFunctions(categoryParentFqn, ctx);
    } else if (ctx.getTreePath().isCategory(BigQueryEntityCategories.MODELS)) {
      result = BigQueryModelViewBuilderHelper.models(categoryParentFqn, ctx);
    } else if (ctx.getTreePath().isCategory("TrainingRuns")) {
      result = BigQueryModelViewBuilderHelper.trainingRuns(categoryParentFqn, ctx);
    } else if (ctx.getTreePath().getCategory() instanceof ZonedDateTime run
        && ctx.getTreePath()
            .getParentTreePath()
            .map(parentTreePath -> parentTreePath.isCategory("TrainingRuns"))
            .orElse(false)) {
      result = BigQueryModelViewBuilderHelper.trainingRun(categoryParentFqn, run, ctx);
    } else {
      throw new IllegalArgumentException(
          Messages.getUnsupportedObjectCategoryMessage(ctx.getTreePath().getCategory()));
    }

    return result;
  }

  /** Builds the node of the database object with the given fqn, or null if it does not exist. */
  private NodeBuilder getDbObjectNodeBuilder(
      final DbObjectFqn nodeFqn,
      final EvalContext<BigQueryPlatformInstance, BigQueryMetadataReader, BigQueryExtraTextGenerator>
          ctx) {
    // An empty result from readByFqn means the object is gone, and getNodeBuilder turns the null
    // into a null node.
    final DbObject dbObject = ctx.getReader().readByFqn(nodeFqn).orElse(null);
    if (dbObject == null) {
      return null;
    }

    // Categories are compared by identity, and each cast assumes the reader returns the matching
    // model class for that category. Any category not listed throws IllegalArgumentException.
    NodeBuilder result;
    if (dbObject.getCategory() == BigQueryEntityCategories.PROJECTS) {
      result = project((BigQueryProject) dbObject, ctx);
    } else if (dbObject.getCategory() == BigQueryEntityCategories.DATASETS) {
      result = dataset((BigQueryDataset) dbObject, ctx);
    } else if (dbObject.getCategory() == EntityCategory.TABLES) {
      result = table((BigQueryTable) dbObject, ctx);
    } else if (dbObject.getCategory() == EntityCategory.VIEWS) {
      result = view((BigQueryView) dbObject, ctx);
    } else if (dbObject.getCategory() == EntityCategory.MATERIALIZED_VIEWS) {
      result = materializedView((BigQueryMaterializedView) dbObject, ctx);
    } else if (dbObject.getCategory() == EntityCategory.EXTERNAL_TABLES) {
      result = externalTable((BigQueryExternalTable) dbObject, ctx);
    } else if (dbObject.getCategory() == EntityCategory.TABLE_PARTITIONS) {
      result = partitionValue((BigQueryPartitionValue) dbObject, ctx);
    } else if (dbObject.getCategory() == EntityCategory.STORED_PROCEDURES) {
      result = storedProcedure((BigQueryStoredProcedure) dbObject, ctx);
    } else if (dbObject.getCategory() == EntityCategory.SCALAR_FUNCTIONS) {
      result = scalarFunction((BigQueryScalarFunction) dbObject, ctx);
    } else if (dbObject.getCategory() == EntityCategory.TABLE_FUNCTIONS) {
      result = tableFunction((BigQueryTableFunction) dbObject, ctx);
    } else if (dbObject.getCategory() == BigQueryEntityCategories.MODELS) {
      result = BigQueryModelViewBuilderHelper.model((BigQueryModel) dbObject, ctx);
    } else {
      throw new IllegalArgumentException(Messages.getUnsupportedObjectMessage(dbObject.getCategory()));
    }

    return result;
  }

  /**
   * Builds a group with a single "Version" key-value entry. Exceptions from readServer are not
   * caught here.
   */
  private NodeBuilder server(
      final EvalContext<BigQueryPlatformInstance, BigQueryMetadataReader, BigQueryExtraTextGenerator>
          ctx) {
    BigQueryServer server = ctx.getReader().readServer();
    return GroupNode.withoutCount(
        EntityCategory.SERVERS,
        KeyValueNode.kv("Version", server.getVersion()));
  }

  /**
   * Works in two modes. On the initial build the path is empty and PROJECTS is appended, for
   * example [] becomes [PROJECTS]. On a category refresh the path already ends at PROJECTS and is
   * reused as it is.
   */
  private NodeBuilder projects(
      final EvalContext<BigQueryPlatformInstance, BigQueryMetadataReader, BigQueryExtraTextGenerator>
          ctx) {
    final boolean isCategoryRefresh = !ctx.getTreePath().isEmpty();
    final TreePath projectsTreePath =
        isCategoryRefresh
            ? ctx.getTreePath()
            : ctx.getTreePath().append(BigQueryEntityCategories.PROJECTS);
    // The group is created only after readProjects succeeds, so a failed read never leaves a
    // half-filled group.
    try {
      List<BigQueryProject> projects = ctx.getReader().readProjects();
      final GroupNode projectsGroupNode =
          GroupNode.refreshableExpandedByDefaultWithCount(
              BigQueryEntityCategories.PROJECTS, projectsTreePath);

      // Each project becomes a lazy node whose path is the projects path plus that project's
      // component. Its contents are built later through getDbObjectNodeBuilder and project().
      for (BigQueryProject project : projects) {
        final DbObjectNode projectNode =
            DbObjectNode.lazy(
                project, BigQueryFqnTreePathUtil.appendBigQueryTreePath(projectsTreePath, project));
        projectsGroupNode.add(projectNode);
      }
      return projectsGroupNode;
    } catch (Exception e) {
      if (isCategoryRefresh) {
        throw e;
      } else {
        return GroupNode.refreshableWithErrorWithoutCount(
            BigQueryEntityCategories.PROJECTS, projectsTreePath, e);
      }
    }
  }

  /**
   * The context path here points at the project object, not at a category, so datasets() appends
   * DATASETS to it. The datasets group is the only child.
   */
  private NodeBuilder project(
      final BigQueryProject project,
      final EvalContext<BigQueryPlatformInstance, BigQueryMetadataReader, BigQueryExtraTextGenerator>
          ctx) {
    final DbObjectNode projectNode = DbObjectNode.refreshable(project, ctx.getTreePath());
    projectNode.add(datasets(project.getFqn(), ctx));
    return projectNode;
  }

  /**
   * @param projectFqn category parent fqn
   */
  private NodeBuilder datasets(
      final DbObjectFqn projectFqn,
      final EvalContext<BigQueryPlatformInstance, BigQueryMetadataReader, BigQueryExtraTextGenerator>
          ctx) {
    // The test here is isCategory, not isEmpty as in projects(). When called from project() the
    // path is the project's own non-empty path, and that must still count as a build, not a
    // category refresh.
    final boolean isCategoryRefresh = ctx.getTreePath().isCategory();
    final TreePath datasetsTreePath =
        isCategoryRefresh
            ? ctx.getTreePath()
            : ctx.getTreePath().append(BigQueryEntityCategories.DATASETS);
    try {
      // The datasets are read before the group is built, so a read failure goes straight to the
      // catch block below.
      final List<BigQueryDataset> datasets = ctx.getReader().readDatasetsForProject(projectFqn);
      final GroupNode datasetsNode =
          GroupNode.builder()
              .group(BigQueryEntityCategories.DATASETS)
              .withCount(true)
              .expandByDefault(true)
              .unnecessary(!isCategoryRefresh)
              .refreshable(RefreshableStatus.REFRESHABLE)
              .treePath(datasetsTreePath)
              .build();

      // The project's target dataset name, normalized for comparison, is worked out once before
      // the loop. Objects.equals below lets a null name be compared without throwing.
      final String normalizedTargetDatasetName =
          BigQueryIdentifierUtil.getNormalizedBigQueryTargetDatasetNameIfRelevant(
              ctx.getPlatformInstance(), projectFqn.getObjectNameOrThrow());

      // Each dataset becomes a lazy node that also carries its SQL fqn, and its path is the
      // datasets path plus the dataset's component.
      for (BigQueryDataset dataset : datasets) {
        final DbObjectNode datasetNode =
            DbObjectNode.lazyWithSqlFqn(
                dataset, BigQueryFqnTreePathUtil.appendBigQueryTreePath(datasetsTreePath, dataset));
        datasetsNode.add(datasetNode);

        // In browser trees, indexing for the dataset that matches the target name starts as soon
        // as the datasets are listed. isDatasetBackgroundLoadingStillNeeded leaves that dataset
        // out when its node is opened, unless the tree is refreshing.
        if (ctx.getDbTreeType() == DbTreeType.BROWSER
            && Objects.equals(
                normalizedTargetDatasetName,
                BigQueryIdentifierUtil.normalizeBigQueryIdentifierToCompare(dataset.getName()))) {
          platformBackgroundTaskService.submit(
              ctx.getConnectionContext(),
              new BigQueryBackgroundObjectsInDatasetIndexingTask(
                  dataset.getFqn(), ctx.getPlatformInstance()));
        }
      }

      return datasetsNode;
    } catch (Exception e) {
      if (isCategoryRefresh) {
        throw e;
      } else {
        return GroupNode.refreshableWithErrorWithoutCount(
            BigQueryEntityCategories.DATASETS, datasetsTreePath, e);
      }
    }
  }

  /**
   * Children are added in a fixed order: the four object-with-columns categories, then the three
   * routine categories, the models category, and the characteristics.
   */
  private NodeBuilder dataset(
      final BigQueryDataset dataset,
      final EvalContext<BigQueryPlatformInstance, BigQueryMetadataReader, BigQueryExtraTextGenerator>
          ctx) {
    final DbObjectNode datasetNode =
        DbObjectNode.refreshableWithSqlFqn(dataset, ctx.getTreePath());
    objectWithColumnsCategories(dataset, ctx).forEach(datasetNode::add);
    routineCategories(dataset, ctx).forEach(datasetNode::add);
    datasetNode.add(BigQueryModelViewBuilderHelper.modelCategory(dataset, ctx));
    datasetNode.add(datasetCharacteristics(dataset));

    // The task is submitted only after the node is built. In BROWSER trees it is submitted when
    // the helper check says so: always on a refresh, and otherwise for every dataset except the
    // project's target dataset.
    if (ctx.getDbTreeType() == DbTreeType.BROWSER
        && isDatasetBackgroundLoadingStillNeeded(dataset.getFqn(), ctx)) {
      platformBackgroundTaskService.submit(
          ctx.getConnectionContext(),
          new BigQueryBackgroundObjectsInDatasetIndexingTask(
              dataset.getFqn(), ctx.getPlatformInstance()));
    }
    return datasetNode;
  }

  /**
   * A "Characteristics" group is produced in both cases. When the properties load, it holds
   * location, friendly name, description, lifetimes, dates and labels; when they fail, it holds
   * the error. The description comes from the dataset itself, not from the properties.
   */
  private static NodeBuilder datasetCharacteristics(final BigQueryDataset dataset) {
    return dataset
        .getPropertiesOrError()
        .<NodeBuilder>map(
            properties ->
                GroupNode.withParentGroupWithoutCount(
                    "Characteristics",
                    BigQueryEntityCategories.DATASETS,
                    KeyValueNode.kv("Location", properties.getLocation()),
                    KeyValueNode.kv("Friendly name", properties.getFriendlyName()),
                    KeyValueNode.kv("Description", dataset.getDescription()),
                    KeyValueNode.kv(
                        "Default table life time",
                        FormatUtil.formatDurationForUi(properties.getDefaultTableLifetime())),
                    KeyValueNode.kv(
                        "Default partition expiration time",
                        FormatUtil.formatDurationForUi(properties.getDefaultPartitionExpirationMs())),
                    KeyValueNode.kv(
                        "Date created", FormatUtil.formatZonedDateTimeForUi(properties.getCreationTime())),
                    KeyValueNode.kv(
                        "Date modified",
                        FormatUtil.formatZonedDateTimeForUi(properties.getLastModified())),
                    BigQueryCommonViewBuilderHelper.labels(
                        properties.getLabels(), BigQueryEntityCategories.DATASETS)))
        .getOrElseGet(
            error ->
                GroupNode.withParentGroupAndErrorWithoutCount(
                    "Characteristics", BigQueryEntityCategories.DATASETS, error));
  }

  /**
   * The four categories share one count read. It is given as a supplier, so the reader is called
   * only when the helper invokes it.
   */
  private List<GroupNode> objectWithColumnsCategories(final BigQueryDataset dataset,
                                                      final EvalContext<BigQueryPlatformInstance, BigQueryMetadataReader, BigQueryExtraTextGenerator> ctx) {
    return NodeBuilderHelper.getLazyCategoryBuilders(
        List.of(
            EntityCategory.TABLES,
            EntityCategory.VIEWS,
            EntityCategory.MATERIALIZED_VIEWS,
            EntityCategory.EXTERNAL_TABLES),
        () -> ctx.getReader().readObjectWithColumnsCount(dataset.getFqn()),
        ctx.getTreePath(), log
    );
  }

  /**
   * Same approach as objectWithColumnsCategories, for stored procedures, scalar functions and
   * table functions, using the routine count read.
   */
  private List<GroupNode> routineCategories(
      final BigQueryDataset dataset,
      final EvalContext<BigQueryPlatformInstance, BigQueryMetadataReader, BigQueryExtraTextGenerator>
          ctx) {
    return NodeBuilderHelper.getLazyCategoryBuilders(
        List.of(
            EntityCategory.STORED_PROCEDURES,
            EntityCategory.SCALAR_FUNCTIONS,
            EntityCategory.TABLE_FUNCTIONS),
        () -> ctx.getReader().readRoutineCount(dataset.getFqn()),
        ctx.getTreePath(), log
    );
  }

  /**
   * The path already ends at the TABLES category, so it is reused for the group, and each table's
   * path extends it. This method catches nothing, so a read failure reaches the caller.
   */
  private NodeBuilder tables(
      final DbObjectFqn datasetFqn,
      final EvalContext<BigQueryPlatformInstance, BigQueryMetadataReader, BigQueryExtraTextGenerator>
          ctx) {
    final GroupNode categoryNode =
        GroupNode.refreshableWithCount(EntityCategory.TABLES, ctx.getTreePath());

    ctx.getReader()
        .readTablesForDataset(datasetFqn)
        .forEach(
            t ->
                categoryNode.add(
                    DbObjectNode.lazyWithSqlFqn(
                        t,
                        BigQueryFqnTreePathUtil.appendBigQueryTreePath(ctx.getTreePath(), t))));
    return categoryNode;
  }

  /**
   * Same shape as tables(), for views; reader failures also propagate.
   */
  private NodeBuilder views(
      final DbObjectFqn datasetFqn,
      final EvalContext<BigQueryPlatformInstance, BigQueryMetadataReader, BigQueryExtraTextGenerator>
          ctx) {
    final GroupNode categoryNode =
        GroupNode.refreshableWithCount(EntityCategory.VIEWS, ctx.getTreePath());

    ctx.getReader()
        .readViewsForDataset(datasetFqn)
        .forEach(
            v ->
                categoryNode.add(
                    DbObjectNode.lazyWithSqlFqn(
                        v,
                        BigQueryFqnTreePathUtil.appendBigQueryTreePath(ctx.getTreePath(), v))));
    return categoryNode;
  }

  /**
   * Same shape as tables(), for materialized views.
   */
  private NodeBuilder materializedViews(
      final DbObjectFqn datasetFqn,
      final EvalContext<BigQueryPlatformInstance, BigQueryMetadataReader, BigQueryExtraTextGenerator>
          ctx) {
    final GroupNode categoryNode =
        GroupNode.refreshableWithCount(EntityCategory.MATERIALIZED_VIEWS, ctx.getTreePath());

    ctx.getReader()
        .readMaterializedViewsForDataset(datasetFqn)
        .forEach(
            t ->
                categoryNode.add(
                    DbObjectNode.lazyWithSqlFqn(
                        t,
                        BigQueryFqnTreePathUtil.appendBigQueryTreePath(ctx.getTreePath(), t))));
    return categoryNode;
  }

  /**
   * Same shape as tables(), for external tables.
   */
  private NodeBuilder externalTables(
      final DbObjectFqn datasetFqn,
      final EvalContext<BigQueryPlatformInstance, BigQueryMetadataReader, BigQueryExtraTextGenerator>
          ctx) {
    final GroupNode categoryNode =
        GroupNode.refreshableWithCount(EntityCategory.EXTERNAL_TABLES, ctx.getTreePath());

    ctx.getReader()
        .readExternalTablesForDataset(datasetFqn)
        .forEach(
            t ->
                categoryNode.add(
                    DbObjectNode.lazyWithSqlFqn(
                        t,
                        BigQueryFqnTreePathUtil.appendBigQueryTreePath(ctx.getTreePath(), t))));
    return categoryNode;
  }

  /**
   * The fqn belongs to the partitioned table or materialized view. Its category becomes the
   * group's parent group, and getCategoryOrThrow throws when the fqn has no category.
   */
  private NodeBuilder partitionValues(
      final DbObjectFqn partitionedObjectWithColumnsFqn,
      final EvalContext<BigQueryPlatformInstance, BigQueryMetadataReader, BigQueryExtraTextGenerator>
          ctx) {
    final TreePath partitionValuesTreePath = ctx.getTreePath();

    final GroupNode partitionValuesGroupNode =
        GroupNode.refreshableWithParentGroupWithCount(
            EntityCategory.TABLE_PARTITIONS,
            partitionedObjectWithColumnsFqn.getCategoryOrThrow(),
            partitionValuesTreePath);

    final List<BigQueryPartitionValue> values =
        ctx.getReader().readPartitionValuesForObjectWithColumns(partitionedObjectWithColumnsFqn);

    // Partition values become plain lazy nodes, without a SQL fqn, each under the partitions path
    // plus its own component.
    for (BigQueryPartitionValue v : values) {
      final DbObjectNode tableNode =
          DbObjectNode.lazy(
              v, BigQueryFqnTreePathUtil.appendBigQueryTreePath(partitionValuesTreePath, v));
      partitionValuesGroupNode.add(tableNode);
    }
    return partitionValuesGroupNode;
  }

  /**
   * Each routine node shows the generator's overloadable-object extra text next to its name, as it
   * does in scalarFunctions and tableFunctions.
   */
  private NodeBuilder storedProcedures(
      final DbObjectFqn datasetFqn,
      final EvalContext<BigQueryPlatformInstance, BigQueryMetadataReader, BigQueryExtraTextGenerator>
          ctx) {
    final GroupNode categoryNode =
        GroupNode.refreshableWithCount(EntityCategory.STORED_PROCEDURES, ctx.getTreePath());

    ctx.getReader()
        .readStoredProceduresForDataset(datasetFqn)
        .forEach(
            sp ->
                categoryNode.add(
                    DbObjectNode.lazyWithExtraTextWithSqlFqn(
                        sp,
                        extraTextGenerator.getOverloadableObjectExtraText(sp),
                        BigQueryFqnTreePathUtil.appendBigQueryTreePath(ctx.getTreePath(), sp))));

    return categoryNode;
  }

  private NodeBuilder scalarFunctions(
      final DbObjectFqn datasetFqn,
      final EvalContext<BigQueryPlatformInstance, BigQueryMetadataReader, BigQueryExtraTextGenerator>
          ctx) {
    final GroupNode categoryNode =
        GroupNode.refreshableWithCount(EntityCategory.SCALAR_FUNCTIONS, ctx.getTreePath());

    ctx.getReader()
        .readScalarFunctionsForDataset(datasetFqn)
        .forEach(
            sp ->
                categoryNode.add(
                    DbObjectNode.lazyWithExtraTextWithSqlFqn(
                        sp,
                        extraTextGenerator.getOverloadableObjectExtraText(sp),
                        BigQueryFqnTreePathUtil.appendBigQueryTreePath(ctx.getTreePath(), sp))));

    return categoryNode;
  }

  private NodeBuilder tableFunctions(
      final DbObjectFqn datasetFqn,
      final EvalContext<BigQueryPlatformInstance, BigQueryMetadataReader, BigQueryExtraTextGenerator>
          ctx) {
    final GroupNode categoryNode =
        GroupNode.refreshableWithCount(EntityCategory.TABLE_FUNCTIONS, ctx.getTreePath());

    ctx.getReader()
        .readTableFunctionsForDataset(datasetFqn)
        .forEach(
            sp ->
                categoryNode.add(
                    DbObjectNode.lazyWithExtraTextWithSqlFqn(
                        sp,
                        extraTextGenerator.getOverloadableObjectExtraText(sp),
                        BigQueryFqnTreePathUtil.appendBigQueryTreePath(ctx.getTreePath(), sp))));

    return categoryNode;
  }

  /**
   * The columns are read once and shared by the column, constraint and partition helpers. A
   * failure of that read is not caught and fails the node. Child order: columns, constraint
   * categories, partition, characteristics, statistics.
   */
  private NodeBuilder table(
      final BigQueryTable table,
      final EvalContext<BigQueryPlatformInstance, BigQueryMetadataReader, BigQueryExtraTextGenerator>
          ctx) {
    final DbObjectNode tableNode = DbObjectNode.refreshableWithSqlFqn(table, ctx.getTreePath());

    final List<BigQueryColumn> columns = ctx.getReader().readObjectColumns(table.getFqn());
    // The key read is wrapped in a Try so a failure does not abort the node. The tag provider
    // falls back to the empty keys constant, while the constraint helper gets the Try itself.
    final Try<BigQueryTablePrimaryAndForeignKeys> tryPkAndFks =
        Try.of(() -> ctx.getReader().readTablePrimaryAndForeignKeys(table.getFqn()));
    final BigQueryColumnTagKeyProvider columnTagKeyProvider =
        columnTagKeyProvider(
            columns,
            tryPkAndFks.getOrElse(
                BigQueryTablePrimaryAndForeignKeys.EMPTY_TABLE_PRIMARY_AND_FOREIGN_KEYS));
    tableNode.add(
        columnHelper.columns(
            table, columns, columnTagKeyProvider::getColumnTagKey, ctx.getTreePath()));
    // Referenced-by information is also read inside a Try and passed to the constraint helper
    // together with the key result.
    for (NodeBuilder constraintCategoryNode :
        constraintHelper.constraints(
            table,
            columns,
            columnTagKeyProvider::getColumnTagKey,
            tryPkAndFks,
            Try.of(() -> ctx.getReader().readTableReferencedBys(table.getFqn())),
            ctx.getTreePath())) {
      tableNode.add(constraintCategoryNode);
    }

    // The partition node comes from the same column list and tag callback, and from the
    // statistics, which may also be an error.
    tableNode.add(
        BigQueryObjectWithColumnsViewBuilderHelper.partition(
            table.getCategory(),
            columns,
            table.getStatisticsOrError(),
            columnTagKeyProvider::getColumnTagKey,
            ctx.getTreePath(),
            columnHelper));

    tableNode.add(
        BigQueryObjectWithColumnsViewBuilderHelper.objectWithColumnsCharacteristics(
            table.getCategory(), table.getDescription(), table.getProperties()));

    tableNode.add(
        BigQueryObjectWithColumnsViewBuilderHelper.objectWithColumnsStatistics(
            table.getCategory(), table.getStatisticsOrError()));

    return tableNode;
  }

  /**
   * Views use the simple tag key provider because no partition or key information is gathered for
   * them. They get only columns and characteristics.
   */
  private NodeBuilder view(
      final BigQueryView view,
      final EvalContext<BigQueryPlatformInstance, BigQueryMetadataReader, BigQueryExtraTextGenerator>
          ctx) {
    final DbObjectNode viewNode = DbObjectNode.refreshableWithSqlFqn(view, ctx.getTreePath());

    final List<BigQueryColumn> columns = ctx.getReader().readObjectColumns(view.getFqn());
    viewNode.add(
        columnHelper.columns(
            view,
            columns,
            BigQueryColumnTagKeyProvider.TAG_KEY_PROVIDER_SIMPLE_COLUMN::getColumnTagKey,
            ctx.getTreePath()));

    viewNode.add(
        BigQueryObjectWithColumnsViewBuilderHelper.objectWithColumnsCharacteristics(
            view.getCategory(), view.getDescription(), view.getProperties()));

    return viewNode;
  }

  /**
   * Empty keys are passed on purpose, so the column tags here reflect partitioning only. Unlike
   * tables there are no constraint categories, but partition and statistics nodes are added.
   */
  private NodeBuilder materializedView(
      final BigQueryMaterializedView view,
      final EvalContext<BigQueryPlatformInstance, BigQueryMetadataReader, BigQueryExtraTextGenerator>
          ctx) {
    final DbObjectNode viewNode = DbObjectNode.refreshableWithSqlFqn(view, ctx.getTreePath());

    final List<BigQueryColumn> columns = ctx.getReader().readObjectColumns(view.getFqn());
    final BigQueryColumnTagKeyProvider columnTagKeyProvider =
        columnTagKeyProvider(columns, BigQueryTablePrimaryAndForeignKeys.EMPTY_TABLE_PRIMARY_AND_FOREIGN_KEYS);
    viewNode.add(columnHelper.columns(view, columns, columnTagKeyProvider::getColumnTagKey, ctx.getTreePath()));

    viewNode.add(
        BigQueryObjectWithColumnsViewBuilderHelper.partition(
            view.getCategory(),
            columns,
            view.getStatisticsOrError(),
            columnTagKeyProvider::getColumnTagKey,
            ctx.getTreePath(),
            columnHelper));

    viewNode.add(
        BigQueryObjectWithColumnsViewBuilderHelper.objectWithColumnsCharacteristics(
            view.getCategory(), view.getDescription(), view.getProperties()));

    viewNode.add(
        BigQueryObjectWithColumnsViewBuilderHelper.objectWithColumnsStatistics(
            view.getCategory(), view.getStatisticsOrError()));

    return viewNode;
  }

  /**
   * Built like a view: columns with the simple tag provider, then characteristics.
   */
  private NodeBuilder externalTable(
      final BigQueryExternalTable table,
      final EvalContext<BigQueryPlatformInstance, BigQueryMetadataReader, BigQueryExtraTextGenerator>
          ctx) {
    final DbObjectNode tableNode = DbObjectNode.refreshableWithSqlFqn(table, ctx.getTreePath());

    final List<BigQueryColumn> columns = ctx.getReader().readObjectColumns(table.getFqn());
    tableNode.add(
        columnHelper.columns(
            table,
            columns,
            BigQueryColumnTagKeyProvider.TAG_KEY_PROVIDER_SIMPLE_COLUMN::getColumnTagKey,
            ctx.getTreePath()));

    tableNode.add(
        BigQueryObjectWithColumnsViewBuilderHelper.objectWithColumnsCharacteristics(
            table.getCategory(), table.getDescription(), table.getProperties()));

    return tableNode;
  }

  /**
   * Its only children are the statistics nodes built from the partition value's properties.
   */
  private NodeBuilder partitionValue(
      final BigQueryPartitionValue partitionValue,
      final EvalContext<BigQueryPlatformInstance, BigQueryMetadataReader, BigQueryExtraTextGenerator>
          ctx) {
    final DbObjectNode partitionValueNode =
        DbObjectNode.refreshable(partitionValue, ctx.getTreePath());

    BigQueryObjectWithColumnsViewBuilderHelper.partitionValueStatistics(
            partitionValue.getProperties())
        .forEach(partitionValueNode::add);

    return partitionValueNode;
  }

  /**
   * The node's last path component is rebuilt from the fqn's last component, and
   * getLastComponentOrThrow throws when the fqn has none. The children are arguments and then
   * characteristics.
   */
  private NodeBuilder storedProcedure(
      final BigQueryStoredProcedure procedure,
      final EvalContext<BigQueryPlatformInstance, BigQueryMetadataReader, BigQueryExtraTextGenerator>
          ctx) {
    final DbObjectNode procNode =
        DbObjectNode.refreshableWithExtraTextAndUpdatedTreePathComponentWithSqlFqn(
            procedure,
            extraTextGenerator.getOverloadableObjectExtraText(procedure),
            ctx.getTreePath(),
            BigQueryFqnTreePathUtil.toBigQueryTreePathComponent(
                procedure.getFqn().getLastComponentOrThrow()));
    procNode.add(routineHelper.arguments(ctx, procedure));
    procNode.add(
        routineHelper.createRoutineCharacteristis(
            procedure.getProperties(), procedure.getDescription(), procedure.getCategory()));

    return procNode;
  }

  /**
   * The node is built the same way as for procedures. Between the arguments and the
   * characteristics it can hold a result group.
   */
  private NodeBuilder scalarFunction(
      final BigQueryScalarFunction function,
      final EvalContext<BigQueryPlatformInstance, BigQueryMetadataReader, BigQueryExtraTextGenerator>
          ctx) {
    final DbObjectNode funcNode =
        DbObjectNode.refreshableWithExtraTextAndUpdatedTreePathComponentWithSqlFqn(
            function,
            extraTextGenerator.getOverloadableObjectExtraText(function),
            ctx.getTreePath(),
            BigQueryFqnTreePathUtil.toBigQueryTreePathComponent(
                function.getFqn().getLastComponentOrThrow()));

    funcNode.add(routineHelper.arguments(ctx, function));
    // The result group is added only when a return type is present. It holds the formatted return
    // type, tagged with the existing tag for the SCALAR_FUNCTION_RESULT category.
    if (function.getReturnType() != null) {
      funcNode.add(
          GroupNode.withoutCount(
              EntityCategory.SCALAR_FUNCTION_RESULT,
              TextNode.text(
                  function.getFormattedReturnType(),
                  ctx.getTagManager()
                      .getExistingTagForCategory(EntityCategory.SCALAR_FUNCTION_RESULT))));
    }
    funcNode.add(
        routineHelper.createRoutineCharacteristis(
            function.getProperties(), function.getDescription(), function.getCategory()));

    return funcNode;
  }

  /**
   * The node is built the same way as for other routines. Its result columns are listed in a group
   * placed between the arguments and the characteristics.
   */
  private NodeBuilder tableFunction(
      final BigQueryTableFunction function,
      final EvalContext<BigQueryPlatformInstance, BigQueryMetadataReader, BigQueryExtraTextGenerator>
          ctx) {
    final DbObjectNode funcNode =
        DbObjectNode.refreshableWithExtraTextAndUpdatedTreePathComponentWithSqlFqn(
            function,
            extraTextGenerator.getOverloadableObjectExtraText(function),
            ctx.getTreePath(),
            BigQueryFqnTreePathUtil.toBigQueryTreePathComponent(
                function.getFqn().getLastComponentOrThrow()));

    funcNode.add(routineHelper.arguments(ctx, function));

    // The group is added even when there are no return columns; it then has no children.
    GroupNode returnColumnsNode = GroupNode.withCount(EntityCategory.TABLE_FUNCTION_RESULT_COLUMNS);
    for (ReturnColumn rc : function.getReturnColumns()) {
      // Each column shows its name with the default-formatted data type as extra text, for example
      // a name with "STRING" beside it, and all of them use the result-columns category tag.
      TextNode rcNode =
          TextNode.withExtraText(
              rc.objectName().getName(),
              DataTypeUtil.defaultFormatDataType(rc.type()),
              ctx.getTagManager()
                  .getExistingTagForCategory(EntityCategory.TABLE_FUNCTION_RESULT_COLUMNS));

      returnColumnsNode.add(rcNode);
    }

    funcNode.add(returnColumnsNode);
    funcNode.add(
        routineHelper.createRoutineCharacteristis(
            function.getProperties(), function.getDescription(), function.getCategory()));

    return funcNode;
  }

  /**
   * A refresh always returns true. Otherwise it returns false only for the dataset whose
   * normalized name equals the normalized target dataset name of its parent project. That
   * dataset's task is submitted from datasets() when the project's datasets are listed.
   */
  private boolean isDatasetBackgroundLoadingStillNeeded(
      final DbObjectFqn datasetFqn,
      final EvalContext<BigQueryPlatformInstance, BigQueryMetadataReader, BigQueryExtraTextGenerator>
          ctx) {
    if (ctx.isRefresh()) {
      return true;
    }

    String normalizedTargetDatasetName =
        BigQueryIdentifierUtil.getNormalizedBigQueryTargetDatasetNameIfRelevant(
            ctx.getPlatformInstance(), datasetFqn.getParentObjectNameOrThrow());
    return !Objects.equals(
        normalizedTargetDatasetName,
        BigQueryIdentifierUtil.normalizeBigQueryIdentifierToCompare(datasetFqn.getNameOrThrow()));
  }

  /**
   * Collects the object names of the partitioning columns, in column order, and pairs them with
   * the given keys. For example, columns a, b and c where only b is partitioning give ["b"].
   * getObjectNameOrThrow throws for a column fqn without a name.
   */
  private static BigQueryColumnTagKeyProvider columnTagKeyProvider(
      List<BigQueryColumn> columns, BigQueryTablePrimaryAndForeignKeys constraints) {
    return BigQueryColumnTagKeyProvider.of(
        columns.stream()
            .filter(col -> col.getColumnProperties().isPartitioning())
            .map(col -> col.getFqn().getObjectNameOrThrow())
            .toList(),
        constraints);
  }

  /**
   * Returns the same generator instance that the helpers and every context use.
   */
  public BigQueryExtraTextGenerator getExtraTextGenerator() {
    return this.extraTextGenerator;
  }

  /**
   * Returns the same action manager that the tag manager was constructed with.
   */
  public DbTreeNodeActionManager getDbTreeNodeActionManager() {
    return dbTreeNodeActionManager;
  }
}
