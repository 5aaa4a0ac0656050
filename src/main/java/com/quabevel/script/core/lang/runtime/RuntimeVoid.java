/*
 * Runtime value named "void" that matches nothing, not even another void, so match always returns
 * false.
 */
package com.quabevel.script.core.lang.runtime;

@TypeInfo(name = "void")
public final class RuntimeVoid extends AbstractRuntimeObject implements MatchableObject {
    public RuntimeVoid() {
        super(null);
    }

    @Override
    public boolean match(final MatchableObject other) {
        return false;
    }
}
