/*
 * Wraps a Java string as a script string that can be matched, rendered, indexed by character and
 * used as a map key.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.script.core.lang.ast.Node;

@TypeInfo(name = "string")
public class RuntimeString extends AbstractRuntimeObject
        implements MatchableObject, Renderable, IndexableObject, Hashable {
    private final String value;

    public RuntimeString(String value, Node origin) {
        super(origin);
        this.value = value;
    }

    @Override
    public boolean match(final MatchableObject other) {
        if (other instanceof RuntimeString s) {
            return value.equals(s.value);
        }
        return false;
    }

    @Override
    public java.lang.String render() {
        return value;
    }

    @Override
    public RuntimeObject getByIndex(final Evaluator evaluator, final RuntimeObject index) {
        // Each element is a new one-character string with this string's origin: index 1 of "abc"
        // gives "b". Indexing works on UTF-16 char units, so a character outside the basic plane
        // takes two positions.
        return IndexableObject.getByIndexNumber(evaluator, index, value::length,
                idx -> new RuntimeString(java.lang.String.valueOf(value.charAt(idx)), origin));
    }

    @Override
    public long getSize() {
        return value.length();
    }

    /**
     * The text itself is the key, so it equals a map key built from the same Java string.
     */
    @Override
    public java.lang.Object hashKey() {
        return value;
    }

    public java.lang.String getValue() {
        return value;
    }
}
