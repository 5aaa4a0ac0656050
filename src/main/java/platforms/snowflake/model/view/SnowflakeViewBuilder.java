/*
 * Builds the database-tree view for a Snowflake server by plugging Snowflake-specific nodes, tags
 * and view options into the generic AbstractViewBuilder. The base class calls the overridden hooks
 * while it walks the model. addCustomNodes gives each entity a chance to get custom child nodes,
 * most often a list of key/value characteristics handed to characteristicViewBuilder. A second
 * group of hooks (getViewOptions, getCategoryViewOptions, ignoreCount, skipCategory) decides which
 * nodes load lazily, can be refreshed or show counts. Many branches compare the node being built
 * with the context's objectToRefresh or forceObjectToRefresh, so a node's children are filled in
 * only when that node is itself the refresh target.
 */
package platforms.snowflake.model.view;

import static com.quabevel.amp.platformplugin.view.tag.DbTreeTagManager.getCategoryInCategoriesTagKeys;
import static com.quabevel.amp.platformplugin.view.utils.ViewBuilderUtils.getChildrenByEntity;
import static com.quabevel.amp.platformplugin.view.utils.ViewBuilderUtils.getOriginalChildNode;
import static com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption.CAN_BE_REFRESHED_SET;
import static com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption.CAN_BE_REFRESHED_SHOW_COUNT_IS_CATEGORY_SET;
import static com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption.EXPAND_BY_DEFAULT_SET;
import static com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption.TO_BE_LAZY_LOADED_CAN_BE_REFRESHED_SET;
import static com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption.TO_BE_LAZY_LOADED_CAN_BE_REFRESHED_SHOW_COUNT_IS_CATEGORY_SET;
import static com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption.TO_BE_LAZY_LOADED_SET;
import static com.quabevel.pro.platform.commonapi.model.CommonPlatformKeyValueUtils.addIfNotBlank;
import static com.quabevel.pro.platform.commonapi.model.CommonPlatformKeyValueUtils.addIfNotNull;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.ARGUMENTS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.CLUSTERING_KEY;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.EXTERNAL_TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.FOREIGN_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.ROLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCALAR_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.STORED_PROCEDURES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_SCALAR_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_VIEWS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_COLUMNS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.USERS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.VIEWS;
import static platforms.snowflake.SnowflakeEntityCategories.FILE_FORMATS;
import static platforms.snowflake.SnowflakeEntityCategories.INBOUND_SHARES;
import static platforms.snowflake.SnowflakeEntityCategories.OUTBOUND_SHARES;
import static platforms.snowflake.SnowflakeEntityCategories.STAGES;
import static platforms.snowflake.SnowflakeEntityCategories.STORAGE_INTEGRATIONS;
import static platforms.snowflake.SnowflakeEntityCategories.SUPPORTED_CATEGORIES;
import static platforms.snowflake.SnowflakeEntityCategories.TASKS;
import static platforms.snowflake.SnowflakeEntityCategories.WAREHOUSES;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.view.AbstractViewBuilder;
import com.quabevel.amp.platformplugin.view.AddCustomNodesContext;
import com.quabevel.amp.platformplugin.view.GetCategoryViewOptionsContext;
import com.quabevel.amp.platformplugin.view.GetViewOptionsContext;
import com.quabevel.amp.platformplugin.view.NodeWithOriginalNode;
import com.quabevel.amp.platformplugin.view.characteristic.CharacteristicContext;
import com.quabevel.amp.platformplugin.view.enums.CharacteristicOption;
import com.quabevel.amp.platformplugin.view.generator.TooltipContext;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption;
import com.quabevel.pro.platform.commonapi.dbtree.tag.Tag;
import com.quabevel.pro.platform.commonapi.dbtree.tag.key.CategoryInCategoryTagKey;
import com.quabevel.pro.platform.commonapi.model.CommonPlatformKeyValueUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.KeyValue;
import com.quabevel.pro.platform.commonapi.tree.BaseTreeNodeView;
import com.quabevel.pro.preference.api.PreferenceService;

