/*
 * Builds the Db2 flavour of the database tree by plugging Db2 rules into a generic base view
 * builder. The base class calls the overridden hooks to decide which categories appear, which are
 * skipped or lazily loaded, and what extra text, tags and option sets each node gets. Custom nodes
 * are added by trying a chain of builders in turn: table distribution and organization clauses,
 * external table options, and stored procedure and function properties, all rendered through the
 * inherited characteristicViewBuilder. Partition handling is spread over several hooks (counter,
 * view options, child skipping, forced empty category and extra text) that all read the parent
 * table's partition expression.
 */
package com.quabevel.pro.db2.model.view;

import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.view.AbstractViewBuilder;
import com.quabevel.amp.platformplugin.view.AddCustomNodesContext;
import com.quabevel.amp.platformplugin.view.GetCategoryViewOptionsContext;
import com.quabevel.amp.platformplugin.view.NodeWithOriginalNode;
import com.quabevel.amp.platformplugin.view.characteristic.CharacteristicContext;
import com.quabevel.amp.platformplugin.view.extratext.ExtraTextContext;
import com.quabevel.amp.platformplugin.view.generator.BaseNameGenerator;
import com.quabevel.amp.platformplugin.view.generator.BaseTooltipGenerator;
import com.quabevel.amp.platformplugin.view.tag.DbTreeTagManager;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.db2.Db2EntityCategories;
import com.quabevel.pro.db2.model.entities.Db2DistributeBy;
import com.quabevel.pro.db2.model.entities.Db2ExternalTable;
import com.quabevel.pro.db2.model.entities.Db2OrganizeBy;
import com.quabevel.pro.db2.model.entities.Db2OrganizeByKeySet;
import com.quabevel.pro.db2.model.entities.Db2Partition;
import com.quabevel.pro.db2.model.entities.Db2PartitionExpression;
import com.quabevel.pro.db2.model.entities.Db2Table;
import com.quabevel.pro.db2.model.entities.api.Db2EntityWithColumns;
import com.quabevel.pro.db2.model.entities.column.Db2Column;
import com.quabevel.pro.db2.model.entities.column.Db2ColumnSet;
import com.quabevel.pro.db2.model.entities.routine.Db2Function;
import com.quabevel.pro.db2.model.entities.routine.Db2ScalarFunction;
import com.quabevel.pro.db2.model.entities.routine.Db2StoredProcedure;
import com.quabevel.pro.db2.model.enums.Db2TableOrganization;
import com.quabevel.pro.db2.model.generator.Db2ExtraTextGenerator;
import com.quabevel.pro.db2.model.info.Db2PartitionDefinition;
import com.quabevel.pro.db2.model.info.routine.Db2FunctionProperties;
import com.quabevel.pro.db2.model.info.routine.Db2RoutineProperties;
import com.quabevel.pro.platform.commonapi.dbtree.icons.key.ColumnIconKey;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityView;
import com.quabevel.pro.platform.commonapi.dbtree.tag.Tag;
import com.quabevel.pro.platform.commonapi.dbtree.tag.key.CategoryInCategoryTagKey;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.KeyValue;
import com.quabevel.pro.preference.api.PreferenceService;

import io.vavr.Tuple2;

import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import static com.quabevel.amp.platformplugin.view.characteristic.CharacteristicViewBuilder.KEY_ONLY_FORMATTER;
import static com.quabevel.pro.db2.Db2EntityCategories.SUPPORTED_CATEGORIES;
import static com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption.CAN_BE_REFRESHED_SHOW_COUNT_IS_CATEGORY_SET;
import static com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption.IS_CATEGORY_SET;
import static com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption.TO_BE_LAZY_LOADED_CAN_BE_REFRESHED_SHOW_COUNT_IS_CATEGORY_SET;
import static com.quabevel.pro.platform.commonapi.model.CommonPlatformKeyValueUtils.add;
import static com.quabevel.pro.platform.commonapi.model.CommonPlatformKeyValueUtils.addIfTrue;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.AGGREGATE_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCALAR_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.STORED_PROCEDURES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_PARTITIONS;

