/*
 * Turns a server's entity model into a tree of display nodes, either as a full build or by
 * rebuilding one node, and reuses ids from an earlier tree matched by entity. buildDbTreeView adds
 * the server node, then category nodes and entity nodes under the tree root. addView is the
 * recursive core: it makes an entity's node, fills it through addChildren, and then runs the
 * addCustomNodes hook chain for keys, statistics, server properties and the security subtree.
 * refreshNode detaches a node and rebuilds it through addView, with forceObjectToRefresh limiting
 * the work to one category. Subclasses supply the supported categories and override the skip,
 * fall-through and custom-node hooks; every instance shares one static action manager.
 */
package com.quabevel.amp.platformplugin.view;

import com.quabevel.amp.platformplugin.api.model.treeview.LongNodeIdSource;
import com.quabevel.amp.platformplugin.model.EntityChildren;
import com.quabevel.amp.platformplugin.model.entities.api.Database;
import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.Server;
import com.quabevel.amp.platformplugin.model.entities.api.Statistic;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithVarArgs;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.Key;
import com.quabevel.amp.platformplugin.model.entities.api.key.ForeignKey;
import com.quabevel.amp.platformplugin.model.entities.api.key.ReferencedBy;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.sqlpath.SqlFqnSource;
import com.quabevel.amp.platformplugin.model.entities.base.BaseServer;
import com.quabevel.amp.platformplugin.model.entities.base.column.AbstractColumn;
import com.quabevel.amp.platformplugin.model.entities.base.security.BaseRole;
import com.quabevel.amp.platformplugin.view.characteristic.CharacteristicContext;
import com.quabevel.amp.platformplugin.view.characteristic.CharacteristicViewBuilder;
import com.quabevel.amp.platformplugin.view.characteristic.LazyCharacteristicsNodeCreator;
import com.quabevel.amp.platformplugin.view.enums.CharacteristicOption;
import com.quabevel.amp.platformplugin.view.extratext.ExtraTextContext;
import com.quabevel.amp.platformplugin.view.generator.BaseExtraTextGenerator;
import com.quabevel.amp.platformplugin.view.generator.BaseNameGenerator;
import com.quabevel.amp.platformplugin.view.generator.BaseTooltipGenerator;
import com.quabevel.amp.platformplugin.view.generator.NameContext;
import com.quabevel.amp.platformplugin.view.generator.TooltipContext;
import com.quabevel.amp.platformplugin.view.tag.DbTreeTagManager;
import com.quabevel.amp.platformplugin.view.utils.ViewBuilderUtils;
import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeMetadata;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeView;
import com.quabevel.pro.platform.commonapi.dbtree.action.DbTreeNodeActionManager;
import com.quabevel.pro.platform.commonapi.dbtree.action.NodeAction;
import com.quabevel.pro.platform.commonapi.dbtree.icons.key.ColumnIconKey;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.BaseTreeEntityView;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityView;
import com.quabevel.pro.platform.commonapi.dbtree.tag.Tag;
import com.quabevel.pro.platform.commonapi.dbtree.tag.key.CategoryInCategoryTagKey;
import com.quabevel.pro.platform.commonapi.dbtree.treeview.CommonTreeViewUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.ErrorSource;
import com.quabevel.pro.platform.commonapi.model.ForeignKeyActions;
import com.quabevel.pro.platform.commonapi.model.KeyValue;
import com.quabevel.pro.platform.commonapi.preference.PlatformPluginPreferenceContribution;
import com.quabevel.pro.platform.commonapi.tree.BaseTreeNodeView;
import com.quabevel.pro.platform.commonapi.tree.BaseTreeView;
import com.quabevel.pro.platform.commonapi.tree.TreeNodeView;
import com.quabevel.pro.platform.commonapi.tree.TreeView;
import com.quabevel.pro.preference.api.PreferenceService;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import static com.quabevel.pro.common.utils.CommonStringUtils.isBlank;
import static com.quabevel.pro.common.utils.CommonUtils.logSuccess;
import static com.quabevel.pro.platform.commonapi.model.CommonPlatformKeyValueUtils.add;
import static java.lang.String.format;

@Slf4j
public abstract class AbstractViewBuilder<EntityType extends EntityWithColumns, ColumnType extends EntityWithColumnsItem<EntityType>> {
    /**
     * Static, so every builder instance and every tag manager it creates share this one action
     * manager; getDbTreeMenu reads its actions.
     */
    @Deprecated(forRemoval = true)
    private static final DbTreeNodeActionManager actionManager = new DbTreeNodeActionManager();
    /**
     * The function categories routed to addOverloadableCategory, so that same-named functions are
     * grouped under one overloads node.
     */
    private static final Set<EntityCategory> FUNCTION_CATEGORIES = Set.of(EntityCategory.SCALAR_FUNCTIONS,
        EntityCategory.TABLE_FUNCTIONS, EntityCategory.AGGREGATE_FUNCTIONS, EntityCategory.SYSTEM_SCALAR_FUNCTIONS,
        EntityCategory.SYSTEM_TABLE_FUNCTIONS, EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS);
    /**
     * The operator categories, grouped by name in the same way as functions.
     */
    private static final Set<EntityCategory> OPERATOR_CATEGORIES = Set.of(EntityCategory.OPERATORS,
        EntityCategory.SYSTEM_OPERATORS, EntityCategory.USER_DEFINED_OPERATORS);
    private static final String OPERATION_REFRESH_NODE = "Refresh node";
    private static final String ERROR_UNSUPPORTED_CATEGORY = "The \"%s\" entity category is not registered as supported.";
    private static final String REFRESH_IS_NOT_SUPPORTED_FOR_NODE = "Refresh is not supported for the node:\n%s.";
    /**
     * Empty base map of counters; the constructor copies it and then lays the platform counters
     * over it.
     */
    private static final Map<EntityCategory, Function<Object, Integer>> COMMON_COUNTERS = Map.of();
    /**
     * Built in the constructor from the overridable category hooks; also holds the tags that
     * getMetadata places in every returned tree.
     */
    public final DbTreeTagManager tagManager;
    /**
     * Maps a category to a function that, given the parent entity, returns that category's child
     * count for display; getCount reads it.
     */
    protected final Map<EntityCategory, Function<Object, Integer>> counters;
    protected final PreferenceService preferenceService;
    /**
     * Not final, because setExtraTextGenerator can swap it after construction; getExtraText and
     * addEntityWithColumnsItem read it.
     */
    private BaseExtraTextGenerator extraTextGenerator;
    protected BaseTooltipGenerator tooltipGenerator;
    private BaseNameGenerator nameGenerator;
    public final CharacteristicViewBuilder characteristicViewBuilder;
    /**
     * Set by a field initializer, so it runs inside the superclass part of construction, before
     * any subclass constructor body; an override of getSecurityCategories must not read subclass
     * fields, which are still unset at that point.
     */
    private final Collection<EntityCategory> securityCategories = getSecurityCategories();

    /**
     * The constructor calls getOverloadableCategories, getCustomCategoryInCategoryTagKeys and
     * getCustomTags, and through them getSupportedCategories, so those overrides also run before
     * subclass fields are initialised.
     */
    protected AbstractViewBuilder(Map<EntityCategory, Function<Object,
            Integer>> platformCounters, PreferenceService preferenceService, BaseExtraTextGenerator extraTextGenerator,
                                  BaseTooltipGenerator tooltipGenerator, BaseNameGenerator nameGenerator
    ) {
        // A security tag group is enabled only when the subclass declares at least one security
        // category; securityCategories is already set here because field initializers run before
        // this body.
        tagManager = new DbTreeTagManager(!securityCategories.isEmpty(), actionManager, getOverloadableCategories(),
            getCustomCategoryInCategoryTagKeys(), getCustomTags());
        // The map is copied into a new HashMap so that putAll leaves the shared constant
        // untouched; a platform counter replaces a common one for the same category.
        counters = new HashMap<>(COMMON_COUNTERS);
        counters.putAll(platformCounters);
        this.preferenceService = preferenceService;
        this.extraTextGenerator = extraTextGenerator;
        this.tooltipGenerator = tooltipGenerator;
        this.nameGenerator = nameGenerator;
        // Shares this builder's tag manager, so characteristic nodes use the same tag set that is
        // published in the tree metadata.
        characteristicViewBuilder = new CharacteristicViewBuilder(tagManager);
    }

