/*
 * Builds the Oracle database tree. A full build adds a server node and a root database node. A
 * single node can also be rebuilt on refresh or navigation by mapping its tree path back to a node
 * builder. The constructor creates one tag manager and a set of helpers, one per object kind, and
 * hands a refresh-and-navigation helper three callbacks: the full build, a node loader for an
 * already connected reader, and a loader that connects first. Both loaders look up the connected
 * container name, store it on the reader, and then branch on whether the tree path ends at a
 * category or at an object. Category paths pick a helper by category; object paths first read the
 * object by its FQN and then pick a helper by the object's category.
 */
package com.quabevel.pro.platform.oracle.core.dbtree;

import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonUtils;
import com.quabevel.pro.platform.api.background.PlatformBackgroundTaskService;
import com.quabevel.pro.platform.api.dbtree.EvalContext;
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
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeMetadata;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeSubTreeView;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeView;
import com.quabevel.pro.platform.commonapi.dbtree.action.DbTreeNodeActionManager;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.util.SizeConverter;
import com.quabevel.pro.platform.core.dbtree.AbstractViewBuilderRefreshAndNavigationHelper;
import com.quabevel.pro.platform.core.dbtree.BuildInitialTreeParams;
import com.quabevel.pro.platform.core.dbtree.BuildSubtreeParams;
import com.quabevel.pro.platform.core.dbtree.RefreshNodeParams;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.OraclePlatformInstance;
import com.quabevel.pro.platform.oracle.core.background.OracleBackgroundObjectsInSchemaIndexingTask;
import com.quabevel.pro.platform.oracle.core.dbtree.helper.OracleDatabaseLinkViewBuilderHelper;
import com.quabevel.pro.platform.oracle.core.dbtree.helper.OracleIndexPartitionViewBuilderHelper;
import com.quabevel.pro.platform.oracle.core.dbtree.helper.OracleLibraryViewBuilderHelper;
import com.quabevel.pro.platform.oracle.core.dbtree.helper.OracleMultitenantStructureViewBuilderHelper;
import com.quabevel.pro.platform.oracle.core.dbtree.helper.OracleObjectWithColumnsViewBuilderHelper;
import com.quabevel.pro.platform.oracle.core.dbtree.helper.OracleOperatorViewBuilderHelper;
import com.quabevel.pro.platform.oracle.core.dbtree.helper.OraclePackageViewBuilderHelper;
import com.quabevel.pro.platform.oracle.core.dbtree.helper.OracleRoutineViewBuilderHelper;
import com.quabevel.pro.platform.oracle.core.dbtree.helper.OracleSchemaViewBuilderHelper;
import com.quabevel.pro.platform.oracle.core.dbtree.helper.OracleSequenceViewBuilderHelper;
import com.quabevel.pro.platform.oracle.core.dbtree.helper.OracleSynonymViewBuilderHelper;
import com.quabevel.pro.platform.oracle.core.dbtree.helper.OracleTablePartitionViewBuilderHelper;
import com.quabevel.pro.platform.oracle.core.dbtree.helper.OracleTypeViewBuilderHelper;
import com.quabevel.pro.platform.oracle.core.dbtree.helper.OracleViewBuilderTagUtil;
import com.quabevel.pro.platform.oracle.core.dbtree.tag.OracleDbTreeTagManager;
import com.quabevel.pro.platform.oracle.core.dbtree.treepath.OracleFqnTreePathUtil;
import com.quabevel.pro.platform.oracle.core.dbtree.treeview.OracleExtraTextGenerator;
import com.quabevel.pro.platform.oracle.core.identifier.OracleIdentifierUtil;
import com.quabevel.pro.platform.oracle.core.identifier.OracleUserInputSqlQuoter;
import com.quabevel.pro.platform.oracle.core.model.database.OracleDatabase;
import com.quabevel.pro.platform.oracle.core.model.databaselink.OracleDatabaseLink;
import com.quabevel.pro.platform.oracle.core.model.multitenant.OracleDatabaseProperty;
import com.quabevel.pro.platform.oracle.core.model.multitenant.OracleMultitenantNode;
import com.quabevel.pro.platform.oracle.core.model.multitenant.OracleMultitenantNodeProperties;
import com.quabevel.pro.platform.oracle.core.model.multitenant.OracleMultitenantTopLevelStructure;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.OracleMaterializedView;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.OracleTable;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.OracleView;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.OracleIndexPartition;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.OracleIndexSubpartition;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.OracleTablePartition;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.OracleTableSubpartition;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.OracleTableKind;
import com.quabevel.pro.platform.oracle.core.model.routine.OracleAggregateFunction;
import com.quabevel.pro.platform.oracle.core.model.routine.OracleScalarFunction;
import com.quabevel.pro.platform.oracle.core.model.routine.OracleStoredProcedure;
import com.quabevel.pro.platform.oracle.core.model.routine.OracleTableFunction;
import com.quabevel.pro.platform.oracle.core.model.schema.OracleAccountStatus;
import com.quabevel.pro.platform.oracle.core.model.schema.OracleSchema;
import com.quabevel.pro.platform.oracle.core.model.schema.OracleUserAuthenticationType;
import com.quabevel.pro.platform.oracle.core.model.sequence.OracleSequence;
import com.quabevel.pro.platform.oracle.core.model.server.OracleServerComponent;
import com.quabevel.pro.platform.oracle.core.model.server.OracleServerComponentStatus;
import com.quabevel.pro.platform.oracle.core.model.synonym.OracleSynonym;
import com.quabevel.pro.platform.oracle.di.OracleScope;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.OracleMetadataReader;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.OracleServerInfo;

import io.vavr.control.Try;

import jakarta.inject.Inject;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A Class Representing a ViewBuilder For Oracle.
 */
public class OracleViewBuilder implements ViewBuilder<OraclePlatformInstance, OracleMetadataReader> {
    /**
     * Used by selectedOrConnectedDatabase to log a failed read of the current database, and passed
     * to the lazy category builders of a schema node.
     */
    private static final Logger log = LoggerFactory.getLogger(OracleViewBuilder.class);

    /**
     * Built in the constructor and shared with the helpers, the refresh-and-navigation helper and
     * every EvalContext created in buildInitialTree. buildInitialTree copies all of its tags into
     * the tree metadata, so tags registered while nodes are built end up in that metadata.
     */
    private final OracleDbTreeTagManager tagManager;
    /**
     * Injected generator for the secondary text shown beside node labels. It is passed to the
     * column, partition, routine, operator, sequence and synonym helpers, to each EvalContext and
     * to the refresh helper, and is returned by getExtraTextGenerator.
     */
    private final OracleExtraTextGenerator extraTextGenerator;
    /**
     * Used by schema to submit background indexing of a schema's objects. It is also handed to the
     * multitenant and schema helpers.
     */
    private final PlatformBackgroundTaskService platformBackgroundTaskService;
    /**
     * Builds the container-level nodes: the top-level structure, roots, application roots and
     * clones, pluggable and application databases, applications, versions, patches, application
     * statuses, and the schema list of a chosen container.
     */
    private final OracleMultitenantStructureViewBuilderHelper multitenantHelper;
    /**
     * Builds table, view and materialized view nodes, both as category lists and as single
     * objects.
     */
    private final OracleObjectWithColumnsViewBuilderHelper objectWithColumnsViewBuilderHelper;
    /**
     * The table partition helper and the index partition helper below each handle one level of
     * partitions and their subpartitions, for categories and for single objects.
     */
    private final OracleTablePartitionViewBuilderHelper tablePartitionViewBuilderHelper;
    private final OracleIndexPartitionViewBuilderHelper indexPartitionViewBuilderHelper;
    /**
     * The routine helper covers stored procedures and scalar, aggregate and table functions. The
     * helpers that follow each serve the one category family they are named after in the dispatch
     * methods.
     */
    private final OracleRoutineViewBuilderHelper routineViewBuilderHelper;
    private final OracleOperatorViewBuilderHelper operatorViewBuilderHelper;
    private final OraclePackageViewBuilderHelper packageViewBuilderHelper;
    private final OracleTypeViewBuilderHelper typeViewBuilderHelper;
    private final OracleLibraryViewBuilderHelper libraryViewBuilderHelper;
    private final OracleSequenceViewBuilderHelper sequenceViewBuilderHelper;
    private final OracleSynonymViewBuilderHelper synonymViewBuilderHelper;
    private final OracleDatabaseLinkViewBuilderHelper databaseLinkViewBuilderHelper;
    /**
     * Builds the list of schemas under a database category. It is given the background task
     * service at construction.
     */
    private final OracleSchemaViewBuilderHelper schemaViewBuilderHelper;