import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import platforms.snowflake.model.entities.AbstractSnowflakeSchema;
import platforms.snowflake.model.entities.SnowflakeFileFormat;
import platforms.snowflake.model.entities.SnowflakeServer;
import platforms.snowflake.model.entities.SnowflakeStorageIntegration;
import platforms.snowflake.model.entities.SnowflakeTask;
import platforms.snowflake.model.entities.api.SnowflakeEntityWithArguments;
import platforms.snowflake.model.entities.api.SnowflakeEntityWithColumns;
import platforms.snowflake.model.entities.security.SnowflakeUser;
import platforms.snowflake.model.entities.share.SnowflakeShare;
import platforms.snowflake.model.entities.stage.AbstractSnowflakeStage;
import platforms.snowflake.model.entities.stage.SnowflakeExternalStage;
import platforms.snowflake.model.entities.table.SnowflakeColumn;
import platforms.snowflake.model.entities.table.SnowflakeExternalTable;
import platforms.snowflake.model.entities.table.SnowflakeView;
import platforms.snowflake.model.entities.warehouse.SnowflakeWarehouse;
import platforms.snowflake.model.entities.warehouse.SnowflakeWarehouseProperties;
import platforms.snowflake.model.entities.warehouse.SnowflakeWarehouseState;
import platforms.snowflake.model.entities.warehouse.SnowflakeWarehouseStatistics;
import platforms.snowflake.model.entities.warehouse.SnowflakeWarehouseType;
import platforms.snowflake.model.info.externaltable.SnowflakeExternalTableProperties;
import platforms.snowflake.model.info.readers.routine.SnowflakeRoutineProperties;
import platforms.snowflake.model.info.stage.SnowflakeExternalStageProperties;
import platforms.snowflake.model.view.generator.SnowflakeExtraTextGenerator;
import platforms.snowflake.model.view.generator.SnowflakeNameGenerator;
import platforms.snowflake.model.view.generator.SnowflakeTooltipGenerator;

public class SnowflakeViewBuilder extends AbstractViewBuilder<SnowflakeEntityWithColumns, SnowflakeColumn> {
    /**
     * Categories this builder reports as security-related through getSecurityCategories: users,
     * roles and storage integrations.
     */
    private static final Collection<EntityCategory> SECURITY_CATEGORIES =
            List.of(EntityCategory.USERS, EntityCategory.ROLES, STORAGE_INTEGRATIONS);
    /**
     * Empty map passed to the base constructor as the per-category counter table, so this builder
     * registers no Snowflake-specific counters of its own.
     */
    private static final Map<EntityCategory, Function<Object, Integer>> SNOWFLAKE_COUNTERS = Map
            .of();

    /**
     * Created by injection; the preference service goes to the base class together with the
     * Snowflake generators for extra text, tooltips and names.
     */
    @Inject
    public SnowflakeViewBuilder(PreferenceService preferenceService) {
        // Each generator is a new instance per builder; the tooltip generator is later read back
        // through the inherited tooltipGenerator field in addTaskCustomNodes.
        super(SNOWFLAKE_COUNTERS, preferenceService,
                new SnowflakeExtraTextGenerator(),
                new SnowflakeTooltipGenerator(),
                new SnowflakeNameGenerator());
    }

    @Override
    protected Collection<EntityCategory> getSecurityCategories() {
        return SECURITY_CATEGORIES;
    }

    @Override
    protected Set<EntityCategory> getSupportedCategories() {
        return SUPPORTED_CATEGORIES;
    }

    @Override
    protected boolean addCustomNodes(AddCustomNodesContext context) {
        // Short-circuit chain: handlers run in this order and the first one returning true stops
        // the rest, so order decides precedence. For example, an external table that is not being
        // force-refreshed as "Characteristics" is claimed by addLazyCharacteristicsNode. When
        // forceObjectToRefresh is "Characteristics", that handler declines and
        // addLazyCharacteristicsWithCategory builds the full list. refreshShares must come before
        // the generic handlers because it answers only for a server whose refresh target is
        // "Shares".
        return super.addCustomNodes(context) ||
                addWarehouseCustomNodes(context) ||
                refreshShares(context) ||
                addRoleCustomNodes(context) ||
                addUserCustomNodes(context) ||
                addShareCustomNodes(context) ||
                addRoutineCharacteristics(context) ||
                addLazyCharacteristicsNode(context) ||
                addLazyCharacteristicsWithCategory(context) ||
                addLazyCharacteristicsWithoutCategory(context);
    }

    @Override
    protected Set<EntityCategory> getOverloadableCategories() {
        // Routine categories whose entries may share a name with different signatures, handed to
        // the base class as overloadable.
        return Set.of(SYSTEM_SCALAR_FUNCTIONS, STORED_PROCEDURES, SCALAR_FUNCTIONS, TABLE_FUNCTIONS);
    }

