/*
 * Builds the Oracle multitenant part of the database tree: the root container, application roots
 * and their clones, seed and pluggable databases, applications with their versions, patches and
 * statuses, and the schema categories under each container. Public entry points first point the
 * shared metadata reader at the root container or at a named container, read model objects, and
 * pass them to private builders that work out tree paths, lazy or loaded state, default expansion,
 * focus and tag keys. A node is built with children only when the context tree path already names
 * it, which is a refresh, or when it is the target container: the one named by the connection
 * override parameter or, without an override, the one the reader is connected to. Everything else
 * becomes a lazy group carrying only a count. The reader's provider is switched, reset and closed
 * between steps, so the order of calls inside each builder matters. Opening the focused schema
 * also submits a background indexing task.
 */
package com.quabevel.pro.platform.oracle.core.dbtree.helper;

import static com.quabevel.pro.common.exceptions.QuabevelRuntimeException.enforceNonEmptyMessage;
import static com.quabevel.pro.platform.api.dbtree.node.DbObjectNode.lazy;
import static com.quabevel.pro.platform.api.dbtree.node.DbObjectNode.lazyWithExtraTextAndExtraTagKeys;
import static com.quabevel.pro.platform.api.dbtree.node.DbObjectNode.refreshableWithExtraTextAndExtraTagKeys;
import static com.quabevel.pro.platform.api.dbtree.node.GroupNode.lazyWithCount;
import static com.quabevel.pro.platform.api.dbtree.node.GroupNode.refreshableExpandedByDefaultWithCount;
import static com.quabevel.pro.platform.api.dbtree.node.GroupNode.refreshableWithCount;
import static com.quabevel.pro.platform.api.dbtree.node.GroupNode.refreshableWithErrorWithoutCount;
import static com.quabevel.pro.platform.api.dbtree.node.GroupNode.refreshableWithExtraTagKeysWithCount;
import static com.quabevel.pro.platform.api.dbtree.node.GroupNode.withParentGroupExpandedByDefaultWithoutCount;
import static com.quabevel.pro.platform.api.dbtree.node.NodeBuilderHelper.getRefreshableCategory;
import static com.quabevel.pro.platform.api.dbtree.node.NodeBuilderHelper.getRefreshableCategoryWithExtraTagKeys;
import static com.quabevel.pro.platform.api.dbtree.treeview.LazyStatus.LAZY;
import static com.quabevel.pro.platform.api.dbtree.treeview.LazyStatus.LOADED;
import static com.quabevel.pro.platform.api.dbtree.treeview.RefreshableStatus.REFRESHABLE;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCHEMAS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_SCHEMAS;
import static com.quabevel.pro.platform.commonapi.util.FormatUtil.formatZonedDateTimeForUi;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.APPLICATIONS;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.APPLICATION_DATABASE_STATUSES;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.APPLICATION_PATCHES;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.APPLICATION_ROOTS;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.DATABASE_APPLICATION_STATUSES;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.PUBLIC;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.VERSIONS;
import static com.quabevel.pro.platform.oracle.core.dbtree.treepath.OracleFqnTreePathUtil.appendOracleTreePath;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.background.PlatformBackgroundTaskService;
import com.quabevel.pro.platform.api.dbtree.EvalContext;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.dbtree.node.DbObjectNode;
import com.quabevel.pro.platform.api.dbtree.node.GroupNode;
import com.quabevel.pro.platform.api.dbtree.node.KeyValueNode;
import com.quabevel.pro.platform.api.dbtree.node.NodeBuilder;
import com.quabevel.pro.platform.api.model.DbObjectUtil;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.PlatformInstance;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.util.SizeConverter;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.OraclePlatformInfo;
import com.quabevel.pro.platform.oracle.core.OraclePlatformInstance;
import com.quabevel.pro.platform.oracle.core.background.OracleBackgroundObjectsInSchemaIndexingTask;
import com.quabevel.pro.platform.oracle.core.dbtree.tag.OracleDbTreeTagManager;
import com.quabevel.pro.platform.oracle.core.dbtree.treeview.OracleExtraTextGenerator;
import com.quabevel.pro.platform.oracle.core.identifier.OracleIdentifierUtil;
import com.quabevel.pro.platform.oracle.core.model.multitenant.OracleMultitenantConatinerRecoveryStatus;
import com.quabevel.pro.platform.oracle.core.model.multitenant.OracleMultitenantContainerOpenMode;
import com.quabevel.pro.platform.oracle.core.model.multitenant.OracleMultitenantNode;
import com.quabevel.pro.platform.oracle.core.model.multitenant.OracleMultitenantTopLevelStructure;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.OracleApplication;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.OracleApplicationDatabaseStatus;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.OracleApplicationPatch;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.OracleApplicationPatchProperties;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.OracleApplicationPatchStatus;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.OracleApplicationProperties;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.OracleApplicationStatus;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.OracleApplicationVersion;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.OracleApplicationVersionProperties;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.OracleDatabaseApplicationStatus;
import com.quabevel.pro.platform.oracle.core.model.schema.OracleSchema;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.OracleMetadataReader;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.database.OracleDatabaseReader;

import io.vavr.control.Try;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Stream;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

/**
 * Holds no state of its own beyond the two injected collaborators. Every builder takes an
 * EvalContext, which supplies the reader, the current tree path and the platform instance.
 */
@Slf4j
@RequiredArgsConstructor
public class OracleMultitenantStructureViewBuilderHelper {
    /**
     * Used only by schemas, to submit object indexing for the schema that ends up focused.
     */
    private final PlatformBackgroundTaskService platformBackgroundTaskService;
    /**
     * Used only by applicationDatabaseStatus, to look up the existing category tag that is shown
     * on each status node.
     */
    private final OracleDbTreeTagManager tagManager;

    /**
     * Builds the root container node with all of its children. The root's schemas are read while
     * the reader is still on the root, then the connection is closed. After that, the application
     * roots, the seed, the pluggable databases and the characteristics group are added in that
     * order.
     */
    public NodeBuilder multitenantTopLevelStructure(
            OracleMultitenantTopLevelStructure topLevel,
            TreePath contextTreePath,
            EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        // When the context path already names the root container object, this call is a refresh of
        // that node. The path is then reused as is and the node is not marked expand-by-default.
        // In every other case the root name is appended to the context path.
        var isDirectRootRefresh = contextTreePath.isObject(OracleEntityCategories.ROOT_CONTAINER);
        var rootTreePath = isDirectRootRefresh
                ? contextTreePath
                : appendOracleTreePath(
                        contextTreePath,
                        topLevel.getRootContainer().getObjectName(),
                        OracleEntityCategories.ROOT_CONTAINER);
        // Decides both whether the root node is focused and whether its schema categories are
        // built expanded, with every schema listed.
        var isDirectTarget = isTargetContainerOnLoadingMultitenantStructure(topLevel.getRootContainer(), ctx);
        var rootNode = GroupNode.builder()
                .group(OracleEntityCategories.ROOT_CONTAINER)
                .label(topLevel.getRootContainer().getObjectName().getName())
                .refreshable(REFRESHABLE)
                .treePath(rootTreePath)
                .lazy(LOADED)
                .expandByDefault(!isDirectRootRefresh)
                .extraTagKeys(getConnectedToExtraTagId(
                        OracleEntityCategories.ROOT_CONTAINER, isConnectedTo(topLevel.getRootContainer(), ctx)))
                .focused(isDirectTarget)
                .build();
        // Root schemas use a synthetic FQN made of the CDB root component. This call must run
        // before closeConnection, because databaseSchemas reads counts or schema lists through
        // ctx.getReader().
        rootNode.add(databaseSchemas(
                isDirectTarget,
                null,
                false,
                rootTreePath,
                new DbObjectFqn(
                        new FqnComponent(OracleDatabaseReader.CDB_ROOT, OracleEntityCategories.ROOT_CONTAINER)),
                ctx));
        // Closed here so that the container builders below start from a fresh connection. Any
        // builder that needs a specific container calls resetProviderForContainer itself.
        ctx.getReader().closeConnection();
        // The seed is the first node of category SEEDS. If there is none, multitenantContainer
        // returns null for it. Every other database goes under the pluggable databases category.
        // The seed passes isSetContainerNeeded true, so when the seed is the target the reader is
        // switched to it before its schemas are read.
        rootNode.add(
                applicationRoots(topLevel.getApplicationContainers(), rootTreePath, ctx),
                multitenantContainer(
                        (OracleMultitenantNode) topLevel.getDatabases().stream()
                                .filter(node -> node.is(OracleEntityCategories.SEEDS))
                                .findFirst()
                                .orElse(null),
                        container -> isTargetContainerOnLoadingMultitenantStructure(container, ctx),
                        true,
                        rootTreePath,
                        ctx),
                multitenantContainers(
                        OracleEntityCategories.PLUGGABLE_DATABASES,
                        topLevel.getDatabases().stream()
                                .filter(node -> node.isNot(OracleEntityCategories.SEEDS))
                                .toList(),
                        rootTreePath,
                        ctx),
                multitenantNodeProperties(topLevel.getRootContainer()));
        return rootNode;
    }

