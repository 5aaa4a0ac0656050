/*
 * Base node for import declarations. It narrows the return type of visit to AbstractImport, so a
 * visited import is still typed as an import.
 */
package com.quabevel.script.core.lang.ast;

import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.NodeVisitor;
import com.quabevel.script.core.lang.SourceCode;

public abstract class AbstractImport extends Node {
  public AbstractImport(SourceCode sourceCode, Coordinates coordinates) {
    super(sourceCode, coordinates);
  }

  @Override
  public abstract AbstractImport visit(NodeVisitor visitor);
}
