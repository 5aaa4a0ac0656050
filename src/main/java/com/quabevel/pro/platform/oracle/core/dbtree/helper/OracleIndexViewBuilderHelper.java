/*
 * Builds the tree-view subtree for the indexes of an object with columns. The result is a counted
 * group of index nodes. Each index node holds one node per indexed column, a partition subtree
 * built by the partition helper, and a "Characteristics" group of key/value rows. A failed index
 * load becomes an error group without a count, so the failure does not propagate to the caller.
 * Partition counts are read from the metadata reader at most once per call. Every child tree path
 * is derived from its index node's path, which in turn extends the caller's parent path.
 */
package com.quabevel.pro.platform.oracle.core.dbtree.helper;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.dbtree.EvalContext;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.dbtree.node.DbObjectNode;
import com.quabevel.pro.platform.api.dbtree.node.GroupNode;
import com.quabevel.pro.platform.api.dbtree.node.KeyValueNode;
import com.quabevel.pro.platform.api.dbtree.node.NodeBuilder;
import com.quabevel.pro.platform.api.model.ColumnUtil;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup;
import com.quabevel.pro.platform.commonapi.dbtree.icons.key.ColumnIconKey;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.OrderType;
import com.quabevel.pro.platform.commonapi.util.FormatUtil;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.OraclePlatformInstance;
import com.quabevel.pro.platform.oracle.core.dbtree.tag.OracleDbTreeTagManager;
import com.quabevel.pro.platform.oracle.core.dbtree.treepath.OracleFqnTreePathUtil;
import com.quabevel.pro.platform.oracle.core.dbtree.treeview.OracleExtraTextGenerator;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.OracleDbObjectWithColumns;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.column.OracleColumn;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.index.OracleIndex;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.index.OracleIndexColumn;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.index.property.OracleIndexKind;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.index.property.OracleIndexProperties;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.index.property.OracleIndexStatus;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.index.property.OracleIndexing;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.OracleMetadataReader;

import io.vavr.control.Try;

import lombok.RequiredArgsConstructor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Lombok adds a constructor taking all three final fields, so a caller can pass its own partition
 * helper; the two-argument constructor below is the other way in.
 */
@RequiredArgsConstructor
public class OracleIndexViewBuilderHelper {

    private final OracleExtraTextGenerator extraTextGenerator;
    private final OracleDbTreeTagManager tagManager;
    private final OracleIndexPartitionViewBuilderHelper indexPartitionHelper;

    /**
     * Builds the partition helper from the same extra-text generator and tag manager, so partition
     * nodes render their text and tags the same way as the index nodes.
     */
    public OracleIndexViewBuilderHelper(OracleExtraTextGenerator extraTextGenerator, OracleDbTreeTagManager tagManager) {
        this.extraTextGenerator = extraTextGenerator;
        this.tagManager = tagManager;
        this.indexPartitionHelper = new OracleIndexPartitionViewBuilderHelper(extraTextGenerator, tagManager);
    }

