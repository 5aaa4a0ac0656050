/*
 * Builds the database tree view for Databricks entities on top of the shared view builder,
 * overriding hooks that the base class calls while it lays out nodes. Category and entity view
 * options are resolved by Optional chains: the first Databricks-specific rule that matches wins,
 * and the base class is the fallback. Custom nodes are added by a short-circuiting chain of
 * handlers, each of which claims an entity type by returning true. Partitions, partition values,
 * functions and column-bearing entities get their own characteristic nodes, tags, parent
 * categories and refresh or lazy-load behaviour.
 */
package platform.databricks.model.view;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.Key;
import com.quabevel.amp.platformplugin.util.PlatformKeyValueUtils;
import com.quabevel.amp.platformplugin.view.AbstractViewBuilder;
import com.quabevel.amp.platformplugin.view.AddCustomNodesContext;
import com.quabevel.amp.platformplugin.view.GetCategoryViewOptionsContext;
import com.quabevel.amp.platformplugin.view.GetViewOptionsContext;
import com.quabevel.amp.platformplugin.view.NodeWithOriginalNode;
import com.quabevel.amp.platformplugin.view.characteristic.CharacteristicContext;
import com.quabevel.amp.platformplugin.view.enums.CharacteristicOption;
import com.quabevel.amp.platformplugin.view.generator.BaseNameGenerator;
import com.quabevel.amp.platformplugin.view.generator.BaseTooltipGenerator;
import com.quabevel.amp.platformplugin.view.tag.DbTreeTagManager;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption;
import com.quabevel.pro.platform.commonapi.dbtree.tag.Tag;
import com.quabevel.pro.platform.commonapi.dbtree.tag.key.CategoryInCategoryTagKey;
import com.quabevel.pro.platform.commonapi.model.CommonPlatformKeyValueUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.KeyValue;
import com.quabevel.pro.preference.api.PreferenceService;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

import platform.databricks.DatabricksEntityCategories;
import platform.databricks.model.entity.DatabricksColumn;
import platform.databricks.model.entity.DatabricksForeignKey;
import platform.databricks.model.entity.DatabricksPartition;
import platform.databricks.model.entity.DatabricksPartitionValue;
import platform.databricks.model.entity.api.DatabricksEntityWithColumns;
import platform.databricks.model.entity.api.DatabricksEntityWithPartition;
import platform.databricks.model.entity.routine.DatabricksSystemFunction;
import platform.databricks.model.entity.routine.DatabricksUserFunction;
import platform.databricks.model.info.constraint.DatabricksForeignKeyProperties;
import platform.databricks.model.info.routine.DatabricksSystemFunctionInfoProperties;
import platform.databricks.model.view.generator.DatabricksExtraTextGenerator;

public class DatabricksViewBuilder extends AbstractViewBuilder<DatabricksEntityWithColumns, DatabricksColumn> {
    /**
     * Labels for the system function characteristic rows; a row is added only when its matching
     * property value is not blank.
     */
    private static final String CLASS = "Class";
    private static final String USAGE = "Usage";
    private static final String EXTENDED_USAGE = "Extended Usage";
    /**
     * Format for showing an information error returned for an entity; %s receives the raw message
     * text.
     */
    private static final String DATABRICKS_RESPONSE_ERROR_MESSAGE = "Databricks responded with \"%s\"";

    @Inject
    public DatabricksViewBuilder(final PreferenceService preferenceService) {
        // Registers a count supplier for the TABLE_PARTITIONS category, so partition sub-nodes can
        // report a count; the supplier returns null for any parent that is not a
        // DatabricksPartition.
        super(
            Map.of(EntityCategory.TABLE_PARTITIONS,
                (Function<Object, Integer>) DatabricksViewBuilder::getTablePartitionCount),
            preferenceService,
            new DatabricksExtraTextGenerator(),
            new BaseTooltipGenerator(),
            new BaseNameGenerator());
    }

