/*
 * Decides which marker flags a column gets in the database tree, based on its table's constraints
 * and partitioning. The factory `of` collects the column names of the primary key, of every
 * foreign key, of every unique key and of every partition column into four sets. `getColumnTagKey`
 * then answers for each column by checking whether its name is in each set. Tables with none of
 * these share one constant instance, which `getColumnTagKey` recognises by identity.
 */
package com.quabevel.pro.platform.redshift.core.dbtree.helper;

import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.commonapi.dbtree.icons.IconManager;
import com.quabevel.pro.platform.commonapi.dbtree.icons.key.ColumnIconKey;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.RedshiftColumn;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.constraint.constraint.RedshiftTableConstraints;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;

@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class RedshiftColumnTagKeyProvider {
  /**
   * Shared instance for tables without constraints or partition columns; `getColumnTagKey` spots
   * it by reference, so its empty sets are never read.
   */
  public static final RedshiftColumnTagKeyProvider TAG_KEY_PROVIDER_SIMPLE_COLUMN =
      new RedshiftColumnTagKeyProvider(Set.of(), Set.of(), Set.of(), Set.of());
  private final Set<DbObjectName> pkColumns;
  private final Set<DbObjectName> fkColumns;
  private final Set<DbObjectName> uniqueConstraintColumns;
  private final Set<DbObjectName> partitionColumns;

  @SuppressWarnings("StreamToLoop")
  public static RedshiftColumnTagKeyProvider of(
      List<RedshiftColumn> columns, RedshiftTableConstraints constraints) {
    // Foreign and unique key lists count as absent when null or empty; a single partition column
    // is enough to build a full provider.
    if (constraints.getPrimaryKey() == null
        && ValueUtils.isNullOrEmpty(constraints.getForeignKeys())
        && ValueUtils.isNullOrEmpty(constraints.getUniqueKeys())
        && columns.stream().noneMatch(RedshiftColumn::isPartitionColumn)) {
      return TAG_KEY_PROVIDER_SIMPLE_COLUMN;
    }

    return new RedshiftColumnTagKeyProvider(
        constraints.getPrimaryKey() == null
            ? Set.of()
            : new HashSet<>(constraints.getPrimaryKey().getColumns()),
        constraints.getForeignKeys().stream()
            .flatMap(fk -> fk.getColumns().stream())
            .collect(Collectors.toSet()),
        constraints.getUniqueKeys().stream()
            .flatMap(uq -> uq.getColumns().stream())
            .collect(Collectors.toSet()),
        columns.stream()
            .filter(RedshiftColumn::isPartitionColumn)
            .map(DbObject::getObjectName)
            .collect(Collectors.toSet()));
  }

  public ColumnIconKey getColumnTagKey(DbObjectName columnName) {
    if (this == TAG_KEY_PROVIDER_SIMPLE_COLUMN) {
      return IconManager.ICON_KEY_COLUMN_SIMPLE;
    }

    // Example: with primary key (id) and foreign key (id, owner_id), column id gets isPk and isFk
    // true, while owner_id gets only isFk; isIndex is false for every column.
    return ColumnIconKey.builder()
        .isPk(pkColumns.contains(columnName))
        .isFk(fkColumns.contains(columnName))
        .isIndex(false)
        .isUnique(uniqueConstraintColumns.contains(columnName))
        .isPartition(partitionColumns.contains(columnName))
        .build();
  }
}
