/*
 * Builds the Greenplum database tree view: it declares which tags and nested tag keys exist, which
 * tree options each entity or category gets, and which extra characteristic nodes appear under
 * users, sequences, external tables and entities with columns. Most of the work is handed to
 * shared Postgres helper objects, which are built once per builder and share the inherited
 * characteristicViewBuilder. Partition handling is specific to this class: a counter feeds the
 * partition category count, and partition categories under a table are lazily loaded and
 * refreshable. Custom node creation runs a short-circuit chain in which the first handler that
 * claims an entity stops the rest.
 */
package com.quabevel.pro.greenplum.model.view;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.Server;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.Key;
import com.quabevel.amp.platformplugin.view.AbstractViewBuilder;
import com.quabevel.amp.platformplugin.view.AddCustomNodesContext;
import com.quabevel.amp.platformplugin.view.GetCategoryViewOptionsContext;
import com.quabevel.amp.platformplugin.view.GetViewOptionsContext;
import com.quabevel.amp.platformplugin.view.NodeWithOriginalNode;
import com.quabevel.amp.platformplugin.view.characteristic.CharacteristicContext;
import com.quabevel.amp.platformplugin.view.enums.CharacteristicOption;
import com.quabevel.amp.platformplugin.view.generator.BaseTooltipGenerator;
import com.quabevel.amp.platformplugin.view.tag.DbTreeTagManager;
import com.quabevel.pro.greenplum.GreenplumEntityCategories;
import com.quabevel.pro.greenplum.model.entities.GreenplumSequence;
import com.quabevel.pro.greenplum.model.entities.api.GreenplumEntityWithColumns;
import com.quabevel.pro.greenplum.model.entities.security.GreenplumUser;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumColumn;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumExternalTable;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumExternalTableOptions;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumTable;
import com.quabevel.pro.greenplum.model.view.generator.GreenplumExtraTextGenerator;
import com.quabevel.pro.greenplum.model.view.generator.GreenplumNameGenerator;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption;
import com.quabevel.pro.platform.commonapi.dbtree.tag.Tag;
import com.quabevel.pro.platform.commonapi.dbtree.tag.key.CategoryInCategoryTagKey;
import com.quabevel.pro.platform.commonapi.model.CommonPlatformKeyValueUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.KeyValue;
import com.quabevel.pro.postgres.base.old.model.view.PostgresPlatformConstraintViewBuilderUtils;
import com.quabevel.pro.postgres.base.old.model.view.PostgresPlatformDataTypeViewBuilderUtils;
import com.quabevel.pro.postgres.base.old.model.view.PostgresPlatformIndexViewBuilderUtils;
import com.quabevel.pro.postgres.base.old.model.view.PostgresPlatformOperatorViewBuilderUtils;
import com.quabevel.pro.postgres.base.old.model.view.PostgresPlatformRoutineViewBuilderUtils;
import com.quabevel.pro.postgres.base.old.model.view.PostgresPlatformTags;
import com.quabevel.pro.postgres.base.old.model.view.PostgresPlatformViewBuilderUtils;
import com.quabevel.pro.preference.api.PreferenceService;

import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Tree view builder for Greenplum model entities, typed on entities with columns and their
 * columns, which extends the platform's abstract builder with Greenplum and Postgres-specific
 * behaviour.
 */
public class GreenplumViewBuilder extends AbstractViewBuilder<GreenplumEntityWithColumns, GreenplumColumn> {

    /**
     * Returned as is by getSecurityCategories; List.of makes it immutable, so callers cannot alter
     * it.
     */
    private static final Collection<EntityCategory> SECURITY_CATEGORIES = List.of(EntityCategory.USERS, EntityCategory.USER_GROUPS);

    /**
     * Per-category count functions passed to the superclass; only the partitions category has a
     * counter, and it yields null for any parent that is not a GreenplumTable.
     */
    private static final Map<EntityCategory, Function<Object, Integer>> GREENPLUM_COUNTERS = Map.of(
            EntityCategory.TABLE_PARTITIONS, GreenplumViewBuilder::partitionCounter);

