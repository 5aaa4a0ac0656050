/*
 * Builds the Redshift database object tree: an initial tree holding server facts, the database
 * list and lazy groups for libraries, security and data shares, plus single subtrees that are
 * built later on demand. Refresh and navigation requests pass through the refresh-and-navigation
 * helper. That helper calls back into connectAndLoadNode and getNodeBuilder, which turn a node's
 * tree path into an FQN. They then pick a category builder, chosen from the path's category, or an
 * object builder, chosen from the category of the object the metadata reader returns. Every
 * builder shares the tag manager, the extra-text generator and the column, constraint and routine
 * helpers made in the constructor. Most builders add lazy children whose content is filled in by a
 * later call of the same dispatch. In browser trees, loading a schema can also submit a background
 * indexing task for that schema.
 */
package com.quabevel.pro.platform.redshift.core.dbtree;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.background.PlatformBackgroundTaskService;
import com.quabevel.pro.platform.api.dbtree.EvalContext;
import com.quabevel.pro.platform.api.dbtree.Messages;
import com.quabevel.pro.platform.api.dbtree.ViewBuilder;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePathFqnComponent;
import com.quabevel.pro.platform.api.dbtree.node.DbObjectNode;
import com.quabevel.pro.platform.api.dbtree.node.GroupNode;
import com.quabevel.pro.platform.api.dbtree.node.KeyValueNode;
import com.quabevel.pro.platform.api.dbtree.node.NodeBuilder;
import com.quabevel.pro.platform.api.dbtree.node.NodeBuilderHelper;
import com.quabevel.pro.platform.api.dbtree.node.TextNode;
import com.quabevel.pro.platform.api.dbtree.treeview.DbObjectsTreeView;
import com.quabevel.pro.platform.api.dbtree.treeview.SpecTreeViewNode;
import com.quabevel.pro.platform.api.model.ColumnUtil;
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
import com.quabevel.pro.platform.core.datatype.DataTypeUtil;
import com.quabevel.pro.platform.core.dbtree.AbstractViewBuilderRefreshAndNavigationHelper;
import com.quabevel.pro.platform.core.dbtree.BuildInitialTreeParams;
import com.quabevel.pro.platform.core.dbtree.BuildSubtreeParams;
import com.quabevel.pro.platform.core.dbtree.RefreshNodeParams;
import com.quabevel.pro.platform.postgres.base.core.dbtree.helper.PostgresPlatformColumnViewBuilderHelper;
import com.quabevel.pro.platform.postgres.base.core.dbtree.helper.PostgresPlatformRoutineViewBuilderHelper;
import com.quabevel.pro.platform.postgres.base.core.dbtree.helper.constraint.PostgresPlatformConstraintViewBuilderHelper;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.PostgresPlatformForeignKey;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.PostgresPlatformPrimaryKey;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.PostgresPlatformReferencedBy;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.PostgresPlatformUniqueKey;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformConstraintType;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.routine.info.RedshiftExternalFunctionProperties;
import com.quabevel.pro.platform.redshift.core.RedshiftEntityCategories;
import com.quabevel.pro.platform.redshift.core.RedshiftPlatformInstance;
import com.quabevel.pro.platform.redshift.core.background.RedshiftBackgroundObjectsInSchemaIndexingTask;
import com.quabevel.pro.platform.redshift.core.dbtree.helper.RedshiftColumnTagKeyProvider;
import com.quabevel.pro.platform.redshift.core.dbtree.helper.RedshiftViewBuilderTagUtil;
import com.quabevel.pro.platform.redshift.core.dbtree.treepath.RedshiftFqnTreePathUtil;
import com.quabevel.pro.platform.redshift.core.model.RedshiftDatabase;
import com.quabevel.pro.platform.redshift.core.model.RedshiftLibrary;
import com.quabevel.pro.platform.redshift.core.model.datashare.RedshiftInboundDataShare;
import com.quabevel.pro.platform.redshift.core.model.datashare.RedshiftOutboundDataShare;
import com.quabevel.pro.platform.redshift.core.model.datashare.grant.RedshiftDataShareGrant;
import com.quabevel.pro.platform.redshift.core.model.datashare.grant.RedshiftGranteeKind;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.RedshiftColumn;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.external.RedshiftExternalTable;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftDistStyle;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftMaterializedView;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftMaterializedViewProperties;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftMaterializedViewState;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftSortStyle;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftTable;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftView;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.constraint.constraint.RedshiftTableConstraints;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.shared.RedshiftSharedTable;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.shared.RedshiftSharedView;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.storage.RedshiftStorageProperties;
import com.quabevel.pro.platform.redshift.core.model.routine.regular.RedshiftAggregateFunction;
import com.quabevel.pro.platform.redshift.core.model.routine.regular.RedshiftScalarFunction;
import com.quabevel.pro.platform.redshift.core.model.routine.regular.RedshiftStoredProcedure;
import com.quabevel.pro.platform.redshift.core.model.routine.regular.RedshiftTableFunction;
import com.quabevel.pro.platform.redshift.core.model.routine.shared.RedshiftSharedScalarFunction;
import com.quabevel.pro.platform.redshift.core.model.schema.RedshiftSchema;
import com.quabevel.pro.platform.redshift.core.model.security.RedshiftUser;
import com.quabevel.pro.platform.redshift.core.model.security.RedshiftUserGroup;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.RedshiftMetadataReader;

import io.vavr.control.Try;

import jakarta.inject.Inject;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.IntStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.quabevel.pro.common.utils.CommonStringUtils.compareCaseInsensitiveThenSensitive;
import static com.quabevel.pro.common.utils.CommonStringUtils.isBlank;
import static com.quabevel.pro.platform.api.dbtree.node.DbObjectNode.lazy;
import static com.quabevel.pro.platform.api.dbtree.node.DbObjectNode.lazyWithExtraText;
import static com.quabevel.pro.platform.api.dbtree.node.DbObjectNode.lazyWithSqlFqn;
import static com.quabevel.pro.platform.api.dbtree.node.DbObjectNode.object;
import static com.quabevel.pro.platform.api.dbtree.node.DbObjectNode.refreshable;
import static com.quabevel.pro.platform.api.dbtree.node.DbObjectNode.refreshableWithExtraTextAndUpdatedTreePathComponentWithSqlFqn;
import static com.quabevel.pro.platform.api.dbtree.node.DbObjectNode.refreshableWithExtraTextWithSqlFqn;
import static com.quabevel.pro.platform.api.dbtree.node.DbObjectNode.refreshableWithSqlFqn;
import static com.quabevel.pro.platform.api.dbtree.node.GroupNode.builder;
import static com.quabevel.pro.platform.api.dbtree.node.GroupNode.lazyWithLabelWithoutCount;
import static com.quabevel.pro.platform.api.dbtree.node.GroupNode.refreshableWithCount;
import static com.quabevel.pro.platform.api.dbtree.node.GroupNode.refreshableWithLabelAndAlwaysShowWithoutCount;
import static com.quabevel.pro.platform.api.dbtree.node.GroupNode.refreshableWithParentGroupWithCount;
import static com.quabevel.pro.platform.api.dbtree.node.GroupNode.withLabelWithoutCount;
import static com.quabevel.pro.platform.api.dbtree.node.NodeBuilderHelper.getLazyCategoryBuilder;
import static com.quabevel.pro.platform.api.dbtree.node.NodeBuilderHelper.getLazyCategoryBuilders;
import static com.quabevel.pro.platform.api.dbtree.node.TextNode.withExtraTextAndTagKey;
import static com.quabevel.pro.platform.api.dbtree.treeview.RefreshableStatus.REFRESHABLE;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.DATABASES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.DISTRIBUTION_KEY;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.EXTERNAL_TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.LIBRARIES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.MATERIALIZED_VIEWS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.MATERIALIZED_VIEW_CATEGORIES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCALAR_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCALAR_FUNCTION_CATEGORIES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCALAR_FUNCTION_RESULT;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCHEMAS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SERVERS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SORT_KEY;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.STORED_PROCEDURES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_SCALAR_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_TABLE_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_VIEWS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_CATEGORIES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_FUNCTION_RESULT_COLUMNS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_PARTITION;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_PARTITIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.USERS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.USER_GROUPS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.VIEWS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.VIEW_CATEGORIES;
import static com.quabevel.pro.platform.commonapi.util.FormatUtil.formatLocalDateTime;
import static com.quabevel.pro.platform.commonapi.util.SizeConverter.humanReadableByteCount;
import static com.quabevel.pro.platform.postgres.base.core.dbtree.helper.PostgresPlatformUiUtil.toUi;
import static com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformConstraintType.FOREIGN_KEY;
import static com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformConstraintType.PRIMARY_KEY;
import static com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformConstraintType.REFERENCED_BY;
import static com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformConstraintType.UNIQUE_KEY;
import static com.quabevel.pro.platform.redshift.core.RedshiftEntityCategories.INBOUND_DATA_SHARES;
import static com.quabevel.pro.platform.redshift.core.RedshiftEntityCategories.OUTBOUND_DATA_SHARES;
import static com.quabevel.pro.platform.redshift.core.dbtree.treepath.RedshiftFqnTreePathUtil.appendRedshiftTreePath;
import static com.quabevel.pro.platform.redshift.core.identifier.RedshiftIdentifierUtil.getNormalizedRedshiftTargetSchemaNameIfRelevant;
import static com.quabevel.pro.platform.redshift.core.identifier.RedshiftIdentifierUtil.normalizeRedshiftSchemaIdentifierToCompare;
import static com.quabevel.pro.platform.redshift.core.model.datashare.consumer.RedshiftDataShareConsumerKind.ACCOUNT;
import static com.quabevel.pro.platform.redshift.core.model.datashare.consumer.RedshiftDataShareConsumerKind.CLUSTER;
import static com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftSortStyle.COMPOUND;
import static com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftSortStyle.INTERLEAVED;
import static com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.constraint.constraint.RedshiftTableConstraints.EMPTY_TABLE_CONSTRAINTS;
import static java.lang.Boolean.TRUE;
import static java.lang.String.join;
import static java.util.Comparator.comparingInt;
import static java.util.stream.Collectors.joining;

/**
 * Implements ViewBuilder for the Redshift platform instance and its metadata reader.
 * buildInitialTree does its own work, while refreshNode and buildNotLoadedSubtreeForFqn only
 * forward to refreshAndNavigationHelper, which in turn calls back into the private builders below.
 */
public class RedshiftViewBuilder implements ViewBuilder<RedshiftPlatformInstance, RedshiftMetadataReader> {
    /**
     * Receives the errors from size reads that are wrapped in Try, and is passed to the
     * lazy-category helpers so that a failed count read can be logged there.
     */
    private static final Logger log = LoggerFactory.getLogger(RedshiftViewBuilder.class);

    /**
     * Divisor used by formatMaxBatchSize: a KB value that is an exact multiple of 1024 is shown in
     * MB, any other value stays in KB.
     */
    private static final int BYTES_IN_KB = 1024;
    /**
     * One tag manager for the whole builder. It is passed into every EvalContext and every helper,
     * so all nodes take their tags from the same set, and buildInitialTree reports getAllTags from
     * it as tree metadata.
     */
    private final BaseDbTreeTagManager tagManager;

