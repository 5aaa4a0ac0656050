/*
 * Table reference with optional database and schema qualifiers, possibly aliasing another table.
 */
package com.cynerix.treesitter.lab.autocomplete;

public record AcslDboTable(String name, String schema, String dataBase, AcslDboTable aliasTo) {

    public AcslDboTable resolveAlias() {
        return aliasTo == null ? this : aliasTo.resolveAlias();
    }

    public String getFqn() {
        // Example: database d, schema s, name t gives d.s.t; null database gives s.t.
        return (dataBase == null ? "" : dataBase + ".") + (schema == null ? "" : schema + ".") + name;
    }
    public String getTablePrefix() {
        // No trailing dot after schema: d and s give d.s, but only d gives "d.".
        return (dataBase == null ? "" : dataBase + ".") + (schema == null ? "" : schema);
    }
}
