/*
 * Builds a dependency digraph over named declarations from a symbol table, then rejects any cycle
 * as forbidden recursion. Symbols marked INVALID are skipped during traversal. For each visited
 * symbol, a SymbolVisitor adds code blocks, test code blocks, macros and global constant
 * assignments as nodes. A QualidentVisitor then walks each such declaration and adds an edge from
 * it to every named node that its identifiers resolve to in the symbol's scope. Cycle checking
 * runs only after the whole graph is built, so a cycle spanning several symbols is still found.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.pro.common.utils.Digraph;
import com.quabevel.pro.common.utils.DigraphCycleDetector;
import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.NodeInspectorVisitor;
import com.quabevel.script.core.lang.ast.WithNameAndId;
import com.quabevel.script.core.lang.ast.declaration.CodeBlock;
import com.quabevel.script.core.lang.ast.declaration.Macro;
import com.quabevel.script.core.lang.ast.declaration.NamedDecl;
import com.quabevel.script.core.lang.ast.declaration.TestCodeBlock;
import com.quabevel.script.core.lang.ast.expression.ArgumentExpr;
import com.quabevel.script.core.lang.ast.expression.QualidentExpr;
import com.quabevel.script.core.lang.ast.statement.AssignStmt;
import com.quabevel.script.core.lang.symbol.Symbol;
import com.quabevel.script.core.lang.symbol.SymbolScope;
import com.quabevel.script.core.lang.symbol.SymbolTable;
import com.quabevel.script.core.lang.symbol.SymbolTableTraverser;

import java.util.List;
import java.util.stream.Collectors;

public class NamedSymbolGraphBuilder {
    public static Digraph<WithNameAndId> forSymbolTable(SymbolTable symbolTable,
                                                        ErrorPositionFactory errorPositionFactory) {
        var digraph = new Digraph<WithNameAndId>();

        // Creates a fresh SymbolVisitor per symbol, bound to that symbol's scope and the shared
        // digraph.
        SymbolTableTraverser.traverse(symbolTable,
                symbol -> new SymbolVisitor(symbol, digraph),
                symbol -> !symbol.attributes().contains(Symbol.Attribute.INVALID));

        checkCycle(digraph, errorPositionFactory);

        return digraph;
    }

    private static void checkCycle(Digraph<WithNameAndId> digraph, ErrorPositionFactory errorPositionFactory) {
        var digraphCycleDetector = new DigraphCycleDetector<>(digraph);
        if (digraphCycleDetector.hasCycle()) {
            var cycle = digraphCycleDetector.cycle();
            // Names are joined in cycle order, so nodes a then b read "(a -> b)"; the error points
            // at the first node.
            throw QuabevelScriptException.recursionIsNotAllowed(
                    cycle.stream().map(WithNameAndId::name).collect(Collectors.joining(" -> ", "(", ")")),
                    errorPositionFactory.forNode(cycle.iterator().next())
            );
        }
    }

    private NamedSymbolGraphBuilder() {
    }

    /**
     * Records declaring nodes. Each kind first gets the default traversal, and the returned node
     * is what gets registered.
     */
    private record SymbolVisitor(Symbol symbol, Digraph<WithNameAndId> digraph) implements NodeInspectorVisitor {
        @Override
        public CodeBlock visitCodeBlock(CodeBlock node) {
            return visitNamedDecl(NodeInspectorVisitor.super.visitCodeBlock(node));
        }

        @Override
        public TestCodeBlock visitTestCodeBlock(TestCodeBlock node) {
            return visitNamedDecl(NodeInspectorVisitor.super.visitTestCodeBlock(node));
        }

        @Override
        public Macro visitMacro(Macro node) {
            return visitNamedDecl(NodeInspectorVisitor.super.visitMacro(node));
        }

        @Override
        public AssignStmt visitAssignStmt(AssignStmt node) {
            var assignStmt = NodeInspectorVisitor.super.visitAssignStmt(node);
            // Only global constant assignments become graph nodes; other assignment kinds add
            // neither nodes nor edges.
            if (assignStmt.getType() == AssignStmt.AssignType.GLOBAL_CONST) {
                digraph.add(node);
                // Uses the original node as the edge source, matching the node just added.
                assignStmt.visit(new QualidentVisitor(node, symbol.scope(), digraph));
            }
            return assignStmt;
        }

        private <D extends NamedDecl> D visitNamedDecl(D namedDecl) {
            // Adds the node before its references, so a declaration with no dependencies still
            // appears in the graph.
            digraph.add(namedDecl);
            namedDecl.visit(new QualidentVisitor(namedDecl, symbol.scope(), digraph));

            return namedDecl;
        }
    }

    /**
     * Turns each resolvable identifier inside the parent declaration into an edge from that
     * parent.
     */
    private record QualidentVisitor(WithNameAndId parent, SymbolScope scope, Digraph<WithNameAndId> digraph)
            implements NodeInspectorVisitor {
        @Override
        public List<ArgumentExpr> visitCallCodeBlockExprArguments(final List<ArgumentExpr> arguments) {
            var args = NodeInspectorVisitor.super.visitCallCodeBlockExprArguments(arguments);
            for (var argument : args) {
                // Arguments are visited explicitly with this visitor, so identifiers passed to a
                // code block call also produce edges.
                argument.visit(this);
            }

            return args;
        }

        @Override
        public QualidentExpr visitQualidentExpr(QualidentExpr node) {
            var qualidentExpr = NodeInspectorVisitor.super.visitQualidentExpr(node);
            // The qualifier is optional; an unqualified name is looked up with a null qualifier.
            var refQualifier = qualidentExpr.getQualifier() != null ? qualidentExpr.getQualifier().getValue() : null;
            var refName = qualidentExpr.getName().getValue();
            // Names that do not resolve in the scope add no edge.
            scope().lookup(refQualifier, refName).ifPresent(s -> {
                // Only targets that carry a name and id become graph nodes; other resolved symbols
                // are ignored.
                if (s.node() instanceof WithNameAndId named) {
                    digraph.add(parent, named);
                }
            });

            return qualidentExpr;
        }
    }
}