    /**
     * Injected generator for node extra text. It is used directly for routine nodes, handed to the
     * helpers and the EvalContext, and exposed through getExtraTextGenerator.
     */
    private final RedshiftExtraTextGenerator extraTextGenerator;
    /**
     * Used only to submit RedshiftBackgroundObjectsInSchemaIndexingTask for schemas, and only when
     * the tree type is BROWSER.
     */
    private final PlatformBackgroundTaskService platformBackgroundTaskService;
    /**
     * Owns refresh and on-demand subtree loading. It is wired with callbacks into this class, so
     * the private dispatch methods are reached through it as well as from buildInitialTree.
     */
    private final AbstractViewBuilderRefreshAndNavigationHelper<RedshiftPlatformInstance,
            RedshiftMetadataReader, RedshiftExtraTextGenerator>
            refreshAndNavigationHelper;
    /**
     * Set up as a field initializer, so it already exists when the constructor body passes it to
     * the BaseDbTreeTagManager, and getDbTreeNodeActionManager returns the same instance.
     */
    private final DbTreeNodeActionManager dbTreeNodeActionManager = new DbTreeNodeActionManager();

    /**
     * Builds column nodes, and single column nodes for distribution keys, sort keys and
     * partitions, with tag keys supplied per column by RedshiftColumnTagKeyProvider.
     */
    private final PostgresPlatformColumnViewBuilderHelper<RedshiftColumn> columnHelper;
    /**
     * Builds argument groups, characteristics groups and overload-aware child lists for stored
     * procedures and functions.
     */
    private final PostgresPlatformRoutineViewBuilderHelper routineHelper;
    /**
     * Builds the constraint category groups under a table from the constraint data that table()
     * reads.
     */
    private final PostgresPlatformConstraintViewBuilderHelper constraintHelper;

    /**
     * The tag manager must be created first, because the navigation helper and all three view
     * helpers receive it. The method references to this class are only stored here and run later,
     * once construction has finished.
     */
    @Inject
    public RedshiftViewBuilder(
            RedshiftExtraTextGenerator extraTextGenerator,
            PlatformBackgroundTaskService platformBackgroundTaskService) {
        // The action manager, the categories whose objects may be overloaded, and the Redshift
        // category-in-category and custom tag sets all go into one manager that every node shares.
        this.tagManager = new BaseDbTreeTagManager(
                true,
                dbTreeNodeActionManager,
                RedshiftEntityCategories.CATEGORIES_WITH_OVERLOADABLE_OBJECTS,
                RedshiftViewBuilderTagUtil.getRedshiftCategoryInCategoryTagKeys(),
                RedshiftViewBuilderTagUtil.getRedshiftCustomTags());
        this.extraTextGenerator = extraTextGenerator;
        this.platformBackgroundTaskService = platformBackgroundTaskService;
        // Each callback has one job: buildInitialTree rebuilds the whole tree, mapTreePathToFqn
        // resolves paths, getNodeBuilder builds a node inside an open read, and connectAndLoadNode
        // opens the connection before building.
        this.refreshAndNavigationHelper = new RedshiftViewBuilderRefreshAndNavigationHelper(
                this::buildInitialTree,
                RedshiftFqnTreePathUtil::mapTreePathToFqn,
                this::getNodeBuilder,
                this::connectAndLoadNode,
                tagManager,
                extraTextGenerator);
        // The column, constraint and routine helpers all get the same FQN-to-tree-path mapping, so
        // the child paths they create match the paths that
        // RedshiftFqnTreePathUtil.mapTreePathToFqn resolves when those children are expanded.
        this.columnHelper = new PostgresPlatformColumnViewBuilderHelper<>(
                tagManager,
                extraTextGenerator,
                RedshiftFqnTreePathUtil::mapFqnToTreePath);
        this.constraintHelper = new PostgresPlatformConstraintViewBuilderHelper(
                tagManager,
                extraTextGenerator,
                Set.of(),
                RedshiftFqnTreePathUtil::mapFqnToTreePath);
        this.routineHelper = new PostgresPlatformRoutineViewBuilderHelper(
                tagManager,
                extraTextGenerator,
                RedshiftFqnTreePathUtil::mapFqnToTreePath);
    }

    /**
     * Builds the top level of the tree in one reader connection and returns it with its tags, the
     * connected product and the focused node id. Because the connect call rethrows any exception,
     * a failure outside the guarded builders aborts the whole initial load.
     */
    @Override
    public DbTreeView buildInitialTree(
            BuildInitialTreeParams<RedshiftPlatformInstance, RedshiftMetadataReader> params) {
        // The tree is tied to the temporary FQN-to-node-id mapper from the params, and the same
        // mapper goes into the context, so nodes added through ctx are registered against it.
        DbObjectsTreeView tree = new DbObjectsTreeView(params.tempFqnToNodeIdMapper());
        // The context starts with an empty TreePath. databases() checks isEmpty on that path to
        // tell the initial build apart from a refresh of the Databases category.
        var ctx = new EvalContext<>(params.platformInstance(),
                params.reader(),
                tree,
                params.dbTreeType(),
                params.tempFqnToNodeIdMapper(),
                tagManager,
                extraTextGenerator, params.preferences(),
                params.connectionContext(),
                true,
                new TreePath(List.of()));
        // All root builders run inside the reader callback, so they share one open connection, and
        // the connected product read at the end becomes part of the DbTreeMetadata.
        var connectedProduct = ctx.getReader().connectWithThrowingAnyExceptionAndRead(rdr -> {
            // Root order is server, databases, libraries, security, data shares. Only the server
            // facts, the databases with their sizes and the library count are read now; security
            // and data shares are lazy groups without a count.
            tree.addRootNodes(ctx,
                    server(ctx),
                    databases(ctx),
                    lazyLibraries(ctx),
                    lazySecurity(ctx),
                    lazyDataShares(ctx)
            );

            return rdr.getConnectedProduct();
        });

        // The focused node id is read from the context after the nodes have been added.
        return DbTreeView.buildNew(tree,
                new DbTreeMetadata(ctx.getTagManager().getAllTags(), connectedProduct), ctx.getFocusedNodeId());
    }

    /**
     * Delegates completely: the helper finds the node's tree path and comes back through
     * connectAndLoadNode or getNodeBuilder.
     */
    @Override
    public SpecTreeViewNode refreshNode(RefreshNodeParams<RedshiftPlatformInstance, RedshiftMetadataReader> params) {
        return refreshAndNavigationHelper.refreshNode(params);
    }

    /**
     * Delegates to the helper, which builds the missing ancestors of a not-yet-loaded node so that
     * an FQN can be shown in the tree.
     */
    @Override
    public DbTreeSubTreeView buildNotLoadedSubtreeForFqn(
            BuildSubtreeParams<RedshiftPlatformInstance, RedshiftMetadataReader> params) {
        return refreshAndNavigationHelper.buildNotLoadedSubtreeForFqn(params);
    }

    /**
     * Resolves the node's tree path to an FQN and builds the node inside a reader connection. On a
     * read error the helper receives a check that lists the databases and looks for one whose
     * object name equals the given name, so it can tell whether the enclosing database still
     * exists before the error is handled.
     */
    private SpecTreeViewNode connectAndLoadNode(
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        var nodeFqn = RedshiftFqnTreePathUtil.mapTreePathToFqn(ctx.getTreePath());
        return ctx.getReader().connectAndRead(
                nodeFqn,
                e -> refreshAndNavigationHelper.returnNullIfObjectOfCategoryDoesNotExistAnymore(
                        nodeFqn,
                        e,
                        DATABASES,
                        (rdr, name) -> rdr.readDatabases().stream().anyMatch(db -> name.equals(db.getObjectName())),
                        ctx.getReader()),
                rdr -> getNodeBuilder(nodeFqn, ctx));
    }

    /**
     * A path ending in a category goes to getCategoryNodeBuilder, and a path ending in an object
     * goes to getDbObjectNodeBuilder. A null builder (object no longer found) gives a null result;
     * otherwise the built nodes are passed to returnAndEnforceSingleNode with the requested path.
     */
    private SpecTreeViewNode getNodeBuilder(
            DbObjectFqn nodeFqn,
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        return Optional.ofNullable(ctx.getTreePath().isCategory() ?
                        getCategoryNodeBuilder(ctx) :
                        getDbObjectNodeBuilder(nodeFqn, ctx))
                .map(nodeBuilder -> refreshAndNavigationHelper.returnAndEnforceSingleNode(nodeBuilder.build(ctx), ctx.getTreePath()))
                .orElse(null);
    }

    /**
     * Tests run in order and the first match wins. Several branches also test the parent object or
     * an ancestor (SCHEMAS, SHARED_DATABASES, data shares), so the same category name can lead to
     * different builders depending on where it sits. The string categories such as "Security" and
     * "DataShares" must equal the strings used when the lazy nodes were created. Any category left
     * over throws IllegalArgumentException.
     */
    private NodeBuilder getCategoryNodeBuilder(
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        if (ctx.getTreePath().isCategory(EntityCategory.DATABASES)) {
            return databases(ctx);
        } else if (ctx.getTreePath().isCategory(EntityCategory.SCHEMAS)) {
            // The FQN mapped from the Schemas category path is passed to schemas() as the database
            // FQN whose schemas are listed.
            return schemas(RedshiftFqnTreePathUtil.mapTreePathToFqn(ctx.getTreePath()), ctx);
        } else if (ctx.getTreePath().isCategory(TABLE_CATEGORIES)
                && ctx.getTreePath().isParentObject(EntityCategory.SCHEMAS)) {
            return tables(ctx);
        } else if (ctx.getTreePath().isCategory(VIEW_CATEGORIES)
                && ctx.getTreePath().isParentObject(EntityCategory.SCHEMAS)) {
            return views(ctx);
        } else if (ctx.getTreePath().isCategory(MATERIALIZED_VIEW_CATEGORIES)
                && ctx.getTreePath().isParentObject(EntityCategory.SCHEMAS)) {
            return materializedViews(ctx);
        } else if (ctx.getTreePath().isCategory(EntityCategory.STORED_PROCEDURES)
                && ctx.getTreePath().isParentObject(EntityCategory.SCHEMAS)) {
            return storedProcedures(ctx);
        } else if (ctx.getTreePath().isCategory(SCALAR_FUNCTION_CATEGORIES)
                && ctx.getTreePath().isParentObject(EntityCategory.SCHEMAS)) {
            return scalarFunctions(ctx);
        } else if (ctx.getTreePath().isCategory(EntityCategory.SYSTEM_TABLE_FUNCTIONS)
                && ctx.getTreePath().isParentObject(EntityCategory.SCHEMAS)) {
            return tableFunctions(ctx);
        } else if (ctx.getTreePath().isCategory(EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS)
                && ctx.getTreePath().isParentObject(EntityCategory.SCHEMAS)) {
            return aggregateFunctions(ctx);
        } else if (ctx.getTreePath().isCategory(EntityCategory.EXTERNAL_TABLES)) {
            return externalTables(RedshiftFqnTreePathUtil.mapTreePathToFqn(ctx.getTreePath()), ctx);
        } else if (ctx.getTreePath().isCategory(EntityCategory.TABLE_PARTITIONS)) {
            return tablePartitions(ctx);
        } else if (ctx.getTreePath().isCategory(EntityCategory.TABLES, EntityCategory.VIEWS)
                && ctx.getTreePath().containsObject(RedshiftEntityCategories.SHARED_DATABASES)) {
            return sharedSchemaTablesOrViews(ctx);
        } else if (ctx.getTreePath().isCategory(SCALAR_FUNCTIONS)
                && ctx.getTreePath().containsObject(RedshiftEntityCategories.SHARED_DATABASES)) {
            return sharedSchemaScalarFunctions(ctx);
        } else if (ctx.getTreePath().isCategory(LIBRARIES)) {
            return libraries(ctx);
        } else if (ctx.getTreePath().isCategory("Security")) {
            return security(ctx);
        } else if (ctx.getTreePath().isCategory(USERS)) {
            return users(ctx);
        } else if (ctx.getTreePath().isCategory(USER_GROUPS)) {
            return userGroups(ctx);
        } else if (ctx.getTreePath().isCategory("DataShares")) {
            return dataShares(ctx);
        } else if (ctx.getTreePath().isCategory(RedshiftEntityCategories.OUTBOUND_DATA_SHARES)) {
            return outboundDataShares(ctx);
        } else if (ctx.getTreePath().isCategory(RedshiftEntityCategories.INBOUND_DATA_SHARES)) {
            return inboundDataShares(ctx);
        } else if (ctx.getTreePath().isCategory("DataShareConsumers")) {
            return consumers(ctx);
        } else if (ctx.getTreePath().isCategory("AccountConsumers")) {
            return accountConsumers(ctx);
        } else if (ctx.getTreePath().isCategory("ClusterConsumers")) {
            return clusterConsumers(ctx);
        } else if (ctx.getTreePath().isCategory("Grants")) {
            return dataShareGrants(ctx);
        } else if (ctx.getTreePath().isCategory("GrantToGroup")) {
            return dataShareGroupGrants(ctx);
        } else if (ctx.getTreePath().isCategory("GrantToUser")) {
            return dataShareUserGrants(ctx);
        } else if (ctx.getTreePath().isCategory(RedshiftEntityCategories.SHARED_SCHEMAS)
                && ctx.getTreePath().isParentObject(
                RedshiftEntityCategories.OUTBOUND_DATA_SHARES, RedshiftEntityCategories.INBOUND_DATA_SHARES)) {
            return dataShareSchemas(ctx);
        } else if (ctx.getTreePath().isParentObject(RedshiftEntityCategories.SHARED_SCHEMAS)
                && ctx.getTreePath().containsObject(
                RedshiftEntityCategories.OUTBOUND_DATA_SHARES, RedshiftEntityCategories.INBOUND_DATA_SHARES)) {
            return dataShareSchemaObjectCategory(ctx);
        } else {
            throw new IllegalArgumentException(Messages.getUnsupportedObjectCategoryMessage(ctx.getTreePath().getCategory()));
        }
    }