    private final PostgresPlatformViewBuilderUtils viewBuilderUtils = new PostgresPlatformViewBuilderUtils();

    /**
     * Receives this builder, so it can call back into it while tags, view options and custom nodes
     * are built.
     */
    private final PostgresPlatformDataTypeViewBuilderUtils dataTypeViewBuilderUtils =
            new PostgresPlatformDataTypeViewBuilderUtils(this);

    /**
     * Reads the inherited characteristicViewBuilder when this initializer runs, which is after the
     * superclass constructor has returned.
     */
    private final PostgresPlatformOperatorViewBuilderUtils operatorViewBuilderUtils =
            new PostgresPlatformOperatorViewBuilderUtils(characteristicViewBuilder);

    /**
     * Assigned in the constructor rather than inline because it takes indexViewBuilderUtils; field
     * initializers have already run by then, so that helper is non-null when passed in.
     */
    private final PostgresPlatformConstraintViewBuilderUtils constraintViewBuilderUtils;

    private final PostgresPlatformIndexViewBuilderUtils indexViewBuilderUtils =
            new PostgresPlatformIndexViewBuilderUtils(characteristicViewBuilder);

    private final GreenplumViewBuilderDistributeByUtils distributeByUtils;

    private final PostgresPlatformRoutineViewBuilderUtils routineViewBuilderUtils;

    @Inject
    public GreenplumViewBuilder(final PreferenceService preferenceService) {
        // Passes the counter map, preferences and the tooltip and name generators to the base
        // builder; the extra-text generator is set separately below.
        super(GREENPLUM_COUNTERS,
                preferenceService,
                null,
                new BaseTooltipGenerator(),
                new GreenplumNameGenerator()
        );

        this.constraintViewBuilderUtils = new PostgresPlatformConstraintViewBuilderUtils(characteristicViewBuilder,
                indexViewBuilderUtils);
        this.distributeByUtils = new GreenplumViewBuilderDistributeByUtils(this);
        this.routineViewBuilderUtils = new PostgresPlatformRoutineViewBuilderUtils(this);
        // Set last because the generator takes distributeByUtils, which must already be assigned
        // so the generator does not hold null.
        setExtraTextGenerator(new GreenplumExtraTextGenerator(this.distributeByUtils));
    }

    @Override
    protected void appendDirectServerCharacteristics(Server server, List<KeyValue> props) {
        viewBuilderUtils.appendDirectServerCharacteristics(server, props);
    }

    @Override
    protected Set<EntityCategory> getOverloadableCategories() {
        // Categories whose entities can share a name with different signatures, covering functions
        // of every kind and both system and user-defined operators.
        return Set.of(EntityCategory.SYSTEM_OPERATORS,
                EntityCategory.SCALAR_FUNCTIONS,
                EntityCategory.SYSTEM_SCALAR_FUNCTIONS,
                EntityCategory.TABLE_FUNCTIONS,
                EntityCategory.SYSTEM_TABLE_FUNCTIONS,
                EntityCategory.AGGREGATE_FUNCTIONS,
                EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS,
                EntityCategory.USER_DEFINED_OPERATORS
        );
    }

    @Override
    protected Collection<Tag> getCustomTags() {
        // Starts from the base builder's tags and appends Greenplum and Postgres tags to that same
        // collection, so the base set is never replaced.
        final Collection<Tag> result = super.getCustomTags();

        GreenplumTags.addExternalTableOptionsTag(result);
        DbTreeTagManager.addIndexExpressionTag(result);

        // Its category string must match the "FormattingOptions" category used by
        // createFormattingOptionsNode and the tag key registered under external tables, or those
        // nodes would carry no matching tag.
        result.add(Tag.builder()
                .stringId("FormattingOptions")
                .label("Formatting options")
                .iconSet(DbTreeTagManager.ICON_SET_CHARACTERISTICS)
                .category("FormattingOptions")
                .build());

        // Tag for distribution nodes, reusing the distribution key category's icon set.
        result.add(Tag.builder()
                .stringId("DistributedBy")
                .label("Distributed")
                .iconSet(EntityCategory.DISTRIBUTION_KEY.getIconSet())
                .category("DistributedBy")
                .build());

        result.addAll(PostgresPlatformTags.getPostgresPlatformDataTypeTags());
        result.addAll(PostgresPlatformTags.getPostgresPlatformConstraintTags());
        result.addAll(PostgresPlatformTags.getPostgresPlatformOperatorTags());

        return result;
    }