    @Override
    protected Collection<CategoryInCategoryTagKey> getCustomCategoryInCategoryTagKeys() {
        // Collects the category-in-category tag keys in three groups: columns inside table-like
        // categories, arguments plus characteristics inside routine categories, and
        // characteristics inside the remaining Snowflake object categories.
        ArrayList<CategoryInCategoryTagKey> result = new ArrayList<>();
        result.addAll(getCategoryInCategoriesTagKeys(TABLE_COLUMNS, TABLES, EXTERNAL_TABLES, VIEWS, SYSTEM_VIEWS));
        // Routines get two nested categories each, ARGUMENTS and a "Characteristics" group,
        // matching the characteristics node that addRoutineCharacteristics adds.
        result.addAll(getCategoryInCategoriesTagKeys(List.of(ARGUMENTS, "Characteristics"),
                SYSTEM_SCALAR_FUNCTIONS, STORED_PROCEDURES, SCALAR_FUNCTIONS, TABLE_FUNCTIONS));
        result.addAll(getCategoryInCategoriesTagKeys("Characteristics",
                EXTERNAL_TABLES, WAREHOUSES, OUTBOUND_SHARES, INBOUND_SHARES, USERS, FILE_FORMATS, ROLES,
                STORAGE_INTEGRATIONS, STAGES, TASKS, FOREIGN_KEYS));
        return result;
    }

    /**
     * Rebuilds the synthetic "Shares" node and both share categories under it, but only when the
     * parent is the server and the refresh target is the "Shares" string. Outside that case the
     * categories are not built here, because skipCategory hides OUTBOUND_SHARES and INBOUND_SHARES
     * from the default category pass.
     */
    protected boolean refreshShares(AddCustomNodesContext context) {
        if (context.parentEntity instanceof SnowflakeServer server
                && "Shares".equals(context.objectToRefresh)) {
            // addSharesCategory returns both the new node and its previous counterpart; the new
            // node becomes the context's created node so the caller receives the rebuilt subtree.
            NodeWithOriginalNode sharesNode = addSharesCategory(context);
            context.setCreatedNode(sharesNode.node());
            // The children of the previous Shares node are looked up once so that each recreated
            // category can be paired with its same-named old node.
            var originalSharesChildren = getChildrenByEntity(sharesNode.originalNode());
            for (var category : List.of(OUTBOUND_SHARES, INBOUND_SHARES)) {
                var originalCategoryNode = getOriginalChildNode(originalSharesChildren, category);
                // The trailing null is passed unchanged for every category; the server is the
                // owning entity even though the new node hangs under Shares rather than directly
                // under the server.
                createCategoryNode(server, sharesNode.node(), category, originalCategoryNode,
                        context.objectToRefresh, context.forceObjectToRefresh, null);
            }
            return true;
        }
        return false;
    }

    /**
     * Adds a placeholder "Characteristics" node marked TO_BE_LAZY_LOADED_SET under an external
     * table, leaving its entries for a later forced refresh. Returns false for any other parent or
     * when "Characteristics" is already the forced refresh target, so the chain moves on.
     */
    private boolean addLazyCharacteristicsNode(AddCustomNodesContext context) {
        if (context.parentEntity instanceof SnowflakeExternalTable
                && !"Characteristics".equals(context.forceObjectToRefresh)) {
            BaseTreeNodeView<Object, Long> originalCategoryNode = null;
            // Without a previous node there is nothing to pair with, and originalCategoryNode
            // stays null.
            if (context.parentNode.originalNode() != null) {
                // The previous parent node may already be the characteristics node itself, for
                // example when that node is being refreshed. In that case it is used directly;
                // otherwise its child named "Characteristics" is looked up.
                originalCategoryNode = "Characteristics".equals(context.parentNode.originalNode().getValue())
                    ? context.parentNode.originalNode()
                    : getOriginalChildNode(getChildrenByEntity(context.parentNode.originalNode()), "Characteristics");
            }

            characteristicViewBuilder.addCharacteristicsNode(CharacteristicContext.builder()
                    .parentNode(new NodeWithOriginalNode(context.parentNode.node()))
                    .originalCategoryNode(originalCategoryNode)
                    .categoryViewOptions(TO_BE_LAZY_LOADED_SET)
                    .parentCategory(((ModelEntity) context.parentEntity).getCategory())
                    .build()
            );
            return true;
        }
        return false;
    }

    private boolean addLazyCharacteristicsWithCategory(AddCustomNodesContext context) {
        // Acts only when "Characteristics" is the forced refresh target.
        // addExternalTableCharacteristics still returns false for non-external-table parents, so
        // such parents fall through to the next handler.
        if (!"Characteristics".equals(context.forceObjectToRefresh)) {
            return false;
        }
        return addExternalTableCharacteristics(context);
    }

    private boolean addLazyCharacteristicsWithoutCategory(AddCustomNodesContext context) {
        // For each of the four entity types below, the handler claims the node whenever the parent
        // matches, even if it adds nothing. This keeps these entities' details out of the tree
        // until that exact entity is the refresh target.
        return addFileFormatCustomNodes(context) ||
                addStorageIntegrationCustomNodes(context) ||
                addStageCustomNodes(context) ||
                addTaskCustomNodes(context);
    }

