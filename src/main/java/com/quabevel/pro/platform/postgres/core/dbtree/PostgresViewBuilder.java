/*
 * Builds the Postgres database object tree: a root with server version details and the list of
 * databases, and on demand the contents of one database, schema, object category or single object.
 * buildInitialTree reads the root nodes inside one reader callback. Refresh and subtree navigation
 * go to a helper that is given buildInitialTree, getNodeBuilder and connectAndLoadNode as
 * callbacks. getNodeBuilder turns the requested tree path into either a category method, which
 * lists the category's objects as lazy child nodes, or an object method, which reads one object
 * and builds its detail children. All helpers share one tag manager and one extra-text generator,
 * and schema handling in browser trees submits background tasks that pre-index the objects inside
 * a schema.
 */
package com.quabevel.pro.platform.postgres.core.dbtree;

import static com.quabevel.pro.platform.commonapi.model.EntityCategory.*;

import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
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
import com.quabevel.pro.platform.api.model.ColumnUtil;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.routine.ReturnColumn;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeMetadata;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeSubTreeView;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeView;
import com.quabevel.pro.platform.commonapi.dbtree.action.DbTreeNodeActionManager;
import com.quabevel.pro.platform.commonapi.dbtree.tag.BaseDbTreeTagManager;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.core.datatype.DataTypeUtil;
import com.quabevel.pro.platform.core.dbtree.AbstractViewBuilderRefreshAndNavigationHelper;
import com.quabevel.pro.platform.core.dbtree.BuildInitialTreeParams;
import com.quabevel.pro.platform.core.dbtree.BuildSubtreeParams;
import com.quabevel.pro.platform.core.dbtree.RefreshNodeParams;
import com.quabevel.pro.platform.postgres.base.core.dbtree.helper.PostgresPlatformColumnViewBuilderHelper;
import com.quabevel.pro.platform.postgres.base.core.dbtree.helper.PostgresPlatformRoutineViewBuilderHelper;
import com.quabevel.pro.platform.postgres.base.core.dbtree.helper.constraint.PostgresPlatformConstraintViewBuilderHelper;
import com.quabevel.pro.platform.postgres.base.core.dbtree.helper.constraint.PostgresPlatformConstraintViewBuilderOption;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.PostgresPlatformCheckConstraint;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.PostgresPlatformExcludeConstraint;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.PostgresPlatformForeignKey;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.PostgresPlatformPrimaryKey;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.PostgresPlatformReferencedBy;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.PostgresPlatformUniqueKey;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformConstraintType;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.index.PostgresPlatformIndex;
import com.quabevel.pro.platform.postgres.core.PostgresEntityCategories;
import com.quabevel.pro.platform.postgres.core.PostgresPlatformInstance;
import com.quabevel.pro.platform.postgres.core.background.PostgresBackgroundObjectsInSchemaIndexingTask;
import com.quabevel.pro.platform.postgres.core.dbtree.helper.PostgresIndexViewBuilderHelper;
import com.quabevel.pro.platform.postgres.core.dbtree.helper.PostgresTriggerViewBuilderHelper;
import com.quabevel.pro.platform.postgres.core.dbtree.helper.PostgresViewBuilderTagUtil;
import com.quabevel.pro.platform.postgres.core.dbtree.treepath.PostgresFqnTreePathUtil;
import com.quabevel.pro.platform.postgres.core.identifier.PostgresIdentifierUtil;
import com.quabevel.pro.platform.postgres.core.model.PostgresDatabase;
import com.quabevel.pro.platform.postgres.core.model.PostgresSchema;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.PostgresColumn;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.PostgresMaterializedView;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.PostgresTable;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.PostgresView;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.constraint.PostgresTableConstraints;
import com.quabevel.pro.platform.postgres.core.model.routine.PostgresAggregateFunction;
import com.quabevel.pro.platform.postgres.core.model.routine.PostgresScalarFunction;
import com.quabevel.pro.platform.postgres.core.model.routine.PostgresStoredProcedure;
import com.quabevel.pro.platform.postgres.core.model.routine.PostgresTableFunction;
import com.quabevel.pro.platform.postgres.core.model.server.PostgresServer;
import com.quabevel.pro.platform.postgres.infrastructure.postgres.reader.PostgresMetadataReader;
import com.google.common.base.Functions;

import io.vavr.control.Try;

import jakarta.inject.Inject;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements ViewBuilder for Postgres instances read through PostgresMetadataReader. Every node
 * method takes an EvalContext that carries the reader, the tree path being built, the tree type
 * and the shared tag manager. The builder's own fields are all set once in the constructor.
 */
public class PostgresViewBuilder implements ViewBuilder<PostgresPlatformInstance, PostgresMetadataReader> {

    /**
     * Only handed to NodeBuilderHelper when the lazy category groups of a schema are built.
     */
    private static final Logger log = LoggerFactory.getLogger(PostgresViewBuilder.class);

    /**
     * Shared by every helper and every EvalContext this class creates. Its full tag set is passed
     * into the tree metadata at the end of buildInitialTree.
     */
    private final BaseDbTreeTagManager tagManager;
    private final PostgresExtraTextGenerator extraTextGenerator;
    private final PlatformBackgroundTaskService platformBackgroundTaskService;
    private final PostgresPlatformColumnViewBuilderHelper<PostgresColumn> columnHelper;
    private final PostgresIndexViewBuilderHelper indexHelper;
    private final PostgresTriggerViewBuilderHelper triggerHelper;
    private final PostgresPlatformConstraintViewBuilderHelper constraintHelper;
    private final PostgresPlatformRoutineViewBuilderHelper routineHelper;
    private final AbstractViewBuilderRefreshAndNavigationHelper<PostgresPlatformInstance, PostgresMetadataReader,
            PostgresExtraTextGenerator> refreshAndNavigationHelper;
    /**
     * Created here and handed to the tag manager, then exposed through getDbTreeNodeActionManager,
     * so callers get the same instance the tag manager was built with.
     */
    private final DbTreeNodeActionManager dbTreeNodeActionManager;