    /**
     * Flattens the action manager's per-key action lists into one list; because the manager is
     * static, the result is the same for every builder.
     */
    public Collection<NodeAction> getDbTreeMenu() {
        return actionManager.getActions().values().stream().flatMap(Collection::stream).toList();
    }

    /**
     * Hook: categories returned here are taken out of normal category processing by skipCategory
     * and shown under a separate "Security" node by addSecurity. Default none, which also disables
     * that node.
     */
    protected Collection<EntityCategory> getSecurityCategories() {
        return List.of();
    }

    /**
     * Default tags are the category tags of every supported category; overrides can add more tags
     * for the tag manager.
     */
    protected Collection<Tag> getCustomTags() {
        return DbTreeTagManager.getCategoryTags(getSupportedCategories());
    }

    /**
     * Hook passed to the tag manager at construction; default is no overloadable categories.
     */
    protected Set<EntityCategory> getOverloadableCategories() {
        return Set.of();
    }

    protected Collection<CategoryInCategoryTagKey> getCustomCategoryInCategoryTagKeys() {
        return List.of();
    }

    /**
     * Every category that createCategoryNode may render; it throws for any category not in this
     * set, so a subclass must list each category it shows.
     */
    @SuppressWarnings("SameReturnValue")
    protected abstract Set<EntityCategory> getSupportedCategories();

    public Collection<Tag> getAllTags() {
        return tagManager.getAllTags();
    }

    /**
     * Entry point for a full build. The returned DbTreeView carries the new tree and metadata
     * listing all tags and the connected product.
     */
    public DbTreeView buildDbTreeView(TreeView<Object, Long> originalTree, BaseServer server,
                                      DbTreeType dbTreeType, ConnectedProduct connectedProduct) {
        BaseTreeView<TreeEntityView, Long> tree;
        // With no earlier tree, ids come from a fresh LongNodeIdSource; otherwise the earlier
        // tree's id source is reused so that rebuilt nodes can keep their earlier ids.
        if (originalTree == null) {
            tree = new BaseTreeView<>(new LongNodeIdSource(), CommonTreeViewUtils.TREE_ENTITY_TO_KEY);
        } else {
            tree = new BaseTreeView<>(originalTree.getNodeIdSource(),
                CommonTreeViewUtils.TREE_ENTITY_TO_KEY, 0L);
        }
        // Children of the earlier root are indexed by entity, so the server node and its
        // categories can find their earlier counterparts.
        var originalRootNode = originalTree == null ? null : originalTree.getRoot();
        var originalChildren = originalRootNode == null
            ? null : ViewBuilderUtils.getChildrenByEntity(originalRootNode);
        // The server node is always created, even when the server has no children.
        addServerView(tree, server, originalChildren, dbTreeType);

        var serverChildren = server.getChildren();
        // A server without a children model yields a tree that holds only the server node.
        if (serverChildren == null) {
            return new DbTreeView(tree, getMetadata(connectedProduct));
        }

        // The earlier root is cast to the concrete node type the custom-node context needs.
        return getCatalogView(server, tree, (BaseTreeNodeView<Object, Long>) originalRootNode, originalChildren,
            dbTreeType, connectedProduct);
    }

    /**
     * Lays out the server's top level under the tree root and then runs the security and
     * custom-node steps on the root.
     */
    private DbTreeView getCatalogView(
            Server server, BaseTreeView<TreeEntityView, Long> tree, BaseTreeNodeView<Object, Long> originalRootNode,
            Map<Object, BaseTreeNodeView<Object, Long>> originalChildren, DbTreeType dbTreeType,
            ConnectedProduct connectedProduct) {
        var serverChildren = server.getChildren();

        // Flattened layout: when unnecessary categories are hidden, the server supports exactly
        // one category and that category has no errors, its entities go straight under the root
        // without a category node. If the category has errors, the category node is kept so the
        // error has a node to show on.
        if (shouldHideUnnecessaryCategories(dbTreeType) && serverChildren.onlyOneCategorySupported()
                && !server.hasErrors(serverChildren.getTheOnlySupportedCategory())) {
            Collection<ModelEntity> topLevelEntities = serverChildren
                .getEntities(serverChildren.getTheOnlySupportedCategory(), true);
            for (ModelEntity topLevelEntity : topLevelEntities) {
                // The server is passed only for this flattened layout, so the entity's context
                // records the server as the object being refreshed.
                addView(new AddViewContext(tree.getRoot(), topLevelEntity, false,
                        ViewBuilderUtils.getOriginalChildNode(originalChildren, topLevelEntity), true, server, null,
                        null, dbTreeType));
            }
        } else {
            for (EntityCategory category : serverChildren.getSupportedCategories()) {
                // The refreshed category is null here, so skipCategory decides: empty categories
                // are dropped unless forced, and security categories are always dropped because
                // addSecurity builds them.
                if (skipCategoryEx(server, category, null)) {
                    continue;
                }

                var originalCategoryNode = ViewBuilderUtils.getOriginalChildNode(originalChildren, category);
                // The server is both the parent entity and objectToRefresh, and the category's
                // load error from the server model becomes the node's error.
                var categoryNode = createCategoryNode(tree.getRoot(), category, originalCategoryNode, server,
                    server, server.getChildCategoryError(category));

                // Check for lazy loading - if node should not be populated, skip it without any checks
                if (categoryNode.getValue().getOptions().contains(TreeEntityOption.TO_BE_LAZY_LOADED)) {
                    continue;
                }

                // Passing true to getEntities appears to select the full entity list; addSecurity
                // and addChildren use the same flag.
                Collection<ModelEntity> categoryEntities = serverChildren.getEntities(category, true);
                var originalCategoryChildren = ViewBuilderUtils.getChildrenByEntity(originalCategoryNode);
                // Function, procedure and operator categories are filled by the overload grouping;
                // when that handles the category, the plain per-entity loop is skipped.
                if (addCustomCategoryChildren(category, categoryNode, categoryEntities, originalCategoryChildren,
                        null, null, dbTreeType)) {
                    continue;
                }

                for (ModelEntity categoryEntity : categoryEntities) {
                    var entityToAdd = categoryEntity;
                    addView(new AddViewContext(categoryNode, entityToAdd, false,
                        originalCategoryChildren == null ? null : originalCategoryChildren.get(entityToAdd), true,
                        null, null, null, dbTreeType));
                }
            }
        }

        // Runs on the root node with no refresh target. Order matters: subclass nodes placed
        // before security come first, then the security subtree, then the general custom-node
        // chain.
        var context = new AddCustomNodesContext(server,
            new NodeWithOriginalNode(tree.getRoot(), originalRootNode), originalChildren, null, null, dbTreeType);
        addBeforeSecurityCustomNodes(context);
        addSecurity(context);
        addCustomNodes(context);

        return new DbTreeView(tree, getMetadata(connectedProduct));
    }

    /**
     * Builds a "Security" node under the context's parent and a category node for each security
     * category below it, then fills each category that is not lazy.
     */
    private void addSecurity(AddCustomNodesContext context) {
        if (securityCategories.isEmpty()) {
            return;
        }
        // Assumes the context's parent entity is the server; the cast fails for any other parent.
        var server = (Server) context.parentEntity;
        // The earlier security node is matched by the "Security" string, which is also this node's
        // entity, so both build and refresh look it up the same way.
        var originalSecurityNode = ViewBuilderUtils.getOriginalChildNode(context.getOriginalParentChildren(), "Security");
        var securityNode = getTreeEntityNode(context.parentNode.node(), "Security", null, null, originalSecurityNode,
            List.of(tagManager.getExistingTag("Security")), null, null,
                TreeEntityOption.IS_CATEGORY);
        // Recorded so that addView returns the security node as the result when a refresh rebuilds
        // the security subtree.
        context.setCreatedNode(securityNode);
        var originalSecurityChildren = ViewBuilderUtils.getChildrenByEntity(originalSecurityNode);

        for (var category : securityCategories) {
            var originalCategoryNode = ViewBuilderUtils.getOriginalChildNode(originalSecurityChildren, category);
            // Uses the overload that takes the parent entity, so the category's tags and counts
            // are resolved against the server rather than the security node.
            var categoryNode = createCategoryNode(server, securityNode, category,
                originalCategoryNode, null, null, server.getChildCategoryError(category));

            // Lazy categories get only their node; the entities are built on a later refresh.
            if (categoryNode.getValue().getOptions().contains(TreeEntityOption.TO_BE_LAZY_LOADED)) {
                continue;
            }

            var categoryChildren = server.getChildren().getEntities(category, true);
            var originalCategoryChildren = ViewBuilderUtils.getChildrenByEntity(originalCategoryNode);
            for (var child : categoryChildren) {
                // getOriginalChildNode returns the earlier category node itself when a child falls
                // through, because that child's own children were shown directly under the
                // category.
                addView(new AddViewContext(categoryNode, child, false,
                    getOriginalChildNode(child, context.dbTreeType, originalCategoryNode, originalCategoryChildren),
                    true, null, null, null, context.dbTreeType));
            }
        }
    }