    @Override
    protected Set<TreeEntityOption> getCategoryViewOptions(GetCategoryViewOptionsContext context) {
        // Function categories are checked before TABLE_PARTITIONS; since the two category sets are
        // disjoint, the order only saves work, and any other category falls back to the base
        // options.
        return getFunctionViewOptions(context)
            .or(() -> getTablePartitionsViewOptions(context))
            .orElseGet(() -> super.getCategoryViewOptions(context));
    }

    /**
     * A partition that is already loaded offers refresh with a visible count; any other parent,
     * including a partition that is not loaded, is marked for lazy loading instead.
     */
    private Optional<Set<TreeEntityOption>> getTablePartitionsViewOptions(GetCategoryViewOptionsContext context) {
        if (context.category != EntityCategory.TABLE_PARTITIONS) {
            return Optional.empty();
        }

        return Optional.of(
            context.parent instanceof DatabricksPartition partition && partition.isLoaded()
                ? TreeEntityOption.CAN_BE_REFRESHED_SHOW_COUNT_IS_CATEGORY_SET
                : TreeEntityOption.TO_BE_LAZY_LOADED_CAN_BE_REFRESHED_IS_CATEGORY_SET
        );
    }

    /**
     * A partition node gets no tree options at all, so it is neither lazy-loaded nor refreshable
     * through this path.
     */
    private Optional<Set<TreeEntityOption>> getTablePartitionViewOptions(GetViewOptionsContext context) {
        return context.entity instanceof DatabricksPartition
            ? Optional.of(TreeEntityOption.NONE_SET)
            : Optional.empty();
    }

    @Override
    protected Set<EntityCategory> getSupportedCategories() {
        return DatabricksEntityCategories.SUPPORTED_CATEGORIES;
    }

    @Override
    protected boolean addCustomNodes(AddCustomNodesContext context) {
        // The || chain stops at the first handler that returns true, so the order decides
        // ownership: the base handlers go first, and the column-entity handler runs only for
        // entities that none of the earlier handlers claimed.
        return super.addCustomNodes(context)
            || addSystemFunctionsCharacteristics(context)
            || addPartitionValueContent(context)
            || addUserFunctionsCharacteristics(context)
            || addEntityWithColumnsCharacteristicsCustomNode(context);
    }

    @Override
    protected Collection<CategoryInCategoryTagKey> getCustomCategoryInCategoryTagKeys() {
        // Registers the category-in-category tag keys that the custom nodes rely on:
        // Characteristics under function, foreign key, table and view categories, both partition
        // categories under the two table categories, and columns under tables, external tables and
        // views.
        ArrayList<CategoryInCategoryTagKey> result = new ArrayList<>(
            DbTreeTagManager.getCategoryInCategoriesTagKeys("Characteristics",
                EntityCategory.SYSTEM_SCALAR_FUNCTIONS,
                EntityCategory.SCALAR_FUNCTIONS,
                EntityCategory.TABLE_FUNCTIONS,
                EntityCategory.FOREIGN_KEYS,
                EntityCategory.TABLES,
                EntityCategory.EXTERNAL_TABLES,
                EntityCategory.VIEWS
            )
        );

        result.addAll(DbTreeTagManager.getCategoryInCategoriesTagKeys(
            List.of(
                EntityCategory.TABLE_PARTITION,
                EntityCategory.TABLE_PARTITIONS
            ),
            EntityCategory.TABLES,
            EntityCategory.EXTERNAL_TABLES
        ));

        result.addAll(DbTreeTagManager.getCategoryInCategoriesTagKeys(
            EntityCategory.TABLE_COLUMNS,
            EntityCategory.TABLES,
            EntityCategory.EXTERNAL_TABLES,
            EntityCategory.VIEWS
        ));

        return result;
    }

