/*
 * Sets a parent AST node's coordinates to span its children, from the first child's begin to the
 * last child's end.
 */
package com.quabevel.pro.dbbrowser.core.service.aginityscript;

import com.quabevel.script.api.Coordinates;
import com.quabevel.script.core.lang.ast.Node;

import java.util.List;

public final class AstUtil {
  private AstUtil() {
  }

  public static <N extends Node, L extends List<N>> void adjustContainerCoordinates(Node parent, L children) {
    var size = children.size();
    // An empty list leaves the parent's coordinates unchanged, and a single child's coordinates
    // are copied as they are.
    if (size == 1) {
      parent.setCoordinates(children.get(0).getCoordinates());
    } else if (size > 1) {
      final Coordinates first = children.get(0).getCoordinates();
      final Coordinates last = children.get(size - 1).getCoordinates();
      parent.setCoordinates(new Coordinates(first.begin(), last.end()));
    }
  }

}