    /**
     * Refresh entry for the root node. The provider must be on the root container before the
     * top-level structure is read from the CDB root.
     */
    public NodeBuilder rootContainer(EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        ctx.getReader().setProviderForRootContainer();
        return multitenantTopLevelStructure(
                ctx.getReader().readMultitenantTopLevelStructureFromCdbRoot(), ctx.getTreePath(), ctx);
    }

    /**
     * Reads the application root containers from the root container and closes the connection
     * before building. Each application root that loads switches the reader to its own container.
     * Because the context path is the category itself, every root is built as a child.
     */
    public NodeBuilder applicationRoots(EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        ctx.getReader().setProviderForRootContainer();
        var containers = ctx.getReader().readApplicationRootContainers();
        ctx.getReader().closeConnection();
        return applicationRoots(containers, ctx.getTreePath(), ctx);
    }

    /**
     * The application root's name comes from the APPLICATION_ROOTS component of the current tree
     * path. The clone builders never touch the reader again, so the clones are read once, here.
     */
    public NodeBuilder applicationRootClones(EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        ctx.getReader().setProviderForRootContainer();
        return applicationRootClones(
                ctx.getReader()
                        .readApplicationRootClones(ctx.getTreePath().getObjectNameOrThrow(APPLICATION_ROOTS)),
                ctx.getTreePath());
    }

    /**
     * Returns null when the reader finds no application root for the FQN. The connection is closed
     * only when a root was found, just before building, since building may reset the provider to
     * that root.
     */
    public NodeBuilder applicationRoot(
            DbObjectFqn containerFqn,
            EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        ctx.getReader().setProviderForRootContainer();
        return ctx.getReader()
                .readApplicationRootContainer(containerFqn)
                .map(appContainer -> {
                    ctx.getReader().closeConnection();
                    return applicationRoot(appContainer, ctx.getTreePath(), ctx);
                })
                .orElse(null);
    }

    /**
     * Both names come from the tree path: the application root from its APPLICATION_ROOTS
     * component, and the clone from the last object component. Returns null when no clone matches.
     */
    public NodeBuilder applicationRootClone(EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        ctx.getReader().setProviderForRootContainer();
        return ctx.getReader()
                .readApplicationRootClone(
                        ctx.getTreePath().getObjectNameOrThrow(APPLICATION_ROOTS),
                        ctx.getTreePath().getObjectNameOrThrow())
                .map(applicationRootClone ->
                        applicationRootClone(applicationRootClone, ctx.getTreePath()))
                .orElse(null);
    }

    /**
     * Reads the application PDBs of the named application root from the root container, then
     * closes the connection. Any PDB that is the target resets the provider to itself inside
     * multitenantContainer.
     */
    public NodeBuilder applicationPluggableDatabases(
            DbObjectName applicationContainerName,
            EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        ctx.getReader().setProviderForRootContainer();
        var pdbs = ctx.getReader().readApplicationPluggableDatabases(applicationContainerName);
        ctx.getReader().closeConnection();
        return multitenantContainers(
                OracleEntityCategories.APPLICATION_PLUGGABLE_DATABASES, pdbs, ctx.getTreePath(), ctx);
    }

    /**
     * Same flow as applicationPluggableDatabases, but reads the top-level pluggable databases of
     * the CDB.
     */
    public NodeBuilder pluggableDatabases(EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        ctx.getReader().setProviderForRootContainer();
        var pdbs = ctx.getReader().readPluggableDatabases();
        ctx.getReader().closeConnection();
        return multitenantContainers(OracleEntityCategories.PLUGGABLE_DATABASES, pdbs, ctx.getTreePath(), ctx);
    }

    /**
     * Keeps only the schemas of the given category. When expanded, it builds a group with one lazy
     * node per schema; otherwise it builds a lazy group with just the size. For example, if 12
     * schemas are read and 3 are system schemas, a collapsed SYSTEM_SCHEMAS group shows count 3
     * and has no children.
     */
    private NodeBuilder schemas(
            boolean expand,
            List<OracleSchema> allSchemas,
            EntityCategory category,
            TreePath containerTreePath,
            OracleSchema targetSchema,
            EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        var schemas = allSchemas.stream()
                .filter(sch -> sch.is(category))
                .toList();
        var categoryTreePath = containerTreePath.append(category);
        return expand
                ? refreshableExpandedByDefaultWithCount(category, categoryTreePath)
                        .add(
                                schemas.stream()
                                        .map(schema -> {
                                            // Reference comparison works because targetSchema was
                                            // picked out of this same list by
                                            // expandedSchemaCategoryNodes. A null target never
                                            // matches, so in that case no schema is focused.
                                            var focused = schema == targetSchema;
                                            if (focused) {
                                                // Indexing is submitted only for the focused schema
                                                // and only on the expanded path. A collapsed
                                                // category never triggers it, even when it contains
                                                // the target.
                                                platformBackgroundTaskService.submit(
                                                        ctx.getConnectionContext(),
                                                        new OracleBackgroundObjectsInSchemaIndexingTask(
                                                                schema.getFqn(), ctx.getPlatformInstance()));
                                            }
                                            return lazy(schema, appendOracleTreePath(categoryTreePath, schema))
                                                    .setFocused(focused);
                                        })
                                        .toArray(NodeBuilder[]::new))
                : lazyWithCount(category, schemas.size(), categoryTreePath);
    }

