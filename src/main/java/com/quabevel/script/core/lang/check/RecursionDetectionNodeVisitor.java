/*
 * Detects call cycles among code blocks, macros and test blocks by building one directed graph
 * from caller name to callee name. For each such declaration, after the default visit, its body is
 * walked by an inner visitor that adds an edge for every call-block expression and rechecks the
 * whole graph; the first cycle found aborts with an exception naming the chain, positioned at the
 * call that closed it. Because the graph is a field shared by every inner visitor, edges
 * accumulate across all declarations visited by one instance, so a cycle spanning several blocks
 * is caught when its last edge appears.
 */
package com.quabevel.script.core.lang.check;

import com.quabevel.pro.common.utils.Digraph;
import com.quabevel.pro.common.utils.DigraphCycleDetector;
import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.NodeInspectorVisitor;
import com.quabevel.script.core.lang.ast.declaration.CodeBlock;
import com.quabevel.script.core.lang.ast.declaration.Macro;
import com.quabevel.script.core.lang.ast.declaration.TestCodeBlock;
import com.quabevel.script.core.lang.ast.expression.ArgumentExpr;
import com.quabevel.script.core.lang.ast.expression.CallCodeBlockExpr;
import com.quabevel.script.core.lang.runtime.ErrorPositionFactory;

import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.experimental.FieldDefaults;

@AllArgsConstructor
@FieldDefaults(makeFinal = true, level = AccessLevel.PRIVATE)
public class RecursionDetectionNodeVisitor implements NodeInspectorVisitor {
  ErrorPositionFactory errorPositionFactory;

  /**
   * Vertices are plain strings: callers use the declaration name and callees the raw qualident
   * text, so a call links to a declaration only when the two strings are equal.
   */
  Digraph<String> digraph = new Digraph<>();

  @Override
  public CodeBlock visitCodeBlock(CodeBlock node) {
    CodeBlock codeBlock = NodeInspectorVisitor.super.visitCodeBlock(node);
    codeBlock.visit(
        new BodyCallCodeBlockNodeVisitor(
            codeBlock.name(),
            errorPositionFactory,
            digraph
        ));
    return codeBlock;
  }

  @Override
  public Macro visitMacro(final Macro node) {
    Macro macro = NodeInspectorVisitor.super.visitMacro(node);
    macro.visit(
        new BodyCallCodeBlockNodeVisitor(
            macro.getName().getValue(),
            errorPositionFactory,
            digraph
        ));
    return macro;
  }

  @Override
  public TestCodeBlock visitTestCodeBlock(TestCodeBlock node) {
    TestCodeBlock testCodeBlock = NodeInspectorVisitor.super.visitTestCodeBlock(node);
    node.visit(
        new BodyCallCodeBlockNodeVisitor(
            testCodeBlock.getName().getValue(),
            errorPositionFactory,
            digraph
        ));
    return node;
  }


  private record BodyCallCodeBlockNodeVisitor(String parent,
                                              ErrorPositionFactory errorPositionFactory,
                                              Digraph<String> digraph) implements NodeInspectorVisitor {

    @Override
    public CallCodeBlockExpr visitCallCodeBlockExpr(CallCodeBlockExpr node) {
      CallCodeBlockExpr callCodeBlock = NodeInspectorVisitor.super.visitCallCodeBlockExpr(node);
      // The edge is added before the check so that the call being visited can itself close the
      // cycle.
      digraph.add(parent, callCodeBlock.getQualident().rawText());

      // In a digraph, each edge represents a relationship between two vertices:
      // code block A -> call code block B
      // A cycle, for example A -> B -> C -> A, means that code block B calls code block C, and code block C calls code block A, leading back to code block A.

      DigraphCycleDetector<String> digraphCycleDetector = new DigraphCycleDetector<>(digraph);
      if (digraphCycleDetector.hasCycle()) {
        // The vertex names from cycle() are joined with arrows inside parentheses, e.g. A, B and C
        // become (A -> B -> C).
        String cycle = "(%s)".formatted(String.join(" -> ", digraphCycleDetector.cycle()));
        throw QuabevelScriptException.recursionIsNotAllowed(cycle, errorPositionFactory.forNode(callCodeBlock));
      }
      return callCodeBlock;
    }

    @Override
    public List<ArgumentExpr> visitCallCodeBlockExprArguments(final List<ArgumentExpr> arguments) {
      // Arguments are walked with this same visitor, so a call nested inside an argument records
      // an edge from the same parent block.
      arguments.forEach(argument -> argument.visit(this));
      return arguments;
    }

  }

}