    /**
     * The order of assignments matters. The action manager must exist before the tag manager that
     * takes it. tagManager and extraTextGenerator must be assigned before the helpers read them
     * through this. columnHelper must be built before triggerHelper, which receives it. Java
     * rejects reading a final field through this before it is assigned, so reordering these lines
     * stops compilation.
     */
    @Inject
    public PostgresViewBuilder(final PostgresExtraTextGenerator extraTextGenerator,
            final PlatformBackgroundTaskService platformBackgroundTaskService) {
        this.dbTreeNodeActionManager = new DbTreeNodeActionManager();
        this.tagManager = new BaseDbTreeTagManager(false, this.dbTreeNodeActionManager,
                PostgresEntityCategories.CATEGORIES_WITH_OVERLOADABLE_OBJECTS,
                PostgresViewBuilderTagUtil.getPostgresCategoryInCategoryTagKeys(),
                PostgresViewBuilderTagUtil.getPostgresCustomTags());
        this.extraTextGenerator = extraTextGenerator;
        this.platformBackgroundTaskService = platformBackgroundTaskService;
        // The column, constraint and routine helpers all receive the same PostgresFqnTreePathUtil
        // mapping from FQN to tree path, so the child paths they produce use the same Postgres
        // form as the rest of this class.
        this.columnHelper = new PostgresPlatformColumnViewBuilderHelper<>(this.tagManager, this.extraTextGenerator,
                PostgresFqnTreePathUtil::mapFqnToTreePath);
        this.indexHelper = new PostgresIndexViewBuilderHelper(this.tagManager, this.extraTextGenerator);
        this.triggerHelper = new PostgresTriggerViewBuilderHelper(this.tagManager, this.extraTextGenerator,
                this.columnHelper);
        // Only the SHOW_DEFFERABLE option is passed here. Which constraint kinds appear is decided
        // separately per table category in getConstraintTypes.
        this.constraintHelper = new PostgresPlatformConstraintViewBuilderHelper(this.tagManager,
                this.extraTextGenerator,
                Set.of(PostgresPlatformConstraintViewBuilderOption.SHOW_DEFFERABLE),
                PostgresFqnTreePathUtil::mapFqnToTreePath);
        this.routineHelper = new PostgresPlatformRoutineViewBuilderHelper(this.tagManager, this.extraTextGenerator,
                PostgresFqnTreePathUtil::mapFqnToTreePath);
        // Besides the shared tag manager and generator, the helper receives four callbacks:
        // buildInitialTree for full rebuilds, the tree-path-to-FQN mapping, getNodeBuilder and
        // connectAndLoadNode.
        this.refreshAndNavigationHelper = new PostgresViewBuilderRefreshAndNavigationHelper(this::buildInitialTree,
                PostgresFqnTreePathUtil::mapTreePathToFqn, this::getNodeBuilder,
                this::connectAndLoadNode, this.tagManager, this.extraTextGenerator);
    }

    @Override
    public DbTreeView buildInitialTree(
            final BuildInitialTreeParams<PostgresPlatformInstance, PostgresMetadataReader> params) {
        final DbObjectsTreeView tree = new DbObjectsTreeView(params.tempFqnToNodeIdMapper());

        // The context starts at an empty TreePath. databases() relies on that emptiness to tell an
        // initial build from a DATABASES category load, and in that case appends DATABASES to the
        // path itself.
        final EvalContext<PostgresPlatformInstance, PostgresMetadataReader, PostgresExtraTextGenerator> ctx =
                new EvalContext<>(params.platformInstance(), params.reader(), tree, params.dbTreeType(),
                        params.tempFqnToNodeIdMapper(), tagManager, extraTextGenerator, params.preferences(),
                        params.connectionContext(), true, new TreePath(List.of()));

        // Both root builders and the connected-product lookup run inside one reader callback. Java
        // evaluates the arguments left to right, so server(ctx) reads the server first. A
        // readServer failure is not caught by server() and leaves this callback, whereas a failing
        // database list only becomes an error group node.
        final ConnectedProduct connectedProduct = ctx.getReader().connectWithThrowingAnyExceptionAndRead(rdr -> {
            tree.addRootNodes(ctx, server(ctx), databases(ctx));
            return rdr.getConnectedProduct();
        });
        // The metadata is assembled after addRootNodes has run, so it takes the tag manager's tags
        // as they stand once the root nodes exist. It also carries the product the reader reported
        // inside the same callback.
        return DbTreeView.buildNew(tree, new DbTreeMetadata(ctx.getTagManager().getAllTags(), connectedProduct),
                ctx.getFocusedNodeId());
    }

    @Override
    public SpecTreeViewNode refreshNode(
            final RefreshNodeParams<PostgresPlatformInstance, PostgresMetadataReader> params) {
        // Handled entirely by the helper that was configured in the constructor with this class's
        // callbacks.
        return refreshAndNavigationHelper.refreshNode(params);
    }

    @Override
    public DbTreeSubTreeView buildNotLoadedSubtreeForFqn(
            final BuildSubtreeParams<PostgresPlatformInstance, PostgresMetadataReader> params) {
        return this.refreshAndNavigationHelper.buildNotLoadedSubtreeForFqn(params);
    }

    /**
     * The context's tree path is decoded into the FQN of the node to load, then getNodeBuilder
     * runs inside a reader connection for that FQN. If the read fails, the error goes to the
     * helper together with the DATABASES category and a predicate. That predicate re-lists all
     * databases and checks whether any has the given name. It uses String.equals, so the name
     * comparison is case-sensitive.
     */
    private SpecTreeViewNode connectAndLoadNode(
            EvalContext<PostgresPlatformInstance, PostgresMetadataReader, PostgresExtraTextGenerator> ctx) {
        final DbObjectFqn nodeFqn = PostgresFqnTreePathUtil.mapTreePathToFqn(ctx.getTreePath());
        return ctx.getReader().connectAndRead(nodeFqn,
                e -> refreshAndNavigationHelper.returnNullIfObjectOfCategoryDoesNotExistAnymore(nodeFqn, e,
                        DATABASES, (rdr, name) ->
                                rdr.readDatabases().stream().anyMatch(db -> name.equals(db.getObjectName())),
                        ctx.getReader()), rdr -> getNodeBuilder(nodeFqn, ctx));
    }