    /**
     * Builds the application roots category. Its children are built only when the category is
     * refreshed directly or when some root, or a child of a root, is the target container.
     */
    private NodeBuilder applicationRoots(
            List<OracleMultitenantNode> applicationContainers,
            TreePath contextTreePath,
            EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        var isCategoryRefresh = contextTreePath.isCategory(OracleEntityCategories.APPLICATION_ROOTS);
        var categoryTreePath = isCategoryRefresh
                ? contextTreePath
                : contextTreePath.append(OracleEntityCategories.APPLICATION_ROOTS);
        // Only the null check on this name is used. It is non-null as soon as any root, or any
        // child of a root, is the target, and findFirst picks the first such root.
        var connectedToApplicationName = applicationContainers.stream()
                .filter(application -> isTargetContainerOnLoadingMultitenantStructure(application, ctx)
                        || application.getApplicationChildren().stream()
                                .anyMatch(ch -> isTargetContainerOnLoadingMultitenantStructure(ch, ctx)))
                .findFirst()
                .map(OracleMultitenantNode::getObjectName)
                .orElse(null);
        var needToExpand = isCategoryRefresh || connectedToApplicationName != null;
        // An expanded category has no count, because its children are present. An empty list is
        // marked LOADED too, since there is nothing to load later. Example: 2 roots, neither one
        // the target, and no refresh gives LAZY with count 2 and no children. A category refresh
        // loads the roots but leaves expand-by-default off.
        var categoryNode = GroupNode.builder()
                .group(OracleEntityCategories.APPLICATION_ROOTS)
                .refreshable(REFRESHABLE)
                .treePath(categoryTreePath)
                .lazy(needToExpand || applicationContainers.isEmpty() ? LOADED : LAZY)
                .expandByDefault(needToExpand && !isCategoryRefresh)
                .withCount(true)
                .count(needToExpand ? null : applicationContainers.size())
                .build();
        // Each root then decides for itself whether to load its own children, through the checks
        // in applicationRoot.
        if (needToExpand) {
            categoryNode.add(applicationContainers.stream()
                    .map(node -> applicationRoot(node, categoryTreePath, ctx))
                    .toArray(NodeBuilder[]::new));
        }
        return categoryNode;
    }

    /**
     * Builds one application root node. The label is the root's name and the extra text is its
     * total size in human-readable units. Children are built only when the root is refreshed, is
     * the target, or has a target child, so that the path down to a focused child is loaded.
     */
    private NodeBuilder applicationRoot(
            OracleMultitenantNode appContainer,
            TreePath contextTreePath,
            EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        var isDirectRefresh = contextTreePath.isObject(appContainer.getCategory());
        var applicationTreePath = isDirectRefresh
                ? contextTreePath
                : appendOracleTreePath(contextTreePath, appContainer.getObjectName(), appContainer.getCategory());
        var isDirectTarget = isTargetContainerOnLoadingMultitenantStructure(appContainer, ctx);
        // For example, if an application PDB under this root is the connected database, toLoad is
        // true even though the root itself is neither refreshed nor focused.
        var toLoad = isDirectRefresh
                || isDirectTarget
                || appContainer.getApplicationChildren().stream()
                        .anyMatch(container -> isTargetContainerOnLoadingMultitenantStructure(container, ctx));
        var result = GroupNode.builder()
                .group(appContainer.getCategory())
                .label(appContainer.getObjectName().getName())
                .extraText(SizeConverter.humanReadableByteCount(
                        appContainer.getProperties().getTotalSize()))
                .refreshable(REFRESHABLE)
                .treePath(applicationTreePath)
                .lazy(toLoad ? LOADED : LAZY)
                .expandByDefault(toLoad && !isDirectRefresh)
                .extraTagKeys(getApplicationContainerExtraTagKeys(appContainer, ctx))
                .focused(isDirectTarget)
                .build();
        if (toLoad) {
            // A failure to switch the reader to this root is caught and kept, not thrown. The
            // applications and schema categories then show it as an error, while the clones, seed,
            // PDBs and characteristics are still built.
            var setContainerError =
                    tryResetProviderForContainerOrReturnError(ctx.getReader(), appContainer.getObjectName());
            // Clones are children of category APPLICATION_ROOT_CLONES. Here the clones category
            // always gets a count and no children, because the context path is not that category.
            // The applications category reads its count through the reader, which was just
            // switched to this root.
            result.add(
                    applicationRootClones(
                            appContainer.getApplicationChildren().stream()
                                    .filter(childNode -> childNode.is(OracleEntityCategories.APPLICATION_ROOT_CLONES))
                                    .toList(),
                            applicationTreePath),
                    lazyApplicationsCategory(
                            setContainerError,
                            isDirectRefresh || isDirectTarget,
                            ctx.getReader(),
                            appContainer.getFqn(),
                            applicationTreePath));
            // Schemas are listed in full only when this root itself is the target. A refresh alone
            // gives lazy count groups. The container error is shown on refresh or when the root is
            // the target, and is hidden otherwise.
            result.add(
                    databaseSchemas(
                            isDirectTarget,
                            setContainerError,
                            isDirectRefresh || isDirectTarget,
                            applicationTreePath,
                            appContainer.getFqn(),
                            ctx));
            // Each application seed or application PDB is checked against the target predicate. A
            // target child resets the reader to itself before its schemas are read, so the reader
            // stays on that child afterwards.
            result.add(
                    multitenantContainer(
                            (OracleMultitenantNode) appContainer.getApplicationChildren().stream()
                                    .filter(container -> container.is(OracleEntityCategories.APPLICATION_SEEDS))
                                    .findFirst()
                                    .orElse(null),
                            container -> isTargetContainerOnLoadingMultitenantStructure(container, ctx),
                            true,
                            applicationTreePath,
                            ctx),
                    multitenantContainers(
                            OracleEntityCategories.APPLICATION_PLUGGABLE_DATABASES,
                            appContainer.getApplicationChildren().stream()
                                    .filter(container -> container.isNot(
                                            OracleEntityCategories.APPLICATION_SEEDS,
                                            OracleEntityCategories.APPLICATION_ROOT_CLONES))
                                    .toList(),
                            applicationTreePath,
                            ctx),
                    multitenantNodeProperties(appContainer));
        }
        return result;
    }

    /**
     * Builds the clones category. Child nodes are added only when the context path is this
     * category, meaning a refresh. Otherwise the category shows the number of clones and is LAZY,
     * or LOADED when there are no clones. The children reuse the context path, which in that case
     * is already the category path.
     */
    private NodeBuilder applicationRootClones(
            List<OracleMultitenantNode> applicationRootClones, TreePath contextTreePath) {
        var isCategoryRefresh = contextTreePath.isCategory(OracleEntityCategories.APPLICATION_ROOT_CLONES);
        var categoryTreePath = isCategoryRefresh
                ? contextTreePath
                : contextTreePath.append(OracleEntityCategories.APPLICATION_ROOT_CLONES);
        var categoryNode = GroupNode.builder()
                .group(OracleEntityCategories.APPLICATION_ROOT_CLONES)
                .treePath(categoryTreePath)
                .withCount(true)
                .count(isCategoryRefresh ? null : applicationRootClones.size())
                .refreshable(REFRESHABLE)
                .lazy(isCategoryRefresh || applicationRootClones.isEmpty() ? LOADED : LAZY)
                .build();
        if (isCategoryRefresh) {
            categoryNode.add(applicationRootClones.stream()
                    .map(rootClone -> applicationRootClone(rootClone, contextTreePath))
                    .toArray(NodeBuilder[]::new));
        }
        return categoryNode;
    }

    /**
     * Returns one of three nodes. If the container switch failed, it returns an error node; the
     * exception is attached only when showError is true. Otherwise it returns a lazy group with
     * the application count from the reader. If reading that count throws, it returns an error
     * node carrying the exception.
     */
    private NodeBuilder lazyApplicationsCategory(
            Exception setContainerError,
            boolean showError,
            OracleMetadataReader metadataReader,
            DbObjectFqn applicationRootFqn,
            TreePath parentTreePath) {
        var treePath = parentTreePath.append(APPLICATIONS);
        if (setContainerError != null) {
            return refreshableWithErrorWithoutCount(
                    APPLICATIONS, treePath, showError ? setContainerError : null);
        }
        return Try.of(() -> metadataReader.readApplicationCount(applicationRootFqn))
                .map(count -> lazyWithCount(APPLICATIONS, count, treePath))
                .getOrElseGet(e -> refreshableWithErrorWithoutCount(APPLICATIONS, treePath, e));
    }

