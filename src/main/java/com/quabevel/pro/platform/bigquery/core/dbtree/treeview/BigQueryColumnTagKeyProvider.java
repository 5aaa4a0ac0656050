/*
 * Decides which icon key a table column gets from the table's partition columns and its primary
 * and foreign key constraints. The factory gathers the column names into sets once per table, and
 * getColumnTagKey then answers each column with set lookups. Tables with none of these share one
 * provider, whose keys are always the plain column icon.
 */
package com.quabevel.pro.platform.bigquery.core.dbtree.treeview;

import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.constraint.BigQueryTablePrimaryAndForeignKeys;
import com.quabevel.pro.platform.commonapi.dbtree.icons.IconManager;
import com.quabevel.pro.platform.commonapi.dbtree.icons.key.ColumnIconKey;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import org.jetbrains.annotations.NotNull;

import java.beans.ConstructorProperties;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

// Generic tag key provider for columns: marks partition, primary key and foreign key columns, no index or unique info
public class BigQueryColumnTagKeyProvider {

  /**
   * Shared instance for tables with no partition or key columns; getColumnTagKey recognises it by
   * reference, not by content.
   */
  public static final BigQueryColumnTagKeyProvider TAG_KEY_PROVIDER_SIMPLE_COLUMN =
      new BigQueryColumnTagKeyProvider(Set.of(), Set.of(), Set.of());

  public static BigQueryColumnTagKeyProvider of(
      @NotNull final List<DbObjectName> partitionColumns,
      @NotNull final BigQueryTablePrimaryAndForeignKeys constraints) {
    if (ValueUtils.isNullOrEmpty(partitionColumns)
        && constraints.primaryKey() == null
        && ValueUtils.isNullOrEmpty(constraints.foreignKeys())) {
      return TAG_KEY_PROVIDER_SIMPLE_COLUMN;
    } else {
      // A non-null but empty foreign key list still reaches this branch when partitions or a
      // primary key exist, and the columns of all foreign keys are merged into one set, whichever
      // key they belong to.
      return new BigQueryColumnTagKeyProvider(
          ValueUtils.isNullOrEmpty(partitionColumns) ? Set.of() : new HashSet<>(partitionColumns),
          constraints.primaryKey() == null ? Set.of() : new HashSet<>(constraints.primaryKey().getColumns()),
          constraints.foreignKeys() == null
              ? Set.of() : constraints.foreignKeys().stream().flatMap(fk -> fk.getColumns().stream())
                  .collect(Collectors.toSet()));
    }
  }

  @NotNull
  private final Set<DbObjectName> partitionColumns;

  @NotNull
  private final Set<DbObjectName> primaryKeyColumns;

  @NotNull
  private final Set<DbObjectName> foreignKeyColumns;

  /**
   * Names the constructor parameters for java.beans tooling that builds instances from these
   * properties.
   */
  @ConstructorProperties({"partitionColumns", "primaryKeyColumns", "foreignKeyColumns"})
  private BigQueryColumnTagKeyProvider(
      @NotNull final Set<DbObjectName> partitionColumns,
      @NotNull final Set<DbObjectName> primaryKeyColumns,
      @NotNull final Set<DbObjectName> foreignKeyColumns) {
    this.partitionColumns = partitionColumns;
    this.primaryKeyColumns = primaryKeyColumns;
    this.foreignKeyColumns = foreignKeyColumns;
  }

  public ColumnIconKey getColumnTagKey(@NotNull final DbObjectName columnName) {
    if (this == TAG_KEY_PROVIDER_SIMPLE_COLUMN) {
      return IconManager.ICON_KEY_COLUMN_SIMPLE;
    } else {
      // For partition [day], primary key [id] and foreign key [cust_id], column id gets isPk true
      // and the other flags false.
      return ColumnIconKey.builder()
          .isPk(primaryKeyColumns.contains(columnName))
          .isFk(foreignKeyColumns.contains(columnName))
          .isIndex(false)
          .isUnique(false)
          .isPartition(partitionColumns.contains(columnName))
          .build();
    }
  }
}
