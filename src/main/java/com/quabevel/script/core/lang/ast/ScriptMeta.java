/*
 * Holds a script header written as a map literal. Evaluating it evaluates the literal with META as
 * the source and returns the resulting map, which Script converts into ScriptMetadata.
 */
package com.quabevel.script.core.lang.ast;

import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.NodeVisitor;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.ast.expression.MapLiteral;
import com.quabevel.script.core.lang.runtime.EvalSource;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeMap;

public final class ScriptMeta extends AbstractScriptMeta<ScriptMeta> {
  private MapLiteral meta;

  public ScriptMeta(
      final SourceCode sourceCode, final Coordinates coordinates, final MapLiteral meta) {
    super(sourceCode, coordinates);
    this.meta = meta;
  }

  @Override
  protected RuntimeMap doEval(final Evaluator evaluator, final Scope scope) {
    // Any result other than a RuntimeMap fails here with ClassCastException.
    return (RuntimeMap) meta.eval(evaluator, scope, EvalSource.META);
  }

  @Override
  public ScriptMeta visit(NodeVisitor visitor) {
    return visitor.visitScriptMeta(this);
  }

  public MapLiteral getMeta() {
    return meta;
  }

  public void setMeta(final MapLiteral meta) {
    this.meta = meta;
  }
}
