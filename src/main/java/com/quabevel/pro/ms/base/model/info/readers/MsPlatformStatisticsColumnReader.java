/*
 * Reads the columns of statistics objects from sys.stats joined with sys.stats_columns, either for
 * every table in one schema or for one table, and turns each result row into a statistic-column
 * info. Both public readers run a formatted query through the data provider and pass every row
 * through the same mapper. The schema reader groups the results by table id and then by statistic
 * name. The table reader groups only by statistic name.
 */
package com.quabevel.pro.ms.base.model.info.readers;

import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.base.model.info.columns.MsPlatformStatisticColumnInfo;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class MsPlatformStatisticsColumnReader {

  private MsPlatformStatisticsColumnReader() {
  }

  /**
   * The join matches on both stats_id and object_id because a stats_id is unique only within one
   * object; the single %s receives the schema id exactly as given.
   */
  private static final String GET_SCHEMA_TABLES_STATISTICS_COLUMNS_QUERY =
      "SELECT STAT.object_id              AS TABLE_ID,\n"
          + "       STAT.name                   AS STAT_NAME,\n"
          + "       STAT.stats_id,\n"
          + "       STAT_COLUMN.stats_column_id AS POSITION_IN_STAT,\n"
          + "       STAT_COLUMN.column_id       AS POSITION_IN_TABLE,\n"
          + "       STAT.filter_definition      AS FILTER_DEFINITION\n"
          + "FROM sys.stats STAT\n"
          + "       join sys.stats_columns STAT_COLUMN\n"
          + "            ON STAT.stats_id = STAT_COLUMN.stats_id AND STAT.object_id = STAT_COLUMN.object_id\n"
          + "WHERE SCHEMA_ID(OBJECT_SCHEMA_NAME(STAT.object_id))=%s";

  /**
   * Rows for statistic S1 on table 7 and rows for S2 on table 7 come back as {"7": {S1: [...], S2:
   * [...]}}, with each list in row order. Tables without statistics get no key, and no rows give
   * an empty map.
   */
  public static Map<String, Map<String, List<MsPlatformStatisticColumnInfo>>> readStatisticsColumnsForSchema(
      final String schemaId, final DataProvider provider, final SqlQuoter quoter
  ) {
    // No abort source is passed here, unlike the per-table reader.
    final Collection<ProviderResultSet.ProviderResultRow> results =
        provider.getSingleResultRows(
            String.format(GET_SCHEMA_TABLES_STATISTICS_COLUMNS_QUERY, schemaId),
            null
        );
    return results.stream()
        .map(row -> toMsPlatformStatisticColumn(row, quoter))
        .collect(Collectors.groupingBy(
            MsPlatformStatisticColumnInfo::getTableId,
            Collectors.groupingBy(MsPlatformStatisticColumnInfo::getStatisticName)
        ));
  }

  private static final String GET_TABLE_STATISTICS_COLUMNS_QUERY =
      "SELECT STAT.object_id              AS TABLE_ID,\n"
          + "       STAT.name                   AS STAT_NAME,\n"
          + "       STAT.stats_id,\n"
          + "       STAT_COLUMN.stats_column_id AS POSITION_IN_STAT,\n"
          + "       STAT_COLUMN.column_id       AS POSITION_IN_TABLE,\n"
          + "       STAT.filter_definition      AS FILTER_DEFINITION\n"
          + "FROM sys.stats STAT\n"
          + "            join sys.stats_columns STAT_COLUMN\n"
          + "                 ON STAT.stats_id = STAT_COLUMN.stats_id AND STAT.object_id = STAT_COLUMN.object_id\n"
          + "WHERE STAT.object_id=%s";

  /**
   * Returns an empty map without querying when the entity's children do not support the STATISTICS
   * category.
   */
  public static Map<String, List<MsPlatformStatisticColumnInfo>> readStatColumnsForTable(
      final MsPlatformEntityWithColumns entity, final DataProvider provider, final SqlQuoter quoter,
      final AbortedSource abortedSource
  ) {
    if (!entity.getChildren().supports(EntityCategory.STATISTICS)) {
      return Map.of();
    }
    final Collection<ProviderResultSet.ProviderResultRow> results =
        provider.getSingleResultRows(
            String.format(GET_TABLE_STATISTICS_COLUMNS_QUERY, entity.getId()),
            abortedSource
        );
    return results.stream()
        .map(row -> toMsPlatformStatisticColumn(row, quoter))
        .collect(Collectors.groupingBy(MsPlatformStatisticColumnInfo::getStatisticName));
  }

  /**
   * TABLE_ID goes through toString so the key is a string like the entity ids. The casts expect
   * the provider to return String and Integer values. FILTER_DEFINITION is null for statistics
   * that have no filter.
   */
  private static MsPlatformStatisticColumnInfo toMsPlatformStatisticColumn(
      final ProviderResultSet.ProviderResultRow row,
      final SqlQuoter quoter
  ) {
    final String unquotedName = (String) row.getByName("STAT_NAME");
    return new MsPlatformStatisticColumnInfo(
        quoter.quoteIdentifier(unquotedName),
        unquotedName,
        row.getByName("TABLE_ID").toString(),
        (String) row.getByName("FILTER_DEFINITION"),
        (Integer) row.getByName("POSITION_IN_STAT"),
        (Integer) row.getByName("POSITION_IN_TABLE")
    );
  }
}
