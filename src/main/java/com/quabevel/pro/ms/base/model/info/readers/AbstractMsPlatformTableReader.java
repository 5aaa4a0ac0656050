/*
 * Builds table info from catalog rows. A subclass supplies the per-schema and per-table queries
 * and the row conversion; this class runs the query, groups and sorts the results, then hands them
 * to the readExtraData hook. Both read paths call readExtraData, passing a null tableId for the
 * schema read and the table's id for the single-table read.
 */
package com.quabevel.pro.ms.base.model.info.readers;

import com.quabevel.amp.platformplugin.model.info.base.BaseTableInfo;
import com.quabevel.pro.ms.base.model.info.MsPlatformTableInfo;
import com.quabevel.pro.platform.commonapi.identifier.EntityByNameComparator;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.TableType;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Abstract reader for tables using entity queries. Converts single result rows into table entities.
 */
public abstract class AbstractMsPlatformTableReader implements MsTableReader {

  /**
   * Where-clause prefixes for queries that alias the table source as t; the id is appended
   * directly after the equals sign.
   */
  protected static final String SCHEMA_FILTER = "t.schema_id = ";

  protected static final String TABLE_FILTER = "t.object_id = ";

  private static final EntityByNameComparator<BaseTableInfo> ENTITY_BY_NAME_COMPARATOR =
      new EntityByNameComparator<>();

  @Override
  public Map<TableType, List<MsPlatformTableInfo>> readTables(String schemaId, DataProvider provider,
      SqlQuoter quoter) {

    // Rows are grouped by TableType, so a type with no tables has no key in the map rather than an
    // empty list.
    Map<TableType, List<MsPlatformTableInfo>> tablesByType =
        provider.getSingleResultRows(getQueryBySchema(schemaId), null).stream()
            .map(r -> toMsTableInfo(schemaId, r, quoter))
            .collect(Collectors.groupingBy(BaseTableInfo::getType));

    // Each type's list is sorted by name in place before the hook sees it.
    tablesByType.values().forEach(tableTypeTables -> tableTypeTables.sort(ENTITY_BY_NAME_COMPARATOR));

    readExtraData(tablesByType, schemaId, null, provider, quoter);

    return tablesByType;
  }

  @Override
  public MsPlatformTableInfo readTable(String schemaId, String tableId, DataProvider provider, SqlQuoter quoter) {
    // Only the first row is used when the query returns several; when it returns none, null is
    // returned without calling the hook.
    Collection<ProviderResultSet.ProviderResultRow> rs = provider.getSingleResultRows(getQueryByTable(tableId), null);
    if (rs.isEmpty()) {
      return null;
    }
    MsPlatformTableInfo info = toMsTableInfo(schemaId, rs.iterator().next(), quoter);
    // Map.of gives an immutable single-entry map, so readExtraData overrides can update the info
    // object but cannot add entries.
    var infoMap =  Map.of(info.getType(), List.of(info));
    readExtraData(infoMap, schemaId, tableId, provider, quoter);
    return info;
  }

  protected void readExtraData(Map<TableType, List<MsPlatformTableInfo>> tableInfos,
      String schemaId, String tableId, DataProvider provider, SqlQuoter quoter) {

  }

  protected abstract MsPlatformTableInfo toMsTableInfo(String schemaId,
      ProviderResultSet.ProviderResultRow row,
      SqlQuoter quoter);

  protected abstract String getQueryBySchema(String schemaId);

  protected abstract String getQueryByTable(String tableId);
}
