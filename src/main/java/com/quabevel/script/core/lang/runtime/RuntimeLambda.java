/*
 * Represents a lambda as its expression node, stored as the origin, together with the scope
 * supplied at creation, so that later evaluation can run the expression in that scope.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.ast.Node;

@TypeInfo(name = "lambda")
public class RuntimeLambda extends AbstractRuntimeObject {
    private final Scope scope;

    public RuntimeLambda(final Scope scope, final Node expr) {
        super(expr);
        this.scope = scope;
    }

    public Scope getScope() {
        return scope;
    }
}
