/*
 * Represents a true or false literal that evaluates to a boolean runtime value and reports its
 * type without being evaluated.
 */
package com.quabevel.script.core.lang.ast.expression;

import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.NodeVisitor;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeBoolean;

public class BooleanLiteralExpr extends Expr implements TypedExpr{
  private boolean value;

  public BooleanLiteralExpr(
      final SourceCode sourceCode, final Coordinates coordinates, final boolean value) {
    super(sourceCode, coordinates);
    this.value = value;
  }

  @Override
  protected RuntimeBoolean doEval(final Evaluator evaluator, Scope scope) {
    // Each evaluation creates a new RuntimeBoolean tied to this node, so a change made through
    // setValue shows in every later evaluation.
    return new RuntimeBoolean(value, this);
  }

  @Override
  public BooleanLiteralExpr visit(final NodeVisitor visitor) {
    return visitor.visitBooleanLiteral(this);
  }

  @Override
  public String typeName() {
    // BinaryExpr.inferType uses this name when it reports an error before the right operand has
    // been evaluated.
    return "boolean";
  }

  @Override
  public String toString() {
    return "BooleanLiteralExpr("
        + "value="
        + this.isValue()
        + ")";
  }

  public boolean isValue() {
    return this.value;
  }

  public void setValue(final boolean value) {
    this.value = value;
  }
}
