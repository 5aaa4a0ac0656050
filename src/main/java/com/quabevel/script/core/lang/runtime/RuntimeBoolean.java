/*
 * Runtime boolean value that can be matched, rendered and used as a hash key.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.script.core.lang.ast.Node;

@TypeInfo(name = "boolean")
public class RuntimeBoolean extends AbstractRuntimeObject implements MatchableObject, Renderable, Hashable {
    /**
     * Shared instances without an origin node, returned by of.
     */
    public static final RuntimeBoolean TRUE = new RuntimeBoolean(true, null);
    public static final RuntimeBoolean FALSE = new RuntimeBoolean(false, null);

    private final boolean value;

    public RuntimeBoolean(boolean value, Node origin) {
        super(origin);
        this.value = value;
    }

    /**
     * Reuses the shared constants, so no new object or origin is created.
     */
    public static RuntimeBoolean of(boolean value) {
        return value ? TRUE : FALSE;
    }

    @Override
    public boolean match(MatchableObject rhs) {
        // A boolean matches only another boolean of equal value; any other type gives false.
        if (rhs instanceof RuntimeBoolean b) {
            return value == b.value;
        }

        return false;
    }

    @Override
    public String render() {
        return Boolean.toString(value);
    }

    @Override
    public Object hashKey() {
        // The key is the boxed Boolean, so any two true values map to the same key regardless of
        // origin.
        return value;
    }

    public boolean isValue() {
        return value;
    }
}