    @Override
    protected Collection<CategoryInCategoryTagKey> getCustomCategoryInCategoryTagKeys() {
        final ArrayList<CategoryInCategoryTagKey> result = new ArrayList<>();

        // Lets column categories appear nested inside every table and view category listed,
        // including external and materialized ones.
        result.addAll(DbTreeTagManager.getCategoryInCategoriesTagKeys(EntityCategory.TABLE_COLUMNS,
                EntityCategory.TABLES, EntityCategory.SYSTEM_TABLES, EntityCategory.EXTERNAL_TABLES,
                EntityCategory.VIEWS, EntityCategory.SYSTEM_VIEWS, EntityCategory.MATERIALIZED_VIEWS));

        // Registers a "Characteristics" sub-category under external tables, users and sequences,
        // matching the characteristic nodes added for those entities below.
        result.addAll(DbTreeTagManager.getCategoryInCategoriesTagKeys(
                "Characteristics", EntityCategory.EXTERNAL_TABLES,
                EntityCategory.USERS,
                EntityCategory.SEQUENCES));

        // For each function category, registers the two-level path of arguments and then
        // characteristics.
        result.addAll(DbTreeTagManager.getCategoryInCategoriesTagKeys(List.of(EntityCategory.ARGUMENTS, "Characteristics"),
                EntityCategory.SCALAR_FUNCTIONS, EntityCategory.SYSTEM_SCALAR_FUNCTIONS,
                EntityCategory.TABLE_FUNCTIONS, EntityCategory.SYSTEM_TABLE_FUNCTIONS,
                EntityCategory.AGGREGATE_FUNCTIONS, EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS));


        // Formatting options appear only under external tables, as children of the external table
        // options node.
        result.addAll(DbTreeTagManager.getCategoryInCategoriesTagKeys(
                "FormattingOptions", EntityCategory.EXTERNAL_TABLES));

        result.addAll(PostgresPlatformDataTypeViewBuilderUtils.getTagKeys());
        result.addAll(PostgresPlatformOperatorViewBuilderUtils.getTagKeys());
        result.addAll(PostgresPlatformIndexViewBuilderUtils.getTagKeys());
        result.addAll(PostgresPlatformConstraintViewBuilderUtils.getTagKeys());
        result.addAll(GreenplumViewBuilderDistributeByUtils.getTagKeys());

        return result;
    }

    @Override
    protected Collection<EntityCategory> getSecurityCategories() {
        return SECURITY_CATEGORIES;
    }

    @Override
    protected Set<EntityCategory> getSupportedCategories() {
        return GreenplumEntityCategories.SUPPORTED_CATEGORIES;
    }

    @Override
    protected List<Tag> getEntityTags(final ModelEntity entity) {
        // Data-type tags win when the helper returns a value; the base tags are computed only when
        // it returns empty.
        return dataTypeViewBuilderUtils.getDataTypeTags(entity).orElseGet(() -> super.getEntityTags(entity));
    }

    @Override
    protected boolean forceEmptyCategory(final ModelEntity entity, final EntityCategory entityCategory) {
        // A category is forced to show as empty if the base rule says so or if it is a partition
        // category on a table that has partitions.
        return super.forceEmptyCategory(entity, entityCategory) || forceEmptyPartitions(entity, entityCategory);
    }

