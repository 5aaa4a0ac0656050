/*
 * Builds referenced-by entries for an entity from column records grouped per referencing key. Each
 * group becomes one MsSqlReferencedBy. Its local columns are found by name on the entity, and its
 * joined column names keep the same order.
 */
package com.quabevel.pro.ms.sql.model.entities.builders.constraints;

import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.sql.model.entities.MsSqlColumn;
import com.quabevel.pro.ms.sql.model.entities.MsSqlColumnSet;
import com.quabevel.pro.ms.sql.model.entities.constraints.MsSqlReferencedBy;
import com.quabevel.pro.ms.sql.model.info.constraints.MsSqlReferencedByColumnInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MsSqlReferencedByBuilder {

  private MsSqlReferencedByBuilder() {
    // Utility class
  }

  public static void fillReferencedBy(final MsPlatformEntityWithColumns entity,
                                      final Map<String, List<MsSqlReferencedByColumnInfo>> referencedByNameToColumns) {
    if (referencedByNameToColumns.isEmpty()) {
      return;
    }

    // The map key only groups records and is not read otherwise; groups are handled in the map's
    // iteration order.
    referencedByNameToColumns.forEach((k, v) -> addReferencedBy(entity, v));
  }

  private static void addReferencedBy(final MsPlatformEntityWithColumns entity,
                                      final List<MsSqlReferencedByColumnInfo> columnInfos) {
    List<MsSqlColumn> referencedByColumn = new ArrayList<>();
    List<String> joinedColumnNames = new ArrayList<>();

    // Columns keep the order of the record list as given, with no sorting as in the foreign-key
    // builder.
    for (MsSqlReferencedByColumnInfo columnInfo : columnInfos) {
      joinedColumnNames.add(columnInfo.getJoinedColumn());

      referencedByColumn.add((MsSqlColumn) ModelEntityUtils.findColumn(columnInfo.getName(), entity));
    }

    // Each group must hold at least one record, or get(0) throws. The header, joined schema, table
    // and actions come from the first record alone, so the records in one group are expected to
    // share them.
    MsSqlReferencedByColumnInfo firstColumnInfo = columnInfos.get(0);

    new MsSqlReferencedBy(
        firstColumnInfo.getKeyHeader(),
        new MsSqlColumnSet(referencedByColumn),
        firstColumnInfo.getJoinedSchema(),
        firstColumnInfo.getJoinedTable(),
        joinedColumnNames,
        firstColumnInfo.getActions()
    );
  }
}