    /**
     * Declared through the abstract type but created as the Oracle subclass in the constructor.
     * refreshNode and buildNotLoadedSubtreeForFqn delegate to it entirely, and getNodeBuilder uses
     * its returnAndEnforceSingleNode to reduce a built result to one node.
     */
    private final AbstractViewBuilderRefreshAndNavigationHelper<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> refreshAndNavigationHelper;
    /**
     * Created at declaration so that it exists when the constructor body passes it to the tag
     * manager, because Java runs field initializers before the constructor body.
     * getDbTreeNodeActionManager returns this same instance.
     */
    private final DbTreeNodeActionManager dbTreeNodeActionManager = new DbTreeNodeActionManager();
    /**
     * Also created at declaration, because the constructor body needs it to collect the Oracle
     * custom tags for the tag manager. It is exposed through getOracleNodeActionManager.
     */
    private final OracleDbTreeNodeActionManager oracleNodeActionManager = new OracleDbTreeNodeActionManager();
    /**
     * Oracle-scoped connection service. It is read only by getConnectedToDatabaseName, to fetch
     * the server info of a connection.
     */
    private final ConnectionService connectionService;

    /**
     * A Constructor of OracleViewBuilder instance.
     *
     * @param extraTextGenerator           A variable representing the extraTextGenerator
     * @param platformBackgroundTaskService A variable representing the platformBackgroundTaskService
     * @param connectionService            A variable representing the OracleConnectionService
     */
    @Inject
    public OracleViewBuilder(OracleExtraTextGenerator extraTextGenerator, PlatformBackgroundTaskService platformBackgroundTaskService,
                             @OracleScope ConnectionService connectionService) {
        // The tag manager must be assigned before the helpers and the refresh helper are created,
        // because they all take it. Java rejects reading this blank final field before it is
        // assigned, so moving this statement later fails to compile. It receives the generic
        // action manager, an empty set, the category-in-category tag keys and the Oracle custom
        // tags.
        this.tagManager = new OracleDbTreeTagManager(
                false,
                dbTreeNodeActionManager,
                Set.of(),
                OracleViewBuilderTagUtil.getOracleCategoryInCategoryTagKeys(),
                OracleViewBuilderTagUtil.getOracleCustomTags(oracleNodeActionManager)
        );
        this.extraTextGenerator = extraTextGenerator;
        this.platformBackgroundTaskService = platformBackgroundTaskService;
        this.connectionService = connectionService;

        // Only the multitenant and column-related helpers receive the tag manager. Routine,
        // operator, sequence and synonym helpers get just the extra text generator, and the
        // package, type, library and database link helpers take no arguments.
        multitenantHelper = new OracleMultitenantStructureViewBuilderHelper(platformBackgroundTaskService, tagManager);
        objectWithColumnsViewBuilderHelper = new OracleObjectWithColumnsViewBuilderHelper(extraTextGenerator, tagManager);
        tablePartitionViewBuilderHelper = new OracleTablePartitionViewBuilderHelper(extraTextGenerator, tagManager);
        indexPartitionViewBuilderHelper = new OracleIndexPartitionViewBuilderHelper(extraTextGenerator, tagManager);

        routineViewBuilderHelper = new OracleRoutineViewBuilderHelper(extraTextGenerator);
        operatorViewBuilderHelper = new OracleOperatorViewBuilderHelper(extraTextGenerator);

        packageViewBuilderHelper = new OraclePackageViewBuilderHelper();

        typeViewBuilderHelper = new OracleTypeViewBuilderHelper();

        libraryViewBuilderHelper = new OracleLibraryViewBuilderHelper();

        sequenceViewBuilderHelper = new OracleSequenceViewBuilderHelper(extraTextGenerator);
        synonymViewBuilderHelper = new OracleSynonymViewBuilderHelper(extraTextGenerator);

        databaseLinkViewBuilderHelper = new OracleDatabaseLinkViewBuilderHelper();

        // The schema helper receives the same background task service that schema() uses to submit
        // indexing tasks.
        schemaViewBuilderHelper = new OracleSchemaViewBuilderHelper(platformBackgroundTaskService);

        // The callbacks, in order: a full rebuild through buildInitialTree; a loader for a reader
        // that is already connected, which returns null when the connection service has no server
        // info or no connected name; and connectAndLoadNode, which opens a read first. The tag
        // manager and generator are shared so refreshed nodes use the same tags as the initial
        // tree.
        refreshAndNavigationHelper = new OracleViewBuilderRefreshAndNavigationHelper(this::buildInitialTree,
                (nodeFqn, ctx) -> this.getConnectedToDatabaseName(ctx.getConnectionContext().getConnectionId(), ctx.getPlatformInstance().getConnectionCacheInfo())
                        .map(connectedDatabaseName -> {
                            // The name is stored before the builders run because several of them
                            // read it back from the reader. Examples are the "Connected container"
                            // entry of the server node and the fallback name in
                            // selectedOrConnectedDatabase.
                            ctx.getReader().setConnectedDatabaseName(connectedDatabaseName);
                            return getNodeBuilder(nodeFqn, ctx);
                        })
                        .orElse(null), this::connectAndLoadNode, tagManager, extraTextGenerator);
    }

    /**
     * Builds the whole tree in one connected read. It creates an empty DbObjectsTreeView keyed by
     * the temporary FQN-to-node-id mapper and an EvalContext rooted at an empty tree path. It then
     * adds two root nodes, the server group and the root database. The connected product returned
     * from the read, all tags now held by the tag manager and the context's focused node id
     * together form the returned view.
     */
    @Override
    public DbTreeView buildInitialTree(BuildInitialTreeParams<OraclePlatformInstance, OracleMetadataReader> params) {
        var tree = new DbObjectsTreeView(params.tempFqnToNodeIdMapper());

        // The empty TreePath matters: rootDatabase checks for it to decide that it must build its
        // own path, choosing between the multitenant categories and a database object under
        // DATABASES.
        EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx = new EvalContext<>(params.platformInstance(), params.reader(), tree, params.dbTreeType(),
                params.tempFqnToNodeIdMapper(), tagManager, extraTextGenerator, params.preferences(),
                params.connectionContext(), true, new TreePath(List.of()));
        // With this reader call, any exception raised while reading reaches the caller of
        // buildInitialTree, so no partial tree is returned.
        ConnectedProduct connectedProduct = ctx.getReader().connectWithThrowingAnyExceptionAndRead(rdr -> {
            // readIsMultitenant decides the shape of the root database node. When it is true, the
            // root holds the container structure; when it is false, the root holds the schemas of
            // the connected database directly.
            tree.addRootNodes(ctx, server(ctx), rootDatabase(ctx.getReader().readIsMultitenant(), ctx));
            return rdr.getConnectedProduct();
        });

        // The connected product comes from the same read that built the nodes, so the metadata
        // describes the connection used for this tree.
        return DbTreeView.buildNew(tree, new DbTreeMetadata(ctx.getTagManager().getAllTags(), connectedProduct),
                ctx.getFocusedNodeId());
    }

    /**
     * Refreshing a node is delegated entirely to the shared helper. That helper calls back into
     * buildInitialTree or one of the node loaders passed to it in the constructor.
     */
    @Override
    public SpecTreeViewNode refreshNode(RefreshNodeParams<OraclePlatformInstance, OracleMetadataReader> params) {
        return refreshAndNavigationHelper.refreshNode(params);
    }