    private boolean addRoutineCharacteristics(AddCustomNodesContext context) {
        // Any entity exposing routine properties gets a characteristics list; no NO_CATEGORY_NODE
        // option is set, unlike the warehouse, share and user handlers.
        if (context.parentEntity instanceof SnowflakeEntityWithArguments entityWithArguments) {
            SnowflakeRoutineProperties properties = entityWithArguments.getRoutineProperties();
            var props = new ArrayList<KeyValue>();
            // Entry order here fixes the display order: Built-in, Secure, ANSI flag, then creation
            // time.
            addIfNotNull(props, "Built-in", properties.isBuiltIn());
            addIfNotNull(props, "Secure", properties.isSecure());
            addIfNotNull(props, "Part of the ANSI SQL standard", properties.isAnsi());
            addIfNotNull(props, "Created on", properties.getCreatedOn());

            characteristicViewBuilder.addCharacteristics(props,
                CharacteristicContext.builder()
                        .parentNode(new NodeWithOriginalNode(context.parentNode.node()))
                        .parentCategory(entityWithArguments.getCategory())
                        .build()
            );
            return true;
        }
        return false;
    }

    /**
     * Builds the full characteristics list for an external table and records the resulting node as
     * the context's created node. The created node is null when addCharacteristics returns an
     * empty Optional.
     */
    private boolean addExternalTableCharacteristics(AddCustomNodesContext context) {
        if (context.parentEntity instanceof SnowflakeExternalTable table){
            SnowflakeExternalTableProperties properties = table.getTableProperties();
            ArrayList<KeyValue> props = new ArrayList<>();
            // Stage and file format entries are labelled with their category names so the labels
            // follow whatever those categories are called.
            addIfNotBlank(props, STAGES.getName(), table.getStage());
            addIfNotBlank(props, FILE_FORMATS.getName(), table.getFileFormat());
            // The owner is an entity; getEmptyStringOrName turns a missing owner into an empty
            // string instead of dereferencing null.
            addIfNotBlank(props, "Owner", getEmptyStringOrName(table.getOwner()));

            // Both invalid entries are considered only for an invalid table, so a valid table
            // shows neither the flag nor a reason.
            if (properties.isInvalid()) {
                addIfNotNull(props, "Invalid", properties.isInvalid());
                addIfNotBlank(props, "Invalid reason", properties.getInvalidReason());
            }
            addIfNotBlank(props, "Cloud", properties.getCloud());
            addIfNotBlank(props, "Region", properties.getRegion());
            addIfNotBlank(props, "Location", properties.getLocation());
            addIfNotBlank(props, "File format type", properties.getFileFormatType());
            addIfNotBlank(props, "Notification channel", properties.getNotificationChannel());
            addIfNotNull(props, "Created on", properties.getCreatedOn());
            addIfNotNull(props, "Last refreshed on", properties.getLastRefreshedOn());
            //noinspection unchecked
            context.setCreatedNode((BaseTreeNodeView) characteristicViewBuilder.addCharacteristics(props,
                    CharacteristicContext.builder()
                            .parentNode(new NodeWithOriginalNode(context.parentNode.node()))
                            .originalCategoryNode(context.parentNode.originalNode())
                            .parentCategory(table.getCategory())
                            .build()
            ).map(NodeWithOriginalNode::node).orElse(null));
            return true;
        }
        return false;
    }

