/*
 * Builds the Hive-specific database tree view on top of AbstractViewBuilder. Stored entities get
 * statistics, storage descriptor and SerDe characteristic nodes. Roles and users get grant
 * category nodes, and partitions get column top nodes and partition-count handling. The base
 * builder drives construction and calls the overridden hooks (addCustomNodes, addCustomTopNodes,
 * getViewOptions, getExtraText, fallThrough, forceEmptyCategory). Each Hive hook either handles
 * its own case or defers to super. Tag IDs and category-in-category keys registered in
 * getCustomTags and getCustomCategoryInCategoryTagKeys are the same ones later fetched through the
 * inherited tagManager with getExistingTag.
 */
package platforms.hive.model.view;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.view.AbstractViewBuilder;
import com.quabevel.amp.platformplugin.view.AddCustomNodesContext;
import com.quabevel.amp.platformplugin.view.CharacteristicNodeContext;
import com.quabevel.amp.platformplugin.view.GetCategoryViewOptionsContext;
import com.quabevel.amp.platformplugin.view.GetViewOptionsContext;
import com.quabevel.amp.platformplugin.view.NodeWithOriginalNode;
import com.quabevel.amp.platformplugin.view.characteristic.CharacteristicContext;
import com.quabevel.amp.platformplugin.view.extratext.ExtraTextContext;
import com.quabevel.amp.platformplugin.view.generator.BaseExtraTextGenerator;
import com.quabevel.amp.platformplugin.view.generator.BaseNameGenerator;
import com.quabevel.amp.platformplugin.view.generator.BaseTooltipGenerator;
import com.quabevel.amp.platformplugin.view.tag.DbTreeTagManager;
import com.quabevel.amp.platformplugin.view.utils.ViewBuilderUtils;
import com.quabevel.amp.platformplugin.view.viewbuilder.EntryFormatter;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityView;
import com.quabevel.pro.platform.commonapi.dbtree.tag.Tag;
import com.quabevel.pro.platform.commonapi.dbtree.tag.key.CategoryInCategoryTagKey;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.KeyValue;
import com.quabevel.pro.platform.commonapi.tree.BaseTreeNodeView;
import com.quabevel.pro.preference.api.PreferenceService;

import jakarta.inject.Inject;

import java.sql.Timestamp;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

import platforms.hive.HiveEntityCategories;
import platforms.hive.model.entities.HiveColumn;
import platforms.hive.model.entities.HiveColumnSet;
import platforms.hive.model.entities.HivePartition;
import platforms.hive.model.entities.HiveSortColumn;
import platforms.hive.model.entities.HiveSortColumnSet;
import platforms.hive.model.entities.api.HiveEntityWithColumns;
import platforms.hive.model.entities.api.HivePartitionedEntity;
import platforms.hive.model.entities.api.HiveStatisticEntity;
import platforms.hive.model.entities.api.HiveStoredEntity;
import platforms.hive.model.entities.security.AbstractHiveGrant;
import platforms.hive.model.entities.security.HiveRole;
import platforms.hive.model.entities.security.HiveUser;

public class HiveViewBuilder extends AbstractViewBuilder<HiveEntityWithColumns, HiveColumn> {
    /**
     * Partition counter handed to the base constructor: for TABLE_PARTITIONS it reads the count
     * from a HivePartition parent and yields null for any other parent.
     */
    private static final Map<EntityCategory, Function<Object, Integer>> HIVE_COUNTERS = Map.of(EntityCategory.TABLE_PARTITIONS, HiveViewBuilder::getTablePartitionCount);

    public static final String TAG_ID_STORAGE_DESCRIPTOR = "StorageDescriptor";
    public static final String TAG_ID_SERDE = "SerDe";
    public static final String TAG_ID_CATEGORY_USER_GRANTED_WITH_ROLES = "UserGrantedWithRoles";
    public static final String TAG_ID_CATEGORY_ROLE_GRANTED_TO_USERS = "RoleGrantedToUsers";
    public static final String TAG_ID_CATEGORY_ROLE_GRANTED_TO_ROLES = "RoleGrantedToRoles";
    public static final String CATEGORY_STORAGE_SORT_COLUMNS = "StorageSortColumns";
    public static final String CATEGORY_STORAGE_BUCKET_COLUMNS = "StorageBucketColumns";
    public static final String CATEGORY_STORAGE_SKEW_COLUMNS = "StorageSkewColumns";

