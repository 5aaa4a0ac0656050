/*
 * Represents a declaration that could not be built properly. It keeps the exception and the
 * declared name, so visitors and name lookups still treat it like any other named declaration. It
 * only fails when it is evaluated, by throwing the kept exception.
 */
package com.quabevel.script.core.lang.ast.declaration;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.NodeVisitor;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.ast.expression.IdentifierExpr;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeObject;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class BadDecl extends Decl implements NamedDecl {
  /**
   * The exception is held until evaluation instead of being thrown when the node is built.
   */
  private Exception exception;
  private IdentifierExpr name;

  public BadDecl(SourceCode sourceCode, Scope scriptScope, Coordinates coordinates, Exception exception, IdentifierExpr name) {
    super(sourceCode, scriptScope, coordinates);
    this.exception = exception;
    this.name = name;
  }

  @Override
  public Decl visit(NodeVisitor visitor) {
    return visitor.visitBadDecl(this);
  }

  @Override
  protected RuntimeObject doEval(Evaluator evaluator, Scope scope) {
    // Reuses the message and cause of the stored exception and attaches this node's position, so
    // the error points at the bad declaration.
    throw new QuabevelScriptException(exception.getMessage(), exception, evaluator.errorPositionFactory().forNode(this));
  }

  @Override
  public String name() {
    return name.getValue();
  }

  @Override
  public boolean isAnonymous() {
    // A name that begins with "$" counts as anonymous, the same rule CodeBlock uses.
    return name.getValue().startsWith("$");
  }
}