    /**
     * Delegated to the shared helper. It builds the subtree needed to reach an FQN that is not yet
     * loaded, using the same callbacks as refreshNode.
     */
    @Override
    public DbTreeSubTreeView buildNotLoadedSubtreeForFqn(BuildSubtreeParams<OraclePlatformInstance, OracleMetadataReader> params) {
        return refreshAndNavigationHelper.buildNotLoadedSubtreeForFqn(params);
    }

    /**
     * Connect To Database And Load The Node.
     *
     * @param ctx - evaluation context
     * @return spec tree view node
     */
    private SpecTreeViewNode connectAndLoadNode(EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        // The connected container name is looked up first. When the connection service knows
        // nothing about this connection, null is returned and no read is opened.
        var optionalConnectedDatabase = getConnectedToDatabaseName(
                ctx.getConnectionContext().getConnectionId(), ctx.getPlatformInstance().getConnectionCacheInfo()
        );
        if (optionalConnectedDatabase.isEmpty()) {
            return null;
        }
        // Stored on the reader before the read, for the same reason as in the constructor's
        // loader: the node builders read the connected name back from the reader.
        ctx.getReader().setConnectedDatabaseName(optionalConnectedDatabase.get());
        // The FQN is derived from the tree path, not passed in. Both dispatch methods use it, for
        // example to read an object or to take a parent database name.
        var nodeFqn = OracleFqnTreePathUtil.mapTreePathToFqn(ctx.getTreePath());
        // Reads under the empty FQN. The error handler turns any reported error into a runtime
        // exception through CommonUtils and throws it, so a failed connection ends the load with
        // an exception rather than with a node.
        return ctx.getReader().connectAndRead(DbObjectFqn.EMPTY_FQN, e -> {
            throw CommonUtils.getRuntimeException(e);
        }, rdr -> this.getNodeBuilder(nodeFqn, ctx));
    }

    /**
     * The server info is cast to OracleServerInfo, so a different info type would fail here with a
     * ClassCastException. A null info gives an empty Optional, and Optional.map also gives an
     * empty result when the connected name itself is null.
     */
    private Optional<DbObjectName> getConnectedToDatabaseName(String connectionId, String connectionCacheInfo) {
        return Optional.ofNullable((OracleServerInfo) connectionService.getServerInfo(connectionId, connectionCacheInfo))
                .map(OracleServerInfo::getConnectedDatabaseName);
    }

    /**
     * A category path is handled by getCategoryNodeBuilder and an object path by
     * getDbObjectNodeBuilder. A null builder, such as for an object that no longer exists, makes
     * the result null. Otherwise the builder is built with ctx and the result is narrowed to the
     * single node at the context's tree path.
     */
    private SpecTreeViewNode getNodeBuilder(DbObjectFqn nodeFqn, EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        return Optional.ofNullable(ctx.getTreePath().isCategory()
                        ? getCategoryNodeBuilder(nodeFqn, ctx)
                        : getDbObjectNodeBuilder(nodeFqn, ctx))
                .map(nodeBuilder -> refreshAndNavigationHelper.returnAndEnforceSingleNode(nodeBuilder.build(ctx), ctx.getTreePath()))
                .orElse(null);
    }

    /**
     * The checks run top to bottom and the first match wins, so their order matters. The
     * categories checked before the container step are served without changing the reader's
     * container. Every category after that step is read with the container named by the database
     * component of the parent FQN.
     */
    private NodeBuilder getCategoryNodeBuilder(DbObjectFqn categoryParentFqn, EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        if (ctx.getTreePath().isCategory("Components")) {
            return components(ctx);
        }
        // Both multitenant root categories rebuild the whole root database node in multitenant
        // mode. Because the tree path is already non-empty, rootDatabase keeps it instead of
        // choosing a new one.
        if (ctx.getTreePath().isCategory("MultitenantDatabase", "MultitenantDatabaseStub")) {
            return rootDatabase(true, ctx);
        }
        if (ctx.getTreePath().isCategory(OracleEntityCategories.APPLICATION_ROOTS)) {
            return multitenantHelper.applicationRoots(ctx);
        }
        if (ctx.getTreePath().isCategory(OracleEntityCategories.APPLICATION_ROOT_CLONES)) {
            return multitenantHelper.applicationRootClones(ctx);
        }
        if (ctx.getTreePath().isCategory(OracleEntityCategories.APPLICATION_PLUGGABLE_DATABASES)) {
            // Application pluggable databases are listed per application root, so the helper also
            // receives the object name taken from the parent FQN.
            return multitenantHelper.applicationPluggableDatabases(categoryParentFqn.getObjectNameOrThrow(), ctx);
        }
        if (ctx.getTreePath().isCategory(OracleEntityCategories.PLUGGABLE_DATABASES)) {
            return multitenantHelper.pluggableDatabases(ctx);
        }
        // Characteristics groups exist under three kinds of parent. A multitenant root or a plain
        // database shows the server-level properties; a multitenant database object shows its own
        // database properties; a non-public schema shows its account properties. With any other
        // parent, control continues to the checks below.
        if (ctx.getTreePath().isCategory("Characteristics")) {
            if (ctx.getTreePath().isParentCategory("MultitenantDatabase", "MultitenantDatabaseStub")
                    || ctx.getTreePath().isParentObject(EntityCategory.DATABASES)) {
                return serverDatabaseProperties(ctx);
            }
            if (ctx.getTreePath().isParentObject(OracleEntityCategories.ORACLE_MULTITENANT_DATABASE_CATEGORIES)) {
                return connectedDatabaseProperties(categoryParentFqn, ctx);
            }
            if (ctx.getTreePath().isParentObject(OracleEntityCategories.ORACLE_NON_PUBLIC_SCHEMA_CATEGORIES)) {
                return schemaProperties(categoryParentFqn, ctx);
            }
        }
        if (ctx.getTreePath().isCategory(OracleEntityCategories.DATABASE_APPLICATION_STATUSES)) {
            return multitenantHelper.databaseApplicationStatuses(categoryParentFqn, ctx);
        }

        // Sets the reader's container to the database named in the parent FQN, through the
        // reader's if-not-connected-by-default call. This happens before any of the schema-level
        // categories below are read. A parent FQN without a database-category component makes the
        // OrThrow call fail here, not inside a helper.
        ctx.getReader().setProviderForContainerIfNotConnectedByDefault(categoryParentFqn.getObjectNameOrThrow(OracleEntityCategories.ORACLE_DATABASE_CATEGORIES));
        if (ctx.getTreePath().isCategory(OracleEntityCategories.APPLICATIONS)) {
            return multitenantHelper.applications(categoryParentFqn, ctx);
        }
        if (ctx.getTreePath().isCategory(OracleEntityCategories.VERSIONS)) {
            return multitenantHelper.applicationVersions(categoryParentFqn, ctx);
        }
        if (ctx.getTreePath().isCategory(OracleEntityCategories.APPLICATION_PATCHES)) {
            return multitenantHelper.applicationPatches(categoryParentFqn, ctx);
        }
        if (ctx.getTreePath().isCategory(OracleEntityCategories.APPLICATION_DATABASE_STATUSES)) {
            return multitenantHelper.applicationDatabaseStatuses(categoryParentFqn, ctx);
        }
        if (ctx.getTreePath().isCategory(OracleEntityCategories.ORACLE_NON_PUBLIC_SCHEMA_CATEGORIES)) {
            return schemaViewBuilderHelper.schemas(categoryParentFqn, ctx);
        }
        // External tables share the table list builder. The kind is EXTERNAL only when the
        // category is also one of the external table categories; every other table category is
        // built as REGULAR.
        if (ctx.getTreePath().isCategory(EntityCategory.ALL_TABLE_CATEGORIES)) {
            return objectWithColumnsViewBuilderHelper.tables(ctx,
                    ctx.getTreePath().isCategory(EntityCategory.EXTERNAL_TABLE_CATEGORIES) ? OracleTableKind.EXTERNAL : OracleTableKind.REGULAR
            );
        }
        if (ctx.getTreePath().isCategory(EntityCategory.TABLE_PARTITIONS)) {
            return tablePartitionViewBuilderHelper.tablePartitions(ctx);
        }
        if (ctx.getTreePath().isCategory(OracleEntityCategories.TABLE_SUBPARTITIONS)) {
            return tablePartitionViewBuilderHelper.subpartitions(ctx);
        }
        if (ctx.getTreePath().isCategory(OracleEntityCategories.INDEX_PARTITIONS)) {
            return indexPartitionViewBuilderHelper.indexPartitions(ctx);
        }
        if (ctx.getTreePath().isCategory(OracleEntityCategories.INDEX_SUBPARTITIONS)) {
            return indexPartitionViewBuilderHelper.indexSubpartitions(ctx);
        }
        if (ctx.getTreePath().isCategory(EntityCategory.VIEW_CATEGORIES)) {
            return objectWithColumnsViewBuilderHelper.views(ctx);
        }
        if (ctx.getTreePath().isCategory(EntityCategory.MATERIALIZED_VIEW_CATEGORIES)) {
            return objectWithColumnsViewBuilderHelper.materializedViews(ctx);
        }
        if (ctx.getTreePath().isCategory(EntityCategory.STORED_PROCEDURE_CATEGORIES)) {
            return routineViewBuilderHelper.storedProcedures(ctx);
        }
        if (ctx.getTreePath().isCategory(EntityCategory.SCALAR_FUNCTION_CATEGORIES)) {
            return routineViewBuilderHelper.scalarFunctions(ctx);
        }
        if (ctx.getTreePath().isCategory(EntityCategory.AGGREGATE_FUNCTION_CATEGORIES)) {
            return routineViewBuilderHelper.aggregateFunctions(ctx);
        }
        if (ctx.getTreePath().isCategory(EntityCategory.TABLE_FUNCTION_CATEGORIES)) {
            return routineViewBuilderHelper.tableFunctions(ctx);
        }
        if (ctx.getTreePath().isCategory(EntityCategory.AGGREGATE_FUNCTION_CATEGORIES)) {
            return routineViewBuilderHelper.aggregateFunctions(ctx);
        }
        if (ctx.getTreePath().isCategory(EntityCategory.TABLE_FUNCTION_CATEGORIES)) {
            return routineViewBuilderHelper.tableFunctions(ctx);
        }
        if (ctx.getTreePath().isCategory(EntityCategory.OPERATOR_CATEGORIES)) {
            return operatorViewBuilderHelper.operators(ctx);
        }
        if (ctx.getTreePath().isCategory(OracleEntityCategories.PACKAGE_CATEGORIES)) {
            return packageViewBuilderHelper.packages(ctx);
        }
        if (ctx.getTreePath().isCategory(EntityCategory.DATA_TYPE_CATEGORIES)) {
            return typeViewBuilderHelper.types(ctx);
        }
        if (ctx.getTreePath().isCategory(EntityCategory.LIBRARY_CATEGORIES)) {
            return libraryViewBuilderHelper.libraries(ctx);
        }
        if (ctx.getTreePath().isCategory(EntityCategory.SEQUENCE_CATEGORIES)) {
            return sequenceViewBuilderHelper.sequences(ctx);
        }
        if (ctx.getTreePath().isCategory(OracleEntityCategories.ALL_ORACLE_SYNONYM_CATEGORIES)) {
            return synonymViewBuilderHelper.synonyms(ctx);
        }
        if (ctx.getTreePath().isCategory(OracleEntityCategories.ALL_DATABASE_LINK_CATEGORIES)) {
            return databaseLinkViewBuilderHelper.databaseLinks(ctx);
        }
        // Reached only when no check above matched, including a Characteristics category whose
        // parent matched none of its three cases. The message names the unsupported category.
        throw new IllegalArgumentException(com.quabevel.pro.platform.api.dbtree.Messages.getUnsupportedObjectCategoryMessage(ctx.getTreePath().getCategory()));
    }

