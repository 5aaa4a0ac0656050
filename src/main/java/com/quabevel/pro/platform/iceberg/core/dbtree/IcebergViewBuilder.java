/*
 * Builds the database-object tree for an IcebergPlatformInstance, both the first full tree and
 * later single-node refreshes. buildInitialTree opens one reader connection, creates builders for
 * the server, warehouses, databases and three lazily filled root categories, and hangs their nodes
 * under the root. refreshNode and buildNotLoadedSubtreeForFqn go to a refresh-and-navigation
 * helper, which calls back into connectAndLoadNode and getNodeBuilder. These read the TreePath
 * carried by the EvalContext and pick an object builder, found by FQN and then by category, or a
 * category builder. Every builder reads metadata through the context's reader and returns a
 * NodeBuilder whose build(ctx) makes the nodes. The tag manager, extra-text generator and helper
 * objects are made once in the constructor and shared by every build.
 */
package com.quabevel.pro.platform.iceberg.core.dbtree;

import com.quabevel.pro.platform.api.background.PlatformBackgroundTaskService;
import com.quabevel.pro.platform.api.dbtree.EvalContext;
import com.quabevel.pro.platform.api.dbtree.Messages;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.dbtree.node.DbObjectNode;
import com.quabevel.pro.platform.api.dbtree.node.GroupNode;
import com.quabevel.pro.platform.api.dbtree.node.KeyValueNode;
import com.quabevel.pro.platform.api.dbtree.node.NodeBuilder;
import com.quabevel.pro.platform.api.dbtree.node.NodeBuilderHelper;
import com.quabevel.pro.platform.api.dbtree.node.TextNode;
import com.quabevel.pro.platform.api.dbtree.treeview.DbObjectsTreeView;
import com.quabevel.pro.platform.api.dbtree.treeview.DbObjectsTreeViewNode;
import com.quabevel.pro.platform.api.dbtree.treeview.RefreshableStatus;
import com.quabevel.pro.platform.api.dbtree.treeview.SpecTreeViewNode;
import com.quabevel.pro.platform.api.model.Table;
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
import com.quabevel.pro.platform.iceberg.core.IcebergEntityCategories;
import com.quabevel.pro.platform.iceberg.core.IcebergPlatformInstance;
import com.quabevel.pro.platform.iceberg.core.background.IcebergBackgroundObjectsInSchemaIndexingTask;
import com.quabevel.pro.platform.iceberg.core.dbtree.helper.IcebergColumnViewBuilderHelper;
import com.quabevel.pro.platform.iceberg.core.dbtree.helper.IcebergConstraintViewBuilderHelper;
import com.quabevel.pro.platform.iceberg.core.dbtree.helper.IcebergSnowflakeRoutineViewBuilderHelper;
import com.quabevel.pro.platform.iceberg.core.dbtree.helper.IcebergViewBuilderTagUtil;
import com.quabevel.pro.platform.iceberg.core.dbtree.treepath.IcebergFqnTreePathUtil;
import com.quabevel.pro.platform.iceberg.core.dbtree.treeview.IcebergExtraTextGenerator;
import com.quabevel.pro.platform.iceberg.core.identifier.IcebergIdentifierUtil;
import com.quabevel.pro.platform.iceberg.core.model.IcebergDatabase;
import com.quabevel.pro.platform.iceberg.core.model.IcebergMetadataReader;
import com.quabevel.pro.platform.iceberg.core.model.IcebergSchema;
import com.quabevel.pro.platform.iceberg.core.model.IcebergServer;
import com.quabevel.pro.platform.iceberg.core.model.IcebergSnowflakeExternalTable;
import com.quabevel.pro.platform.iceberg.core.model.IcebergSnowflakeIcebergTable;
import com.quabevel.pro.platform.iceberg.core.model.IcebergSnowflakeTable;
import com.quabevel.pro.platform.iceberg.core.model.IcebergSnowflakeView;
import com.quabevel.pro.platform.iceberg.core.model.IcebergWarehouse;
import com.quabevel.pro.platform.iceberg.core.model.column.IcebergColumn;
import com.quabevel.pro.platform.iceberg.core.model.constraint.IcebergForeignKey;
import com.quabevel.pro.platform.iceberg.core.model.constraint.IcebergPrimaryKey;
import com.quabevel.pro.platform.iceberg.core.model.constraint.IcebergUniqueKey;
import com.quabevel.pro.platform.iceberg.core.model.fileformat.IcebergSnowflakeFileFormat;
import com.quabevel.pro.platform.iceberg.core.model.fileformat.IcebergSnowflakeFileFormatProperties;
import com.quabevel.pro.platform.iceberg.core.model.role.IcebergSnowflakeRole;
import com.quabevel.pro.platform.iceberg.core.model.role.IcebergSnowflakeRoleProperties;
import com.quabevel.pro.platform.iceberg.core.model.routine.IcebergSnowflakeScalarFunction;
import com.quabevel.pro.platform.iceberg.core.model.routine.IcebergSnowflakeStoredProcedure;
import com.quabevel.pro.platform.iceberg.core.model.routine.IcebergSnowflakeSystemScalarFunction;
import com.quabevel.pro.platform.iceberg.core.model.routine.IcebergSnowflakeTableFunction;
import com.quabevel.pro.platform.iceberg.core.model.share.IcebergSnowflakeInboundShare;
import com.quabevel.pro.platform.iceberg.core.model.share.IcebergSnowflakeOutboundShare;
import com.quabevel.pro.platform.iceberg.core.model.share.IcebergSnowflakeShareProperties;
import com.quabevel.pro.platform.iceberg.core.model.stage.IcebergSnowflakeExternalStage;
import com.quabevel.pro.platform.iceberg.core.model.stage.IcebergSnowflakeExternalStageProperties;
import com.quabevel.pro.platform.iceberg.core.model.stage.IcebergSnowflakeInternalStage;
import com.quabevel.pro.platform.iceberg.core.model.storageintegration.IcebergSnowflakeStorageIntegration;
import com.quabevel.pro.platform.iceberg.core.model.storageintegration.IcebergSnowflakeStorageIntegrationProperties;
import com.quabevel.pro.platform.iceberg.core.model.task.IcebergSnowflakeTask;
import com.quabevel.pro.platform.iceberg.core.model.task.IcebergSnowflakeTaskProperties;
import com.quabevel.pro.platform.iceberg.core.model.user.IcebergSnowflakeUser;
import com.quabevel.pro.platform.iceberg.core.model.user.IcebergSnowflakeUserProperties;

import io.vavr.control.Try;

import jakarta.inject.Inject;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import lombok.Getter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no data for any particular tree in its fields: everything about one build (reader, tree,
 * path, tree type, connection context) travels in the EvalContext passed to each method. Builder
 * methods fall into pairs: a plural method builds a group for a category and adds one child per
 * object read, and a singular method builds one object node with its details. The path shape of
 * the context decides whether a method extends the path or reuses it.
 */
public class IcebergViewBuilder {

    /**
     * Passed to NodeBuilderHelper when building lazy categories with counts, and used by stages()
     * to log a failed stage-count read before an error node replaces the group.
     */
    private static final Logger log = LoggerFactory.getLogger(IcebergViewBuilder.class);

    /**
     * Made once in the constructor and shared by the column and constraint helpers, the refresh
     * helper and every EvalContext. Tags registered while nodes are built are therefore all
     * visible to getAllTags when buildInitialTree assembles the DbTreeMetadata.
     */
    private final BaseDbTreeTagManager tagManager;
    /**
     * Injected and shared by all helpers. Used here for the extra text of sequences and of
     * overloadable routines, and exposed through a Lombok getter.
     */
    @Getter
    private final IcebergExtraTextGenerator extraTextGenerator;
    
    /**
     * Made in the constructor before the tag manager, which receives it; the Lombok getter exposes
     * that same instance.
     */
    @Getter
    private final DbTreeNodeActionManager dbTreeNodeActionManager;
    /**
     * Builds column groups for tables and views, using the shared tag manager and extra-text
     * generator.
     */
    private final IcebergColumnViewBuilderHelper columnHelper;
    /**
     * Builds primary, unique and foreign key groups in addColumnsAndConstraints, using the shared
     * tag manager and extra-text generator.
     */
    private final IcebergConstraintViewBuilderHelper constraintHelper;
    /**
     * Receives background indexing tasks for schemas, but only when the tree type is BROWSER; see
     * schemas() and schema().
     */
    private final PlatformBackgroundTaskService platformBackgroundTaskService;
    /**
     * Drives refresh and navigation for this class through callbacks to its own methods, so
     * refreshed nodes are built by the same code that builds the initial tree.
     */
    private final AbstractViewBuilderRefreshAndNavigationHelper<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> refreshAndNavigationHelper;
    /**
     * Turns lists of procedures and functions into child builders, and builds argument and
     * characteristics groups for a single routine.
     */
    private final IcebergSnowflakeRoutineViewBuilderHelper routineHelper;

