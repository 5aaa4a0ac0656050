/*
 * Describes one typed field of the linter TOML schema, linked to the schema map that contains it.
 */
package com.cynerix.treesitter.lab.linter;

import java.util.List;

public class TomlSchemaElement {


    public enum Type {
        BOOLEAN,
        STRING_ENUM
    }


    private final TomlSchemaMap parent;
    private final Type type;
    private final String fieldName;
    /**
     * Raw list kept exactly as given; its element type is not fixed here.
     */
    private final List values;
    private final String fullPath;

    public TomlSchemaElement(
            TomlSchemaMap parent,
            Type type,
            List values,
            String fieldName) {
        this.parent = parent;
        this.type = type;
        this.values = values;
        this.fieldName = fieldName;
        // Computed once: the parent's path, a dot, then the field name. For example, parent path
        // linter.sql and field explicit_as give linter.sql.explicit_as; with no parent it stays
        // null.
        this.fullPath = parent == null ? null : parent.getFullPath() + "." + fieldName;
    }

    public TomlSchemaMap getParent() {
        return parent;
    }

    public Type getType() {
        return type;
    }

    public String getFieldName() {
        return fieldName;
    }

    public List getValues() {
        return values;
    }

    public String getFullPath() {
        return fullPath;
    }
}