    /**
     * Structural multitenant objects are matched first, using the FQN and tree path alone. For
     * them the builder is produced without reading the object by FQN here. Every other object is
     * read by FQN and dispatched on the category of the object that was read.
     */
    private NodeBuilder getDbObjectNodeBuilder(DbObjectFqn nodeFqn, EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        // A database object directly under DATABASES is the root of a non-multitenant tree, so it
        // is rebuilt as the root database with multitenant off.
        if (ctx.getTreePath().isObject(EntityCategory.DATABASES)) {
            return rootDatabase(false, ctx);
        }
        // A database object whose parent is the MultitenantDatabaseStub category is the fallback
        // node shown when the top-level structure could not be read. It is rebuilt through
        // selectedOrConnectedDatabase from its parent path. That parent path exists, because the
        // parent-category check has just succeeded.
        if (nodeFqn.isObject(OracleEntityCategories.ORACLE_DATABASE_CATEGORIES) && (ctx.getTreePath().containsCategory("MultitenantDatabaseStub") &&
                ctx.getTreePath().isParentCategory("MultitenantDatabaseStub"))) {
            return selectedOrConnectedDatabase(ctx.getTreePath().getParentTreePath().orElseThrow(), ctx);
        }
        if (nodeFqn.isObject(OracleEntityCategories.ROOT_CONTAINER)) {
            return multitenantHelper.rootContainer(ctx);
        }
        if (nodeFqn.isObject(OracleEntityCategories.SEEDS, OracleEntityCategories.PLUGGABLE_DATABASES, OracleEntityCategories.PROXY_DATABASES)) {
            return multitenantHelper.topLevelDatabase(nodeFqn, ctx);
        }
        if (nodeFqn.isObject(OracleEntityCategories.APPLICATION_ROOTS)) {
            return multitenantHelper.applicationRoot(nodeFqn, ctx);
        }
        if (nodeFqn.isObject(OracleEntityCategories.APPLICATION_ROOT_CLONES)) {
            return multitenantHelper.applicationRootClone(ctx);
        }
        if (nodeFqn.isObject(OracleEntityCategories.APPLICATION_SEEDS, OracleEntityCategories.APPLICATION_PLUGGABLE_DATABASES, OracleEntityCategories.APPLICATION_PROXY_DATABASES)) {
            return multitenantHelper.applicationDatabase(nodeFqn, ctx);
        }
        if (nodeFqn.isObject(OracleEntityCategories.APPLICATIONS)) {
            return multitenantHelper.application(nodeFqn, ctx);
        }
        if (nodeFqn.isObject(OracleEntityCategories.VERSIONS)) {
            return multitenantHelper.applicationVersion(nodeFqn, ctx);
        }
        if (nodeFqn.isObject(OracleEntityCategories.APPLICATION_PATCHES)) {
            return multitenantHelper.applicationPatch(nodeFqn, ctx);
        }
        if (nodeFqn.isObject(OracleEntityCategories.APPLICATION_DATABASE_STATUSES)) {
            return multitenantHelper.applicationDatabaseStatus(nodeFqn, ctx);
        }
        if (nodeFqn.isObject(OracleEntityCategories.DATABASE_APPLICATION_STATUSES)) {
            return multitenantHelper.databaseApplicationStatus(nodeFqn, ctx);
        }

        // Inside either multitenant root, the reader's container is set from the database
        // component of the node FQN before the object is read. Outside them, the reader's current
        // container is left unchanged.
        if (ctx.getTreePath().containsCategory("MultitenantDatabase", "MultitenantDatabaseStub")) {
            ctx.getReader().setProviderForContainerIfNotConnectedByDefault(nodeFqn.getObjectNameOrThrow(OracleEntityCategories.ORACLE_DATABASE_CATEGORIES));
        }
        // An object that can no longer be found gives null instead of an exception. getNodeBuilder
        // turns that null into a null result.
        var dbObject = ctx.getReader().readByFqn(nodeFqn).orElse(null);
        if (dbObject == null) {
            return null;
        }
        // Each branch casts the object to the model class of its category. The dispatch therefore
        // relies on the reader returning that class for each category; a mismatch fails here with
        // a ClassCastException.
        if (dbObject.getCategory().is(OracleEntityCategories.ORACLE_ALL_SCHEMA_CATEGORIES)) {
            return schema((OracleSchema) dbObject, ctx);
        }
        if (dbObject.getCategory().is(EntityCategory.ALL_TABLE_CATEGORIES)) {
            return objectWithColumnsViewBuilderHelper.table((OracleTable) dbObject, ctx);
        }
        if (dbObject.getCategory().is(EntityCategory.TABLE_PARTITIONS)) {
            return tablePartitionViewBuilderHelper.tablePartition((OracleTablePartition) dbObject, ctx);
        }
        if (dbObject.getCategory().is(OracleEntityCategories.TABLE_SUBPARTITIONS)) {
            return tablePartitionViewBuilderHelper.subpartition((OracleTableSubpartition) dbObject, ctx);
        }
        if (dbObject.getCategory().is(OracleEntityCategories.INDEX_PARTITIONS)) {
            return indexPartitionViewBuilderHelper.indexPartition((OracleIndexPartition) dbObject, ctx);
        }
        if (dbObject.getCategory().is(OracleEntityCategories.INDEX_SUBPARTITIONS)) {
            return indexPartitionViewBuilderHelper.indexSubpartition((OracleIndexSubpartition) dbObject, ctx);
        }
        if (dbObject.getCategory().is(EntityCategory.VIEW_CATEGORIES)) {
            return objectWithColumnsViewBuilderHelper.view((OracleView) dbObject, ctx);
        }
        if (dbObject.getCategory().is(EntityCategory.MATERIALIZED_VIEW_CATEGORIES)) {
            return objectWithColumnsViewBuilderHelper.materializedView((OracleMaterializedView) dbObject, ctx);
        }
        if (dbObject.getCategory().is(EntityCategory.SEQUENCE_CATEGORIES)) {
            return sequenceViewBuilderHelper.sequence((OracleSequence) dbObject, ctx);
        }
        if (dbObject.getCategory().is(OracleEntityCategories.ALL_ORACLE_SYNONYM_CATEGORIES)) {
            return synonymViewBuilderHelper.synonym((OracleSynonym) dbObject, ctx);
        }
        if (dbObject.getCategory().is(OracleEntityCategories.ALL_DATABASE_LINK_CATEGORIES)) {
            return databaseLinkViewBuilderHelper.databaseLink((OracleDatabaseLink) dbObject, ctx);
        }
        if (dbObject.getCategory().is(EntityCategory.STORED_PROCEDURE_CATEGORIES)) {
            return routineViewBuilderHelper.storedProcedure((OracleStoredProcedure) dbObject, ctx);
        }
        if (dbObject.getCategory().is(EntityCategory.SCALAR_FUNCTION_CATEGORIES)) {
            return routineViewBuilderHelper.scalarFunction((OracleScalarFunction) dbObject, ctx);
        }
        if (dbObject.getCategory().is(EntityCategory.AGGREGATE_FUNCTION_CATEGORIES)) {
            return routineViewBuilderHelper.aggregateFunction((OracleAggregateFunction) dbObject, ctx);
        }
        if (dbObject.getCategory().is(EntityCategory.TABLE_FUNCTION_CATEGORIES)) {
            return routineViewBuilderHelper.tableFunction((OracleTableFunction) dbObject, ctx);
        }

        // Reached for an object that was read but whose category none of the branches above
        // handles.
        throw new IllegalArgumentException(com.quabevel.pro.platform.api.dbtree.Messages.getUnsupportedObjectMessage(dbObject.getCategory()));
    }

