/*
 * Builds symbol tables for packages by walking their syntax tree as a visitor. forPackages creates
 * one table and one resolver, and each package opens a scope nested under the standard library's
 * global symbols. Each script that passes the predicate gets its own nested scope, where its
 * imports are recorded. Top-level declarations register their names in the package scope, while
 * parameters, local constants and loop variables go into nested scopes kept on a stack. Names are
 * declared before their right-hand side or body is visited and defined afterwards. A qualified
 * identifier whose symbol is declared but not yet defined causes an exception.
 */
package com.quabevel.script.core.lang.symbol;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.NodeInspectorVisitor;
import com.quabevel.script.core.lang.ast.Import;
import com.quabevel.script.core.lang.ast.Node;
import com.quabevel.script.core.lang.ast.Package;
import com.quabevel.script.core.lang.ast.Script;
import com.quabevel.script.core.lang.ast.body.BodyForLoop;
import com.quabevel.script.core.lang.ast.declaration.BadDecl;
import com.quabevel.script.core.lang.ast.declaration.CodeBlock;
import com.quabevel.script.core.lang.ast.declaration.CodeBlockConstBlock;
import com.quabevel.script.core.lang.ast.declaration.CodeBlockMeta;
import com.quabevel.script.core.lang.ast.declaration.ConstBlock;
import com.quabevel.script.core.lang.ast.declaration.Macro;
import com.quabevel.script.core.lang.ast.declaration.TestCodeBlock;
import com.quabevel.script.core.lang.ast.expression.CallCodeBlockExpr;
import com.quabevel.script.core.lang.ast.expression.IdentifierExpr;
import com.quabevel.script.core.lang.ast.expression.QualidentExpr;
import com.quabevel.script.core.lang.ast.statement.AssignStmt;
import com.quabevel.script.core.lang.runtime.ErrorPositionFactory;
import com.quabevel.script.core.lang.runtime.std.StdLibrary;

import java.beans.ConstructorProperties;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * A resolver and validator for quabevel scripts.
 */
public class SymbolTableResolver implements NodeInspectorVisitor {

    /**
     * A stack representing variable scope as the scope may be created recursively with scope creation nodes
     * (package, code block, etc). Nested declarations will cause current scope to be newly created scopes with the enclosing
     * scope being the current scope prior to the nested declaration.
     */
    private final Deque<SymbolScope> stack = new ArrayDeque<>();

    /**
     * Applied in visitPackage to choose which scripts are resolved, and handed on to the resolvers
     * created for imported packages.
     */
    private final Predicate<Script> scriptPredicate;
    private final SymbolTable table;
    private final StdLibrary stdLibrary;
    private final ErrorPositionFactory errorPositionFactory;
    /**
     * Cache of resolved imported packages, shared by this resolver and every import resolver it
     * creates.
     */
    private final Map<Package, SymbolTable> tables;

    /**
     * Set in withPackageScope and never cleared, so top-level declarations land here whatever
     * scope is currently on the stack.
     */
    private SymbolScope packageScope;
    /**
     * Non-null only while a script is being visited, because withNewScriptScope sets it before the
     * action and clears it afterwards.
     */
    private SymbolScope scriptScope;

    /**
     * Creates a {@link SymbolTable symbol table} for the specified {@link Package package}.
     *
     * @param pack the package
     * @param scriptPredicate the validity test predicate for each {@link Script child script} of the {@link Package package}
     * @param stdLibrary the standard library
     * @param errorPositionFactory the error position factory
     * @return the symbol table
     */
    public static SymbolTable forPackage(Package pack, Predicate<Script> scriptPredicate, StdLibrary stdLibrary, ErrorPositionFactory errorPositionFactory) {
        return forPackages(List.of(pack), scriptPredicate, stdLibrary, errorPositionFactory);
    }

