package com.quabevel.script.core.lang.symbol;

import com.quabevel.script.api.NodeVisitor;
import com.quabevel.script.core.lang.ast.Visitable;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;

import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class SymbolTableTraverser {

    private final Function<Symbol, NodeVisitor> visitorFactory;
    /**
     * Holds external tables already walked during this traversal.
     */
    private final Set<SymbolTable> traversed = new HashSet<>();
    private final SymbolTable symbolTable;
    private final Predicate<Symbol> symbolPredicate;

    /**
     * Traverses symbol tables.
     *
     * @param symbolTable the root symbol table
     * @param visitorFactory the node visitor factory, will be used to generate a node visitor for each symbol
     */
    public static void traverse(SymbolTable symbolTable, Function<Symbol, NodeVisitor> visitorFactory) {
        traverse(symbolTable, visitorFactory, s -> true);
    }

    /**
     * Traverses symbol tables.
     *
     * @param symbolTable the root symbol table
     * @param visitorFactory the node visitor factory, will be used to generate a node visitor for each symbol
     * @param symbolPredicate visitor test predicate; only {@link Symbol symbols} that match the predicate will be visited
     */
    public static void traverse(SymbolTable symbolTable, Function<Symbol, NodeVisitor> visitorFactory, Predicate<Symbol> symbolPredicate) {
        SymbolTableTraverser traverser = new SymbolTableTraverser(visitorFactory, symbolTable, symbolPredicate);
        traverser.traverseSymbolTable();
    }

    private void traverseSymbolTable() {
        traverseSymbolTable(symbolTable.scopes());
    }

    private void traverseSymbolTable(List<SymbolScope> scopes) {
        // passes through scopes in reverse order to visit local first, then global
        ListIterator<SymbolScope> it = scopes.listIterator(scopes.size());
        while (it.hasPrevious()) {
            SymbolScope scope = it.previous();
            traverseSymbols(scope);
            traverseExternals(scope);
        }
    }

    private void traverseSymbols(SymbolScope scope) {
        for (Symbol symbol : scope.symbols().values()) {
            // Symbols whose node is not visitable are skipped, and each visited symbol gets a
            // fresh visitor from the factory.
            if (symbolPredicate.test(symbol) && symbol.node() instanceof Visitable v) {
                v.visit(visitorFactory.apply(symbol));
            }
        }
    }

    private void traverseExternals(SymbolScope scope) {
        for (SymbolTable externalTable : scope.external().values()) {
            // The traversed set is shared across the recursion, so a table imported by several
            // scopes is walked only once.
            if (traversed.contains(externalTable)) {
                continue;
            }
            // An empty table is skipped but still marked as traversed.
            if (! externalTable.scopes().isEmpty()) {
                traverseSymbolTable(externalTable.scopes());
            }
            traversed.add(externalTable);
        }
    }
}