    /**
     * Adds two groups for a warehouse: general properties placed directly under the warehouse
     * node, then runtime statistics under a "Statistics" category that is expanded by default.
     */
    private boolean addWarehouseCustomNodes(AddCustomNodesContext context) {
        if (context.parentEntity instanceof SnowflakeWarehouse warehouse) {
            var props = new ArrayList<KeyValue>();
            SnowflakeWarehouseProperties properties = warehouse.getProperties();
            // toUi switches on the enum, so type and state must be non-null here; a null would
            // throw NullPointerException inside the switch before any helper sees it.
            addIfNotBlank(props, "Type", toUi(properties.getType()));
            addIfNotBlank(props, "State", toUi(properties.getState()));
            addIfNotBlank(props, "Size", properties.getSize());
            addIfNotNull(props, "Default for the current user", properties.getIsDefault());
            addIfNotNull(props, "Auto suspend(sec)", properties.getAutoSuspendInSeconds());
            addIfNotNull(props, "Auto resume", properties.getAutoResume());
            addIfNotNull(props, "Created on", properties.getCreatedOn());
            addIfNotNull(props, "Updated on", properties.getUpdatedOn());
            addIfNotNull(props, "Resumed on", properties.getResumedOn());
            addIfNotBlank(props, "Owner", properties.getOwner());
            addIfNotBlank(props, "Owner role type", properties.getOwnerRoleType());
            addIfNotBlank(props, "Resource monitor id", properties.getResourceMonitorId());
            addIfNotBlank(props, "Resource constraint", properties.getResourceConstraint());

            // NO_CATEGORY_NODE attaches these entries without an intermediate category node, and
            // context.parentNode is passed whole so its previous node is kept for pairing.
            characteristicViewBuilder.addCharacteristics(props,
                CharacteristicContext.builder()
                        .parentNode(context.parentNode)
                        .configure(CharacteristicOption.NO_CATEGORY_NODE)
                        .parentCategory(warehouse.getCategory())
                        .build()
            );

            // A new list is needed because the first batch has already been handed off; reusing it
            // would mix general properties into the statistics group.
            props = new ArrayList<>();
            SnowflakeWarehouseStatistics stats = properties.getStatistics();

            // Query counts use the plain add helper rather than the if-not variants used for the
            // other entries.
            CommonPlatformKeyValueUtils.add(props, "Running queries", stats.getRunningQueries());
            CommonPlatformKeyValueUtils.add(props, "Queued queries", stats.getQueuedQueries());
            addIfNotBlank(props, "Available resources", stats.getAvailableResourcesPercentage());
            addIfNotBlank(props, "Provisioning resources", stats.getProvisioningResourcesPercentage());
            addIfNotBlank(props, "Quiescing rsources", stats.getQuiescingResourcesPercentage());
            addIfNotBlank(props, "Other resources", stats.getOtherResourcesPercentage());

            // This call sets no parentCategory, unlike the first batch, and groups the entries
            // under a named "Statistics" category instead.
            characteristicViewBuilder.addCharacteristics(props,
                    CharacteristicContext.builder()
                            .parentNode(context.parentNode)
                            .category("Statistics")
                            .categoryViewOptions(EXPAND_BY_DEFAULT_SET)
                            .build()
            );
            return true;
        }
        return false;
    }

    /**
     * Shares show their properties flat under the share node; the share node itself exists only
     * after refreshShares has built the share categories.
     */
    private boolean addShareCustomNodes(AddCustomNodesContext context) {
        if (context.parentEntity instanceof SnowflakeShare share) {
            var props = new ArrayList<KeyValue>();
            addIfNotBlank(props, "Database", share.getProperties().getDatabaseName());
            addIfNotBlank(props, "To", share.getProperties().getTo());
            addIfNotBlank(props, "Owner", share.getProperties().getOwner());
            addIfNotBlank(props, "Owner Account", share.getProperties().getOwnerAccount());
            characteristicViewBuilder.addCharacteristics(props,
                    CharacteristicContext.builder()
                            .parentNode(context.parentNode)
                            .configure(CharacteristicOption.NO_CATEGORY_NODE)
                            .parentCategory(share.getCategory())
                            .build()
            );
            return true;
        }
        return false;
    }

    /**
     * User characteristics go flat under the user node, with the owner entity reduced to its name
     * or an empty string.
     */
    private boolean addUserCustomNodes(AddCustomNodesContext context) {
        if (context.parentEntity instanceof SnowflakeUser user) {
            var props = new ArrayList<KeyValue>();
            addIfNotBlank(props, "Email", user.getEmail());
            addIfNotBlank(props, "Owner", getEmptyStringOrName(user.getOwner()));
            addIfNotBlank(props, "Default Role", user.getDefaultRole());
            addIfNotBlank(props, "Default Warehouse", user.getDefaultWarehouse());
            addIfNotNull(props, "Created on", user.getCreatedOn());
            addIfNotNull(props, "Disabled", user.isDisabled());
            addIfNotNull(props, "Locked until time", user.getLockedUntilTime());

            characteristicViewBuilder.addCharacteristics(props,
                    CharacteristicContext.builder()
                            .parentNode(context.parentNode)
                            .configure(CharacteristicOption.NO_CATEGORY_NODE)
                            .parentCategory(user.getCategory())
                            .build()
            );
            return true;
        }
        return false;
    }

    /**
     * Maps a null entity to "" and otherwise returns its name; it is used for owners and the
     * linked storage integration.
     */
    private static String getEmptyStringOrName(ModelEntity modelEntity) {
        return modelEntity == null ? "" : modelEntity.getName();
    }

    @Override
    protected Collection<Tag> getCustomTags() {
        // The collection from the base class is extended in place, so it must be mutable; the
        // Snowflake tags are appended after the inherited ones.
        Collection<Tag> tags = super.getCustomTags();
        tags.addAll(SnowflakeCustomTags.getCustomTags());
        return tags;
    }

