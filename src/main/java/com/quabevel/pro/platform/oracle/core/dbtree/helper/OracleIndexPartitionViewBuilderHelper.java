/*
 * Builds Oracle tree-view nodes that describe how an index is partitioned: a partitioning group
 * made from index properties and key columns, plus lists of partitions and subpartitions read
 * through the metadata reader. The group from the property-based indexPartition adds a lazy
 * partition list whose tree path is the group path plus INDEX_PARTITIONS. Expanding that list
 * calls indexPartitions, which reads the partitions and builds one node per partition through the
 * context-based indexPartition. Partition and subpartition nodes stay lazy stubs unless the
 * context path points at the object itself, in which case they are built loaded with their
 * characteristics. The injected extra-text generator and tag manager are the only state, and only
 * column and partition nodes use them.
 */
package com.quabevel.pro.platform.oracle.core.dbtree.helper;

import static com.quabevel.pro.platform.api.dbtree.node.GroupNode.builder;
import static com.quabevel.pro.platform.api.dbtree.node.GroupNode.refreshableWithCount;
import static com.quabevel.pro.platform.api.dbtree.node.GroupNode.withParentGroupExpandedByDefaultWithoutCount;
import static com.quabevel.pro.platform.api.dbtree.node.GroupNode.withParentGroupWithoutCount;
import static com.quabevel.pro.platform.api.dbtree.node.KeyValueNode.kv;
import static com.quabevel.pro.platform.api.dbtree.treeview.LazyStatus.LAZY;
import static com.quabevel.pro.platform.api.dbtree.treeview.LazyStatus.LOADED;
import static com.quabevel.pro.platform.api.dbtree.treeview.RefreshableStatus.REFRESHABLE;
import static com.quabevel.pro.platform.core.dbtree.treepath.FqnTreePathUtil.appendTreePath;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.INDEX_PARTITIONS;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.INDEX_SUBPARTITION;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.INDEX_SUBPARTITIONS;
import static com.quabevel.pro.platform.oracle.core.dbtree.helper.OracleObjectWithColumnsViewBuilderHelper.compressionToUi;
import static com.quabevel.pro.platform.oracle.core.dbtree.helper.OracleObjectWithColumnsViewBuilderHelper.getColumnExtraTagKeys;
import static com.quabevel.pro.platform.oracle.core.dbtree.treepath.OracleFqnTreePathUtil.appendOracleTreePath;
import static com.quabevel.pro.platform.oracle.core.dbtree.treepath.OracleFqnTreePathUtil.mapTreePathToFqn;
import static java.util.Comparator.comparing;

import com.quabevel.pro.platform.api.dbtree.EvalContext;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.dbtree.node.DbObjectNode;
import com.quabevel.pro.platform.api.dbtree.node.GroupNode;
import com.quabevel.pro.platform.api.dbtree.node.NodeBuilder;
import com.quabevel.pro.platform.api.model.ColumnUtil;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.dbtree.icons.key.ColumnIconKey;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.util.FormatUtil;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.OraclePlatformInstance;
import com.quabevel.pro.platform.oracle.core.dbtree.tag.OracleDbTreeTagManager;
import com.quabevel.pro.platform.oracle.core.dbtree.treeview.OracleExtraTextGenerator;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.column.OracleColumn;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.index.OracleIndexColumn;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.OracleIndexPartition;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.OracleIndexSubpartition;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.property.OracleIndexPartitionInstanceProperties;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.property.OracleIndexPartitionProperties;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.property.OracleIndexSubpartitionInstanceProperties;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.property.PartitionStatus;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.OracleMetadataReader;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

/**
 * Lombok builds a constructor that takes the extra-text generator and the tag manager in field
 * order.
 */
@AllArgsConstructor
@Slf4j
public final class OracleIndexPartitionViewBuilderHelper {

  /**
   * Gives the secondary text for column, partition and subpartition nodes.
   */
  private OracleExtraTextGenerator extraTextGenerator;
  /**
   * Turns the icon key from the caller's column supplier into an existing tag for each column
   * node.
   */
  private OracleDbTreeTagManager tagManager;