    private static final Collection<EntityCategory> SECURITY_CATEGORIES = List.of(EntityCategory.USERS, EntityCategory.ROLES);
    /**
     * Names of the category nodes that createGrantedToNodes builds under a role;
     * getGrantCategoryOptions matches a String category against this set to pick their options.
     */
    private static final Set<String> ROLE_GRANT_CATEGORIES = Set.of(HiveCustomPropertyNames.getGrantedTo(EntityCategory.ROLES), HiveCustomPropertyNames.getGrantedTo(EntityCategory.USERS));
    /**
     * Name of the single category node that createGrantedRoleNodes builds under a user, matched
     * the same way by getGrantCategoryOptions.
     */
    private static final Set<String> USER_GRANT_CATEGORIES = Set.of(HiveCustomPropertyNames.getGrantedWith(EntityCategory.ROLES));
    /**
     * Storage descriptor keys whose values are column sets rather than plain values; typed as
     * Object so contains accepts the KeyValue key directly.
     */
    private static final Set<Object> STORAGE_SUB_CATEGORIES = Set.of("Bucket Columns", "Sort Columns", "Skew Columns");

    private static final Set<EntityCategory> SUPPORTED_BY_VIEWBUILDER_CATEGORIES;

    static {
        // Copies the platform's supported categories and adds SORT_KEY; Set.copyOf then makes the
        // shared result immutable.
        HashSet<EntityCategory> categories = new HashSet<>(HiveEntityCategories.SUPPORTED_CATEGORIES);
        categories.add(EntityCategory.SORT_KEY);
        SUPPORTED_BY_VIEWBUILDER_CATEGORIES = Set.copyOf(categories);
    }

    /**
     * For a column-set entry such as "Sort Columns" only the key is shown, because its columns
     * appear as child nodes; any other entry is rendered as key plus value by ValueUtils;
     * positionInList is not used.
     */
    private final static EntryFormatter storageKeyValueFormatter = (entry, positionInList) -> {
        if (STORAGE_SUB_CATEGORIES.contains(entry.key())) {
            return entry.key().toString();
        } else {
            return ValueUtils.getKeyValueFormattedString(entry.key(), entry.value());
        }
    };

    @Inject
    public HiveViewBuilder(PreferenceService preferenceService) {
        super(HIVE_COUNTERS, preferenceService, new BaseExtraTextGenerator(), new BaseTooltipGenerator(), new BaseNameGenerator());
    }

    @Override
    protected boolean fallThrough(ModelEntity parentEntity, EntityCategory category, DbTreeType dbTreeType) {
        // Short-circuits: the Hive partition rule is only checked when the base rule does not
        // already fall through.
        return super.fallThrough(parentEntity, category, dbTreeType) || fallThroughTablePartition(parentEntity,
                category);
    }

    @Override
    protected Collection<EntityCategory> getSecurityCategories() {
        return SECURITY_CATEGORIES;
    }

    @Override
    protected Set<EntityCategory> getSupportedCategories() {
        return SUPPORTED_BY_VIEWBUILDER_CATEGORIES;
    }