    @Override
    protected List<Tag> getEntityTags(ModelEntity entity) {
        // A partition also gets the TABLE_PARTITION tag keyed by its parent's category, which
        // matches the keys registered for TABLES and EXTERNAL_TABLES; the list is copied first so
        // the list returned by the base method is not modified.
        List<Tag> result = super.getEntityTags(entity);

        if (entity instanceof DatabricksPartition partition) {
            result = new ArrayList<>(result);
            result.add(tagManager.getExistingTag(
                new CategoryInCategoryTagKey(EntityCategory.TABLE_PARTITION, partition.getParent().getCategory())));
        }

        return result;
    }

    @Override
    protected List<KeyValue> getForeignKeyCharacteristics(Key key, List<KeyValue> props) {
        // Adds the referenced catalog and schema rows before delegating, so they come ahead of
        // whatever the base method appends; a null list is replaced with a new one so the rows can
        // still be added.
        if (key instanceof DatabricksForeignKey foreignKey) {
            if (props == null) {
                props = new ArrayList<>();
            }

            final DatabricksForeignKeyProperties fkProps = foreignKey.getForeignKeyProperties();
            PlatformKeyValueUtils.addIfNotBlank(props, "Referenced catalog", fkProps.otherCatalogName());
            PlatformKeyValueUtils.addIfNotBlank(props, "Referenced schema", fkProps.otherSchemaName());
        }

        return super.getForeignKeyCharacteristics(key, props);
    }

    @Override
    protected boolean addCustomTopNodes(AddCustomNodesContext context) {
        // Only partitions get top nodes: their columns are added, and every other entity falls
        // through with false.
        return addPartitionCustomTopNodes(context);
    }

    @Override
    protected boolean forceEmptyCategory(ModelEntity entity, EntityCategory entityCategory) {
        // A TABLE_PARTITIONS category beneath a partition is always reported as empty, whatever
        // the base rule decides.
        return forceEmptyPartitions(entity, entityCategory)
            || super.forceEmptyCategory(entity, entityCategory);
    }

    @Override
    protected boolean fallThrough(ModelEntity parentEntity, EntityCategory category, DbTreeType dbTreeType) {
        // TABLE_PARTITION falls through for a parent that is partitioned, or for any parent when
        // the preference to hide empty categories is on.
        return fallThroughTablePartition(parentEntity, category)
            || super.fallThrough(parentEntity, category, dbTreeType);
    }

    @Override
    protected Set<TreeEntityOption> getViewOptions(GetViewOptionsContext context) {
        // Partition values are checked before partitions; any other entity gets the base options.
        return getPartitionValueViewOptions(context)
            .or(() -> getTablePartitionViewOptions(context))
            .orElseGet(() -> super.getViewOptions(context));
    }

    @Override
    protected EntityCategory getParentCategory(ModelEntity parentEntity, EntityCategory category) {
        // TABLE_PARTITIONS under a partition reports the category of the partition's parent table,
        // for example TABLES, instead of the partition's own category.
        if (category == EntityCategory.TABLE_PARTITIONS && parentEntity instanceof DatabricksPartition partition) {
            return partition.getParent().getCategory();
        }
        return super.getParentCategory(parentEntity, category);
    }

    private boolean fallThroughTablePartition(ModelEntity parentEntity, EntityCategory category) {
        return category == EntityCategory.TABLE_PARTITION
            && (isPartitionedEntity(parentEntity) || shouldHideEmptyCategories());
    }

    private static boolean forceEmptyPartitions(ModelEntity entity, EntityCategory entityCategory) {
        return entityCategory == EntityCategory.TABLE_PARTITIONS
            && entity instanceof DatabricksPartition;
    }

    /**
     * User function characteristics are sorted by key ignoring case, so keys "b" and "A" come out
     * as "A", "b", and are placed under a Characteristics category node.
     */
    private boolean addUserFunctionsCharacteristics(AddCustomNodesContext context) {
        if (context.parentEntity instanceof DatabricksUserFunction function) {
            final List<KeyValue> characteristicsList = function.getCharacteristics().entrySet().stream()
                .sorted((o1, o2) -> o1.getKey().compareToIgnoreCase(o2.getKey()))
                .map(entry -> new KeyValue(entry.getKey(), entry.getValue()))
                .toList();

            addUserFunctionsCharacteristicsCustomNode(characteristicsList, function, context.parentNode);

            return true;
        }

        return false;
    }

