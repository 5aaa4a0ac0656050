/*
 * Bundles the keys, constraints and indexes found for one table into a single record, with EMPTY
 * as a shared value that holds none of them.
 */
package com.quabevel.pro.platform.teradata.core.model.objectwithcolumns;

import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.constraint.TeradataCheckConstraint;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.constraint.TeradataForeignKey;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.constraint.TeradataPrimaryKey;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.constraint.TeradataReferencedBy;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.constraint.TeradataUniqueKey;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.index.TeradataIndex;

import java.util.List;

public record TeradataTableConstraintsAndIndexes(
        TeradataPrimaryKey primaryKey,
        List<TeradataUniqueKey> uniqueKeys,
        List<TeradataIndex> indexes,
        List<TeradataForeignKey> foreignKeys,
        List<TeradataReferencedBy> referencedBys,
        List<TeradataCheckConstraint> checkConstraints
) {
    /**
     * An absent primary key is represented by null, while absent keys, indexes and constraints in
     * the lists are represented by empty, unmodifiable List.of lists.
     */
    public static final TeradataTableConstraintsAndIndexes EMPTY = new TeradataTableConstraintsAndIndexes(
            null, List.of(), List.of(), List.of(), List.of(), List.of());

    /**
     * Returns true only when the primary key is null and all five lists are empty. A null list
     * makes this throw NullPointerException, so every list must be non-null.
     */
    public boolean isEmpty() {
        return primaryKey == null && uniqueKeys.isEmpty() && indexes.isEmpty()
                && foreignKeys.isEmpty() && referencedBys.isEmpty() && checkConstraints.isEmpty();
    }
}
