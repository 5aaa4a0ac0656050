/*
 * Decides which icon key a database tree should show for each column of one table, by recording
 * which column names appear in its primary key, unique keys, foreign keys and indexes. The static
 * factory builds those four name sets once from the table's constraints and indexes, and adds the
 * given join and hash index columns to the index set. getColumnTagKey then answers each column by
 * set membership. A table whose sets are all empty gets one shared instance, which always answers
 * with the simple-column key.
 */
package com.quabevel.pro.platform.teradata.core.dbtree.helper;

import com.quabevel.pro.platform.commonapi.dbtree.icons.IconManager;
import com.quabevel.pro.platform.commonapi.dbtree.icons.key.ColumnIconKey;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataTableConstraintsAndIndexes;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.index.TeradataIndexColumn;

import java.beans.ConstructorProperties;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

public class TeradataColumnTagKeyProvider {

    /**
     * Returned by the factory whenever all four sets are empty, and recognised by identity in
     * getColumnTagKey.
     */
    public static final TeradataColumnTagKeyProvider SIMPLE_COLUMN_TAG_KEY_PROVIDER = new TeradataColumnTagKeyProvider(
            Set.of(), Set.of(), Set.of(), Set.of());

    private final Set<DbObjectName> primaryKeyColumns;
    private final Set<DbObjectName> uniqueKeyColumns;
    private final Set<DbObjectName> foreignKeyColumns;
    private final Set<DbObjectName> indexColumns;

    public static TeradataColumnTagKeyProvider of(
            TeradataTableConstraintsAndIndexes constraintsAndIndexes,
            Set<DbObjectName> joinAndHashIndexEngagedColumns) {
        var primaryKeyColumns = primaryKeyColumns(constraintsAndIndexes);
        var uniqueKeyColumns = uniqueKeyColumns(constraintsAndIndexes);
        var foreignKeyColumns = foreignKeyColumns(constraintsAndIndexes);
        // Copied into a new HashSet so addAll works whatever set type the collector returns, and
        // so the caller's set is left unchanged.
        var indexColumns = new HashSet<>(indexColumns(constraintsAndIndexes));
        indexColumns.addAll(joinAndHashIndexEngagedColumns);

        // A table with, say, one index column and no keys still fails this test and gets its own
        // instance.
        if (primaryKeyColumns.isEmpty()
                && uniqueKeyColumns.isEmpty()
                && foreignKeyColumns.isEmpty()
                && indexColumns.isEmpty()) {
            return SIMPLE_COLUMN_TAG_KEY_PROVIDER;
        }

        return new TeradataColumnTagKeyProvider(primaryKeyColumns, uniqueKeyColumns, foreignKeyColumns, indexColumns);
    }

    public ColumnIconKey getColumnTagKey(DbObjectName columnName) {
        // Identity is enough here because the constructor is private and the factory returns this
        // instance whenever all four sets are empty.
        if (this == SIMPLE_COLUMN_TAG_KEY_PROVIDER) {
            return IconManager.ICON_KEY_COLUMN_SIMPLE;
        }
        // Flags are independent, so a primary key column that is also indexed gets both isPk and
        // isIndex; the partition flag is always false.
        return ColumnIconKey.builder()
                .isPk(primaryKeyColumns.contains(columnName))
                .isFk(foreignKeyColumns.contains(columnName))
                .isIndex(indexColumns.contains(columnName))
                .isUnique(uniqueKeyColumns.contains(columnName))
                .isPartition(false)
                .build();
    }

    private static Set<DbObjectName> primaryKeyColumns(TeradataTableConstraintsAndIndexes constraintsAndIndexes) {
        // A table without a primary key gives an empty set rather than null.
        return constraintsAndIndexes.primaryKey() == null ? Set.of() : new HashSet<>(constraintsAndIndexes.primaryKey().getColumns());
    }

    private static Set<DbObjectName> uniqueKeyColumns(TeradataTableConstraintsAndIndexes constraintsAndIndexes) {
        return constraintsAndIndexes.uniqueKeys().stream()
                    .flatMap(uniqueKey -> uniqueKey.getColumns().stream())
                    .collect(Collectors.toSet());
    }

    private static Set<DbObjectName> foreignKeyColumns(TeradataTableConstraintsAndIndexes constraintsAndIndexes) {
        return constraintsAndIndexes.foreignKeys().stream()
                    .flatMap(foreignKey -> foreignKey.getColumns().stream())
                    .collect(Collectors.toSet());
    }

    /**
     * Expression entries are dropped, so only index entries that name a plain column mark that
     * column as indexed.
     */
    private static Set<DbObjectName> indexColumns(TeradataTableConstraintsAndIndexes constraintsAndIndexes) {
        return constraintsAndIndexes.indexes().stream()
                    .flatMap(index -> index.getIndexColumns().stream())
                    .filter(indexColumn -> !indexColumn.isExpression())
                    .map(TeradataIndexColumn::getColumnName)
                    .collect(Collectors.toSet());
    }

    @ConstructorProperties({"primaryKeyColumns", "uniqueKeyColumns", "foreignKeyColumns", "indexColumns"})
    private TeradataColumnTagKeyProvider(final Set<DbObjectName> primaryKeyColumns,
            final Set<DbObjectName> uniqueKeyColumns, final Set<DbObjectName> foreignKeyColumns,
            final Set<DbObjectName> indexColumns) {
        this.primaryKeyColumns = primaryKeyColumns;
        this.uniqueKeyColumns = uniqueKeyColumns;
        this.foreignKeyColumns = foreignKeyColumns;
        this.indexColumns = indexColumns;
    }
}