    /**
     * Category paths list children, while object paths read one object. A null builder, which
     * getDbObjectNodeBuilder returns when the object is not found, makes the result null instead
     * of a node. Otherwise the builder is built in this context, and the result is handed with the
     * tree path to the helper, whose return value is passed on.
     */
    private SpecTreeViewNode getNodeBuilder(final DbObjectFqn nodeFqn,
            final EvalContext<PostgresPlatformInstance, PostgresMetadataReader,
                    PostgresExtraTextGenerator> ctx) {
        return Optional.ofNullable(ctx.getTreePath().isCategory() ?
                        getCategoryNodeBuilder(nodeFqn, ctx) :
                        getDbObjectNodeBuilder(nodeFqn, ctx))
                .map(nodeBuilder ->
                        refreshAndNavigationHelper.returnAndEnforceSingleNode(nodeBuilder.build(ctx),
                                ctx.getTreePath()))
                .orElse(null);
    }

    /**
     * Checks run in the order written and the first match wins. The FQN argument acts as the
     * database for SCHEMAS and as the schema for every object category, while DATABASES ignores
     * it. Any category without a branch here throws IllegalArgumentException.
     */
    private NodeBuilder getCategoryNodeBuilder(final DbObjectFqn categoryParentFqn,
            final EvalContext<PostgresPlatformInstance, PostgresMetadataReader,
                    PostgresExtraTextGenerator> ctx) {
        if (ctx.getTreePath().isCategory(DATABASES)) {
            return databases(ctx);
        }
        if (ctx.getTreePath().isCategory(SCHEMAS)) {
            return schemas(categoryParentFqn, ctx);
        }
        if (ctx.getTreePath().isCategory(TABLE_CATEGORIES)) {
            return tables(categoryParentFqn, ctx);
        }
        if (ctx.getTreePath().isCategory(VIEW_CATEGORIES)) {
            return views(categoryParentFqn, ctx);
        }
        if (ctx.getTreePath().isCategory(MATERIALIZED_VIEW_CATEGORIES)) {
            return materializedViews(categoryParentFqn, ctx);
        }
        if (ctx.getTreePath().isCategory(STORED_PROCEDURES)) {
            return storedProcedures(categoryParentFqn, ctx);
        }
        if (ctx.getTreePath().isCategory(SCALAR_FUNCTION_CATEGORIES)) {
            return scalarFunctions(categoryParentFqn, ctx);
        }
        if (ctx.getTreePath().isCategory(TABLE_FUNCTION_CATEGORIES)) {
            return tableFunctions(categoryParentFqn, ctx);
        }
        if (ctx.getTreePath().isCategory(AGGREGATE_FUNCTION_CATEGORIES)) {
            return aggregateFunctions(categoryParentFqn, ctx);
        }
        throw new IllegalArgumentException(Messages.getUnsupportedObjectCategoryMessage(ctx.getTreePath().getCategory()));
    }

    /**
     * If readByFqn finds nothing, this returns null, which getNodeBuilder turns into a null node.
     * DATABASES and SCHEMAS are compared by identity; the rest are tested by membership in a
     * category group, so several related categories can reach one method. Each branch casts to a
     * concrete Postgres model type, so the reader must return that type for the category or a
     * ClassCastException follows.
     */
    private NodeBuilder getDbObjectNodeBuilder(final DbObjectFqn nodeFqn,
            final EvalContext<PostgresPlatformInstance, PostgresMetadataReader,
                    PostgresExtraTextGenerator> ctx) {
        final DbObject dbObject = ctx.getReader().readByFqn(nodeFqn).orElse(null);
        if (dbObject == null) {
            return null;
        }
        if (dbObject.getCategory() == DATABASES) {
            return database((PostgresDatabase) dbObject, ctx);
        }
        if (dbObject.getCategory() == SCHEMAS) {
            return schema((PostgresSchema) dbObject, ctx);
        }
        if (dbObject.getCategory().is(TABLE_CATEGORIES)) {
            return table((PostgresTable) dbObject, ctx);
        }
        if (dbObject.getCategory().is(VIEW_CATEGORIES)) {
            return view((PostgresView) dbObject, ctx);
        }
        if (dbObject.getCategory().is(MATERIALIZED_VIEW_CATEGORIES)) {
            return materializedView((PostgresMaterializedView) dbObject, ctx);
        }
        if (dbObject.getCategory() == STORED_PROCEDURES) {
            return storedProcedure((PostgresStoredProcedure) dbObject, ctx);
        }
        if (dbObject.getCategory().is(SCALAR_FUNCTION_CATEGORIES)) {
            return scalarFunction((PostgresScalarFunction) dbObject, ctx);
        }
        if (dbObject.getCategory().is(TABLE_FUNCTION_CATEGORIES)) {
            return tableFunction((PostgresTableFunction) dbObject, ctx);
        }
        if (dbObject.getCategory().is(AGGREGATE_FUNCTION_CATEGORIES)) {
            return aggregateFunction((PostgresAggregateFunction) dbObject, ctx);
        }
        throw new IllegalArgumentException(Messages.getUnsupportedObjectMessage(dbObject.getCategory()));
    }

    /**
     * readServer is not guarded here, so a failure reaches the caller. The group has no count and
     * holds two key-value leaves: the plain version and the detailed version strings.
     */
    private NodeBuilder server(final EvalContext<PostgresPlatformInstance, PostgresMetadataReader,
            PostgresExtraTextGenerator> ctx) {
        final PostgresServer server = ctx.getReader().readServer();
        return GroupNode.withoutCount(SERVERS,
                KeyValueNode.kv("Version", server.getVersion()),
                KeyValueNode.kv("Detailed Version", server.getDetailedVersion()));
    }