    /**
     * Creates a {@link SymbolTable symbol table} for the specified {@link Package packages}.
     *
     * @param packs the packages
     * @param scriptPredicate the validity test predicate for each {@link Script child script} of the {@link Package package}
     * @param stdLibrary the standard library
     * @param errorPositionFactory the error position factory
     * @return the symbol table
     */
    public static SymbolTable forPackages(List<Package> packs, Predicate<Script> scriptPredicate, StdLibrary stdLibrary, ErrorPositionFactory errorPositionFactory) {
        SymbolTable table = new SymbolTable();
        // Each call starts with an empty cache, so a package imported in two separate calls is
        // resolved twice.
        SymbolTableResolver symbolTableResolver = new SymbolTableResolver(scriptPredicate, table, stdLibrary, errorPositionFactory, new HashMap<>());
        // All packages share one resolver and one table, and each package visit passes its own
        // scope to table.root.
        packs.forEach(p -> p.visit(symbolTableResolver));
        return table;
    }

    @Override
    public Package visitPackage(final Package pack) {
        // Scripts are filtered before any of them is visited, so rejected scripts contribute no
        // scopes or symbols.
        withPackageScope(pack.getPackagePath(), () ->
            visitScripts(pack.getScripts().stream().filter(scriptPredicate).toList()));
        return pack;
    }

    @Override
    public Script visitScript(final Script script) {
        // The script scope is nested in the package scope, because that scope is on top of the
        // stack at this point.
        withNewScriptScope(script.getSourceCode().path(), () -> {
            // Imports come first, so their symbols and external tables exist before any
            // declaration expression is checked.
            visitImports(script.getImports());
            visitDecls(script.getDecls());
        });

        return script;
    }

    @Override
    public Import visitImport(final Import imp) {
        // declare the package import in the current scope
        scriptScope.declare(imp.getPackageName(), new Symbol(scriptScope, imp.getPackageName(), imp), errorPositionFactory);

        // A user package takes precedence over a builtin one; if neither is set, only the import
        // name itself is declared and defined.
        if (imp.getUserPackage() != null) {
            scriptScope.addExternal(imp.getPackageName(), getOrResolveSymbolTable(imp.getUserPackage()), imp, errorPositionFactory);
        } else if (imp.getBuiltinPackage() != null) {
            scriptScope.addExternal(imp.getPackageName(), imp.getBuiltinPackage().getSymbolTable(), imp, errorPositionFactory);
        }

        // Defined only after the external table is attached, so the name never counts as defined
        // without its table.
        scriptScope.define(imp.getPackageName());

        return imp;
    }

    /**
     * Returns the cached table when present; otherwise it resolves the package once and caches the
     * result for every resolver sharing the map.
     */
    private SymbolTable getOrResolveSymbolTable(Package userPackage) {
        if (tables.containsKey(userPackage)) {
            return tables.get(userPackage);
        } else {
            SymbolTable symbolTable = new SymbolTable();
            // The new resolver has its own stack and table but shares the cache, so the imported
            // package's scopes are not nested under the importer's scopes.
            SymbolTableResolver importResolver = new SymbolTableResolver(scriptPredicate, symbolTable, stdLibrary, errorPositionFactory, tables);
            userPackage.visit(importResolver);
            // The table is cached only after its package has been fully visited.
            tables.put(userPackage, symbolTable);

            return symbolTable;
        }
    }

    @Override
    public ConstBlock visitConstBlock(final ConstBlock node) {
        // For each assignment: declare, visit the right-hand side, then define. A qualified
        // reference to the constant inside its own right-hand side therefore finds it declared but
        // undefined and throws.
        for (AssignStmt assign : node.getAssignStmts()) {
            // declare const variables as constants
            packageScope.declare(assign.getLhs().getValue(), new Symbol(scriptScope, assign.getLhs().getValue(), assign, EnumSet.of(Symbol.Attribute.CONST)), errorPositionFactory);

            // visit the rhs expression
            assign.getRhs().visit(this);
            packageScope.define(assign.getLhs().getValue());
        }

        return node;
    }

