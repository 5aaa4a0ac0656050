/*
 * Groups scopes with one designated root scope; the root is what a qualified lookup in SymbolScope
 * searches. addScope appends a scope to the list and returns that same scope, so it can be created
 * and kept in one expression. With chain = true, the generated root(scope) setter returns the
 * table.
 */
package com.quabevel.script.core.lang.symbol;

import static lombok.AccessLevel.PRIVATE;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;
import lombok.experimental.FieldDefaults;

@ToString
@Accessors(fluent = true, chain = true)
@FieldDefaults(level = PRIVATE)
public final class SymbolTable {
    @Setter
    @Getter
    SymbolScope root;
    @Getter
    final List<SymbolScope> scopes = new ArrayList<>();

    public SymbolScope addScope(SymbolScope scope) {
        scopes.add(scope);
        return scope;
    }
}
