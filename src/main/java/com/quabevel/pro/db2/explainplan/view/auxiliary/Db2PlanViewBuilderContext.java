/*
 * Holds the drawing state for one operator in the text tree. It keeps the indent before the
 * operator's first line, the prefix for lines inside the operator, the indent handed on to its
 * children, and the shared builder. The root context has empty indents and creates the builder. A
 * child context extends its parent's next-operators indent with a branch connector and reuses the
 * parent's builder.
 */
package com.quabevel.pro.db2.explainplan.view.auxiliary;

import static com.quabevel.pro.db2.explainplan.view.auxiliary.Db2PlanViewBuilderTokens.INDENT;

public class Db2PlanViewBuilderContext {
  private static final String CHILD_OPERATOR_CONNECTOR      = "├───";
  private static final String CHILD_OPERATOR_CONNECTOR_LAST = "└───";
  private static final String VERTICAL_LINE                 = "│";

  private final String firstLineIndent;
  private final String insideOperatorPrefix;
  private final String nextOperatorsIndent;
  
  private final StringBuilder sb;
  /**
   * Left null by both constructors until setInsideOperatorIndent is called.
   */
  private String insideOperatorIndent;
  
  // root operator
  public Db2PlanViewBuilderContext(final boolean hasSourceOperators) {
    this.firstLineIndent = "";
    this.insideOperatorPrefix = getInsideOperatorPrefix(hasSourceOperators);
    this.nextOperatorsIndent = "";
    this.sb = new StringBuilder();
  }
  
  public Db2PlanViewBuilderContext(final String previousIndent, final boolean isLastOperatorInParent, final boolean hasSourceOperators, final StringBuilder sb) {
    if (isLastOperatorInParent) {
      // For the last child, its own children are indented with plain spaces because no later
      // sibling needs a line. From previousIndent "", the first line gets "└───" and the next
      // indent is four spaces.
      this.firstLineIndent = previousIndent + CHILD_OPERATOR_CONNECTOR_LAST;
      this.nextOperatorsIndent = previousIndent + INDENT;
    } else {
      this.firstLineIndent = previousIndent + CHILD_OPERATOR_CONNECTOR;
      // Otherwise "│" replaces the first space of INDENT, so the line continues down to later
      // siblings while the width stays at four. From previousIndent of four spaces, the next
      // indent is four spaces followed by "│   ".
      this.nextOperatorsIndent = previousIndent + VERTICAL_LINE + INDENT.substring(1);
    }
    this.insideOperatorPrefix = getInsideOperatorPrefix(hasSourceOperators);
    this.sb = sb;
  }
  
  /**
   * A vertical line is drawn inside the operator only when it has children, linking its body to
   * their connectors below.
   */
  private static String getInsideOperatorPrefix(final boolean hasSourceOperators) { return hasSourceOperators ? VERTICAL_LINE : ""; }

  public String getFirstLineIndent() { return firstLineIndent; }

  public String getInsideOperatorPrefix() { return insideOperatorPrefix; }

  public String getNextOperatorsIndent() { return nextOperatorsIndent; }

  public StringBuilder getSb() { return sb; }

  public String getInsideOperatorIndent() { return insideOperatorIndent; }

  public void setInsideOperatorIndent(final String insideOperatorIndent) { this.insideOperatorIndent = insideOperatorIndent; }
}
