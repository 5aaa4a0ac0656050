/*
 * Builds the database-tree nodes for Oracle tables, views and materialized views. The schema-level
 * methods read every object of one kind for the schema that the context's tree path maps to, and
 * wrap each object in a refreshable group with a count. The per-object methods build a lazy node
 * when reached from a parent path. When the context path already points at the object, they load
 * its columns, partition, constraints, indexes and characteristics as children. One extra-text
 * generator and one tag manager are shared with the constraint, partition and index sub-helpers.
 * Static helpers turn model enums into display strings and decide which rename/drop action tag
 * keys a node carries.
 */
package com.quabevel.pro.platform.oracle.core.dbtree.helper;

import static com.quabevel.pro.platform.api.dbtree.treeview.LazyStatus.LAZY;
import static com.quabevel.pro.platform.api.dbtree.treeview.LazyStatus.LOADED;
import static com.quabevel.pro.platform.api.dbtree.treeview.RefreshableStatus.NO_REFRESH;
import static com.quabevel.pro.platform.api.dbtree.treeview.RefreshableStatus.REFRESHABLE;
import static com.quabevel.pro.platform.api.dbtree.node.KeyValueNode.kv;
import static com.quabevel.pro.platform.commonapi.dbtree.ExpandedByDefault.EXPANDED_BY_DEFAULT;
import static com.quabevel.pro.platform.commonapi.dbtree.ExpandedByDefault.NOT_EXPANDED_BY_DEFAULT;
import static com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup.DROPPABLE;
import static com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup.RENAMABLE;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.MATERIALIZED_VIEW_CATEGORIES;
import static com.quabevel.pro.platform.oracle.core.dbtree.helper.ObjectCharacteristicsViewBuilderHelper.objectApplicationCharacteristics;
import static com.quabevel.pro.platform.oracle.core.dbtree.helper.ObjectCharacteristicsViewBuilderHelper.objectCharacteristics;
import static com.quabevel.pro.platform.oracle.core.dbtree.helper.ObjectCharacteristicsViewBuilderHelper.prefixWithNotCurrentSchema;
import static com.quabevel.pro.platform.oracle.core.dbtree.helper.OracleErrorViewBuilderHelper.getErrorMessage;
import static com.quabevel.pro.platform.oracle.core.dbtree.helper.OracleErrorViewBuilderHelper.getObjectStatusMessage;
import static com.quabevel.pro.platform.oracle.core.dbtree.helper.OracleErrorViewBuilderHelper.getWarnings;
import static com.quabevel.pro.platform.oracle.core.dbtree.helper.OracleErrorViewBuilderHelper.joinErrorMessages;
import static com.quabevel.pro.platform.oracle.core.dbtree.helper.OracleSequenceViewBuilderHelper.sequenceCharacteristics;
import static com.quabevel.pro.platform.oracle.core.dbtree.helper.OracleViewBuilderHelper.prefixWithSchemaIfOutOfContext;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.objectwithcolumns.ColumnReadingOptions.READ_STANDARD_COLUMNS_WITHOUT_PARTITION_POSITIONS;

import com.quabevel.pro.platform.api.dbtree.EvalContext;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.dbtree.node.DbObjectNode;
import com.quabevel.pro.platform.api.dbtree.node.GroupNode;
import com.quabevel.pro.platform.api.dbtree.node.NodeBuilder;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.dbtree.ExpandedByDefault;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.oracle.core.OraclePlatformInstance;
import com.quabevel.pro.platform.oracle.core.dbtree.tag.OracleDbTreeTagManager;
import com.quabevel.pro.platform.oracle.core.dbtree.treepath.OracleFqnTreePathUtil;
import com.quabevel.pro.platform.oracle.core.dbtree.treeview.OracleExtraTextGenerator;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.OracleDbObjectWithColumns;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.OracleMaterializedView;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.OracleTable;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.OracleView;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.column.OracleColumn;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.column.OracleIdentityType;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.OracleTableConstraints;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.index.OracleIndex;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.property.CompressFor;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.Compression;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.ExecuteAs;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.OracleTableKind;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.OracleTableStatus;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.materializedview.MvAuto;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.materializedview.MvBuildMode;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.materializedview.MvCompileState;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.materializedview.MvFastRefreshable;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.materializedview.MvLastRefreshType;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.materializedview.MvRefreshMethod;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.materializedview.MvRefreshMode;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.materializedview.MvRewriteCapability;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.materializedview.MvStaleness;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.OracleMetadataReader;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.objectwithcolumns.ColumnReadingOptions;

