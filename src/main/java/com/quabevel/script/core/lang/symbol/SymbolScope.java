/*
 * Models nested lexical scopes that are chained to their enclosing scope through outer. Each scope
 * keeps its own symbols by name, plus symbol tables registered under aliases. Declarations reject
 * duplicates only within the same scope, so an inner scope can shadow an outer name. Unqualified
 * lookup tries the local symbols and then walks outward. Qualified lookup searches the aliased
 * table's root scope, and if that fails it retries the same qualifier in the outer scopes.
 */
package com.quabevel.script.core.lang.symbol;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.core.lang.ast.Node;
import com.quabevel.script.core.lang.runtime.ErrorPositionFactory;

import java.beans.ConstructorProperties;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.ToString;

/**
 * The constructor is private, so scopes are made only through create and createNested.
 */
@AllArgsConstructor(onConstructor_ = @ConstructorProperties({"id", "outer", "external", "symbols"}), access = AccessLevel.PRIVATE)
@ToString(onlyExplicitlyIncluded = true)
public final class SymbolScope {
    // A root scope has no outer scope. The random UUID suffix gives it an id distinct from every
    // other scope with the same prefix.
    public static SymbolScope create(String scopeIdPrefix) {
        return new SymbolScope(
                String.format("%s_%s", scopeIdPrefix, UUID.randomUUID()),
                null,
                new LinkedHashMap<>(),
                new LinkedHashMap<>());
    }

    // The new scope shares only the outer reference; its symbol and alias maps start empty.
    // LinkedHashMap keeps iteration in insertion order.
    public SymbolScope createNested(String scopeIdPrefix) {
        return new SymbolScope(
                String.format("%s_%s", scopeIdPrefix, UUID.randomUUID()),
                this,
                new LinkedHashMap<>(),
                new LinkedHashMap<>());
    }

    @ToString.Include
    private final String id;

    @Nullable
    private final SymbolScope outer;

    private final Map<String, SymbolTable> external;

    private final Map<String, Symbol> symbols;

    // The read-only view still reflects symbols declared after it is obtained.
    public Map<String, Symbol> symbols() {
        return Collections.unmodifiableMap(symbols);
    }

    public Map<String, SymbolTable> external() {
        return Collections.unmodifiableMap(external);
    }

    // Only this scope is checked for a duplicate, not its outer scopes. The error carries a
    // position only when the symbol's node is an AST Node, and null otherwise.
    public void declare(String name, Symbol symbol, ErrorPositionFactory errorPositionFactory) {
        var possibleDuplicate = getLocal(name);
        if (possibleDuplicate.isPresent()) {
            throw QuabevelScriptException.duplicateDeclaration(name, symbol.node() instanceof Node n ? errorPositionFactory.forNode(n) : null);
        }
        symbols.put(name, symbol);
    }

    // Only symbols in this scope can be defined here; a name declared in an outer scope fails as
    // undeclared.
    public void define(String name) {
        var symbol = symbols.get(name);
        if (symbol == null) {
            throw new QuabevelScriptException("Impossible to define an undeclared symbol.");
        }
        symbol.define();
    }

    // Unlike declare, this silently replaces an existing symbol of the same name and also marks
    // the new one as defined.
    public void set(String name, Symbol symbol) {
        symbols.put(name, symbol);
        symbol.define();
    }

    // Aliases are unique per scope, but a nested scope may reuse an alias from an outer scope.
    public void addExternal(String alias, SymbolTable externalTable, Node node, ErrorPositionFactory errorPositionFactory) {
        var duplicate = external.get(alias);
        if (duplicate != null) {
            throw QuabevelScriptException.duplicateDeclaration(alias, errorPositionFactory.forNode(node));
        }
        external.put(alias, externalTable);
    }

    public Optional<Symbol> getLocal(String name) {
        return Optional.ofNullable(symbols.get(name));
    }

    // For example, lookup("t", "Now") with "t" aliased to table T runs T.root().lookup(null,
    // "Now"), which searches T's root and that root's outer chain. If it finds nothing, the outer
    // scopes of this scope are asked with the same qualifier.
    public Optional<Symbol> lookup(@Nullable String qualifier, final String name) {
        if (qualifier != null) {
            return Optional.ofNullable(external.get(qualifier))
                    .flatMap(t -> t.root().lookup(null, name))
                    .or(() -> lookupInOuter(qualifier, name));
        }

        return getLocal(name)
                .or(() -> lookupInOuter(null, name));
    }

    // An empty result at the outermost scope ends the recursion.
    private Optional<Symbol> lookupInOuter(@Nullable String qualifier, final String name) {
        return Optional.ofNullable(outer)
                .flatMap(o -> o.lookup(qualifier, name));
    }
}