    /**
     * The order of assignments matters. The action manager must exist before the tag manager,
     * which takes it as an argument, and the tag manager must exist before the helpers that take
     * it.
     */
    @Inject
    public IcebergViewBuilder(final IcebergExtraTextGenerator extraTextGenerator,
                              final PlatformBackgroundTaskService platformBackgroundTaskService) {
        // Made here rather than injected, so each IcebergViewBuilder has its own action manager,
        // shared only with its own tag manager.
        this.dbTreeNodeActionManager = new DbTreeNodeActionManager();
        // The first argument is passed as false, and the tag manager is told which categories hold
        // overloadable objects and which category and custom tag keys to use. Both key sets come
        // from IcebergViewBuilderTagUtil.
        this.tagManager = new BaseDbTreeTagManager(false, 
                dbTreeNodeActionManager, 
                IcebergEntityCategories.CATEGORIES_WITH_OVERLOADABLE_OBJECTS,
                IcebergViewBuilderTagUtil.getIcebergCategoryInCategoryTagKeys(), 
                IcebergViewBuilderTagUtil.getIcebergCustomTags());
        
        this.extraTextGenerator = extraTextGenerator;
        this.platformBackgroundTaskService = platformBackgroundTaskService;
        // Both column and constraint helpers get the same tag manager, so tags registered for key
        // columns and constraint nodes end up in one shared collection.
        this.columnHelper = new IcebergColumnViewBuilderHelper(tagManager, extraTextGenerator);
        this.constraintHelper = new IcebergConstraintViewBuilderHelper(tagManager, extraTextGenerator);
        // Gets method references bound to this object: initial tree building, mapping a path to an
        // FQN, choosing a node builder, and connecting to load one node. The shared tag manager
        // and extra-text generator go with them. routineHelper is assigned only on the next
        // statement, so it is still null while this helper is being made.
        this.refreshAndNavigationHelper = new IcebergViewBuilderRefreshAndNavigationHelper(
                this::buildInitialTree,
                IcebergFqnTreePathUtil::mapTreePathToFqn,
                this::getNodeBuilder, 
                this::connectAndLoadNode,
                tagManager, 
                extraTextGenerator);
        // Needs only the extra-text generator, because tree paths are passed to its methods on
        // each call.
        this.routineHelper = new IcebergSnowflakeRoutineViewBuilderHelper(extraTextGenerator);
    }

