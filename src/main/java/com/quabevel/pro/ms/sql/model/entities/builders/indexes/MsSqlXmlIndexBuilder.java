/*
 * Builds XML indexes for an entity in the same way for each index. The column records for the
 * index id are taken, minus the included ones, and sorted by position in the index. They are
 * resolved to table columns and their sort orders, then combined with the XML index type, the
 * secondary type, the options, the paths and the namespaces from the record.
 */
package com.quabevel.pro.ms.sql.model.entities.builders.indexes;

import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.base.model.info.indexes.MsPlatformIndexColumnInfo;
import com.quabevel.pro.ms.sql.model.entities.MsSqlColumn;
import com.quabevel.pro.ms.sql.model.entities.index.MsSqlIndexColumnSet;
import com.quabevel.pro.ms.sql.model.entities.index.xml.MsSqlXmlIndex;
import com.quabevel.pro.ms.sql.model.info.indexes.xml.MsSqlXmlIndexInfo;
import com.quabevel.pro.platform.commonapi.model.OrderType;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class MsSqlXmlIndexBuilder {

  private MsSqlXmlIndexBuilder() {
    // Utility class
  }

  public static void fillIndexes(final MsPlatformEntityWithColumns parent,
                                 final Collection<MsSqlXmlIndexInfo> indexes,
                                 final Map<String, List<MsPlatformIndexColumnInfo>> indexColumnsByIndexId) {
    if (indexes.isEmpty()) {
      return;
    }

    Map<Integer, MsSqlColumn> columnsByPosition = parent.getColumnsByPosition();

    // Indexes are built in the collection's iteration order; an empty collection returns before
    // the column map is fetched.
    for (MsSqlXmlIndexInfo indexInfo : indexes) {
      // Each index id needs an entry in the map, or stream() throws on null.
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

      // This builder passes getHeader, while the other builders pass getHeaderWithId.
      new MsSqlXmlIndex(
          indexInfo.getHeader(),
          new MsSqlIndexColumnSet(columns, columnTypes, List.of()),
          indexInfo.getXmlIndexType(),
          indexInfo.getSecondaryXmlIndexType(),
          indexInfo.getMsPlatformIndexOptions(),
          indexInfo.getUsingXmlIndexName(),
          indexInfo.getPaths(),
          indexInfo.getNamespaces(),
          indexInfo.getPathName(),
          parent);
    }
  }
}
