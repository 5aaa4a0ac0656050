/*
 * Abstract base of expression nodes; its only addition is narrowing visit to return an Expr, so a
 * visitor that rewrites an expression yields another expression.
 */
package com.quabevel.script.core.lang.ast.expression;

import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.NodeVisitor;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.ast.Node;

/**
 * An expression
 */
public abstract class Expr extends Node {
    public Expr(SourceCode sourceCode, Coordinates coordinates) {
        super(sourceCode, coordinates);
    }

    @Override
    public abstract Expr visit(NodeVisitor visitor);
}
