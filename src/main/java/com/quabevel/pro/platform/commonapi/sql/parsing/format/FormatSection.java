/*
 * Pairs a range with the text meant to replace it; the formatter here returns one section whose
 * text is the formatted output.
 */
package com.quabevel.pro.platform.commonapi.sql.parsing.format;

import java.beans.ConstructorProperties;

public class FormatSection {
  private final FormatRange range;
  private final String text;

  public FormatRange getRange() {
    return range;
  }

  public String getText() {
    return text;
  }

  @ConstructorProperties({"range", "text"})
  public FormatSection(final FormatRange range, final String text) {
    this.range = range;
    this.text = text;
  }
}
