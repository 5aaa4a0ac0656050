/*
 * Builds spatial indexes for an entity from index records and column records grouped by index id.
 * For each index, included columns are dropped and the rest are sorted by position in the index.
 * They are then mapped to table columns and their sort orders in that same order. The tessellation
 * bounds, densities and options are copied from the record unchanged.
 */
package com.quabevel.pro.ms.sql.model.entities.builders.indexes;

import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.base.model.info.indexes.MsPlatformIndexColumnInfo;
import com.quabevel.pro.ms.sql.model.entities.MsSqlColumn;
import com.quabevel.pro.ms.sql.model.entities.index.MsSqlIndexColumnSet;
import com.quabevel.pro.ms.sql.model.entities.index.spatial.MsSqlSpatialIndex;
import com.quabevel.pro.ms.sql.model.info.indexes.MsSqlSpatialIndexInfo;
import com.quabevel.pro.platform.commonapi.model.OrderType;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class MsSqlSpatialIndexBuilder {

  private MsSqlSpatialIndexBuilder() {
    // Utility class
  }

  public static void fillIndexes(final MsPlatformEntityWithColumns parent,
                                 final List<MsSqlSpatialIndexInfo> indexes,
                                 final Map<String, List<MsPlatformIndexColumnInfo>> indexColumnsByIndexId) {
    if (indexes.isEmpty()) {
      return;
    }

    Map<Integer, MsSqlColumn> columnsByPosition = parent.getColumnsByPosition();

    for (MsSqlSpatialIndexInfo indexInfo : indexes) {
      // Every index id must have a map entry, otherwise stream() is called on null. For example,
      // key records at index positions 2 and 1 plus one included record give two columns, ordered
      // 1 then 2.
      List<MsPlatformIndexColumnInfo> indexColumnInfos = indexColumnsByIndexId.get(indexInfo.getId()).stream()
          .filter(c -> !c.isIncluded())
          .sorted(Comparator.comparing(MsPlatformIndexColumnInfo::getPositionInIndex))
          .toList();

      List<MsSqlColumn> columns = indexColumnInfos.stream()
          .map(colInfo -> columnsByPosition.get(colInfo.getPositionInTable()))
          .toList();

      List<OrderType> columnTypes = indexColumnInfos.stream()
          .map(MsPlatformIndexColumnInfo::getOrderType)
          .toList();

      // The third set argument is an empty list, so the columns filtered out above are not passed
      // on.
      new MsSqlSpatialIndex(
          indexInfo.getHeaderWithId(),
          new MsSqlIndexColumnSet(columns, columnTypes, List.of()),
          indexInfo.getTessellationScheme(),
          indexInfo.getXmin(),
          indexInfo.getXmax(),
          indexInfo.getYmin(),
          indexInfo.getYmax(),
          indexInfo.getLevelOneDensity(),
          indexInfo.getLevelTwoDensity(),
          indexInfo.getLevelThreeDensity(),
          indexInfo.getLevelFourDensity(),
          indexInfo.getCellsPerObject(),
          indexInfo.getMsPlatformIndexOptions(),
          parent);
    }
  }
}
