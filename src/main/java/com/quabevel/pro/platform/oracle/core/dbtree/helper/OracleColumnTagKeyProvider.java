/*
 * Works out once, for a table-like object, which column names play each special role: partition or
 * subpartition key, REF, virtual, hidden, primary, unique or foreign key member, or indexed. It
 * then answers per-column icon keys from those sets. of() scans the columns, constraints and
 * indexes into name sets, and getColumnTagKey builds an OracleColumnIconKey from nine set lookups.
 * When every role is empty, of() returns one shared instance whose lookups return a single
 * prebuilt default key.
 */
package com.quabevel.pro.platform.oracle.core.dbtree.helper;

import com.quabevel.pro.platform.commonapi.dbtree.icons.key.ColumnIconKey;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.oracle.core.dbtree.icons.OracleColumnIconKey;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.column.OracleColumn;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.OracleTableConstraints;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.index.OracleIndex;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.index.OracleIndexColumn;

import java.beans.ConstructorProperties;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class OracleColumnTagKeyProvider {
  /**
   * Shared instance with nine empty sets; getColumnTagKey recognises it by identity, not by
   * content.
   */
  private static final OracleColumnTagKeyProvider TAG_KEY_PROVIDER_SIMPLE_COLUMN = new OracleColumnTagKeyProvider(
      Set.of(), Set.of(), Set.of(), Set.of(), Set.of(), Set.of(), Set.of(),
      Set.of(), Set.of());
  /**
   * Built once and returned for every column of objects with no special columns.
   */
  private static final OracleColumnIconKey ORACLE_COLUMN_ICON_KEY_DEFAULT = OracleColumnIconKey.builder().build();
  /**
   * Each set holds the column names for one role; the constructor stores the sets exactly as
   * passed.
   */
  private final Set<DbObjectName> partitionColumns;
  private final Set<DbObjectName> subpartitionColumns;
  private final Set<DbObjectName> refColumns;
  private final Set<DbObjectName> virtualColumns;
  private final Set<DbObjectName> hiddenColumns;
  private final Set<DbObjectName> pkColumns;
  private final Set<DbObjectName> uqColumns;
  private final Set<DbObjectName> fkColumns;
  private final Set<DbObjectName> indexColumns;

  /**
   * All three arguments, and the constraint key lists streamed below, must be non-null.
   */
  public static OracleColumnTagKeyProvider of(List<OracleColumn> columns,
                                              OracleTableConstraints constraints,
                                              List<OracleIndex> indexes) {
    // A non-null partition position marks a partitioning key column; subpartitions below use the
    // same test.
    Set<DbObjectName> partitionColumnNames = columns.stream()
        .filter(col -> col.getProperties().getPartitionPosition() != null)
        .map(OracleColumn::getObjectName)
        .collect(Collectors.toSet());
    Set<DbObjectName> subpartitionColumnNames = columns.stream()
        .filter(col -> col.getProperties().getSubpartitionPosition() != null)
        .map(OracleColumn::getObjectName)
        .collect(Collectors.toSet());
    Set<DbObjectName> refColumnNames = columns.stream()
        .filter(col -> col.getProperties().getRefProperties() != null)
        .map(OracleColumn::getObjectName)
        .collect(Collectors.toSet());
    Set<DbObjectName> virtualColumnNames = columns.stream()
        .filter(col -> col.getProperties().isVirtual())
        .map(OracleColumn::getObjectName)
        .collect(Collectors.toSet());
    Set<DbObjectName> hiddenColumnNames = columns.stream()
        .filter(OracleColumn::isHidden)
        .map(OracleColumn::getObjectName)
        .collect(Collectors.toSet());
    // Gathers column names from every index; a column used by several indexes appears once.
    Set<DbObjectName> indexColumnNames = indexes.stream()
        .flatMap(ind -> ind.getIndexColumns().stream().map(OracleIndexColumn::getColumnName))
        .collect(Collectors.toSet());

    // noColumnConstraints stands in for building the pk, unique and foreign key sets. For example,
    // a table of plain columns with no constraints and no indexes gets the shared instance.
    if (partitionColumnNames.isEmpty() && subpartitionColumnNames.isEmpty() &&
        refColumnNames.isEmpty() && virtualColumnNames.isEmpty() && hiddenColumnNames.isEmpty() &&
        constraints.noColumnConstraints() && indexColumnNames.isEmpty()) {
      return TAG_KEY_PROVIDER_SIMPLE_COLUMN;
    }

    return new OracleColumnTagKeyProvider(partitionColumnNames, subpartitionColumnNames,
        refColumnNames, virtualColumnNames, hiddenColumnNames,
        constraints.primaryKey() == null ? Set.of() : new HashSet<>(constraints.primaryKey().getColumns()),
        constraints.uniqueKeys().stream().flatMap(uq -> uq.getColumns().stream()).collect(Collectors.toSet()),
        constraints.foreignKeys().stream().flatMap(fk -> fk.getColumns().stream()).collect(Collectors.toSet()),
        indexColumnNames);
  }

  public ColumnIconKey getColumnTagKey(DbObjectName columnName) {
    // Only the shared instance takes this shortcut; instances from the constructor always do all
    // nine lookups.
    if (this == TAG_KEY_PROVIDER_SIMPLE_COLUMN) {
      return ORACLE_COLUMN_ICON_KEY_DEFAULT;
    }

    // For example, a column ID that is in the primary key and in an index gets isPk and isIndex
    // true and every other flag false.
    return OracleColumnIconKey.builder()
        .isVirtual(virtualColumns.contains(columnName))
        .isHidden(hiddenColumns.contains(columnName))
        .isRef(refColumns.contains(columnName))
        .isSubpartition(subpartitionColumns.contains(columnName))
        .isPk(pkColumns.contains(columnName))
        .isFk(fkColumns.contains(columnName))
        .isIndex(indexColumns.contains(columnName))
        .isUnique(uqColumns.contains(columnName))
        .isPartition(partitionColumns.contains(columnName))
        .build();
  }

  /**
   * The listed property names match the fields and follow the parameter order.
   */
  @ConstructorProperties({"partitionColumns", "subpartitionColumns", "refColumns", "virtualColumns",
      "hiddenColumns", "pkColumns", "uqColumns", "fkColumns", "indexColumns"})
  private OracleColumnTagKeyProvider(final Set<DbObjectName> partitionColumns, final Set<DbObjectName> subpartitionColumns,
                                     final Set<DbObjectName> refColumns, final Set<DbObjectName> virtualColumns,
                                     final Set<DbObjectName> hiddenColumns, final Set<DbObjectName> pkColumns,
                                     final Set<DbObjectName> uqColumns, final Set<DbObjectName> fkColumns,
                                     final Set<DbObjectName> indexColumns) {
    this.partitionColumns = partitionColumns;
    this.subpartitionColumns = subpartitionColumns;
    this.refColumns = refColumns;
    this.virtualColumns = virtualColumns;
    this.hiddenColumns = hiddenColumns;
    this.pkColumns = pkColumns;
    this.uqColumns = uqColumns;
    this.fkColumns = fkColumns;
    this.indexColumns = indexColumns;
  }
}
