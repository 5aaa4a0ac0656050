/*
 * Tracks, for one run of values on a line, whether the next value written is the first. The first
 * value gets VALUE_INDENT and later ones get LIST_SEPARATOR. It starts as true and writes to the
 * caller's builder.
 */
package com.quabevel.pro.db2.explainplan.view.auxiliary;

public class Db2PlanInlineValueViewContext {
  private boolean first;
  private final StringBuilder stringBuilder;

  public Db2PlanInlineValueViewContext(final StringBuilder stringBuilder) {
    this.stringBuilder = stringBuilder;
    this.first = true;
  }

  public boolean isFirst() {
    return first;
  }

  public StringBuilder getStringBuilder() {
    return stringBuilder;
  }

  public void setFirst(final boolean first) {
    this.first = first;
  }
}