    /**
     * Builds one clone node, labelled with its name and total size. Only a direct refresh of the
     * clone loads it, and then its characteristics are added expanded by default. Otherwise the
     * node stays LAZY with no children.
     */
    private NodeBuilder applicationRootClone(
            OracleMultitenantNode applicationRootClone, TreePath contextTreePath) {
        var isDirectRefresh = contextTreePath.isObject(applicationRootClone.getCategory());
        var applicationRootCloneTreePath = isDirectRefresh
                ? contextTreePath
                : appendOracleTreePath(
                        contextTreePath, applicationRootClone.getObjectName(), applicationRootClone.getCategory());
        var result = GroupNode.builder()
                .group(applicationRootClone.getCategory())
                .label(applicationRootClone.getObjectName().getName())
                .extraText(SizeConverter.humanReadableByteCount(
                        applicationRootClone.getProperties().getTotalSize()))
                .refreshable(REFRESHABLE)
                .treePath(applicationRootCloneTreePath)
                .lazy(isDirectRefresh ? LOADED : LAZY)
                .build();
        if (isDirectRefresh) {
            result.add(multitenantNodePropertiesExpandedByDefault(applicationRootClone));
        }
        return result;
    }

    /**
     * Builds a container category such as pluggable or application pluggable databases. It expands
     * when the category itself is refreshed or when any container in the list is the target. The
     * count is set only in the collapsed case; in the expanded case the builder's count is left
     * unset.
     */
    private NodeBuilder multitenantContainers(
            EntityCategory category,
            List<OracleMultitenantNode> containers,
            TreePath contextTreePath,
            EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        var isDirectCategoryRefresh = contextTreePath.isCategory(category);
        var categoryTreePath = isDirectCategoryRefresh ? contextTreePath : contextTreePath.append(category);
        var needToExpand = isDirectCategoryRefresh
                || containers.stream()
                        .anyMatch(container -> isTargetContainerOnLoadingMultitenantStructure(container, ctx));
        var categoryNodeBuilder = GroupNode.builder()
                .group(category)
                .refreshable(REFRESHABLE)
                .treePath(categoryTreePath)
                .lazy(needToExpand || containers.isEmpty() ? LOADED : LAZY)
                .expandByDefault(needToExpand && !isDirectCategoryRefresh)
                .withCount(true);
        if (!needToExpand) {
            categoryNodeBuilder.count(containers.size());
        }
        var categoryNode = categoryNodeBuilder.build();
        if (needToExpand) {
            // Each child passes isSetContainerNeeded true, so a child that is the target switches
            // the reader to itself before its schemas are read.
            categoryNode.add(containers.stream()
                    .map(container -> multitenantContainer(
                            container,
                            cnt -> isTargetContainerOnLoadingMultitenantStructure(cnt, ctx),
                            true,
                            categoryTreePath,
                            ctx))
                    .toArray(NodeBuilder[]::new));
        }
        return categoryNode;
    }

    /**
     * Builds a collapsed Characteristics group for a container. When the container's warning is
     * not blank, the group carries the marker "?" as extra text and the warning as its tooltip.
     */
    public NodeBuilder multitenantNodeProperties(OracleMultitenantNode container) {
        return GroupNode.withParentGroupAndExtraTextAndTooltipWithoutCount(
                "Characteristics",
                container.getCategory(),
                CommonStringUtils.isBlank(container.getProperties().getWarning()) ? null : "?",
                container.getProperties().getWarning(),
                multitenantContainerPropertyValueNodes(container));
    }

    /**
     * Same group as multitenantNodeProperties, but expanded by default. Used when a clone node is
     * refreshed directly.
     */
    public NodeBuilder multitenantNodePropertiesExpandedByDefault(OracleMultitenantNode container) {
        return GroupNode.withParentGroupAndExtraTextAndTooltipExpandedByDefaultWithoutCount(
                "Characteristics",
                container.getCategory(),
                CommonStringUtils.isBlank(container.getProperties().getWarning()) ? null : "?",
                container.getProperties().getWarning(),
                multitenantContainerPropertyValueNodes(container));
    }

    /**
     * Refresh entry for a top-level database. The predicate always returns true, so the database
     * is always built loaded and focused. Returns null when the reader finds no database for the
     * FQN.
     */
    public NodeBuilder topLevelDatabase(
            DbObjectFqn fqn,
            EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        // Proxy databases are read from the root container, so the container has to be switched afterwards
        boolean isSetContainerNeeded;
        if (fqn.isObject(OracleEntityCategories.PROXY_DATABASES)) {
            ctx.getReader().setProviderForRootContainer();
            // The flag makes multitenantContainer reset the provider to the proxy database before
            // its schemas are read.
            isSetContainerNeeded = true;
        } else {
            ctx.getReader().setProviderForContainerIfNotConnectedByDefault(fqn.getObjectNameOrThrow());
            // Here the provider is already set for the database itself, so multitenantContainer
            // must not switch it again.
            isSetContainerNeeded = false;
        }
        return ctx.getReader()
                .readTopLevelDatabase(fqn)
                .map(db ->
                        multitenantContainer(db, node -> true, isSetContainerNeeded, ctx.getTreePath(), ctx))
                .orElse(null);
    }

    /**
     * Application databases are read from the root container, so the flag asks
     * multitenantContainer to reset the provider to the database before its schemas are read. The
     * node is always treated as the target.
     */
    public NodeBuilder applicationDatabase(
            DbObjectFqn fqn,
            EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        ctx.getReader().setProviderForRootContainer();
        return ctx.getReader()
                .readApplicationDatabase(fqn)
                .map(db -> multitenantContainer(db, node -> true, true, ctx.getTreePath(), ctx))
                .orElse(null);
    }

    /**
     * The application's parent in the FQN is its application root. The reader is pointed there
     * before the application is read, and the method returns null when the application is not
     * found.
     */
    public NodeBuilder application(
            DbObjectFqn applicationFqn,
            EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        ctx.getReader()
                .setProviderForContainerIfNotConnectedByDefault(applicationFqn.getParentObjectNameOrThrow());
        return ctx.getReader().readApplication(applicationFqn).map(app -> application(app, ctx)).orElse(null);
    }

    /**
     * The application root is found by its APPLICATION_ROOTS component in the FQN. The reader is
     * pointed there before the version is read, and the method returns null when the version is
     * not found.
     */
    public NodeBuilder applicationVersion(
            DbObjectFqn applicationVersionFqn,
            EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        ctx.getReader()
                .setProviderForContainerIfNotConnectedByDefault(
                        applicationVersionFqn.getObjectNameOrThrow(APPLICATION_ROOTS));
        return ctx.getReader()
                .readApplicationVersion(applicationVersionFqn)
                .map(version -> applicationVersion(version, ctx.getTreePath()))
                .orElse(null);
    }

    /**
     * Same flow as applicationVersion, for a patch of the application root named in the FQN.
     */
    public NodeBuilder applicationPatch(
            DbObjectFqn applicationPatchFqn,
            EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        ctx.getReader()
                .setProviderForContainerIfNotConnectedByDefault(
                        applicationPatchFqn.getObjectNameOrThrow(APPLICATION_ROOTS));
        return ctx.getReader()
                .readApplicationPatch(applicationPatchFqn)
                .map(patch -> applicationPatch(patch, ctx.getTreePath()))
                .orElse(null);
    }