    /**
     * An empty tree path means the initial build, so DATABASES is appended. A non-empty path means
     * this category is being loaded by itself, and that path is used as is. For example, from the
     * root [] the group path becomes [DATABASES], and each database child gets [DATABASES, <its
     * component>]. Database children are lazy nodes: their schemas are not read here.
     */
    private NodeBuilder databases(final EvalContext<PostgresPlatformInstance,
            PostgresMetadataReader, PostgresExtraTextGenerator> ctx) {
        final boolean isCategoryLoad = !ctx.getTreePath().isEmpty();
        final TreePath databasesTreePath = isCategoryLoad ?
                ctx.getTreePath() : ctx.getTreePath().append(DATABASES);
        // On error, a category load rethrows so the caller's error handling sees the failure. The
        // initial build instead returns a refreshable error group in place of the list, leaving
        // the server node and the rest of the root intact.
        try {
            final List<PostgresDatabase> databases = ctx.getReader().readDatabases();
            final GroupNode databasesGroupNode = GroupNode.refreshableExpandedByDefaultWithCount(DATABASES,
                    databasesTreePath);
            for (final PostgresDatabase db : databases) {
                final DbObjectNode dbNode = DbObjectNode.lazy(db,
                        PostgresFqnTreePathUtil.appendPostgresTreePath(databasesTreePath, db));
                databasesGroupNode.add(dbNode);
            }
            return databasesGroupNode;
        } catch (Exception e) {
            if (isCategoryLoad) {
                throw e;
            }
            return GroupNode.refreshableWithErrorWithoutCount(DATABASES, databasesTreePath, e);
        }
    }

    /**
     * Columns are read without a guard, so a column failure aborts the table node. Indexes and
     * constraints are read inside Try, so their failures only degrade the groups that depend on
     * them. Indexes are read only for TABLES; other table categories get an empty successful list.
     * Children are added in this order: columns, constraint groups, then indexes and triggers for
     * TABLES.
     */
    private NodeBuilder table(final PostgresTable table, final EvalContext<PostgresPlatformInstance,
            PostgresMetadataReader, PostgresExtraTextGenerator> ctx) {
        final var tableNode = DbObjectNode.refreshableWithSqlFqn(table, ctx.getTreePath());
        final List<PostgresColumn> columns = ctx.getReader().readObjectColumns(table.getFqn());
        final Try<List<PostgresPlatformIndex>> tryIndexes = table.getCategory() == TABLES ?
            Try.of(() -> ctx.getReader().readIndexesForTable(table.getFqn()))
                    :
            Try.success(List.of());
        // Reading constraints needs two lookups. One turns a column position into a name using the
        // columns already read; the other maps index names to indexes. If the index read failed,
        // or two indexes share a name so toMap throws, vavr's map yields a Failure and an empty
        // map is passed instead. The whole call runs inside Try.of, so any failure here becomes a
        // failed tryConstraints.
        final Try<PostgresTableConstraints> tryConstraints = Try.of(() ->
                ctx.getReader().readConstraintsForObjectWithColumns(table.getFqn(),
                        (tableFqn, position, relevantFqns) ->
                            ColumnUtil.getColumnNameForPosition(
                                    position, columns, relevantFqns),
                            tryIndexes.map(indexes -> indexes.stream()
                                    .collect(Collectors.toMap(DbObject::getObjectName, Functions.identity())))
                                    .getOrElse(Map::of)));
        // Falls back to empty constraints and an empty index list when either read failed, so a
        // constraint or index failure does not stop the column tag provider from being created.
        final PostgresColumnTagKeyProvider columnTagKeyProvider =
                PostgresColumnTagKeyProvider.of(tryConstraints.getOrElseGet(t -> PostgresTableConstraints.EMPTY_TABLE_CONSTRAINTS),
                        tryIndexes.getOrElseGet(t -> List.of()));
        tableNode.add(columnHelper.columns(table, columns, columnTagKeyProvider::getColumnTagKey,
                ctx.getTreePath()));

        // Each constraint kind is passed as its own Try, mapped and cast to the platform model
        // types. A failed constraint read therefore reaches the helper as a Failure for every
        // kind, instead of throwing here. getConstraintTypes decides which kinds the helper gets,
        // and it throws for any category it does not list.
        for (final NodeBuilder constraintCategoryNode : constraintHelper.constraints(table, columns,
                columnTagKeyProvider::getColumnTagKey,
                tryConstraints.map(PostgresTableConstraints::getPrimaryKey)
                        .map(PostgresPlatformPrimaryKey.class::cast),
                tryConstraints.map(PostgresTableConstraints::getForeignKeys)
                        .map(fks ->
                            fks.stream()
                                    .map(PostgresPlatformForeignKey.class::cast)
                                    .toList()),
                tryConstraints.map(PostgresTableConstraints::getReferencedBys)
                        .map(refBys ->
                            refBys.stream()
                                    .map(PostgresPlatformReferencedBy.class::cast)
                                    .toList()),
                tryConstraints.map(PostgresTableConstraints::getUniqueKeys)
                        .map(uqs -> uqs.stream()
                                .map(PostgresPlatformUniqueKey.class::cast)
                                .toList()),
                tryConstraints.map(PostgresTableConstraints::getCheckConstraints)
                        .map(ccs -> ccs.stream()
                                .map(PostgresPlatformCheckConstraint.class::cast)
                                .toList()),
                tryConstraints.map(PostgresTableConstraints::getExcludeConstraints)
                        .map(ecs -> ecs.stream()
                            .map(PostgresPlatformExcludeConstraint.class::cast)
                                .toList()),
                PostgresFqnTreePathUtil::mapFqnToTreePath, getConstraintTypes(table.getCategory()),
                ctx.getTreePath())) {
            tableNode.add(constraintCategoryNode);
        }
        // tryIndexes is passed unchanged, so for TABLES a failed index read reaches the index
        // helper as a Failure. The trigger helper receives the whole context, unlike the index
        // helper, which receives indexes already read.
        if (table.getCategory() == TABLES) { // not system tables
            tableNode.add(indexHelper.indexes(table, columns, columnTagKeyProvider::getColumnTagKey,
                    tryIndexes, ctx.getTreePath()));
            tableNode.add(triggerHelper.triggers(table.getFqn(), columns,
                columnTagKeyProvider::getColumnTagKey, ctx));
        }
        return tableNode;
    }