public class Db2ViewBuilder extends
        AbstractViewBuilder<Db2EntityWithColumns, EntityWithColumnsItem<Db2EntityWithColumns>> {

    /**
     * Counter for the partitions category, handed to the base class; getTablePartitionCount
     * returns null for anything that is not a partitioned Db2Table.
     */
    private final static Map<EntityCategory, Function<Object, Integer>> DB2_COUNTERS = Map.of(
            TABLE_PARTITIONS, Db2ViewBuilder::getTablePartitionCount);

    /**
     * One-entry lists shown under the distribution and organization categories when the clause has
     * no column list; key and value are the same label, and the entries use KEY_ONLY_FORMATTER.
     */
    private static final List<KeyValue> DISTRIBUTE_BY_RANDOM_UI_MAP = List.of(new KeyValue("<RANDOM>", "<RANDOM>"));
    private static final List<KeyValue> DISTRIBUTE_BY_REPLICATION_UI_MAP =
            List.of(new KeyValue("<REPLICATION>", "<REPLICATION>"));

    private static final List<KeyValue> ORGANIZE_BY_TIME_UI_MAP = List.of(new KeyValue("<INSERT TIME>", "<INSERT " +
            "TIME>"));
    private static final List<KeyValue> ORGANIZE_BY_ROW_UI_MAP = List.of(new KeyValue("<ROW>", "<ROW>"));
    private static final List<KeyValue> ORGANIZE_BY_COLUMN_UI_MAP = List.of(new KeyValue("<COLUMN>", "<COLUMN>"));

    /**
     * Supplies the Db2 counters and a Db2 extra-text generator together with the generic tooltip
     * and name generators.
     */
    @Inject
    public Db2ViewBuilder(final PreferenceService preferenceService) {
        super(DB2_COUNTERS, preferenceService, new Db2ExtraTextGenerator(), new BaseTooltipGenerator(),
                new BaseNameGenerator());
    }

    /**
     * Returns empty for any category other than TABLE_PARTITIONS, so the caller falls back to the
     * base rule. For partitions it skips the children unless the refresh target is the
     * TABLE_PARTITIONS category itself, so partitions are only built when that category is
     * explicitly refreshed. The check compares by identity against the enum constant.
     */
    protected Optional<Boolean> skipTablePartitions(final EntityCategory category,
                                                    final Object forceObjectToRefresh) {
        if (category != TABLE_PARTITIONS) {
            return Optional.empty();
        }
        return Optional.of(forceObjectToRefresh != TABLE_PARTITIONS);
    }

    /**
     * DISTRIBUTE_BY and ORGANIZE_BY are always skipped as regular categories because their nodes
     * are built by hand in addTableCustomNodes.
     */
    @Override
    protected boolean skipCategory(final ModelEntity entity, final EntityCategory category,
                                   final EntityCategory refreshedCategory) {
        return super.skipCategory(entity, category, refreshedCategory)
                || category == Db2EntityCategories.DISTRIBUTE_BY || category == Db2EntityCategories.ORGANIZE_BY;
    }

    /**
     * Short-circuit chain: the first builder that claims the context returns true and the later
     * ones are not called, so the order decides which builder wins when an entity would match more
     * than one check.
     */
    @Override
    protected boolean addCustomNodes(final AddCustomNodesContext context) {
        return super.addCustomNodes(context)
                || addTableCustomNodes(context)
                || addExternalTableCustomNodes(context)
                || addProcedurePropertiesCustomNodes(context)
                || addFunctionPropertiesCustomNodes(context);
    }

    /**
     * Partition categories get their options from getPartitionsCategoryViewOptions; every other
     * category uses the base options.
     */
    @Override
    protected Set<TreeEntityOption> getCategoryViewOptions(final GetCategoryViewOptionsContext context) {
        return getPartitionsCategoryViewOptions(context).orElseGet(() -> super.getCategoryViewOptions(context));
    }

    /**
     * Only Db2Partition entities get partition extra text; any other entity falls through to the
     * base generator.
     */
    @Override
    protected Optional<String> getExtraText(final ExtraTextContext context) {
        return getPartitionExtraText(context).or(() -> super.getExtraText(context));
    }

    /**
     * Describes a partition as its key expression followed by its low and high bounds with INC or
     * EXC markers. Example with one key column ID (nulls last), low value 1 inclusive and high
     * value 100 exclusive: "ID NULLS LAST: 1  INC -> 100  EXC". The parent of a Db2Partition is
     * cast to Db2Table without a check.
     */
    private static Optional<String> getPartitionExtraText(final ExtraTextContext context) {
        String expressionTemplate;
        String partitionLow;
        String partitionHigh;

        if (context.getEntity() instanceof Db2Partition) {
            Db2Partition partition = (Db2Partition) context.getEntity();
            Db2Table table = (Db2Table) partition.getParent();
            Db2PartitionExpression expression = table.getPartitionExpression();

            // Multi-key expressions wrap the column list and both bound values in parentheses, for
            // example "(A NULLS LAST, B NULLS FIRST): (1, 2)  INC -> (5, 6)  EXC".
            if (expression.isMultiKey()) {
                expressionTemplate = "(%s): (%s) %s -> (%s) %s";
            } else {
                expressionTemplate = "%s: %s %s -> %s %s";
            }

            // The key set's nulls-first lookup is passed as a function taking the column index, so
            // each column is matched to its own ordering flag by position.
            String expressionList = getExpressionList(expression.getKeys().getColumns(),
                    expression.getKeys()::isExistingColumnNullsFirst);

            Db2PartitionDefinition info = partition.getDefinition();

            partitionLow = info.getLowValue();
            String lowInclusion = info.isLowInclusive() ? " INC" : " EXC";
            partitionHigh = info.getHighValue();
            String highInclusion = info.isHighInclusive() ? " INC" : " EXC";

            return Optional
                    .of(String.format(expressionTemplate, expressionList, partitionLow, lowInclusion, partitionHigh,
                            highInclusion));
        } else {
            return Optional.empty();
        }
    }

    /**
     * Extends the collection returned by the base class in place with the external table options
     * tag and the index expression tag, then returns that same collection.
     */
    @Override
    protected Collection<Tag> getCustomTags() {
        final Collection<Tag> result = super.getCustomTags();
        Db2Tags.addExternalTableOptionsTag(result);

        DbTreeTagManager.addIndexExpressionTag(result);

        return result;
    }

    /**
     * Routine categories are the only ones that can hold several entries with the same name and
     * different signatures.
     */
    @Override
    protected Set<EntityCategory> getOverloadableCategories() {
        return Set.of(STORED_PROCEDURES, SCALAR_FUNCTIONS, AGGREGATE_FUNCTIONS, TABLE_FUNCTIONS);
    }

    /**
     * Builds category-in-category tag keys from three groups. The "Characteristics" child goes
     * under routines, foreign keys and referenced-by, table columns go under every table-like and
     * view category, and arguments go under all four routine categories.
     */
    @Override
    protected Collection<CategoryInCategoryTagKey> getCustomCategoryInCategoryTagKeys() {
        final ArrayList<CategoryInCategoryTagKey> result = new ArrayList<>();

        result.addAll(DbTreeTagManager
                .getCategoryInCategoriesTagKeys("Characteristics", EntityCategory.STORED_PROCEDURES,
                        EntityCategory.SCALAR_FUNCTIONS,
                        EntityCategory.AGGREGATE_FUNCTIONS,
                        EntityCategory.TABLE_FUNCTIONS,
                        EntityCategory.FOREIGN_KEYS, EntityCategory.REFERENCED_BY));

        result.addAll(DbTreeTagManager
                .getCategoryInCategoriesTagKeys(List.of(EntityCategory.TABLE_COLUMNS),
                        EntityCategory.TABLES,
                        EntityCategory.VIEWS,
                        Db2EntityCategories.MATERIALIZED_QUERY_TABLES,
                        EntityCategory.SYSTEM_TABLES, EntityCategory.SYSTEM_VIEWS,
                        EntityCategory.EXTERNAL_TABLES));

        result.addAll(DbTreeTagManager
                .getCategoryInCategoriesTagKeys(List.of(EntityCategory.ARGUMENTS),
                       EntityCategory.STORED_PROCEDURES,
                        EntityCategory.SCALAR_FUNCTIONS,
                        EntityCategory.AGGREGATE_FUNCTIONS,
                        EntityCategory.TABLE_FUNCTIONS));

        return result;
    }

    @Override
    protected Set<EntityCategory> getSupportedCategories() {
        return SUPPORTED_CATEGORIES;
    }

    /**
     * A category is forced empty when either the base rule or the Db2 partition rule asks for it.
     */
    @Override
    protected boolean forceEmptyCategory(final ModelEntity entity, final EntityCategory entityCategory) {
        return super.forceEmptyCategory(entity, entityCategory) || forceEmptyPartitions(entity, entityCategory);
    }

    /**
     * The partition rule decides alone for TABLE_PARTITIONS; the base method is still evaluated
     * eagerly as the orElse argument but its result is used only for other categories.
     */
    @Override
    protected boolean skipCategoryChildren(final ModelEntity entity,
                                           final EntityCategory category,
                                           final Object forceObjectToRefresh) {
        return skipTablePartitions(category, forceObjectToRefresh)
                .orElse(super.skipCategoryChildren(entity, category, forceObjectToRefresh));
    }

    /**
     * Returns true for every Db2Table, even when nothing is added, so a table is never passed on
     * to the later builders in the chain.
     */
    private boolean addTableCustomNodes(final AddCustomNodesContext context) {
        if (!(context.parentEntity instanceof Db2Table)) {
            return false;
        }

        final Db2Table table = (Db2Table) context.parentEntity;

        // If the table's columns failed to load, the distribution and organization nodes are left
        // out, since both may list columns.
        if (table.hasErrors(EntityCategory.TABLE_COLUMNS)) {
            return true;
        }


        // The distribution node is added before the organization node, which sets their order
        // under the table.
        addDistributeByNode(context.parentNode, table);
        addOrganizeByNode(context.parentNode, table);
        return true;
    }

    /**
     * Clause kinds are tested in a fixed order: replication, then random, then hash. A table
     * matching none of them gets no distribution node. The category error is passed along so the
     * node can show it.
     */
    private void addDistributeByNode(final NodeWithOriginalNode parentNode, Db2Table table) {
        final Db2DistributeBy distributeBy = table.getDistributeBy();

        final String error = table.getChildCategoryError(Db2EntityCategories.DISTRIBUTE_BY);

        if (distributeBy.isReplication()) {
            addDistributeBy(parentNode, DISTRIBUTE_BY_REPLICATION_UI_MAP, error);
        } else if (distributeBy.isRandom()) {
            addDistributeBy(parentNode, DISTRIBUTE_BY_RANDOM_UI_MAP, error);
        } else if (distributeBy.isHash()) {
            addDistributeByHashColumns(distributeBy.getHashKeySet(), error, parentNode);
        }
    }

    /**
     * Key sequence, dimensions and insert time are tested first. The plain ROW or COLUMN label is
     * used only when none of those clauses is present. A table matching nothing gets no
     * organization node.
     */
    private void addOrganizeByNode(final NodeWithOriginalNode parentNode, Db2Table table) {
        final Db2OrganizeBy organizeBy = table.getOrganizeBy();

        final String error = table.getChildCategoryError(Db2EntityCategories.ORGANIZE_BY);

        if (organizeBy.isOrganizeByKeySequence()) {
            addOrganizeByKeySequence(organizeBy.getKeySet(), error, parentNode);
        } else if (organizeBy.isOrganizeByDimension()) {
            addOrganizeByDimensions(organizeBy.getDimensions(), error, parentNode);
        } else if (organizeBy.isOrganizeByInsertTime()) {
            addOrganizeBy(parentNode, ORGANIZE_BY_TIME_UI_MAP, error);
        } else if (organizeBy.getTableOrganization().equals(Db2TableOrganization.ROW)) {
            addOrganizeBy(parentNode, ORGANIZE_BY_ROW_UI_MAP, error);
        } else if (organizeBy.getTableOrganization().equals(Db2TableOrganization.COLUMN)) {
            addOrganizeBy(parentNode, ORGANIZE_BY_COLUMN_UI_MAP, error);
        }
    }

    /**
     * Lists each key-sequence column with its range, and the formatter uses the entry's position
     * in the list to fetch that column's range from the key set. For example, column ID at
     * position 0 with range (1, 100) is formatted from "ID" and "STARTING 1 ENDING 100". The view
     * options are computed for the entity held by the parent node with no refresh target. For
     * ORGANIZE_BY this falls through to the base options.
     */
    private void addOrganizeByKeySequence(Db2OrganizeByKeySet keySet, String error, NodeWithOriginalNode parentNode) {
        characteristicViewBuilder.addCharacteristics(
                toKeyValueList(keySet.getColumns()),
                CharacteristicContext.builder()
                        .parentNode(parentNode)
                        .category(Db2EntityCategories.ORGANIZE_BY)
                        .categoryViewOptions(getCategoryViewOptions(new GetCategoryViewOptionsContext(
                                ((TreeEntityView) parentNode.node().getValue()).getEntity(),
                                Db2EntityCategories.ORGANIZE_BY,
                                null)))
                        .entryTextFormatter((entry, positionInList) -> {
                            final Db2Column column = (Db2Column) entry.value();
                            // The range is looked up by position, so the column list and the key
                            // set's range list must stay in the same order.
                            final Tuple2<Long, Long> range = keySet.getExistingColumnRange(positionInList);
                            return ValueUtils
                                    .getKeyValueFormattedString(column.getName(),
                                            String.format("STARTING %d ENDING %d", range._1(),
                                                    range._2()));
                        })
                        .entryTagProvider(entry -> getColumnTags(entry.value()))
                        .error(error)
                        .build());
    }

    /**
     * Each dimension becomes one "Dimension N" entry. All entries share the default column icon
     * instead of per-column tags, because a dimension may hold several columns.
     */
    private void addOrganizeByDimensions(List<List<Db2Column>> dimensions, String error,
                                         NodeWithOriginalNode parentNode) {
            characteristicViewBuilder.addCharacteristics(
                    toDimensionsLinkedMap(dimensions),
                    CharacteristicContext.builder()
                            .parentNode(parentNode)
                            .category(Db2EntityCategories.ORGANIZE_BY)
                            .categoryViewOptions(getCategoryViewOptions(new GetCategoryViewOptionsContext(
                                    ((TreeEntityView) parentNode.node().getValue()).getEntity(),
                                    Db2EntityCategories.ORGANIZE_BY,
                                    null)))
                            .entryTags(List.of(tagManager
                                    .getExistingTag(ColumnIconKey.COLUMN_ICON_KEY_DEFAULT)))
                            .error(error)
                            .build());
    }

    /**
     * Shared by the insert-time, row and column labels; only the key of each entry is shown.
     */
    private void addOrganizeBy(final NodeWithOriginalNode parentNode, List<KeyValue> customEntities, String error) {
        characteristicViewBuilder.addCharacteristics(
                customEntities,
                CharacteristicContext.builder()
                        .parentNode(parentNode)
                        .category(Db2EntityCategories.ORGANIZE_BY)
                        .categoryViewOptions(getCategoryViewOptions(new GetCategoryViewOptionsContext(
                                ((TreeEntityView) parentNode.node().getValue()).getEntity(),
                                Db2EntityCategories.ORGANIZE_BY,
                                null)))
                        .entryTextFormatter(KEY_ONLY_FORMATTER)
                        .entryTags(List.of(tagManager
                                .getExistingTag(ColumnIconKey.COLUMN_ICON_KEY_DEFAULT)))
                        .error(error)
                        .build());
    }

    /**
     * Column tags come from each hash column, so the icons match the column kind.
     */
    private void addDistributeByHashColumns(Db2ColumnSet hashKeyColumns, final String error,
                                            final NodeWithOriginalNode parentNode) {
        characteristicViewBuilder.addCharacteristics(
                hashKeyColumns != null ?
                toKeyValueList(hashKeyColumns.getColumns()) : null,
                CharacteristicContext.builder()
                        .parentNode(parentNode)
                        .category(Db2EntityCategories.DISTRIBUTE_BY)
                        .categoryViewOptions(getCategoryViewOptions(new GetCategoryViewOptionsContext(
                                ((TreeEntityView) parentNode.node().getValue()).getEntity(),
                                Db2EntityCategories.DISTRIBUTE_BY,
                                null)))
                        .entryTextFormatter(KEY_ONLY_FORMATTER)
                        .entryTagProvider(entry -> getColumnTags(entry.value()))
                        .error(error)
                        .build());
    }

    /**
     * Used for the fixed REPLICATION and RANDOM labels; it mirrors addOrganizeBy but under the
     * DISTRIBUTE_BY category.
     */
    private void addDistributeBy(final NodeWithOriginalNode parentNode, List<KeyValue> customEntities, String error) {
        characteristicViewBuilder.addCharacteristics(
                customEntities,
                CharacteristicContext.builder()
                        .parentNode(parentNode)
                        .category(Db2EntityCategories.DISTRIBUTE_BY)
                        .categoryViewOptions(getCategoryViewOptions(new GetCategoryViewOptionsContext(
                                ((TreeEntityView) parentNode.node().getValue()).getEntity(),
                                Db2EntityCategories.DISTRIBUTE_BY,
                                null)))
                        .entryTextFormatter(KEY_ONLY_FORMATTER)
                        .entryTags(List.of(tagManager
                                .getExistingTag(ColumnIconKey.COLUMN_ICON_KEY_DEFAULT)))
                        .error(error)
                        .build());
    }

    /**
     * Claims every Db2ExternalTable and lists its options under the category named
     * "ExternalTableOptions".
     */
    private boolean addExternalTableCustomNodes(final AddCustomNodesContext context) {
        if (!(context.parentEntity instanceof Db2ExternalTable)) {
            return false;
        }

        final Db2ExternalTable externalTable = (Db2ExternalTable) context.parentEntity;

        characteristicViewBuilder.addCharacteristics(externalTable.getOptions(),
                CharacteristicContext.builder()
                        .parentNode(context.parentNode)
                        .category("ExternalTableOptions")
                        .build());

        return true;
    }

    /**
     * Always lists the deterministic, built-in and vararg flags. The external name is added only
     * for external procedures. Vararg is read from the procedure itself, while the other values
     * come from its routine properties.
     */
    private boolean addProcedurePropertiesCustomNodes(final AddCustomNodesContext context) {
        if (!(context.parentEntity instanceof Db2StoredProcedure)) {
            return false;
        }

        final Db2StoredProcedure procedure = (Db2StoredProcedure) context.parentEntity;
        final ArrayList<KeyValue> props = new ArrayList<>();

        final Db2RoutineProperties procProps = procedure.getProcedureProperties();

        add(props, "Deterministic", procProps.isDeterministic());
        add(props, "Built-in", procProps.isBuiltin());
        add(props, "Vararg", procedure.isVarArgs());

        if (procProps.isExternal()) {
            add(props, "External name", procProps.getExternalName());
        }

        characteristicViewBuilder.addCharacteristics(props,
                CharacteristicContext.builder()
                        .parentNode(context.parentNode)
                        .parentCategory(EntityCategory.STORED_PROCEDURES)
                        .build());

        return true;
    }

    /**
     * The pattern variable binds the cast function for the rest of the method. Properties shared
     * by all function kinds come from buildCharacteristics. The parent category is taken from the
     * function itself, so scalar, aggregate and table functions each attach under their own
     * category.
     */
    private boolean addFunctionPropertiesCustomNodes(final AddCustomNodesContext context) {
        if (!(context.parentEntity instanceof Db2Function function)) {
            return false;
        }

        final List<KeyValue> props = buildCharacteristics(function);

        // Only scalar functions show a Deterministic entry. It is appended after the shared
        // entries, which relies on buildCharacteristics returning a mutable ArrayList.
        if (function instanceof Db2ScalarFunction) {
            add(props, "Deterministic", function.getFunctionProperties().isDeterministic());
        }

        characteristicViewBuilder.addCharacteristics(props,
                CharacteristicContext.builder()
                        .parentNode(context.parentNode)
                        .parentCategory(function.getCategory())
                        .build());

        return true;
    }

    /**
     * Returns true only for the partitions category of a Db2Table whose partition expression
     * reports it is partitioned; every other combination leaves the decision to the base rule.
     */
    private static boolean forceEmptyPartitions(final ModelEntity entity,
                                                final EntityCategory entityCategory) {
        if (entityCategory != TABLE_PARTITIONS) {
            return false;
        }
        if (!(entity instanceof Db2Table)) {
            return false;
        }

        return ((Db2Table) entity).getPartitionExpression().isPartitioned();
    }

    /**
     * Returns the partition count of a partitioned Db2Table and null for any other parent,
     * including an unpartitioned table.
     */
    private static Integer getTablePartitionCount(final Object parent) {
        if (parent instanceof Db2Table) {
            Db2Table table = (Db2Table) parent;
            if (table.getPartitionExpression().isPartitioned()) {
                return table.getPartitionExpression().getPartitionCount();
            }
        }
        return null;
    }

    /**
     * Three outcomes: an unpartitioned table gets IS_CATEGORY_SET only; a partitioned table with a
     * nonzero count that is not being refreshed gets the lazy-loaded set; a partitioned table that
     * is being refreshed or has a count of 0 gets the refreshable set without lazy loading. The
     * parent is cast to Db2Table, so this category must only occur under tables.
     */
    private static Optional<Set<TreeEntityOption>> getPartitionsCategoryViewOptions(
            final GetCategoryViewOptionsContext context) {
        if (context.category != TABLE_PARTITIONS) {
            return Optional.empty();
        }

        Db2PartitionExpression partitionExpr = ((Db2Table) context.parent).getPartitionExpression();

        if (partitionExpr.isPartitioned()) {
            // Example: a table with 5 partitions and no refresh target is lazy loaded. The same
            // table refreshed through TABLE_PARTITIONS, or a table with 0 partitions, is built
            // directly.
            return Optional.of((context.forceObjectToRefresh != TABLE_PARTITIONS) &&
                    partitionExpr.getPartitionCount() != 0
                    ? TO_BE_LAZY_LOADED_CAN_BE_REFRESHED_SHOW_COUNT_IS_CATEGORY_SET
                    : CAN_BE_REFRESHED_SHOW_COUNT_IS_CATEGORY_SET);
        }

        return Optional.of(IS_CATEGORY_SET);
    }

    /**
     * Numbers dimensions from 1 in list order. For [[A], [B, C]] the result is "Dimension 1" = "A"
     * and "Dimension 2" = "(B, C)". A dimension that is not multi-column is read through get(0),
     * so each dimension must hold at least one column.
     */
    private static List<KeyValue> toDimensionsLinkedMap(List<List<Db2Column>> dimensions) {
        final List<KeyValue> result = new ArrayList<>();
        for (int i = 0; i < dimensions.size(); i++) {
            List<Db2Column> dim = dimensions.get(i);
            add(result, String.format("Dimension %d", i + 1),
                    dim.size() > 1 ? String.format("(%s)", dim.stream().map(Db2Column::getName)
                            .collect(Collectors.joining(", "))) :
                            dim.get(0).getName());
        }
        return result;
    }

    /**
     * The entry order sets the display order: external name (external functions only),
     * null-on-null behaviour (only when the function takes arguments), built-in, vararg, then the
     * cast and assign flags. The cast and assign flags go through addIfTrue, unlike the others,
     * which use add.
     */
    private static List<KeyValue> buildCharacteristics(Db2Function function) {
        final ArrayList<KeyValue> props = new ArrayList<>();

        final Db2FunctionProperties funcProps = function.getFunctionProperties();

        if (funcProps.isExternal()) {
            add(props, "External name", funcProps.getExternalName());
        }

        if (function.hasArguments()) {
            add(props, "Returns NULL on a NULL argument", funcProps.isReturnsNullOnNullInput());
        }

        add(props, "Built-in", funcProps.isBuiltin());
        add(props, "Vararg", funcProps.isVarArgs());

        addIfTrue(props, "Cast function", funcProps.isCastFunction());
        addIfTrue(props, "Assign function", funcProps.isAssignFunction());

        return props;
    }

    /**
     * Joins column names with ", " and appends NULLS FIRST or NULLS LAST from the index-based
     * lookup. Columns A and B with only index 1 nulls-first give "A NULLS LAST, B NULLS FIRST". An
     * empty list gives "".
     */
    private static String getExpressionList(final List<Db2Column> columns,
                                            final Function<Integer, Boolean> isColumnNullsFirst) {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < columns.size(); i++) {
            final Db2Column col = columns.get(i);
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(col
                    .getName())
                    .append(isColumnNullsFirst.apply(i) ? " NULLS FIRST" : " NULLS LAST");
        }
        return sb.toString();
    }
}