    /**
     * Reads the object for the FQN and picks a builder from its category, casting to the matching
     * model class. A reader that returned another class for a category would cause a
     * ClassCastException. Objects that the reader no longer finds return null, which
     * getNodeBuilder turns into a null node.
     */
    private NodeBuilder getDbObjectNodeBuilder(
            DbObjectFqn nodeFqn,
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        // shared schemas within a data share do not have corresponding metadata objects so it has to be treated differently
        if (ctx.getTreePath().isObject(RedshiftEntityCategories.SHARED_SCHEMAS)
                && ctx.getTreePath().isGrandParentObject(
                        RedshiftEntityCategories.OUTBOUND_DATA_SHARES,
                        RedshiftEntityCategories.INBOUND_DATA_SHARES)) {
            return dataShareSchema(nodeFqn, ctx);
        }
        // Every branch after the data-share schema check needs a real metadata object, so a
        // missing object stops here rather than in a builder.
        var dbObject = ctx.getReader().readByFqn(nodeFqn).orElse(null);
        if (dbObject == null) return null;
        // databases
        if (dbObject.getCategory() == EntityCategory.DATABASES) {
            return regularDatabase((RedshiftDatabase) dbObject, ctx);
        } else if (dbObject.getCategory() == RedshiftEntityCategories.SHARED_DATABASES) {
            return sharedDatabase((RedshiftDatabase) dbObject, ctx);
        }
        // schemas
        else if (dbObject.getCategory() == EntityCategory.SCHEMAS) {
            return regularSchema((RedshiftSchema) dbObject, ctx);
        }
        // tables/views
        else if (dbObject.getCategory().is(TABLE_CATEGORIES) && dbObject.getFqn().containsCategory(EntityCategory.SCHEMAS)) {
            return table((RedshiftTable) dbObject, ctx);
        } else if (dbObject.getCategory().is(VIEW_CATEGORIES) && dbObject.getFqn().containsCategory(EntityCategory.SCHEMAS)) {
            return view((RedshiftView) dbObject, ctx);
        } else if (dbObject.getCategory().is(MATERIALIZED_VIEWS) && dbObject.getFqn().containsCategory(EntityCategory.SCHEMAS)) {
            return materializedView((RedshiftMaterializedView) dbObject, ctx);
        }
        // procedures/functions
        else if (dbObject.getCategory().is(STORED_PROCEDURES) && dbObject.getFqn().containsCategory(EntityCategory.SCHEMAS)) {
            return storedProcedure((RedshiftStoredProcedure) dbObject, ctx);
        } else if (dbObject.getCategory().is(SCALAR_FUNCTION_CATEGORIES) && dbObject.getFqn().containsCategory(EntityCategory.SCHEMAS)) {
            return scalarFunction((RedshiftScalarFunction) dbObject, ctx);
        } else if (dbObject.getCategory().is(EntityCategory.SYSTEM_TABLE_FUNCTIONS) && dbObject.getFqn().containsCategory(EntityCategory.SCHEMAS)) {
            return tableFunction((RedshiftTableFunction) dbObject, ctx);
        } else if (dbObject.getCategory().is(EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS) && dbObject.getFqn().containsCategory(EntityCategory.SCHEMAS)) {
            return aggregateFunction((RedshiftAggregateFunction) dbObject, ctx);
        }
        // external objects
        else if (dbObject.getCategory() == RedshiftEntityCategories.EXTERNAL_SCHEMAS) {
            return externalSchema((RedshiftSchema) dbObject, ctx);
        } else if (dbObject.getCategory() == RedshiftEntityCategories.SHARED_SCHEMAS) {
            return sharedSchema((RedshiftSchema) dbObject, ctx);
        } else if (dbObject.getCategory() == EntityCategory.EXTERNAL_TABLES) {
            return externalTable((RedshiftExternalTable) dbObject, ctx);
        }
        // shared live tables/views
        else if (dbObject.getCategory().is(TABLES) && dbObject.getFqn().containsCategory(RedshiftEntityCategories.SHARED_SCHEMAS)) {
            return sharedTable((RedshiftSharedTable) dbObject, ctx);
        } else if (dbObject.getCategory().is(VIEWS) && dbObject.getFqn().containsCategory(RedshiftEntityCategories.SHARED_SCHEMAS)) {
            return sharedView((RedshiftSharedView) dbObject, ctx);
        } else if (dbObject.getCategory().is(SCALAR_FUNCTIONS) && dbObject.getFqn().containsCategory(RedshiftEntityCategories.SHARED_SCHEMAS)) {
            return sharedScalarFunction((RedshiftSharedScalarFunction) dbObject, ctx);
        }
        // security
        else if (dbObject.getCategory().is(USERS)) {
            return user((RedshiftUser) dbObject, ctx);
        } else if (dbObject.getCategory().is(USER_GROUPS)) {
            return userGroup((RedshiftUserGroup) dbObject, ctx);
        }
        // data shares
        else if (dbObject.getCategory().is(RedshiftEntityCategories.OUTBOUND_DATA_SHARES)) {
            return outboundDataShare((RedshiftOutboundDataShare) dbObject, ctx);
        } else if (dbObject.getCategory().is(RedshiftEntityCategories.INBOUND_DATA_SHARES)) {
            return innboundDataShare((RedshiftInboundDataShare) dbObject, ctx);
        }
        // Reached only when the category of the object that was read matches none of the branches
        // above.
        throw new IllegalArgumentException(Messages.getUnsupportedObjectMessage(dbObject.getCategory()));
    }

    /**
     * Reads the server once and shows its Redshift version, Postgres version, detailed version,
     * account and cluster namespace as key-value children of a group without a count.
     */
    private NodeBuilder server(
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        var server = ctx.getReader().readServer();
        return GroupNode.withoutCount(SERVERS,
                KeyValueNode.kv("Version", server.getVersion().getOriginal()),
                KeyValueNode.kv("Postgres Version", server.getRedshiftProperties().getPostgresProperties().getPostgresPlatformVersion().getPostgresVersion().getOriginal()),
                KeyValueNode.kv("Detailed Version", server.getDetailedVersion()),
                KeyValueNode.kv("Account", server.getRedshiftProperties().getAccount()),
                KeyValueNode.kv("Cluster", server.getRedshiftProperties().getClusterNamespace()));
    }

    /**
     * Serves two callers. At the initial build the context path is empty, so DATABASES is
     * appended; on a category refresh the path already points at the category. A failure is
     * rethrown on refresh, so the caller reports it, but during the initial build it becomes an
     * error group, so the other root nodes are still shown.
     */
    private NodeBuilder databases(
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        boolean isCategoryLoad = !ctx.getTreePath().isEmpty();
        var databasesTreePath = isCategoryLoad ? ctx.getTreePath() : ctx.getTreePath().append(DATABASES);
        try {
            var databasesGroupNode = GroupNode.refreshableExpandedByDefaultWithCount(DATABASES, databasesTreePath);
            // Sizes for all databases are read once in a Try. A failure is logged here and turned
            // into a per-node warning by showSize, so the list of databases still loads.
            var trySizes = Try.of(ctx.getReader()::readDatabaseSizes)
                    .onFailure(t -> log.error(t.getMessage(), t));

            // Each database is added as a lazy node whose path is the Databases path plus the
            // database's own component; expanding it later goes to regularDatabase or
            // sharedDatabase.
            ctx.getReader().readDatabases().forEach(db -> {
                var dbNode = lazy(db, appendRedshiftTreePath(databasesTreePath, db));
                showSize(dbNode, db.getObjectName(), db.getCategory(), trySizes);
                databasesGroupNode.add(dbNode);
            });
            return databasesGroupNode;
        } catch (Exception e) {
            if (isCategoryLoad) throw e;
            return GroupNode.refreshableWithErrorWithoutCount(DATABASES, databasesTreePath, e);
        }
    }

    /**
     * Reads this database's size on its own, so a failure only adds a warning to this node, and
     * then adds the Schemas group built for this database FQN.
     */
    private NodeBuilder regularDatabase(
            RedshiftDatabase db,
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        var dbNode = refreshable(db, ctx.getTreePath());
        readAndShowSize(() -> ctx.getReader().readDatabaseSize(db.getFqn()), dbNode, db.getCategory());
        dbNode.add(schemas(db.getFqn(), ctx));
        return dbNode;
    }

    /**
     * Same as regularDatabase except that no size is read for a shared database.
     */
    private NodeBuilder sharedDatabase(
            RedshiftDatabase db,
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        var dbNode = refreshable(db, ctx.getTreePath());
        dbNode.add(schemas(db.getFqn(), ctx));
        return dbNode;
    }

    /**
     * Lists the schemas of one database. The Schemas path is the context path on a category
     * refresh, or that path plus SCHEMAS when built under a database node. It is marked
     * unnecessary only in the second case, and errors follow the same rule as databases():
     * rethrown on refresh, an error group otherwise.
     */
    private NodeBuilder schemas(DbObjectFqn dbFqn,
                                EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        boolean isCategoryRefresh = ctx.getTreePath().isCategory();
        var schemasTreePath = isCategoryRefresh ? ctx.getTreePath() : ctx.getTreePath().append(SCHEMAS);
        try {
            var schemasNode = builder()
                    .group(SCHEMAS)
                    .withCount(true)
                    .expandByDefault(true)
                    .unnecessary(!isCategoryRefresh)
                    .refreshable(REFRESHABLE)
                    .treePath(schemasTreePath)
                    .build();
            // The target schema name for this database is taken from the platform instance and
            // compared with each schema's normalized name; Objects.equals lets either side be
            // null.
            var normalizedTargetSchemaName = getNormalizedRedshiftTargetSchemaNameIfRelevant(
                    ctx.getPlatformInstance(), dbFqn.getObjectNameOrThrow());
            // Schema sizes are read once for the whole list, and a failure only turns into
            // warnings on the schema nodes.
            var trySizes = Try.of(ctx.getReader()::readSchemaSizes)
                    .onFailure(t -> log.error(t.getMessage(), t));
            // Each schema is added as a lazy node; shared and external schemas skip the size
            // lookup.
            ctx.getReader().readSchemas(dbFqn).forEach(schema -> {
                var schemaNode = lazyWithSqlFqn(schema, appendRedshiftTreePath(schemasTreePath, schema));
                // no size for shared/external schemas
                if (!(schema.isShared() || schema.isExternal())) {
                    showSize(schemaNode, schema.getObjectName(), schema.getCategory(), trySizes);
                }
                schemasNode.add(schemaNode);
                // In browser trees, the schema whose normalized name matches the target name has
                // its background indexing started as soon as the list is read.
                // isSchemaBackgroundLoadingStillNeeded relies on this to avoid submitting it
                // twice.
                if (ctx.getDbTreeType() == DbTreeType.BROWSER
                        && Objects.equals(normalizedTargetSchemaName,
                        normalizeRedshiftSchemaIdentifierToCompare(schema.getObjectName()))) {
                    platformBackgroundTaskService.submit(
                            ctx.getConnectionContext(),
                            new RedshiftBackgroundObjectsInSchemaIndexingTask(schema.getFqn(), ctx.getPlatformInstance()));
                }
            });
            return schemasNode;
        } catch (Exception e) {
            if (isCategoryRefresh) throw e;
            return GroupNode.refreshableWithErrorWithoutCount(SCHEMAS, schemasTreePath, e);
        }
    }