    @Override
    protected List<Tag> addEntityTags(List<Tag> tags, Object entity) {
        // Only views and stages get extra tags; any other entity returns the list unchanged.
        if (entity instanceof SnowflakeView) {
            addViewCustomTags((SnowflakeView) entity, tags);
        } else if (entity instanceof AbstractSnowflakeStage) {
            addStageCustomTags((AbstractSnowflakeStage) entity, tags);
        }
        return tags;
    }

    private static void addViewCustomTags(SnowflakeView view, List<Tag> tags) {
        // Non-secure views get no extra tag, so TAG_SECURE_VIEWS marks exactly the secure ones.
        if (view.isSecure()) {
            tags.add(SnowflakeCustomTags.TAG_SECURE_VIEWS);
        }
    }

    @Override
    protected boolean skipCategory(ModelEntity entity, EntityCategory category, EntityCategory refreshedCategory) {
        // Clustering keys and both share categories are always skipped in the default category
        // pass. Share categories appear only inside the Shares node built by refreshShares; every
        // other category is left to the base rule.
        return category.is(CLUSTERING_KEY, OUTBOUND_SHARES, INBOUND_SHARES) ||
                super.skipCategory(entity, category, refreshedCategory);
    }

    @Override
    protected void addBeforeSecurityCustomNodes(AddCustomNodesContext context) {
        // Inserts the synthetic Shares node at the point the base class provides before the
        // security categories; the returned pair is not needed here.
        addSharesCategory(context);
    }

    /**
     * For a file format, children are built only when this exact object (compared by reference) is
     * the refresh target. Otherwise the node is claimed and left empty, which matches the lazy
     * view options set in getViewOptions.
     */
    private boolean addFileFormatCustomNodes(AddCustomNodesContext context) {
        if (context.parentEntity instanceof SnowflakeFileFormat) {
            if (context.objectToRefresh != context.parentEntity) {
                return true;
            }
            characteristicViewBuilder.addCharacteristics(getFileFormatProperties((SnowflakeFileFormat) context.parentEntity),
                    CharacteristicContext.builder()
                            .parentNode(context.parentNode)
                            .configure(CharacteristicOption.NO_CATEGORY_NODE)
                            .parentCategory(((SnowflakeFileFormat) context.parentEntity).getCategory())
                            .build()
            );
            return true;
        }
        return false;
    }

    /**
     * Same refresh-target rule as for file formats; only type, enabled flag and creation time are
     * listed.
     */
    private boolean addStorageIntegrationCustomNodes(AddCustomNodesContext context) {
        if (context.parentEntity instanceof SnowflakeStorageIntegration) {
            if (context.objectToRefresh != context.parentEntity) {
                return true;
            }
            characteristicViewBuilder.addCharacteristics(getStorageIntegrationProperties((SnowflakeStorageIntegration)context.parentEntity),
                    CharacteristicContext.builder()
                            .parentNode(context.parentNode)
                            .configure(CharacteristicOption.NO_CATEGORY_NODE)
                            .parentCategory(((SnowflakeStorageIntegration) context.parentEntity).getCategory())
                            .build()
            );
            return true;
        }
        return false;
    }

    /**
     * Entries are added in display order: type, enabled flag, creation time.
     */
    private static List<KeyValue> getStorageIntegrationProperties(SnowflakeStorageIntegration storageIntegration) {
        var props = new ArrayList<KeyValue>();
        addIfNotBlank(props, "Type", storageIntegration.getType());
        addIfNotNull(props, "Enabled", storageIntegration.getEnabled());
        addIfNotNull(props, "Created on", storageIntegration.getCreatedOn());
        return props;
    }

    /**
     * The owner entity is reduced to its name, so a format without an owner yields an empty owner
     * value.
     */
    private static List<KeyValue> getFileFormatProperties(SnowflakeFileFormat fileFormat) {
        var props = new ArrayList<KeyValue>();
        addIfNotBlank(props, "Description", fileFormat.getDescription());
        addIfNotBlank(props, "Type", fileFormat.getType());
        addIfNotBlank(props, "Owner", getEmptyStringOrName(fileFormat.getOwner()));
        addIfNotNull(props, "Created on", fileFormat.getCreatedOn());
        return props;
    }

    private static void addStageCustomTags(AbstractSnowflakeStage stage, List<Tag> tags) {
        // Every stage gets exactly one of the two stage tags, chosen by whether it is an external
        // stage.
        tags.add(stage instanceof SnowflakeExternalStage
                ? SnowflakeCustomTags.TAG_STAGES_EXTERNAL
                : SnowflakeCustomTags.TAG_STAGES_INTERNAL
        );
    }

