/*
 * Groups every constraint of one table or view. Null marks an absent primary key, WITH CHECK or
 * WITH READ ONLY entry, and empty lists mark absent collections, as EMPTY_TABLE_CONSTRAINTS shows.
 */
package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint;

import java.util.List;

public record OracleTableConstraints(
        OraclePrimaryKey primaryKey,
        List<OracleUniqueKey> uniqueKeys,
        List<OracleForeignKey> foreignKeys,
        List<OracleReferencedBy> referencedBys,
        List<OracleCheckConstraint> checkConstraints,
        OracleWithCheck withCheck,
        OracleWithReadOnly withReadOnly) {
    public static final OracleTableConstraints EMPTY_TABLE_CONSTRAINTS =
            new OracleTableConstraints(null, List.of(), List.of(), List.of(), List.of(), null, null);

    /**
     * withCheck and withReadOnly are not consulted, so a value holding only those still reports
     * true.
     */
    public boolean noColumnConstraints() {
        return primaryKey == null
                && uniqueKeys.isEmpty()
                && foreignKeys.isEmpty()
                && referencedBys.isEmpty()
                && checkConstraints().isEmpty();
    }
}
