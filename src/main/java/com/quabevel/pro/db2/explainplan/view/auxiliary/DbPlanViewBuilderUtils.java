/*
 * Small formatting helpers shared by the plan view builders.
 */
package com.quabevel.pro.db2.explainplan.view.auxiliary;

import java.text.DecimalFormat;

import static com.quabevel.pro.db2.explainplan.view.auxiliary.Db2PlanViewBuilderTokens.INDENT;

public final class DbPlanViewBuilderUtils {
  /**
   * Allows at most two fraction digits and drops trailing zeros.
   */
  private static final DecimalFormat DOUBLE_FORMAT = new DecimalFormat("0.##");
  
  private DbPlanViewBuilderUtils() {}
  
  public static String formatDoubleValue(final Double value) { return DOUBLE_FORMAT.format(value); }

  /**
   * Null stays null so the value builders skip it. Otherwise it appends a percent sign, so 45
   * becomes "45%".
   */
  public static String getPercentValue(final Integer value) { return value == null ? null : String.format("%s%%", value); }
  
  /**
   * Level 2 gives eight spaces, and zero or a negative level gives an empty string.
   */
  public static String getIndent(final int level) { return level > 0 ? INDENT.repeat(level) : ""; }

  /**
   * Adds a newline only when the builder already has content, so the output never begins with an
   * empty line.
   */
  public static void newLineIfNotEmpty(final StringBuilder sb) {
    if (sb.length() > 0) {
      sb.append("\n");
    }
  }
}