    /**
     * Same refresh-target rule as the other lazily filled objects; the stage's property list is
     * built by getStageProperties.
     */
    private boolean addStageCustomNodes(AddCustomNodesContext context) {
        if (context.parentEntity instanceof AbstractSnowflakeStage) {
            if (context.objectToRefresh != context.parentEntity) {
                return true;
            }
            characteristicViewBuilder.addCharacteristics(getStageProperties((AbstractSnowflakeStage)context.parentEntity),
                    CharacteristicContext.builder()
                            .parentNode(context.parentNode)
                            .configure(CharacteristicOption.NO_CATEGORY_NODE)
                            .parentCategory(((AbstractSnowflakeStage)context.parentEntity).getCategory())
                            .build()
            );
            return true;
        }
        return false;
    }

    /**
     * External-stage entries are placed between Region and Owner. For an external stage the order
     * is Description, Region, Cloud, URL, credential and key flags, storage integration, Owner,
     * Created on.
     */
    private static List<KeyValue> getStageProperties(AbstractSnowflakeStage stage) {
        var props = new ArrayList<KeyValue>();
        addIfNotBlank(props, "Description", stage.getDescription());
        addIfNotBlank(props, "Region", stage.getStageProperties().getRegion());
        if (stage instanceof SnowflakeExternalStage) {
            addExternalStageProperties((SnowflakeExternalStage) stage, props);
        }
        addIfNotBlank(props, "Owner", getEmptyStringOrName(stage.getOwner()));
        addIfNotNull(props, "Created on", stage.getStageProperties().getCreatedOn());
        return props;
    }

    /**
     * The storage integration is an entity reference, so only its name (or "") is shown, under the
     * category's own label.
     */
    private static void addExternalStageProperties(SnowflakeExternalStage stage, List<KeyValue> props) {
        SnowflakeExternalStageProperties stageProps = stage.getStageProperties();
        addIfNotBlank(props, "Cloud", stageProps.getCloud());
        addIfNotBlank(props, "URL", stageProps.getUrl());
        addIfNotNull(props, "Has credentials", stageProps.getHasCredentials());
        addIfNotNull(props, "Has encryption key", stageProps.getHasEncryptionKey());
        addIfNotBlank(props, STORAGE_INTEGRATIONS.getName(), getEmptyStringOrName(stage.getStorageIntegration()));
    }

    /**
     * Like the other lazily filled objects, but each entry also gets a tooltip. The tooltip
     * generator is asked with the task and the entry key, and a missing tooltip becomes null.
     */
    private boolean addTaskCustomNodes(AddCustomNodesContext context) {
        if (context.parentEntity instanceof SnowflakeTask task) {
            if (context.objectToRefresh != context.parentEntity) {
                return true;
            }
            characteristicViewBuilder.addCharacteristics(getTaskProperties(task),
                    CharacteristicContext.builder()
                            .parentNode(context.parentNode)
                            .configure(CharacteristicOption.NO_CATEGORY_NODE)
                            .entryTooltipProvider(entry -> (String) tooltipGenerator.getTooltip(new TooltipContext(task, entry.key()))
                                    .orElse(null)
                            )
                            .parentCategory(task.getCategory())
                            .build()
            );
            return true;
        }
        return false;
    }

    /**
     * Schedule, state, definition and condition come from the task's property object. Owner,
     * warehouse and predecessors are read from the task itself, with the warehouse entry labelled
     * by its category name.
     */
    private static List<KeyValue> getTaskProperties(SnowflakeTask task) {
        var props = new ArrayList<KeyValue>();
        addIfNotBlank(props, "Schedule", task.getTaskProperties().getSchedule());
        addIfNotBlank(props, "State", task.getTaskProperties().getState());
        addIfNotBlank(props, "Definition", task.getTaskProperties().getDefinition());
        addIfNotBlank(props, "Condition", task.getTaskProperties().getCondition());
        addIfNotBlank(props, "Owner", task.getOwner());
        addIfNotBlank(props, WAREHOUSES.getName(), task.getWarehouse());
        addIfNotBlank(props, "Predecessors", task.getPredecessors());
        addIfNotNull(props, "Created on", task.getTaskProperties().getCreatedOn());
        return props;
    }

