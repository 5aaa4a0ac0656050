/*
 * Builds the database-tree nodes for Oracle table partitioning. For a table, it builds a partition
 * group holding the partition-key columns, an optional subpartition group and a lazily counted
 * partitions list, followed by a characteristics group. tablePartitions and subpartitions read
 * rows through the context's reader, for the object found by mapping the context tree path. They
 * then build one node per row with tablePartition or subpartition, and each of those builds either
 * a lazy stub or a loaded node with characteristics, depending on the context path. The shared
 * extra-text generator and tag manager serve column, partition and subpartition nodes. A failed
 * partition-count or template read becomes an error group in place of its node, so the rest of the
 * view still builds.
 */
package com.quabevel.pro.platform.oracle.core.dbtree.helper;

import com.quabevel.pro.platform.api.dbtree.EvalContext;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.dbtree.node.DbObjectNode;
import com.quabevel.pro.platform.api.dbtree.node.GroupNode;
import com.quabevel.pro.platform.api.dbtree.node.KeyValueNode;
import com.quabevel.pro.platform.api.dbtree.node.NodeBuilder;
import com.quabevel.pro.platform.api.dbtree.treeview.LazyStatus;
import com.quabevel.pro.platform.api.dbtree.treeview.RefreshableStatus;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.dbtree.icons.key.ColumnIconKey;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.util.FormatUtil;
import com.quabevel.pro.platform.oracle.core.OraclePlatformInstance;
import com.quabevel.pro.platform.oracle.core.dbtree.tag.OracleDbTreeTagManager;
import com.quabevel.pro.platform.oracle.core.dbtree.treepath.OracleFqnTreePathUtil;
import com.quabevel.pro.platform.oracle.core.dbtree.treeview.OracleExtraTextGenerator;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.OracleDbObjectWithColumns;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.column.OracleColumn;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.OracleTablePartition;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.OracleTableSubpartition;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.OracleTableSubpartitionTemplate;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.property.OracleTablePartitionInstanceProperties;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.property.OracleTablePartitionProperties;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.property.OracleTableSubpartitionInstanceProperties;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.property.PartitionStatus;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.property.PartitionType;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.Compression;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.OracleMetadataReader;

import java.beans.ConstructorProperties;
import java.math.BigDecimal;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.quabevel.pro.platform.api.dbtree.node.GroupNode.lazyWithCount;
import static com.quabevel.pro.platform.api.dbtree.node.GroupNode.withCount;
import static com.quabevel.pro.platform.api.dbtree.node.GroupNode.withParentGroupAndErrorWithoutCount;
import static com.quabevel.pro.platform.api.dbtree.node.GroupNode.withParentGroupExpandedByDefaultWithoutCount;
import static com.quabevel.pro.platform.api.dbtree.node.GroupNode.withParentGroupWithoutCount;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_PARTITION;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_PARTITIONS;
import static com.quabevel.pro.platform.core.dbtree.treepath.FqnTreePathUtil.appendTreePath;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.SUBPARTITION_TEMPLATES;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.TABLE_SUBPARTITION;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.TABLE_SUBPARTITIONS;
import static com.quabevel.pro.platform.oracle.core.dbtree.treepath.OracleFqnTreePathUtil.mapTreePathToFqn;

@AllArgsConstructor(onConstructor_ = @ConstructorProperties({"extraTextGenerator", "tagManager"}))
public final class OracleTablePartitionViewBuilderHelper {

    private static final Logger log = LoggerFactory.getLogger(OracleTablePartitionViewBuilderHelper.class);

    // Supplies the extra text shown beside column, partition and subpartition nodes.
    private OracleExtraTextGenerator extraTextGenerator;
    // Resolves each partition-key column's category tag from the key returned by the caller's
    // supplier.
    private OracleDbTreeTagManager tagManager;

