/*
 * Holds the text of a subquery as a runtime value with no origin node.
 */
package com.quabevel.script.core.lang.runtime;

@TypeInfo(name = "subquery")
public final class RuntimeSubquery extends AbstractRuntimeObject {
    private final java.lang.String query;

    public RuntimeSubquery(final java.lang.String query) {
        super(null);
        this.query = query;
    }

    public java.lang.String getQuery() {
        return query;
    }
}
