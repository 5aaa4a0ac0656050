package com.quabevel.pro.ms.base.model.info.columns;

/**
 * Plain holder for one column of a statistic, with no superclass. It keeps the quoted and unquoted
 * statistic names, the owning table id, an optional filter and the column's position in both the
 * statistic and the table.
 */
public class MsPlatformStatisticColumnInfo {

  private final String statisticName;
  private final String statisticUnquotedName;
  private final String tableId;
  private final String filterDefinition;
  /**
   * Both positions are boxed Integers and may hold null, so callers that unbox them must check
   * first.
   */
  private final Integer positionInStatistic;
  private final Integer positionInTable;

  /**
   * filterDefinition is the fourth parameter but is assigned last. A statistic made of several
   * columns would yield one instance per column, each repeating the name, table id and filter.
   */
  public MsPlatformStatisticColumnInfo(String statisticName, String statisticUnquotedName,
                                       String tableId, String filterDefinition,
                                       Integer positionInStatistic, Integer positionInTable) {
    this.statisticName = statisticName;
    this.statisticUnquotedName = statisticUnquotedName;
    this.tableId = tableId;
    this.positionInStatistic = positionInStatistic;
    this.positionInTable = positionInTable;
    this.filterDefinition = filterDefinition;
  }

  public String getStatisticName() {
    return statisticName;
  }

  public String getStatisticUnquotedName() {
    return statisticUnquotedName;
  }

  public String getTableId() {
    return tableId;
  }

  public String getFilterDefinition() {
    return filterDefinition;
  }

  public Integer getPositionInStatistic() {
    return positionInStatistic;
  }

  public Integer getPositionInTable() {
    return positionInTable;
  }
}