    // Returns the table's partition group, with children added in this order: partition-key
    // columns, then the subpartition group when present, then the partitions list, then the
    // characteristics; only the count of partitions is read here, not the partition rows
    // themselves.
    public NodeBuilder tablePartition(OracleDbObjectWithColumns objectWithColumns,
                                      OracleTablePartitionProperties properties,
                                      List<OracleColumn> columns,
                                      Function<DbObjectName, ColumnIconKey> columnTagKeySupplier,
                                      boolean areColumnsModifiable,
                                      TreePath parentTreePath,
                                      EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {

        // When no partition properties were read, there is no partition group at all, so callers
        // must accept a null node.
        if (properties == null) {
            return null;
        }

        DbObjectFqn tableFqn = objectWithColumns.getFqn();

        // This path is the parent of the key-column nodes and of the partitions list, so their
        // paths sit under the partition group.
        TreePath partitionTreePath = parentTreePath.append(TABLE_PARTITION);
        GroupNode partitionNode = GroupNode.builder()
            .group(TABLE_PARTITION)
            .parentGroup(objectWithColumns.getCategory())
            .treePath(partitionTreePath)
            .build();

        // Only columns with a partition position are keys, sorted ascending. For example, columns
        // at positions 2 and 1, plus one with no position, give the order 1, 2, and the third
        // column is dropped. The position also goes into each column node's tree path.
        for (OracleColumn col : columns.stream()
            .filter(c -> c.getProperties().getPartitionPosition() != null)
            .sorted(Comparator.comparing(c -> c.getProperties().getPartitionPosition())).toList()) {
            partitionNode.add(
                partitionColumnNode(col.getProperties().getPartitionPosition(), col, areColumnsModifiable, columnTagKeySupplier, partitionTreePath));
        }

        // The subpartition group exists only when a subpartition type is set. Its key columns are
        // chosen and ordered by subpartition position, the same way as the partition keys above.
        if (properties.getSubpartitionType() != null) {

            TreePath subpartitionTreePath = partitionTreePath.append(TABLE_SUBPARTITION);
            GroupNode subpartitionNode = GroupNode.builder()
                .group(TABLE_SUBPARTITION)
                .expandByDefault(true)
                .treePath(subpartitionTreePath)
                .build();

            for (OracleColumn col : columns.stream()
                .filter(c -> c.getProperties().getSubpartitionPosition() != null)
                .sorted(Comparator.comparing(c -> c.getProperties().getSubpartitionPosition())).toList()) {
                subpartitionNode.add(
                    partitionColumnNode(col.getProperties().getSubpartitionPosition(), col, areColumnsModifiable, columnTagKeySupplier, subpartitionTreePath));
            }

            // Templates are read eagerly each time this view is built. If the read fails, an error
            // group takes the templates' place and the characteristics are still added.
            subpartitionNode.add(
                subpartitionTemplates(tableFqn, ctx),
                withParentGroupWithoutCount("Characteristics", TABLE_SUBPARTITION,
                    KeyValueNode.kv("Partitioning type", toUi(properties.getSubpartitionType())),
                    KeyValueNode.kv("Default subpartition count", properties.getDefaultSubpartitionCount()),
                    KeyValueNode.kv("Interval", properties.getSubpartitionInterval()),
                    KeyValueNode.kv("Autolist", properties.isSubpartitionAutoList()))
            );

            partitionNode.add(subpartitionNode);
        }

        // The partitions list follows the optional subpartition group and comes before the
        // table-level characteristics.
        partitionNode.add(
            lazyPartitions(tableFqn, partitionTreePath, ctx),
            partitionCharacteristics(properties)
        );

        return partitionNode;
    }

    // Lists every partition of the object that the context path maps to. Each partition goes
    // through tablePartition with the same context, and the count comes from the number of
    // children. Unlike lazyPartitions, a reader exception here is not caught.
    public NodeBuilder tablePartitions(EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        return GroupNode
            .refreshableWithCount(ctx.getTreePath().getCategory(), ctx.getTreePath())
            .add(ctx.getReader().readTablePartitions(mapTreePathToFqn(ctx.getTreePath()))
                .stream()
                .map(partition -> tablePartition(partition, ctx))
                .toArray(NodeBuilder[]::new));
    }

    // Same pattern as tablePartitions, but for the subpartitions of the object mapped from the
    // context path, with each built by subpartition.
    public NodeBuilder subpartitions(EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        return GroupNode
            .refreshableWithCount(ctx.getTreePath().getCategory(), ctx.getTreePath())
            .add(ctx.getReader().readTableSubpartitions(mapTreePathToFqn(ctx.getTreePath()))
                .stream()
                .map(subpartition -> subpartition(subpartition, ctx))
                .toArray(NodeBuilder[]::new));
    }

    // Reads only the partition count, so the rows are loaded later under the TABLE_PARTITIONS path
    // appended here. Any exception yields an error group with a null tree path, instead of failing
    // the whole partition view.
    private static NodeBuilder lazyPartitions(DbObjectFqn tableFqn, TreePath parentTreePath, EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        try {
            return GroupNode.lazyWithCount(TABLE_PARTITIONS, ctx.getReader().readTablePartitionCount(tableFqn),
                parentTreePath.append(TABLE_PARTITIONS));
        } catch (Exception e) {
            return GroupNode.refreshableWithErrorWithoutCount(TABLE_PARTITIONS, null, e);
        }
    }

    // Table-level partition settings as key-value rows. Partitioning type and the compression
    // values are turned into display text, and the other values go in as returned.
    private static NodeBuilder partitionCharacteristics(OracleTablePartitionProperties properties) {
        return withParentGroupWithoutCount("Characteristics", TABLE_PARTITION,
            KeyValueNode.kv("Partitioning type", toUi(properties.getPartitionType())),
            KeyValueNode.kv("Partition count", properties.getPartitionCount()),
            KeyValueNode.kv("Default tablespace", properties.getDefaultTablespace()),
            KeyValueNode.kv("Interval", properties.getInterval()),
            KeyValueNode.kv("Autolist", properties.isAutolist()),
            KeyValueNode.kv("Default read only for new partitions", properties.isDefaultReadOnly()),
            KeyValueNode.kv("Default compression for new partitions",
                OracleObjectWithColumnsViewBuilderHelper.compressionToUi(properties.getDefaultCompression())),
            KeyValueNode.kv("Default compress for",
                OracleObjectWithColumnsViewBuilderHelper.compressForToUi(properties.getDefaultCompressFor())),
            KeyValueNode.kv("Default logging for new partitions", properties.getDefaultLogging())
        );
    }

    // Builds a key-column leaf that is already loaded and never refreshed. Its tag is looked up
    // from the supplier's key for the column name, and its extra tag keys are computed against the
    // parent group's path.
    private DbObjectNode partitionColumnNode(int positionInPartition,
                                             OracleColumn column,
                                             boolean isColumnModifiable,
                                             Function<DbObjectName, ColumnIconKey> columnTagKeySupplier,
                                             TreePath parentTreePath) {

        return DbObjectNode.builder()
            .dbObject(column)
            .extraText(extraTextGenerator.getExtraText(column))
            .lazy(LazyStatus.LOADED)
            .refreshable(RefreshableStatus.NO_REFRESH)
            .categoryTag(tagManager.getExistingTag(columnTagKeySupplier.apply(column.getObjectName())))
            .treePath(OracleFqnTreePathUtil.appendOracleTreePath(parentTreePath, column, positionInPartition))
            .extraTagKeys(OracleObjectWithColumnsViewBuilderHelper.getColumnExtraTagKeys(column, isColumnModifiable, parentTreePath))
            .tooltip(column.getDescription())
            .build();
    }

    // Any exception while reading templates turns into an error group under the subpartition
    // parent, not a thrown failure.
    private static NodeBuilder subpartitionTemplates(DbObjectFqn tableFqn, EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        try {
            return withCount(SUBPARTITION_TEMPLATES,
                ctx.getReader().readTableSubpartitionTemplates(tableFqn)
                    .stream()
                    .map(OracleTablePartitionViewBuilderHelper::subpartitionTemplate)
                    .toArray(NodeBuilder[]::new));
        } catch (Exception e) {
            return withParentGroupAndErrorWithoutCount(SUBPARTITION_TEMPLATES, null, e);
        }
    }

    // The extra text starts with the high bound and appends a flag for each set property. A null
    // Boolean or null compression counts as unset. For example, high bound H, read-only true,
    // compression NONE and indexing true give "H READ_ONLY INDEXING ON".
    private static NodeBuilder subpartitionTemplate(OracleTableSubpartitionTemplate template) {
        StringBuilder sb = new StringBuilder(template.getHighBound());
        if (template.getReadOnly() != null && template.getReadOnly()) {
            sb.append(' ').append("READ_ONLY");
        }
        if (template.getCompression() != null && template.getCompression() != Compression.NONE) {
            sb.append(' ').append("COMPRESSION");
        }
        if (template.getIndexing() != null && template.getIndexing()) {
            sb.append(' ').append("INDEXING ON");
        }

        return GroupNode.builder()
            .group(SUBPARTITION_TEMPLATES)
            .label(template.getObjectName().getName())
            .extraText(sb.toString())
            .build()
            .add(
                KeyValueNode.kv("High bound", template.getHighBound()),
                KeyValueNode.kv("Tablespace", template.getTableSpace()),
                KeyValueNode.kv("Compression", OracleObjectWithColumnsViewBuilderHelper.compressionToUi(template.getCompression())),
                KeyValueNode.kv("Indexing", template.getIndexing()),
                KeyValueNode.kv("Read only", template.getReadOnly())
            );
    }

    // Builds one partition node. When the context path already identifies a partition object, the
    // node reuses that path, is marked loaded, and gets its children now. Otherwise it is a lazy
    // stub whose path is the context path plus the partition name under TABLE_PARTITIONS, and it
    // gets no children here.
    public NodeBuilder tablePartition(OracleTablePartition partition,
                                      EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {

        boolean isDirectRefresh = ctx.getTreePath().isObject(TABLE_PARTITIONS);
        TreePath partitionTreePath = isDirectRefresh
            ? ctx.getTreePath() :
            appendTreePath(ctx.getTreePath(), partition.getObjectName(), TABLE_PARTITIONS);

        DbObjectNode partitionNode = DbObjectNode.builder()
            .dbObject(partition)
            .extraText(extraTextGenerator.getTablePartitionExtraText(partition))
            .refreshable(RefreshableStatus.REFRESHABLE)
            .lazy(isDirectRefresh ? LazyStatus.LOADED : LazyStatus.LAZY)
            .treePath(partitionTreePath)
            .build();

        if (isDirectRefresh) {
            OracleTablePartitionInstanceProperties props = partition.getProperties();
            // A composite partition gets a lazy subpartitions list counted from its own
            // properties. Its characteristics then start collapsed, while a non-composite
            // partition shows them expanded.
            if (props.isComposite()) {
                partitionNode.add(lazyWithCount(TABLE_SUBPARTITIONS, props.getSubpartitionCount(),
                    partitionTreePath.append(TABLE_SUBPARTITIONS)));
            }

            partitionNode.add(
                GroupNode.builder()
                    .group("Characteristics")
                    .parentGroup(TABLE_PARTITIONS)
                    .expandByDefault(!props.isComposite())
                    .build()
                    .add(
                        KeyValueNode.kv("Number of rows", formatRowNumber(props.getRowNumber())),
                        KeyValueNode.kv("Composite", props.isComposite()),
                        KeyValueNode.kv("High value", props.getHighValue()),
                        KeyValueNode.kv("Tablespace", props.getTablespace()),
                        KeyValueNode.kv("Interval", props.getInterval()),
                        KeyValueNode.kv("Indexing", props.getIndexing()),
                        KeyValueNode.kv("Read only", props.getReadOnly()),
                        KeyValueNode.kv("Compression", OracleObjectWithColumnsViewBuilderHelper.compressionToUi(props.getCompression())),
                        KeyValueNode.kv("Compress for", OracleObjectWithColumnsViewBuilderHelper.compressForToUi(props.getCompressFor())),
                        KeyValueNode.kv("Logging", props.getLogging())
                    )
            );
        }

        return partitionNode;
    }

    // Mirrors tablePartition for subpartitions. A loaded subpartition node gets only an expanded
    // characteristics group and no further child lists.
    public NodeBuilder subpartition(OracleTableSubpartition subpartition,
                                    EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {

        boolean isDirectRefresh = ctx.getTreePath().isObject(TABLE_SUBPARTITIONS);
        TreePath partitionTreePath = isDirectRefresh
            ? ctx.getTreePath() :
            appendTreePath(ctx.getTreePath(), subpartition.getObjectName(), TABLE_SUBPARTITIONS);

        DbObjectNode subpartitionNode = DbObjectNode.builder()
            .dbObject(subpartition)
            .extraText(extraTextGenerator.getSubpartitionExtraText(subpartition))
            .refreshable(RefreshableStatus.REFRESHABLE)
            .lazy(isDirectRefresh ? LazyStatus.LOADED : LazyStatus.LAZY)
            .treePath(partitionTreePath)
            .build();

        if (isDirectRefresh) {
            OracleTableSubpartitionInstanceProperties props = subpartition.getProperties();
            subpartitionNode.add(
                withParentGroupExpandedByDefaultWithoutCount("Characteristics", TABLE_SUBPARTITIONS,
                    KeyValueNode.kv("Number of rows", formatRowNumber(props.getRowNumber())),
                    KeyValueNode.kv("High value", props.getHighValue()),
                    KeyValueNode.kv("Tablespace", props.getTablespace()),
                    KeyValueNode.kv("Interval", props.getInterval()),
                    KeyValueNode.kv("Indexing", props.getIndexing()),
                    KeyValueNode.kv("Read only", props.getReadOnly()),
                    KeyValueNode.kv("Compression", OracleObjectWithColumnsViewBuilderHelper.compressionToUi(props.getCompression())),
                    KeyValueNode.kv("Compress for", OracleObjectWithColumnsViewBuilderHelper.compressForToUi(props.getCompressFor())),
                    KeyValueNode.kv("Logging", props.getLogging())
                )
            );
        }

        return subpartitionNode;
    }

    // Both null and zero give no value, and any other count is formatted with thousand separators.
    // BigDecimal.equals also compares scale, so a zero with a scale, such as 0.00, is not equal to
    // ZERO and is formatted.
    private static String formatRowNumber(BigDecimal rowNumber) {
        return rowNumber != null && !BigDecimal.ZERO.equals(rowNumber)
            ? FormatUtil.formatWithThousandSeparators(rowNumber)
            : null;
    }

    // A null status maps to null. The switch has no default, so a new enum constant needs its own
    // case here before this compiles.
    public static String toUi(PartitionStatus status) {
        return status == null ? null : switch (status) {
            case USABLE -> "Usable";
            case UNUSABLE -> "Unusable";
        };
    }

    // A null type maps to null. As with the status mapping, every PartitionType constant needs a
    // case for the switch expression to compile.
    public static String toUi(PartitionType partitionType) {
        return partitionType == null ? null : switch (partitionType) {
            //@formatter:off
            case UNKNOWN   -> "Unknown";
            case RANGE     -> "Range";
            case HASH      -> "Hash";
            case SYSTEM    -> "System";
            case LIST      -> "List";
            case REFERENCE -> "Reference";
            //@formatter:on
        };
    }
}