    /**
     * Shows the schema's size and the lazy object and routine categories. In browser trees it
     * submits the indexing task unless the schema list has already done so for this schema.
     */
    private NodeBuilder regularSchema(
            RedshiftSchema schema,
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        var schemaNode = refreshableWithSqlFqn(schema, ctx.getTreePath());
        readAndShowSize(() -> ctx.getReader().readSchemaSize(schema.getFqn()),
                schemaNode, schema.getCategory());
        objectWithColumnsCategories(schema, ctx).forEach(schemaNode::add);
        routineCategories(schema, ctx).forEach(schemaNode::add);

        if (ctx.getDbTreeType() == DbTreeType.BROWSER
                && isSchemaBackgroundLoadingStillNeeded(schema.getFqn(), ctx)) {
            platformBackgroundTaskService.submit(
                    ctx.getConnectionContext(),
                    new RedshiftBackgroundObjectsInSchemaIndexingTask(schema.getFqn(), ctx.getPlatformInstance()));
        }

        return schemaNode;
    }

    /**
     * Columns are read first, because the constraint reader's position-to-name resolver looks
     * column names up in that list. Constraints are read in a Try: the tag key provider falls back
     * to EMPTY_TABLE_CONSTRAINTS, while constraintHelper receives the mapped Try values, so a
     * failed read reaches it as a failure rather than as empty lists.
     */
    private NodeBuilder table(
            RedshiftTable table,
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        var tableNode = refreshableWithSqlFqn(table, ctx.getTreePath());
        readAndShowSize(() -> ctx.getReader().readObjectSize(table.getFqn()), tableNode, table.getCategory());
        var columns = ctx.getReader().readObjectColumns(table.getFqn());
        var tryConstraints = Try.of(() -> ctx.getReader()
                .readConstraintsForObjectWithColumnsWithReferencedBy(
                        table.getFqn(),
                        (tableFqn, position, relevantFqns) ->
                                ColumnUtil.getColumnNameForPosition(position, columns, relevantFqns)));
        // Column tag keys depend on the columns and on any constraints that were read, so the
        // column nodes and the constraint nodes use one provider.
        var columntagKeyProvidecr = RedshiftColumnTagKeyProvider.of(columns,
                tryConstraints.getOrElse(EMPTY_TABLE_CONSTRAINTS));
        tableNode.add(columnHelper.columns(table, columns, columntagKeyProvidecr::getColumnTagKey, ctx.getTreePath()));

        // The primary, foreign, referenced-by and unique lists are cast to the Postgres base types
        // the helper expects. Two further constraint lists are passed as successful empty lists.
        // Which constraint types are shown depends on the table category, see getConstraintTypes.
        var constraints = constraintHelper.constraints(
                table,
                columns,
                columntagKeyProvidecr::getColumnTagKey,
                tryConstraints.map(RedshiftTableConstraints::getPrimaryKey).map(PostgresPlatformPrimaryKey.class::cast),
                tryConstraints.map(RedshiftTableConstraints::getForeignKeys).map(fks -> fks.stream().map(PostgresPlatformForeignKey.class::cast).toList()),
                tryConstraints.map(RedshiftTableConstraints::getReferencedBys).map(refBys -> refBys.stream().map(PostgresPlatformReferencedBy.class::cast).toList()),
                tryConstraints.map(RedshiftTableConstraints::getUniqueKeys).map(uqs -> uqs.stream().map(PostgresPlatformUniqueKey.class::cast).toList()),
                Try.success(List.of()),
                Try.success(List.of()),
                RedshiftFqnTreePathUtil::mapFqnToTreePath,
                getConstraintTypes(table.getCategory()),
                ctx.getTreePath());
        for (NodeBuilder constraintCategoryNode : constraints) {
            tableNode.add(constraintCategoryNode);
        }
        if (table.getCategory() == TABLES) { // no distribution/sort key and characteristics for system tables
            tableNode.add(distributeOnAndSortKey(columns, table.getCategory(), columntagKeyProvidecr, ctx.getTreePath()));
            // Characteristics hold the distribution style, mapped by distStyleToUi, and the backup
            // flag of the table's properties.
            var characteristics = GroupNode.withParentGroupWithoutCount(
                    "Characteristics",
                    table.getCategory(),
                    KeyValueNode.kv("Distribution style", distStyleToUi(table.getProperties().getDistStyle())),
                    KeyValueNode.kv("Backup", table.getProperties().getBackup()));
            tableNode.add(characteristics);
        }

        return tableNode;
    }

    /**
     * Adds the view's columns and, for ordinary VIEWS only, a characteristics group. The columns
     * get a tag key provider built with no constraints.
     */
    private NodeBuilder view(
            RedshiftView view,
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        var viewNode = refreshableWithSqlFqn(view, ctx.getTreePath());
        var columns = ctx.getReader().readObjectColumns(view.getFqn());
        var columntagKeyProvider = RedshiftColumnTagKeyProvider.of(columns, EMPTY_TABLE_CONSTRAINTS);
        viewNode.add(columnHelper.columns(view, columns, columntagKeyProvider::getColumnTagKey, ctx.getTreePath()));

        if (view.getCategory() == VIEWS) { // no view-specific characteristics for system views
            // The flag counts as true when the view reports late-binding columns or when no
            // columns were read; TRUE.equals treats a null flag as false.
            var isLateSchemaBindingView = TRUE.equals(view.getAreThereLateSchemaBindingColumns())
                    || columns.isEmpty();
            viewNode.add(GroupNode.withParentGroupExpandedByDefaultWithoutCount(
                    "Characteristics", view.getCategory(), KeyValueNode.kv("With no schema binding", isLateSchemaBindingView)));
        }

        return viewNode;
    }

    /**
     * The size is read through the view's table FQN, not its own FQN, while the columns are read
     * through the view's FQN. Columns use the simple tag key provider, and characteristics are
     * added only for the MATERIALIZED_VIEWS category.
     */
    private NodeBuilder materializedView(
            RedshiftMaterializedView mv,
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        var mvNode = refreshableWithSqlFqn(mv, ctx.getTreePath());
        readAndShowSize(() -> ctx.getReader().readObjectSize(mv.getTableFqn()), mvNode, mv.getCategory());
        var columns = ctx.getReader().readObjectColumns(mv.getFqn());
        var columntagKeyProvider = RedshiftColumnTagKeyProvider.TAG_KEY_PROVIDER_SIMPLE_COLUMN;
        mvNode.add(columnHelper.columns(mv, columns, columntagKeyProvider::getColumnTagKey, ctx.getTreePath()));

        if (mv.getCategory() == MATERIALIZED_VIEWS) {
            var characteristics = GroupNode.withParentGroupWithoutCount("Characteristics", mv.getCategory(),
                    getMvProperties(mv.getProperties()));
            mvNode.add(characteristics);
        }
        return mvNode;
    }

    /**
     * Null properties give an empty array, so the characteristics group is still added but has no
     * children.
     */
    private static NodeBuilder[] getMvProperties(RedshiftMaterializedViewProperties mvProperties) {
        if (mvProperties == null) return new NodeBuilder[0];
        return new NodeBuilder[]{
                KeyValueNode.kv("Stale", mvProperties.isStale()),
                KeyValueNode.kv("State", mvStateToUi(mvProperties.getState())),
                KeyValueNode.kv("Auto refresh", mvProperties.isAutoRefresh()),
                KeyValueNode.kv("Auto rewrite", mvProperties.isAutoRewrite()),
                KeyValueNode.kv("Owner", mvProperties.getOwner())
        };
    }

    /**
     * The node's last tree-path component is replaced with one built from the procedure FQN's last
     * component, and the extra text comes from the generator. The characteristics get a null
     * description plus the Nonatomic flag.
     */
    private NodeBuilder storedProcedure(
            RedshiftStoredProcedure procedure,
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        var procNode = refreshableWithExtraTextAndUpdatedTreePathComponentWithSqlFqn(
                procedure,
                extraTextGenerator.getStoredProcedureExtraText(procedure),
                ctx.getTreePath(),
                RedshiftFqnTreePathUtil.toRedshiftTreePathComponent(procedure.getFqn().getLastComponentOrThrow()));
        procNode.add(routineHelper.arguments(procedure));
        procNode.add(routineHelper.routineCharacteristis(procedure.getProperties(),
                null, procedure.getCategory(),
                KeyValueNode.kv("Nonatomic", procedure.getProperties().getNonAtomic())));
        return procNode;
    }

    /**
     * Shows arguments, a result group holding the formatted return type tagged with the existing
     * SCALAR_FUNCTION_RESULT tag, and characteristics. External functions get five extra key-value
     * rows in that group.
     */
    private NodeBuilder scalarFunction(
            RedshiftScalarFunction function,
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        var funcNode = refreshableWithExtraTextAndUpdatedTreePathComponentWithSqlFqn(
                function,
                extraTextGenerator.getScalarFunctionExtraText(function),
                ctx.getTreePath(),
                RedshiftFqnTreePathUtil.toRedshiftTreePathComponent(function.getFqn().getLastComponentOrThrow()));
        funcNode.add(routineHelper.arguments(function));
        funcNode.add(GroupNode.withoutCount(
                SCALAR_FUNCTION_RESULT,
                TextNode.text(function.getFormattedReturnType(),
                        ctx.getTagManager().getExistingTagForCategory(SCALAR_FUNCTION_RESULT))));

        // Only properties of type RedshiftExternalFunctionProperties carry the Lambda, IAM role,
        // retry timeout, batch rows and batch size values; any other properties add no extra rows.
        var extraProperties = function.getProperties() instanceof RedshiftExternalFunctionProperties extFuncProps ?
                List.of(KeyValueNode.kv("Lambda", extFuncProps.getLambda()),
                        KeyValueNode.kv("IAM Role", extFuncProps.getIamRole()),
                        KeyValueNode.kv("Retry timeout (milliseconds)", extFuncProps.getRetryTimeoutMilliSec()),
                        KeyValueNode.kv("Max batch rows", extFuncProps.getMaxBatchRows()),
                        KeyValueNode.kv("Max batch size", formatMaxBatchSize(extFuncProps.getMaxBatchSizeKb())))
                        .toArray(NodeBuilder[]::new) :
                new NodeBuilder[0];
        funcNode.add(routineHelper.routineCharacteristis(function.getProperties(), function.getDescription(), function.getCategory(),
              extraProperties));
        return funcNode;
    }