    /**
     * Reads the server once and shows its version, product, status, host, service name, instance
     * name and the reader's current connected container. The Components child is lazy: its path is
     * this node's path plus "Components", which getCategoryNodeBuilder later matches to load it.
     */
    private NodeBuilder server(EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        var server = ctx.getReader().readServer();
        return GroupNode.withoutCount(EntityCategory.SERVERS,
                KeyValueNode.kv("Version", server.getVersion().getVersion().getOriginal()),
                KeyValueNode.kv("Product", server.getVersion().getProductName()),
                KeyValueNode.kv("Status", server.getVersion().getStatus()),
                KeyValueNode.kv("Server host", server.getProperties().getHost()),
                KeyValueNode.kv("Service name", server.getProperties().getServiceName()),
                KeyValueNode.kv("Instance name", server.getProperties().getInstanceName()),
                KeyValueNode.kv("Connected container", ctx.getReader().getConnectedDatabaseName()),
                GroupNode.lazyWithoutCount("Components", ctx.getTreePath().append("Components"))
        );
    }

    /**
     * Loads the server components into a refreshable group with a count at the current path, which
     * is the lazy path set up by server(). Each component becomes a text node with its version as
     * extra text and its details as key-value children. Its supporting schemas are listed as
     * key-only nodes in a counted sub-group, which is empty when there are none.
     */
    private NodeBuilder components(EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        var components = ctx.getReader().readServerComponents();
        var componentGroupNode = GroupNode.refreshableWithCount("Components", ctx.getTreePath());
        for (OracleServerComponent component : components) {
            var componentNode = TextNode.withExtraTextAndTagKey(component.name(), component.version().getOriginal(),
                    "Components", KeyValueNode.kv("Name", component.name()),
                    KeyValueNode.kv("Version", component.version().getOriginal()),
                    KeyValueNode.kv("Status", toUi(component.status())),
                    KeyValueNode.kv("Modified", component.modified()),
                    KeyValueNode.kv("Namespace", component.namespace()), KeyValueNode.kv("Created by", component.createdBy()),
                    KeyValueNode.kv("Schema", component.schema()), KeyValueNode.kv("Validation procedure", component.validationProcedure()),
                    KeyValueNode.kv("Startup is required on upgrade", component.startupRequiredOnUpgrade()),
                    GroupNode.withCount("ComponentAncillarySchemas", component.supportingSchemas().stream()
                            .map(KeyValueNode::key)
                            .toArray(NodeBuilder[]::new))
            );
            componentGroupNode.add(componentNode);
        }
        return componentGroupNode;
    }

    /**
     * Builds the root database node. Server properties are read and cached, and the connected
     * database name is stored on the reader before any child is built. In multitenant mode the
     * top-level structure read is wrapped in a Try, so a failure does not abort the tree; it marks
     * the node with "?" and a tooltip built from the cause. The node's children come from
     * topLevel, followed by the Characteristics group.
     */
    private NodeBuilder rootDatabase(boolean isMultitenant, EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        var serverProperties = ctx.getPlatformInstance().readAndCacheServerProperties(isMultitenant, ctx.getReader().getAbortedSource());
        ctx.getReader().setConnectedDatabaseName(serverProperties.getConnectedDatabase());

        // Null means the tree is not multitenant. The builder below and topLevel both test this
        // field for null before they look at success or failure.
        Try<OracleMultitenantTopLevelStructure> tryMultitenantTopLevelStructure = null;
        if (isMultitenant) {
            // Try.of captures any exception thrown while switching the reader to the root
            // container or reading the structure. The failure then stays available through
            // getCause.
            tryMultitenantTopLevelStructure = Try.of(() -> {
                ctx.getReader().setProviderForRootContainer();
                return ctx.getReader().readMultitenantTopLevelStructureFromCdbRoot();
            });
        }

        // In multitenant mode the node is labelled with the container database; in non-multitenant
        // mode it is labelled with the connected database itself.
        var databaseName = isMultitenant ? serverProperties.getContainerDatabase() : serverProperties.getConnectedDatabase();
        var treePath = ctx.getTreePath();
        // An empty path only occurs in the initial build. Example: a multitenant server whose
        // structure read failed gets the path [MultitenantDatabaseStub]. A non-multitenant server
        // gets a database object path under DATABASES. A refresh already comes with its path,
        // which is kept as it is.
        if (treePath.isEmpty()) {
            if (isMultitenant) {
                treePath = ctx.getTreePath().append(tryMultitenantTopLevelStructure.isSuccess() ? "MultitenantDatabase" : "MultitenantDatabaseStub");
            } else {
                treePath = OracleFqnTreePathUtil.appendOracleTreePath(ctx.getTreePath(), databaseName, EntityCategory.DATABASES);
            }
        }

        return GroupNode.builder()
                .group(treePath.getCategory())
                .label(databaseName.getName())
                .extraText(tryMultitenantTopLevelStructure != null && tryMultitenantTopLevelStructure.isFailure() ? "?" : null)
                .tooltip(tryMultitenantTopLevelStructure != null && tryMultitenantTopLevelStructure.isFailure()
                        ? Messages.getMultitenantTopLevelStructureFailureMessage(tryMultitenantTopLevelStructure.getCause())
                        : null)
                .refreshable(RefreshableStatus.REFRESHABLE)
                .treePath(treePath)
                .expandByDefault(true)
                .extraTagKeys(isMultitenant ? List.of() : List.of(OracleViewBuilderTagUtil.getConnectedTagId(EntityCategory.DATABASES)))
                .build()
                .add(
                        topLevel(tryMultitenantTopLevelStructure, serverProperties.getConnectedDatabase(), treePath, ctx))
                .add(serverDatabaseProperties(serverProperties.getProperties(), treePath)
                );
    }

