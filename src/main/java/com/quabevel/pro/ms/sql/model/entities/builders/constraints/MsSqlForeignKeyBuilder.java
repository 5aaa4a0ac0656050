/*
 * Builds foreign keys for one table-like entity from info records. For each key, its column
 * records are looked up by key id, sorted by position in the constraint, and resolved to the
 * parent's columns by table position. The referenced column names are gathered in the same order,
 * so local and joined columns pair up by index. The new objects are not stored here.
 */
package com.quabevel.pro.ms.sql.model.entities.builders.constraints;

import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.base.model.info.constraints.MsPlatformConstraintColumnInfo;
import com.quabevel.pro.ms.sql.model.entities.MsSqlColumn;
import com.quabevel.pro.ms.sql.model.entities.MsSqlColumnSet;
import com.quabevel.pro.ms.sql.model.entities.constraints.MsSqlForeignKey;
import com.quabevel.pro.ms.sql.model.info.constraints.MsSqlForeignKeyColumnInfo;
import com.quabevel.pro.ms.sql.model.info.constraints.MsSqlForeignKeyInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class MsSqlForeignKeyBuilder {

  private MsSqlForeignKeyBuilder() {
    // Utility class
  }

  public static void fillForeignKeys(final MsPlatformEntityWithColumns parent,
                                     final List<MsSqlForeignKeyInfo> foreignKeys,
                                     final Map<String, List<MsSqlForeignKeyColumnInfo>> foreignKeyColumnsByFkId) {
    if (foreignKeys.isEmpty()) {
      return;
    }

    Map<Integer, MsSqlColumn> columnsByPosition = parent.getColumnsByPosition();

    for (MsSqlForeignKeyInfo fkInfo : foreignKeys) {
      // Every key id must have an entry in the map, because a missing one gives null and stream()
      // throws. Sorting means that records at constraint positions 2 and 1 yield their columns in
      // the order 1, 2.
      List<MsSqlForeignKeyColumnInfo> fkColumnInfos = foreignKeyColumnsByFkId.get(fkInfo.getId()).stream()
          .sorted(Comparator.comparing(MsPlatformConstraintColumnInfo::getPositionInConstraint))
          .toList();

      List<MsSqlColumn> fkColumns = new ArrayList<>();
      List<String> joinedColumns = new ArrayList<>();

      for (MsSqlForeignKeyColumnInfo fkColumnInfo : fkColumnInfos) {
        // A table position that is absent from the parent's map adds null to the column list.
        fkColumns.add(columnsByPosition.get(fkColumnInfo.getPositionInTable()));
        joinedColumns.add(fkColumnInfo.getJoinedColumn());
      }

      new MsSqlForeignKey(
          fkInfo.getHeaderWithId(),
          new MsSqlColumnSet(fkColumns),
          fkInfo.getJoinedSchema(),
          fkInfo.getJoinedTable(),
          joinedColumns,
          fkInfo.getActions(),
          fkInfo.getOptions()
      );
    }
  }
}