    @Override
    public CodeBlock visitCodeBlock(final CodeBlock node) {
        // The node id makes each code block's scope name distinct, for example code_block_7 for id
        // 7.
        withNewScope("code_block_" + node.id(), () -> {
            // Declared while the new scope is on top, so the symbol's owner is the code block
            // scope, even though the name lives in the package scope.
            packageScope.declare(node.getName().getValue(), new Symbol(currentScope(), node.getName().getValue(), node), errorPositionFactory);

            // Meta is visited first so that $meta is declared in the code block scope before the
            // parameters, constants and body.
            if (node.getMeta() != null) {
                visitCodeBlockMeta(node.getMeta());
            }
            visitCodeBlockFormalParameters(node.getParameters());
            if (node.getConstBlock() != null) {
                this.visitCodeBlockConstBlock(node.getConstBlock());
            }
            this.visitCodeBlockBody(node.getBody());
        });
        // Defined only after the scope is popped, so the name stays declared but undefined
        // throughout the block's own contents.
        packageScope.define(node.getName().getValue());

        return node;
    }

    @Override
    public BadDecl visitBadDecl(BadDecl node) {
        // Marked INVALID and defined immediately; none of the node's children are visited.
        packageScope.declare(node.getName().getValue(), new Symbol(scriptScope, node.getName().getValue(), node, EnumSet.of(Symbol.Attribute.INVALID)), errorPositionFactory);
        packageScope.define(node.getName().getValue());
        return node;
    }

    @Override
    public TestCodeBlock visitTestCodeBlock(final TestCodeBlock node) {
        // Unlike code blocks, a test block has no parameters or constant block, and its scope
        // prefix carries no id.
        withNewScope("test_code_block", () -> {
            packageScope.declare(node.getName().getValue(), new Symbol(currentScope(), node.getName().getValue(), node), errorPositionFactory);
            if (node.getMeta() != null) {
                this.visitCodeBlockMeta(node.getMeta());
            }
            this.visitCodeBlockBody(node.getBody());
        });
        packageScope.define(node.getName().getValue());

        return node;
    }

    @Override
    public CodeBlockMeta visitCodeBlockMeta(CodeBlockMeta node) {
        // Every meta block binds the same fixed name in its enclosing code block scope.
        String syntheticName = "$meta";
        currentScope().declare(syntheticName, new Symbol(currentScope(), syntheticName, node, EnumSet.of(Symbol.Attribute.CONST)), errorPositionFactory);
        // The map literal is visited between declare and define, so it cannot reference $meta as a
        // defined name.
        this.visitMapLiteral(node.getMeta());

        currentScope().define(syntheticName);

        return node;
    }

    @Override
    public BodyForLoop visitBodyForLoop(final BodyForLoop node) {
        // Loop variables live in their own scope, which is popped after the body, so they are not
        // visible after the loop.
        withNewScope("for_loop", () -> {
            // process looping variables
            if (node.getIndex() != null) {
                // The index is optional; the value variable is always declared.
                resolveIdentifierDeclaration(node.getIndex(), EnumSet.noneOf(Symbol.Attribute.class));
            }
            resolveIdentifierDeclaration(node.getValue(), EnumSet.noneOf(Symbol.Attribute.class));

            node.getBody().visit(this);
        });

        return node;
    }

    @Override
    public List<IdentifierExpr> visitCodeBlockFormalParameters(final List<IdentifierExpr> parameters) {
        // Parameters go into the current scope, which is the code block or macro scope pushed by
        // the caller.
        for (IdentifierExpr param : parameters) {
            resolveIdentifierDeclaration(param, EnumSet.noneOf(Symbol.Attribute.class));
        }

        return parameters;
    }

    @Override
    public CodeBlockConstBlock visitCodeBlockConstBlock(final CodeBlockConstBlock node) {
        // Local constants follow the same declare, visit, define order as package constants, but
        // are kept in the current block scope.
        for (AssignStmt assign : node.getAssignStmts()) {
            String name = assign.getLhs().getValue();
            currentScope().declare(name, new Symbol(currentScope(), name, assign, EnumSet.of(Symbol.Attribute.CONST)), errorPositionFactory);

            assign.getRhs().visit(this);
            currentScope().define(name);
        }

        return node;
    }

    @Override
    public Macro visitMacro(final Macro node) {
        withNewScope("macro", () -> {
            packageScope.declare(node.getName().getValue(), new Symbol(currentScope(), node.getName().getValue(), node), errorPositionFactory);

            visitCodeBlockFormalParameters(node.getParameters());
            // A macro's body is optional; without one, only its parameters are declared.
            if (node.getBody() != null) {
                visitCodeBlockBody(node.getBody());
            }
        });

        packageScope.define(node.getName().getValue());
        return node;
    }

