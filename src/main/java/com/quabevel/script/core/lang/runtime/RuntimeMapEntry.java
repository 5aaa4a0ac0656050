/*
 * Pairs a hashable runtime key with a runtime value, forming one map entry.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.script.core.lang.ast.Node;

@TypeInfo(name = "entry")
public class RuntimeMapEntry extends AbstractRuntimeObject implements MatchableObject {
    private final Hashable key;
    private final RuntimeObject value;

    public RuntimeMapEntry(final Hashable key, final RuntimeObject value, Node origin) {
        super(origin);
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean match(MatchableObject other) {
        if (other instanceof RuntimeMapEntry e) {
            // Keys are compared with equals, and both values must be MatchableObject and must
            // match. If either value is not matchable, the entries never match, even when they
            // share the same value instance.
            return key.equals(e.key) &&
                    value instanceof MatchableObject mThis &&
                    e.value instanceof MatchableObject mOther &&
                    mThis.match(mOther);
        }
        return false;
    }

    public Hashable getKey() {
        return key;
    }

    public RuntimeObject getValue() {
        return value;
    }
}
