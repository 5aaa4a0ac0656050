/*
 * Records where a substring lies inside a larger query, as start and end offsets plus a line and
 * column.
 */
package com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator;

import com.quabevel.pro.common.utils.StringPositionsUtils;

public record QueryRange(int start, int end, Position position) {
  public record Position(int line, int column) {}

  /**
   * Only the first occurrence of part is located, and end is exclusive, so part "b" in "abc" gives
   * start 1 and end 2.
   */
  public static QueryRange of(String whole, String part) {
    int start = whole.indexOf(part);
    int end = start + part.length();
    var lineAndColumn = StringPositionsUtils.getLineAndColumn(whole, start);
    return new QueryRange(start, end, new Position(lineAndColumn[0], lineAndColumn[1]));
  }
}