    /**
     * Picks the children of the root database node. A failed structure read falls back to the
     * selected or connected database node alone, and a successful read shows the full multitenant
     * structure. With a null Try (non-multitenant), the schemas of the connected database are
     * listed directly under the root.
     */
    private NodeBuilder[] topLevel(Try<OracleMultitenantTopLevelStructure> tryTopLevelMultitenantStructure, DbObjectName connectedDatabaseName,
                                   TreePath parentTreePath, EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        if (tryTopLevelMultitenantStructure != null) {
            if (tryTopLevelMultitenantStructure.isFailure()) {
                return new NodeBuilder[]{selectedOrConnectedDatabase(parentTreePath, ctx)};
            }
            return new NodeBuilder[]{multitenantHelper.multitenantTopLevelStructure(tryTopLevelMultitenantStructure.get(), parentTreePath, ctx)};
        }
        // In the non-multitenant case, the reader's index is reset for the connected database
        // before its schemas are listed under an FQN with that database as its only component.
        ctx.getReader().resetIndex(connectedDatabaseName, EntityCategory.DATABASES);
        return multitenantHelper.databaseSchemasForTargetContainerWithoutSettingContainer(parentTreePath, new DbObjectFqn(new FqnComponent(connectedDatabaseName, EntityCategory.DATABASES)), ctx);
    }

    /**
     * Builds the node for one database: the platform's selected database when there is one,
     * otherwise the reader's connected database. The reader's container is reset to that database
     * before reading. If the database is missing or the read throws, the node becomes a
     * placeholder pluggable database named after the connected database and carrying a warning.
     * The node is focused, shows its total size as extra text, and lists its schemas and
     * properties.
     */
    private NodeBuilder selectedOrConnectedDatabase(TreePath parentTreePath, EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        var selectedOrConnectedDatabase = ctx.getPlatformInstance().getSelectedDatabase()
                .map(selectedDb -> new DbObjectName(
                        OracleUserInputSqlQuoter.ORACLE_INPUT_SQL_QUOTER.quoteIdentifierIfNotQuoted(selectedDb),
                        OracleUserInputSqlQuoter.ORACLE_INPUT_SQL_QUOTER.unquoteIdentifierIfQuoted(selectedDb)))
                .orElseGet(() -> ctx.getReader().getConnectedDatabaseName());

        ctx.getReader().resetProviderForContainer(selectedOrConnectedDatabase);
        var connectedMultitenantNode =
                Try.of(() -> (OracleMultitenantNode) ctx.getReader().readCurrentDatabase(selectedOrConnectedDatabase)
                        .orElseGet(() -> new OracleMultitenantNode(OracleEntityCategories.PLUGGABLE_DATABASES, ctx.getReader().getConnectedDatabaseName(),
                                null, OracleMultitenantNodeProperties.builder()
                                .warning(Messages.getConnectedDatabaseNotFound(ctx.getReader().getConnectedDatabaseName()))
                                .build())
                        )).getOrElseGet(t -> {
                    log.error(t.getMessage(), t);
                    return new OracleMultitenantNode(OracleEntityCategories.PLUGGABLE_DATABASES, ctx.getReader().getConnectedDatabaseName(),
                            null, OracleMultitenantNodeProperties.builder().warning(QuabevelRuntimeException.enforceNonEmptyMessage(t.getMessage(), t)).build());
                });
        // The index is reset for the node that will actually be shown, which is the placeholder's
        // name and category when the read failed.
        ctx.getReader().resetIndex(connectedMultitenantNode.getObjectName(), connectedMultitenantNode.getCategory());

        // The node's own path is its parent path plus this database as an object. Its schemas and
        // properties are built under that path, so later refreshes resolve back to this database.
        var dbTreePath = OracleFqnTreePathUtil.appendOracleTreePath(parentTreePath, connectedMultitenantNode.getObjectName(), connectedMultitenantNode.getCategory());
        return GroupNode.builder()
                .group(connectedMultitenantNode.getCategory())
                .label(connectedMultitenantNode.getObjectName().getName())
                .extraText(SizeConverter.humanReadableByteCount(connectedMultitenantNode.getProperties().getTotalSize()))
                .refreshable(RefreshableStatus.REFRESHABLE)
                .expandByDefault(true)
                .treePath(dbTreePath)
                .extraTagKeys(List.of(OracleViewBuilderTagUtil.getConnectedTagId(connectedMultitenantNode.getCategory()), "OracleNodeActionsOpenReadWrite"))
                .focused(true)
                .build()
                .add(multitenantHelper.databaseSchemasForTargetContainerWithoutSettingContainer(dbTreePath,
                        new DbObjectFqn(new FqnComponent(connectedMultitenantNode.getObjectName(), connectedMultitenantNode.getCategory())), ctx))
                .add(multitenantHelper.multitenantNodeProperties(connectedMultitenantNode));
    }

    /**
     * Serves two calls, using the same properties. When the path already ends at Characteristics,
     * as on a refresh of that group, the path is kept and the parent group is the category of the
     * parent component. Otherwise Characteristics is appended. Example: [MultitenantDatabase]
     * gives [MultitenantDatabase, Characteristics] with parent group MultitenantDatabase, and
     * refreshing that path gives the same path and parent group.
     */
    private NodeBuilder serverDatabaseProperties(List<OracleDatabaseProperty> properties, TreePath contextPrentTreePath) {
        var isCharacteristicsRefresh = contextPrentTreePath.isCategory("Characteristics");
        return GroupNode.refreshableWithParentGroupWithoutCount("Characteristics",
                isCharacteristicsRefresh ? contextPrentTreePath.getParentComponentOrThrow().getCategory() : contextPrentTreePath.getCategory(),
                isCharacteristicsRefresh ? contextPrentTreePath : contextPrentTreePath.append("Characteristics"),
                properties.stream()
                        .map(prop -> KeyValueNode.kvWithTooltip(prop.name(), prop.value(), prop.description()))
                        .toArray(NodeBuilder[]::new));
    }

    /**
     * Refresh entry point for server-level properties. The multitenant flag passed to
     * readAndCacheServerProperties comes from whether the path runs through either multitenant
     * root category, so a database under DATABASES reads them in non-multitenant mode.
     */
    private NodeBuilder serverDatabaseProperties(EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        return serverDatabaseProperties(
                ctx.getPlatformInstance().readAndCacheServerProperties(
                        ctx.getTreePath().containsCategory("MultitenantDatabase", "MultitenantDatabaseStub"),
                        ctx.getReader().getAbortedSource()
                ).getProperties(),
                ctx.getTreePath());
    }

    /**
     * The reader's container is set to the database named in the FQN before readDatabase, so the
     * properties come from that database rather than from the current container.
     */
    private NodeBuilder connectedDatabaseProperties(DbObjectFqn databaseFqn, EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        ctx.getReader().setProviderForContainerIfNotConnectedByDefault(databaseFqn.getObjectNameOrThrow());
        return connectedDatabaseProperties(ctx.getReader().readDatabase(databaseFqn,
                ctx.getTreePath().containsCategory("MultitenantDatabase", "MultitenantDatabaseStub")
        ), ctx.getTreePath());
    }