    @Override
    protected Collection<Tag> getCustomTags() {
        // Adds Hive tags to the collection the base class returns, so the base tags stay in the
        // result.
        Collection<Tag> tags = super.getCustomTags();

        tags.add(Tag.builder()
                .stringId(TAG_ID_STORAGE_DESCRIPTOR)
                .label("Storage Descriptor")
                .iconSet(DbTreeTagManager.ICON_SET_CHARACTERISTICS)
                .build());
        tags.add(Tag.builder()
                .stringId(TAG_ID_SERDE)
                .label("SerDe")
                .iconSet(DbTreeTagManager.ICON_SET_CHARACTERISTICS)
                .build());

        // Statistics tag, used by addStatisticsCustomNode through the STATISTICS category.
        tags.add(ViewBuilderUtils.ofCategory(EntityCategory.STATISTICS));

        // Grant category tags use the same string as ID and category; createGrantedRoleNodes and
        // createGrantedToNodes attach them to the grant category nodes they build.
        tags.add(Tag.builder()
                .stringId(TAG_ID_CATEGORY_USER_GRANTED_WITH_ROLES)
                .category(TAG_ID_CATEGORY_USER_GRANTED_WITH_ROLES)
                .build());
        tags.add(Tag.builder()
                .stringId(TAG_ID_CATEGORY_ROLE_GRANTED_TO_USERS)
                .category(TAG_ID_CATEGORY_ROLE_GRANTED_TO_USERS)
                .build());
        tags.add(Tag.builder()
                .stringId(TAG_ID_CATEGORY_ROLE_GRANTED_TO_ROLES)
                .category(TAG_ID_CATEGORY_ROLE_GRANTED_TO_ROLES)
                .build());
        return tags;
    }

    @Override
    protected Collection<CategoryInCategoryTagKey> getCustomCategoryInCategoryTagKeys() {
        var result = new ArrayList<CategoryInCategoryTagKey>();
        // Column categories nested inside every table-like category.
        result.addAll(DbTreeTagManager.getCategoryInCategoriesTagKeys(EntityCategory.TABLE_COLUMNS, EntityCategory.TABLES, EntityCategory.EXTERNAL_TABLES, EntityCategory.MATERIALIZED_VIEWS));

        // One key per storage subcategory and parent category; getStorageOptionTags looks up
        // exactly these pairs, e.g. (StorageSortColumns, TABLES), so a parent category missing
        // here would have no matching key.
        result.addAll(DbTreeTagManager.getCategoryInCategoriesTagKeys(List.of(TAG_ID_STORAGE_DESCRIPTOR, TAG_ID_SERDE, EntityCategory.STATISTICS, CATEGORY_STORAGE_BUCKET_COLUMNS, CATEGORY_STORAGE_SKEW_COLUMNS, CATEGORY_STORAGE_SORT_COLUMNS), EntityCategory.TABLES, EntityCategory.VIEWS,
                EntityCategory.EXTERNAL_TABLES, EntityCategory.MATERIALIZED_VIEWS, EntityCategory.TABLE_PARTITIONS));

        // Characteristics nested inside roles, external tables and foreign keys, covering the "Is
        // Default" characteristic under roles.
        result.addAll(DbTreeTagManager.getCategoryInCategoriesTagKeys("Characteristics", EntityCategory.ROLES, EntityCategory.EXTERNAL_TABLES, EntityCategory.FOREIGN_KEYS));

        return result;
    }

    @Override
    protected boolean addCustomNodes(AddCustomNodesContext context) {
        // Evaluation stops at the first handler that returns true, so if the base class handles
        // the node none of the Hive handlers run, and the storage handler runs only for entities
        // that are neither roles nor users.
        return super.addCustomNodes(context) || addRoleCustomNodes(context) || addUserCustomNodes(context) || addStorageDescriptorCustomNodes(context);
    }

    @Override
    protected boolean forceEmptyCategory(ModelEntity entity, EntityCategory entityCategory) {
        return super.forceEmptyCategory(entity, entityCategory) || forceEmptyPartitions(entity, entityCategory);
    }

    private static boolean forceEmptyPartitions(ModelEntity entity, EntityCategory entityCategory) {
        // A TABLE_PARTITIONS category under a HivePartition is kept even when it has no children.
        return entityCategory == EntityCategory.TABLE_PARTITIONS && entity instanceof HivePartition;
    }

    @Override
    protected Set<TreeEntityOption> getViewOptions(GetViewOptionsContext context) {
        // Providers are tried in order: partition options, then grant category options, then the
        // base options when neither applies.
        return getPartitionsViewOptions(context)
                .or(() -> getGrantCategoryOptions(context))
                .orElseGet(() -> super.getViewOptions(context));
    }

