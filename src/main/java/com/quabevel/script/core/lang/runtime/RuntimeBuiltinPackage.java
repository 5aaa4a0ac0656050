/*
 * Runtime value for a builtin package, reachable under an import path. The given name-to-object
 * map is turned into two views: a runtime Scope for evaluation and a SymbolTable whose root scope
 * holds a STDLIB symbol for each entry. Both are built once in the constructor from the same map.
 * The implicit flag is stored for callers to read.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.script.api.ImportPath;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.symbol.Symbol;
import com.quabevel.script.core.lang.symbol.SymbolScope;
import com.quabevel.script.core.lang.symbol.SymbolTable;

import java.util.EnumSet;
import java.util.Map;

@TypeInfo(name = "builtin package")
public final class RuntimeBuiltinPackage extends AbstractRuntimeObject {
    private final ImportPath path;
    private final Scope packageScope;
    private final SymbolTable symbolTable;
    private final boolean implicit;

    public RuntimeBuiltinPackage(ImportPath path, Map<String, RuntimeObject> objs) {
        // Packages made with this constructor are not implicit.
        this(path, objs, false);
    }

    public RuntimeBuiltinPackage(ImportPath path, Map<String, RuntimeObject> objs, boolean implicit) {
        super(null);
        this.path = path;
        this.packageScope = Scope.create(objs).setLabel("builtin-package");
        this.implicit = implicit;

        var st = new SymbolTable();
        var symbolScope = SymbolScope.create("builtin-package");
        // Each map entry becomes a symbol in the root scope, with the runtime object as its node
        // and the STDLIB attribute.
        objs.forEach((name, obj) -> symbolScope.set(
                name, new Symbol(symbolScope, name, obj, EnumSet.of(Symbol.Attribute.STDLIB))
        ));
        st.root(symbolScope);

        this.symbolTable = st;
    }

    public ImportPath getPath() {
        return path;
    }

    public Scope getPackageScope() {
        return packageScope;
    }

    public SymbolTable getSymbolTable() {
        return symbolTable;
    }

    public boolean isImplicit() {
        return implicit;
    }
}
