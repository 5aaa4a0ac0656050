/*
 * Orders evaluation of a package's named declarations and global constants. It builds a symbol
 * dependency graph from the symbol table, keeps only those two kinds of node, and plans just the
 * ones whose source belongs to this package. GraphStepsComputer groups them into steps, which are
 * flattened in order into one list.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.pro.common.utils.Digraph;
import com.quabevel.script.core.lang.ast.Evaluable;
import com.quabevel.script.core.lang.ast.Package;
import com.quabevel.script.core.lang.ast.WithNameAndId;
import com.quabevel.script.core.lang.ast.declaration.NamedDecl;
import com.quabevel.script.core.lang.ast.statement.AssignStmt;
import com.quabevel.script.core.lang.symbol.SymbolTable;

import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public record EvalPlanner(Package pack,
                          SymbolTable symbolTable,
                          ErrorPositionFactory errorPositionFactory) {

    public List<Evaluable> computeNodesToEval() {
        var digraph = NamedSymbolGraphBuilder.forSymbolTable(symbolTable, errorPositionFactory)
            .filter(EvalPlanner::namedDeclOrGlobalConst);
        var steps = computeEvalSteps(digraph);
        // Each kept node is cast to Evaluable, so every planned node must implement it.
        return steps.stream().flatMap(Set::stream).map(Evaluable.class::cast).toList();
    }

    private static boolean namedDeclOrGlobalConst(WithNameAndId s) {
        return s instanceof NamedDecl
                 || s instanceof AssignStmt a && a.getType() == AssignStmt.AssignType.GLOBAL_CONST;
    }

    private List<Set<WithNameAndId>> computeEvalSteps(Digraph<WithNameAndId> digraph) {
        // Nodes from other packages stay in the graph as dependencies but are left out of the set
        // to plan.
        var objs = digraph.nodes().stream()
            .filter(s -> s.getSourceCode().packageId().equals(pack.getPackageId()))
            .collect(Collectors.toSet());
        return GraphStepsComputer.compute(digraph, objs, Comparator.comparing(WithNameAndId::id));
    }
}
