/*
 * Base for runtime values that keeps the syntax node each value came from and returns it through
 * getOrigin.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.script.core.lang.ast.Node;

import java.beans.ConstructorProperties;

public abstract class AbstractRuntimeObject implements RuntimeObject {

    protected final Node origin;

    @ConstructorProperties({"origin"})
    public AbstractRuntimeObject(final Node origin) {
        this.origin = origin;
    }

    @Override
    public Node getOrigin() {
        return origin;
    }
}
