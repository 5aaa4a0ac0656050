/*
 * Records which column names appear in the primary key, in any unique key or in any foreign key of
 * one table, and then builds an icon key per column from that membership. The sets are filled once
 * in the constructor, so each lookup is a set check.
 */
package com.quabevel.pro.platform.iceberg.core.dbtree;

import com.quabevel.pro.platform.commonapi.dbtree.icons.key.ColumnIconKey;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.iceberg.core.model.constraint.IcebergForeignKey;
import com.quabevel.pro.platform.iceberg.core.model.constraint.IcebergPrimaryKey;
import com.quabevel.pro.platform.iceberg.core.model.constraint.IcebergUniqueKey;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

class ColumnTagKeyProvider {
    private final Set<DbObjectName> pkColumns;
    private final Set<DbObjectName> uniqueColumns;
    private final Set<DbObjectName> fkColumns;

    ColumnTagKeyProvider(IcebergPrimaryKey primaryKey, List<IcebergUniqueKey> uniqueKeys, List<IcebergForeignKey> foreignKeys) {
        // A null primary key is accepted and means no primary-key columns; the two lists must not
        // be null because they are streamed directly.
        pkColumns = primaryKey == null ? Set.of() : new HashSet<>(primaryKey.getColumns());
        uniqueColumns = uniqueKeys.stream()
                .flatMap(uq -> uq.getColumns().stream())
                .collect(Collectors.toSet());;
        fkColumns = foreignKeys.stream()
                .flatMap(fk -> fk.getColumns().stream())
                .collect(Collectors.toSet());
    }

    /**
     * A column in several constraints gets every matching flag; the two false arguments are the
     * same for every column.
     */
    public ColumnIconKey getColumnTagKey(DbObjectName columnName) {
            return new ColumnIconKey(
                    pkColumns.contains(columnName),
                    fkColumns.contains(columnName),
                    false,
                    uniqueColumns.contains(columnName),
                    false
            );
    }
}