    public NodeBuilder applicationDatabaseStatus(
            DbObjectFqn applicationDatabaseStatusFqn,
            EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        ctx.getReader()
                .setProviderForContainerIfNotConnectedByDefault(
                        applicationDatabaseStatusFqn.getObjectNameOrThrow(APPLICATION_ROOTS));
        // The parent FQN identifies the application, and the last object name is the database
        // whose status is wanted.
        return ctx.getReader()
                .readApplicationDatabaseStatus(
                        applicationDatabaseStatusFqn.getParentFqnOrThrow(),
                        applicationDatabaseStatusFqn.getObjectNameOrThrow())
                .map(dbStatus -> applicationDatabaseStatus(dbStatus, ctx.getTreePath()))
                .orElse(null);
    }

    /**
     * Unlike the siblings above, the application root name is taken from the current tree path
     * rather than from the FQN. The parent FQN is the database and the last name is the
     * application.
     */
    public NodeBuilder databaseApplicationStatus(
            DbObjectFqn databaseApplicationStatusFqn,
            EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        ctx.getReader()
                .setProviderForContainerIfNotConnectedByDefault(ctx.getTreePath()
                        .getObjectNameOrThrow(OracleEntityCategories.APPLICATION_ROOTS));
        return ctx.getReader()
                .readDatabaseApplicationStatus(
                        databaseApplicationStatusFqn.getParentFqnOrThrow(),
                        databaseApplicationStatusFqn.getObjectNameOrThrow())
                .map(appStatus -> databaseApplicationStatus(appStatus, ctx.getTreePath()))
                .orElse(null);
    }

    /**
     * Builds expanded schema categories for a container without any provider switch. The caller
     * must already have the reader on that container, because readSchemas goes through the reader
     * as it is currently set.
     */
    public NodeBuilder[] databaseSchemasForTargetContainerWithoutSettingContainer(
            TreePath containerTreePath,
            DbObjectFqn containerFqn,
            EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        return databaseSchemas(true, null, false, containerTreePath, containerFqn, ctx);
    }

    /**
     * Reads through the reader as currently set. Each application gets the category path from ctx,
     * and application appends the application's own segment to it. These nodes stay lazy, since
     * that path is not an application object.
     */
    public NodeBuilder applications(
            DbObjectFqn applicationRootFqn,
            EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        return refreshableWithCount(
                APPLICATIONS,
                ctx.getTreePath(),
                ctx.getReader().readApplications(applicationRootFqn).stream()
                        .map(application -> application(application, ctx))
                        .toArray(NodeBuilder[]::new));
    }

    /**
     * Builds the versions category with all children present, reading through the reader as
     * currently set. Each version appends its own segment to the category path.
     */
    public NodeBuilder applicationVersions(
            DbObjectFqn applicationRootFqn,
            EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        return refreshableWithCount(
                VERSIONS,
                ctx.getTreePath(),
                ctx.getReader().readApplicationVersions(applicationRootFqn).stream()
                        .map(version -> applicationVersion(version, ctx.getTreePath()))
                        .toArray(NodeBuilder[]::new));
    }

    /**
     * Same as applicationVersions, but for the patches of the application root.
     */
    public NodeBuilder applicationPatches(
            DbObjectFqn applicationRootFqn,
            EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        return refreshableWithCount(
                APPLICATION_PATCHES,
                ctx.getTreePath(),
                ctx.getReader().readApplicationPatches(applicationRootFqn).stream()
                        .map(patch -> applicationPatch(patch, ctx.getTreePath()))
                        .toArray(NodeBuilder[]::new));
    }

    /**
     * Lists, for one application, its status in each database. The result is a refreshable group
     * with a count and every status built as a child.
     */
    public NodeBuilder applicationDatabaseStatuses(
            DbObjectFqn applicationFqn,
            EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        return refreshableWithCount(
                APPLICATION_DATABASE_STATUSES,
                ctx.getTreePath(),
                ctx.getReader().readApplicationDatabaseStatuses(applicationFqn).stream()
                        .map(dbStatus -> applicationDatabaseStatus(dbStatus, ctx.getTreePath()))
                        .toArray(NodeBuilder[]::new));
    }

    /**
     * Lists, for one database, its status for each application. The reader is switched to the
     * application root named in the tree path first, and the group carries the all-sync action tag
     * key.
     */
    public NodeBuilder databaseApplicationStatuses(
            DbObjectFqn databaseFqn,
            EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        ctx.getReader()
                .setProviderForContainerIfNotConnectedByDefault(ctx.getTreePath()
                        .getObjectNameOrThrow(OracleEntityCategories.APPLICATION_ROOTS));
        return refreshableWithExtraTagKeysWithCount(
                DATABASE_APPLICATION_STATUSES,
                List.of("OracleNodeActionsApplicationPluggableDatabaseApplicationAllSync"),
                ctx.getTreePath(),
                ctx.getReader().readDatabaseApplicationStatuses(databaseFqn).stream()
                        .map(dbStatus -> databaseApplicationStatus(dbStatus, ctx.getTreePath()))
                        .toArray(NodeBuilder[]::new));
    }

    /**
     * Example: an implicit, uninstalled application gets ImplicitUninstalledApplication. A
     * non-implicit, uninstalled one gets UninstalledApplication. Any other application gets only
     * the actions key, which always comes last.
     */
    private static List<Object> getApplicationExtraTagKeys(OracleApplicationProperties appProps) {
        if (appProps.isImplicit()) {
            return List.of(
                    appProps.getStatus() == OracleApplicationStatus.UNINSTALLED
                            ? "ImplicitUninstalledApplication"
                            : "ImplicitApplication",
                    "OracleNodeActionsForApplication");
        } else if (appProps.getStatus() == OracleApplicationStatus.UNINSTALLED) {
            return List.of("UninstalledApplication", "OracleNodeActionsForApplication");
        } else {
            return List.of("OracleNodeActionsForApplication");
        }
    }

    /**
     * Builds the key-value rows shown under Characteristics. The source link and source PDB name
     * are filled only for proxy containers; otherwise their values are null. The nonNull filter
     * drops any row that comes back null, so the array holds only real nodes.
     */
    private NodeBuilder[] multitenantContainerPropertyValueNodes(OracleMultitenantNode container) {
        var props = container.getProperties();
        var proxyProps = props.getProxyProperties();
        return Stream.of(
                        KeyValueNode.kv("Kind", container.getCategory().getName()),
                        KeyValueNode.kv(
                                "Source DB link", proxyProps != null ? proxyProps.proxyDbLink() : null),
                        KeyValueNode.kv("Source PDB name", proxyProps != null ? proxyProps.proxyDb() : null),
                        KeyValueNode.kv(
                                "Total size",
                                SizeConverter.humanReadableByteCount(props.getTotalSize())),
                        KeyValueNode.kv("Open mode", toUi(props.getOpenMode())),
                        KeyValueNode.kv("Recovery status", toUi(props.getRecoveryStatus())),
                        KeyValueNode.kv("Restricted", props.getRestricted()),
                        KeyValueNode.kv("Created", props.getCreationTime()),
                        KeyValueNode.kv("Opened", formatZonedDateTimeForUi(props.getOpenTime())),
                        KeyValueNode.kv("Closed", formatZonedDateTimeForUi(props.getCloseTime())))
                .filter(Objects::nonNull)
                .toArray(NodeBuilder[]::new);
    }