    /**
     * Null stays null. An exact multiple of 1024 is shown in MB: 2048 gives "2 MB" and 0 gives "0
     * MB". Any other value stays in KB: 1500 gives "1500 KB".
     */
    private static String formatMaxBatchSize(Long maxBatchSizeInKb) {
        if (maxBatchSizeInKb == null) return null;
        return maxBatchSizeInKb % BYTES_IN_KB == 0
                ? "%s MB".formatted(maxBatchSizeInKb / BYTES_IN_KB) :
                "%s KB".formatted(maxBatchSizeInKb);
    }

    /**
     * Besides arguments and characteristics, adds a counted group with one text node per return
     * column, showing the column name and its type formatted by DataTypeUtil with the existing
     * TABLE_FUNCTION_RESULT_COLUMNS tag.
     */
    private NodeBuilder tableFunction(
            RedshiftTableFunction function,
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        var funcNode = refreshableWithExtraTextAndUpdatedTreePathComponentWithSqlFqn(
                function,
                extraTextGenerator.getTableFunctionExtraText(function),
                ctx.getTreePath(),
                RedshiftFqnTreePathUtil.toRedshiftTreePathComponent(function.getFqn().getLastComponentOrThrow()));
        funcNode.add(routineHelper.arguments(function));
        var returnColumnsNode = GroupNode.withCount(TABLE_FUNCTION_RESULT_COLUMNS);
        for (var rc : function.getReturnColumns()) {
            var rcNode = TextNode.withExtraText(
                    rc.objectName().getName(),
                    DataTypeUtil.defaultFormatDataType(rc.type()),
                    ctx.getTagManager().getExistingTagForCategory(TABLE_FUNCTION_RESULT_COLUMNS));
            returnColumnsNode.add(rcNode);
        }
        funcNode.add(returnColumnsNode);
        funcNode.add(routineHelper.routineCharacteristis(function.getProperties(), function.getDescription(), function.getCategory()));
        return funcNode;
    }

    /**
     * Built like scalarFunction, with a result group holding the formatted return type, but
     * without the external-function rows.
     */
    private NodeBuilder aggregateFunction(
            RedshiftAggregateFunction function,
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        var funcNode = refreshableWithExtraTextAndUpdatedTreePathComponentWithSqlFqn(
                function,
                extraTextGenerator.getAggregateFunctionExtraText(function),
                ctx.getTreePath(),
                RedshiftFqnTreePathUtil.toRedshiftTreePathComponent(function.getFqn().getLastComponentOrThrow()));
        funcNode.add(routineHelper.arguments(function));
        var resultNode = GroupNode.withoutCount(
                SCALAR_FUNCTION_RESULT,
                TextNode.text(function.getFormattedReturnType(),
                        ctx.getTagManager().getExistingTagForCategory(SCALAR_FUNCTION_RESULT)));
        funcNode.add(resultNode);
        funcNode.add(routineHelper.routineCharacteristis(function.getProperties(), function.getDescription(), function.getCategory()));
        return funcNode;
    }

    /**
     * System schemas get SYSTEM_TABLES and SYSTEM_VIEWS, other schemas get TABLES, VIEWS and
     * MATERIALIZED_VIEWS. One count supplier serves all of them and is handed to the helper rather
     * than called here.
     */
    private List<com.quabevel.pro.platform.api.dbtree.node.GroupNode> objectWithColumnsCategories(
            RedshiftSchema schema,
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        return getLazyCategoryBuilders(
                schema.isSystem() ?
                        List.of(SYSTEM_TABLES, SYSTEM_VIEWS) :
                        List.of(TABLES, VIEWS, MATERIALIZED_VIEWS),
                () -> ctx.getReader().readObjectWithColumnsCount(schema.getFqn()),
                ctx.getTreePath(),
                log);
    }

    /**
     * System schemas get system scalar, table and aggregate function categories, other schemas get
     * stored procedures and scalar functions, with counts from a single supplier passed to the
     * helper.
     */
    private List<com.quabevel.pro.platform.api.dbtree.node.GroupNode> routineCategories(
            RedshiftSchema schema,
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        return getLazyCategoryBuilders(
                schema.isSystem() ?
                        List.of(SYSTEM_SCALAR_FUNCTIONS, SYSTEM_TABLE_FUNCTIONS, SYSTEM_AGGREGATE_FUNCTIONS) :
                        List.of(STORED_PROCEDURES, SCALAR_FUNCTIONS),
                () -> ctx.getReader().readRoutineCount(schema.getFqn()),
                ctx.getTreePath(),
                log);
    }

    /**
     * A refresh always resubmits. Otherwise the answer is true only when the schema is not the
     * target schema of its parent database, because schemas() has already submitted the task for
     * the target when the list was read. Example: with target "public", expanding "public" gives
     * false, expanding "sales" gives true, and refreshing "public" gives true.
     */
    private boolean isSchemaBackgroundLoadingStillNeeded(
            DbObjectFqn schemaFqn,
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        if (ctx.isRefresh()) {
            return true;
        }
        var normalizedTargetShemaName = getNormalizedRedshiftTargetSchemaNameIfRelevant(
                ctx.getPlatformInstance(), schemaFqn.getParentObjectNameOrThrow());
        return !Objects.equals(normalizedTargetShemaName,
                normalizeRedshiftSchemaIdentifierToCompare(schemaFqn.getObjectNameOrThrow()));
    }

    // live schema

    private NodeBuilder tables(
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        var schemaFqn = RedshiftFqnTreePathUtil.mapTreePathToFqn(ctx.getTreePath());
        var categoryNode = refreshableWithCount(ctx.getTreePath().getCategory(), ctx.getTreePath());
        List<RedshiftTable> tables = ctx.getReader().readTablesForSchema(schemaFqn);
        if (!tables.isEmpty()) {
            var trySizes = Try.of(() -> ctx.getReader().readObjectSizes(schemaFqn))
                    .onFailure(t -> log.error(t.getMessage(), t));
            tables.forEach(table -> {
                var tableNode = lazyWithSqlFqn(table, appendRedshiftTreePath(ctx.getTreePath(), table));
                showSize(tableNode, table.getObjectName(), table.getCategory(), trySizes);
                categoryNode.add(tableNode);
            });
        }
        return categoryNode;
    }

    /**
     * Views get lazy nodes with SQL FQNs but no size lookup.
     */
    private NodeBuilder views(
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        var categoryNode = refreshableWithCount(ctx.getTreePath().getCategory(), ctx.getTreePath());
        ctx.getReader().readViewsForSchema(RedshiftFqnTreePathUtil.mapTreePathToFqn(ctx.getTreePath()))
                .forEach(v -> categoryNode.add(lazyWithSqlFqn(v, appendRedshiftTreePath(ctx.getTreePath(), v))));
        return categoryNode;
    }

    /**
     * Works like tables(), but each size is looked up under the view's table object name, the same
     * table identity that materializedView() uses to read its size.
     */
    private NodeBuilder materializedViews(
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        var categoryNode = refreshableWithCount(ctx.getTreePath().getCategory(), ctx.getTreePath());
        var schemaFqn = RedshiftFqnTreePathUtil.mapTreePathToFqn(ctx.getTreePath());
        List<RedshiftMaterializedView> mvs = ctx.getReader().readMaterializedViewsForSchema(schemaFqn);
        if (!mvs.isEmpty()) {
            var trySizes = Try.of(() -> ctx.getReader().readObjectSizes(schemaFqn))
                    .onFailure(t -> log.error(t.getMessage(), t));
            mvs.forEach(mv -> {
                var mvNode = lazyWithSqlFqn(mv, appendRedshiftTreePath(ctx.getTreePath(), mv));
                showSize(mvNode, mv.getTableObjectName(), mv.getCategory(), trySizes);
                categoryNode.add(mvNode);
            });
        }
        return categoryNode;
    }

    /**
     * The procedures read for the schema pass through routineHelper.showOverloadableObjects, which
     * produces the child nodes under the category path.
     */
    private NodeBuilder storedProcedures(EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        var schemaFqn = RedshiftFqnTreePathUtil.mapTreePathToFqn(ctx.getTreePath());
        var categoryNode = refreshableWithCount(STORED_PROCEDURES, ctx.getTreePath());
        routineHelper.showOverloadableObjects(ctx.getReader().readStoredProceduresForSchema(schemaFqn), ctx.getTreePath())
                .forEach(categoryNode::add);
        return categoryNode;
    }

    /**
     * One category branch serves both system and regular scalar functions, so the group category
     * is picked from whether the schema FQN is a Redshift system schema.
     */
    private NodeBuilder scalarFunctions(EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        var schemaFqn = RedshiftFqnTreePathUtil.mapTreePathToFqn(ctx.getTreePath());
        var categoryNode = refreshableWithCount(
                RedshiftSchema.isRedshiftSystemSchema(schemaFqn) ? SYSTEM_SCALAR_FUNCTIONS : SCALAR_FUNCTIONS,
                ctx.getTreePath());
        routineHelper.showOverloadableObjects(ctx.getReader().readScalarFunctionsForSchema(schemaFqn), ctx.getTreePath())
                .forEach(categoryNode::add);
        return categoryNode;
    }

    /**
     * Table functions are reached only through the SYSTEM_TABLE_FUNCTIONS category, so the group
     * category is fixed.
     */
    private NodeBuilder tableFunctions(EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        var schemaFqn = RedshiftFqnTreePathUtil.mapTreePathToFqn(ctx.getTreePath());
        var categoryNode = refreshableWithCount(SYSTEM_TABLE_FUNCTIONS, ctx.getTreePath());
        routineHelper.showOverloadableObjects(ctx.getReader().readTableFunctionsForSchema(schemaFqn), ctx.getTreePath())
                .forEach(categoryNode::add);
        return categoryNode;
    }

    /**
     * Aggregate functions are reached only through the SYSTEM_AGGREGATE_FUNCTIONS category, so the
     * group category is fixed.
     */
    private NodeBuilder aggregateFunctions(EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        var schemaFqn = RedshiftFqnTreePathUtil.mapTreePathToFqn(ctx.getTreePath());
        var categoryNode = refreshableWithCount(SYSTEM_AGGREGATE_FUNCTIONS, ctx.getTreePath());
        routineHelper.showOverloadableObjects(ctx.getReader().readAggregateFunctionsForSchema(schemaFqn), ctx.getTreePath())
                .forEach(categoryNode::add);
        return categoryNode;
    }

    // external schema

    private NodeBuilder externalSchema(
            RedshiftSchema schema,
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        var schemaNode = refreshableWithSqlFqn(schema, ctx.getTreePath());
        schemaNode.add(externalTables(schema.getFqn(), ctx));

        schemaNode.add(GroupNode.withParentGroupWithoutCount(
                "Characteristics",
                schema.getCategory(),
                schema.getSchemaProperties().getValues().stream()
                        .map(kv -> KeyValueNode.kv(kv.key().toString(), kv.value()))
                        .toArray(NodeBuilder[]::new)));

        if (ctx.getDbTreeType() == DbTreeType.BROWSER) {
            platformBackgroundTaskService.submit(
                    ctx.getConnectionContext(),
                    new RedshiftBackgroundObjectsInSchemaIndexingTask(schema.getFqn(), ctx.getPlatformInstance()));
        }

        return schemaNode;
    }

    // shared schema

    private NodeBuilder sharedSchema(
            RedshiftSchema schema,
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        var schemaNode = refreshableWithSqlFqn(schema, ctx.getTreePath());
        getLazyCategoryBuilders(
                List.of(TABLES, VIEWS, SCALAR_FUNCTIONS),
                RedshiftEntityCategories.SHARED_SCHEMAS,
                () -> ctx.getReader().readSharedSchemaObjectCount(schema.getFqn()),
                ctx.getTreePath(),
                log)
                .forEach(schemaNode::add);

        if (ctx.getDbTreeType() == DbTreeType.BROWSER) {
            platformBackgroundTaskService.submit(
                    ctx.getConnectionContext(),
                    new RedshiftBackgroundObjectsInSchemaIndexingTask(schema.getFqn(), ctx.getPlatformInstance()));
        }

        return schemaNode;
    }