    /**
     * Only TABLES and SYSTEM_TABLES are accepted, and system tables show only foreign-key and
     * referenced-by groups. A new table category routed to table() must be added here, or it fails
     * with QuabevelRuntimeException.
     */
    private static Set<PostgresPlatformConstraintType> getConstraintTypes(
            final EntityCategory category) {
        // Set.of returns immutable sets with no iteration order, so any display order of the
        // constraint groups is up to the constraint helper.
        if (category == TABLES) {
            return Set.of(
                    PostgresPlatformConstraintType.PRIMARY_KEY,
                    PostgresPlatformConstraintType.FOREIGN_KEY,
                    PostgresPlatformConstraintType.REFERENCED_BY,
                    PostgresPlatformConstraintType.UNIQUE_KEY,
                    PostgresPlatformConstraintType.CHECK,
                    PostgresPlatformConstraintType.EXCLUDE);
        } else if (category == SYSTEM_TABLES) {
            return Set.of(
                    PostgresPlatformConstraintType.FOREIGN_KEY,
                    PostgresPlatformConstraintType.REFERENCED_BY);
        } else {
            throw new QuabevelRuntimeException(Messages.getUnsupportedObjectCategoryMessage(category));
        }
    }

    /**
     * Views read no constraints or indexes, so every column uses the simple tag key provider.
     * Among the categories routed here, only VIEWS also gets a trigger group. A column read
     * failure propagates.
     */
    private NodeBuilder view(final PostgresView view, final EvalContext<PostgresPlatformInstance,
            PostgresMetadataReader, PostgresExtraTextGenerator> ctx) {
        final var viewNode = DbObjectNode.refreshableWithSqlFqn(view, ctx.getTreePath());
        final List<PostgresColumn> columns = ctx.getReader().readObjectColumns(view.getFqn());
        viewNode.add(columnHelper.columns(view, columns,
                PostgresColumnTagKeyProvider.TAG_KEY_PROVIDER_SIMPLE_COLUMN::getColumnTagKey,
                ctx.getTreePath()));
        if (view.getCategory() == VIEWS) { // not system views
            viewNode.add(triggerHelper.triggers(view.getFqn(), columns,
                    PostgresColumnTagKeyProvider.TAG_KEY_PROVIDER_SIMPLE_COLUMN::getColumnTagKey,
                    ctx));
        }
        return viewNode;
    }

    private NodeBuilder materializedView(final PostgresMaterializedView view, final EvalContext<PostgresPlatformInstance,
            PostgresMetadataReader, PostgresExtraTextGenerator> ctx) {
        // this method is used both for materialized views and system materialized views
        // see getDbObjectNodeBuilder
        final var viewNode = DbObjectNode.refreshableWithSqlFqn(view, ctx.getTreePath());
        final List<PostgresColumn> columns = ctx.getReader().readObjectColumns(view.getFqn());
        // Indexes are read through readIndexesForTable with the view's FQN for every materialized
        // view category. Constraints are not read, so the tag provider gets the empty constraint
        // set. A failed index read gives a provider without indexes and a Failure for the index
        // helper, while a column failure aborts the node. No trigger group is added.
        final Try<List<PostgresPlatformIndex>> tryIndexes = Try.of(() -> ctx.getReader().readIndexesForTable(view.getFqn()));
        final PostgresColumnTagKeyProvider columnTagKeyProvider =
                PostgresColumnTagKeyProvider.of(PostgresTableConstraints.EMPTY_TABLE_CONSTRAINTS,
                        tryIndexes.getOrElseGet(t -> List.of()));
        viewNode.add(columnHelper.columns(view, columns,
                columnTagKeyProvider::getColumnTagKey, ctx.getTreePath()));
        viewNode.add(indexHelper.indexes(view, columns, columnTagKeyProvider::getColumnTagKey,
                tryIndexes, ctx.getTreePath()));
        return viewNode;
    }

    /**
     * The node's path is the context's tree path with its last component replaced by one that
     * toPostgresTreePathComponent derives from the procedure's last FQN component.
     * getLastComponentOrThrow throws when the FQN has none. Children come in this order:
     * arguments, then routine characteristics built from properties, description and category.
     */
    private NodeBuilder storedProcedure(final PostgresStoredProcedure procedure,
            final EvalContext<PostgresPlatformInstance, PostgresMetadataReader,
                    PostgresExtraTextGenerator> ctx) {
        final DbObjectNode procNode = DbObjectNode.refreshableWithExtraTextAndUpdatedTreePathComponentWithSqlFqn(
                procedure, extraTextGenerator.getStoredProcedureExtraText(procedure),
                ctx.getTreePath(),
                PostgresFqnTreePathUtil.toPostgresTreePathComponent(
                        procedure.getFqn().getLastComponentOrThrow()));
        procNode.add(routineHelper.arguments(procedure));
        procNode.add(routineHelper.routineCharacteristis(procedure.getProperties(),
                procedure.getDescription(), procedure.getCategory()));
        return procNode;
    }

