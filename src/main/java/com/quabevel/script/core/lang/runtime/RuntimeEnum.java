/*
 * Runtime wrapper for a Java enum constant that can be matched and used as a hash key.
 */
package com.quabevel.script.core.lang.runtime;

@TypeInfo(name = "enum")
public class RuntimeEnum<T extends Enum<T>> extends AbstractRuntimeObject implements MatchableObject, Hashable {
    private final Enum<T> value;

    public RuntimeEnum(Enum<T> value) {
        super(null);
        this.value = value;
    }

    @Override
    public boolean match(MatchableObject rhs) {
        if (rhs instanceof RuntimeEnum s) {
            // Compares by identity, and the raw pattern accepts a RuntimeEnum of any enum type.
            return value == s.value;
        }

        return false;
    }

    @Override
    public Object hashKey() {
        return value;
    }

    public Enum<T> getValue() {
        return value;
    }
}