    // external tables

    private NodeBuilder externalTables(
            DbObjectFqn externalSchemaFqn,
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        var isCategoryRefresh = ctx.getTreePath().isCategory();
        var externalTablesTreePath = isCategoryRefresh ? ctx.getTreePath() : ctx.getTreePath().append(EXTERNAL_TABLES);
        try {
            var externalTablesNode = refreshableWithCount(EXTERNAL_TABLES, externalTablesTreePath);
            ctx.getReader().readExternalTables(externalSchemaFqn)
                    .forEach(externalTable ->
                            externalTablesNode.add(lazyWithSqlFqn(
                                    externalTable,
                                    appendRedshiftTreePath(externalTablesTreePath, externalTable))));
            return externalTablesNode;
        } catch (Exception e) {
            if (isCategoryRefresh) throw e;
            return GroupNode.refreshableWithErrorWithoutCount(EXTERNAL_TABLES, externalTablesTreePath, e);
        }
    }

    /**
     * Shows the columns, a partition group, and characteristics made of optional storage options,
     * the compressed flag and one row per extra property.
     */
    private NodeBuilder externalTable(
            RedshiftExternalTable externalTable,
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        var externalTableNode = refreshableWithSqlFqn(externalTable, ctx.getTreePath());
        var columns = ctx.getReader().readObjectColumns(externalTable.getFqn());
        var columnTagKeyProvider = RedshiftColumnTagKeyProvider.of(columns, EMPTY_TABLE_CONSTRAINTS);
        externalTableNode.add(columnHelper.columns(externalTable, columns, columnTagKeyProvider::getColumnTagKey, ctx.getTreePath()));

        // Partition columns are put in order of their partition position, so the partition group
        // lists them in the order the table is partitioned, not in column order.
        var partitionColumns = columns.stream()
                .filter(RedshiftColumn::isPartitionColumn)
                .sorted(comparingInt(col -> col.getProperties().getPartitionPosition()))
                .toList();
        // Partition column nodes and the lazy partitions category are placed under the
        // TABLE_PARTITION path; expanding that category reaches tablePartitions.
        var partitionTreePath = ctx.getTreePath().append(TABLE_PARTITION);
        var partitionNode = GroupNode.withoutCount(TABLE_PARTITION, partitionTreePath,
                partitionColumns.stream()
                        .map(col -> columnHelper.column(col, columnTagKeyProvider::getColumnTagKey, partitionTreePath))
                        .toArray(NodeBuilder[]::new));
        externalTableNode.add(partitionNode);
        // The lazy partitions list is added only for partitioned tables; without partition columns
        // the partition group stays empty.
        if (!partitionColumns.isEmpty()) {
            partitionNode.add(NodeBuilderHelper.getLazyCategoryBuilder(
                    TABLE_PARTITIONS,
                    () -> ctx.getReader().readExternalTablePartitionCount(externalTable.getFqn()),
                    partitionTreePath,
                    log));
        }

        var propertiesNode = GroupNode.withParentGroupWithoutCount("Characteristics", EXTERNAL_TABLES);
        storageOptions(externalTable.getProperties().getStorage(), EXTERNAL_TABLES).ifPresent(propertiesNode::add);
        propertiesNode.add(KeyValueNode.kv("Compressed", externalTable.getProperties().isCompressed()));
        externalTable.getProperties().getProperties().stream()
                .forEach(keyValue -> propertiesNode.add(KeyValueNode.kv(String.valueOf(keyValue.key()), keyValue.value())));
        externalTableNode.add(propertiesNode);
        return externalTableNode;
    }

    // shared live tables/views

    private NodeBuilder sharedTable(
            RedshiftSharedTable sharedTable,
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        var sharedTableNode = refreshableWithSqlFqn(sharedTable, ctx.getTreePath());
        var columns = ctx.getReader().readObjectColumns(sharedTable.getFqn());
        var tagKeyProvider = RedshiftColumnTagKeyProvider.of(columns, EMPTY_TABLE_CONSTRAINTS);
        sharedTableNode.add(columnHelper.columns(sharedTable, columns, tagKeyProvider::getColumnTagKey, ctx.getTreePath()));
        sharedTableNode.add(distributeOnAndSortKey(columns, sharedTable.getCategory(), tagKeyProvider, ctx.getTreePath()));
        if (!isBlank(sharedTable.getDescription())) {
            var characteristics = GroupNode.withParentGroupExpandedByDefaultWithoutCount(
                    "Characteristics",
                    TABLES,
                    KeyValueNode.kv("Description", sharedTable.getDescription()));
            sharedTableNode.add(characteristics);
        }

        return sharedTableNode;
    }

    /**
     * Same as sharedTable minus the distribution and sort keys; the characteristics group, added
     * only for a non-blank description, uses VIEWS as its parent category.
     */
    private NodeBuilder sharedView(
            RedshiftSharedView sharedView,
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        var sharedViewNode = refreshableWithSqlFqn(sharedView, ctx.getTreePath());
        var columns = ctx.getReader().readObjectColumns(sharedView.getFqn());
        var tagKeyProvider = RedshiftColumnTagKeyProvider.of(columns, EMPTY_TABLE_CONSTRAINTS);
        sharedViewNode.add(columnHelper.columns(sharedView, columns, tagKeyProvider::getColumnTagKey, ctx.getTreePath()));

        if (!isBlank(sharedView.getDescription())) {
            var characteristics = GroupNode.withParentGroupExpandedByDefaultWithoutCount(
                    "Characteristics",
                    VIEWS,
                    KeyValueNode.kv("Description", sharedView.getDescription()));
            sharedViewNode.add(characteristics);
        }

        return sharedViewNode;
    }

    /**
     * Unlike scalarFunction, the tree path is kept unchanged and no characteristics group is
     * added; only arguments and the result type are shown.
     */
    private NodeBuilder sharedScalarFunction(
            RedshiftSharedScalarFunction sharedScalarFunction,
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        var funcNode = refreshableWithExtraTextWithSqlFqn(
                sharedScalarFunction,
                extraTextGenerator.getScalarFunctionExtraText(sharedScalarFunction),
                ctx.getTreePath());
        funcNode.add(routineHelper.arguments(sharedScalarFunction));
        funcNode.add(GroupNode.withoutCount(
                SCALAR_FUNCTION_RESULT,
                TextNode.text(sharedScalarFunction.getFormattedReturnType(),
                        ctx.getTagManager().getExistingTagForCategory(SCALAR_FUNCTION_RESULT))));
        return funcNode;
    }

    // redshift

    private NodeBuilder lazyLibraries(
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        return getLazyCategoryBuilder(LIBRARIES, () -> ctx.getReader().readLibraryCount(), ctx.getTreePath(), log);
    }

    /**
     * The "Security" path component must match the string tested in getCategoryNodeBuilder, which
     * routes the later expansion to security().
     */
    private NodeBuilder lazySecurity(
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        return GroupNode.lazyWithoutCount("Security", ctx.getTreePath().append("Security"));
    }

    /**
     * Returns the Security group with lazy Users and User groups categories, each with its own
     * count supplier.
     */
    private NodeBuilder security(
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        return GroupNode.refreshableWithoutCount("Security", ctx.getTreePath().append("Security"),
                getLazyCategoryBuilder(USERS, () -> ctx.getReader().readUserCount(), ctx.getTreePath(), log),
                getLazyCategoryBuilder(USER_GROUPS, () -> ctx.getReader().readUserGroupCount(), ctx.getTreePath(), log));
    }

    /**
     * Each library becomes a tagged text node with its language as a key-value child; the
     * libraries are leaves, not object nodes.
     */
    private NodeBuilder libraries(
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        var libraries = ctx.getReader().readLibraries();

        var librariesGroupNode = refreshableWithCount(LIBRARIES, ctx.getTreePath());
        for (RedshiftLibrary library : libraries) {
            var libraryNode = TextNode.withTagKey(
                    library.getName(),
                    LIBRARIES,
                    KeyValueNode.kv("Language", library.getLanguageName()));
            librariesGroupNode.add(libraryNode);
        }
        return librariesGroupNode;
    }

    /**
     * Users are built fully here by calling user() for each one, rather than as lazy nodes.
     */
    private NodeBuilder users(
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        return refreshableWithCount(USERS, ctx.getTreePath())
                .add(ctx.getReader().readUsers().stream()
                        .map(u -> user(u, ctx))
                        .toArray(NodeBuilder[]::new));
    }

    /**
     * Under a category path the user's own component is appended; when the user itself is
     * refreshed, the context path already ends at the user and is used as is. A missing
     * valid-until value is shown as "Forever".
     */
    private NodeBuilder user(
            RedshiftUser user,
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        return DbObjectNode.refreshable(user,
                ctx.getTreePath().isCategory() ? RedshiftFqnTreePathUtil.appendRedshiftTreePath(ctx.getTreePath(), user) :
                        ctx.getTreePath())
                .add(
                        KeyValueNode.kv("Is Superuser", user.isSuperUser()),
                        KeyValueNode.kv("Can Create DB", user.isCanCreateDb()),
                        KeyValueNode.kv("Valid Until", toUi(user.getValidUntil(), "Forever")));
    }

    /**
     * Groups are built completely here, one userGroup() call per group read.
     */
    private NodeBuilder userGroups(
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        return refreshableWithCount(USER_GROUPS, ctx.getTreePath())
                .add(ctx.getReader().readUserGroups().stream()
                        .map(g -> userGroup(g, ctx))
                        .toArray(NodeBuilder[]::new));
    }

    /**
     * Uses the same path rule as user(), but creates a plain object node with no children.
     */
    private NodeBuilder userGroup(
            RedshiftUserGroup group,
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        return object(group,
                ctx.getTreePath().isCategory() ?
                        RedshiftFqnTreePathUtil.appendRedshiftTreePath(ctx.getTreePath(), group) :
                        ctx.getTreePath());
    }

    // data shares

    private NodeBuilder lazyDataShares(
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        return GroupNode.lazyWithoutCount("DataShares", ctx.getTreePath().append("DataShares"));
    }

    /**
     * Unlike lazyDataShares, the context path is used as is, because this runs when the DataShares
     * category itself is loaded.
     */
    private NodeBuilder dataShares(
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        var dataSharesNode = GroupNode.refreshableWithoutCount("DataShares", ctx.getTreePath());
        dataShareCount(ctx).forEach(dataSharesNode::add);
        return dataSharesNode;
    }

    /**
     * Outbound and inbound share categories are created lazily and share one count supplier.
     */
    private List<GroupNode> dataShareCount(
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        return NodeBuilderHelper.getLazyCategoryBuilders(
                List.of(RedshiftEntityCategories.OUTBOUND_DATA_SHARES, RedshiftEntityCategories.INBOUND_DATA_SHARES),
                () -> ctx.getReader().readDataShareCount(),
                ctx.getTreePath(),
                log);
    }

    /**
     * Each outbound share becomes a lazy node; expanding it reaches outboundDataShare through the
     * object branch.
     */
    private NodeBuilder outboundDataShares(
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        var outboundDataShares = ctx.getReader().readOutboundShares();
        var outboundDataSharesNode = refreshableWithCount(OUTBOUND_DATA_SHARES, ctx.getTreePath());
        for (var dataShare : outboundDataShares) {
            var dataShareNode = lazy(dataShare, appendRedshiftTreePath(ctx.getTreePath(), dataShare));
            outboundDataSharesNode.add(dataShareNode);
        }
        return outboundDataSharesNode;
    }

