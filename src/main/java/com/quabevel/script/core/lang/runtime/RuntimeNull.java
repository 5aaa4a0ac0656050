/*
 * Represents the script null value. Any two nulls match whatever their origin, and a null renders
 * as an empty string.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.script.core.lang.ast.Node;

@TypeInfo(name = "null")
public final class RuntimeNull extends AbstractRuntimeObject implements MatchableObject, Renderable {
    public RuntimeNull(Node origin) {
        super(origin);
    }

    @Override
    public boolean match(final MatchableObject other) {
        return other instanceof RuntimeNull;
    }

    @Override
    public java.lang.String render() {
        return "";
    }
}