    /**
     * Uses the same path handling as storedProcedure. Children come in this order: arguments, a
     * result group, then characteristics. The result group has no count and holds one text leaf
     * with the formatted return type, tagged with the existing tag for SCALAR_FUNCTION_RESULT.
     */
    private NodeBuilder scalarFunction(final PostgresScalarFunction function,
            final EvalContext<PostgresPlatformInstance, PostgresMetadataReader,
                    PostgresExtraTextGenerator> ctx) {
        final DbObjectNode funcNode = DbObjectNode.refreshableWithExtraTextAndUpdatedTreePathComponentWithSqlFqn(
                function, extraTextGenerator.getScalarFunctionExtraText(function),
                ctx.getTreePath(),
                PostgresFqnTreePathUtil.toPostgresTreePathComponent(
                        function.getFqn().getLastComponentOrThrow()));
        funcNode.add(routineHelper.arguments(function));
        funcNode.add(GroupNode.withoutCount(SCALAR_FUNCTION_RESULT,
                TextNode.text(function.getFormattedReturnType(),
                        ctx.getTagManager().getExistingTagForCategory(SCALAR_FUNCTION_RESULT))));
        funcNode.add(routineHelper.routineCharacteristis(function.getProperties(),
                function.getDescription(), function.getCategory()));
        return funcNode;
    }

    /**
     * The result-columns group has a count and one text node per return column. Each node shows
     * the column name, with its type formatted by DataTypeUtil as extra text. With no return
     * columns the group is still added, empty. For example, two return columns give a group of two
     * leaves, placed between arguments and characteristics.
     */
    private NodeBuilder tableFunction(final PostgresTableFunction function,
            final EvalContext<PostgresPlatformInstance, PostgresMetadataReader,
                    PostgresExtraTextGenerator> ctx) {
        final DbObjectNode funcNode = DbObjectNode.refreshableWithExtraTextAndUpdatedTreePathComponentWithSqlFqn(
                function, extraTextGenerator.getTableFunctionExtraText(function),
                ctx.getTreePath(),
                PostgresFqnTreePathUtil.toPostgresTreePathComponent(
                        function.getFqn().getLastComponentOrThrow()));
        funcNode.add(routineHelper.arguments(function));
        final GroupNode returnColumnsNode = GroupNode.withCount(TABLE_FUNCTION_RESULT_COLUMNS);
        for (ReturnColumn rc : function.getReturnColumns()) {
            final TextNode rcNode = TextNode.withExtraText(rc.objectName().getName(),
                    DataTypeUtil.defaultFormatDataType(rc.type()),
                    ctx.getTagManager().getExistingTagForCategory(TABLE_FUNCTION_RESULT_COLUMNS));
            returnColumnsNode.add(rcNode);
        }
        funcNode.add(returnColumnsNode);
        funcNode.add(routineHelper.routineCharacteristis(function.getProperties(),
                function.getDescription(), function.getCategory()));
        return funcNode;
    }

    /**
     * Aggregates reuse the SCALAR_FUNCTION_RESULT category and its tag for their single result
     * leaf. Their child layout therefore matches a scalar function's: arguments, result group,
     * then characteristics.
     */
    private NodeBuilder aggregateFunction(final PostgresAggregateFunction function,
            final EvalContext<PostgresPlatformInstance, PostgresMetadataReader,
                    PostgresExtraTextGenerator> ctx) {
        final DbObjectNode procNode = DbObjectNode.refreshableWithExtraTextAndUpdatedTreePathComponentWithSqlFqn(
                function, extraTextGenerator.getAggregateFunctionExtraText(function),
                ctx.getTreePath(),
                PostgresFqnTreePathUtil.toPostgresTreePathComponent(
                        function.getFqn().getLastComponentOrThrow()));
        procNode.add(routineHelper.arguments(function));
        final GroupNode resultNode = GroupNode.withoutCount(SCALAR_FUNCTION_RESULT,
                TextNode.text(function.getFormattedReturnType(),
                        ctx.getTagManager().getExistingTagForCategory(SCALAR_FUNCTION_RESULT)));
        procNode.add(resultNode);
        procNode.add(routineHelper.routineCharacteristis(function.getProperties(),
                function.getDescription(), function.getCategory()));
        return procNode;
    }

    /**
     * Unlike the lazy database children of the root, loading a database node reads its schema list
     * right away. The context path here is the database's path rather than a category, so
     * schemas() appends SCHEMAS.
     */
    private NodeBuilder database(final PostgresDatabase db,
            final EvalContext<PostgresPlatformInstance, PostgresMetadataReader, PostgresExtraTextGenerator> ctx) {
        final DbObjectNode dbNode = DbObjectNode.refreshable(db, ctx.getTreePath());
        dbNode.add(schemas(db.getFqn(), ctx));
        return dbNode;
    }

    /**
     * A category tree path means the SCHEMAS group alone is being refreshed: the path is kept and
     * errors are rethrown. Under a database path, SCHEMAS is appended and errors become a
     * refreshable error group. The group is marked unnecessary only in that second case. In
     * browser trees, any schema matching the database's target schema name gets a background
     * indexing task submitted here.
     */
    private NodeBuilder schemas(final DbObjectFqn dbFqn, final EvalContext<PostgresPlatformInstance, PostgresMetadataReader,
        PostgresExtraTextGenerator> ctx) {
        final boolean isCategoryRefresh = ctx.getTreePath().isCategory();
        final TreePath schemasTreePath = isCategoryRefresh ?
                ctx.getTreePath() : ctx.getTreePath().append(SCHEMAS);
        try {
            final List<PostgresSchema> schemas = ctx.getReader().readSchemas(dbFqn);
            final GroupNode schemasNode = GroupNode.builder()
                    .group(SCHEMAS)
                    .withCount(true)
                    .expandByDefault(true)
                    .unnecessary(!isCategoryRefresh)
                    .refreshable(RefreshableStatus.REFRESHABLE)
                    .treePath(schemasTreePath).build();
            // The database's object name picks the target schema name. Objects.equals below
            // accepts a null on either side without throwing.
            final String normalizedTargetSchemaName = PostgresIdentifierUtil
                    .getNormalizedPostgresTargetSchemaNameIfRelevant(
                    ctx.getPlatformInstance(), dbFqn.getObjectNameOrThrow());
            for (final PostgresSchema schema : schemas) {
                final DbObjectNode schemaNode = DbObjectNode.lazy(schema,
                        PostgresFqnTreePathUtil.appendPostgresTreePath(schemasTreePath, schema));
                schemasNode.add(schemaNode);
                // Both names are normalized before the comparison. Example: in a BROWSER tree
                // where the normalized target equals the normalized name of schema "public", that
                // schema's FQN is submitted for indexing, while a schema with a different
                // normalized name is not. Other tree types submit nothing here.
                final boolean schemaExpandedByDefault = ctx.getDbTreeType() == DbTreeType.BROWSER
                        && Objects.equals(
                                normalizedTargetSchemaName,
                                PostgresIdentifierUtil
                                            .normalizePostgresSchemaIdentifierToCompare(schema.getObjectName())
                        );
                if (schemaExpandedByDefault) {
                    platformBackgroundTaskService.submit(ctx.getConnectionContext(),
                            new PostgresBackgroundObjectsInSchemaIndexingTask(schema.getFqn(), ctx.getPlatformInstance()));
                }
            }
            return schemasNode;
        } catch (Exception e) {
            if (isCategoryRefresh) {
                throw e;
            }
            return GroupNode.refreshableWithErrorWithoutCount(SCHEMAS, schemasTreePath, e);
        }
    }

