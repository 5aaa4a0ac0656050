/*
 * Holds one index-column record: the table and index it belongs to, its position in each, its sort
 * order and whether it is included. Fields are set only by the constructor and read through
 * getters.
 */
package com.quabevel.pro.ms.base.model.info.indexes;

import com.quabevel.pro.platform.commonapi.model.OrderType;
import lombok.Getter;

import java.beans.ConstructorProperties;

@Getter
public class MsPlatformIndexColumnInfo {
  private String tableId;
  private String indexId;
  /**
   * A short, while positionInTable is an int, so callers holding int positions must cast.
   */
  private short positionInIndex;
  private int positionInTable;
  private OrderType orderType;
  private boolean included;

  /**
   * ConstructorProperties names each parameter in order so bean-aware mappers such as Jackson can
   * build instances from named properties; the names must keep the same order as the parameters.
   */
  @ConstructorProperties({"tableId", "indexId", "positionInIndex", "positionInTable", "orderType", "included"})
  public MsPlatformIndexColumnInfo(final String tableId,
                                   final String indexId,
                                   final short positionInIndex,
                                   final int positionInTable,
                                   final OrderType orderType,
                                   final boolean included) {
    this.tableId = tableId;
    this.indexId = indexId;
    this.positionInIndex = positionInIndex;
    this.positionInTable = positionInTable;
    this.orderType = orderType;
    this.included = included;
  }
}
