package com.quabevel.script.core.lang.ast.expression;

/**
 * A typed expression.
 */
public interface TypedExpr {

    /**
     * @return the type name of the expression.
     */
    String typeName();
}