    /**
     * Builds the schema node with lazy category groups only. The objects themselves are listed
     * later by category methods such as tables(), when a category path is loaded.
     */
    private NodeBuilder schema(final PostgresSchema schema, final EvalContext<PostgresPlatformInstance,
            PostgresMetadataReader, PostgresExtraTextGenerator> ctx) {
        final DbObjectNode schemaNode = DbObjectNode.refreshable(schema, ctx.getTreePath());
        // (1) Lazy 'object - has columns' categories (TABLES, VIEWS, etc.)
        objectWithColumnsCategories(schema, ctx)
                .forEach(schemaNode::add);
        // (2) Lazy routine categories (PROCEDURES, FUNCTIONS, etc.)
        routineCategories(schema, ctx)
                .forEach(schemaNode::add);
        // (3) Execute a background task to pre-index objects inside the schema, if need be
        if (ctx.getDbTreeType() == DbTreeType.BROWSER) {
            // schemas() already submits the task for the target schema when it builds the schema
            // list in a browser tree. This check returns false for that schema unless the context
            // is a refresh, leaving the target to schemas(). Every other schema, and any schema on
            // refresh, gets a task here.
            final boolean scheduleBackgroundTask = isSchemaBackgroundLoadingStillNeeded(schema.getFqn(), ctx);
            if (scheduleBackgroundTask) {
                this.platformBackgroundTaskService.submit(ctx.getConnectionContext(),
                        new PostgresBackgroundObjectsInSchemaIndexingTask(schema.getFqn(),
                                ctx.getPlatformInstance()));
            }
        }
        return schemaNode;
    }

    /**
     * System schemas get the three system variants, other schemas the three ordinary ones. The
     * object count is passed as a supplier, along with the logger, leaving it to the helper when
     * and whether to read it.
     */
    private List<GroupNode> objectWithColumnsCategories(final PostgresSchema schema,
            final EvalContext<PostgresPlatformInstance, PostgresMetadataReader,
            PostgresExtraTextGenerator> ctx) {
        return NodeBuilderHelper.getLazyCategoryBuilders(
                schema.isSystem() ?
                        List.of(SYSTEM_TABLES, SYSTEM_VIEWS, SYSTEM_MATERIALIZED_VIEWS) :
                        List.of(TABLES, VIEWS, MATERIALIZED_VIEWS),
                () -> ctx.getReader().readObjectWithColumnsCount(schema.getFqn()),
                ctx.getTreePath(), log);
    }

    /**
     * System schemas get no stored procedure category: three system function categories, against
     * four categories for ordinary schemas. The routine count is passed as a supplier in the same
     * way as the object count.
     */
    private List<GroupNode> routineCategories(final PostgresSchema schema,
            final EvalContext<PostgresPlatformInstance, PostgresMetadataReader,
            PostgresExtraTextGenerator> ctx) {
        return NodeBuilderHelper.getLazyCategoryBuilders(
                schema.isSystem() ?
                        List.of(SYSTEM_SCALAR_FUNCTIONS, SYSTEM_TABLE_FUNCTIONS, SYSTEM_AGGREGATE_FUNCTIONS) :
                        List.of(STORED_PROCEDURES, SCALAR_FUNCTIONS, TABLE_FUNCTIONS, AGGREGATE_FUNCTIONS),
                () -> ctx.getReader().readRoutineCount(schema.getFqn()), ctx.getTreePath(), log);
    }

    /**
     * A refresh always asks for the task. Otherwise the schema's parent name picks the target
     * schema name, and the task is needed only when this schema is not that target.
     * getParentObjectNameOrThrow throws if the FQN has no parent component.
     */
    private boolean isSchemaBackgroundLoadingStillNeeded(final DbObjectFqn schemaFqn,
            final EvalContext<PostgresPlatformInstance, PostgresMetadataReader,
                    PostgresExtraTextGenerator> ctx) {
        if (ctx.isRefresh()) {
            return true;
        }
        final String normalizedTargetSchemaName = PostgresIdentifierUtil
                .getNormalizedPostgresTargetSchemaNameIfRelevant(
                        ctx.getPlatformInstance(), schemaFqn.getParentObjectNameOrThrow());
        return !Objects.equals(normalizedTargetSchemaName,
                PostgresIdentifierUtil.normalizePostgresSchemaIdentifierToCompare(schemaFqn.getObjectNameOrThrow()));
    }