    private Optional<Set<TreeEntityOption>> getPartitionsViewOptions(GetViewOptionsContext context) {
        // Applies only to the TABLE_PARTITIONS category under a HivePartition parent; otherwise
        // the Optional is empty and the next provider is used.
        return Optional.of(context)
                .filter(c -> c.entity == EntityCategory.TABLE_PARTITIONS)
                .filter(c -> c.parentEntity instanceof HivePartition)
                .map(c -> (HivePartition) c.parentEntity)
                .map(partition -> {
                    var options = new ArrayList<>(
                            super.getCategoryViewOptions(new GetCategoryViewOptionsContext(context.parentEntity, EntityCategory.TABLE_PARTITIONS, context.forceObjectToRefresh)));
                    // Children are loaded lazily only when this category is not the object being
                    // force-refreshed and the count is positive. For example, a count of 0 or a
                    // forced refresh of this category means no TO_BE_LAZY_LOADED.
                    if (context.forceObjectToRefresh != context.entity && partition.getPartitionCount() > 0) {
                        options.add(TreeEntityOption.TO_BE_LAZY_LOADED);
                    }
                    options.add(TreeEntityOption.CAN_BE_REFRESHED);
                    // EnumSet.copyOf on a plain collection needs at least one element, which
                    // CAN_BE_REFRESHED always supplies.
                    return EnumSet.copyOf(options);
                });
    }

    private static Optional<Set<TreeEntityOption>> getGrantCategoryOptions(GetViewOptionsContext context) {
        // The category is a String here, so only the named grant categories under a role or user
        // are expanded by default with a count shown.
        if (context.parentEntity instanceof HiveRole && context.entity instanceof String && ROLE_GRANT_CATEGORIES.contains(context.entity)) {
            return Optional.of(TreeEntityOption.EXPAND_BY_DEFAULT_SHOW_COUNT_SET);
        } else if (context.parentEntity instanceof HiveUser && context.entity instanceof String && USER_GRANT_CATEGORIES.contains(context.entity)) {
            return Optional.of(TreeEntityOption.EXPAND_BY_DEFAULT_SHOW_COUNT_SET);
        } else {
            return Optional.empty();
        }
    }

    /**
     * Returning null tells the counter there is no count for this parent.
     */
    private static Integer getTablePartitionCount(Object parent) {
        if (parent instanceof HivePartition partition) {
            return partition.getPartitionCount();
        }
        return null;
    }

    @Override
    protected Optional<String> getExtraText(ExtraTextContext context) {
        return getSortColumnExtraText(context).or(() -> super.getExtraText(context));
    }

    private static Optional<String> getSortColumnExtraText(ExtraTextContext context) {
        String result = null;
        // Children of the "Sort Columns" node get their sort order's enum name as extra text; the
        // parent object is the key string of the storage entry.
        if ("Sort Columns".equals(context.getParentObject()) && context.getEntity() instanceof HiveSortColumn) {
            result = ((HiveSortColumn) context.getEntity()).getOrderType().name();
        }
        // A null result becomes empty, so getExtraText falls back to the base extra text.
        return Optional.ofNullable(result);
    }

    private boolean addStorageDescriptorCustomNodes(AddCustomNodesContext context) {
        // Statistics are added only for stored entities that also carry statistics, before the
        // storage descriptor and SerDe nodes. Any stored entity returns true.
        if (context.parentEntity instanceof HiveStoredEntity storedEntity) {
            if (storedEntity instanceof HiveStatisticEntity) {
                addStatisticsCustomNode(((HiveStatisticEntity) storedEntity).getStatistics(), storedEntity, context.parentNode);
            }
            addStorageOptionsCustomNode(storedEntity.getStorageDescriptor(), storedEntity, context.parentNode);
            addSerDeOptionsCustomNode(storedEntity.getSerDe(), storedEntity, context.parentNode);
            return true;
        }
        return false;
    }

