/*
 * Shared spacing and punctuation for plan text: a two-space value indent, a colon between label
 * and value, a comma and space between values, and a four-space tree indent whose width matches
 * the connector strings.
 */
package com.quabevel.pro.db2.explainplan.view.auxiliary;

public final class Db2PlanViewBuilderTokens {
  public static final String VALUE_INDENT    = "  ";
  public static final String VALUE_SEPARATOR = ":";
  public static final String LIST_SEPARATOR  = ", ";
  public static final String INDENT          = "    ";

  private Db2PlanViewBuilderTokens() {}
}