    /**
     * The group's category is taken from the tree path, so a path for system tables or for
     * ordinary tables gets a group of that same category. Each table becomes a lazy node whose
     * path appends the table to the category path. Read failures propagate to the caller.
     */
    private NodeBuilder tables(final DbObjectFqn schemaFqn, final EvalContext<PostgresPlatformInstance,
            PostgresMetadataReader, PostgresExtraTextGenerator> ctx) {
        final GroupNode categoryNode = GroupNode.refreshableWithCount(ctx.getTreePath().getCategory(),
                ctx.getTreePath());
        ctx.getReader().readTablesForSchema(schemaFqn)
                .forEach(t -> categoryNode.add(DbObjectNode.lazyWithSqlFqn(t,
                        PostgresFqnTreePathUtil.appendPostgresTreePath(ctx.getTreePath(), t))));
        return categoryNode;
    }

    /**
     * Same shape as tables(): the category comes from the path, with one lazy node per view read
     * for the schema.
     */
    private NodeBuilder views(final DbObjectFqn schemaFqn, final EvalContext<PostgresPlatformInstance,
            PostgresMetadataReader, PostgresExtraTextGenerator> ctx) {
        final GroupNode categoryNode = GroupNode.refreshableWithCount(ctx.getTreePath().getCategory(),
                ctx.getTreePath());
        ctx.getReader().readViewsForSchema(schemaFqn)
                .forEach(v -> categoryNode.add(DbObjectNode.lazyWithSqlFqn(v,
                        PostgresFqnTreePathUtil.appendPostgresTreePath(ctx.getTreePath(), v))));
        return categoryNode;
    }

    /**
     * Same pattern for materialized views. The details of each one come from materializedView()
     * when its own path is loaded.
     */
    private NodeBuilder materializedViews(final DbObjectFqn schemaFqn, final EvalContext<PostgresPlatformInstance,
            PostgresMetadataReader, PostgresExtraTextGenerator> ctx) {

        final GroupNode categoryNode = GroupNode.refreshableWithCount(
                ctx.getTreePath().getCategory(), ctx.getTreePath());
        ctx.getReader().readMaterializedViewsForSchema(schemaFqn)
                .forEach(mv -> categoryNode.add(DbObjectNode.lazyWithSqlFqn(mv,
                        PostgresFqnTreePathUtil.appendPostgresTreePath(ctx.getTreePath(), mv))));
        return categoryNode;
    }

    private NodeBuilder storedProcedures(final DbObjectFqn schemaFqn, final EvalContext<PostgresPlatformInstance,
            PostgresMetadataReader, PostgresExtraTextGenerator> ctx) {

        // Stored procedures use STORED_PROCEDURES unconditionally. This matches routineCategories,
        // which offers that category only for non-system schemas. The helper turns the procedure
        // list into nodes, which are added in the order it returns them.
        final var categoryNode = GroupNode.refreshableWithCount(STORED_PROCEDURES, ctx.getTreePath());
        routineHelper.showOverloadableObjects(
                ctx.getReader().readStoredProceduresForSchema(schemaFqn), ctx.getTreePath())
                .forEach(categoryNode::add);
        return categoryNode;
    }

    private NodeBuilder scalarFunctions(final DbObjectFqn schemaFqn, final EvalContext<PostgresPlatformInstance,
            PostgresMetadataReader, PostgresExtraTextGenerator> ctx) {

        // Unlike tables(), function groups take their category from the schema name via
        // isPostgresSystemSchema, not from the tree path. Example: a schema that method reports as
        // system gets SYSTEM_SCALAR_FUNCTIONS, and any other schema gets SCALAR_FUNCTIONS.
        final var categoryNode = GroupNode.refreshableWithCount(
                PostgresSchema.isPostgresSystemSchema(schemaFqn.getObjectNameOrThrow()) ?
                        SYSTEM_SCALAR_FUNCTIONS : SCALAR_FUNCTIONS, ctx.getTreePath());
        routineHelper.showOverloadableObjects(
                ctx.getReader().readScalarFunctionsForSchema(schemaFqn), ctx.getTreePath())
                .forEach(categoryNode::add);
        return categoryNode;
    }

    private NodeBuilder tableFunctions(final DbObjectFqn schemaFqn, final EvalContext<PostgresPlatformInstance,
            PostgresMetadataReader, PostgresExtraTextGenerator> ctx) {
        // Same system-schema check as scalarFunctions, choosing between SYSTEM_TABLE_FUNCTIONS and
        // TABLE_FUNCTIONS.
        final var categoryNode = GroupNode.refreshableWithCount(
                PostgresSchema.isPostgresSystemSchema(schemaFqn.getObjectNameOrThrow()) ?
                        SYSTEM_TABLE_FUNCTIONS : TABLE_FUNCTIONS, ctx.getTreePath());
        routineHelper.showOverloadableObjects(
                ctx.getReader().readTableFunctionsForSchema(schemaFqn), ctx.getTreePath())
                .forEach(categoryNode::add);
        return categoryNode;
    }

    private NodeBuilder aggregateFunctions(final DbObjectFqn schemaFqn, final EvalContext<PostgresPlatformInstance,
            PostgresMetadataReader, PostgresExtraTextGenerator> ctx) {
        // Same check again, choosing between SYSTEM_AGGREGATE_FUNCTIONS and AGGREGATE_FUNCTIONS.
        // getObjectNameOrThrow throws if the schema FQN has no object name.
        final var categoryNode = GroupNode.refreshableWithCount(
                PostgresSchema.isPostgresSystemSchema(schemaFqn.getObjectNameOrThrow()) ?
                        SYSTEM_AGGREGATE_FUNCTIONS : AGGREGATE_FUNCTIONS, ctx.getTreePath());
        routineHelper.showOverloadableObjects(
                ctx.getReader().readAggregateFunctionsForSchema(schemaFqn), ctx.getTreePath())
                .forEach(categoryNode::add);
        return categoryNode;
    }

    /**
     * Returns the same generator reference that every helper in this builder was constructed with.
     */
    public PostgresExtraTextGenerator getExtraTextGenerator() {
        return extraTextGenerator;
    }

    /**
     * Same instance that was given to the tag manager in the constructor.
     */
    public DbTreeNodeActionManager getDbTreeNodeActionManager() {
        return dbTreeNodeActionManager;
    }
}