    @Override
    public CallCodeBlockExpr visitCallCodeBlockExpr(final CallCodeBlockExpr node) {
        // Only the arguments are visited; the called code block's name is not checked here.
        visitCallCodeBlockExprArguments(node.getArguments());

        return node;
    }

    @Override
    public QualidentExpr visitQualidentExpr(final QualidentExpr node) {
        // A name that is not found at all passes, because a missing lookup maps to false.
        if (declaredButNotDefined(node)) {
            throw QuabevelScriptException.identifierDeclaredNotDefined(errorPositionFactory.forNode(node));
        }

        return node;
    }

    private boolean declaredButNotDefined(QualidentExpr node) {
        // An unqualified name is looked up with a null qualifier.
        return currentScope().lookup(node.getQualifier() != null ? node.getQualifier().getValue() : null, node.getName().getValue())
            .map(t -> ! t.defined()).orElse(false);
    }

    private void resolveIdentifierDeclaration(IdentifierExpr ident, EnumSet<Symbol.Attribute> attrs) {
        resolveIdentifierDeclaration(ident, ident, attrs);
    }

    /**
     * The symbol may point at a node other than the identifier itself; declare and define happen
     * together, so the name is never left undefined.
     */
    private void resolveIdentifierDeclaration(IdentifierExpr ident, Node node, EnumSet<Symbol.Attribute> attrs) {
        SymbolScope scope = currentScope();
        scope.declare(ident.getValue(), new Symbol(scope, ident.getValue(), node, attrs), errorPositionFactory);
        scope.define(ident.getValue());
    }

    private void withNewScope(String prefix, Runnable action) {
        enterScope(prefix);
        action.run();
        exitScope();
    }

    private void withPackageScope(String name, Runnable action) {
        // The package scope hangs off the standard library's globals rather than off the stack,
        // and its name is prefixed, for example package_a.b.
        SymbolScope root = stdLibrary.globalSymbols().createNested("package_" + name);
        table.root(root);

        enterScope(root);
        packageScope = root;

        action.run();
        exitScope();
    }

    private void withNewScriptScope(String name, Runnable action) {
        enterScope("script_" + name);
        scriptScope = currentScope();

        action.run();
        // Cleared before the scope is popped, so scriptScope never refers to a script that is no
        // longer being visited.
        scriptScope = null;

        exitScope();
    }

    private void enterScope(String prefix) {
        // Creates a child of whichever scope is current and pushes it.
        enterScope(currentScope().createNested(prefix));
    }

    private void enterScope(SymbolScope scope) {
        // Pushes the scope that table.addScope returns, so the stack and the table hold the same
        // objects.
        stack.push(table.addScope(scope));
    }

    /**
     * Exits the current scope.
     */
    private void exitScope() {
        // ArrayDeque.pop throws NoSuchElementException on an empty stack, so enter and exit calls
        // must stay paired.
        stack.pop();
    }

    // Used internally to return the current scope.
    //
    // The current scope is the top of the stack or the root scope (if the stack is empty).
    private SymbolScope currentScope() {
        // peek returns null on an empty stack, which triggers the fallback to the table root.
        SymbolScope head = stack.peek();
        if (head != null) {
            return head;
        }
        SymbolScope root = table.root();
        if (root != null) {
            return root;
        }
        throw new IllegalStateException("There is no current scope");
    }

    /**
     * Private, so instances come only from forPackages and getOrResolveSymbolTable.
     */
    @ConstructorProperties({"scriptPredicate", "table", "stdLibrary", "errorPositionFactory", "tables"})
    private SymbolTableResolver(final Predicate<Script> scriptPredicate, final SymbolTable table,
            final StdLibrary stdLibrary, final ErrorPositionFactory errorPositionFactory,
            final Map<Package, SymbolTable> tables) {
        this.scriptPredicate = scriptPredicate;
        this.table = table;
        this.stdLibrary = stdLibrary;
        this.errorPositionFactory = errorPositionFactory;
        this.tables = tables;
    }

}