    /**
     * A partition value that is the current refresh target gets no options, because its content is
     * filled in during that refresh; otherwise it is marked for lazy loading.
     */
    private Optional<Set<TreeEntityOption>> getPartitionValueViewOptions(GetViewOptionsContext context) {
        if (context.entity instanceof DatabricksPartitionValue partitionValue) {
            return Optional.of(
                context.objectToRefresh == partitionValue
                    ? TreeEntityOption.NONE_SET
                    : TreeEntityOption.TO_BE_LAZY_LOADED_SET
            );
        }

        return Optional.empty();
    }

    /**
     * Count supplier registered in the constructor; it reads the partition's TABLE_PARTITIONS
     * child count.
     */
    private static Integer getTablePartitionCount(Object parent) {
        return parent instanceof DatabricksPartition partition
            ? partition.getChildren().getCount(EntityCategory.TABLE_PARTITIONS)
            : null;
    }

    private boolean addSystemFunctionsCharacteristics(AddCustomNodesContext context) {
        // Builds the Class, Usage and Extended Usage rows, skipping any that are blank, and
        // attaches them directly under the function without a category node.
        if (context.parentEntity instanceof DatabricksSystemFunction function) {
            final DatabricksSystemFunctionInfoProperties functionProps = function.getFunctionProperties();
            var props = new ArrayList<KeyValue>();
            CommonPlatformKeyValueUtils.addIfNotBlank(props, CLASS, functionProps.className());
            CommonPlatformKeyValueUtils.addIfNotBlank(props, USAGE, functionProps.usage());
            CommonPlatformKeyValueUtils.addIfNotBlank(props, EXTENDED_USAGE, functionProps.extendedUsage());

            addSystemFunctionsCharacteristicsCustomNode(props, context.parentNode);

            return true;
        }

        return false;
    }

    private boolean addPartitionValueContent(AddCustomNodesContext context) {
        // Values are filled in only while this partition value is the refresh target, matching the
        // lazy-load option above; the method returns true either way so that no later handler adds
        // nodes for it.
        if (context.parentEntity instanceof DatabricksPartitionValue partitionValue) {
            if (context.objectToRefresh == partitionValue) {
                addPartitionValuesCustomNodes(partitionValue.getPartitionValues(), context.parentNode);
            }

            return true;
        }

        return false;
    }

    private void addUserFunctionsCharacteristicsCustomNode(
        List<KeyValue> options,
        ModelEntity parentEntity,
        NodeWithOriginalNode parentNode) {
        // Groups the characteristics under a named "Characteristics" category node, keyed by the
        // function's own category.
        characteristicViewBuilder.addCharacteristics(
            options,
            CharacteristicContext.builder()
                .parentNode(parentNode)
                .category("Characteristics")
                .parentCategory(parentEntity.getCategory())
                .build());
    }

    private void addSystemFunctionsCharacteristicsCustomNode(
        List<KeyValue> options,
        NodeWithOriginalNode parentNode) {
        // NO_CATEGORY_NODE places the rows directly under the parent node; the parent category is
        // fixed to SYSTEM_SCALAR_FUNCTIONS.
        characteristicViewBuilder.addCharacteristics(
            options,
            CharacteristicContext.builder()
                .parentNode(parentNode)
                .configure(CharacteristicOption.NO_CATEGORY_NODE)
                .parentCategory(EntityCategory.SYSTEM_SCALAR_FUNCTIONS)
                .build());
    }

