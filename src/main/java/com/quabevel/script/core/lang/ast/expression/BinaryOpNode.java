/*
 * Wraps a single BinaryOp as a tree node with its own source coordinates, so the operator can be
 * visited and located separately from its operands.
 */
package com.quabevel.script.core.lang.ast.expression;

import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.NodeVisitor;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.ast.Node;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeObject;
import com.quabevel.script.core.lang.runtime.RuntimeRawText;

public class BinaryOpNode extends Node {
  private BinaryOp op;

  public BinaryOpNode(
      final SourceCode sourceCode, final Coordinates coordinates, final BinaryOp op) {
    super(sourceCode, coordinates);
    this.op = op;
  }

  @Override
  protected RuntimeObject doEval(final Evaluator evaluator, Scope scope) {
    // Evaluating the node yields the operator's image as raw text, not a computed value;
    // BinaryExpr reads the operator through getOp instead of evaluating this node.
    return new RuntimeRawText(op.image, this);
  }

  @Override
  public Node visit(final NodeVisitor visitor) {
    return visitor.visitBinaryOp(this);
  }

  @Override
  public String toString() {
    return "BinaryOpNode("
        + "op="
        + this.getOp()
        + ")";
  }

  public BinaryOp getOp() {
    return this.op;
  }

  public void setOp(final BinaryOp op) {
    this.op = op;
  }
}
