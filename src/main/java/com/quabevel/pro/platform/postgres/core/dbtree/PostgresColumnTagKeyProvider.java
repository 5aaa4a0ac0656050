/*
 * Picks the icon key for a column in the database tree from its table's primary key, foreign keys,
 * unique keys and indexes. of gathers the column names of each kind into sets once per table, and
 * getColumnTagKey then tests a single column name against those sets. Tables with none of these
 * share one sentinel instance, which answers with the plain column key.
 */
package com.quabevel.pro.platform.postgres.core.dbtree;

import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.commonapi.dbtree.icons.IconManager;
import com.quabevel.pro.platform.commonapi.dbtree.icons.key.ColumnIconKey;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.postgres.base.core.model.index.PostgresPlatformIndexColumn;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.index.PostgresPlatformIndex;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.constraint.PostgresTableConstraints;

import java.beans.ConstructorProperties;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.AccessLevel;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor(access = AccessLevel.PRIVATE, onConstructor_ = @ConstructorProperties({"pkColumns", "fkColumns", "indexColumns", "uniqueConstraintColumns"}))
class PostgresColumnTagKeyProvider {

  // Shared instance for tables without keys or indexes; getColumnTagKey recognises it by identity,
  // not by its empty sets.
  public static final PostgresColumnTagKeyProvider TAG_KEY_PROVIDER_SIMPLE_COLUMN = new PostgresColumnTagKeyProvider(Set.of(), Set.of(), Set.of(), Set.of());

  private final Set<DbObjectName> pkColumns;
  private final Set<DbObjectName> fkColumns;

  private final Set<DbObjectName> indexColumns;

  private final Set<DbObjectName> uniqueConstraintColumns;

  public static PostgresColumnTagKeyProvider of(PostgresTableConstraints constraints, List<PostgresPlatformIndex> indexes) {
    if (constraints.getPrimaryKey() == null && ValueUtils.isNullOrEmpty(constraints.getForeignKeys()) && ValueUtils.isNullOrEmpty(indexes)
        && ValueUtils.isNullOrEmpty(constraints.getUniqueKeys())) {
      return TAG_KEY_PROVIDER_SIMPLE_COLUMN;
    } else {
      // Each set holds column names, so a column in several foreign keys appears once. Index
      // columns marked as expressions are filtered out, so only plain index columns set the index
      // flag.
      return new PostgresColumnTagKeyProvider(
          constraints.getPrimaryKey() == null ? Set.of() : new HashSet<>(constraints.getPrimaryKey().getColumns()),
          constraints.getForeignKeys().stream().flatMap(fk -> fk.getColumns().stream()).collect(Collectors.toSet()),
          indexes.stream().flatMap(index -> index.getColumns().stream().filter(indexColumn -> !indexColumn.isExpression()).map(PostgresPlatformIndexColumn::getColumnName)).collect(Collectors.toSet()),
          constraints.getUniqueKeys().stream().flatMap(uq -> uq.getColumns().stream()).collect(Collectors.toSet())
      );
    }
  }

  public ColumnIconKey getColumnTagKey(DbObjectName columnName) {
    // Reference comparison: only the sentinel takes this branch, and any other provider goes
    // through the builder, with the partition flag always false.
    if (this == TAG_KEY_PROVIDER_SIMPLE_COLUMN) {
      return IconManager.ICON_KEY_COLUMN_SIMPLE;
    } else {
      return ColumnIconKey.builder()
          .isPk(pkColumns.contains(columnName))
          .isFk(fkColumns.contains(columnName))
          .isIndex(indexColumns.contains(columnName))
          .isUnique(uniqueConstraintColumns.contains(columnName))
          .isPartition(false)
          .build();
    }
  }
}