    /**
     * True only when all three checks pass; for example a GreenplumTable with 3 partitions gives
     * true, while 0 partitions or a non-table entity gives false.
     */
    private static boolean forceEmptyPartitions(final ModelEntity entity, final EntityCategory entityCategory) {
        if (entityCategory != EntityCategory.TABLE_PARTITIONS) {
            return false;
        }

        if (!(entity instanceof GreenplumTable)) {
            return false;
        }

        return ((GreenplumTable) entity).getPartitionCount() > 0;
    }

    @Override
    protected Set<TreeEntityOption> getViewOptions(final GetViewOptionsContext context) {
        // Each step runs only if the previous one returned empty, so partition options take
        // priority over data-type and operator options, and the base options are the last resort.
        return getPartitionsViewOptions(context)
                .or(() -> PostgresPlatformDataTypeViewBuilderUtils.getDataTypeViewOptions(context))
                .or(() -> operatorViewBuilderUtils.getOperatorViewOptions(context))
                .orElseGet(() -> super.getViewOptions(context));
    }

    @Override
    protected Set<TreeEntityOption> getCategoryViewOptions(final GetCategoryViewOptionsContext context) {
        // Same first-present-wins order as getViewOptions, without the partition step.
        return dataTypeViewBuilderUtils.getDataTypesViewOptions(context)
                .or(() -> operatorViewBuilderUtils.getOperatorsViewOptions(context))
                .orElseGet(() -> super.getCategoryViewOptions(context));
    }

    /**
     * Returns options only for the partitions category under a GreenplumTable; any other case
     * yields empty so the caller's chain moves on.
     */
    private Optional<Set<TreeEntityOption>> getPartitionsViewOptions(final GetViewOptionsContext context) {

        if (context.entity != EntityCategory.TABLE_PARTITIONS) {
            return Optional.empty();
        }

        if (!(context.parentEntity instanceof GreenplumTable)) {
            return Optional.empty();
        }

        // Calls the base category options directly, not this class's override, so the data-type
        // and operator handlers are skipped for partitions.
        final ArrayList<TreeEntityOption> options = new ArrayList<>(super.getCategoryViewOptions(
                new GetCategoryViewOptionsContext(context.parentEntity, EntityCategory.TABLE_PARTITIONS, context.forceObjectToRefresh)));


        // The category is loaded lazily unless it is the very object being force-refreshed, in
        // which case its children are loaded at once.
        if (context.forceObjectToRefresh != context.entity) {
            options.add(TreeEntityOption.TO_BE_LAZY_LOADED);
        }

        options.add(TreeEntityOption.CAN_BE_REFRESHED);
        
        // The list is never empty because CAN_BE_REFRESHED was just added, which EnumSet.copyOf
        // needs for a plain collection; any duplicate options collapse into one.
        return Optional.of(EnumSet.copyOf(options));
    }

    @Override
    protected boolean addCustomNodes(final AddCustomNodesContext context) {
        // Handlers run in this order and stop at the first that returns true, so an entity
        // matching two handlers gets only the first one's nodes.
        return super.addCustomNodes(context)
                || addUserCustomNodes(context)
                || addSequenceCustomNodes(context)
                || addExternalTableCustomNodes(context)
                || dataTypeViewBuilderUtils.addCustomNodes(context)
                || operatorViewBuilderUtils.addCustomNodes(context)
                || addEntityWithColumnsCustomNodes(context)
                || routineViewBuilderUtils.addCustomNodes(context);
    }

    @Override
    protected boolean addKeyCustomNodes(final AddCustomNodesContext context) {
        // Constraint nodes are added only when the base builder handled the key; the base result
        // is returned unchanged either way.
        final boolean result = super.addKeyCustomNodes(context);
        if (result) {
            constraintViewBuilderUtils.addConstraintCustomNodes(context);
        }
        return result;
    }

    @Override
    protected void appendKeyCharacateristicsNode(final Key key, final Supplier<NodeWithOriginalNode> characteristicsNode) {
        // Adds index storage parameters under the key's characteristics node, which is given as a
        // supplier rather than a node.
        indexViewBuilderUtils.addStorageParameters(key, characteristicsNode, key.getCategory());
    }