    private void addStorageOptionsCustomNode(List<KeyValue> options, HiveStoredEntity parentEntity, NodeWithOriginalNode parentNode) {
        // Uses the custom formatter, tags and options, and a node customizer that expands
        // column-set entries into column child nodes.
        characteristicViewBuilder.addCharacteristics(options, CharacteristicContext.builder()
                .parentNode(parentNode)
                .category(TAG_ID_STORAGE_DESCRIPTOR)
                .parentCategory(parentEntity.getCategory())
                .entryTextFormatter(storageKeyValueFormatter)
                .error(parentEntity.getChildCategoryError("Storage Descriptor"))
                .entryNodeCustomizer(this::customizeStorageOptions)
                .entryTagProvider(entry -> getStorageOptionTags(entry, parentEntity.getCategory()))
                .entryOptionProvider(HiveViewBuilder::getStorageOptionOptions)
                .build());
    }

    private List<Tag> getStorageOptionTags(KeyValue entry, EntityCategory parentCategory) {
        var tags = new ArrayList<Tag>();
        tags.add(tagManager.getExistingTag(TAG_ID_STORAGE_DESCRIPTOR));
        Object keyInParent;
        // Maps a column-set key to its own subcategory and any other key to the descriptor itself.
        // For example, "Skew Columns" under TABLES resolves the key (StorageSkewColumns, TABLES).
        if (entry.key().equals("Bucket Columns")) {
            keyInParent = CATEGORY_STORAGE_BUCKET_COLUMNS;
        } else if (entry.key().equals("Sort Columns")) {
            keyInParent = CATEGORY_STORAGE_SORT_COLUMNS;
        } else if (entry.key().equals("Skew Columns")) {
            keyInParent = CATEGORY_STORAGE_SKEW_COLUMNS;
        } else {
            keyInParent = TAG_ID_STORAGE_DESCRIPTOR;
        }
        tags.add(tagManager.getExistingTag(new CategoryInCategoryTagKey(keyInParent, parentCategory)));
        return tags;
    }

    private static Set<TreeEntityOption> getStorageOptionOptions(KeyValue entry) {
        // Only the three column-set entries are marked as categories so they can hold column
        // children.
        return entry.key().equals("Bucket Columns") || entry.key().equals("Sort Columns") || entry.key().equals("Skew Columns") ? TreeEntityOption.IS_CATEGORY_SET :
                TreeEntityOption.NONE_SET;
    }

    /**
     * Each helper checks the entry key, so at most one of them acts for a given characteristic.
     */
    private void customizeStorageOptions(CharacteristicNodeContext context) {
        customizeStorageColumns(context, "Bucket Columns");
        customizeSortColumns(context);
        customizeStorageColumns(context, "Skew Columns");
    }

    /**
     * The value for the given key is cast to HiveColumnSet. Each column gets its list index as
     * position and is matched against the original node's children by entity so existing nodes can
     * be reused.
     */
    private void customizeStorageColumns(CharacteristicNodeContext context, String columnSetKey) {
        if (context.characteristic().key().equals(columnSetKey)) {
            var originalColumnNodes = ViewBuilderUtils.getChildrenByEntity(context.characteristicNode().originalNode());
            var columnSet = (HiveColumnSet) context.characteristic().value();
            for (int i = 0; i < columnSet.getSize(); i++) {
                var column = columnSet.getColumns().get(i);
                addEntityView(column, context.characteristicNode().node(), ViewBuilderUtils.getOriginalChildNode(originalColumnNodes, column), context.dbTreeType(), i);
            }
        }
    }

    /**
     * Handled apart from the other column sets because the value is a HiveSortColumnSet, and the
     * loop bound comes from its column list size.
     */
    private void customizeSortColumns(CharacteristicNodeContext context) {
        if (context.characteristic().key().equals("Sort Columns")) {
            var originalColumnNodes = ViewBuilderUtils.getChildrenByEntity(context.characteristicNode().originalNode());
            var columnSet = (HiveSortColumnSet) context.characteristic().value();
            for (int i = 0; i < columnSet.getColumns().size(); i++) {
                var column = columnSet.getColumns().get(i);
                addEntityView(column, context.characteristicNode().node(), ViewBuilderUtils.getOriginalChildNode(originalColumnNodes, column), context.dbTreeType(), i);
            }
        }
    }