  /**
   * Builds the static group for a partitioned index, or returns null when there are no partition
   * properties, so callers must handle null. Child order is partition key columns, then an
   * optional subpartition group, then the lazy partition list and the characteristics.
   */
  public NodeBuilder indexPartition(
      final DbObjectFqn indexFqn,
      final OracleIndexPartitionProperties properties,
      final List<OracleIndexColumn> indexColumns,
      final Map<DbObjectFqn, Integer> partitionCounts,
      final List<OracleColumn> columns,
      final Function<DbObjectName, ColumnIconKey> columnTagKeySupplier,
      final boolean areColumnsModifiable,
      TreePath parentTreePath) {
    if (properties == null) {
      return null;
    }

    // The group and each of its column and subpartition nodes hang off this path, so node identity
    // follows the parent path.
    var indexPartitionTreePath = parentTreePath.append(OracleEntityCategories.INDEX_PARTITION);
    final var indexPartitionNode =
        GroupNode.builder()
            .group(OracleEntityCategories.INDEX_PARTITION)
            .treePath(indexPartitionTreePath)
            .build();

    // Columns with no partition position are skipped, so only partition key columns appear. With
    // positions 2, null and 1, the loop makes nodes for position 1, then position 2.
    for (var col :
        indexColumns.stream()
            .filter(col -> col.getPartitionPosition() != null)
            .sorted(comparing(OracleIndexColumn::getPartitionPosition))
            .toList()) {
      // Finds the table column with the index column's name so the node shows the column's own
      // metadata, not the index entry.
      indexPartitionNode.add(
          partitionColumnNode(
              col.getPartitionPosition(),
              ColumnUtil.getColumnForName(col.getColumnName(), columns, indexFqn),
              columnTagKeySupplier,
              areColumnsModifiable,
              indexPartitionTreePath));
    }

    // The subpartition group is added only when the properties carry a subpartition type;
    // otherwise no subpartition key columns or subpartition characteristics are shown.
    if (properties.getSubpartitionType() != null) {
      var indexSubpartitionTreePath =
          indexPartitionTreePath.append(OracleEntityCategories.INDEX_SUBPARTITION);

      final var indexSubpartitionNode =
          GroupNode.builder()
              .group(OracleEntityCategories.INDEX_SUBPARTITION)
              .expandByDefault(true)
              .treePath(indexSubpartitionTreePath)
              .build();

      // Same filter and sort as for partition keys, but by subpartition position, so a column can
      // appear in both groups at different positions.
      for (var col :
          indexColumns.stream()
              .filter(col -> col.getSubpartitionPosition() != null)
              .sorted(comparing(OracleIndexColumn::getSubpartitionPosition))
              .toList()) {
        indexSubpartitionNode.add(
            partitionColumnNode(
                col.getSubpartitionPosition(),
                ColumnUtil.getColumnForName(col.getColumnName(), columns, indexFqn),
                columnTagKeySupplier,
                areColumnsModifiable,
                indexSubpartitionTreePath));
      }

      // Subpartition defaults sit in a characteristics group inside the subpartition node, after
      // the key columns.
      indexSubpartitionNode.add(
          withParentGroupWithoutCount(
              "Characteristics",
              INDEX_SUBPARTITION,
              kv(
                  "Partitioning type",
                  OracleTablePartitionViewBuilderHelper.toUi(properties.getSubpartitionType())),
              kv("Default subpartition count", properties.getDefaultSubpartitionCount()),
              kv("Interval", properties.getSubpartitionInterval()),
              kv("Autolist", properties.isSubpartitionAutoList())));

      // The subpartition group is attached only after all of its children are added, so it lands
      // after the partition key columns.
      indexPartitionNode.add(indexSubpartitionNode);
    }

    // The count comes from the caller's map keyed by the index FQN; if the index has no entry, the
    // count passed on is null.
    indexPartitionNode.add(
        lazyPartitions(partitionCounts.get(indexFqn), indexPartitionTreePath),
        partitionCharacteristics(properties));

    return indexPartitionNode;
  }