    /**
     * The index list arrives already loaded as a Try, so this method never queries indexes itself;
     * its only reader call is for partition counts.
     */
    public NodeBuilder indexes(OracleDbObjectWithColumns objectWithColumns,
                               List<OracleColumn> columns,
                               Function<DbObjectName, ColumnIconKey> columnTagKeySupplier,
                               Try<List<OracleIndex>> tryIndexes,
                               boolean areColumnsModifiable,
                               TreePath parentTreePath,
                               EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        return tryIndexes
                .map(indexes -> {
                    // A group with a count is created even when the list is empty, so an object
                    // without indexes still shows an empty Indexes group.
                    GroupNode indexesGroupNode = GroupNode.withParentGroupWithCount(EntityCategory.INDEXES,
                            objectWithColumns.getCategory());
                    // Exceptions thrown inside this mapper, including this one when the FQN has no
                    // parent name, are caught by vavr's Try.map and end in the error group built
                    // at the bottom.
                    DbObjectName tableSchema = objectWithColumns.getFqn().getParentObjectNameOrThrow();
                    if (!indexes.isEmpty()) {
                        // Partition counts are read only when at least one index has partition
                        // properties. For example, with three non-partitioned indexes no reader
                        // call is made, and the partition helper receives an immutable empty map.
                        Map<DbObjectFqn, Integer> partitionCounts = indexes.stream().anyMatch(index -> index.getProperties().getIndexPartitionProperties() != null) ?
                                ctx.getReader().readIndexPartitionCounts(objectWithColumns.getFqn()) : Map.of();
                        indexes.forEach(index -> {
                            // This index path is the parent for the index's column, partition and
                            // characteristic nodes, so it must be computed before they are built.
                            TreePath indexTreePath = OracleFqnTreePathUtil.appendOracleTreePath(parentTreePath, index);
                            DbObjectName indexSchema = index.getProperties().getIndexSchema();
                            DbObjectNode indexNode = DbObjectNode.builder()
                                    .dbObject(index)
                                    // qualified with the schema only when it differs from the table's schema
                                    .text(indexSchema.equals(tableSchema) ? null : indexSchema.getName() + "." + index.getName())
                                    .extraText(extraTextGenerator.getIndexExtraText(index))
                                    .treePath(indexTreePath)
                                    .extraTagKeys(getIndexExtraTagKeys(index))
                                    .build();
                            // Column nodes are added before the partition subtree and the
                            // characteristics group, in the order the index lists its columns.
                            indexColumns(index, columns, columnTagKeySupplier, areColumnsModifiable, indexTreePath)
                                    .forEach(indexNode::add);
                            // Receives the shared partition-count map and the index's own columns,
                            // so the partition subtree can resolve its columns against the same
                            // table column list.
                            indexNode.add(indexPartitionHelper.indexPartition(index.getFqn(),
                                            index.getProperties().getIndexPartitionProperties(), index.getIndexColumns(),
                                            partitionCounts,
                                            columns, columnTagKeySupplier, areColumnsModifiable, indexTreePath),
                                    buildIndexCharacteristics(index));
                            indexesGroupNode.add(indexNode);
                        });
                    }
                    return indexesGroupNode;
                })
                .getOrElseGet(t -> GroupNode.withParentGroupAndErrorWithoutCount(EntityCategory.INDEXES,
                        objectWithColumns.getCategory(), t));
    }

    /**
     * Produces one column node per index column, in index order. Each node resolves its entry to
     * the table's column by name, and its tree path is keyed by the entry's position i.
     */
    private List<NodeBuilder> indexColumns(OracleIndex index,
                                           List<OracleColumn> columns,
                                           Function<DbObjectName, ColumnIconKey> columnTagKeySupplier,
                                           boolean areColumnsModifiable,
                                           TreePath parentTreePath) {
        ArrayList<NodeBuilder> result = new ArrayList<>();
        for (int i = 0; i < index.getIndexColumns().size(); i++) {
            OracleIndexColumn indexColumn = index.getIndexColumns().get(i);
            // The index's FQN is passed along with the name and the table columns for this lookup.
            OracleColumn column = ColumnUtil.getColumnForName(indexColumn.getColumnName(), columns, index.getFqn());
            result.add(DbObjectNode.withTextAndExtraTextAndCategoryTagAndExtraTagKeys(
                    column,
                    getOracleIndexColumnName(indexColumn),
                    extraTextGenerator.getColumnExtraText(column),
                    tagManager.getExistingTag(columnTagKeySupplier.apply(column.getObjectName())),
                    OracleObjectWithColumnsViewBuilderHelper.getColumnExtraTagKeys(column, areColumnsModifiable, parentTreePath),
                    OracleFqnTreePathUtil.appendOracleTreePath(parentTreePath, column, i)
            ));
        }
        return result;
    }