    /**
     * Starts from an empty TreePath, and that shapes every builder it calls. warehouses() and
     * databases() see the empty path and add their own category, and the lazy Shares and Security
     * groups add their names to it. For example, the databases group gets the path [DATABASES],
     * and each database under it gets that path extended by IcebergFqnTreePathUtil. The temporary
     * FQN-to-node-id mapper is given to both the new tree and the context.
     */
    public DbTreeView buildInitialTree(BuildInitialTreeParams<IcebergPlatformInstance, IcebergMetadataReader> params) {
        DbObjectsTreeView tree = new DbObjectsTreeView(params.tempFqnToNodeIdMapper());
        var ctx = new EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator>(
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
        // All reads for the first tree happen inside this one callback. The builders are created
        // first, then each is built and attached. server(), warehouses() and databases() read at
        // creation time, while the three lazy categories only set up group nodes with paths or
        // count suppliers. The callback returns the reader's connected product, and it is stored
        // in the metadata of the result.
        var connectedProduct = ctx.getReader().connectWithThrowingAnyExceptionAndRead(rdr -> {
            // server() has no try/catch, so an exception from readServer leaves this callback
            // before anything is attached. warehouses() and databases() instead turn their own
            // read failures into error group nodes.
            var serverNode = server(ctx);
            var warehousesNode = warehouses(ctx);
            var databasesNode = databases(ctx);
            var systemScalarFunctionsNode = lazySystemScalarFunctions(ctx);
            var sharesNode = lazyShares(ctx);
            var securityNode = lazySecurityCategory(ctx);
            // The root children are added in a fixed order: server, warehouses, databases, system
            // scalar functions, shares, security. Each build call can return several nodes. Every
            // node is added to the root and then given the root as its parent explicitly, which
            // needs a cast from the root's declared type.
            for (var srvNode : serverNode.build(ctx)) {
                tree.getRoot().addChild(srvNode);
                srvNode.setParent((DbObjectsTreeViewNode) tree.getRoot());
            }
            for (var whNode : warehousesNode.build(ctx)) {
                tree.getRoot().addChild(whNode);
                whNode.setParent((DbObjectsTreeViewNode) tree.getRoot());
            }
            for (var dbNode : databasesNode.build(ctx)) {
                tree.getRoot().addChild(dbNode);
                dbNode.setParent((DbObjectsTreeViewNode) tree.getRoot());
            }
            for (var sysFuncNode : systemScalarFunctionsNode.build(ctx)) {
                tree.getRoot().addChild(sysFuncNode);
                sysFuncNode.setParent((DbObjectsTreeViewNode) tree.getRoot());
            }
            for (var shareNode : sharesNode.build(ctx)) {
                tree.getRoot().addChild(shareNode);
                shareNode.setParent((DbObjectsTreeViewNode) tree.getRoot());
            }
            for (var secNode : securityNode.build(ctx)) {
                tree.getRoot().addChild(secNode);
                secNode.setParent((DbObjectsTreeViewNode) tree.getRoot());
            }
            return rdr.getConnectedProduct();
        });
        // Assembled after the connection callback has returned, so every tag registered during the
        // build is included. The focused node id is taken from the same context.
        return DbTreeView.buildNew(tree, 
                new DbTreeMetadata(ctx.getTagManager().getAllTags(), connectedProduct), 
                ctx.getFocusedNodeId());
    }

    /**
     * Uses the callbacks given to the helper in the constructor. A refresh therefore ends in
     * connectAndLoadNode and getNodeBuilder with a context whose TreePath names the node being
     * refreshed.
     */
    public SpecTreeViewNode refreshNode(RefreshNodeParams<IcebergPlatformInstance, IcebergMetadataReader> params) {
        return this.refreshAndNavigationHelper.refreshNode(params);
    }

    /**
     * Also goes through the refresh helper. Subtrees built for an FQN that is not yet loaded come
     * from the same getNodeBuilder dispatch as refreshes.
     */
    public DbTreeSubTreeView buildNotLoadedSubtreeForFqn(BuildSubtreeParams<IcebergPlatformInstance, IcebergMetadataReader> params) {
        return this.refreshAndNavigationHelper.buildNotLoadedSubtreeForFqn(params);
    }
    
    /**
     * Turns the context's tree path into an FQN, then reads inside connectAndRead. The error
     * handler gives the helper the DATABASES category and a check that reads all databases and
     * matches the given name against each database's object name. With that check, the helper can
     * tell a read failure on a database that was dropped from other failures. When the read
     * succeeds, it just calls getNodeBuilder with the same FQN and context.
     */
    private SpecTreeViewNode connectAndLoadNode(EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx) {
        var nodeFqn = IcebergFqnTreePathUtil.mapTreePathToFqn(ctx.getTreePath());
        // The check in the lambda reads the whole database list every time it runs, and only on
        // the error path.
        return ctx.getReader().connectAndRead(nodeFqn, e -> refreshAndNavigationHelper.returnNullIfObjectOfCategoryDoesNotExistAnymore(nodeFqn, e, EntityCategory.DATABASES, (rdr, name) -> rdr.readDatabases().stream().anyMatch(db -> name.equals(db.getObjectName())), ctx.getReader()), rdr -> {
            return getNodeBuilder(nodeFqn, ctx);
        });
    }
    
    /**
     * Whether the path ends in an object or in a category decides which dispatcher runs. A null
     * builder, such as an FQN that readByFqn no longer finds, gives null instead of a node.
     * Otherwise the builder is built, and the helper checks the result against the tree path so
     * that exactly one node comes back.
     */
    private SpecTreeViewNode getNodeBuilder(DbObjectFqn nodeFqn,
            EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx) {
        return (SpecTreeViewNode) Optional.ofNullable(ctx.getTreePath().isObject() ? 
                getDbObjectNodeBuilder(nodeFqn, ctx) : getCategoryNodeBuilder(nodeFqn, ctx))
                .map(nodeBuilder -> refreshAndNavigationHelper.returnAndEnforceSingleNode(nodeBuilder.build(ctx), ctx.getTreePath()))
                .orElse(null);
    }

    /**
     * Looks the object up by FQN and switches on its category. Each branch casts the object to the
     * model class for that category, so the reader must return that class for that category, or
     * the cast throws ClassCastException. VIEWS and SYSTEM_VIEWS both go to view(). A category
     * with no branch throws IllegalArgumentException with the unsupported-object message.
     */
    private NodeBuilder getDbObjectNodeBuilder(DbObjectFqn nodeFqn,
            EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx) {
        NodeBuilder result = null;
        // An object the reader cannot find becomes null here, and getNodeBuilder then returns null
        // instead of throwing.
        var dbObject = ctx.getReader().readByFqn(nodeFqn).orElse(null);
        if (dbObject == null) {
            return null;
        }
        if (dbObject.getCategory() == EntityCategory.DATABASES) {
            return database(ctx, (IcebergDatabase) dbObject);
        } else if (dbObject.getCategory() == EntityCategory.SCHEMAS) {
            return schema(ctx, (IcebergSchema) dbObject);
        } else if (dbObject.getCategory() == EntityCategory.TABLES) {
            return table(ctx, (IcebergSnowflakeTable) dbObject);
        } else if (dbObject.getCategory() == IcebergEntityCategories.ICEBERG_TABLES) {
            return icebergTable(ctx, (IcebergSnowflakeIcebergTable) dbObject);
        } else if (dbObject.getCategory() == EntityCategory.EXTERNAL_TABLES) {
            return externalTable(ctx, (IcebergSnowflakeExternalTable) dbObject);
        } else if (dbObject.getCategory() == EntityCategory.VIEWS || dbObject.getCategory() == EntityCategory.SYSTEM_VIEWS) {
            return view(ctx, (IcebergSnowflakeView) dbObject);
        } else if (dbObject.getCategory() == EntityCategory.STORED_PROCEDURES) {
            result = storedProcedure(ctx, (IcebergSnowflakeStoredProcedure) dbObject);
        } else if (dbObject.getCategory() == EntityCategory.SCALAR_FUNCTIONS) {
            result = scalarFunction(ctx, (IcebergSnowflakeScalarFunction) dbObject);
        } else if (dbObject.getCategory() == EntityCategory.SYSTEM_SCALAR_FUNCTIONS) {
            result = systemScalarFunction(ctx, (IcebergSnowflakeSystemScalarFunction) dbObject);
        } else if (dbObject.getCategory() == EntityCategory.TABLE_FUNCTIONS) {
            result = tableFunction(ctx, (IcebergSnowflakeTableFunction) dbObject);
        } else if (dbObject.getCategory() == IcebergEntityCategories.EXTERNAL_STAGES) {
            result = externalStage(ctx, (IcebergSnowflakeExternalStage) dbObject);
        } else if (dbObject.getCategory() == IcebergEntityCategories.INTERNAL_STAGES) {
            result = internalStage(ctx, (IcebergSnowflakeInternalStage) dbObject);
        } else if (dbObject.getCategory() == IcebergEntityCategories.FILE_FORMATS) {
            result = fileFormat(ctx, (IcebergSnowflakeFileFormat) dbObject);
        } else if (dbObject.getCategory() == IcebergEntityCategories.TASKS) {
            result = task(ctx, (IcebergSnowflakeTask) dbObject);
        } else if (dbObject.getCategory() == IcebergEntityCategories.OUTBOUND_SHARES) {
            result = outboundShare(ctx, (IcebergSnowflakeOutboundShare)dbObject);
        } else if (dbObject.getCategory() == IcebergEntityCategories.INBOUND_SHARES) {
            result = inboundShare(ctx, (IcebergSnowflakeInboundShare) dbObject);
        } else if (dbObject.getCategory() == EntityCategory.USERS) {
            result = user(ctx, (IcebergSnowflakeUser) dbObject);
        } else if (dbObject.getCategory() == EntityCategory.ROLES) {
            result = role(ctx, (IcebergSnowflakeRole) dbObject);
        } else if (dbObject.getCategory() == IcebergEntityCategories.WAREHOUSES) {
            result = warehouse(ctx, (IcebergWarehouse) dbObject);
        } else if (dbObject.getCategory() == IcebergEntityCategories.STORAGE_INTEGRATIONS) {
            result = storageIntegration(ctx, (IcebergSnowflakeStorageIntegration) dbObject);
        } else {
            throw new IllegalArgumentException(Messages.getUnsupportedObjectMessage(dbObject.getCategory()));
        }
        return result;
    }

    /**
     * categoryParentFqn is the FQN that IcebergFqnTreePathUtil produced from the category's tree
     * path. The schema-level builders use it as the schema to read from, and databases,
     * warehouses, shares and security ignore it. Each branch matches the category at the end of
     * the path to its plural builder, and both view categories go to views(). An unmatched
     * category throws IllegalArgumentException.
     */
    private NodeBuilder getCategoryNodeBuilder(DbObjectFqn categoryParentFqn,
            EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx) {
        if (ctx.getTreePath().getCategory() == EntityCategory.DATABASES) {
            return databases(ctx);
        } else if (ctx.getTreePath().getCategory() == IcebergEntityCategories.WAREHOUSES) {
            return warehouses(ctx);
        } else if (ctx.getTreePath().getCategory() == EntityCategory.SCHEMAS) {
            return schemas(ctx, categoryParentFqn);
        } else if (ctx.getTreePath().getCategory() == EntityCategory.TABLES) {
            return tables(ctx, categoryParentFqn);
        } else if (ctx.getTreePath().getCategory() == IcebergEntityCategories.ICEBERG_TABLES) {
            return icebergTables(ctx, categoryParentFqn);
        } else if (ctx.getTreePath().getCategory() == EntityCategory.EXTERNAL_TABLES) {
            return externalTables(ctx, categoryParentFqn);
        } else if (ctx.getTreePath().getCategory() == EntityCategory.VIEWS || ctx.getTreePath().getCategory() == EntityCategory.SYSTEM_VIEWS) {
            return views(ctx, categoryParentFqn);
        } else if (ctx.getTreePath().getCategory() == EntityCategory.SEQUENCES) {
            return sequences(ctx, categoryParentFqn);
        } else if (ctx.getTreePath().getCategory() == EntityCategory.STORED_PROCEDURES) {
            return storedProcedures(ctx, categoryParentFqn);
        } else if (ctx.getTreePath().getCategory() == EntityCategory.SCALAR_FUNCTIONS) {
            return scalarFunctions(ctx, categoryParentFqn);
        } else if (ctx.getTreePath().getCategory() == EntityCategory.TABLE_FUNCTIONS) {
            return tableFunctions(ctx, categoryParentFqn);
        } else if (ctx.getTreePath().getCategory() == "Stages") {
            return stages(ctx, categoryParentFqn);
        } else if (ctx.getTreePath().getCategory() == IcebergEntityCategories.EXTERNAL_STAGES) {
            return externalStages(ctx, categoryParentFqn);
        } else if (ctx.getTreePath().getCategory() == IcebergEntityCategories.INTERNAL_STAGES) {
            return internalStages(ctx, categoryParentFqn);
        } else if (ctx.getTreePath().getCategory() == IcebergEntityCategories.FILE_FORMATS) {
            return fileFormats(ctx, categoryParentFqn);
        } else if (ctx.getTreePath().getCategory() == IcebergEntityCategories.TASKS) {
            return tasks(ctx, categoryParentFqn);
        } else if (ctx.getTreePath().getCategory() == "Shares") {
            return shares(ctx);
        } else if (ctx.getTreePath().getCategory() == IcebergEntityCategories.OUTBOUND_SHARES) {
            return outboundShares(ctx);
        } else if (ctx.getTreePath().getCategory() == IcebergEntityCategories.INBOUND_SHARES) {
            return inboundShares(ctx);
        } else if (ctx.getTreePath().isCategory("Security")) {  
            return security(ctx);
        } else if (ctx.getTreePath().isCategory(EntityCategory.USERS)) {
            return users(ctx);
        } else if (ctx.getTreePath().isCategory(EntityCategory.ROLES)) {
            return roles(ctx);
        } else if (ctx.getTreePath().isCategory(IcebergEntityCategories.STORAGE_INTEGRATIONS)) {
            return storageIntegrations(ctx);
        } else if (ctx.getTreePath().getCategory() == EntityCategory.SYSTEM_SCALAR_FUNCTIONS) {
            return systemScalarFunctions(ctx);
        } else {
            throw new IllegalArgumentException(Messages.getUnsupportedObjectCategoryMessage(ctx.getTreePath().getCategory()));
        }
    }

    /**
     * Reads the server as soon as the builder is created, inside the caller's connection. The
     * group holds only a Version key-value entry and has no count.
     */
    private NodeBuilder server(EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx) {
        IcebergServer server = ctx.getReader().readServer();
        return GroupNode.withoutCount(EntityCategory.SERVERS, KeyValueNode.kv("Version", server.getVersion()));
    }

    /**
     * Does not read the functions. It gives NodeBuilderHelper a supplier of the function count,
     * the current path and the logger. The full list is read only when the system scalar functions
     * category is later requested through getCategoryNodeBuilder.
     */
    private NodeBuilder lazySystemScalarFunctions(
            EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx) {
        return NodeBuilderHelper.getLazyCategoryBuilder(EntityCategory.SYSTEM_SCALAR_FUNCTIONS,
                () -> ctx.getReader().readSystemScalarFunctionCount(),
                ctx.getTreePath(), log);
    }

    /**
     * Reached when the path already names the SYSTEM_SCALAR_FUNCTIONS category, so the group
     * reuses the context path unchanged. routineHelper turns the whole function list into child
     * builders, and they are added in the order it returns.
     */
    private NodeBuilder systemScalarFunctions(
            EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx) {
        GroupNode categoryNode = GroupNode.refreshableWithCount(EntityCategory.SYSTEM_SCALAR_FUNCTIONS, ctx.getTreePath());
        final List<NodeBuilder> list = routineHelper.showOverloadableObjects(
                ctx.getReader().readSystemScalarFunctions(), ctx.getTreePath());
        list.forEach((NodeBuilder child) -> categoryNode.add(child));
        return categoryNode;
    }

    /**
     * On the first build the path is empty and becomes [WAREHOUSES]. On a category refresh the
     * path already names the category and is reused. Each warehouse is added as a lazy node, so
     * its details are read only when that node is loaded through warehouse(). Any read failure
     * becomes an error group without a count, whether this is a first build or a refresh.
     */
    private NodeBuilder warehouses(EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx) {
        var treePath = ctx.getTreePath().isEmpty() ? ctx.getTreePath().append(IcebergEntityCategories.WAREHOUSES) : ctx.getTreePath();
        try {
            var warehouses = ctx.getReader().readWarehouses();
            GroupNode warehousesGroupNode = GroupNode.refreshableWithCount(IcebergEntityCategories.WAREHOUSES, treePath);
            for (var warehouse: warehouses) {
                DbObjectNode whNode = DbObjectNode.lazy(warehouse, IcebergFqnTreePathUtil.appendIcebergTreePath(treePath, warehouse));
                warehousesGroupNode.add(whNode);
            }
            return warehousesGroupNode;
        } catch (Exception e) {
            return GroupNode.refreshableWithErrorWithoutCount(IcebergEntityCategories.WAREHOUSES, treePath, e);
        }    
    }

    /**
     * When the context path is a category, the warehouse's own path is added to it. When it
     * already names this warehouse, as on an object refresh through getDbObjectNodeBuilder, it is
     * used as is. Properties become a Characteristics group of key-value entries, listed in the
     * order they appear here.
     */
    private NodeBuilder warehouse(EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx, IcebergWarehouse warehouse) {
        DbObjectNode warehouseNode = DbObjectNode.refreshable(warehouse, ctx.getTreePath().isCategory() ? IcebergFqnTreePathUtil.appendIcebergTreePath(ctx.getTreePath(), warehouse) : ctx.getTreePath());
        var props = warehouse.getProperties();
        warehouseNode.add(GroupNode.withParentGroupWithoutCount("Characteristics", warehouse.getCategory(),
                KeyValueNode.kv("Type", props.type()),
                KeyValueNode.kv("State", props.state()),
                KeyValueNode.kv("Size", props.size()),
                KeyValueNode.kv("Default for the current user", props.isDefault()),
                KeyValueNode.kv("Auto suspend(sec)", props.autoSuspendSeconds()),
                KeyValueNode.kv("Auto resume", props.autoResume()),
                KeyValueNode.kv("Created on", props.createdOn()),
                KeyValueNode.kv("Updated on", props.updatedOn()),
                KeyValueNode.kv("Resumed on", props.resumedOn()),
                KeyValueNode.kv("Owner", props.owner()),
                KeyValueNode.kv("Owner role type", props.ownerRoleType()),
                KeyValueNode.kv("Resource monitor id", props.resourceMonitor()),
                KeyValueNode.kv("Resource constraint", props.resourceConstraint())
        ));
        // The statistics record is dereferenced without a null check, so the properties must
        // always carry one. The four resource values are shown as the percentages the reader
        // supplies.
        var stats = props.statistics();
        warehouseNode.add(GroupNode.withParentGroupWithoutCount("Statistics", warehouse.getCategory(),
                KeyValueNode.kv("Running queries", stats.runningQueries()),
                KeyValueNode.kv("Queued queries", stats.queuedQueries()),
                KeyValueNode.kv("Available resources", stats.availableResourcesPercentage()),
                KeyValueNode.kv("Provisioning resources", stats.provisioningResourcesPercentage()),
                KeyValueNode.kv("Quiescing resources", stats.quiescingResourcesPercentage()),
                KeyValueNode.kv("Other resources", stats.otherResourcesPercentage())
        ));
        return warehouseNode;
    }

    /**
     * Works out the path the same way warehouses() does, and the group is expanded by default. It
     * differs in error handling: only on the first build, with an empty path, does a failure
     * become an error group. A refresh rethrows, so the refresh helper's database-existence check
     * in connectAndLoadNode can run.
     */
    private NodeBuilder databases(EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx) {
        var treePath = ctx.getTreePath().isEmpty() ? ctx.getTreePath().append(EntityCategory.DATABASES) : ctx.getTreePath();
        try {
            var databases = ctx.getReader().readDatabases();
            GroupNode databasesGroupNode = GroupNode.refreshableExpandedByDefaultWithCount(EntityCategory.DATABASES, treePath);
            for (var db : databases) {
                DbObjectNode dbNode = DbObjectNode.lazy(db, IcebergFqnTreePathUtil.appendIcebergTreePath(treePath, db));
                databasesGroupNode.add(dbNode);
            }
            return databasesGroupNode;
        } catch (Exception e) {
            if (!ctx.getTreePath().isEmpty()) {
                // If we're refreshing then we should just let the refresh handling deal with the error, maybe the node no longer exists.
                throw e;
            }
            return GroupNode.refreshableWithErrorWithoutCount(EntityCategory.DATABASES, treePath, e);
        }
    }
    
    /**
     * A database node always reads its schemas at once. Since the context path here names the
     * database object, schemas() adds the SCHEMAS category to it for the group's path.
     */
    private NodeBuilder database(EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx, IcebergDatabase db) {
        DbObjectNode dbNode = DbObjectNode.refreshable(db, ctx.getTreePath());
        dbNode.add(schemas(ctx, db.getFqn()));
        return dbNode;
    }

    /**
     * isRefresh is true only when the path already ends in the SCHEMAS category, meaning the group
     * itself is being refreshed. It decides the group path, the group's unnecessary flag, and
     * whether a read failure is rethrown or shown as an error group. Each schema is added as a
     * lazy node whose path extends the schemas path.
     */
    private NodeBuilder schemas(EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx, DbObjectFqn dbFqn) {
        final boolean isRefresh = ctx.getTreePath().isCategory();
        var schemasTreePath = isRefresh ? ctx.getTreePath() : ctx.getTreePath().append(EntityCategory.SCHEMAS);
        try {
            var schemas = ctx.getReader().readSchemasForDatabase(dbFqn);
            GroupNode schemasNode = GroupNode.builder()
                    .group(EntityCategory.SCHEMAS)
                    .withCount(true)
                    .expandByDefault(true)
                    .unnecessary(!isRefresh)
                    .refreshable(RefreshableStatus.REFRESHABLE)
                    .treePath(schemasTreePath)
                    .build();
            // Worked out once per database, before the loop over schemas. When the result is
            // empty, the condition below fails for every schema and no indexing task is submitted
            // from this method.
            var normalizedTargetSchema = IcebergIdentifierUtil.getNormalizedIcebergTargetSchemaNameIfRelevant(ctx.getPlatformInstance(), dbFqn.getObjectNameOrThrow());
            for (var schema: schemas) {
                DbObjectNode schemaNode = DbObjectNode.lazy(schema, IcebergFqnTreePathUtil.appendIcebergTreePath(schemasTreePath, schema));
                schemasNode.add(schemaNode);
                // Only the BROWSER tree type submits indexing tasks here, and only for the schema
                // whose normalized name equals the normalized target. For example, if schemas A, B
                // and C are listed and only B normalizes to the target, exactly one task is
                // submitted, for B's FQN built from the database name and schema object name.
                if (ctx.getDbTreeType() == DbTreeType.BROWSER && !normalizedTargetSchema.isEmpty() && Objects.equals(normalizedTargetSchema, IcebergIdentifierUtil.normalizeIcebergSchemaIdentifierToCompare(schema.getName()))) {
                    platformBackgroundTaskService.submit(ctx.getConnectionContext(),
                            new IcebergBackgroundObjectsInSchemaIndexingTask(IcebergSchema.fqn(dbFqn.getObjectNameOrThrow(), schema.getObjectName()),
                                    ctx.getPlatformInstance()));
                }
            }
            return schemasNode;
        } catch (Exception e) {
            if (isRefresh) {
                // Just let the refresh handling deal with the error, maybe the node no longer exists.
                throw e;
            }
            return GroupNode.refreshableWithErrorWithoutCount(EntityCategory.SCHEMAS, schemasTreePath, e);
        }
        
    }
    
    /**
     * A system schema gets only its views group, which views() files under SYSTEM_VIEWS. Any other
     * schema gets eleven category groups, in the order they will appear: tables, iceberg tables,
     * external tables, views, sequences, stored procedures, scalar functions, table functions,
     * stages, file formats and tasks. All but stages read their full object lists now. stages
     * catches its own errors, but an exception from any other read leaves this method.
     */
    private NodeBuilder schema(EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx, IcebergSchema schema) {
        DbObjectNode schemaNode = DbObjectNode.refreshable(schema, ctx.getTreePath());
        if (!schema.isSystem()) {
            schemaNode.add(tables(ctx, schema.getFqn()), 
                    icebergTables(ctx, schema.getFqn()), 
                    externalTables(ctx, schema.getFqn()),
                    views(ctx, schema.getFqn()), 
                    sequences(ctx, schema.getFqn()), 
                    storedProcedures(ctx, schema.getFqn()), 
                    scalarFunctions(ctx, schema.getFqn()), 
                    tableFunctions(ctx, schema.getFqn()),
                    stages(ctx, schema.getFqn()),
                    fileFormats(ctx, schema.getFqn()),
                    tasks(ctx, schema.getFqn()));
        } else {
            schemaNode.add(views(ctx, schema.getFqn()));
        }
        // Runs after the child groups are added, and for both system and non-system schemas. The
        // submission needs the BROWSER tree type and the check below.
        if (ctx.getDbTreeType() == DbTreeType.BROWSER && isSchemaBackgroundLoadingStillNeeded(schema.getFqn(), ctx)) {
            platformBackgroundTaskService.submit(ctx.getConnectionContext(),
                    new IcebergBackgroundObjectsInSchemaIndexingTask(schema.getFqn(),
                            ctx.getPlatformInstance()));
        }
        return schemaNode;
    }
    
    /**
     * A refresh always asks for indexing. Otherwise the target schema is looked up through the
     * schema FQN's parent, the database name. No target gives false, and a match gives false as
     * well, because schemas() already submitted a task for the target schema when it listed it.
     * Example: if the target normalizes to SALES, expanding schema SALES returns false and
     * expanding schema HR returns true.
     */
    private boolean isSchemaBackgroundLoadingStillNeeded(DbObjectFqn schemaFqn, EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx) {
        if (ctx.isRefresh()) {
            return true;
        } else {
            // If the indexed schema doesn't match the target schema, then if we are just refreshing or expanding the node then definitely trigger background loading
            var normalizedTargetSchema = IcebergIdentifierUtil.getNormalizedIcebergTargetSchemaNameIfRelevant(ctx.getPlatformInstance(), schemaFqn.getParentObjectNameOrThrow());
            if (normalizedTargetSchema.isEmpty()) {
                return false;
            } else {
                var normalizedSchemaName = IcebergIdentifierUtil.normalizeIcebergSchemaIdentifierToCompare(schemaFqn.getObjectNameOrThrow().getName());
                return !Objects.equals(normalizedTargetSchema, normalizedSchemaName);
            }
            
        }
    }

    /**
     * Reuses the context path when it already names the TABLES category, as in a category refresh.
     * Otherwise it is under a schema object path and adds TABLES. There is no try/catch, so a
     * failed read leaves the method. Each table is added as a lazy node with its SQL FQN.
     */
    private NodeBuilder tables(EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx, DbObjectFqn schemaFqn) {
        var treePath = ctx.getTreePath().isCategory() ? ctx.getTreePath() : ctx.getTreePath().append(EntityCategory.TABLES);
        GroupNode categoryNode = GroupNode.refreshableWithCount(EntityCategory.TABLES, treePath);
        var tables = ctx.getReader().readTablesForSchema(schemaFqn);
        tables.forEach(t -> categoryNode.add(DbObjectNode.lazyWithSqlFqn(t, IcebergFqnTreePathUtil.appendIcebergTreePath(treePath, t))));
        return categoryNode;
    }

    /**
     * Same path rule as tables(), but for the iceberg table category, with its own reader call.
     * Each table becomes a lazy node with its SQL FQN, loaded later through icebergTable().
     */
    private NodeBuilder icebergTables(EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx, DbObjectFqn schemaFqn) {
        var treePath = ctx.getTreePath().isCategory() ? ctx.getTreePath() : ctx.getTreePath().append(IcebergEntityCategories.ICEBERG_TABLES);
        GroupNode categoryNode = GroupNode.refreshableWithCount(IcebergEntityCategories.ICEBERG_TABLES, treePath);
        var tables = ctx.getReader().readIcebergTablesForSchema(schemaFqn);
        tables.forEach(t -> categoryNode.add(DbObjectNode.lazyWithSqlFqn(t, IcebergFqnTreePathUtil.appendIcebergTreePath(treePath, t))));
        return categoryNode;
    }

    /**
     * Same path rule and error behaviour as tables(), for external tables. Children are lazy nodes
     * that externalTable() fills in when loaded.
     */
    private NodeBuilder externalTables(EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx, DbObjectFqn schemaFqn) {
        var treePath = ctx.getTreePath().isCategory() ? ctx.getTreePath() : ctx.getTreePath().append(EntityCategory.EXTERNAL_TABLES);
        GroupNode categoryNode = GroupNode.refreshableWithCount(EntityCategory.EXTERNAL_TABLES, treePath);
        var tables = ctx.getReader().readExternalTablesForSchema(schemaFqn);
        tables.forEach(t -> categoryNode.add(DbObjectNode.lazyWithSqlFqn(t, IcebergFqnTreePathUtil.appendIcebergTreePath(treePath, t))));
        return categoryNode;
    }

    /**
     * The category follows the schema and not the context. A system schema's views are grouped
     * under SYSTEM_VIEWS, and others under VIEWS. getCategoryNodeBuilder and
     * getDbObjectNodeBuilder send both categories back to views() and view(), so either path shape
     * reloads correctly.
     */
    private NodeBuilder views(EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx, DbObjectFqn schemaFqn) {
        var category = IcebergSchema.isSystemSchema(schemaFqn) ? EntityCategory.SYSTEM_VIEWS : EntityCategory.VIEWS;
        var treePath = ctx.getTreePath().isCategory() ? ctx.getTreePath() : ctx.getTreePath().append(category);
        GroupNode categoryNode = GroupNode.refreshableWithCount(category, treePath);
        var views = ctx.getReader().readViewsForSchema(schemaFqn);
        views.forEach(v -> categoryNode.add(DbObjectNode.lazyWithSqlFqn(v, IcebergFqnTreePathUtil.appendIcebergTreePath(treePath, v))));
        return categoryNode;
    }

    /**
     * Sequence nodes are not lazy and not refreshable builders. Each is created with the
     * generator's sequence extra text and its own path, and has no child loading in this class.
     */
    private NodeBuilder sequences(EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx, DbObjectFqn schemaFqn) {
        var treePath = ctx.getTreePath().isCategory() ? ctx.getTreePath() : ctx.getTreePath().append(EntityCategory.SEQUENCES);
        GroupNode categoryNode = GroupNode.refreshableWithCount(EntityCategory.SEQUENCES, treePath);
        var sequences = ctx.getReader().readSequencesForSchema(schemaFqn);
        sequences.forEach(s -> categoryNode.add(DbObjectNode.withExtraText(s, 
                extraTextGenerator.getSequenceExtraText(s), IcebergFqnTreePathUtil.appendIcebergTreePath(treePath, s))));
        return categoryNode;
    }
    
    /**
     * routineHelper receives the group path as well as the list, so the child paths it builds
     * extend this group. The helper's list is added in the order it returns; the same pattern
     * serves scalar and table functions below.
     */
    private NodeBuilder storedProcedures(EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx, DbObjectFqn schemaFqn) {
        var treePath = ctx.getTreePath().isCategory() ? ctx.getTreePath() : ctx.getTreePath().append(EntityCategory.STORED_PROCEDURES);
        GroupNode categoryNode = GroupNode.refreshableWithCount(EntityCategory.STORED_PROCEDURES, treePath);
        final List<NodeBuilder> list = routineHelper.showOverloadableObjects(
                ctx.getReader().readStoredProceduresForSchema(schemaFqn), treePath);
        list.forEach((NodeBuilder child) -> categoryNode.add(child));
        return categoryNode;
    }

    /**
     * Same pattern as storedProcedures(): the path is reused or extended by SCALAR_FUNCTIONS, and
     * routineHelper turns the schema's scalar functions into child builders under that path.
     */
    private NodeBuilder scalarFunctions(EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx, DbObjectFqn schemaFqn) {
        var treePath = ctx.getTreePath().isCategory() ? ctx.getTreePath() : ctx.getTreePath().append(EntityCategory.SCALAR_FUNCTIONS);
        GroupNode categoryNode = GroupNode.refreshableWithCount(EntityCategory.SCALAR_FUNCTIONS, treePath);
        final List<NodeBuilder> list = routineHelper.showOverloadableObjects(
                ctx.getReader().readScalarFunctionsForSchema(schemaFqn), treePath);
        list.forEach((NodeBuilder child) -> categoryNode.add(child));
        return categoryNode;
    }

    /**
     * Same pattern again for table functions. The full objects, with return columns, are built
     * later by tableFunction() when a single node is loaded.
     */
    private NodeBuilder tableFunctions(EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx, DbObjectFqn schemaFqn) {
        var treePath = ctx.getTreePath().isCategory() ? ctx.getTreePath() : ctx.getTreePath().append(EntityCategory.TABLE_FUNCTIONS);
        GroupNode categoryNode = GroupNode.refreshableWithCount(EntityCategory.TABLE_FUNCTIONS, treePath);
        final List<NodeBuilder> list = routineHelper.showOverloadableObjects(
                ctx.getReader().readTableFunctionsForSchema(schemaFqn), treePath);
        list.forEach((NodeBuilder child) -> categoryNode.add(child));
        return categoryNode;
    }

    /**
     * The Stages group shows the sum of the per-category counts from readStageCountForSchema. For
     * example, counts of 2 external and 3 internal stages give a group count of 5. The two
     * sub-categories are then added as lazy groups by stageCount(). Any failure, including in the
     * count read, is logged and becomes an error group without a count, so one bad stage read does
     * not fail the whole schema node.
     */
    private NodeBuilder stages(EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx, DbObjectFqn schemaFqn) {
        TreePath treePath = ctx.getTreePath().isCategory() ? ctx.getTreePath() : ctx.getTreePath().append("Stages");
        try {
            GroupNode dataStagesNode =
                    GroupNode.lazyWithCount("Stages", ctx.getReader().readStageCountForSchema(schemaFqn)
                                    .values().stream().mapToInt(Integer::intValue).sum(),
                            treePath);
            final List<GroupNode> list = stageCount(ctx, schemaFqn);
            list.forEach((GroupNode child) -> dataStagesNode.add(child));
            return dataStagesNode;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return GroupNode.refreshableWithErrorWithoutCount("Stages", treePath, e);
        }
    }

    /**
     * Gives NodeBuilderHelper a supplier for the same per-schema count read used by stages(),
     * together with the two stage categories, the current context path and the logger. It turns
     * these into one lazy group per category.
     */
    private List<GroupNode> stageCount(EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx,
                                       DbObjectFqn schemaFqn) {
        return NodeBuilderHelper.getLazyCategoryBuilders(
                List.of(IcebergEntityCategories.EXTERNAL_STAGES, IcebergEntityCategories.INTERNAL_STAGES),
                () -> ctx.getReader().readStageCountForSchema(schemaFqn),
                ctx.getTreePath(), log);
    }

    /**
     * Reached only through category dispatch, where the context path already names
     * EXTERNAL_STAGES. So the path is reused directly and each stage's path is built from it, with
     * no check on its shape.
     */
    private NodeBuilder externalStages(EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx, DbObjectFqn schemaFqn) {
        GroupNode categoryNode = GroupNode.refreshableWithCount(IcebergEntityCategories.EXTERNAL_STAGES, ctx.getTreePath());
        var stages = ctx.getReader().readExternalStagesForSchema(schemaFqn);
        stages.forEach(stage -> categoryNode.add(DbObjectNode.lazyWithSqlFqn(stage, IcebergFqnTreePathUtil.appendIcebergTreePath(ctx.getTreePath(), stage))));
        return categoryNode;
    }

    /**
     * Mirrors externalStages() for internal stages, with the same reliance on a path that already
     * names the category.
     */
    private NodeBuilder internalStages(EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx, DbObjectFqn schemaFqn) {
        GroupNode categoryNode = GroupNode.refreshableWithCount(IcebergEntityCategories.INTERNAL_STAGES, ctx.getTreePath());
        var stages = ctx.getReader().readInternalStagesForSchema(schemaFqn);
        stages.forEach(stage -> categoryNode.add(DbObjectNode.lazyWithSqlFqn(stage, IcebergFqnTreePathUtil.appendIcebergTreePath(ctx.getTreePath(), stage))));
        return categoryNode;
    }

    /**
     * Same reuse-or-extend path rule as the other schema categories. Each file format becomes a
     * lazy node with its SQL FQN, and fileFormat() fills in its characteristics when it is loaded.
     */
    private NodeBuilder fileFormats(EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx, DbObjectFqn schemaFqn) {
        TreePath treePath = ctx.getTreePath().isCategory() ? ctx.getTreePath() : ctx.getTreePath().append(IcebergEntityCategories.FILE_FORMATS);
        GroupNode categoryNode = GroupNode.refreshableWithCount(IcebergEntityCategories.FILE_FORMATS, treePath);
        final List<IcebergSnowflakeFileFormat> fileFormats = ctx.getReader().readFileFormatsForSchema(schemaFqn);
        fileFormats.forEach(
                fileFormat -> categoryNode.add(DbObjectNode.lazyWithSqlFqn(fileFormat, IcebergFqnTreePathUtil.appendIcebergTreePath(treePath, fileFormat)))
        );
        return categoryNode;
    }

    /**
     * Same path rule for tasks. Children are lazy nodes with SQL FQNs, which task() expands into a
     * Characteristics group.
     */
    private NodeBuilder tasks(EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx, DbObjectFqn schemaFqn) {
        TreePath treePath = ctx.getTreePath().isCategory() ? ctx.getTreePath() : ctx.getTreePath().append(IcebergEntityCategories.TASKS);
        GroupNode categoryNode = GroupNode.refreshableWithCount(IcebergEntityCategories.TASKS, treePath);
        final List<IcebergSnowflakeTask> tasks = ctx.getReader().readTasksForSchema(schemaFqn);
        tasks.forEach(
                task -> categoryNode.add(
                        DbObjectNode.lazyWithSqlFqn(task, IcebergFqnTreePathUtil.appendIcebergTreePath(treePath, task))
                )
        );
        return categoryNode;
    }

    /**
     * Only creates a lazy group, with no count, whose path is the context path plus "Shares". At
     * the initial build that is just [Shares]. Nothing is read until shares() runs for that path.
     */
    private NodeBuilder lazyShares(EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx) {
        return GroupNode.lazyWithoutCount("Shares", ctx.getTreePath().append("Shares"));
    }

    private NodeBuilder shares(EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx) {
        // Reached when the path ends in Shares. The group keeps that path and only holds lazy
        // sub-groups, so its own count is not shown.
        GroupNode sharesNode = GroupNode.refreshableWithoutCount("Shares", ctx.getTreePath());
        final List<GroupNode> list = shareCount(ctx);
        list.forEach((GroupNode child) -> sharesNode.add(child));
        return sharesNode;
    }

    /**
     * The supplier reads the share counts, and NodeBuilderHelper uses them to make the outbound
     * and inbound lazy groups under the Shares path.
     */
    private List<GroupNode> shareCount(EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx) {
        return NodeBuilderHelper.getLazyCategoryBuilders(List.of(
                IcebergEntityCategories.OUTBOUND_SHARES,
                IcebergEntityCategories.INBOUND_SHARES),
                () -> ctx.getReader().readShareCount(),
                ctx.getTreePath(), log);
    }

    /**
     * Reads every outbound share and adds each as a lazy node whose path extends the category
     * path. The stream is turned into an array for the add call.
     */
    private NodeBuilder outboundShares(EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx) {
        return GroupNode.refreshableWithCount(IcebergEntityCategories.OUTBOUND_SHARES, ctx.getTreePath())
                .add(ctx.getReader().readOutboundShares().stream()
                        .map(share -> DbObjectNode.lazy(share, IcebergFqnTreePathUtil.appendIcebergTreePath(ctx.getTreePath(), share)))
                        .toArray(NodeBuilder[]::new));
    }

    /**
     * Mirrors outboundShares() for inbound shares, and calls readInboundShares once per build.
     */
    private NodeBuilder inboundShares(EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx) {
        return GroupNode.refreshableWithCount(IcebergEntityCategories.INBOUND_SHARES, ctx.getTreePath())
                .add(ctx.getReader().readInboundShares().stream()
                        .map(share -> DbObjectNode.lazy(share, IcebergFqnTreePathUtil.appendIcebergTreePath(ctx.getTreePath(), share)))
                        .toArray(NodeBuilder[]::new));
    }

    /**
     * Reached on an object path, so the node reuses the context path. Outbound and inbound shares
     * share the same characteristics builder, which is given this share's category.
     */
    private NodeBuilder outboundShare(EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx, IcebergSnowflakeOutboundShare share) {
        var shareNode = DbObjectNode.refreshable(share, ctx.getTreePath());
        shareNode.add(shareCharacteristics(share.getProperties(), share.getCategory()));
        return shareNode;
    }

    /**
     * Same as outboundShare(), for an inbound share.
     */
    private NodeBuilder inboundShare(EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx, IcebergSnowflakeInboundShare share) {
        var shareNode = DbObjectNode.refreshable(share, ctx.getTreePath());
        shareNode.add(shareCharacteristics(share.getProperties(), share.getCategory()));
        return shareNode;
    }

    /**
     * The share's category is passed as the parent group, so the Characteristics group is attached
     * to the right share type. The four values are shown as the properties record gives them.
     */
    private NodeBuilder shareCharacteristics(IcebergSnowflakeShareProperties shareProperties, EntityCategory shareCategory) {
        return GroupNode.withParentGroupWithoutCount("Characteristics", shareCategory,
                KeyValueNode.kv("Database", shareProperties.databaseName()),
                KeyValueNode.kv("To", shareProperties.to()),
                KeyValueNode.kv("Owner", shareProperties.owner()),
                KeyValueNode.kv("Owner Account", shareProperties.ownerAccount())
        );
    }

    /**
     * Works like lazyShares(): a lazy group with no count whose path is the context path plus
     * "Security", to be filled by security() when loaded.
     */
    private NodeBuilder lazySecurityCategory(EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx) {
        return GroupNode.lazyWithoutCount("Security", ctx.getTreePath().append("Security"));
    }

    /**
     * The count supplier reads the full user, role and storage integration lists only to take
     * their sizes, then passes them as a map keyed by category. Map.of requires its three keys to
     * be distinct, and takes the int sizes as non-null values. Each sub-category becomes a lazy
     * group under the Security path.
     */
    private NodeBuilder security(EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx) {
        return GroupNode.refreshableWithoutCount("Security", ctx.getTreePath(),
                NodeBuilderHelper.getLazyCategoryBuilders(List.of(
                                EntityCategory.USERS, 
                                EntityCategory.ROLES, 
                                IcebergEntityCategories.STORAGE_INTEGRATIONS),
                                () -> Map.of(
                                    EntityCategory.USERS, ctx.getReader().readUsers().size(),
                                    EntityCategory.ROLES, ctx.getReader().readRoles().size(),
                                    IcebergEntityCategories.STORAGE_INTEGRATIONS, ctx.getReader().readStorageIntegrations().size()
                                ),
                        ctx.getTreePath(), log)
                        .toArray(NodeBuilder[]::new));
    }

    /**
     * Unlike the share categories, each user is built in full right away by user(), not added as a
     * lazy node. The context path names the USERS category here, so user() adds each user's own
     * path to it.
     */
    private NodeBuilder users(EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx) {
        return GroupNode.refreshableWithCount(EntityCategory.USERS, ctx.getTreePath())
                .add(ctx.getReader().readUsers().stream()
                        .map(u -> user(ctx, u))
                        .toArray(NodeBuilder[]::new));
    }
    
    /**
     * Default role and default warehouse are optional: when either is null, its entry gets a null
     * value instead of a name, so a missing one never throws here. The other five values are
     * passed through as the properties record gives them.
     */
    private NodeBuilder user(EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx, IcebergSnowflakeUser user) {
        IcebergSnowflakeUserProperties props = user.getProperties();
        return DbObjectNode.refreshable(user, ctx.getTreePath().isCategory() ? IcebergFqnTreePathUtil.appendIcebergTreePath(ctx.getTreePath(), user) : ctx.getTreePath())
                .add(List.of(
                        KeyValueNode.kv("Email", props.email()),
                        KeyValueNode.kv("Owner", props.owner()),
                        KeyValueNode.kv("Default Role", (props.defaultRole()!=null)?props.defaultRole().getName():null),
                        KeyValueNode.kv("Default Warehouse", (props.defaultWarehouse()!=null)?props.defaultWarehouse().getName():null), 
                        KeyValueNode.kv("Created On", props.createdOn()), 
                        KeyValueNode.kv("Disabled", props.disabled()), 
                        KeyValueNode.kv("Locked Until", props.lockedUntilTime())
                ).toArray(NodeBuilder[]::new));
    }

    /**
     * Builds every role in full through role(), as users() does for users, under the ROLES
     * category path.
     */
    private NodeBuilder roles(EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx) {
        return GroupNode.refreshableWithCount(EntityCategory.ROLES, ctx.getTreePath())
                .add(ctx.getReader().readRoles().stream()
                        .map(r -> role(ctx, r))
                        .toArray(NodeBuilder[]::new));
    }

    /**
     * isDefault is turned into text with String.valueOf, so true is shown as "true". Like user(),
     * the path gets the role's own path added only when the context path is a category.
     */
    private NodeBuilder role(EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx, IcebergSnowflakeRole role) {
        IcebergSnowflakeRoleProperties props = role.getProperties();
        return DbObjectNode.refreshable(role, ctx.getTreePath().isCategory() ? IcebergFqnTreePathUtil.appendIcebergTreePath(ctx.getTreePath(), role) : ctx.getTreePath())
                .add(List.of(
                        KeyValueNode.kv("Owner", props.owner()),
                        KeyValueNode.kv("Is Default", String.valueOf(props.isDefault()))
                ).toArray(NodeBuilder[]::new));
    }

    /**
     * Builds every storage integration in full through storageIntegration(), under the category
     * path.
     */
    private NodeBuilder storageIntegrations(EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx) {
        return GroupNode.refreshableWithCount(IcebergEntityCategories.STORAGE_INTEGRATIONS, ctx.getTreePath())
                .add(ctx.getReader().readStorageIntegrations().stream()
                        .map(si -> storageIntegration(ctx, si))
                        .toArray(NodeBuilder[]::new));
    }

    /**
     * The Characteristics group is tied to the STORAGE_INTEGRATIONS category directly instead of
     * the object's category. The path rule matches user() and role().
     */
    private NodeBuilder storageIntegration(EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx, IcebergSnowflakeStorageIntegration storageIntegration) {
        IcebergSnowflakeStorageIntegrationProperties props = storageIntegration.getProperties();
        return DbObjectNode.refreshable(storageIntegration, ctx.getTreePath().isCategory() ? IcebergFqnTreePathUtil.appendIcebergTreePath(ctx.getTreePath(), storageIntegration) : ctx.getTreePath())
                .add(GroupNode.withParentGroupWithoutCount("Characteristics", IcebergEntityCategories.STORAGE_INTEGRATIONS,
                        KeyValueNode.kv("Type", props.type()), 
                        KeyValueNode.kv("Enabled", props.enabled()), 
                        KeyValueNode.kv("Created On", props.createdOn())
                ));
    }

    /**
     * The node reuses the object path. Columns are read before constraints, because the constraint
     * groups need the column list to place key columns.
     */
    private NodeBuilder table(
            EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx, IcebergSnowflakeTable table) {
        DbObjectNode tableNode = DbObjectNode.refreshableWithSqlFqn(table, ctx.getTreePath());
        List<IcebergColumn> columns = ctx.getReader().readColumnsForTable(table.getFqn());
        addColumnsAndConstraints(ctx, table, columns, tableNode);
        return tableNode;
    }

    /**
     * Built the same way as table(), then a Characteristics group with base location and external
     * volume name is added after the column and constraint groups.
     */
    private NodeBuilder icebergTable(
            EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx, IcebergSnowflakeIcebergTable icebergTable) {
        DbObjectNode tableNode = DbObjectNode.refreshableWithSqlFqn(icebergTable, ctx.getTreePath());
        List<IcebergColumn> columns = ctx.getReader().readColumnsForTable(icebergTable.getFqn());
        addColumnsAndConstraints(ctx, icebergTable, columns, tableNode);
        tableNode.add(GroupNode.withParentGroupWithoutCount("Characteristics", icebergTable.getCategory(),
                KeyValueNode.kv("Base Location", icebergTable.getBaseLocation()),
                KeyValueNode.kv("External Volume Name", icebergTable.getExternalVolumeName())
        ));
        return tableNode;
    }

    /**
     * Same column and constraint handling as table(). The Characteristics group comes last, with
     * stage, file format, owner, location and refresh details.
     */
    private NodeBuilder externalTable(
            EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx,
            IcebergSnowflakeExternalTable externalTable) {
        DbObjectNode tableNode = DbObjectNode.refreshableWithSqlFqn(externalTable, ctx.getTreePath());
        List<IcebergColumn> columns = ctx.getReader().readColumnsForTable(externalTable.getFqn());
        addColumnsAndConstraints(ctx, externalTable, columns, tableNode);
        tableNode.add(GroupNode.withParentGroupWithoutCount("Characteristics", externalTable.getCategory(),
                KeyValueNode.kv("Stage", externalTable.getStage()),
                KeyValueNode.kv("File Format", externalTable.getFileFormat()),
                KeyValueNode.kv("Owner", externalTable.getOwner()),
                KeyValueNode.kv("Cloud", externalTable.getCloud()),
                KeyValueNode.kv("Region", externalTable.getRegion()),
                KeyValueNode.kv("Location", externalTable.getLocation()),
                KeyValueNode.kv("Notification Channel", externalTable.getNotificationChannel()),
                KeyValueNode.kv("Created On", externalTable.getCreatedOn()),
                KeyValueNode.kv("Last Refreshed", externalTable.getLastRefreshedOn())
        ));
        return tableNode;
    }

    /**
     * Reads the primary key, unique keys and foreign keys up front, each wrapped in a Try, so one
     * failed read cannot stop the columns or the other groups from being built. A failed key read
     * counts as no keys when tagging columns. Children are added in a fixed order: columns, then
     * primary key, unique keys and foreign keys. Example: if only the foreign key read throws,
     * columns are tagged from the primary and unique keys, and a foreign-key error group appears
     * where the foreign keys would be.
     */
    private <T extends Table> void addColumnsAndConstraints(
            EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx, T table,
            List<IcebergColumn> columns, DbObjectNode tableNode) {
        Try<IcebergPrimaryKey> tryPrimaryKey = Try.of(() -> ctx.getReader().readPrimaryKeyForTable(table.getFqn()));
        Try<List<IcebergUniqueKey>> tryUniqueKeys = Try.of(() -> ctx.getReader().readUniqueKeysForTable(table.getFqn()));
        Try<List<IcebergForeignKey>> tryForeignKeys = Try.of(() -> ctx.getReader().readForeignKeysForTable(table.getFqn()));
        // Fallbacks for failed reads are null for the primary key and empty lists for unique and
        // foreign keys. The provider's getColumnTagKey is then shared by the column group and all
        // three constraint groups.
        var columnTagKeyProvider = new ColumnTagKeyProvider(
                tryPrimaryKey.getOrElse(() -> null),
                tryUniqueKeys.getOrElse(List::of),
                tryForeignKeys.getOrElse(List::of));
        tableNode.add(columnHelper.columns(table, columns, columnTagKeyProvider::getColumnTagKey, ctx.getTreePath()));
        
        // A successful read can still give a null primary key, meaning the table has none, and
        // then no group is added. Only a failed read adds an error group for primary keys.
        tryPrimaryKey.peek(pk -> {
                    if (pk != null) {
                        tableNode.add(constraintHelper.primaryKey(columns, pk, columnTagKeyProvider::getColumnTagKey, ctx.getTreePath()));
                    }
                })
                .onFailure(e -> tableNode.add(GroupNode.withParentGroupAndErrorWithoutCount(EntityCategory.PRIMARY_KEYS, table.getCategory(), e)));
        // A successful unique or foreign key read always adds its group, even when the list is
        // empty. A failed read adds an error group tied to the table's category instead.
        tryUniqueKeys.peek(uks -> tableNode.add(constraintHelper.uniqueKeys(table, columns, uks, columnTagKeyProvider::getColumnTagKey, ctx.getTreePath())))
                .onFailure(e -> tableNode.add(GroupNode.withParentGroupAndErrorWithoutCount(EntityCategory.UNIQUE_KEYS, table.getCategory(), e)));
        tryForeignKeys.peek(fks -> tableNode.add(constraintHelper.foreignKeys(table, columns, fks, columnTagKeyProvider::getColumnTagKey, ctx.getTreePath())))
                .onFailure(e -> tableNode.add(GroupNode.withParentGroupAndErrorWithoutCount(EntityCategory.FOREIGN_KEYS, table.getCategory(), e)));
    }

    /**
     * Views have no constraints, so the provider is made with no primary key and empty key lists,
     * and column tags come only from that empty set. Columns are read the same way as table
     * columns.
     */
    private NodeBuilder view(
            EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx, IcebergSnowflakeView view) {
        DbObjectNode viewNode = DbObjectNode.refreshableWithSqlFqn(view, ctx.getTreePath());
        List<IcebergColumn> columns = ctx.getReader().readColumnsForTable(view.getFqn());
        var columnTagKeyProvider = new ColumnTagKeyProvider(null, List.of(), List.of());
        viewNode.add(columnHelper.columns(view, columns, columnTagKeyProvider::getColumnTagKey, ctx.getTreePath()));
        return viewNode;
    }

    /**
     * The node's last path component is replaced with one built from the FQN's last component, and
     * the extra text comes from the overloadable-object generator. The result group is added only
     * when a return type exists, using the existing tag for that category. Arguments come first
     * and characteristics last.
     */
    private NodeBuilder storedProcedure(
            EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx, IcebergSnowflakeStoredProcedure procedure) {
        DbObjectNode procedureNode = DbObjectNode.refreshableWithExtraTextAndUpdatedTreePathComponentWithSqlFqn(
                procedure, extraTextGenerator.getOverloadableObjectExtraText(procedure), ctx.getTreePath(), 
                IcebergFqnTreePathUtil.toIcebergTreePathComponent(procedure.getFqn().getLastComponentOrThrow()));
        procedureNode.add(routineHelper.arguments(ctx, procedure));
        if (procedure.getReturnType() != null) {
            procedureNode.add(GroupNode.withoutCount(
                    EntityCategory.STORED_PROCEDURE_RESULT,
                    TextNode.text(
                            procedure.getFormattedReturnType(),
                            ctx.getTagManager().getExistingTagForCategory(EntityCategory.STORED_PROCEDURE_RESULT)
                    )));
        }
        procedureNode.add(routineHelper.createRoutineCharacteristics(procedure.getRoutineProperties(), procedure.getCategory()));
        return procedureNode;
    }
    
    /**
     * Same structure as storedProcedure(): arguments, an optional result group tagged
     * SCALAR_FUNCTION_RESULT when a return type is present, then characteristics.
     */
    private NodeBuilder scalarFunction(
            EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx, IcebergSnowflakeScalarFunction function) {
        DbObjectNode functionNode = DbObjectNode.refreshableWithExtraTextAndUpdatedTreePathComponentWithSqlFqn(function,
                extraTextGenerator.getOverloadableObjectExtraText(function), ctx.getTreePath(), 
                IcebergFqnTreePathUtil.toIcebergTreePathComponent(function.getFqn().getLastComponentOrThrow()));
        functionNode.add(routineHelper.arguments(ctx, function));
        if (function.getReturnType() != null) {
            functionNode.add(GroupNode.withoutCount(
                    EntityCategory.SCALAR_FUNCTION_RESULT,
                    TextNode.text(
                            function.getFormattedReturnType(),
                            ctx.getTagManager().getExistingTagForCategory(EntityCategory.SCALAR_FUNCTION_RESULT)
                    )));
        }
        functionNode.add(routineHelper.createRoutineCharacteristics(function.getRoutineProperties(), function.getCategory()));
        return functionNode;
    }
    
    /**
     * Same as scalarFunction(), including the SCALAR_FUNCTION_RESULT category for its result
     * group.
     */
    private NodeBuilder systemScalarFunction(
            EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx, IcebergSnowflakeSystemScalarFunction function) {
        DbObjectNode functionNode = DbObjectNode.refreshableWithExtraTextAndUpdatedTreePathComponentWithSqlFqn(function,
                extraTextGenerator.getOverloadableObjectExtraText(function), ctx.getTreePath(), 
                IcebergFqnTreePathUtil.toIcebergTreePathComponent(function.getFqn().getLastComponentOrThrow()));
        functionNode.add(routineHelper.arguments(ctx, function));
        if (function.getReturnType() != null) {
            functionNode.add(GroupNode.withoutCount(
                    EntityCategory.SCALAR_FUNCTION_RESULT,
                    TextNode.text(
                            function.getFormattedReturnType(),
                            ctx.getTagManager().getExistingTagForCategory(EntityCategory.SCALAR_FUNCTION_RESULT)
                    )));
        }
        functionNode.add(routineHelper.createRoutineCharacteristics(function.getRoutineProperties(), function.getCategory()));
        return functionNode;
    }

    /**
     * Unlike the scalar routines, the result group is always added, even when the function has no
     * return columns. In that case its count shows zero. Each return column is a text node with
     * its name and its data type as formatted by DataTypeUtil as extra text, tagged with the
     * existing tag for result columns.
     */
    private NodeBuilder tableFunction(
            EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx, IcebergSnowflakeTableFunction function) {
        DbObjectNode functionNode = DbObjectNode.refreshableWithExtraTextAndUpdatedTreePathComponentWithSqlFqn(function, extraTextGenerator.getOverloadableObjectExtraText(function), ctx.getTreePath(),
                IcebergFqnTreePathUtil.toIcebergTreePathComponent(function.getFqn().getLastComponentOrThrow()));
        functionNode.add(routineHelper.arguments(ctx, function));
        GroupNode returnColumnsNode = GroupNode.withCount(
                EntityCategory.TABLE_FUNCTION_RESULT_COLUMNS
        );
        for (ReturnColumn rc : function.getReturnColumns()) {
            TextNode rcNode = TextNode.withExtraText(
                    rc.objectName().getName(),
                    DataTypeUtil.defaultFormatDataType(rc.type()),
                    ctx.getTagManager().getExistingTagForCategory(EntityCategory.TABLE_FUNCTION_RESULT_COLUMNS)
            );
            returnColumnsNode.add(rcNode);
        }
        functionNode.add(returnColumnsNode);
        functionNode.add(routineHelper.createRoutineCharacteristics(function.getRoutineProperties(), function.getCategory()));
        return functionNode;
    }

    /**
     * Has no columns or child categories: the node gets only a Characteristics group with owner
     * and creation time from the stage properties.
     */
    private NodeBuilder internalStage(
            EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx, IcebergSnowflakeInternalStage stage) {
        DbObjectNode stageNode = DbObjectNode.refreshableWithSqlFqn(stage, ctx.getTreePath());
        stageNode.add(GroupNode.withParentGroupWithoutCount("Characteristics", stage.getCategory(), 
                KeyValueNode.kv("Owner", stage.getProperties().owner()),
                KeyValueNode.kv("Created On", stage.getProperties().createdOn())
        ));
        return stageNode; 
    }

    /**
     * Adds one Characteristics group from the stage properties, including URL, cloud, region,
     * storage integration and whether credentials or an encryption key are present.
     */
    private NodeBuilder externalStage(
            EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx, IcebergSnowflakeExternalStage stage) {
        DbObjectNode stageNode = DbObjectNode.refreshableWithSqlFqn(stage, ctx.getTreePath());
        IcebergSnowflakeExternalStageProperties stageProps = stage.getProperties();
        stageNode.add(GroupNode.withParentGroupWithoutCount("Characteristics", stage.getCategory(), 
                KeyValueNode.kv("Owner", stageProps.owner()),
                KeyValueNode.kv("URL", stageProps.url()),
                KeyValueNode.kv("Cloud", stageProps.cloud()),
                KeyValueNode.kv("Storage Integration", stageProps.storageIntegrationName()),
                KeyValueNode.kv("Has Credentials", stageProps.hasCredentials()),
                KeyValueNode.kv("Has Encryption Key", stageProps.hasEncryptionKey()),
                KeyValueNode.kv("Region", stageProps.region()),
                KeyValueNode.kv("Created On", stageProps.createdOn())
        ));
        return stageNode;
    }

    /**
     * Adds one Characteristics group from the file format properties: type, owner and creation
     * time.
     */
    private NodeBuilder fileFormat(
            EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx, IcebergSnowflakeFileFormat fileFormat) {
        DbObjectNode fileFormatNode = DbObjectNode.refreshableWithSqlFqn(fileFormat, ctx.getTreePath());
        IcebergSnowflakeFileFormatProperties props = fileFormat.getProperties();
        fileFormatNode.add(GroupNode.withParentGroupWithoutCount("Characteristics", fileFormat.getCategory(), 
                KeyValueNode.kv("Type", props.type()),
                KeyValueNode.kv("Owner", props.owner()),
                KeyValueNode.kv("Created On", props.createdOn())
        ));
        return fileFormatNode;
    }

    /**
     * Adds one Characteristics group from the task properties, including schedule, state,
     * definition, condition, warehouse and predecessors, as the properties record gives them.
     */
    private NodeBuilder task(EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx, IcebergSnowflakeTask task) {
        DbObjectNode taskNode = DbObjectNode.refreshableWithSqlFqn(task, ctx.getTreePath());
        IcebergSnowflakeTaskProperties props = task.getProperties();
        taskNode.add(GroupNode.withParentGroupWithoutCount("Characteristics", task.getCategory(),
                KeyValueNode.kv("Schedule", props.schedule()),
                KeyValueNode.kv("State", props.state()),
                KeyValueNode.kv("Definition", props.definition()), 
                KeyValueNode.kv("Condition", props.condition()),
                KeyValueNode.kv("Owner", props.owner()),
                KeyValueNode.kv("Warehouse", props.warehouse()),
                KeyValueNode.kv("Predecessors", props.predecessors()),
                KeyValueNode.kv("Created On", props.createdOn())
        ));
        return taskNode;
    }
    
}
