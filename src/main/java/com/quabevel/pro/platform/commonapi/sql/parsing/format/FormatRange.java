/*
 * Immutable pair of start and end positions bounding a span of script text; TsFormatter reads both
 * ends to cut that span out before formatting.
 */
package com.quabevel.pro.platform.commonapi.sql.parsing.format;

import java.beans.ConstructorProperties;

public class FormatRange {
  private final FormatPosition start;
  private final FormatPosition end;

  public FormatPosition getStart() {
    return start;
  }

  public FormatPosition getEnd() {
    return end;
  }

  @ConstructorProperties({"start", "end"})
  public FormatRange(final FormatPosition start, final FormatPosition end) {
    this.start = start;
    this.end = end;
  }
}
