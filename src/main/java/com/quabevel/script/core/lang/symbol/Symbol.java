/*
 * Records one declared name: the scope that owns it, the node it came from, its attribute flags
 * and whether it has been defined. A symbol starts undefined, and define() can only set the flag
 * to true; nothing resets it.
 */
package com.quabevel.script.core.lang.symbol;

import java.util.EnumSet;

import lombok.Getter;
import lombok.ToString;
import lombok.experimental.Accessors;

@ToString
public final class Symbol {
    @Accessors(fluent = true)
    @Getter
    private final SymbolScope scope;

    @Accessors(fluent = true)
    @Getter
    private final String name;

    @Accessors(fluent = true)
    @Getter
    private final Object node;

    @Accessors(fluent = true)
    @Getter
    private final EnumSet<Attribute> attributes;

    @Accessors(fluent = true)
    @Getter
    private boolean defined;

    public Symbol(SymbolScope scope, String name, Object node) {
        this(scope, name, node, EnumSet.noneOf(Attribute.class));
    }

    /**
     * EnumSet.copyOf keeps a private copy, so later changes to the caller's set don't reach the
     * symbol. An empty EnumSet is copied without error.
     */
    public Symbol(SymbolScope scope, String name, Object node, EnumSet<Attribute> attributes) {
        this.scope = scope;
        this.name = name;
        this.node = node;
        this.attributes = EnumSet.copyOf(attributes);
        this.defined = false;
    }

    public void define() {
        this.defined = true;
    }

    public enum Attribute {
        CONST,
        INVALID, STDLIB
    }
}