    private void addStatisticsCustomNode(List<KeyValue> options, HiveStoredEntity parentEntity, NodeWithOriginalNode parentNode) {
        // Statistics use the default entry formatting, with no custom tags, options or customizer.
        characteristicViewBuilder.addCharacteristics(options, CharacteristicContext.builder()
                .parentNode(parentNode)
                .category(EntityCategory.STATISTICS)
                .error(parentEntity.getChildCategoryError(EntityCategory.STATISTICS.getPluralName()))
                .parentCategory(parentEntity.getCategory())
                .build());
    }

    private void addSerDeOptionsCustomNode(List<KeyValue> serDe, HiveStoredEntity parentEntity, NodeWithOriginalNode parentNode) {
        characteristicViewBuilder.addCharacteristics(serDe, CharacteristicContext.builder()
                .parentNode(parentNode)
                .category(TAG_ID_SERDE)
                .error(parentEntity.getChildCategoryError("SerDe"))
                .parentCategory(parentEntity.getCategory())
                .build());
    }

    @Override
    protected boolean addRoleCustomNodes(AddCustomNodesContext context) {
        if (context.parentEntity instanceof HiveRole role) {
            // Wraps the role node without an original node and passes the original children
            // separately so the "Is Default" entry can be matched to its existing node.
            characteristicViewBuilder.addCharacteristics(List.of(new KeyValue("Is Default", role.isDefault())),
                    CharacteristicContext.builder()
                            .parentNode(new NodeWithOriginalNode(context.parentNode.node()))
                            .originalEntryNodes(context.getOriginalParentChildren())
                            .parentCategory(role.getCategory())
                            .build());
            // The grant categories follow the characteristic under the same role node.
            createGrantedToNodes(role, context.parentNode.node(), context.getOriginalParentChildren(),
                    context.objectToRefresh, context.forceObjectToRefresh);
            return true;
        }
        return false;
    }

    @Override
    protected boolean addCustomTopNodes(AddCustomNodesContext context) {
        // The only top-node handler here; it applies just to partitions.
        return addPartitionCustomTopNodes(context);
    }

    private void createGrantedToNodes(HiveRole role, BaseTreeNodeView<TreeEntityView, Long> roleNode,
                                      Map<Object, BaseTreeNodeView<Object, Long>> originalParentChildren, Object objectToRefresh, Object forceObjectToRefresh) {
        // Builds two category nodes, roles granted this role and users granted it; for USERS the
        // extra tag is RoleGrantedToUsers, for ROLES it is RoleGrantedToRoles.
        for (EntityCategory category : List.of(EntityCategory.ROLES, EntityCategory.USERS)) {
            // Principals are read from the role's children for the current category before its
            // node is built.
            List<ModelEntity> principals = role.getChildren().getEntities(category, true);
            String categoryName = HiveCustomPropertyNames.getGrantedTo(category);
            var originalCategoryNode = ViewBuilderUtils.getOriginalChildNode(originalParentChildren, categoryName);
            List<Tag> tags = tagManager.getCategoryTags(category);
            tags.add(tagManager.getExistingTag(
                    category == EntityCategory.USERS ? TAG_ID_CATEGORY_ROLE_GRANTED_TO_USERS : TAG_ID_CATEGORY_ROLE_GRANTED_TO_ROLES));
            // The category name serves as both entity and display text, and the node is marked
            // IS_CATEGORY with the role's error for that category.
            var categoryNode = getTreeEntityNode(role, roleNode, categoryName, categoryName, originalCategoryNode, tags,
                    objectToRefresh, forceObjectToRefresh, role.getChildCategoryError(category), null, TreeEntityOption.IS_CATEGORY);
            // Original children of the category node let each grant node be matched to its earlier
            // node.
            var originalCategoryChildren = ViewBuilderUtils.getChildrenByEntity(originalCategoryNode);
            for (ModelEntity principal : principals) {
                createGrantNode(principal, categoryNode, originalCategoryChildren, objectToRefresh, forceObjectToRefresh);
            }
        }
    }

    private boolean addUserCustomNodes(AddCustomNodesContext context) {
        if (context.parentEntity instanceof HiveUser user) {
            createGrantedRoleNodes(user, context.parentNode.node(), context.getOriginalParentChildren(),
                    context.objectToRefresh, context.forceObjectToRefresh);
            return true;
        }
        return false;
    }

