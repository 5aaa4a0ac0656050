package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.value;

/**
 * A sentinel value that prints as its name; sentinels are compared by reference.
 */
public final class NamedObject {
    private final String name;

    public NamedObject(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