    /**
     * Lists inbound shares as lazy nodes. The producer namespace always goes into the tree path,
     * so shares with the same name still get different paths.
     */
    private NodeBuilder inboundDataShares(
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        var inboundDataShares = ctx.getReader().readInboundShares();
        var inboundDataSharesNode = refreshableWithCount(INBOUND_DATA_SHARES, ctx.getTreePath());
        // the producer namespace is shown as extra text only when share names are not unique
        boolean uniqueNames = inboundDataShares.stream().map(RedshiftInboundDataShare::getName)
                .distinct().toList().size() == inboundDataShares.size();

        // Example: names [a, b, a] give 2 distinct names against 3 shares, so every node,
        // including b, shows its producer namespace; names [a, b] show none.
        for (RedshiftInboundDataShare dataShare : inboundDataShares) {
            var dataShareNode = lazyWithExtraText(
                    dataShare,
                    uniqueNames ? null : dataShare.getProperties().getProducerNamespace(),
                    appendRedshiftTreePath(ctx.getTreePath(), dataShare, dataShare.getProperties().getProducerNamespace()));
            inboundDataSharesNode.add(dataShareNode);
        }
        return inboundDataSharesNode;
    }

    /**
     * Grants are read and built right away, while consumers and schemas stay lazy. All three use
     * the share's own context path, so dataShareGrants resolves that path to this share's FQN.
     */
    private NodeBuilder outboundDataShare(
            RedshiftOutboundDataShare outboundDataShare,
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        var outboundDataShareNode = refreshable(outboundDataShare, ctx.getTreePath());
        outboundDataShareNode.add(
                dataShareGrants(ctx),
                lazyDataShareConsumers(ctx),
                lazyDataShareSchemas(outboundDataShare.getFqn(), ctx));
        var props = outboundDataShare.getProperties();
        var characteristics = GroupNode.withParentGroupWithoutCount("Characteristics",
                RedshiftEntityCategories.OUTBOUND_DATA_SHARES,
                KeyValueNode.kv("Source Database", props.getSourceDatabase()),
                KeyValueNode.kv("Owner", props.getOwner().getName()),
                KeyValueNode.kv("Creation Date", formatLocalDateTime(props.getCreateDate())),
                KeyValueNode.kv("Publicly Accessible", props.isPubliclyAccessible()),
                KeyValueNode.kv("Producer Account", props.getProducerAccount()),
                KeyValueNode.kv("Producer Cluster", props.getProducerNamespace()));
        outboundDataShareNode.add(characteristics);
        return outboundDataShareNode;
    }

    /**
     * Inbound shares get only the lazy schemas group and characteristics, with no grants or
     * consumers.
     */
    private NodeBuilder innboundDataShare(
            RedshiftInboundDataShare inboundDataShare,
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        var inboundDataShareNode = refreshable(inboundDataShare, ctx.getTreePath());
        inboundDataShareNode.add(lazyDataShareSchemas(inboundDataShare.getFqn(), ctx));
        var props = inboundDataShare.getProperties();
        var characteristics = GroupNode.withParentGroupWithoutCount("Characteristics",
                RedshiftEntityCategories.INBOUND_DATA_SHARES,
                KeyValueNode.kv("Consumer Database", props.getConsumerDatabase()),
                KeyValueNode.kv("Publicly Accessible", props.isPubliclyAccessible()),
                KeyValueNode.kv("Producer Account", props.getProducerAccount()),
                KeyValueNode.kv("Producer Cluster", props.getProducerNamespace()));
        inboundDataShareNode.add(characteristics);
        return inboundDataShareNode;
    }

    /**
     * The "DataShareConsumers" component must match getCategoryNodeBuilder, which sends the
     * expansion to consumers().
     */
    private NodeBuilder lazyDataShareConsumers(
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        return GroupNode.lazyWithoutCount("DataShareConsumers", ctx.getTreePath().append("DataShareConsumers"));
    }

    /**
     * The parent category is taken from the share FQN's category, so schemas of outbound and
     * inbound shares get different parent groups.
     */
    private NodeBuilder lazyDataShareSchemas(
            DbObjectFqn dataShareFqn,
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        return getLazyCategoryBuilder(RedshiftEntityCategories.SHARED_SCHEMAS,
                dataShareFqn.getCategoryOrThrow(),
                () -> ctx.getReader().readDataShareSchemaCount(dataShareFqn),
                ctx.getTreePath(),
                log);
    }

    /**
     * Reads the consumer counts by kind once, then creates lazy account and cluster consumer
     * categories whose suppliers take their count from that map, with 0 when a kind is absent.
     */
    private NodeBuilder consumers(
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        var consumerCountByKind = ctx.getReader().readDataShareConsumerCount(
                RedshiftFqnTreePathUtil.mapTreePathToFqn(ctx.getTreePath()));
        return GroupNode.refreshableWithoutCount(
                "DataShareConsumers", ctx.getTreePath().append("DataShareConsumers"),
                getLazyCategoryBuilder(
                        "AccountConsumers",
                        () -> consumerCountByKind.getOrDefault(ACCOUNT, 0),
                        ctx.getTreePath(),
                        log),
                getLazyCategoryBuilder(
                        "ClusterConsumers",
                        () -> consumerCountByKind.getOrDefault(CLUSTER, 0),
                        ctx.getTreePath(),
                        log));
    }

    /**
     * Each account consumer is a text node with its id and a "Shared on" date, tagged with
     * "AccountConsumers".
     */
    private NodeBuilder accountConsumers(
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        var categoryNode = refreshableWithCount(ctx.getTreePath().getCategory(),
                ctx.getTreePath());
        ctx.getReader().readDataShareAccountConsumers(RedshiftFqnTreePathUtil.mapTreePathToFqn(ctx.getTreePath()))
                .forEach(c -> categoryNode.add(withExtraTextAndTagKey(
                        c.getId(), sharedOnToString(c.getShareDate()), "AccountConsumers")));
        return categoryNode;
    }

    /**
     * Mirrors accountConsumers for cluster consumers, tagged with "ClusterConsumers".
     */
    private NodeBuilder clusterConsumers(
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        var categoryNode = refreshableWithCount(ctx.getTreePath().getCategory(),
                ctx.getTreePath());
        ctx.getReader().readDataShareClusterConsumers(RedshiftFqnTreePathUtil.mapTreePathToFqn(ctx.getTreePath()))
                .forEach(c -> categoryNode.add(withExtraTextAndTagKey(
                        c.getId(), sharedOnToString(c.getShareDate()), "ClusterConsumers")));
        return categoryNode;
    }

    /**
     * Puts the formatted share date after a fixed "Shared on " prefix.
     */
    private static String sharedOnToString(LocalDateTime sharedOn) {
        return "Shared on " + formatLocalDateTime(sharedOn);
    }

    /**
     * Reads grants grouped by grantee kind and then by grantee name. Public grants, if any, become
     * a single unnamed text node listing them, and null is passed in its place otherwise. The
     * group and user counts are the numbers of distinct grantee names in the map already read.
     */
    private NodeBuilder dataShareGrants(
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        var grantsByKind = ctx.getReader().readDataShareGrants(RedshiftFqnTreePathUtil.mapTreePathToFqn(ctx.getTreePath()));
        var publicGrants =
                grantsByKind.getOrDefault(RedshiftGranteeKind.PUBLIC, Map.of()).getOrDefault(new DbObjectName(""), List.of());
        return GroupNode.refreshableWithoutCount(
                "Grants",
                ctx.getTreePath().append("Grants"),
                publicGrants.isEmpty() ? null : withExtraTextAndTagKey(null, grantsToUi(publicGrants), "GrantToPublic"),
                getLazyCategoryBuilder(
                        "GrantToGroup",
                        () -> grantsByKind.getOrDefault(RedshiftGranteeKind.GROUP, Map.of()).keySet().size(),
                        ctx.getTreePath(),
                        log),
                getLazyCategoryBuilder(
                        "GrantToUser",
                        () -> grantsByKind.getOrDefault(RedshiftGranteeKind.USER, Map.of()).keySet().size(),
                        ctx.getTreePath(),
                        log));
    }
    
    /**
     * Reached from the "GrantToGroup" category; lists group grantees through the shared grant
     * builder.
     */
    private NodeBuilder dataShareGroupGrants(
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        return dataShareGrants(RedshiftGranteeKind.GROUP, "GrantToGroup", ctx);
    }
    
    /**
     * Reached from the "GrantToUser" category; lists user grantees through the shared grant
     * builder.
     */
    private NodeBuilder dataShareUserGrants(
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        return dataShareGrants(RedshiftGranteeKind.USER, "GrantToUser", ctx);
    }
    
    /**
     * Re-reads grants for the share behind the path and lists the grantees of one kind, sorted by
     * unquoted name with case-insensitive order first: "alice" comes before "Bob". Each node shows
     * the name from getName and the grantee's grants joined by grantsToUi.
     */
    private NodeBuilder dataShareGrants(RedshiftGranteeKind kind, String tagId, 
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        var grantsByKind = ctx.getReader().readDataShareGrants(RedshiftFqnTreePathUtil.mapTreePathToFqn(ctx.getTreePath()));
        var groupNode = refreshableWithCount(tagId, ctx.getTreePath());
        grantsByKind.getOrDefault(kind, Map.of()).entrySet().stream()
                .sorted((e1, e2) -> compareCaseInsensitiveThenSensitive(
                        e1.getKey().getUnquotedName(),
                        e2.getKey().getUnquotedName()))
                .forEach(entry -> groupNode.add(
                        withExtraTextAndTagKey(
                                entry.getKey().getName(),
                                grantsToUi(entry.getValue()),
                                tagId)));
        return groupNode;
    }

    /**
     * The parent group is outbound when the path contains an outbound share and inbound otherwise.
     * Each schema gets a labeled lazy group whose path ends in a SHARED_SCHEMAS component, which
     * matches the check at the top of getDbObjectNodeBuilder.
     */
    private NodeBuilder dataShareSchemas(
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        var schemasNode = refreshableWithParentGroupWithCount(
                RedshiftEntityCategories.SHARED_SCHEMAS,
                ctx.getTreePath().containsObject(RedshiftEntityCategories.OUTBOUND_DATA_SHARES) ?
                        RedshiftEntityCategories.OUTBOUND_DATA_SHARES : RedshiftEntityCategories.INBOUND_DATA_SHARES,
                ctx.getTreePath());
        ctx.getReader().readDataShareSchemas(RedshiftFqnTreePathUtil.mapTreePathToFqn(ctx.getTreePath()))
                .forEach(schemaName -> schemasNode.add(lazyWithLabelWithoutCount(
                        RedshiftEntityCategories.SHARED_SCHEMAS,
                        schemaName.getName(),
                        ctx.getTreePath().append(new TreePathFqnComponent(schemaName, RedshiftEntityCategories.SHARED_SCHEMAS))
                )));
        return schemasNode;
    }

    /**
     * Shared schemas of a share have no metadata object, so the node is a labeled group named
     * after the FQN. It holds lazy tables, views, materialized views and scalar-function
     * categories, parented by the share category and fed by one count supplier.
     */
    private NodeBuilder dataShareSchema(
            DbObjectFqn nodeFqn, EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        var schemaNode = refreshableWithLabelAndAlwaysShowWithoutCount(
                RedshiftEntityCategories.SHARED_SCHEMAS,
                nodeFqn.getNameOrThrow(),
                ctx.getTreePath());
        getLazyCategoryBuilders(
                List.of(TABLES, VIEWS, MATERIALIZED_VIEWS, SCALAR_FUNCTIONS),
                nodeFqn.getParentCategoryOrThrow(),
                () -> ctx.getReader().readDataShareSchemaObjectCount(nodeFqn),
                ctx.getTreePath(),
                log)
                .forEach(schemaNode::add);
        return schemaNode;
    }
    
    
    /**
     * Lists a shared schema's objects of one category. An object that the reader reports more than
     * once shows the count as extra text: count 3 gives "(3)", count 1 gives none.
     */
    private NodeBuilder dataShareSchemaObjectCategory(
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        var category = (EntityCategory) ctx.getTreePath().getCategory();
        var categoryNode = refreshableWithParentGroupWithCount(
                category,
                ctx.getTreePath().containsObject(RedshiftEntityCategories.OUTBOUND_DATA_SHARES) ?
                        RedshiftEntityCategories.OUTBOUND_DATA_SHARES : RedshiftEntityCategories.INBOUND_DATA_SHARES,
                ctx.getTreePath());
        ctx.getReader().readDataShareSchemaObjects(RedshiftFqnTreePathUtil.mapTreePathToFqn(ctx.getTreePath()), category)
                .forEach(n-> categoryNode.add(
                        withExtraTextAndTagKey(
                                n.name().getName(),
                                n.count() > 1 ? "(" + n.count() + ")" : null,
                                category)));
        return categoryNode;
    }