    @Override
    protected Set<TreeEntityOption> getViewOptions(GetViewOptionsContext context) {
        // These five entity types load lazily unless the entity is itself the refresh target (by
        // reference). The target then gets CAN_BE_REFRESHED_SET, so its children are built now,
        // which matches the handlers that fill them only in that case.
        if (context.entity instanceof SnowflakeFileFormat ||
                context.entity instanceof SnowflakeStorageIntegration ||
                context.entity instanceof AbstractSnowflakeStage ||
                context.entity instanceof SnowflakeExternalTable ||
                context.entity instanceof SnowflakeTask) {
            return context.objectToRefresh == context.entity
                    ? CAN_BE_REFRESHED_SET :
                    TO_BE_LAZY_LOADED_CAN_BE_REFRESHED_SET;
        } else if ("Security".equals(context.entity)) {
            return CAN_BE_REFRESHED_SET;
        } else if ("Shares".equals(context.entity)) {
            // The Shares node shows a count and is lazy unless "Shares" is the refresh target;
            // ignoreCount keeps that count visible.
            return context.entity.equals(context.objectToRefresh)
                    ? CAN_BE_REFRESHED_SHOW_COUNT_IS_CATEGORY_SET :
                    TO_BE_LAZY_LOADED_CAN_BE_REFRESHED_SHOW_COUNT_IS_CATEGORY_SET;
        }
        return super.getViewOptions(context);
    }

    @Override
    protected Set<TreeEntityOption> getCategoryViewOptions(GetCategoryViewOptionsContext context) {
        // A schema category loads lazily only when it has entities and is not the forced target.
        // An empty category, or a forced one, is built eagerly: TABLES with rows and no force
        // gives the lazy set, while forcing TABLES gives the eager set.
        if (context.parent instanceof AbstractSnowflakeSchema) {
            var schema = (AbstractSnowflakeSchema)context.parent;
            return context.forceObjectToRefresh != context.category && schema.getChildren().hasEntities(context.category)
                    ? TO_BE_LAZY_LOADED_CAN_BE_REFRESHED_SHOW_COUNT_IS_CATEGORY_SET
                    : CAN_BE_REFRESHED_SHOW_COUNT_IS_CATEGORY_SET;
        } else if (context.category.is(WAREHOUSES, OUTBOUND_SHARES, INBOUND_SHARES)) {
            var server = (SnowflakeServer)context.parent;
            return context.forceObjectToRefresh != context.category &&
                    (server.getChildren().hasEntities(context.category) ||
                            server.hasErrors(context.category))
                    ? TO_BE_LAZY_LOADED_CAN_BE_REFRESHED_SHOW_COUNT_IS_CATEGORY_SET
                    : CAN_BE_REFRESHED_SHOW_COUNT_IS_CATEGORY_SET;
        } else if (context.category == EntityCategory.SYSTEM_SCALAR_FUNCTIONS) {
            return context.forceObjectToRefresh == context.category
                    ? CAN_BE_REFRESHED_SHOW_COUNT_IS_CATEGORY_SET
                    : TO_BE_LAZY_LOADED_CAN_BE_REFRESHED_SHOW_COUNT_IS_CATEGORY_SET;
        }
        return super.getCategoryViewOptions(context);
    }

    @Override
    protected boolean ignoreCount(Object entity, Set<TreeEntityOption> options) {
        // The Shares node's count is never ignored; every other entity follows the base rule.
        if ("Shares".equals(entity)) {
            return false;
        }
        return super.ignoreCount(entity, options);
    }

    /**
     * Builds the synthetic Shares node under the server, paired with the old node of the same
     * name. Its count is the sum of outbound and inbound shares, and any recorded "Shares" error
     * is attached. The parent entity must be a SnowflakeServer because of the cast.
     */
    protected NodeWithOriginalNode addSharesCategory(AddCustomNodesContext context) {
        var originalSharesNode = getOriginalChildNode(context.getOriginalParentChildren(), "Shares");
        var server = (SnowflakeServer)context.parentEntity;
        return new NodeWithOriginalNode(
                getTreeEntityNode(server,
                    context.parentNode.node(),
                    "Shares",
                    null,
                    null,
                    originalSharesNode,
                    List.of(tagManager.getExistingTag("Shares")),
                    null,
                    null,
                    server.getChildCategoryError("Shares"),
                    server.getChildren().getCount(OUTBOUND_SHARES, INBOUND_SHARES),
                    null),
                originalSharesNode);
    }

    private static String toUi(SnowflakeWarehouseType type) {
        // A switch expression over an enum must cover every constant, so adding a warehouse type
        // without a label here stops compilation rather than silently yielding null.
        return switch (type) {
            case STANDARD -> "Standard";
            case SNOWPARK_OPTIMIZED -> "Snowpark-Optimized";
        };
    }

    private static String toUi(SnowflakeWarehouseState state) {
        // Same exhaustiveness rule as for the type: every warehouse state needs a label here.
        return switch (state) {
            case ACTIVE_RUNNING -> "Active/Runing";
            case INACTIVE -> "Inactive";
            case RESIZING -> "Resizing";
        };
    }
}