    /**
     * Uses the same path rule as the server-level overload: a path ending at Characteristics is
     * kept, and any other path gets Characteristics appended, with the parent group taken to
     * match.
     */
    private NodeBuilder connectedDatabaseProperties(OracleDatabase database, TreePath contextPrentTreePath) {
        var isCharacteristicsRefresh = contextPrentTreePath.isCategory("Characteristics");
        return GroupNode.refreshableWithParentGroupWithoutCount("Characteristics",
                isCharacteristicsRefresh ? contextPrentTreePath.getParentComponentOrThrow().getCategory() : contextPrentTreePath.getCategory(),
                isCharacteristicsRefresh ? contextPrentTreePath : contextPrentTreePath.append("Characteristics"),
                connectedDatabaseProperties(database));
    }

    /**
     * The container entries carry a flag that is true only when the container database or domain
     * differs from the database's own name or domain. Any null that kv returns is filtered out
     * before the array is built.
     */
    private NodeBuilder[] connectedDatabaseProperties(OracleDatabase database) {
        return Stream.of(
                        KeyValueNode.kv("Kind", database.category().getName()),
                        KeyValueNode.kv("Name", database.name()),
                        KeyValueNode.kv("Domain", database.domain()),
                        KeyValueNode.kv("Unique name", database.uniqueName()),
                        KeyValueNode.kv("Container database", database.containerDatabase(),
                                !Objects.equals(database.name(), database.containerDatabase())),
                        KeyValueNode.kv("Container database domain", database.containerDatabaseDomain(),
                                !Objects.equals(database.domain(), database.containerDatabaseDomain()))
                )
                .filter(Objects::nonNull)
                .toArray(NodeBuilder[]::new);
    }

    /**
     * Builds a schema node with one lazy child per object category of that kind of schema. Counts
     * for those children come from a supplier that reads the schema's object counts. Non-public
     * schemas also get a lazy Characteristics group, which getCategoryNodeBuilder routes to
     * schemaProperties. In the browser tree a background indexing task may be submitted for the
     * schema.
     */
    private NodeBuilder schema(OracleSchema schema, EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        var schemaNode = DbObjectNode.refreshable(schema, ctx.getTreePath());
        schemaNode.add(NodeBuilderHelper.getLazyCategoryBuilders(getSchemaObjectCategories(schema),
                        () -> ctx.getReader().readSchemaObjectCount(schema.getFqn()), ctx.getTreePath(), log)
                .toArray(NodeBuilder[]::new)
        );
        if (schema.getCategory().isNot(OracleEntityCategories.PUBLIC)) {
            schemaNode.add(GroupNode.lazyWithParentGroupWithoutCount("Characteristics", schema.getCategory(), ctx.getTreePath().append("Characteristics")));
        }
        // The tree type is checked first, so isSchemaBackgroundLoadingStillNeeded is evaluated
        // only for browser trees. No task is submitted for any other tree type.
        if (ctx.getDbTreeType() == DbTreeType.BROWSER && isSchemaBackgroundLoadingStillNeeded(schema.getFqn(), ctx)) {
            platformBackgroundTaskService.submit(ctx.getConnectionContext(),
                    new OracleBackgroundObjectsInSchemaIndexingTask(schema.getFqn(), ctx.getPlatformInstance()));
        }
        return schemaNode;
    }

    /**
     * PUBLIC is tested before system schemas, so a schema in both groups gets the public list.
     * Every other schema gets the system or regular list.
     */
    private List<EntityCategory> getSchemaObjectCategories(OracleSchema schema) {
        if (schema.is(OracleEntityCategories.PUBLIC)) {
            return OracleEntityCategories.PUBLIC_OBJECT_CATEGORIES;
        }
        return schema.is(EntityCategory.SYSTEM_SCHEMAS) ? OracleEntityCategories.SYSTEM_SCHEMA_OBJECT_CATEGORIES : OracleEntityCategories.REGULAR_SCHEMA_OBJECT_CATEGORIES;
    }

    /**
     * Builds the Characteristics group at the current path, with the schema's category as parent
     * group. The container is set from the parent of the schema FQN before the read. When
     * readSchemaProperties returns empty, the group is returned without children.
     */
    private NodeBuilder schemaProperties(DbObjectFqn schemaFqn, EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        var propsNode = GroupNode.refreshableWithParentGroupWithoutCount("Characteristics", schemaFqn.getCategoryOrThrow(), ctx.getTreePath());
        ctx.getReader().setProviderForContainerIfNotConnectedByDefault(schemaFqn.getParentObjectNameOrThrow());
        ctx.getReader().readSchemaProperties(schemaFqn).ifPresent(
                props -> propsNode.add(
                        KeyValueNode.kvWithTooltip("Account status", toUi(props.status()), toTooltip(props.status())),
                        KeyValueNode.kv("Authentication type", toUi(props.authenticationType())),
                        KeyValueNode.kv("Common", props.common()), KeyValueNode.kv("Created", props.created()),
                        KeyValueNode.kv("Created with shard DDL enabled", props.allShard()),
                        KeyValueNode.kv("Default collation", props.defaultCollation()),
                        KeyValueNode.kv("Default tablespace", props.defaultTablespace()),
                        KeyValueNode.kv("Editions enabled", props.editionsEnabled()),
                        KeyValueNode.kv("Expiry date", props.expiryDate()),
                        KeyValueNode.kv("External name", props.externalName()),
                        KeyValueNode.kv("External shard", props.externalShard()), KeyValueNode.kv("Implicit", props.implicit()),
                        KeyValueNode.kv("Inherited", props.inherited()),
                        KeyValueNode.kv("Initial resource consumer group", props.initialResourceConsumerGroup()),
                        KeyValueNode.kv("Last login", props.lastLogin()),
                        KeyValueNode.kv("Local temp tablespace", props.localTempTablespace()),
                        KeyValueNode.kv("Lock date", props.lockDate()),
                        KeyValueNode.kv("Mandatory profile violation", props.mandatoryProfileViolation()),
                        KeyValueNode.kv("Oracle maintained", props.oracleMaintained()),
                        KeyValueNode.kv("Password change date", props.passwordChangeDate()),
                        KeyValueNode.kv("Password versions", props.passwordVersions()),
                        KeyValueNode.kv("Proxy only connection", props.proxyOnlyConnect()),
                        KeyValueNode.kv("Resource profile", props.resourceProfile()),
                        KeyValueNode.kv("Temporary tablespace", props.temporaryTablespace()))
        );
        return propsNode;
    }


    /**
     * The switch expression has no default, so the compiler requires a case for every constant and
     * a new status fails to compile until it is mapped here. A null status throws
     * NullPointerException at the switch.
     */
    private static String toUi(OracleServerComponentStatus status) {
        return switch (status) {
            case INVALID -> "Invalid";
            case VALID -> "Valid";
            case LOADING -> "Loading";
            case LOADED -> "Loaded";
            case OPTION_OFF -> "Option_off";
            case UPGRADING -> "Upgrading";
            case UPGRADED -> "Upgraded";
            case DOWNGRADING -> "Downgrading";
            case DOWNGRADED -> "Downgraded";
            case REMOVING -> "Removing";
            case REMOVED -> "Removed";
            case UNRECOGNIZED -> "Unrecognized";
        };
    }