  /**
   * Runs when the lazy partition list is expanded. The tree path is mapped back to the index FQN
   * to read its partitions, and the path's own category names the refreshable group.
   */
  public NodeBuilder indexPartitions(
      EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
    // Every partition is built with the same context, so the context-based indexPartition decides
    // from this path whether it is a direct refresh.
    return refreshableWithCount(ctx.getTreePath().getCategory(), ctx.getTreePath())
        .add(
            ctx.getReader()
                .readIndexPartitions(mapTreePathToFqn(ctx.getTreePath())).stream()
                .map(partition -> indexPartition(partition, ctx))
                .toArray(NodeBuilder[]::new));
  }

  /**
   * Counterpart of indexPartitions for the lazy subpartition list under a composite partition;
   * subpartitions are read by the FQN mapped from the path.
   */
  public NodeBuilder indexSubpartitions(
      EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
    return refreshableWithCount(ctx.getTreePath().getCategory(), ctx.getTreePath())
        .add(
            ctx.getReader()
                .readIndexSubpartitions(mapTreePathToFqn(ctx.getTreePath())).stream()
                .map(subpartition -> indexSubpartition(subpartition, ctx))
                .toArray(NodeBuilder[]::new));
  }

  /**
   * Builds the stub that indexPartitions later fills. Any exception from building it gives an
   * error node with no tree path instead of failing the whole partitioning group.
   */
  private static NodeBuilder lazyPartitions(Integer count, TreePath parentTreePath) {
    try {
      return GroupNode.lazyWithCount(
          INDEX_PARTITIONS, count, parentTreePath.append(INDEX_PARTITIONS));
    } catch (Exception e) {
      return GroupNode.refreshableWithErrorWithoutCount(INDEX_PARTITIONS, null, e);
    }
  }

  /**
   * Index-level partitioning settings as key-value rows; the partition type uses the same UI
   * mapping as table partitions.
   */
  private static NodeBuilder partitionCharacteristics(OracleIndexPartitionProperties properties) {
    return withParentGroupWithoutCount(
        "Characteristics",
        OracleEntityCategories.INDEX_PARTITION,
        kv("Is local", properties.isLocal()),
        kv("Is prefixed", properties.isPrefixed()),
        kv(
            "Partitioning type",
            OracleTablePartitionViewBuilderHelper.toUi(properties.getPartitionType())),
        kv("Partition count", properties.getPartitionCount()),
        kv("Default tablespace", properties.getDefaultTablespace()),
        kv("Interval", properties.getInterval()),
        kv("Autolist", properties.isAutolist()),
        kv("Default logging for new partitions", properties.getDefaultLogging()));
  }

  /**
   * The position is passed into the tree path, so the same column under the partition and
   * subpartition groups gets two distinct paths.
   */
  private DbObjectNode partitionColumnNode(
      int positionInPartition,
      OracleColumn column,
      Function<DbObjectName, ColumnIconKey> columnTagKeySupplier,
      boolean isColumnModifiable,
      TreePath parentTreePath) {
    return DbObjectNode.withExtraTextAndCategoryTagAndExtraTagKeys(
        column,
        extraTextGenerator.getColumnExtraText(column),
        tagManager.getExistingTag(columnTagKeySupplier.apply(column.getObjectName())),
        getColumnExtraTagKeys(column, isColumnModifiable, parentTreePath),
        appendOracleTreePath(parentTreePath, column, positionInPartition));
  }