    /**
     * Builds one container node. It returns null for a null container, which happens when no seed
     * exists. A direct refresh is detected from ctx's own tree path, not from the parent path. The
     * application root name is passed into the path so that application containers get their root
     * in it.
     */
    private NodeBuilder multitenantContainer(
            OracleMultitenantNode container,
            Predicate<OracleMultitenantNode> isTargetContainer,
            boolean isSetContainerNeeded,
            TreePath parentTreePath,
            EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        if (container == null) {
            return null;
        }
        var isDirectRefresh =
                !ctx.getTreePath().isEmpty() && ctx.getTreePath().isObject(container.getCategory());
        var nodeTreePath = isDirectRefresh
                ? ctx.getTreePath()
                : appendOracleTreePath(
                        parentTreePath, container.getObjectName(), container.getCategory(), container.getApplicationRootName());
        // The target decides everything below it: LOADED or LAZY, focus, expand-by-default (which
        // a direct refresh suppresses), and whether any children are built.
        var isTarget = isTargetContainer.test(container);
        var result = GroupNode.builder()
                .group(container.getCategory())
                .label(container.getObjectName().getName())
                .extraText(SizeConverter.humanReadableByteCount(
                        container.getProperties().getTotalSize()))
                .refreshable(REFRESHABLE)
                .treePath(nodeTreePath)
                .lazy(isTarget ? LOADED : LAZY)
                .expandByDefault(isTarget && !isDirectRefresh)
                .extraTagKeys(getMultitenantContainerExtraTagKeys(container, ctx))
                .focused(isTarget)
                .build();
        if (isTarget) {
            // When the switch is skipped, the error is null and the schemas below read through the
            // reader as it is currently set.
            var setContainerError = isSetContainerNeeded
                    ? tryResetProviderForContainerOrReturnError(
                            ctx.getReader(), container.getObjectName())
                    : null;
            // Target containers always list their schemas in full, and any container-switch error
            // is shown on both schema categories.
            result.add(databaseSchemas(true, setContainerError, true, nodeTreePath, container.getFqn(), ctx));
            if (container.getCategory()
                    .is(
                            OracleEntityCategories.APPLICATION_PLUGGABLE_DATABASES,
                            OracleEntityCategories.APPLICATION_SEEDS)) {
                // Only application PDBs and application seeds get this category. Its supplier
                // switches the reader to the application root named in the node path before
                // reading, so after it runs the reader is no longer on this container.
                result.add(getRefreshableCategoryWithExtraTagKeys(
                        DATABASE_APPLICATION_STATUSES,
                        List.of("OracleNodeActionsApplicationPluggableDatabaseApplicationAllSync"),
                        nodeTreePath,
                        () -> {
                            ctx.getReader()
                                    .resetProviderForContainer(nodeTreePath.getObjectNameOrThrow(
                                            OracleEntityCategories.APPLICATION_ROOTS));
                            return ctx.getReader().readDatabaseApplicationStatuses(container.getFqn()).stream()
                                    .map(appStatus -> databaseApplicationStatus(appStatus, nodeTreePath));
                        }));
            }
            result.add(multitenantNodeProperties(container));
        }
        return result;
    }

    /**
     * Maps the open mode to its display text and returns null when the mode is null.
     */
    private static String toUi(OracleMultitenantContainerOpenMode openMode) {
        if (openMode == null) {
            return null;
        }
        return switch (openMode) {
            case READ_ONLY -> "Read only";
            case READ_WRITE -> "Read Write";
            case MIGRATE -> "Migrate";
            case MOUNTED -> "Mounted";
            case UNRECOGNIZED -> "Unrecognized";
        };
    }

    /**
     * Maps the recovery status to its display text and returns null when the status is null.
     */
    private static String toUi(OracleMultitenantConatinerRecoveryStatus status) {
        if (status == null) {
            return null;
        }
        return switch (status) {
            case ENABLED -> "Enabled";
            case DISABLED -> "Disabled";
            case UNRECOGNIZED -> "Unrecognized";
        };
    }

    /**
     * Returns a one-element list with the connected tag for the category when the container is the
     * connected one, and an empty list otherwise.
     */
    private static List<Object> getConnectedToExtraTagId(EntityCategory category, boolean isConnectedTo) {
        return isConnectedTo ? List.of(OracleViewBuilderTagUtil.getConnectedTagId(category)) : List.of();
    }

    /**
     * Reads the override from the connection parameters. Both the override and the container name
     * are normalized with normalizeOracleDatabaseToCompare before the equality test. A missing
     * override gives false.
     */
    private boolean isSelectedAsOverride(DbObjectName containerName, PlatformInstance platformInstance) {
        return platformInstance.getConnectionParameters()
                .getStringValue(
                        OraclePlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(),
                        OraclePlatformInfo.ROOT_ENTITY_CATEGORY.getEntityCategory().getName())
                .map(containerOverride -> {
                    var normalizedContainerOverride =
                            OracleIdentifierUtil.normalizeOracleDatabaseToCompare(containerOverride);
                    var normalizedContainerName =
                            OracleIdentifierUtil.normalizeOracleDatabaseToCompare(containerName);
                    return normalizedContainerName.equals(normalizedContainerOverride);
                })
                .orElse(false);
    }

    /**
     * True when the connection parameters hold no override value at all.
     */
    private boolean isContainerOverrideEmpty(PlatformInstance platformInstance) {
        return platformInstance.getConnectionParameters()
                .getStringValue(
                        OraclePlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(),
                        OraclePlatformInfo.ROOT_ENTITY_CATEGORY.getEntityCategory().getName())
                .isEmpty();
    }

    // A container is the target if it is the configured override, or, without an override, the connected one
    private boolean isTargetContainerOnLoadingMultitenantStructure(
            OracleMultitenantNode container,
            EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        // Example: with an override naming another container, the connected container is not the
        // target. With no override, the target is the container whose name equals the connected
        // database name.
        return isSelectedAsOverride(container.getObjectName(), ctx.getPlatformInstance())
                || (isContainerOverrideEmpty(ctx.getPlatformInstance())
                        && container.getObjectName().equals(ctx.getReader().getConnectedDatabaseName()));
    }

    /**
     * Compares names exactly, without the normalization used for the override. This result drives
     * only the connected tag, not focus or loading.
     */
    private static boolean isConnectedTo(
            OracleMultitenantNode container,
            EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        return container.getObjectName().equals(ctx.getReader().getConnectedDatabaseName());
    }