    @Override
    protected List<KeyValue> getKeyCharacteristics(final Key key, final List<KeyValue> props) {
        // Properties build up in layers: base key properties first, then constraint properties,
        // then index properties on top.
        return indexViewBuilderUtils.addIndexProperties(key,
                constraintViewBuilderUtils.addConstraintProperties(key, super.getKeyCharacteristics(key, props)));
    }

    @Override
    protected List<KeyValue> getForeignKeyCharacteristics(Key key, List<KeyValue> props) {
        // Foreign-key properties are added before the base builder runs and again appended after
        // it, so both helper calls see the list at different stages.
        return constraintViewBuilderUtils.appendForeignKeyProperties(key,
                super.getForeignKeyCharacteristics(key, constraintViewBuilderUtils.addForeignKeyProperties(key, props)));
    }

    /**
     * Claims GreenplumUser entities and adds superuser, create-database and expiry properties as
     * characteristics, returning true so later handlers are skipped.
     */
    private boolean addUserCustomNodes(final AddCustomNodesContext context) {
        if (!(context.parentEntity instanceof GreenplumUser)) {
            return false;
        }

        final GreenplumUser user = (GreenplumUser) context.parentEntity;

        final ArrayList<KeyValue> props = new ArrayList<>();

        CommonPlatformKeyValueUtils.add(props, "Is Superuser", user.isSuperUser());
        CommonPlatformKeyValueUtils.add(props, "Can Create DB", user.isCanCreateDb());
        CommonPlatformKeyValueUtils.add(props, "Valid Until", user.getValidUntil());

        // NO_CATEGORY_NODE is set, with the user's own category as the parent category.
        characteristicViewBuilder.addCharacteristics(props,
                CharacteristicContext.builder()
                        .parentNode(context.parentNode)
                        .configure(CharacteristicOption.NO_CATEGORY_NODE)
                        .parentCategory(user.getCategory()).build());

        return true;
    }

    /**
     * Claims external tables; it returns true even when the table has no options, so the chain
     * never reaches the later column handler for these tables.
     */
    private boolean addExternalTableCustomNodes(final AddCustomNodesContext context) {
        if (!(context.parentEntity instanceof GreenplumExternalTable)) {
            return false;
        }

        final GreenplumExternalTable table = (GreenplumExternalTable) context.parentEntity;
        final GreenplumExternalTableOptions options = table.getOptions();

        // With null options no characteristic or formatting nodes are made, but distribution nodes
        // are still added below.
        if (options != null) {
            final ArrayList<KeyValue> props = new ArrayList<>();
            // Blank locations and a null reject limit are left out; the remaining properties are
            // always added.
            CommonPlatformKeyValueUtils.addIfNotBlank(props, "Uri location(s)", options.getUriLocation());
            CommonPlatformKeyValueUtils.addIfNotBlank(props, "Location(s)", options.getLocation());
            CommonPlatformKeyValueUtils.addIfNotNull(props, "Reject limit", options.getRejectLimit());
            CommonPlatformKeyValueUtils.add(props, "Is writable", options.isWritable());
            CommonPlatformKeyValueUtils.add(props, "Segment locations", options.getSegmentLocation());
            CommonPlatformKeyValueUtils.add(props, "External table type", options.getTableFormat().getName());

            // SHOW_EMPTY_CATEGORY_NODE keeps the options node present even when no properties were
            // added, and the returned node becomes the parent for formatting options.
            final NodeWithOriginalNode categoryNode = characteristicViewBuilder.addEnforcedCharacteristics(props,
                    CharacteristicContext.builder()
                            .category("ExternalTableOptions")
                            .parentNode(context.parentNode)
                            .configure(CharacteristicOption.SHOW_EMPTY_CATEGORY_NODE)
                            .build());

            createFormattingOptionsNode(options, categoryNode);
        }

        // Called here because returning true ends the chain in addCustomNodes before its own call
        // to the column handler would run.
        addEntityWithColumnsCustomNodes(context);
        return true;
    }

