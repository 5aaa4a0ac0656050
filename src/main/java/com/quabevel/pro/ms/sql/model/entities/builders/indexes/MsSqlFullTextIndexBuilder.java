/*
 * Builds at most one full-text index for an entity from an index record and its column records.
 * Each column record is resolved through the entity's position map in three ways: to the column
 * itself, to a fixed ascending order, and to a full-text column descriptor that holds names, the
 * language and the semantics flag. All three lists keep the input order, which is not sorted.
 */
package com.quabevel.pro.ms.sql.model.entities.builders.indexes;

import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformColumn;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.sql.model.entities.MsSqlColumn;
import com.quabevel.pro.ms.sql.model.entities.index.MsSqlIndexColumnSet;
import com.quabevel.pro.ms.sql.model.entities.index.fulltext.MsSqlFullTextIndex;
import com.quabevel.pro.ms.sql.model.entities.index.fulltext.MsSqlFullTextIndexColumn;
import com.quabevel.pro.ms.sql.model.info.indexes.fulltext.MsSqlFullTextIndexColumnInfo;
import com.quabevel.pro.ms.sql.model.info.indexes.fulltext.MsSqlFullTextIndexInfo;
import com.quabevel.pro.platform.commonapi.model.OrderType;

import java.util.List;
import java.util.Map;

public final class MsSqlFullTextIndexBuilder {

  private MsSqlFullTextIndexBuilder() {
    // Utility class
  }

  public static void fillIndex(final MsPlatformEntityWithColumns parent,
                               final MsSqlFullTextIndexInfo indexInfo,
                               final List<MsSqlFullTextIndexColumnInfo> indexColumnInfos) {

    // A null index record means the entity has no full-text index, and the column records are then
    // not read.
    if (indexInfo == null) {
      return;
    }

    Map<Integer, MsSqlColumn> columnsByPosition = parent.getColumnsByPosition();

    // The column id is used as the position key in the map, so it must match a position present in
    // the entity or the list gets null.
    List<MsSqlColumn> columns = indexColumnInfos.stream()
        .map(colInfo -> columnsByPosition.get(colInfo.getColumnId()))
        .toList();

    // Full-text index columns carry no sort order
    List<OrderType> columnTypes = indexColumnInfos.stream()
        .map(x -> OrderType.ASC).toList();

    // This step runs once per column and fetches the parent's position map again for each one.
    List<MsSqlFullTextIndexColumn> fullTextIndexColumns = indexColumnInfos.stream()
        .map(c -> toFullTextIndexColumn(c, parent)).toList();

    new MsSqlFullTextIndex(
        new MsSqlIndexColumnSet(columns, columnTypes, List.of()),
        indexInfo.getKeyIndexName(),
        indexInfo.getFullTextCatalogName(),
        indexInfo.getFileGroupName(),
        indexInfo.getChangeTracking(),
        indexInfo.getStopListName(),
        indexInfo.getSearchPropertyListName(),
        fullTextIndexColumns,
        parent);
  }

  private static MsSqlFullTextIndexColumn toFullTextIndexColumn(MsSqlFullTextIndexColumnInfo c,
                                                                MsPlatformEntityWithColumns parent) {
    // The type column is optional: a null id yields a null name, while any id that is present must
    // resolve in the map or getName throws.
    Map<Integer, AbstractMsPlatformColumn> columnsByPosition = parent.getColumnsByPosition();
    return new MsSqlFullTextIndexColumn(
        columnsByPosition.get(c.getColumnId()).getName(),
        c.getTypeColumnId() == null ? null : columnsByPosition.get(c.getTypeColumnId()).getName(),
        c.getLanguageId(),
        c.isStatisticalSemantics());
  }
}