    /**
     * Builds one application node. When ctx's path already names an application, this is a
     * refresh: the node is refreshable and gets three refreshable categories (versions, patches,
     * database statuses) plus an expanded Characteristics group. Otherwise it is a lazy node with
     * the version as extra text.
     */
    private NodeBuilder application(
            OracleApplication application,
            EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        var isApplicationRefresh = ctx.getTreePath().isObject(OracleEntityCategories.APPLICATIONS);
        var appTreePath = isApplicationRefresh
                ? ctx.getTreePath()
                : appendOracleTreePath(ctx.getTreePath(), application);
        var applicationNode = isApplicationRefresh
                ? refreshableWithExtraTextAndExtraTagKeys(
                        application,
                        application.getProperties().getVersion(),
                        getApplicationExtraTagKeys(application.getProperties()),
                        appTreePath)
                : lazyWithExtraTextAndExtraTagKeys(
                        application,
                        application.getProperties().getVersion(),
                        getApplicationExtraTagKeys(application.getProperties()),
                        appTreePath);
        if (isApplicationRefresh) {
            // The suppliers read through the reader as it is currently set, using this
            // application's FQN. Every child path starts from appTreePath.
            applicationNode.add(
                    getRefreshableCategory(
                            VERSIONS,
                            appTreePath,
                            () -> ctx.getReader().readApplicationVersions(application.getFqn()).stream()
                                    .map(version -> applicationVersion(version, appTreePath))),
                    getRefreshableCategory(
                            APPLICATION_PATCHES,
                            appTreePath,
                            () -> ctx.getReader().readApplicationPatches(application.getFqn()).stream()
                                    .map(patch -> applicationPatch(patch, appTreePath))),
                    getRefreshableCategory(
                            APPLICATION_DATABASE_STATUSES,
                            appTreePath,
                            () -> ctx.getReader().readApplicationDatabaseStatuses(application.getFqn()).stream()
                                    .map(dbStatus -> applicationDatabaseStatus(dbStatus, appTreePath))));
            var props = application.getProperties();
            applicationNode.add(withParentGroupExpandedByDefaultWithoutCount(
                    "Characteristics",
                    APPLICATIONS,
                    KeyValueNode.kv("Version", props.getVersion()),
                    KeyValueNode.kv("Status", toUi(props.getStatus())),
                    KeyValueNode.kv("Implicit", props.isImplicit()),
                    KeyValueNode.kv("Capture service", props.getCaptureService()),
                    KeyValueNode.kv("Capture module", props.getCaptureModule()),
                    KeyValueNode.kv("Capture error", props.getCaptureError())));
        }
        return applicationNode;
    }

    /**
     * Versions are always LOADED. The description is used both as extra text and as tooltip, and
     * an expanded Characteristics group is always attached. The context path is reused when it
     * already names a version.
     */
    private NodeBuilder applicationVersion(OracleApplicationVersion appVersion, TreePath contextTreePath) {
        var isVersionRefresh = contextTreePath.isObject(VERSIONS);
        var versionTreePath =
                isVersionRefresh ? contextTreePath : appendOracleTreePath(contextTreePath, appVersion);
        OracleApplicationVersionProperties props = appVersion.getProperties();
        return DbObjectNode.builder()
                .dbObject(appVersion)
                .lazy(LOADED)
                .refreshable(REFRESHABLE)
                .extraText(props.getDescription())
                .tooltip(props.getDescription())
                .treePath(versionTreePath)
                .extraTagKeys(List.of("OracleNodeActionsForApplicationVersion"))
                .build()
                .add(withParentGroupExpandedByDefaultWithoutCount(
                        "Characteristics",
                        VERSIONS,
                        KeyValueNode.kv("Description", props.getDescription()),
                        KeyValueNode.kv("Application root clone", props.getApplicationRootCloneName()),
                        KeyValueNode.kv("Begin time", props.getBeginTime()),
                        KeyValueNode.kv("End time", props.getEndTime())));
    }

    /**
     * Builds the same shape as applicationVersion, but for a patch, with its own status and
     * minimum version rows and a patch-specific action tag key.
     */
    private NodeBuilder applicationPatch(OracleApplicationPatch appPatch, TreePath contextTreePath) {
        var isPatchRefresh = contextTreePath.isObject(APPLICATION_PATCHES);
        var patchTreePath =
                isPatchRefresh ? contextTreePath : appendOracleTreePath(contextTreePath, appPatch);
        OracleApplicationPatchProperties props = appPatch.getProperties();
        return DbObjectNode.builder()
                .dbObject(appPatch)
                .lazy(LOADED)
                .refreshable(REFRESHABLE)
                .extraText(props.getDescription())
                .tooltip(props.getDescription())
                .treePath(patchTreePath)
                .extraTagKeys(List.of("OracleNodeActionsForApplicationVersionPatch"))
                .build()
                .add(withParentGroupExpandedByDefaultWithoutCount(
                        "Characteristics",
                        VERSIONS,
                        KeyValueNode.kv("Description", props.getDescription()),
                        KeyValueNode.kv("Status", toUi(props.getStatus())),
                        KeyValueNode.kv("Minimum application version", props.getMinApplicationVersion()),
                        KeyValueNode.kv("Begin time", props.getBeginTime()),
                        KeyValueNode.kv("End time", props.getEndTime())));
    }

    /**
     * The path segment is the database name. The extra text joins the version and the status, so a
     * status NORMAL with version 1.0 shows "1.0 : Normal".
     */
    private NodeBuilder applicationDatabaseStatus(
            OracleApplicationDatabaseStatus dbStatus, TreePath contextTreePath) {
        var nodeTreePath = contextTreePath.isObject(APPLICATION_DATABASE_STATUSES)
                ? contextTreePath
                : appendOracleTreePath(
                        contextTreePath, dbStatus.getDatabaseName(), APPLICATION_DATABASE_STATUSES);
        return DbObjectNode.builder()
                .categoryTag(tagManager.getExistingTagForCategory(APPLICATION_DATABASE_STATUSES))
                .text(dbStatus.getDatabaseName().getName())
                .extraText("%s : %s".formatted(dbStatus.getVersion(), toUi(dbStatus.getStatus())))
                .lazy(LOADED)
                .refreshable(REFRESHABLE)
                .treePath(nodeTreePath)
                .extraTagKeys(List.of("OracleNodeActionsForApplicationStatusInApplication"))
                .build()
                .add(withParentGroupExpandedByDefaultWithoutCount(
                        "Characteristics",
                        APPLICATION_DATABASE_STATUSES,
                        KeyValueNode.kv(EntityCategory.DATABASES.getName(), dbStatus.getDatabaseName()),
                        KeyValueNode.kv("Version", dbStatus.getVersion()),
                        KeyValueNode.kv("Status", toUi(dbStatus.getStatus()))));
    }

    /**
     * Built as a group with its key-value rows as direct children, with no Characteristics
     * wrapper. The path segment is the application name, and the extra text follows the same
     * "version : status" format.
     */
    private static NodeBuilder databaseApplicationStatus(
            OracleDatabaseApplicationStatus appStatus, TreePath contextTreePath) {
        var nodeTreePath = contextTreePath.isObject(DATABASE_APPLICATION_STATUSES)
                ? contextTreePath
                : appendOracleTreePath(
                        contextTreePath,
                        appStatus.getApplicationName(),
                        DATABASE_APPLICATION_STATUSES);
        return GroupNode.builder()
                .group(DATABASE_APPLICATION_STATUSES)
                .label(appStatus.getApplicationName().getName())
                .extraText("%s : %s".formatted(appStatus.getVersion(), toUi(appStatus.getStatus())))
                .lazy(LOADED)
                .refreshable(REFRESHABLE)
                .treePath(nodeTreePath)
                .extraTagKeys(List.of("OracleNodeActionsForApplicationStatusInDatabase"))
                .build()
                .add(
                        KeyValueNode.kv(APPLICATIONS.getName(), appStatus.getApplicationName()),
                        KeyValueNode.kv("Version", appStatus.getVersion()),
                        KeyValueNode.kv("Status", toUi(appStatus.getStatus())));
    }

    /**
     * Maps every application status to its display text. Unlike the container mappers, it has no
     * branch for null.
     */
    private static String toUi(OracleApplicationStatus status) {
        return switch (status) {
            case INSTALLING -> "Installing";
            case NORMAL -> "Normal";
            case PATCHING -> "Patching";
            case UPGRADING -> "Upgrading";
            case UNINSTALLING -> "Uninstalling";
            case UNINSTALLED -> "Uninstalled";
        };
    }