    private void createGrantedRoleNodes(HiveUser user, BaseTreeNodeView<TreeEntityView, Long> parentNode,
                                        Map<Object, BaseTreeNodeView<Object, Long>> originalParentChildren, Object objectToRefresh, Object forceObjectToRefresh) {
        // A user has one grant category, listing the roles it was granted.
        String categoryName = HiveCustomPropertyNames.getGrantedWith(EntityCategory.ROLES);
        var originalCategoryNode = ViewBuilderUtils.getOriginalChildNode(originalParentChildren, categoryName);
        // Copies the role category tags into a new list before appending the user-specific tag.
        var tags = new ArrayList<>(tagManager.getCategoryTags(EntityCategory.ROLES));
        tags.add(tagManager.getExistingTag(TAG_ID_CATEGORY_USER_GRANTED_WITH_ROLES));
        var categoryNode = getTreeEntityNode(user, parentNode, categoryName,
                categoryName, originalCategoryNode, tags,
                objectToRefresh, forceObjectToRefresh, user.getChildCategoryError(EntityCategory.ROLES), null, TreeEntityOption.IS_CATEGORY);
        var originalCategoryChildren = ViewBuilderUtils.getChildrenByEntity(originalCategoryNode);
        var grantedRoles = user.getChildren().getEntities(EntityCategory.ROLES, true);
        for (ModelEntity role : grantedRoles) {
            createGrantNode(role, categoryNode, originalCategoryChildren, objectToRefresh, forceObjectToRefresh);
        }
    }

    protected void createGrantNode(ModelEntity grant, BaseTreeNodeView<TreeEntityView, Long> parentNode,
                                   Map<Object, BaseTreeNodeView<Object, Long>> originalParentChildren, Object objectToRefresh, Object forceObjectToRefresh) {
        // Grant nodes show the principal's name with grant details as extra text.
        getTreeEntityNode(parentNode, grant, grant.getName(), getGrantExtraText(grant), ViewBuilderUtils.getOriginalChildNode(originalParentChildren, grant), getEntityTags(grant), objectToRefresh, forceObjectToRefresh);
    }

    private static String getGrantExtraText(ModelEntity grant) {

        String result = "";
        // Entities that are not grants get an empty extra text.
        if (AbstractHiveGrant.class.isAssignableFrom(grant.getClass())) {
            AbstractHiveGrant grantObject = (AbstractHiveGrant) grant;

            String grantTimeString = "";
            // A grant time equal to the epoch-zero timestamp is left out. For example, a grant
            // with the option and a real time reads "With grant option, granted: <time>", and one
            // without the option at epoch zero reads "Without grant option".
            if (!grantObject.getGrantTime().equals(Timestamp.from(Instant.ofEpochMilli(0)))) {
                grantTimeString = String.format(", granted: %s", grantObject.getGrantTime());
            }

            result = grantObject.isGrantOption() ? String.format("With grant option%s", grantTimeString) : String.format("Without grant option%s", grantTimeString);
        }

        return result;
    }

    private boolean fallThroughTablePartition(ModelEntity parentEntity, EntityCategory category) {
        // The single TABLE_PARTITION category falls through for partitioned entities, and for any
        // parent whenever empty categories are hidden.
        return category == EntityCategory.TABLE_PARTITION && (
                isPartitionedEntity(parentEntity) || shouldHideEmptyCategories());
    }

    private static boolean isPartitionedEntity(ModelEntity entity) {
        // Requires both the partitioned-entity type and its isPartitioned flag, so an
        // unpartitioned table keeps the category.
        return entity instanceof HivePartitionedEntity partitionedEntity && partitionedEntity.isPartitioned();
    }

    private boolean addPartitionCustomTopNodes(AddCustomNodesContext context) {
        boolean result = false;

        // A partition's columns are added through the inherited addColumns with the same context.
        if (context.parentEntity instanceof HivePartition partition) {
            addColumns(partition.getColumns(), context);
            result = true;
        }

        return result;
    }
}