    // external table partitions

    private NodeBuilder tablePartitions(
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        var externalTableFqn = RedshiftFqnTreePathUtil.mapTreePathToFqn(ctx.getTreePath());
        var partitionColumns = ctx.getReader().readObjectColumns(externalTableFqn).stream()
                .filter(RedshiftColumn::isPartitionColumn)
                .toList();
        var partitionsNode = refreshableWithCount(TABLE_PARTITIONS, ctx.getTreePath());
        ctx.getReader().readExternalTablePartitions(externalTableFqn).forEach(partitionValue ->
                partitionsNode.add(withLabelWithoutCount(
                        TABLE_PARTITIONS,
                        join(", ", IntStream.range(0, partitionColumns.size())
                                .mapToObj(i -> partitionColumns.get(i).getName() + "=" + partitionValue.getValues().get(i))
                                .toList()),
                        KeyValueNode.kv("Location", partitionValue.getLocation()))));

        return partitionsNode;
    }

    // shared tables/views

    private NodeBuilder sharedSchemaTablesOrViews(
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        var category = (EntityCategory) ctx.getTreePath().getCategory();
        var schemaFqn = RedshiftFqnTreePathUtil.mapTreePathToFqn(ctx.getTreePath());
        List<DbObject> objectsWithColumns =
                category == TABLES ?
                        ctx.getReader().readSharedTables(schemaFqn).stream()
                                .map(DbObject.class::cast)
                                .toList() :
                        ctx.getReader().readSharedViews(schemaFqn).stream()
                                .map(DbObject.class::cast)
                                .toList();
        var categoryNode = refreshableWithParentGroupWithCount(category,
                RedshiftEntityCategories.SHARED_SCHEMAS,
                ctx.getTreePath());
        objectsWithColumns.forEach(obj -> categoryNode.add(lazyWithSqlFqn(obj, appendRedshiftTreePath(ctx.getTreePath(), obj))));
        return categoryNode;
    }

    /**
     * Shared scalar functions pass through showOverloadableObjects under a group whose parent
     * category is SHARED_SCHEMAS.
     */
    private NodeBuilder sharedSchemaScalarFunctions(
            EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> ctx) {
        var categoryNode = refreshableWithParentGroupWithCount(SCALAR_FUNCTIONS,
                RedshiftEntityCategories.SHARED_SCHEMAS,
                ctx.getTreePath());
        routineHelper.showOverloadableObjects(
                        ctx.getReader().readSharedScalarFunctions(RedshiftFqnTreePathUtil.mapTreePathToFqn(ctx.getTreePath())),
                        ctx.getTreePath())
                .forEach(categoryNode::add);
        return categoryNode;
    }

    // helper
    
    private static String grantsToUi(List<RedshiftDataShareGrant> grants) {
        return grants.stream()
                .sorted()
                .map(RedshiftDataShareGrant::toString)
                .collect(joining(", "));
    }

    /**
     * Public so other code can build the same label; a category named X gives "X size", which is
     * used in size-read warnings.
     */
    public static String getCategorySizeText(EntityCategory category) {
        return "%s size".formatted(category.getName());
    }

    /**
     * Empty storage properties add no Storage group at all. Otherwise there is one key-value row
     * per parameter, keyed by its UI name.
     */
    private Optional<NodeBuilder> storageOptions(RedshiftStorageProperties storageProperties, EntityCategory parentCategory) {
        if (storageProperties.isEmpty()) {
            return Optional.empty();
        } else {
            return Optional.of(GroupNode.withParentGroupWithoutCount("Storage", parentCategory,
                    storageProperties.getParameters().entrySet().stream()
                            .map(entry -> KeyValueNode.kv(
                                    entry.getKey().getUiName(), entry.getValue()))
                            .toArray(KeyValueNode[]::new)));
        }
    }

    /**
     * Applies a size map read earlier to one node: present sizes set the node's extra text from
     * the entry for this name, an empty Optional leaves the node unchanged, and a failed read adds
     * a warning. The error itself was already logged where the Try was created.
     */
    private static void showSize(
            DbObjectNode node,
            DbObjectName dbObjectName,
            EntityCategory category,
            Try<Optional<Map<DbObjectName, Long>>> trySizes) {
        trySizes
                .peek(optionalSizes -> optionalSizes.ifPresent(
                        sizes -> node.setExtraText(humanReadableByteCount(sizes.get(dbObjectName)))))
                .onFailure(t1 -> node.appendWarning(
                        Messages.getReadingFailurePropertyName(getCategorySizeText(category)), t1));
    }

    /**
     * Used for single-object sizes. Any exception from the supplier is caught, logged and shown as
     * a warning on the node, so a failed size read never stops the node from being built.
     */
    private static void readAndShowSize(
            Supplier<Optional<Long>> sizeProvider, DbObjectNode node, EntityCategory category) {
        try {
            sizeProvider.get().ifPresent(size -> node.setExtraText(humanReadableByteCount(size)));
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            node.appendWarning(Messages.getReadingFailurePropertyName(getCategorySizeText(category)), e);
        }
    }

    /**
     * Returns the distribution key group first and the sort key group second; table() and
     * sharedTable() add them in that order.
     */
    private NodeBuilder[] distributeOnAndSortKey(
            List<RedshiftColumn> columns,
            EntityCategory parentCategory,
            RedshiftColumnTagKeyProvider tagKeyProvider,
            TreePath parentTreePath) {
        return new NodeBuilder[]{
                distributeOn(columns, parentCategory, tagKeyProvider, parentTreePath),
                sortKey(columns, parentCategory, tagKeyProvider, parentTreePath)
        };
    }

    /**
     * The group is always created; it gets one column node per distribution-key column and stays
     * empty when there is none.
     */
    private NodeBuilder distributeOn(
            List<RedshiftColumn> columns,
            EntityCategory parentCategory,
            RedshiftColumnTagKeyProvider tagKeyProvider,
            TreePath parentTreePath) {
        var distKeyTreePath = parentTreePath.append(DISTRIBUTION_KEY);
        var distKeyNode = GroupNode.withParentGroupWithoutCount(DISTRIBUTION_KEY, parentCategory, distKeyTreePath);
        var distKey = columns.stream().filter(RedshiftColumn::isDistKey).toList();
        if (!distKey.isEmpty()) {
            distKeyNode.add(distKey.stream()
                    .map(col -> columnHelper.column(col, tagKeyProvider::getColumnTagKey, distKeyTreePath))
                    .toArray(NodeBuilder[]::new));
        }
        return distKeyNode;
    }

    /**
     * Columns with a nonzero sort position form the key, ordered by absolute position. Any
     * negative position makes the style Interleaved, otherwise it is Compound. Example: positions
     * 0, -2, -1 give [-1, -2] and Interleaved; 1, 2 give Compound. With no key column the group
     * shows "Auto" and has no children.
     */
    private NodeBuilder sortKey(
            List<RedshiftColumn> columns,
            EntityCategory parentCategory,
            RedshiftColumnTagKeyProvider tagKeyProvider,
            TreePath parentTreePath) {
        var sortKeyTreePath = parentTreePath.append(SORT_KEY);
        var sortKey = columns.stream().filter(col -> col.getSortKeyPosition() != 0)
                .sorted(comparingInt(col -> Math.abs(col.getSortKeyPosition())))
                .toList();
        var sortKeyNode = GroupNode.withParentGroupAndExtraTextWithoutCount(
                SORT_KEY, parentCategory,
                sortKey.isEmpty() ? "Auto" : null,
                sortKeyTreePath);
        if (!sortKey.isEmpty()) {
            sortKeyNode.add(sortKey.stream()
                    .map(col -> columnHelper.column(col, tagKeyProvider::getColumnTagKey, sortKeyTreePath))
                    .toArray(NodeBuilder[]::new));
            var sortStyle = sortKey.stream().anyMatch(col -> col.getSortKeyPosition() < 0) ?
                    INTERLEAVED : COMPOUND;
            sortKeyNode.add(GroupNode.withParentGroupExpandedByDefaultWithoutCount(
                    "Characteristics", SORT_KEY,
                    KeyValueNode.kv("Sort type", sortTypeToUi(sortStyle))));

        }
        return sortKeyNode;
    }

    /**
     * Turns each distribution style into its display text; the switch lists all four styles with
     * no default.
     */
    private static String distStyleToUi(RedshiftDistStyle distStyle) {
        return switch (distStyle) {
            case EVEN -> "Even";
            case KEY -> "Key";
            case ALL -> "All";
            case AUTO -> "Auto";
        };
    }

    /**
     * Turns the sort style chosen by sortKey into its display text.
     */
    private static String sortTypeToUi(RedshiftSortStyle sortType) {
        return switch (sortType) {
            case INTERLEAVED -> "Interleaved";
            case COMPOUND -> "Compound";
        };
    }

    /**
     * Regular tables show all four constraint kinds, system tables only foreign keys and
     * referenced-by; any other category throws QuabevelRuntimeException.
     */
    private static Set<PostgresPlatformConstraintType> getConstraintTypes(EntityCategory category) {
        if (category == TABLES) {
            return Set.of(PRIMARY_KEY, FOREIGN_KEY, REFERENCED_BY, UNIQUE_KEY);
        } else if (category == SYSTEM_TABLES) {
            return Set.of(FOREIGN_KEY, REFERENCED_BY);
        } else {
            throw new QuabevelRuntimeException(Messages.getUnsupportedObjectCategoryMessage(category));
        }
    }

    /**
     * Null state stays null; each state maps to fixed display text, and the refresh-failure states
     * name their cause.
     */
    private static String mvStateToUi(RedshiftMaterializedViewState state) {
        if (state == null) return null;
        return switch (state) {
            case REFRESHED -> "Refreshed";
            case INCREMENTAL -> "Incremental";
            case CANNOT_BE_REFRESHED_DUE_TO_A_DROPPED_COLUMN -> "Can't be refreshed due to a dropped column";
            case CANNOT_BE_REFRESHED_DUE_TO_A_CHANGED_COLUMN_TYPE -> "Can't be refreshed due to a changed column type";
            case CANNOT_BE_REFRESHED_DUE_TO_A_RENAMED_TABLE -> "Can't be refreshed due to a renamed table";
            case CANNOT_BE_REFRESHED_DUE_TO_A_RENAMED_COLUMN -> "Can't be refreshed due to a renamed column";
            case CANNOT_BE_REFRESHED_DUE_TO_A_RENAMED_SCHEMA -> "Can't be refreshed due to a renamed schema";
        };
    }

    /**
     * Gives outside callers the same generator instance that this builder's nodes use.
     */
    public RedshiftExtraTextGenerator getExtraTextGenerator() {
        return extraTextGenerator;
    }

    /**
     * Gives outside callers the same action manager that the tag manager was built with.
     */
    public DbTreeNodeActionManager getDbTreeNodeActionManager() {
        return dbTreeNodeActionManager;
    }

}