    /**
     * Maps the two patch statuses to their display text.
     */
    private static String toUi(OracleApplicationPatchStatus status) {
        return switch (status) {
            case INSTALLING -> "Installing";
            case INSTALLED -> "Installed";
        };
    }

    /**
     * The connected tag, when present, comes first, followed by the two action keys in a fixed
     * order.
     */
    private static List<Object> getApplicationContainerExtraTagKeys(
            OracleMultitenantNode appContainer,
            EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        var result = new ArrayList<>();
        if (isConnectedTo(appContainer, ctx)) {
            result.add(OracleViewBuilderTagUtil.getConnectedTagId(appContainer.getCategory()));
        }
        result.add("OracleNodeActionsForApplicationContainer");
        result.add("OracleNodeActionsOpenReadWrite");
        return result;
    }

    /**
     * Every container gets the open-read-write action. Only application PDBs also get the all-sync
     * action, and the connected tag leads the list when applicable.
     */
    private static List<Object> getMultitenantContainerExtraTagKeys(
            OracleMultitenantNode container,
            EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        var result = new ArrayList<>();
        if (isConnectedTo(container, ctx)) {
            result.add(OracleViewBuilderTagUtil.getConnectedTagId(container.getCategory()));
        }
        result.add("OracleNodeActionsOpenReadWrite");
        if (container.is(OracleEntityCategories.APPLICATION_PLUGGABLE_DATABASES)) {
            result.add("OracleNodeActionsApplicationPluggableDatabaseApplicationAllSync");
        }
        return result;
    }

    /**
     * Always returns exactly three nodes: schemas, system schemas, and the PUBLIC schema. There
     * are three branches. A container error gives error nodes, with the error attached only when
     * showContainerError is true. A collapsed container gives lazy count groups. Otherwise the
     * schemas are read and listed in full. Any exception instead yields two error groups carrying
     * that exception.
     */
    private NodeBuilder[] databaseSchemas(
            boolean expandSchemas,
            Exception setContainerError,
            boolean showContainerError,
            TreePath containerTreePath,
            DbObjectFqn containerFqn,
            EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        // Built only from the container FQN, with no read, so the PUBLIC node is present even in
        // the catch branch.
        var publicSchema =
                new OracleSchema(OracleSchema.fqn(containerFqn, OracleSchema.PUBLIC_SCHEMA_NAME, PUBLIC));
        try {
            SchemaCategoryNodes schemaCategoryNodes;
            if (setContainerError != null) {
                schemaCategoryNodes =
                        lazySchemaCategoryNodesWithError(containerTreePath, showContainerError ? setContainerError : null);
            } else if (!expandSchemas) {
                schemaCategoryNodes = lazySchemaCategoryNodesWithCount(ctx.getReader(), containerTreePath);
            } else {
                schemaCategoryNodes = expandedSchemaCategoryNodes(containerFqn, containerTreePath, ctx);
            }

            return new NodeBuilder[] {
                schemaCategoryNodes.schemasCategoryNode,
                schemaCategoryNodes.systemSchemasCategoryNode,
                DbObjectNode.lazy(publicSchema, appendOracleTreePath(containerTreePath, publicSchema)),
            };
        } catch (Exception e) {
            // The error is logged here and then shown in the tree instead of propagating, so one
            // failing container does not break the rest of the view.
            log.error(enforceNonEmptyMessage(e.getMessage(), e), e);
            return new NodeBuilder[] {
                refreshableWithErrorWithoutCount(SCHEMAS, containerTreePath.append(SCHEMAS), e),
                refreshableWithErrorWithoutCount(SYSTEM_SCHEMAS, containerTreePath.append(SYSTEM_SCHEMAS), e),
                DbObjectNode.lazy(publicSchema, appendOracleTreePath(containerTreePath, publicSchema)),
            };
        }
    }

    /**
     * Puts the same error, or null, on both category nodes.
     */
    private SchemaCategoryNodes lazySchemaCategoryNodesWithError(TreePath containerTreePath, Exception error) {
        return new SchemaCategoryNodes(
                refreshableWithErrorWithoutCount(SCHEMAS, containerTreePath.append(SCHEMAS), error),
                refreshableWithErrorWithoutCount(SYSTEM_SCHEMAS, containerTreePath.append(SYSTEM_SCHEMAS), error));
    }

    /**
     * readSchemaCount goes through the reader's current container. A category missing from the map
     * counts as 0: a map holding only SCHEMAS=5 gives SCHEMAS 5 and SYSTEM_SCHEMAS 0. A read
     * failure is logged and turned into error nodes.
     */
    private SchemaCategoryNodes lazySchemaCategoryNodesWithCount(
            OracleMetadataReader metadataReader, TreePath containerTreePath) {
        try {
            var schemaCount = metadataReader.readSchemaCount();
            return new SchemaCategoryNodes(
                    lazyWithCount(
                            SCHEMAS,
                            schemaCount.getOrDefault(SCHEMAS, 0),
                            containerTreePath.append(SCHEMAS)),
                    lazyWithCount(
                            SYSTEM_SCHEMAS,
                            schemaCount.getOrDefault(SYSTEM_SCHEMAS, 0),
                            containerTreePath.append(SYSTEM_SCHEMAS)));
        } catch (Exception e) {
            log.error(enforceNonEmptyMessage(e.getMessage(), e), e);
            return lazySchemaCategoryNodesWithError(containerTreePath, e);
        }
    }

    /**
     * Finds the target schema configured for this container, if any, by normalized name among the
     * schemas read. SCHEMAS is expanded unless the target is a system schema, and SYSTEM_SCHEMAS
     * is expanded only when it is. With no target, only SCHEMAS is expanded.
     */
    private SchemaCategoryNodes expandedSchemaCategoryNodes(DbObjectFqn containerFqn, TreePath containerTreePath, EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        var normalizedTargetSchemaName = OracleIdentifierUtil.getNormalizedOracleTargetSchemaNameIfRelevant(
                ctx.getPlatformInstance(), containerFqn.getObjectNameOrThrow());
        var schemas = ctx.getReader().readSchemas(containerFqn, null);
        var targetSchema = CommonStringUtils.isNullOrEmpty(normalizedTargetSchemaName)
                ? null
                : DbObjectUtil.findObjectWithNormalizedNameToFind(
                                schemas, normalizedTargetSchemaName, OracleIdentifierUtil::normalizeOracleSchemaToCompare)
                        .orElse(null);
        return new SchemaCategoryNodes(
                schemas(targetSchema == null || targetSchema.is(EntityCategory.SCHEMAS), schemas, EntityCategory.SCHEMAS, containerTreePath, targetSchema, ctx),
                schemas(targetSchema != null && targetSchema.is(EntityCategory.SYSTEM_SCHEMAS), schemas, EntityCategory.SYSTEM_SCHEMAS, containerTreePath, targetSchema, ctx));
    }

    /**
     * Switches the reader to the given container. On success it returns null; on failure it logs
     * the exception and returns it, so the caller can show the error in the tree instead of
     * aborting.
     */
    private Exception tryResetProviderForContainerOrReturnError(
            OracleMetadataReader metadataReader, DbObjectName container) {
        try {
            metadataReader.resetProviderForContainer(container);
            return null;
        } catch (Exception e) {
            log.error(enforceNonEmptyMessage(e.getMessage(), e), e);
            return e;
        }
    }

    /**
     * Pairs the two schema category nodes so that each branch of databaseSchemas can produce them
     * together.
     */
    private record SchemaCategoryNodes(NodeBuilder schemasCategoryNode, NodeBuilder systemSchemasCategoryNode) {}
}