    /**
     * Overload for nodes that need extra text and a count: extra text comes from the generator
     * plus any warning suffix, using the parent node's entity when the parent node has a value,
     * and the count comes from the registered counters.
     */
    public BaseTreeNodeView<TreeEntityView, Long> getTreeEntityNode(Object parentEntity,
                                                                    BaseTreeNodeView<TreeEntityView, Long> parentNode,
            Object entity, String name, BaseTreeNodeView<Object, Long> originalEntityNode,
            List<Tag> tags, Object objectToRefresh, Object forceObjectToRefresh, String error, Object nodeKey,
            TreeEntityOption... forceOptions) {
        return getTreeEntityNode(parentEntity, parentNode, entity, name,
            getExtraTextEx(new ExtraTextContext(parentEntity, entity,
                parentNode.getValue() != null ? parentNode.getValue().getEntity() : null)),
            originalEntityNode, tags, objectToRefresh, forceObjectToRefresh, error, getCount(parentEntity, entity),
            nodeKey, forceOptions);
    }

    /**
     * Overload for callers that already have extra text; the parent entity is found by walking up
     * the view tree from parentNode, and no error, count or node key is set.
     */
    public BaseTreeNodeView<TreeEntityView, Long> getTreeEntityNode(
            BaseTreeNodeView<TreeEntityView, Long> parentNode, Object entity, String name, String extraText,
            BaseTreeNodeView<Object, Long> originalEntityNode, List<Tag> tags, Object objectToRefresh,
            Object forceObjectToRefresh, TreeEntityOption... forceOptions) {
        var parentEntity = ViewBuilderUtils.getParentEntityInViewTree(parentNode);
        return getTreeEntityNode(parentEntity, parentNode, entity, name, extraText, originalEntityNode, tags,
            objectToRefresh, forceObjectToRefresh, null, null, null, forceOptions);
    }

    /**
     * Overload that also returns the earlier node paired with the new one, ready to be used as the
     * parent of a custom-node context.
     */
    public NodeWithOriginalNode getTreeEntityNode(
            Object parentEntity, BaseTreeNodeView<TreeEntityView, Long> parentNode,
            Object entity, String name, String extraText, BaseTreeNodeView<Object, Long> originalEntityNode,
            List<Tag> tags, String error, TreeEntityOption... forceOptions) {
        return new NodeWithOriginalNode(getTreeEntityNode(parentEntity, parentNode, entity, name, extraText,
            originalEntityNode, tags, null, null, error, null, null, forceOptions), originalEntityNode);
    }

    /**
     * Central node factory. It computes the view options, settles the count, builds the tooltip
     * and tags, and attaches the node to parentNode's tree, reusing the earlier node's id when
     * there is one so that refreshed nodes keep their identity.
     */
    public BaseTreeNodeView<TreeEntityView, Long> getTreeEntityNode(Object parentEntity,
                                                                    BaseTreeNodeView<TreeEntityView, Long> parentNode,
            Object entity, String name, String extraText,
            BaseTreeNodeView<Object, Long> originalEntityNode, List<Tag> tags, Object objectToRefresh,
            Object forceObjectToRefresh, String error, Integer count, Object nodeKey,
            TreeEntityOption... forceOptions) {
        var options = getViewOptionsEx(new GetViewOptionsContext(parentEntity, entity, objectToRefresh,
            forceObjectToRefresh, forceOptions));
        // A count is kept only on lazy nodes by default. Otherwise, when the utility decides the
        // count belongs to the parent, it is read from the parent's children; for example, a lazy
        // category whose parent holds 12 entities gets count 12, while 0 becomes null.
        if (ignoreCount(entity, options)) {
            count = null;
        } else if (count == null && ViewBuilderUtils.needGetCategoryCountFromParentEntity(options, entity,
                parentEntity)) {
            // Reached only when needGetCategoryCountFromParentEntity accepts the pair, which the
            // casts rely on: the parent must be a ModelEntity and the entity an EntityCategory.
            count = ((ModelEntity) parentEntity).getChildren().getCount((EntityCategory) entity);
            if (count == 0) {
                count = null;
            }
        }
        var treeEntityView = new BaseTreeEntityView(name, extraText,
            getTooltipEx(new TooltipContext(parentEntity, entity)),    // tooltip
            null,
            entity, error,
            options, addEntityTags(tags, entity), count);
        return new BaseTreeNodeView<>(
            treeEntityView, parentNode, parentNode.getTree(),
            originalEntityNode != null ? (Long) originalEntityNode.getId() : null, nodeKey);
    }

    /**
     * True when options are null or lack TO_BE_LAZY_LOADED, which drops the count; override to
     * keep counts on nodes that are already loaded.
     */
    protected boolean ignoreCount(Object entity, Set<TreeEntityOption> options) {
        return options == null || !options.contains(TreeEntityOption.TO_BE_LAZY_LOADED);
    }

    /**
     * Entity-node overload used by getEntityNode: the parent entity comes from the view tree and
     * the error from the entity itself when it is an ErrorSource.
     */
    private BaseTreeNodeView<TreeEntityView, Long> getTreeEntityNode(BaseTreeNodeView<TreeEntityView, Long> parentNode,
            Object entity, String name, BaseTreeNodeView<Object, Long> originalEntityNode,
            List<Tag> tags, Object objectToRefresh, Object forceObjectToRefresh, Object nodeKey) {
        var parentEntity = ViewBuilderUtils.getParentEntityInViewTree(parentNode);
        return getTreeEntityNode(parentEntity, parentNode, entity, name, originalEntityNode, tags, objectToRefresh,
            forceObjectToRefresh, getError(entity), nodeKey);
    }

    protected List<Tag> getEntityTags(ModelEntity entity) {
        return tagManager.getEntityTags(entity);
    }

    /**
     * Only ErrorSource entities carry an error; every other entity, including category enums,
     * yields null.
     */
    protected String getError(Object entity) {
        if (entity instanceof ErrorSource errorSource) {
            return errorSource.getError();
        }
        return null;
    }

    /**
     * Identity hook; the list is returned unchanged unless a subclass overrides this.
     */
    protected List<Tag> addEntityTags(List<Tag> tags, Object entity) {
        return tags;
    }

    /**
     * The tooltip is the property tooltip and the generator's free tooltip joined by a newline
     * through appendText; a missing free tooltip is passed as null.
     */
    private String getTooltipEx(TooltipContext context) {
        return ViewBuilderUtils.appendText(tooltipGenerator.getPropertyTooltip(context),
            "\n", getTooltip(context).orElse(null));
    }

