/*
 * Base for script-level declaration nodes. Each one keeps the script scope it was declared in, and
 * nested evaluation scopes and metadata lookups start from that scope.
 */
package com.quabevel.script.core.lang.ast.declaration;

import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.NodeVisitor;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.ast.Node;

import lombok.Getter;

@SuppressWarnings("java:S2160")
@Getter
public abstract class Decl extends Node {
    private final Scope scriptScope;

    public Decl(SourceCode sourceCode, Scope scriptScope, Coordinates coordinates) {
        super(sourceCode, coordinates);
        this.scriptScope = scriptScope;
    }

    /**
     * Narrowed to Decl so a visited declaration can be stored wherever a Decl is expected.
     */
    @Override
    public abstract Decl visit(NodeVisitor visitor);
}
