package com.cynerix.treesitter.lab.linter;

import java.util.LinkedHashMap;

/**
 * One table of the linter TOML schema: its keys map to nested tables or to TomlSchemaElement leaves.
 */
public class TomlSchemaMap<K, V> extends LinkedHashMap<K, V> {
    private final TomlSchemaMap parent;
    private final String name;
    private final boolean hiddenFromCompletion;

    public TomlSchemaMap(TomlSchemaMap parent, String name) {
        this(parent, name, false);
    }

    public TomlSchemaMap(TomlSchemaMap parent, String name, boolean hiddenFromCompletion) {
        this.parent = parent;
        this.name = name;
        this.hiddenFromCompletion = hiddenFromCompletion;
    }

    public String getName() {
        return name;
    }

    public boolean isHiddenFromCompletion() {
        return hiddenFromCompletion;
    }

    /**
     * The dotted path from the schema root, for example "linter.sql".
     */
    public String getFullPath() {
        return parent == null ? name : parent.getFullPath() + "." + name;
    }

    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }
}
