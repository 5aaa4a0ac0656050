/*
 * Represents one call argument as an optional name plus a value expression; evaluating it yields
 * the value expression's result, so the name matters only to code that reads it through getName or
 * isNamed.
 */
package com.quabevel.script.core.lang.ast.expression;

import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.NodeVisitor;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeObject;

import javax.annotation.Nullable;

public class ArgumentExpr extends Expr {
  /**
   * Null marks a positional argument, and both isNamed and isPositional derive from this field
   * alone, so setName(null) turns a named argument into a positional one.
   */
  @Nullable private IdentifierExpr name;
  private Expr value;

  public ArgumentExpr(
      final SourceCode sourceCode,
      final Coordinates coordinates,
      @Nullable final IdentifierExpr name,
      final Expr value) {
    super(sourceCode, coordinates);
    this.name = name;
    this.value = value;
  }

  public boolean isNamed() {
    return name != null;
  }

  public boolean isPositional() {
    return name == null;
  }

  @Override
  protected RuntimeObject doEval(final Evaluator evaluator, Scope scope) {
    // The name plays no part here; only the value expression is evaluated, in the caller's scope.
    return value.eval(evaluator, scope);
  }

  @Override
  public ArgumentExpr visit(final NodeVisitor visitor) {
    return visitor.visitArgumentExpr(this);
  }

  @Override
  public String toString() {
    return "ArgumentExpr("
        + "name="
        + this.getName()
        + ", "
        + "value="
        + this.getValue()
        + ")";
  }

  @Nullable
  public IdentifierExpr getName() {
    return this.name;
  }

  public Expr getValue() {
    return this.value;
  }

  public void setName(@Nullable final IdentifierExpr name) {
    this.name = name;
  }

  public void setValue(final Expr value) {
    this.value = value;
  }
}
