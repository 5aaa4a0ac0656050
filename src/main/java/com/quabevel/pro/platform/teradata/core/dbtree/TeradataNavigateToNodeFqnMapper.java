/*
 * Turns a tree node's FQN into the FQN of the matching node seen from the other side. A base table
 * listed under an index object becomes that index listed under the base table, and the reverse. A
 * foreign key becomes a referenced-by entry under the other table, and the reverse. Other
 * categories yield empty, and the class keeps no state.
 */
package com.quabevel.pro.platform.teradata.core.dbtree;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.teradata.core.TeradataEntityCategories;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.constraint.TeradataNamelessForeignKeyExtraObject;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.indexobject.TeradataIndexObjectBaseTable;

import java.util.Optional;

/**
 * Source -> reciprocal NavigateToNodeFqn.
 */
public final class TeradataNavigateToNodeFqnMapper {
    private TeradataNavigateToNodeFqnMapper() {
    }

    /**
     * Derives the reciprocal node for {@code sourceFqn}; returns
     * empty for categories with no node mapping.
     */
    public static Optional<DbObjectFqn> getReciprocalNavigateToNodeFqn(DbObjectFqn sourceFqn) {
        // Checked before the index categories; the source's extra object must be the base table's
        // DbObjectFqn, or the cast fails.
        if (sourceFqn.isObject(TeradataEntityCategories.BASE_TABLES)) {
            // [Index object, Base table] -> [Base table, Index object]
            var baseTableFqn = (DbObjectFqn) sourceFqn.getExtraObjectOrThrow();
            var indexObjectFqn = sourceFqn.getParentFqnOrThrow();
            // An index object node may carry the real index FQN as its extra object; without one,
            // the parent itself stands as the index.
            var realIndexFqn = (DbObjectFqn) indexObjectFqn.getExtraObject().orElse(indexObjectFqn);

            // The appended component carries the real index FQN as its extra object, so mapping
            // the result again leads back to a base-table node.
            return Optional.of(baseTableFqn.append(
                    new FqnComponentWithExtraObject(realIndexFqn.getObjectNameOrThrow(),
                            realIndexFqn.getCategoryOrThrow(),
                            realIndexFqn)));
        }

        // The index FQN in the source's extra object becomes the parent of the new base-table
        // entry.
        if (sourceFqn.isObject(TeradataEntityCategories.TERADATA_INDEX_OBJECT_CATEGORIES)) {
            // [Base table, Index object] -> [Index object, Base table]
            var baseTableFqn = sourceFqn.getParentFqnOrThrow();

            return Optional.of(TeradataIndexObjectBaseTable.fqn(
                    (DbObjectFqn) sourceFqn.getExtraObjectOrThrow(),
                    baseTableFqn.getObjectNameOrThrow(),
                    baseTableFqn)
            );
        }

        // The two foreign-key categories map onto each other, so mapping twice returns the
        // original category.
        if (sourceFqn.isObject(EntityCategory.FOREIGN_KEYS)) {
            return Optional.of(reciprocalForeignKeyNavigation(sourceFqn, EntityCategory.REFERENCED_BY));
        }

        if (sourceFqn.isObject(EntityCategory.REFERENCED_BY)) {
            return Optional.of(reciprocalForeignKeyNavigation(sourceFqn, EntityCategory.FOREIGN_KEYS));
        }

        // No mapping.
        return Optional.empty();
    }

    /**
     * Keeps the source's name but moves it under the other table, with the reciprocal category.
     */
    private static DbObjectFqn reciprocalForeignKeyNavigation(DbObjectFqn sourceFqn, EntityCategory reciprocalCategory) {
        DbObjectFqn thisTableFqn = sourceFqn.getParentFqnOrThrow();
        DbObjectName name = sourceFqn.getObjectNameOrThrow();
        Object extraObject = sourceFqn.getExtraObjectOrThrow();
        // For a nameless key, the new extra object points back at this table and swaps the local
        // and other column lists, so each side reads its own columns as local.
        if (extraObject instanceof TeradataNamelessForeignKeyExtraObject namelessForeignKey) {
            return namelessForeignKey.getOtherTableFqn()
                    .append(new FqnComponentWithExtraObject(name, reciprocalCategory,
                            new TeradataNamelessForeignKeyExtraObject(thisTableFqn,
                                    namelessForeignKey.getOtherColumns(),
                                    namelessForeignKey.getLocalColumns())));
        }
        // Otherwise the extra object must be the other table's DbObjectFqn, and the reciprocal's
        // extra object is this table.
        var otherTableFqn = (DbObjectFqn) extraObject;
        return otherTableFqn.append(new FqnComponentWithExtraObject(name, reciprocalCategory, thisTableFqn));
    }
}