    /**
     * Applies only to the three function categories, and expects context.parent to be a
     * ModelEntity because of the cast.
     */
    private static Optional<Set<TreeEntityOption>> getFunctionViewOptions(GetCategoryViewOptionsContext context) {
        if (context.category == EntityCategory.SYSTEM_SCALAR_FUNCTIONS
            || context.category == EntityCategory.SCALAR_FUNCTIONS
            || context.category == EntityCategory.TABLE_FUNCTIONS) {
            // Counts are shown without lazy loading when the refresh is forced on this category or
            // when the parent has no children in it yet, for example a count of 0; otherwise the
            // category is lazy-loaded.
            return Optional.of(
                context.forceObjectToRefresh == context.category
                    || ((ModelEntity) context.parent).getChildren().getCount(context.category) == 0
                    ? TreeEntityOption.CAN_BE_REFRESHED_SHOW_COUNT_IS_CATEGORY_SET
                    : TreeEntityOption.TO_BE_LAZY_LOADED_CAN_BE_REFRESHED_SHOW_COUNT_IS_CATEGORY_SET
            );
        }

        return Optional.empty();
    }

    /**
     * Partition values are listed directly under the node, with no category node, under the
     * TABLE_PARTITIONS category.
     */
    private void addPartitionValuesCustomNodes(List<KeyValue> values, NodeWithOriginalNode parentNode) {
        characteristicViewBuilder.addCharacteristics(
            values,
            CharacteristicContext.builder()
                .parentNode(parentNode)
                .configure(CharacteristicOption.NO_CATEGORY_NODE)
                .category(EntityCategory.TABLE_PARTITIONS)
                .build());
    }

    private boolean addEntityWithColumnsCharacteristicsCustomNode(AddCustomNodesContext context) {
        // A non-blank information error takes precedence: it is shown as a single "Constraints and
        // Characteristics" row and the characteristics themselves are skipped.
        if (context.parentEntity instanceof DatabricksEntityWithColumns storedEntity) {
            String informationErrorMessage = storedEntity.getInformationErrorMessage();
            if (!CommonStringUtils.isBlank(informationErrorMessage)) {
                characteristicViewBuilder.addCharacteristics(
                    List.of(new KeyValue("Constraints and Characteristics",
                        getDatabricksResponseErrorMessage(informationErrorMessage))),
                    CharacteristicContext.builder()
                        .parentNode(context.parentNode)
                        .configure(CharacteristicOption.NO_CATEGORY_NODE)
                        .parentCategory(storedEntity.getCategory())
                        .build());
                return true;
            }

            List<KeyValue> characteristics = storedEntity.getCharacteristics();
            // A null characteristics list is treated as empty, and no node is added in that case.
            characteristics = characteristics != null ? characteristics : List.of();
            if (!characteristics.isEmpty()) {
                // Rows are sorted by key in case-sensitive order, which relies on every key being
                // a String because of the cast.
                characteristicViewBuilder.addCharacteristics(
                    characteristics.stream()
                        .sorted(Comparator.comparing(k -> (String) k.key()))
                        .toList(),
                    CharacteristicContext.builder()
                        .parentNode(context.parentNode)
                        .category("Characteristics")
                        .error(storedEntity.getChildCategoryError("Characteristics"))
                        .parentCategory(storedEntity.getCategory())
                        .build());
            }

            // Returns true even when nothing was added, which marks the column-bearing entity as
            // handled.
            return true;
        }

        return false;
    }

    private static boolean isPartitionedEntity(ModelEntity entity) {
        // True only for entities that expose partitioning and report themselves as partitioned.
        return entity instanceof DatabricksEntityWithPartition entityWithPartition
            && entityWithPartition.isPartitioned();
    }

    private boolean addPartitionCustomTopNodes(AddCustomNodesContext context) {
        if (context.parentEntity instanceof DatabricksPartition partition) {
            addColumns(partition.getColumns(), context);

            return true;
        }

        return false;
    }

    /**
     * For example, the message timeout becomes: Databricks responded with "timeout".
     */
    private static String getDatabricksResponseErrorMessage(String errorMessage) {
        return DATABRICKS_RESPONSE_ERROR_MESSAGE.formatted(errorMessage);
    }
}