    /**
     * Turns each account status into its display label, keeping the combinations joined with "&".
     * Like the other mappers it has no default, so every constant must have a case and a null
     * value throws.
     */
    private static String toUi(OracleAccountStatus accountStatus) {
        return switch (accountStatus) {
            case OPEN -> "Open";
            case EXPIRED -> "Expired";
            case EXPIRED_GRACE -> "Expired(grace)";
            case LOCKED -> "Locked";
            case LOCKED_TIMED -> "Locked(timed)";
            case EXPIRED_AND_LOCKED -> "Expired & locked";
            case EXPIRED_GRACE_AND_LOCKED -> "Expired(grace) & locked";
            case EXPIRED_AND_LOCKED_TIMED -> "Expired & locked(timed)";
            case EXPIRED_GRACE_AND_LOCKED_TIMED -> "Expired(grace) & locked(timed)";
            case OPEN_AND_IN_ROLLOVER -> "Open & in rollover";
            case EXPIRED_AND_IN_ROLLOVER -> "Expired & in rollover";
            case LOCKED_AND_IN_ROLLOVER -> "Locked & in rollover";
            case EXPIRED_AND_LOCKED_IN_ROLLOVER -> "Expired & locked & in rollover";
            case LOCKED_TIMED_AND_IN_ROLLOVER -> "Locked(timed) & in rollover";
            case EXPIRED_AND_LOCKED_TIMED_AND_IN_ROL -> "Expired & locked(timed) & in rol";
            case UNRECOGNIZED -> "Unrecognized";
        };
    }

    /**
     * Provides the tooltip shown beside the account status label in schemaProperties. For an
     * unrecognized status the text points to the log.
     */
    private static String toTooltip(OracleAccountStatus status) {
        return switch (status) {
            case OPEN -> "The account is open";
            case EXPIRED ->
                    "The password for the account is expired, either because the PASSWORD_LIFE_TIME limit was reached or because the password was expired by the ALTER USER ... PASSWORD EXPIRE command. The user can log in with the expired password, then change the password.";
            case EXPIRED_GRACE ->
                    "The password for the account is expired because the PASSWORD_LIFE_TIME limit was reached, but the password change grace period (PASSWORD_GRACE_TIME) has not yet elapsed. The user can log in with the expired password, but will receive an ORA-28002 warning as a reminder that the password must soon be changed. If the PASSWORD_GRACE_TIME elapses, the user can log in with the expired password, then change the password.";
            case LOCKED ->
                    "The account is locked, either by the ALTER USER ... ACCOUNT LOCK command, or because the number of consecutive failed login attempts exceeded the FAILED_LOGIN_ATTEMPTS limit and the value of PASSWORD_LOCK_TIME is UNLIMITED. The account can be unlocked by the ALTER USER ... ACCOUNT UNLOCK command.";
            case LOCKED_TIMED ->
                    "The account is locked because the number of consecutive failed login attempts exceeded the FAILED_LOGIN_ATTEMPTS limit and the PASSWORD_LOCK_TIME has not yet elapsed. The account can be unlocked either by the ALTER USER ... ACCOUNT UNLOCK command or by waiting until the PASSWORD_LOCK_TIME has elapsed.";
            case EXPIRED_AND_LOCKED ->
                    "The password for the account is expired, as described for the EXPIRED account status, and the account is locked as described for the LOCKED account status. The account can first be unlocked as described for the LOCKED account status, then the password can be changed as described for the EXPIRED account status.";
            case EXPIRED_GRACE_AND_LOCKED ->
                    "The password for the account is expired, as described for the EXPIRED(GRACE) account status, and the account is locked as described for the LOCKED account status. The account can first be unlocked as described for the LOCKED account status, then the password can be changed as described for the EXPIRED(GRACE) account status.";
            case EXPIRED_AND_LOCKED_TIMED ->
                    "The password for the account is expired, as described for the EXPIRED account status, and the account is locked as described for the LOCKED(TIMED) account status. The account can first be unlocked as described for the LOCKED(TIMED) account status, then the password can be changed as described for the EXPIRED account status.";
            case EXPIRED_GRACE_AND_LOCKED_TIMED ->
                    "The password for the account is expired, as described for the EXPIRED(GRACE) account status, and the account is locked as described for the LOCKED(TIMED) account status. The account can first be unlocked as described for the LOCKED(TIMED) account status, then the password can be changed as described for the EXPIRED(GRACE) account status.";
            case OPEN_AND_IN_ROLLOVER ->
                    "The account is in the password rollover period. The user can log in with either the earlier password or the new password. However, at the time the user logs in, the server recalculates whether the account is still in its password rollover period. If the password rollover period has elapsed, then the login will succeed only if the new password was specified, and the account status will change to OPEN.";
            case EXPIRED_AND_IN_ROLLOVER ->
                    "The account is in the password rollover period and the password is expired as described for the EXPIRED account status. The user can log in with either the earlier password or the new password. However, at the time the user logs in, the server recalculates whether the account is still in its password rollover period. If the password rollover period has elapsed, then the login will succeed only if the new password was specified, and the account status will change to EXPIRED. After logging in, the user will be prompted to change the password.";
            case LOCKED_AND_IN_ROLLOVER ->
                    "The account is in the password rollover period and is also locked as described for the LOCKED account status. The account can be unlocked as described for the LOCKED account status, after which the user can log in as described for the OPEN & IN ROLLOVER account status.";
            case EXPIRED_AND_LOCKED_IN_ROLLOVER ->
                    "The account is in the password rollover period, its password is expired as described for the EXPIRED account status, and the account is locked as described for the LOCKED account status. The account can be unlocked as described for the LOCKED account status, after which the user can log in as described for the EXPIRED & IN ROLLOVER account status.";
            case LOCKED_TIMED_AND_IN_ROLLOVER ->
                    "The account is in the password rollover period and is also locked as described for the LOCKED(TIMED) account status. The account can be unlocked as described for the LOCKED(TIMED) account status, after which the user can log in with either the earlier password or the new password. However, at the time the user logs in, the server recalculates whether the account is still in its password rollover period. If the password rollover period has elapsed, then the login will succeed only if the new password was specified.";
            case EXPIRED_AND_LOCKED_TIMED_AND_IN_ROL ->
                    "The account is in the password rollover period, its password is expired as described for the EXPIRED account status, and the account is locked as described for the LOCKED(TIMED) account status. The account can be unlocked as described for the LOCKED(TIMED) account status, after which the user can log in as described for the EXPIRED & IN ROLLOVER account status.";
            case UNRECOGNIZED ->
                    "Unrecognized status value. Check the log file to see the exact value that was not recognized";
        };
    }

    /**
     * Turns the authentication type into its display label for schemaProperties, with a case for
     * every constant and no default.
     */
    private static String toUi(OracleUserAuthenticationType authenticationType) {
        return switch (authenticationType) {
            case NONE -> "None";
            case EXTERNAL -> "External";
            case GLOBAL -> "Global";
            case PASSWORD -> "Password";
            case UNRECOGNIZED -> "Unrecognized";
        };
    }

    /**
     * A refresh always asks for indexing. Otherwise indexing is needed unless the schema equals
     * the target schema of its parent database, with both names normalized before comparison.
     * Example: a target name that normalizes to the same value as this schema gives false, so no
     * task is submitted. If only one side is null, Objects.equals gives false, so the method
     * returns true.
     */
    private boolean isSchemaBackgroundLoadingStillNeeded(DbObjectFqn schemaFqn, EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        if (ctx.isRefresh()) {
            return true;
        }
        var normalizedTargetSchemaName = OracleIdentifierUtil.getNormalizedOracleTargetSchemaNameIfRelevant(ctx.getPlatformInstance(), schemaFqn.getParentObjectNameOrThrow());
        return !Objects.equals(normalizedTargetSchemaName, OracleIdentifierUtil.normalizeOracleSchemaToCompare(schemaFqn.getObjectNameOrThrow()));
    }

    /**
     * Returns the same generator instance given to the helpers and contexts.
     */
    @Override
    public OracleExtraTextGenerator getExtraTextGenerator() {
        return extraTextGenerator;
    }

    /**
     * Returns the instance that was passed to the tag manager in the constructor.
     */
    @Override
    public DbTreeNodeActionManager getDbTreeNodeActionManager() {
        return dbTreeNodeActionManager;
    }

    /**
     * Returns the instance whose custom tags were registered with the tag manager.
     */
    public OracleDbTreeNodeActionManager getOracleNodeActionManager() {
        return oracleNodeActionManager;
    }

}