  /**
   * Builds one partition node. It is a direct refresh when the context path already names this
   * partition; when the partition is listed under its parent, the path is extended with the
   * partition name.
   */
  public NodeBuilder indexPartition(
      OracleIndexPartition partition,
      EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
    var isDirectRefresh = ctx.getTreePath().isObject(OracleEntityCategories.INDEX_PARTITIONS);
    var partitionTreePath =
        (isDirectRefresh)
            ? ctx.getTreePath()
            : appendTreePath(
                ctx.getTreePath(), partition.getObjectName(), OracleEntityCategories.INDEX_PARTITIONS);

    // Only direct refresh yields a LOADED node with children; a listed partition stays LAZY, so
    // its details load later through a refresh on its own path.
    final var partitionNode =
        DbObjectNode.builder()
            .dbObject(partition)
            .extraText(extraTextGenerator.getIndexPartitionExtraText(partition))
            .refreshable(REFRESHABLE)
            .lazy(isDirectRefresh ? LOADED : LAZY)
            .extraTagKeys(
                partition.getProperties().getStatus() == PartitionStatus.UNUSABLE
                    ? List.of("IndexPartitionUnusable")
                    : null)
            .treePath(partitionTreePath)
            .build();

    // Children are built only on direct refresh, matching the LOADED flag set above.
    if (isDirectRefresh) {
      OracleIndexPartitionInstanceProperties props = partition.getProperties();
      // A composite partition gets a lazy subpartition list whose path extends this partition's
      // path, so expanding it runs indexSubpartitions.
      if (props.isComposite()) {
        partitionNode.add(
            GroupNode.lazyWithCount(
                INDEX_SUBPARTITIONS,
                props.getSubpartitionCount(),
                partitionTreePath.append(INDEX_SUBPARTITIONS)));
      }

      partitionNode.add(
          builder()
              .group("Characteristics")
              .parentGroup(INDEX_PARTITIONS)
              .expandByDefault(!props.isComposite())
              .build()
              .add(
                  kv("Status", OracleTablePartitionViewBuilderHelper.toUi(props.getStatus())),
                  kv("Number of rows", formatRowNumber(props.getRowNumber())),
                  kv("Composite", props.isComposite()),
                  kv("High value", props.getHighValue()),
                  kv("Tablespace", props.getTablespace()),
                  kv("Interval", props.getInterval()),
                  kv("Compression", compressionToUi(props.getCompression())),
                  kv("Logging", props.getLogging())));
    }

    return partitionNode;
  }

  /**
   * Mirrors the context-based indexPartition for one subpartition, using INDEX_SUBPARTITIONS to
   * detect a direct refresh and to extend the path.
   */
  public NodeBuilder indexSubpartition(
      OracleIndexSubpartition subpartition,
      EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
    var isDirectRefresh = ctx.getTreePath().isObject(OracleEntityCategories.INDEX_SUBPARTITIONS);
    var partitionTreePath =
        (isDirectRefresh)
            ? ctx.getTreePath()
            : appendTreePath(
                ctx.getTreePath(),
                subpartition.getObjectName(),
                OracleEntityCategories.INDEX_SUBPARTITIONS);

    final var subpartitionNode =
        DbObjectNode.builder()
            .dbObject(subpartition)
            .extraText(extraTextGenerator.getIndexSubpartitionExtraText(subpartition))
            .refreshable(REFRESHABLE)
            .lazy(isDirectRefresh ? LOADED : LAZY)
            .treePath(partitionTreePath)
            .build();

    // On direct refresh, the subpartition characteristics are always expanded by default, since a
    // subpartition has no nested list to show.
    if (isDirectRefresh) {
      OracleIndexSubpartitionInstanceProperties props = subpartition.getProperties();
      subpartitionNode.add(
          withParentGroupExpandedByDefaultWithoutCount(
              "Characteristics",
              OracleEntityCategories.INDEX_SUBPARTITIONS,
              kv("Number of rows", formatRowNumber(props.getRowNumber())),
              kv("High value", props.getHighValue()),
              kv("Tablespace", props.getTablespace()),
              kv("Interval", props.getInterval()),
              kv("Compression", compressionToUi(props.getCompression())),
              kv("Logging", props.getLogging())));
    }

    return subpartitionNode;
  }

  // Missing and zero row counts are both left empty.
  private static String formatRowNumber(BigDecimal rowNumber) {
    // BigDecimal.equals also compares scale, so only a zero of scale 0 gives null, while a value
    // such as 0.00 goes to the formatter. A count such as 1234567 is returned with thousand
    // separators.
    return rowNumber == null || BigDecimal.ZERO.equals(rowNumber)
        ? null
        : FormatUtil.formatWithThousandSeparators(rowNumber);
  }
}
