/*
 * Lets a NodeVisitor process a node and return its result.
 */
package com.quabevel.script.core.lang.ast;

import com.quabevel.script.api.NodeVisitor;

public interface Visitable {
  Visitable visit(NodeVisitor visitor);
}