    /**
     * Builds a group of 18 key/value rows in a fixed display order from the index properties. Enum
     * values go through the toUi converters, counts are formatted with thousand separators, and
     * compression uses the shared column-object helper.
     */
    private static GroupNode buildIndexCharacteristics(OracleIndex index) {
        OracleIndexProperties props = index.getProperties();
        return GroupNode.withParentGroupWithoutCount(
                "Characteristics",
                index.getCategory(),
                KeyValueNode.kv("Type", toUi(props.getKind())),
                KeyValueNode.kv("Constraint index", props.getIsConstraintIndex()),
                KeyValueNode.kv("Auto", props.getIsAuto()),
                KeyValueNode.kv("Status", toUi(props.getStatus())),
                KeyValueNode.kv("Index owner", props.getIndexSchema()),
                KeyValueNode.kv("Tablespace", props.getTableSpace()),
                KeyValueNode.kv("Index type", indexTypeToUi(props.getITypeOwner(), props.getITypeName(), index.getFqn().getObjectNameOrThrow(OracleEntityCategories.ORACLE_NON_PUBLIC_SCHEMA_CATEGORIES))),
                KeyValueNode.kv("Join index", props.isJoinIndex()),
                KeyValueNode.kv("Number of rows", FormatUtil.formatWithThousandSeparators(props.getRowNumber())),
                KeyValueNode.kv("Distinct keys", FormatUtil.formatWithThousandSeparators(props.getDistinctKeys())),
                KeyValueNode.kv("Compression", OracleObjectWithColumnsViewBuilderHelper.compressionToUi(props.getCompression())),
                KeyValueNode.kv("Logging", props.getLogging()),
                KeyValueNode.kv("Last analyzed", props.getLastAnalyzed()),
                KeyValueNode.kv("Generated name", props.getIsNameGenerated()),
                KeyValueNode.kv("Dropped", props.getIsDropped()),
                KeyValueNode.kv("Visible to optimizer", props.getIsVisibleToOptimizer()),
                KeyValueNode.kv("Orphaned entries", props.isOrphanedEntries()),
                KeyValueNode.kv("Indexing", toUi(props.getIndexing()))
        );
    }

    /**
     * Renders an index column label. Ascending order shows the bare name and any other order
     * appends its enum constant name. For example, SALARY ascending gives "SALARY", while a
     * non-ascending order X gives "SALARY X".
     */
    private static String getOracleIndexColumnName(OracleIndexColumn column) {
        boolean asc = column.getOrderType() == OrderType.ASC;
        String orderTypeText = asc ? "" : column.getOrderType().name();
        return CommonStringUtils.joinIfNotBlank(" ", column.getColumnName().getName(), orderTypeText);
    }

    /**
     * Rename and drop actions are offered only when the index's parent category is tables or
     * materialized views; indexes under any other parent get no extra tags.
     */
    private static List<Object> getIndexExtraTagKeys(OracleIndex index) {
        if (index.getFqn().getParentCategoryOrThrow().is(EntityCategory.TABLES, EntityCategory.MATERIALIZED_VIEWS)) {
            return List.of(NodeActionGroup.RENAMABLE, NodeActionGroup.DROPPABLE);
        }
        return List.of();
    }

    /**
     * The switch has no null branch, so kind must be non-null, or it throws NullPointerException;
     * it covers all eleven listed kinds with display labels.
     */
    private static String toUi(OracleIndexKind kind) {
        return switch (kind) {
            case BITMAP -> "Bitmap";
            case CLUSTER -> "Cluster";
            case DOMAIN -> "Domain";
            case FUNCTION_BASED_BITMAP -> "Function-based bitmap";
            case FUNCTION_BASED_DOMAIN -> "Function-based domain";
            case FUNCTION_BASED_NORMAL -> "Function-based normal";
            case FUNCTION_BASED_NORMAL_REV -> "Function-based normal/REV";
            case IOT_TOP -> "IOT - TOP";
            case LOB -> "LOB";
            case NORMAL -> "Normal";
            case NORMAL_REV -> "Normal/REV";
        };
    }

    /**
     * A null status maps to null instead of failing, so the Status row is built with a null value.
     */
    private static String toUi(OracleIndexStatus status) {
        if (status == null) {
            return null;
        }

        return switch (status) {
            case VALID -> "Valid";
            case UNUSABLE -> "Unusable";
        };
    }

    /**
     * Returns null when the index has no index type. A type T owned by schema S displays as "T"
     * when the index's own schema equals S, and as "S.T" otherwise.
     */
    private static String indexTypeToUi(DbObjectName iTypeOwner, DbObjectName iTypeName, DbObjectName indexOwner) {
        if (iTypeName == null) {
            return null;
        }

        if (indexOwner.equals(iTypeOwner)) {
            return iTypeName.getName();
        }

        return iTypeOwner.getName() + "." + iTypeName.getName();
    }

    /**
     * A null indexing value maps to null, like status; each non-null value maps to a capitalised
     * label.
     */
    private static String toUi(OracleIndexing indexing) {
        if (indexing == null) {
            return null;
        }

        return switch (indexing) {
            case FULL -> "Full";
            case PARTIAL -> "Partial";
        };
    }

}
