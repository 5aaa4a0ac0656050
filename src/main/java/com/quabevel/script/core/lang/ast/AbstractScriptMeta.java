/*
 * Sealed base for a script's meta declaration, permitting only ScriptMeta and BadScriptMeta.
 * Through SELF, visit returns the concrete subclass type.
 */
package com.quabevel.script.core.lang.ast;

import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.NodeVisitor;
import com.quabevel.script.core.lang.SourceCode;

public abstract sealed class AbstractScriptMeta<SELF extends AbstractScriptMeta<SELF>> extends Node
    permits BadScriptMeta, ScriptMeta {
  public AbstractScriptMeta(SourceCode sourceCode, Coordinates coordinates) {
    super(sourceCode, coordinates);
  }

  @Override
  public abstract SELF visit(NodeVisitor visitor);
}
