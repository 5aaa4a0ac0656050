/*
 * Describes a column that comes from a real table, from a query's own scope, or as an alias of
 * another column. The compact constructor rejects setting both table and declaredIn, and each
 * factory fills at most one of them. Aliases copy type and function summary from their target when
 * created; resolveAlias follows alias links to the end, while getDetails follows base links.
 */
package com.cynerix.treesitter.lab.autocomplete;

import com.cynerix.treesitter.TreeSitterException;

public record AcslDboColumn(AcslDboTable table, String name, AcslDboColumn aliasTo, AcslDboColumn baseColumn, QuerySemantics declaredIn, String type, String functionSummary, int position) {
    /**
     * Both null is allowed: alias() with a null declaredIn yields a column with neither.
     */
    public AcslDboColumn {
        if(table!=null && declaredIn!=null) {
            throw new TreeSitterException("Should not use both table and declaredIn");
        }
    }

    public static AcslDboColumn semanticColumn(QuerySemantics declaredIn, AcslDboColumn baseColumn) {
        // Copies name, type and summary from baseColumn, which must not be null.
        return new AcslDboColumn(null, baseColumn.name(),null, baseColumn, declaredIn, baseColumn.type, baseColumn.functionSummary(), 0);
    }
    public static AcslDboColumn semanticColumn(QuerySemantics declaredIn, String name) {
        return new AcslDboColumn(null, name,null, null, declaredIn, null, null, 0);
    }
    public static AcslDboColumn struct(QuerySemantics declaredIn, String name, String type) {
        return new AcslDboColumn(null, name,null, null, declaredIn, type, null, 0);
    }
    public static AcslDboColumn function(QuerySemantics declaredIn, String summary) {
        // Name stays null; only the declaring scope and summary are set.
        return new AcslDboColumn(null, null,null, null, declaredIn, null, summary,0);
    }

    public static AcslDboColumn dbColumn(AcslDboTable table, String name, String type) {
        return new AcslDboColumn(table, name,null,null, null, type,null,0);
    }

    public static AcslDboColumn alias(String name, AcslDboColumn aliasTo, QuerySemantics declaredIn) {
        // A null aliasTo is accepted and leaves type and summary null; such a column resolves to
        // itself.
        return new AcslDboColumn(null, name,aliasTo, null, declaredIn, aliasTo!=null?aliasTo.type():null, aliasTo!=null?aliasTo.functionSummary:null, 0);
    }

    public AcslDboColumn resolveAlias() {
        // Recursive: for a chain c to b to a, c.resolveAlias() returns a.
        return aliasTo == null ? this : aliasTo.resolveAlias();
    }

    public String getDetails() {
        // Checked in this order, so an alias reports "alias" even if it also has a table.
        if (aliasTo != null) {
            return "alias";
        } else if (table != null) {
            return table.getFqn();
        } else if (baseColumn != null) {
            return baseColumn.getDetails();
        } else {
            return null;
        }
    }
}
