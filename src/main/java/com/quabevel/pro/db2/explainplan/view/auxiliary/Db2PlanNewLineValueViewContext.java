/*
 * Holds the state for values written on their own property line: the indent that starts the line,
 * the shared builder, and whether the next value must open a new line. It starts with first set to
 * true, so the first value always begins a line.
 */
package com.quabevel.pro.db2.explainplan.view.auxiliary;

public class Db2PlanNewLineValueViewContext {
  private final String insideObjIndent;
  private final StringBuilder stringBuilder;
  private boolean first;

  public Db2PlanNewLineValueViewContext(final String insideObjIndent, final StringBuilder stringBuilder) {
    this.insideObjIndent = insideObjIndent;
    this.stringBuilder = stringBuilder;
    this.first = true;
  }

  /**
   * Resetting first makes the next shown value start a fresh line at insideObjIndent instead of
   * continuing after ", ".
   */
  public void newLine() {
    first = true;
  }

  public boolean isFirst() {
    return first;
  }

  public String getInsideObjIndent() {
    return insideObjIndent;
  }

  public StringBuilder getStringBuilder() {
    return stringBuilder;
  }

  public void setFirst(final boolean first) {
    this.first = first;
  }
}