    private Optional<String> getTooltip(TooltipContext context) {
        return tooltipGenerator.getTooltip(context);
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    protected boolean isSingleEntityCategory(EntityCategory category) {
        return category == EntityCategory.PRIMARY_KEYS;
    }

    @SuppressWarnings("UnusedReturnValue")
    protected Set<TreeEntityOption> getCategoryViewOptions(GetCategoryViewOptionsContext context) {
        // Vararg argument lists return the fixed category set at once, so default options, the
        // lazy-loading rules and the unnecessary flag are not applied to them.
        if (isVarArgArguments(context.parent, context.category)) {
            return TreeEntityOption.IS_CATEGORY_SET;
        }
        // Starts from the category's own default options in a mutable list, so that options can be
        // added and removed below.
        var options = new ArrayList<TreeEntityOption>(context.category.getDefaultOptions());
        if (!isSingleEntityCategory(context.category)) {
            options.add(TreeEntityOption.IS_CATEGORY);
        }

        // Forced Loading Logic
        if (options.contains(TreeEntityOption.TO_BE_LAZY_LOADED) && context.forceObjectToRefresh == context.category) {
            options.remove(TreeEntityOption.TO_BE_LAZY_LOADED);
        }

        if (isUnnecessaryCategoryNode(context.parent, context.category)) {
            options.add(TreeEntityOption.UNNECESSARY);
        }

        // EnumSet.copyOf throws on an empty non-EnumSet collection, so the empty case returns the
        // shared NONE_SET; duplicate options collapse in the copy.
        if (options.isEmpty()) {
            return TreeEntityOption.NONE_SET;
        }

        return EnumSet.copyOf(options);
    }

    /**
     * For a loaded entity that can be refreshed and is not the object being refreshed, this
     * returns the lazy, refreshable option set, so the node stays collapsed until it is opened;
     * any other entity gives an empty Optional.
     */
    protected Optional<Set<TreeEntityOption>> doNotExpandLoadedLazyNodeUntilManuallyExpanded(
            GetViewOptionsContext context) {
        return Optional
            .of(context.entity)
            .filter(ModelEntity.class::isInstance)
            .map(ModelEntity.class::cast)
            .filter(modelEntity -> modelEntity.canBeRefreshed()
                && modelEntity.isLoaded()
                && !Objects.equals(modelEntity, context.objectToRefresh))
            .map(modelEntity -> TreeEntityOption.TO_BE_LAZY_LOADED_CAN_BE_REFRESHED_SET);
    }

    /**
     * The caller checks that the entity is a ModelEntity before this cast; isUnnecessaryEntity
     * chooses between the two option sets.
     */
    private Set<TreeEntityOption> getModelEntityViewOptions(GetViewOptionsContext context) {
        var entity = (ModelEntity) context.entity;
        return isUnnecessaryEntity(context)
            ? ViewBuilderUtils.getUnnecessaryModelEntityViewOptions(entity)
            : ViewBuilderUtils.getNecessaryModelEntityViewOptions(entity);
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    protected boolean isUnnecessaryCategoryNode(Object parent, EntityCategory category) {
        return ViewBuilderUtils.isUnnecessaryRootCategoryNode(parent)
            || ViewBuilderUtils.isUnnecessarySchemasCategoryNode(category);
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    protected boolean isUnnecessaryEntity(GetViewOptionsContext context) {
        return false;
    }

    /**
     * Only category nodes have counts. A category with no registered counter gets a function
     * returning null, and a count of 0 becomes null; for example, a counter returning 5 gives 5,
     * and one returning 0 gives null.
     */
    protected Integer getCount(Object parent, Object entity) {
        if (entity instanceof EntityCategory) {
            Integer count = counters.getOrDefault(entity, x -> null).apply(parent);
            return count == null || count != 0 ? count : null;
        }

        return null;
    }

    /**
     * The generator's extra text and the warning suffix are joined with a space through
     * appendText.
     */
    private String getExtraTextEx(ExtraTextContext context) {
        return ViewBuilderUtils.appendText(
            getExtraText(context).orElse(null), " ", ViewBuilderUtils.getWarningSuffix(context));
    }

    protected Optional<String> getExtraText(ExtraTextContext context) {
        return extraTextGenerator.getExtraText(context);
    }

    @SuppressWarnings("UnusedReturnValue")
    protected BaseTreeNodeView<Object, Long> getOriginalChildNode(ModelEntity child, DbTreeType dbTreeType,
            BaseTreeNodeView<Object, Long> originalCategoryNode,
            Map<Object, BaseTreeNodeView<Object, Long>> originalCategoryChildren) {
        if (fallThroughEx(child, dbTreeType)) {
            return originalCategoryNode;
        }

        return originalCategoryChildren == null ? null : originalCategoryChildren.get(child);
    }

    // The member above hides ViewBuilderUtils' static import in subclasses, so its map form is offered here too.
    protected static BaseTreeNodeView<Object, Long> getOriginalChildNode(
            Map<Object, BaseTreeNodeView<Object, Long>> children, Object entity) {
        return ViewBuilderUtils.getOriginalChildNode(children, entity);
    }

    /**
     * A category with errors or warnings never falls through, so its node stays visible to carry
     * them; otherwise the overridable rule decides.
     */
    private boolean fallThroughEx(ModelEntity parentEntity, EntityCategory category, DbTreeType dbTreeType) {
        if (!parentEntity.hasErrors(category) && !parentEntity.hasWarnings(category)) {
            return fallThrough(parentEntity, category, dbTreeType);
        }

        return false;
    }

    /**
     * Same guard for an entity: errors or warnings on the entity keep its own node.
     */
    private boolean fallThroughEx(ModelEntity entity, DbTreeType dbTreeType) {
        if (!entity.hasEntityErrors() && !entity.hasEntityWarnings()) {
            return fallThrough(entity, dbTreeType);
        }

        return false;
    }

    /**
     * When the category falls through, no category node is made and its entities go straight into
     * the parent entity's node. Schemas fall through when unnecessary categories are hidden, and
     * primary keys always do.
     */
    protected boolean fallThrough(ModelEntity parentEntity, EntityCategory category, DbTreeType dbTreeType) {
        if (shouldHideUnnecessaryCategories(dbTreeType) && category == EntityCategory.SCHEMAS) {
            return true;
        }

        return category == EntityCategory.PRIMARY_KEYS;
    }

    /**
     * By default no entity falls through; overrides that return true make the entity's children
     * appear in its parent node.
     */
    protected boolean fallThrough(ModelEntity entity, DbTreeType dbTreeType) {
        return false;
    }

    /**
     * Hook called by getCatalogView before security nodes are added.
     */
    protected void addBeforeSecurityCustomNodes(AddCustomNodesContext context) {
        // Doing nothing by default
    }

    /**
     * The handlers are joined with ||, so the first one that returns true ends the chain: a
     * security refresh first, then server, key and statistic nodes. An override can add handlers.
     */
    protected boolean addCustomNodes(AddCustomNodesContext context) {
        return refreshSecurityNode(context) || addServerCustomNodes(context)
            || addKeyCustomNodes(context) || addStatisticCustomNodes(context);
    }

    private boolean refreshSecurityNode(AddCustomNodesContext context) {
        // Runs only when the refresh target is the "Security" label, which is what refreshNode
        // passes for the security node.
        if (!"Security".equals(context.forceObjectToRefresh)) {
            return false;
        }
        addSecurity(context);
        return true;
    }

    private boolean addServerCustomNodes(AddCustomNodesContext context) {
        // Requires the parent node to carry a value; the bare tree root used by getCatalogView
        // does not match this unless its value is set.
        if (context.parentEntity instanceof Server && context.parentNode.node().getValue() != null) {
            var server = (Server) context.parentEntity;
            addServerCustomNodes(server, context);
            return true;
        }
        return false;
    }

    /**
     * Adds the server version and any properties a subclass appends as characteristics placed
     * directly in the parent, without a separate category node.
     */
    protected void addServerCustomNodes(Server server, AddCustomNodesContext context) {
        var props = new ArrayList<KeyValue>();
        add(props, "Version", server.getVersion().getOriginal());
        appendDirectServerCharacteristics(server, props);
        characteristicViewBuilder.addCharacteristics(props, CharacteristicContext.builder()
                .parentNode(context.parentNode)
                .configure(CharacteristicOption.NO_CATEGORY_NODE)
                .parentCategory(EntityCategory.SERVERS)
                .build());
    }

    protected void appendDirectServerCharacteristics(Server server, List<KeyValue> props) {}

    protected boolean addKeyCustomNodes(AddCustomNodesContext context) {
        // A key gets its columns as child nodes, then a characteristics node built from its
        // description and foreign-key details.
        if (context.parentEntity instanceof Key key) {
            addColumns(key.getColumns(), context);

            var keyProps = getKeyCharacteristics(key, null);
            // The characteristic builder may return no node, for example when there are no
            // properties, so the result is an Optional.
            var characteristicsNode = characteristicViewBuilder.addCharacteristics(keyProps
                    , CharacteristicContext.builder()
                    .parentNode(context.parentNode)
                    .parentCategory(key.getCategory()).build());

            // Holds either the node just created or a supplier that creates a characteristics node
            // only when one is requested, so the hook below can add to the node without forcing an
            // empty one.
            var lazyNodeCreator = new LazyCharacteristicsNodeCreator(characteristicsNode.orElse(null),
                    () -> characteristicViewBuilder.addCharacteristicsNode(CharacteristicContext.builder()
                            .parentNode(context.parentNode)
                            .parentCategory(key.getCategory())
                            .build()));

            // Hook for subclasses to add more key properties, reached through the lazy node
            // supplier.
            appendKeyCharacateristicsNode(key, lazyNodeCreator::getCharacteristicsNode);
            return true;
        }
        return false;
    }

    protected void appendKeyCharacateristicsNode(Key key, Supplier<NodeWithOriginalNode> characteristicsNode) {}

    /**
     * The loop index is each column's node key and its position for looking up the earlier node,
     * so duplicate column names still map one to one. Always returns true.
     */
    public boolean addColumns(List<ColumnType> columns, AddCustomNodesContext context) {
        for (int c = 0; c < columns.size(); c++) {
            var column = columns.get(c);
            // Columns that are full model entities get a complete view with children and custom
            // nodes; other items such as expressions get a single plain node.
            if (column instanceof ModelEntity) {
                var viewContext = new AddViewContext(context.parentNode.node(), (ModelEntity) column,
                    false, context.getOriginalNode(c), false,
                    context.forceObjectToRefresh, null, null, context.dbTreeType);
                viewContext.setNodeKey(c);
                addView(viewContext);
            } else {
                addEntityWithColumnsItem(context, column, c);
            }
        }

        return true;
    }

    private boolean addStatisticCustomNodes(AddCustomNodesContext context) {
        if (!(context.parentEntity instanceof Statistic)) {
            return false;
        }

        var statistic = (Statistic) context.parentEntity;
        addColumns(statistic.getColumns(), context);
        return true;
    }

    /**
     * The name comes from the name generator with the item's position. The extra text is requested
     * from the generator directly, so no warning suffix is added here, unlike getExtraTextEx.
     */
    public void addEntityWithColumnsItem(final AddCustomNodesContext context, final ColumnType column,
        final int positionInParent) {
        // The parent node must carry a value, because its entity is read for the extra-text
        // context.
        getTreeEntityNode(context.parentNode.node(), column, getName(new NameContext(column,
                context.parentNode.node(), false, positionInParent)),
            extraTextGenerator.getExtraText(
                new ExtraTextContext(column.getEntity(),
                    column, context.parentNode.node().getValue().getEntity())).orElse(null),
            context.getOriginalNode(column),
            getColumnTags(column), context.objectToRefresh, context.forceObjectToRefresh);
    }

    /**
     * Real columns get icon tags chosen by their primary, foreign, index, unique and partition
     * flags; any other item is tagged as an index expression.
     */
    protected List<Tag> getColumnTags(Object entity) {
        if (entity instanceof AbstractColumn c) {
            var key = ColumnIconKey.builder()
                .isPk(c.isPrimaryKeyColumn())
                .isFk(c.isForeignKeyColumn())
                .isIndex(c.isIndexColumn())
                .isUnique(c.isUniqueColumn())
                .isPartition(c.isPartitionColumn())
                .build();

            return tagManager.getExistingTags(key);
        }

        return tagManager.getExistingTags("IndexExpression");
    }

    /**
     * Tries function, procedure and operator grouping in turn; returns false when the category is
     * none of these, so the caller adds entities one by one.
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    private boolean addCustomCategoryChildren(EntityCategory category,
            BaseTreeNodeView<TreeEntityView, Long> categoryNode, Collection<ModelEntity> categoryChildren,
            Map<Object, BaseTreeNodeView<Object, Long>> originalCategoryChildren,
            Object objectToRefresh, Object forceObjectToRefresh, DbTreeType dbTreeType) {
        return addFunctionChildren(category, categoryChildren, originalCategoryChildren, categoryNode,
                objectToRefresh, forceObjectToRefresh, dbTreeType)
            || addProcedureChildren(category, categoryChildren, originalCategoryChildren, categoryNode,
                    objectToRefresh, forceObjectToRefresh, dbTreeType)
            || addOperatorChildren(category, categoryChildren, originalCategoryChildren, categoryNode,
                    objectToRefresh, forceObjectToRefresh, dbTreeType);
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    protected boolean addFunctionChildren(EntityCategory category, Collection<ModelEntity> categoryChildren,
            Map<Object, BaseTreeNodeView<Object, Long>> originalCategoryChildren,
            BaseTreeNodeView<TreeEntityView, Long> categoryNode,
            Object objectToRefresh, Object forceObjectToRefresh, DbTreeType dbTreeType) {
        // Non-function categories return false, so the next handler in the chain is tried.
        if (!FUNCTION_CATEGORIES.contains(category)) {
            return false;
        }

        return addOverloadableCategory(category, categoryChildren, originalCategoryChildren, categoryNode,
                objectToRefresh, forceObjectToRefresh, dbTreeType);
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    protected boolean addProcedureChildren(EntityCategory category, Collection<ModelEntity> categoryChildren,
            Map<Object, BaseTreeNodeView<Object, Long>> originalCategoryChildren,
            BaseTreeNodeView<TreeEntityView, Long> categoryNode, Object objectToRefresh, Object forceObjectToRefresh,
            DbTreeType dbTreeType) {
        // Only stored procedures are grouped here.
        if (category != EntityCategory.STORED_PROCEDURES) {
            return false;
        }

        return addOverloadableCategory(category, categoryChildren, originalCategoryChildren, categoryNode,
                objectToRefresh, forceObjectToRefresh, dbTreeType);
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    protected boolean addOperatorChildren(EntityCategory category, Collection<ModelEntity> categoryChildren,
            Map<Object, BaseTreeNodeView<Object, Long>> originalCategoryChildren,
            BaseTreeNodeView<TreeEntityView, Long> categoryNode,
            Object objectToRefresh, Object forceObjectToRefresh, DbTreeType dbTreeType) {
        if (!OPERATOR_CATEGORIES.contains(category)) {
            return false;
        }

        return addOverloadableCategory(category, categoryChildren, originalCategoryChildren, categoryNode,
                objectToRefresh, forceObjectToRefresh, dbTreeType);
    }

    /**
     * Groups entities by name. For example, with f(int), f(text) and g in that order, an "f" node
     * with the extra text "2 overloads" holds both f entities, and g is placed directly in the
     * category. Always returns true, so callers skip their plain loop.
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    protected boolean addOverloadableCategory(EntityCategory category, Collection<ModelEntity> categoryEntities,
            Map<Object, BaseTreeNodeView<Object, Long>> originalCategoryChildren,
            BaseTreeNodeView<TreeEntityView, Long> categoryNode, Object objectToRefresh, Object forceObjectToRefresh,
            DbTreeType dbTreeType) {
        // First pass: lists each name's entities, keeping the order they appear in
        // categoryEntities.
        Map<String, List<ModelEntity>> entitiesByName = new HashMap<>();
        for (ModelEntity entity : categoryEntities) {
            if (!entitiesByName.containsKey(entity.getName())) {
                entitiesByName.put(entity.getName(), new ArrayList<>());
            }
            entitiesByName.get(entity.getName()).add(entity);
        }

        // Names already emitted; the second pass sees each overload again, so without this set a
        // group would be built once per overload.
        var createdOverloads = new HashSet<String>();

        for (ModelEntity entity : categoryEntities) {
            if (createdOverloads.contains(entity.getName())) {
                continue;
            }

            var overloads = entitiesByName.get(entity.getName());
            var functionName = entity.getName();

            if (overloads.size() > 1) {
                // The group node's entity is the name string, so its earlier node is looked up by
                // name rather than by entity.
                var originalEntityNode = originalCategoryChildren == null ? null : originalCategoryChildren.get(functionName);
                // Group tags are the category's tags plus the "Overloads" tag for this category,
                // which the tag manager must already hold.
                var tags = new ArrayList<Tag>(tagManager.getCategoryTags(category));
                tags.add(tagManager.getExistingTag(new CategoryInCategoryTagKey("Overloads", category)));
                var function = getTreeEntityNode(categoryNode, functionName, functionName,
                    format("%d overloads", overloads.size()), originalEntityNode, tags, objectToRefresh,
                        forceObjectToRefresh, TreeEntityOption.IS_CATEGORY);

                var originalOverloads = ViewBuilderUtils.getChildrenByEntity(originalEntityNode);
                for (ModelEntity overload : overloads) {
                    createFunctionLikeView(originalOverloads, function, overload, objectToRefresh,
                            forceObjectToRefresh, dbTreeType);
                }
            } else {
                // A name with one entity gets no group node and is placed directly in the
                // category.
                createFunctionLikeView(originalCategoryChildren, categoryNode, overloads.get(0), objectToRefresh,
                        forceObjectToRefresh, dbTreeType);
            }

            createdOverloads.add(entity.getName());
        }

        return true;
    }

    /**
     * Only overloadable categories are accepted; any other entity is rejected with an exception
     * naming its class.
     */
    private void createFunctionLikeView(Map<Object, BaseTreeNodeView<Object, Long>> originalCategoryChildren,
            BaseTreeNodeView<TreeEntityView, Long> parent, ModelEntity entity,
            Object objectToRefresh, Object forceObjectToRefresh, DbTreeType dbTreeType) {
        if (CommonTreeViewUtils.isOverloadable(entity.getCategory())) {
            createCommonFunctionLikeView(originalCategoryChildren, parent, entity, objectToRefresh,
                    forceObjectToRefresh, dbTreeType);
            return;
        }

        throw new IllegalArgumentException(format("Unknown function type %s", entity.getClass()));
    }

    private void createCommonFunctionLikeView(Map<Object, BaseTreeNodeView<Object, Long>> originalCategoryChildren,
            BaseTreeNodeView<TreeEntityView, Long> parent, ModelEntity entity,
            Object objectToRefresh, Object forceObjectToRefresh, DbTreeType dbTreeType) {
        var originalEntityNode = originalCategoryChildren == null ? null : originalCategoryChildren.get(entity);
        // Extra text uses the entity's model parent, while the view context uses the entity of the
        // parent view node, which may be a category or an overload group.
        var entityNode = getTreeEntityNode(parent, entity, entity.getName(),
            getExtraTextEx(new ExtraTextContext(entity.getParent(), entity, parent.getValue().getEntity())),
                originalEntityNode, getEntityTags(entity), objectToRefresh, forceObjectToRefresh);

        // Lazy entities get only their node. Others are filled with their child categories and
        // then with custom nodes, so that keys and similar entities get their columns and
        // characteristics.
        if (!entityNode.getValue().getOptions().contains(TreeEntityOption.TO_BE_LAZY_LOADED)) {
            addChildren(entity, originalEntityNode, true, entityNode, objectToRefresh, forceObjectToRefresh,
                    dbTreeType);
            var context = new AddCustomNodesContext(entity,
                new NodeWithOriginalNode(entityNode, originalEntityNode),
                null, objectToRefresh, forceObjectToRefresh, dbTreeType);
            addCustomNodes(context);
        }
    }

    /**
     * Adds a node for each child category of the entity, each filled with its entities. During a
     * category refresh it handles only that category and returns its node; otherwise it returns
     * null.
     */
    private BaseTreeNodeView<TreeEntityView, Long> addChildren(ModelEntity entity,
            BaseTreeNodeView<Object, Long> originalNode, boolean buildMode,
            BaseTreeNodeView<TreeEntityView, Long> entityNode,
            Object objectToRefresh, Object forceObjectToRefresh, DbTreeType dbTreeType) {
        EntityChildren children = entity.getChildren();

        Collection<EntityCategory> categories = children.getSupportedCategories();

        // Entities that report no supported categories get no children.
        if (categories == null) {
            return null;
        }

        // A refresh of a single category arrives as the category value in forceObjectToRefresh.
        EntityCategory categoryToRefresh = getEntityCategoryToRefresh(forceObjectToRefresh);
        var originalChildren = ViewBuilderUtils.getChildrenByEntity(originalNode, categoryToRefresh);

        for (EntityCategory category : categories) {
            if (skipCategoryEx(entity, category, categoryToRefresh)) {
                continue;
            }

            BaseTreeNodeView<Object, Long> originalCategoryNode;
            BaseTreeNodeView<TreeEntityView, Long> categoryNode;

            // A falling-through category uses the entity's node as its category node, so its
            // entities become direct children. The refreshed category itself is never allowed to
            // fall through, because it needs its own node to return.
            if (category != categoryToRefresh && fallThroughEx(entity, category, dbTreeType)) {
                ViewBuilderUtils.verifyRefreshedCategoryIsNotFallenThrough(categoryToRefresh);
                originalCategoryNode = originalNode;
                categoryNode = entityNode;
            } else {
                // During a refresh the node being refreshed is the category node, so its earlier
                // counterpart is originalNode itself rather than a child of it.
                originalCategoryNode = categoryToRefresh != null
                    ? originalNode : ViewBuilderUtils.getOriginalChildNode(originalChildren, category);
                categoryNode = createCategoryNode(entityNode, category, originalCategoryNode,
                    objectToRefresh, forceObjectToRefresh, entity.getChildCategoryError(category));
            }

            // Check for lazy loading - if node should not be populated, skip it without any checks
            if (!categoryNode.getValue().getOptions().contains(TreeEntityOption.TO_BE_LAZY_LOADED)
                    && !skipCategoryChildren(entity, category, forceObjectToRefresh)) {
                Collection<ModelEntity> categoryEntities = children.getEntities(category, true);
                var originalCategoryChildren
                    = ViewBuilderUtils.getChildrenByEntity(originalCategoryNode);

                // The forced refresh target is not passed on, so overload groups built here are
                // not affected by the category refresh.
                if (!addCustomCategoryChildren(category, categoryNode, categoryEntities, originalCategoryChildren,
                        objectToRefresh,
                        null, dbTreeType)) {
                    for (ModelEntity categoryEntity : categoryEntities) {
                        var entityToAdd = categoryEntity;
                        addView(new AddViewContext(categoryNode, entityToAdd, false,
                                getOriginalChildNode(entityToAdd, dbTreeType, originalCategoryNode,
                                originalCategoryChildren),
                                buildMode, null, null, null, dbTreeType));
                    }
                }
            }

            // During a refresh every other category is skipped, so the first category reaching
            // this point is the refreshed one.
            if (categoryToRefresh != null) {
                return categoryNode;
            }
        }

        return null;
    }

    @SuppressWarnings("UnusedReturnValue")
    protected boolean skipCategoryChildren(ModelEntity entity, EntityCategory category,
        Object forceObjectToRefresh) {
        return false;
    }

    /**
     * During a category refresh only the refreshed category passes; otherwise the overridable
     * skipCategory rule decides.
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    private boolean skipCategoryEx(ModelEntity entity, EntityCategory category,
                                   EntityCategory refreshedCategory) {
        if (refreshedCategory != null) {
            return category != refreshedCategory;
        }

        return skipCategory(entity, category, refreshedCategory);
    }

    protected EntityCategory getEntityCategoryToRefresh(Object forceObjectToRefresh) {
        return forceObjectToRefresh instanceof EntityCategory ? (EntityCategory) forceObjectToRefresh : null;
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    protected boolean skipCategory(ModelEntity entity, EntityCategory category, EntityCategory refreshedCategory) {
        return !entity.getChildren().hasEntities(category)
            && !forceEmptyCategoryEx(entity, category)
            || securityCategories.contains(category);
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    private boolean forceEmptyCategoryEx(ModelEntity entity, EntityCategory category) {
        if (entity instanceof Server || entity.hasErrors(category)) {
            return true;
        }

        return forceEmptyCategory(entity, category);
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    protected boolean forceEmptyCategory(ModelEntity entity, EntityCategory category) {
        return !shouldHideEmptyCategories() || isVarArgArguments(entity, category);
    }

    /**
     * The tag list is read when the tree is returned, so it includes tags the manager registered
     * during the build.
     */
    private DbTreeMetadata getMetadata(ConnectedProduct connectedProduct) {
        return new DbTreeMetadata(tagManager.getAllTags(), connectedProduct);
    }

    private void addServerView(BaseTreeView<TreeEntityView, Long> tree, BaseServer server,
            Map<Object, BaseTreeNodeView<Object, Long>> originalChildren, DbTreeType dbTreeType) {
        var originalServerNode = ViewBuilderUtils.getOriginalChildNode(originalChildren, server);
        // forceNullName is true, so the server node has no name unless the name generator supplies
        // one. Passing the server as objectToRefresh forces its own node and custom nodes even if
        // it falls through.
        addView(new AddViewContext(tree.getRoot(), server, true, originalServerNode, true,
                server, null, null, dbTreeType));
    }

    /**
     * Read from preferences on each call, so a changed setting takes effect at the next build.
     */
    public boolean shouldHideEmptyCategories() {
        return preferenceService.getValue(PlatformPluginPreferenceContribution.HIDE_EMPTY_CATEGORIES);
    }

    /**
     * Rebuilds one node in the earlier tree: the old node is detached, rebuilt under a temporary
     * copy of its parent, given the old id and attached back to the parent.
     */
    public TreeNodeView<TreeEntityView, Long> refreshNode(TreeNodeView<Object, Long> node,
            DbTreeType dbTreeType) {
        var start = ZonedDateTime.now();
        log.info(OPERATION_REFRESH_NODE);

        var originalNode = (BaseTreeNodeView<Object, Long>) node;
        var originalParentNode = originalNode.getParent();
        var objectToRefresh = originalNode.getValue();

        // a node that is not a model entity is rebuilt under its parent entity
        ModelEntity entity;
        Object forceObjectToRefresh = null;

        // The parent's children are indexed before removal, so a refresh of a custom category can
        // still find its siblings' earlier nodes.
        var originalParentChildren = ViewBuilderUtils.getChildrenByEntity(originalParentNode);
        // The old node is detached before any rebuild, including the case below that returns null.
        originalParentNode.removeChildNode(originalNode);

        if (objectToRefresh instanceof ModelEntity) {
            entity = (ModelEntity) objectToRefresh;
            // An entity without a model parent cannot be rebuilt in place; null is returned and
            // the node stays detached.
            if (entity.getParent() == null) {
                return null;
            }
        } else {
            // For a category or label node, the parent entity is rebuilt, and the node's value is
            // passed as forceObjectToRefresh, which limits the work to that part.
            entity = ViewBuilderUtils.getParentEntity(originalParentNode);
            forceObjectToRefresh = objectToRefresh;
        }

        // The temporary parent keeps the new nodes away from the live parent until
        // addToOriginalTree attaches the result.
        var result = addView(new AddViewContext(ViewBuilderUtils.buildTemporaryParentNode(originalParentNode),
            entity, false, originalNode, false, forceObjectToRefresh, objectToRefresh,
                originalParentChildren, dbTreeType));

        // The rebuilt node takes the old node's id, so anything that holds that id still finds the
        // node.
        ViewBuilderUtils.enforceEqualId(originalNode, result);
        ViewBuilderUtils.addToOriginalTree(originalParentNode, result);

        logSuccess(log, OPERATION_REFRESH_NODE, start);
        return result;
    }

    /**
     * Convenience overload with no node key.
     */
    public BaseTreeNodeView<TreeEntityView, Long> addEntityView(ModelEntity entity,
                                                                BaseTreeNodeView<TreeEntityView, Long> parentNode,
            BaseTreeNodeView<Object, Long> originalNode, DbTreeType dbTreeType) {
        return addEntityView(entity, parentNode, originalNode, dbTreeType, null);
    }

    /**
     * Method for external calls to generate parts of a tree.
     *
     * @param entity       entity to add
     * @param parentNode   parent node to add the created node to
     * @param originalNode node by which to generate this view
     * @return view node for the entity generated
     */
    public BaseTreeNodeView<TreeEntityView, Long> addEntityView(ModelEntity entity,
                                                                BaseTreeNodeView<TreeEntityView, Long> parentNode,
                                                                BaseTreeNodeView<Object, Long> originalNode,
                                                                DbTreeType dbTreeType, Object nodeKey) {
        // Not a build run and with no refresh target, so database children are added and only
        // forced refresh rules are off.
        var viewContext =
            new AddViewContext(parentNode, entity, false, originalNode, false, null, null, null, dbTreeType);
        viewContext.setNodeKey(nodeKey);

        return addView(viewContext);
    }

    /**
     * Creates the entity's node, runs the top custom-node hook, and unless the node is lazy adds
     * child categories and then custom nodes. It returns the entity node, the refreshed category
     * node, or a node recorded by a custom handler such as the security node.
     */
    public BaseTreeNodeView<TreeEntityView, Long> addView(AddViewContext context) {
        // Refresh targets: a category value selects one child category, and the utility decides
        // whether the target is a custom label such as "Security".
        var entityCategoryToRefresh = getEntityCategoryToRefresh(context.forceObjectToRefresh);
        var isCustomCategoryToRefresh = ViewBuilderUtils.isCustomCategoryToRefresh(
            entityCategoryToRefresh, context.forceObjectToRefresh);
        var entityNode = getEntityNode(context.parentNode, context.entity, context.forceNullName, context.originalNode,
            entityCategoryToRefresh, isCustomCategoryToRefresh, context.objectToRefresh,
                context.forceObjectToRefresh, context.getNodeKey(), context.dbTreeType);
        // Top custom nodes are added before any child category.
        var topCustomNodeContext = new AddCustomNodesContext(context.entity,
            new NodeWithOriginalNode(entityNode, context.originalNode),
            ViewBuilderUtils.getChildrenByEntity(context.originalNode),
            context.objectToRefresh, context.forceObjectToRefresh, context.dbTreeType);
        addCustomTopNodes(topCustomNodeContext);

        // A node with no value, for example a parent reused during a category refresh, is filled
        // as if it were not lazy.
        if (entityNode.getValue() == null
            || !entityNode.getValue().getOptions().contains(TreeEntityOption.TO_BE_LAZY_LOADED)) {
            // A custom-category refresh skips the model children entirely and relies on the
            // custom-node chain below.
            if (!isCustomCategoryToRefresh
                    && shouldAddChildren(context.entity, context.buildMode, entityCategoryToRefresh)) {
                var result = addChildren(context.entity, context.originalNode, context.buildMode,
                        entityNode, context.objectToRefresh, context.forceObjectToRefresh, context.dbTreeType);
                // For a category refresh the category node from addChildren is the result, and
                // custom nodes are not rebuilt.
                if (entityCategoryToRefresh != null) {
                    return result;
                }
            }
            // A falling-through entity, unless it is the one being refreshed, gets no custom nodes
            // of its own.
            if (context.entity != context.objectToRefresh && fallThroughEx(context.entity, context.dbTreeType)
                && !isCustomCategoryToRefresh) {
                return entityNode;
            }
            var addCustomNodesContext = new AddCustomNodesContext(context.entity,
                new NodeWithOriginalNode(entityNode, context.originalNode),
                isCustomCategoryToRefresh ? context.originalParentChildren
                    : ViewBuilderUtils.getChildrenByEntity(context.originalNode),
                context.objectToRefresh, context.forceObjectToRefresh, context.dbTreeType);
            addCustomNodes(addCustomNodesContext);
            // A handler that records a created node, such as the security refresh, makes that node
            // the method's result.
            if (addCustomNodesContext.getCreatedNode() != null) {
                return addCustomNodesContext.getCreatedNode();
            }
        }

        return entityNode;
    }

    /**
     * Decides whether addView calls addChildren. A category refresh always does; a null entity and
     * the server never do, because the server's categories come from getCatalogView; a database is
     * not expanded during a build.
     */
    protected boolean shouldAddChildren(ModelEntity entity, boolean buildMode,
                                        EntityCategory categoryToRefresh) {
        if (categoryToRefresh != null) {
            return true;
        }

        if (entity == null || entity instanceof Server) {
            return false;
        }

        if (buildMode && entity instanceof Database) {
            return false;
        }

        return true;
    }

    /**
     * A category or custom refresh reuses the parent node as the entity node, so the rebuilt part
     * goes straight under the temporary parent. A falling-through entity also reuses its parent,
     * unless it is the refresh target, which always gets its own node.
     */
    private BaseTreeNodeView<TreeEntityView, Long> getEntityNode(BaseTreeNodeView<TreeEntityView, Long> parentNode,
            ModelEntity entity, boolean forceNullName, BaseTreeNodeView<Object, Long> originalNode,
            EntityCategory entityCategoryToRefresh, boolean isCustomCategoryToRefresh,
            Object objectToRefresh, Object forceObjectToRefresh, Object nodeKey,
            DbTreeType dbTreeType) {
        BaseTreeNodeView<TreeEntityView, Long> result;
        if (entityCategoryToRefresh != null || isCustomCategoryToRefresh) {
            result = parentNode;
        } else if (entity == objectToRefresh || !fallThroughEx(entity, dbTreeType)) {
            result = getTreeEntityNode(parentNode, entity,
                getName(new NameContext(entity, parentNode, forceNullName, nodeKey)),
                originalNode, getEntityTags(entity), objectToRefresh, forceObjectToRefresh, nodeKey);
        } else {
            result = parentNode;
        }

        return result;
    }

    /**
     * Category nodes get no name, tags chosen by category and parent category, and no preset
     * count, so getCount applies.
     */
    public final BaseTreeNodeView<TreeEntityView, Long> createCategoryNode(ModelEntity parentEntity,
            BaseTreeNodeView<TreeEntityView, Long> parentNode, EntityCategory category,
            BaseTreeNodeView<Object, Long> originalCategoryNode,
            Object objectToRefresh, Object forceObjectToRefresh, String error) {
        // Rejects any category the subclass did not declare as supported.
        if (!getSupportedCategories().contains(category)) {
            throw new IllegalArgumentException(format(ERROR_UNSUPPORTED_CATEGORY, category.getName()));
        }

        return getTreeEntityNode(parentEntity, parentNode, category, null, originalCategoryNode,
            tagManager.getCategoryTags(category, getParentCategory(parentEntity, category)),
            objectToRefresh, forceObjectToRefresh, error, null);
    }

    /**
     * A null parent entity maps to the servers category, so top-level categories are tagged as
     * children of the server.
     */
    protected EntityCategory getParentCategory(ModelEntity parentEntity, EntityCategory category) {
        return Optional.ofNullable(parentEntity).map(ModelEntity::getCategory).orElse(EntityCategory.SERVERS);
    }

    /**
     * Overload that finds the parent entity by walking up the view tree from the parent node.
     */
    protected final BaseTreeNodeView<TreeEntityView, Long> createCategoryNode(
            BaseTreeNodeView<TreeEntityView, Long> parentNode, EntityCategory category,
            BaseTreeNodeView<Object, Long> originalCategoryNode,
            Object objectToRefresh, Object forceObjectToRefresh, String error) {

        var parentEntity = ViewBuilderUtils.getParentEntityInViewTree(parentNode);
        return createCategoryNode(parentEntity, parentNode, category, originalCategoryNode,
            objectToRefresh, forceObjectToRefresh, error);
    }

    /**
     * Filter trees always keep every category node; other trees follow the hide-unnecessary
     * preference.
     */
    protected boolean shouldHideUnnecessaryCategories(DbTreeType dbTreeType) {
        return dbTreeType != DbTreeType.FILTER
            && preferenceService.getValue(PlatformPluginPreferenceContribution.HIDE_UNNECESSARY_NODES);
    }

    /**
     * The name generator has priority; when it gives nothing, the entity's own name is used, or
     * null when forceNullName is set.
     */
    protected String getName(NameContext context) {
        return nameGenerator
            .getName(context)
            .orElseGet(() -> context.isForceNullName() ? null : context.getEntity().getName());
    }

    /**
     * Not part of the default addCustomNodes chain; a subclass that shows roles adds it there. It
     * lists the role's default flag directly under the role node.
     */
    protected boolean addRoleCustomNodes(AddCustomNodesContext context) {
        if (context.parentEntity instanceof BaseRole role) {
            characteristicViewBuilder.addCharacteristics(List.of(
                    new KeyValue("Is Default", role.isDefault())), CharacteristicContext.builder()
                    .parentNode(context.parentNode)
                    .configure(CharacteristicOption.NO_CATEGORY_NODE)
                    .parentCategory(role.getCategory()).build());
            return true;
        }
        return false;
    }

    /**
     * Returned rather than thrown, so callers write throw with a message that describes the node
     * in full.
     */
    protected IllegalArgumentException refreshNotSupportedException(TreeNodeView<Object, Long> node) {
        return new IllegalArgumentException(format(REFRESH_IS_NOT_SUPPORTED_FOR_NODE,
            CommonTreeViewUtils.getFullDescription(node)));
    }

    /**
     * Lazily creates the list only when something is added, so a key with no description that is
     * neither a foreign key nor referenced-by gives null; callers such as addKeyCharacteristics
     * must accept null.
     */
    protected List<KeyValue> getKeyCharacteristics(Key key, List<KeyValue> props) {
        if (!isBlank(key.getDescription())) {
            if (props == null) {
                props = new ArrayList<>();
            }
            add(props, "Description", key.getDescription());
        }

        return getForeignKeyCharacteristics(key, props);
    }

    protected List<KeyValue> getForeignKeyCharacteristics(Key key, List<KeyValue> props) {
        ForeignKeyActions actions = null;

        // Foreign keys and referenced-by keys each create the list if needed before adding their
        // table name, so the action entries below always have a list to add to.
        if (key instanceof ForeignKey foreignKey) {
            if (props == null) {
                props = new ArrayList<>();
            }
            add(props, "Referenced table", foreignKey.getJoinedEntityName());
            actions = foreignKey.getActions();
        } else if (key instanceof ReferencedBy referencedBy) {
            if (props == null) {
                props = new ArrayList<>();
            }
            add(props, "Referenced by table", referencedBy.getReferencedByEntityName());
            actions = referencedBy.getActions();
        }

        // Actions exist only for the two key kinds above; update and delete rules are added only
        // when they are set.
        if (actions != null) {
            if (actions.getOnUpdate() != null) {
                add(props, "On update", actions.getOnUpdate());
            }

            if (actions.getOnDelete() != null) {
                add(props, "On delete", actions.getOnDelete());
            }
        }

        return props;
    }

    /**
     * Adds FQN to the options when the entity can produce a qualified SQL name; force options are
     * merged only when that branch does not apply. Both branches copy into a new set so that
     * shared constant sets are not changed.
     */
    private Set<TreeEntityOption> getViewOptionsEx(GetViewOptionsContext context) {
        var result = getViewOptions(context);
        if (context.entity instanceof SqlFqnSource sqlFqnSource && sqlFqnSource.canGetSqlFqn()) {
            result = new HashSet<>(result == null ? Set.of() : result);
            result.add(TreeEntityOption.FQN);
        } else if (!context.forceOptions.isEmpty()) {
            result = new HashSet<>(result == null ? Set.of() : result);
            result.addAll(context.forceOptions);
        }

        return result;

    }

    /**
     * Only categories and model entities get options; any other entity, such as a group name
     * string, returns null here.
     */
    protected Set<TreeEntityOption> getViewOptions(GetViewOptionsContext context) {
        Set<TreeEntityOption> result = null;

        if (context.entity instanceof EntityCategory) {
            result = getCategoryViewOptions(new GetCategoryViewOptionsContext(context.parentEntity,
                (EntityCategory) context.entity, context.forceObjectToRefresh));
        } else if (context.entity instanceof ModelEntity) {
            result = getModelEntityViewOptions(context);
        }
        return result;
    }

    /**
     * Each column becomes a property keyed by its name with the column object as the value, in
     * list order.
     */
    protected List<KeyValue> toKeyValueList(List<ColumnType> columns) {
        return columns.stream().map(c -> new KeyValue(c.getName(), c))
            .collect(Collectors.toList());
    }

    /**
     * Builds a category node with the given options and error and no children; its id is taken
     * from the original node paired with the parent, when there is one.
     */
    protected BaseTreeNodeView<TreeEntityView, Long> addEmptyCategoryNode(NodeWithOriginalNode parentNode,
                                                                          EntityCategory emptyCategory,
            EnumSet<TreeEntityOption> options, String error, EntityCategory parentCategory) {
        return new BaseTreeNodeView<>(
            BaseTreeEntityView.builder()
                .entity(emptyCategory)
                .error(error)
                .options(options)
                .tags(tagManager.getCategoryTags(emptyCategory, parentCategory))
                .build(),
            parentNode.node(),
            parentNode.originalNode() != null ? (Long) parentNode.originalNode().getId() : null);
    }

    /**
     * Hook called by addView before child categories; false by default.
     */
    protected boolean addCustomTopNodes(AddCustomNodesContext context) {
        return false;
    }

    /**
     * True only for the arguments category of an entity that takes variable arguments; such lists
     * are always shown and always treated as plain category nodes.
     */
    private static boolean isVarArgArguments(Object entity, EntityCategory category) {
        return category == EntityCategory.ARGUMENTS
            && entity instanceof EntityWithVarArgs entityWithVarArgs
            && entityWithVarArgs.isVarArgs();
    }

    /**
     * Replaces the generator used by later extra-text calls; nodes already built keep their text.
     */
    protected void setExtraTextGenerator(final BaseExtraTextGenerator extraTextGenerator) {
        this.extraTextGenerator = extraTextGenerator;
    }

    public BaseExtraTextGenerator getExtraTextGenerator() {
        return extraTextGenerator;
    }
}