    /**
     * Adds each formatting option as a characteristic under the given external table options node.
     */
    private void createFormattingOptionsNode(final GreenplumExternalTableOptions options, NodeWithOriginalNode parentNode) {
        final Map<String, String> formattingOptions = options.getFormattingOptions();
        final List<KeyValue> props = new ArrayList<>();
        // Keys are copied into a TreeSet so they appear in sorted order whatever the map's own
        // order; for example keys "quote" and "delimiter" come out as "delimiter", then "quote".
        for (final String formattingOptionKey : new TreeSet<>(formattingOptions.keySet())) {
            CommonPlatformKeyValueUtils.add(props, formattingOptionKey, formattingOptions.get(formattingOptionKey));
        }
        characteristicViewBuilder.addCharacteristics(props,
                CharacteristicContext.builder()
                        .parentNode(parentNode)
                        .category("FormattingOptions")
                        .parentCategory(EntityCategory.EXTERNAL_TABLES)
                        .build());
    }

    @Override
    protected boolean fallThrough(final ModelEntity parentEntity, final EntityCategory category, final DbTreeType dbTreeType) {

        if (super.fallThrough(parentEntity, category, dbTreeType)) {
            return true;
        }

        return category == EntityCategory.TABLE_PARTITIONS
                && parentEntity.getCategory() == EntityCategory.TABLE_PARTITIONS;
    }

    /**
     * Returns null for anything that is not a GreenplumTable; otherwise the long count is narrowed
     * with intValue, which keeps only the low 32 bits, so a count of 3 gives 3 but a count above
     * Integer.MAX_VALUE would wrap.
     */
    private static Integer partitionCounter(final Object parent) {
        if (!(parent instanceof GreenplumTable)) {
            return null;
        }

        final GreenplumTable table = (GreenplumTable) parent;
        final long partitionCount = table.getPartitionCount();

        return Long.valueOf(partitionCount).intValue();
    }

    /**
     * Claims GreenplumSequence entities and lists their value range, cache, log count, cycle and
     * called flags as characteristics directly under the sequence node.
     */
    private boolean addSequenceCustomNodes(final AddCustomNodesContext context) {
        if (!(context.parentEntity instanceof GreenplumSequence)) {
            return false;
        }

        final GreenplumSequence sequence = (GreenplumSequence) context.parentEntity;

        final ArrayList<KeyValue> props = new ArrayList<>();
        CommonPlatformKeyValueUtils.add(props, "Min Value", sequence.getMinValue());
        CommonPlatformKeyValueUtils.add(props, "Max Value", sequence.getMaxValue());
        CommonPlatformKeyValueUtils.add(props, "Cached Value", sequence.getCachedValue());
        CommonPlatformKeyValueUtils.add(props, "Log Cound", sequence.getLogCount());
        CommonPlatformKeyValueUtils.add(props, "Is Cycled", sequence.isCycled());
        CommonPlatformKeyValueUtils.add(props, "Is Called", sequence.isCalled());

        this.characteristicViewBuilder.addCharacteristics(props,
                CharacteristicContext.builder()
                        .parentNode(context.parentNode)
                        .configure(CharacteristicOption.NO_CATEGORY_NODE)
                        .parentCategory(EntityCategory.SEQUENCES).build()
        );
        return true;
    }

    /**
     * Adds distribution nodes for any entity with columns and returns true whenever the type
     * matches, whatever the helper added.
     */
    private boolean addEntityWithColumnsCustomNodes(final AddCustomNodesContext context) {
        if (!(context.parentEntity instanceof GreenplumEntityWithColumns)) {
            return false;
        }

        final GreenplumEntityWithColumns entity = (GreenplumEntityWithColumns) context.parentEntity;
        distributeByUtils.addDistributedBy(entity, context);
        return true;
    }
}
