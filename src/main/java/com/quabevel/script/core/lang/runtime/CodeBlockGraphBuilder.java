/*
 * Builds the dependency graph between named declarations of a symbol table. It takes the full
 * symbol graph from NamedSymbolGraphBuilder, keeps only NamedDecl nodes and relabels each one by
 * its id.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.pro.common.utils.Digraph;
import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.core.lang.ast.declaration.NamedDecl;
import com.quabevel.script.core.lang.symbol.SymbolTable;

public class CodeBlockGraphBuilder {

  public static Digraph<String> forSymbolTable(
      SymbolTable symbolTable, ErrorPositionFactory errorPositionFactory) {
    var res = NamedSymbolGraphBuilder.forSymbolTable(symbolTable, errorPositionFactory);
    return res.filter(NamedDecl.class::isInstance)
        .map(
            n -> {
              // The filter above admits only NamedDecl, so the throw is reached only if a node of
              // another kind gets past it.
              if (n instanceof NamedDecl nd) {
                return nd.id();
              }
              throw new QuabevelScriptException("Unexpected node type: " + n.getClass());
            });
  }

  private CodeBlockGraphBuilder() {}
}