import io.vavr.control.Try;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class OracleObjectWithColumnsViewBuilderHelper {

    /**
     * Action keys for a modifiable column that is not a partition column in a
     * non-materialized-view parent: it can be renamed and dropped.
     */
    private static final List<Object> MODIFIABLE_COLUMN_TAG_KEYS = List.of(RENAMABLE, DROPPABLE);
    /**
     * A modifiable partition column outside a materialized view gets only the rename action, never
     * drop.
     */
    private static final List<Object> MODIFIABLE_PARTITION_COLUMN_TAG_KEYS = List.of(RENAMABLE);
    /**
     * A modifiable non-partition column under a materialized view gets only the drop action; a
     * partition column there gets no action keys at all.
     */
    private static final List<Object> MV_COLUMN_TAG_KEYS = List.of(DROPPABLE);

    /**
     * Used for the extra text of the object and column nodes built here, and handed to every
     * sub-helper so their nodes use the same generator.
     */
    private final OracleExtraTextGenerator extraTextGenerator;
    /**
     * Resolves column category tags in column(), and is handed to every sub-helper.
     */
    private final OracleDbTreeTagManager tagManager;
    private final OracleConstraintViewBuilderHelper constraintHelper;
    private final OracleTablePartitionViewBuilderHelper tablePartitionHelper;
    private final OracleIndexViewBuilderHelper indexHelper;

    /**
     * The three sub-helpers are created here from the same generator and tag manager, so callers
     * only supply those two collaborators.
     */
    public OracleObjectWithColumnsViewBuilderHelper(
            OracleExtraTextGenerator extraTextGenerator,
            OracleDbTreeTagManager tagManager) {
        this.extraTextGenerator = extraTextGenerator;
        this.tagManager = tagManager;
        this.constraintHelper = new OracleConstraintViewBuilderHelper(extraTextGenerator, tagManager);
        this.tablePartitionHelper = new OracleTablePartitionViewBuilderHelper(extraTextGenerator, tagManager);
        this.indexHelper = new OracleIndexViewBuilderHelper(extraTextGenerator, tagManager);
    }

    /**
     * The group's category comes from the context path, and the tables are read for the schema
     * that path maps to, filtered by kind. Each table goes through table() with the same context.
     * So a context path that does not itself point at a table yields lazy child nodes rather than
     * loading columns for every table.
     */
    public NodeBuilder tables(
            EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx,
            OracleTableKind kind) {

        return GroupNode.refreshableWithCount(ctx.getTreePath().getCategory(), ctx.getTreePath())
                .add(ctx.getReader().readTablesForSchema(
                                OracleFqnTreePathUtil.mapTreePathToFqn(ctx.getTreePath()), kind)
                        .stream()
                        .map(table -> table(table, ctx))
                        .toArray(NodeBuilder[]::new));
    }

    /**
     * Same shape as tables() but for views: one read for the whole schema, then one view() node
     * per result under a refreshable counted group.
     */
    public NodeBuilder views(
            EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {

        return GroupNode.refreshableWithCount(ctx.getTreePath().getCategory(), ctx.getTreePath())
                .add(ctx.getReader().readViewsForSchema(OracleFqnTreePathUtil.mapTreePathToFqn(ctx.getTreePath()))
                        .stream()
                        .map(view -> view(view, ctx))
                        .toArray(NodeBuilder[]::new));
    }

    /**
     * Same shape as tables() for materialized views; each element is built by materializedView()
     * with the shared context.
     */
    public NodeBuilder materializedViews(
            EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {

        return GroupNode.refreshableWithCount(ctx.getTreePath().getCategory(), ctx.getTreePath())
                .add(ctx.getReader().readMaterializedViewsForSchema(
                                OracleFqnTreePathUtil.mapTreePathToFqn(ctx.getTreePath()))
                        .stream()
                        .map(materializedView -> materializedView(materializedView, ctx))
                        .toArray(NodeBuilder[]::new));
    }

    /**
     * Has two modes, picked by what the context path points at. Reached from a parent path, it
     * returns a lazy node whose path is the parent path plus this table, with no database reads
     * beyond the table itself. When the path already names a table, it returns a loaded node and
     * reads columns, constraints and indexes to fill in its children.
     */
    public NodeBuilder table(
            OracleTable table,
            EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {

        // True only when the context path is an object path in one of the table categories, i.e.
        // this table is being refreshed directly rather than listed under its schema.
        var isDirectRefresh = ctx.getTreePath().isObject(EntityCategory.ALL_TABLE_CATEGORIES);

        var tableTreePath = isDirectRefresh
                ? ctx.getTreePath()
                : OracleFqnTreePathUtil.appendOracleTreePath(ctx.getTreePath(), table);

        // An UNUSABLE status becomes a fixed error message on the node; any other status leaves
        // the error message null.
        var tableNode = DbObjectNode.builder()
                .dbObject(table)
                .extraText(extraTextGenerator.getTableExtraText(table))
                .lazy(isDirectRefresh ? LOADED : LAZY)
                .refreshable(REFRESHABLE)
                .sqlFqn(true)
                .treePath(tableTreePath)
                .errorMessage(table.getStatus() == OracleTableStatus.UNUSABLE ? "Unusable because of failed DROP TABLE" : null)
                .extraTagKeys(getTableExtraTagKeys(table))
                .build();

        if (isDirectRefresh) {
            // The first two flags are the negation and the value of the nested flag, so exactly
            // one of them is true. The third is true only when the table has partition properties.
            var columns = ctx.getReader().readObjectColumns(table.getFqn(), new ColumnReadingOptions(
                    !table.isNested(),
                    table.isNested(),
                    table.getProperties().getPartitionProperties() != null));

            // Constraints and indexes are read inside Try so a failing query is logged and the
            // rest of the tree is still built. The Try itself is passed to the sub-helpers further
            // down, not only its fallback value.
            var tryConstraints = tryReadTableConstraints(table.getFqn(), ctx.getReader());

            var tryIndexes = tryReadIndexes(table.getFqn(), ctx.getReader());

            // One tag key provider, built from columns, constraints and indexes, is shared by the
            // columns, partition, constraint and index groups so the same column gets the same
            // category tag everywhere. Failed reads fall back to empty constraints and an empty
            // index list.
            var columntagKeyProvider = OracleColumnTagKeyProvider.of(columns,
                    tryConstraints.getOrElse(() -> OracleTableConstraints.EMPTY_TABLE_CONSTRAINTS),
                    tryIndexes.getOrElse(List::of));

            // Computed once and passed to every child group, so rename/drop availability is
            // consistent across all column nodes of this table.
            var areColumnsModifiable = areColumnsModifiable(table);

            // The columns group is added before the partition group, then constraints, indexes and
            // characteristics follow, which fixes the child order.
            tableNode.add(
                    columns(table, columns, columntagKeyProvider::getColumnTagKey, areColumnsModifiable, tableTreePath),
                    tablePartitionHelper.tablePartition(table, table.getProperties().getPartitionProperties(), columns,
                            columntagKeyProvider::getColumnTagKey, areColumnsModifiable, tableTreePath, ctx));

            tableNode.add(constraintHelper.tableConstraints(table.getCategory(), columns,
                    tryConstraints, columntagKeyProvider::getColumnTagKey, areColumnsModifiable, tableTreePath));

            // Indexes are only shown for TABLE_CATEGORIES, which is checked separately from the
            // ALL_TABLE_CATEGORIES test used for direct refresh. A table in the wider set but not
            // this one gets no index group.
            if (table.is(EntityCategory.TABLE_CATEGORIES)) {
                tableNode.add(indexHelper.indexes(table, columns,
                        columntagKeyProvider::getColumnTagKey, tryIndexes, areColumnsModifiable, tableTreePath, ctx));
            }

            // Only the first column that has identity properties is used; with none, null is
            // passed and the identity subgroup is left out (identityCharacteristics returns null).
            tableNode.add(tableCharacteristics(table, columns.stream()
                    .filter(col -> col.getProperties().getIdentityProperties() != null)
                    .findFirst()
                    .orElse(null)));
        }

        return tableNode;
    }

    /**
     * Follows the same lazy-or-loaded pattern as table(), keyed on VIEW_CATEGORIES. A loaded view
     * gets columns, constraints and characteristics, but no partition or index groups.
     */
    public NodeBuilder view(
            OracleView view,
            EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {

        var isDirectRefresh = ctx.getTreePath().isObject(EntityCategory.VIEW_CATEGORIES);

        var viewTreePath = isDirectRefresh
                ? ctx.getTreePath()
                : OracleFqnTreePathUtil.appendOracleTreePath(ctx.getTreePath(), view);

        // The error message joins a status message and the compile errors of the view; warnings
        // come from the same status and error list.
        var viewNode = DbObjectNode.builder()
                .dbObject(view)
                .lazy(isDirectRefresh ? LOADED : LAZY)
                .refreshable(REFRESHABLE)
                .sqlFqn(true)
                .treePath(viewTreePath)
                .extraText(extraTextGenerator.getViewExtraText(view))
                .errorMessage(joinErrorMessages(
                        getObjectStatusMessage("VIEW", view.getStatus()),
                        getErrorMessage(view.getStatus(), view.getErrors())))
                .warnings(getWarnings(view.getStatus(), view.getErrors()))
                .extraTagKeys(getViewExtraTagKeys(view))
                .build();

        if (isDirectRefresh) {
            // Views always use the fixed standard option set, whatever nesting or partitioning the
            // view has.
            var columns = ctx.getReader().readObjectColumns(
                    view.getFqn(), READ_STANDARD_COLUMNS_WITHOUT_PARTITION_POSITIONS);

            // View constraints are read through a different reader method than table constraints.
            // Failure is logged, and the tag provider falls back to empty constraints.
            var tryConstraints = Try.of(() -> ctx.getReader().readViewConstraints(view.getFqn()))
                    .onFailure(t -> log.error(t.getMessage(), t));

            // Views have no indexes here, so the tag provider is given an empty index list instead
            // of a read result.
            var columntagKeyProvider = OracleColumnTagKeyProvider.of(columns,
                    tryConstraints.getOrElse(() -> OracleTableConstraints.EMPTY_TABLE_CONSTRAINTS),
                    List.of());

            // For any OracleView this evaluates to false, because areColumnsModifiable excludes
            // views, so view columns never get rename or drop keys.
            var areColumnsModifiable = areColumnsModifiable(view);

            viewNode.add(columns(view, columns,
                    columntagKeyProvider::getColumnTagKey, areColumnsModifiable, viewTreePath));

            viewNode.add(constraintHelper.viewConstraints(view.getCategory(), columns,
                    tryConstraints, columntagKeyProvider::getColumnTagKey, areColumnsModifiable, viewTreePath));

            viewNode.add(viewCharacteristics(view));
        }

        return viewNode;
    }

    /**
     * Same lazy-or-loaded pattern as table(), keyed on MATERIALIZED_VIEW_CATEGORIES. No error
     * message or extra text is set on this node.
     */
    public NodeBuilder materializedView(
            OracleMaterializedView mv,
            EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {

        var isDirectRefresh = ctx.getTreePath().isObject(EntityCategory.MATERIALIZED_VIEW_CATEGORIES);

        var mvTreePath = isDirectRefresh
                ? ctx.getTreePath()
                : OracleFqnTreePathUtil.appendOracleTreePath(ctx.getTreePath(), mv);

        var mvNode = DbObjectNode.builder()
                .dbObject(mv)
                .lazy(isDirectRefresh ? LOADED : LAZY)
                .refreshable(REFRESHABLE)
                .sqlFqn(true)
                .treePath(mvTreePath)
                .extraTagKeys(getMaterializedViewExtraTagKeys(mv))
                .build();

        if (isDirectRefresh) {
            // Materialized views are read as non-nested (first flag true, second false).
            // Partition-position reading depends only on whether partition properties exist.
            var columns = ctx.getReader().readObjectColumns(mv.getFqn(), new ColumnReadingOptions(
                    true,
                    false,
                    mv.getProperties().getPartitionProperties() != null));

            // Uses the same Try-and-log reads as tables, so a failed constraint or index query
            // does not stop the node from being built.
            var tryConstraints = tryReadTableConstraints(mv.getFqn(), ctx.getReader());

            var tryIndexes = tryReadIndexes(mv.getFqn(), ctx.getReader());

            var columntagKeyProvider = OracleColumnTagKeyProvider.of(columns,
                    tryConstraints.getOrElse(() -> OracleTableConstraints.EMPTY_TABLE_CONSTRAINTS),
                    tryIndexes.getOrElse(List::of));

            var areColumnsModifiable = areColumnsModifiable(mv);

            mvNode.add(
                    columns(mv, columns, columntagKeyProvider::getColumnTagKey, areColumnsModifiable, mvTreePath),
                    tablePartitionHelper.tablePartition(mv, mv.getProperties().getPartitionProperties(), columns,
                            columntagKeyProvider::getColumnTagKey, areColumnsModifiable, mvTreePath, ctx));

            mvNode.add(constraintHelper.tableConstraints(mv.getCategory(), columns,
                    tryConstraints, columntagKeyProvider::getColumnTagKey, areColumnsModifiable, mvTreePath));

            // Unlike tables, indexes are added without a category check. The characteristics group
            // is appended in the same call, after indexes.
            mvNode.add(indexHelper.indexes(mv, columns,
                    columntagKeyProvider::getColumnTagKey, tryIndexes, areColumnsModifiable, mvTreePath, ctx),
                    materializedViewCharacteristics(mv));
        }

        return mvNode;
    }

    /**
     * Convenience overload that builds the columns group collapsed by default.
     */
    public NodeBuilder columns(
            OracleDbObjectWithColumns objectWithColumns,
            List<OracleColumn> columns,
            Function<DbObjectName, Object> columnTagKeySupplier,
            boolean areColumnsModifiable,
            TreePath parentPath) {

        return columns(objectWithColumns, columns, columnTagKeySupplier, NOT_EXPANDED_BY_DEFAULT, areColumnsModifiable, parentPath);
    }

    /**
     * Builds a counted TABLE_COLUMNS group whose parent category is that of the owning object.
     * Each column becomes a loaded, non-refreshable child placed under parentPath.
     */
    public NodeBuilder columns(
            OracleDbObjectWithColumns objectWithColumns,
            List<OracleColumn> columns,
            Function<DbObjectName, Object> columnTagKeySupplier,
            ExpandedByDefault expandedByDefault,
            boolean areColumnsModifiable,
            TreePath parentPath) {

        // Only EXPANDED_BY_DEFAULT selects the expanded group factory; any other value, including
        // NOT_EXPANDED_BY_DEFAULT, gives the collapsed one.
        var columnsGroupNode = expandedByDefault == EXPANDED_BY_DEFAULT
                ? GroupNode.withParentGroupExpandedByDefaultWithCount(EntityCategory.TABLE_COLUMNS, objectWithColumns.getCategory())
                : GroupNode.withParentGroupWithCount(EntityCategory.TABLE_COLUMNS, objectWithColumns.getCategory());

        // Every column gets the same modifiability flag. Its tag comes from the supplier keyed by
        // the column's object name.
        columns.forEach(col -> columnsGroupNode.add(column(col, areColumnsModifiable, columnTagKeySupplier, parentPath)));

        return columnsGroupNode;
    }

    /**
     * External tables are rejected first. Otherwise the object must be user-maintained and
     * regular, and must not be a type table or a view. Example: a user-maintained regular heap
     * table gives true, while the same table flagged as a type table gives false.
     */
    public static boolean areColumnsModifiable(OracleDbObjectWithColumns objectWithColumns) {
        if (objectWithColumns.is(EntityCategory.EXTERNAL_TABLE_CATEGORIES)) {
            return false;
        }
        return objectWithColumns.isUserMaintained() && objectWithColumns.isRegular()
                && !(objectWithColumns instanceof OracleTable table && table.isTypeTable())
                && !(objectWithColumns instanceof OracleView);
    }

    /**
     * A null compression passes through as null; every other constant maps to a fixed label. The
     * switch has no default, so it must stay exhaustive over the enum.
     */
    public static String compressionToUi(Compression compression) {
        if (compression == null) {
            return null;
        }
        return switch (compression) {
            case ENABLED -> "Enabled";
            case ADVANCED_HIGH -> "Advanced high";
            case ADVANCED_LOW -> "Advanced low";
            case DISABLED -> "Disabled";
            case NONE -> "None";
        };
    }

    /**
     * Null passes through as null; each compress-for constant maps to a fixed label.
     */
    public static String compressForToUi(CompressFor compressFor) {
        if (compressFor == null) {
            return null;
        }
        return switch (compressFor) {
            case BASIC -> "Basic";
            case ADVANCED -> "Advanced";
            case QUERY_LOW -> "Query low";
            case QUERY_HIGH -> "Query high";
            case ARCHIVE_LOW -> "Archive low";
            case ARCHIVE_HIGH -> "Archive high";
            case NONE -> "None";
        };
    }

    /**
     * Null passes through; definer and invoker rights map to short labels.
     */
    public static String executeAsToUi(ExecuteAs executeAs) {
        if (executeAs == null) {
            return null;
        }
        return switch (executeAs) {
            case AS_DEFINER -> "Definer";
            case AS_INVOKER -> "Invoker";
        };
    }

    /**
     * The parent path decides the materialized-view case, so any column whose path contains a
     * materialized view category follows the stricter rule. Example: a modifiable partition column
     * under a table gets [RENAMABLE], the same column under a materialized view gets [], and an
     * ordinary column there gets [DROPPABLE].
     */
    public static List<Object> getColumnExtraTagKeys(OracleColumn column,
                                                     boolean isColumnModifiable,
                                                     TreePath parentPath) {
        // An unmodifiable column never gets action keys, whatever its parent or partition role.
        if (!isColumnModifiable) {
            return List.of();
        }
        if (parentPath.containsCategory(MATERIALIZED_VIEW_CATEGORIES)) {
            return column.getProperties().isPartitionColumn()
                    ? List.of()
                    : MV_COLUMN_TAG_KEYS;
        }
        return column.getProperties().isPartitionColumn()
                ? MODIFIABLE_PARTITION_COLUMN_TAG_KEYS
                : MODIFIABLE_COLUMN_TAG_KEYS;
    }

    /**
     * The argument order below is the display order of the entries. Schema-qualified names are
     * shortened against the table's own schema, which getParentObjectNameOrThrow requires to be
     * present.
     */
    private static NodeBuilder tableCharacteristics(OracleTable table, OracleColumn identityColumn) {
        var props = table.getProperties();
        var schema = table.getFqn().getParentObjectNameOrThrow();

        // The table type uses prefixWithSchemaIfOutOfContext, while the access driver and
        // directory use prefixWithNotCurrentSchema. Both are given the same parent schema name.
        var result = GroupNode.withParentGroupWithoutCount("Characteristics", table.getCategory(),
                kv("Description", table.getDescription()),
                objectApplicationCharacteristics(table.getCategory(), table.getApplicationProperties()),
                identityCharacteristics(identityColumn),
                kv("Table type", prefixWithSchemaIfOutOfContext(props.getTableTypeOwner(), props.getTableType(),
                        table.getFqn().getParentObjectNameOrThrow())),
                kv("Parent table", props.getParentTableName()),
                kv("Parent table column", props.getParentTableColumn()),
                kv("External", props.getIsExternal()),
                kv("Container specific data", props.getContainerData()),
                kv("Number of rows", props.getRowNumber()),
                kv("Dropped", props.getDropped()),
                kv("Access driver type", prefixWithNotCurrentSchema(props.getAccessDriverTypeSchemaName(),
                        props.getAccessDriverTypeName(), schema)),
                kv("Default directory", prefixWithNotCurrentSchema(props.getDefaultDirectorySchemaName(),
                        props.getDefaultDirectoryName(), schema)),
                kv("Reject limit", props.getRejectLimit()),
                kv("Access parameters", props.getAccessParameters()))
                .add(objectCharacteristics(props))
                .add(kv("Tablespace", props.getTablespaceName()),
                        kv("Cluster", props.getClusterName()),
                        kv("Compression", compressionToUi(props.getCompression())),
                        kv("Compress for", compressForToUi(props.getCompressFor())),
                        kv("Logging", props.getLogging()));

        // The lock flag is a nullable Boolean that gets unboxed in the ternary, so the entry is
        // left out when it is null rather than failing on unboxing.
        if (props.getTableLock() != null) {
            result.add(kv("Table locking", props.getTableLock() ? "Enabled" : "Disabled"));
        }

        // Backup and analysis entries are appended after the optional lock entry so they stay at
        // the end of the group.
        result.add(kv("Backed up since last modification", props.getIsBackedUp()),
                kv("Last analyzed", props.getLastAnalyzed()));

        return result;
    }

    /**
     * Returns null for no identity column, which callers pass straight into the characteristics
     * group. Otherwise it builds an uncounted subgroup: name, generation type, sequence name, then
     * the sequence's own characteristics.
     */
    private static NodeBuilder identityCharacteristics(OracleColumn identityColumn) {
        if (identityColumn == null) {
            return null;
        }
        // The identity properties are known to be non-null here, because the caller picked this
        // column by that test. The identity type must also be non-null, since its toUi has no null
        // guard.
        var props = identityColumn.getProperties().getIdentityProperties();

        return GroupNode.withoutCount(
                        "IdentityCharacteristics",
                        kv("Identity column", identityColumn.getName()),
                        kv("Identity generation type", toUi(props.getIdentityType())),
                        kv("Identity schema", props.getSequenceName()))
                .add(sequenceCharacteristics(props.getSequenceProperties()));
    }

    /**
     * Lists description, application characteristics, view text and type clauses, then the shared
     * object characteristics, then view-specific flags. The view type owner is shortened against
     * the view's own schema.
     */
    private static NodeBuilder viewCharacteristics(OracleView view) {
        var props = view.getProperties();

        return GroupNode.withParentGroupWithoutCount("Characteristics", view.getCategory(),
                kv("Description", view.getDescription()),
                objectApplicationCharacteristics(view.getCategory(), view.getApplicationProperties()),
                kv("Text", props.getText()),
                kv("Type clause", props.getTypeClause()),
                kv("OID clause", props.getOidClause()),
                kv("View type", prefixWithNotCurrentSchema(props.getViewTypeOwner(), props.getViewType(),
                        view.getFqn().getParentObjectNameOrThrow())),
                kv("Super view", props.getSuperView()))
                .add(objectCharacteristics(props))
                .add(kv("With check option", props.getWithCheckOption()),
                        kv("Container specific data", props.getContainerData()),
                        kv("Execute view functions as", executeAsToUi(props.getExecuteFunctionsAs())),
                        kv("Has sensitive column(s)", props.getHasSensitiveColumns()));
    }

    /**
     * The query is shown under the "Text" label. Enum-valued properties go through the
     * null-tolerant toUi overloads, so a missing value yields null rather than an exception.
     */
    private static NodeBuilder materializedViewCharacteristics(OracleMaterializedView mv) {
        var props = mv.getProperties();

        return GroupNode.withParentGroupWithoutCount("Characteristics", mv.getCategory(),
                kv("Description", mv.getDescription()),
                objectApplicationCharacteristics(mv.getCategory(), mv.getApplicationProperties()),
                kv("Text", props.getQuery()))
                .add(objectCharacteristics(props))
                .add(kv("Rewrite enabled", props.getRewriteEnabled()),
                        kv("Rewrite capability", toUi(props.getRewriteCapability())),
                        kv("Refresh mode", toUi(props.getRefreshMode())),
                        kv("Refresh method", toUi(props.getRefreshMethod())),
                        kv("Build mode", toUi(props.getBuildMode())),
                        kv("Compile state", toUi(props.getCompileState())),
                        kv("Fast refreshable", toUi(props.getFastRefreshable())),
                        kv("Refresh type", toUi(props.getLastRefreshType())),
                        kv("Last refresh", props.getLastRefresh()),
                        kv("Last refresh end", props.getLastRefreshEnd()),
                        kv("Considered", props.getConsideredFresh()),
                        kv("Staleness", toUi(props.getStaleness())),
                        kv("Stale since", props.getStaleSince()),
                        kv("Prebuilt", props.getPrebuilt()),
                        kv("Contains PL/SQL functions", props.getContainsPlSqlFunctions()),
                        kv("Contains external tables", props.getContainsExternalTables()),
                        kv("Imported", props.getIsImported()),
                        kv("Uses trusted constraints for refresh", props.getUsesTrustedConstraintsForRefresh()),
                        kv("Use no index", props.getUseNoIndex()),
                        kv("Segment created", props.getSegmentCreated()),
                        kv("Unusable for rewriting before edition", props.getUnusableForRewritingBeforeEdition()),
                        kv("Unusable for rewriting starting with edition", props.getUnusableForRewritingStartingWithEdition()),
                        kv("Real time", props.getIsRealTime()),
                        kv("Auto", toUi(props.getAuto())),
                        kv("Concurrent refresh enabled", props.getIsConcurrentRefreshEnabled()));
    }

    /**
     * Adds at most one kind tag, then the action keys. An external table with application
     * properties is checked before the system-table test. Example: a user-maintained nested table
     * without application properties and not a type table yields [RENAMABLE], since nested tables
     * are never droppable.
     */
    private static List<Object> getTableExtraTagKeys(OracleTable table) {
        var result = new ArrayList<>();
        if (table.getApplicationProperties() != null) {
            if (table.isExternal()) {
                result.add("ExternalTableApplication");
            } else if (table.getCategory().is(EntityCategory.SYSTEM_TABLES)) {
                result.add(table.isTypeTable() ? "System_TypeTableApplication" : "System_TableApplication");
            } else {
                result.add(table.isTypeTable() ? "TypeTableApplication" : "TableApplication");
            }
        } else if (table.isTypeTable()) {
            // Without application properties, only type tables get a kind tag; an ordinary table
            // contributes no kind tag at all.
            result.add(table.is(EntityCategory.SYSTEM_TABLES) ? "System_TypeTable" : "TypeTable");
        }
        // A user-maintained table is always renamable; it is droppable only if it is not nested.
        if (table.isUserMaintained()) {
            result.add(RENAMABLE);
            if (!table.isNested()) {
                result.add(DROPPABLE);
            }
        }
        return result;
    }

    /**
     * Mirrors the table rules, using view type-ness, but reuses the table tag names. Rename and
     * drop need the view to be both user-maintained and regular.
     */
    private static List<Object> getViewExtraTagKeys(OracleView view) {
        var result = new ArrayList<>();
        if (view.getApplicationProperties() != null) {
            if (view.getCategory().is(EntityCategory.SYSTEM_VIEWS)) {
                result.add(view.isTypeView() ? "System_TypeTableApplication" : "System_TableApplication");
            } else {
                result.add(view.isTypeView() ? "TypeTableApplication" : "TableApplication");
            }
        } else if (view.isTypeView()) {
            result.add(view.is(EntityCategory.SYSTEM_VIEWS) ? "System_TypeTable" : "TypeTable");
        }
        if (view.isUserMaintained() && view.isRegular()) {
            result.add(RENAMABLE);
            result.add(DROPPABLE);
        }
        return result;
    }

    /**
     * Only views with application properties get a kind tag, and never a type variant. Rename and
     * drop need both user-maintained and regular.
     */
    private static List<Object> getMaterializedViewExtraTagKeys(OracleMaterializedView mv) {
        var result = new ArrayList<>();
        if (mv.getApplicationProperties() != null) {
            if (mv.getCategory().is(EntityCategory.SYSTEM_MATERIALIZED_VIEWS)) {
                result.add("System_TableApplication");
            } else {
                result.add("TableApplication");
            }
        }
        if (mv.isUserMaintained() && mv.isRegular()) {
            result.add(RENAMABLE);
            result.add(DROPPABLE);
        }
        return result;
    }

    /**
     * Has no null guard, so a null identity type throws from the switch. Like the other switches
     * here it has no default, so each enum constant must be listed.
     */
    private static String toUi(OracleIdentityType type) {
        return switch (type) {
            case ALWAYS_AS_IDENTITY -> "Always as identity";
            case BY_DEFAULT_AS_IDENTITY -> "By default as identity";
            case BY_DEFAULT_ON_NULL_AS_IDENTITY -> "By default on null as identity";
        };
    }

    /**
     * This overload and the ones below return null for null input, so absent materialized-view
     * properties show as null values.
     */
    private static String toUi(MvRewriteCapability rewriteCapability) {
        if (rewriteCapability == null) {
            return null;
        }
        return switch (rewriteCapability) {
            case NONE -> "None";
            case RESTRICTED -> "Restricted";
            case NOT_RESTRICTED -> "No restrictions";
        };
    }

    private static String toUi(MvRefreshMode refreshMode) {
        if (refreshMode == null) {
            return null;
        }
        return switch (refreshMode) {
            case ON_COMMIT -> "On commit";
            case ON_DEMAND -> "On demand";
            case ON_STATEMENT -> "On statement";
            case NEVER -> "Never";
        };
    }

    private static String toUi(MvRefreshMethod refreshMethod) {
        if (refreshMethod == null) {
            return null;
        }
        return switch (refreshMethod) {
            case COMPLETE -> "Complete";
            case FAST_REFRESH_IF_POSSIBLE -> "Fast refresh if possible";
            case INCREMENTAL_REFRESH -> "Incremental refresh";
            case NEVER -> "Never";
        };
    }

    private static String toUi(MvBuildMode buildMode) {
        if (buildMode == null) {
            return null;
        }
        return switch (buildMode) {
            case IMMEDIATE -> "Immediate";
            case DEFERRED -> "Deferred";
            case PREBUILT -> "Prebuilt";
        };
    }

    private static String toUi(MvFastRefreshable fastRefreshable) {
        if (fastRefreshable == null) {
            return null;
        }
        return switch (fastRefreshable) {
            // NO is rendered as "False", not "No", in this mapping.
            case NO -> "False";
            case DML -> "DML";
            case DIRLOAD_DML -> "Direct loads and DML";
            case DIRLOAD_LIMITEDDML -> "Direct loads and limited DML";
        };
    }

    private static String toUi(MvCompileState compileState) {
        if (compileState == null) {
            return null;
        }
        return switch (compileState) {
            case VALID -> "Valid";
            case NEEDS_COMPILE -> "Needs compile";
            case ERROR -> "Error";
        };
    }

    private static String toUi(MvLastRefreshType lastRefreshType) {
        if (lastRefreshType == null) {
            return null;
        }
        return switch (lastRefreshType) {
            case COMPLETE -> "Complete";
            case FAST -> "Fast";
        };
    }

    private static String toUi(MvStaleness staleness) {
        if (staleness == null) {
            return null;
        }
        return switch (staleness) {
            case FRESH -> "Fresh";
            case IMPORT -> "Import";
            case NEEDS_COMPILE -> "Needs compile";
            case STALE -> "Stale";
            case UNDEFINED -> "Undefined";
            case UNKNOWN -> "Unknown";
            case UNUSABLE -> "Unusable";
        };
    }

    private static String toUi(MvAuto auto) {
        if (auto == null) {
            return null;
        }
        return switch (auto) {
            case NO -> "No";
            case PSEUDO -> "Pseudo";
            case UNVERIFIED -> "Unverified";
            case YES -> "Yes";
        };
    }

    /**
     * Column nodes are leaves: already loaded and never refreshed on their own. The category tag
     * is looked up from the key the supplier gives for the column name, and the column's
     * description becomes the tooltip.
     */
    private NodeBuilder column(OracleColumn column,
                               boolean isColumnModifiable,
                               Function<DbObjectName, Object> columnTagKeySupplier,
                               TreePath parentPath) {
        return DbObjectNode.builder()
                .dbObject(column)
                .extraText(extraTextGenerator.getExtraText(column))
                .lazy(LOADED)
                .refreshable(NO_REFRESH)
                .categoryTag(tagManager.getExistingTag(columnTagKeySupplier.apply(column.getObjectName())))
                .treePath(OracleFqnTreePathUtil.appendOracleTreePath(parentPath, column))
                .extraTagKeys(getColumnExtraTagKeys(column, isColumnModifiable, parentPath))
                .tooltip(column.getDescription())
                .build();
    }

    /**
     * Wraps the constraint read so that any exception is logged with its stack trace and returned
     * as a failed Try instead of being thrown.
     */
    private Try<OracleTableConstraints> tryReadTableConstraints(
            DbObjectFqn objectWithColumnsFqn, OracleMetadataReader metadataReader) {
        return Try.of(() -> metadataReader.readTableConstraints(objectWithColumnsFqn))
                .onFailure(t -> log.error(t.getMessage(), t));
    }

    /**
     * Same as the constraint read: a failed index query is logged and returned as a failed Try,
     * which callers turn into an empty list for tagging.
     */
    private Try<List<OracleIndex>> tryReadIndexes(DbObjectFqn objectWithColumnsFqn, OracleMetadataReader metadataReader) {
        return Try.of(() -> metadataReader.readIndexes(objectWithColumnsFqn))
                .onFailure(t -> log.error(t.getMessage(), t));
    }
}
