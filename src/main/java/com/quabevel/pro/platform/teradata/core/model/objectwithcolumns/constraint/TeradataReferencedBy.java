/*
 * Models the inverse side of a foreign key: the constraint seen from the referenced table, with
 * its path under that table in a REFERENCED_BY component and the referencing table kept in
 * referencedByTableFqn. The path's extra object holds the referencing table path, or for an
 * unnamed key the nameless wrapper with both column lists, and verification reads it back and
 * checks it as a table path. The constructor checks the path first, then the table argument, then
 * copies both column lists.
 */
package com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.constraint;

import com.quabevel.pro.platform.api.model.constraint.foreignkey.ReferencedBy;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.constraint.property.TeradataForeignKeyProperties;
import lombok.Builder;
import lombok.Getter;

import java.util.List;

import static com.quabevel.pro.platform.commonapi.model.EntityCategory.REFERENCED_BY;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.TERADATA_DATABASE_CATEGORY_SET;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.TERADATA_TABLE_CATEGORY_SET;

@Getter
public class TeradataReferencedBy implements ReferencedBy, TeradataConstraint {
    private final DbObjectFqn fqn;
    private final DbObjectFqn referencedByTableFqn;
    private final List<DbObjectName> columns;
    private final List<DbObjectName> referencedByColumns;
    private final TeradataForeignKeyProperties properties;

    @Builder(setterPrefix = "with")
    public TeradataReferencedBy(DbObjectFqn fqn, DbObjectFqn referencedByTableFqn, List<DbObjectName> columns, List<DbObjectName> referencedByColumns, TeradataForeignKeyProperties properties) {
        this.fqn = verifyReferencedByFqn(fqn);
        // The argument is verified on its own and is not compared with the referencing table
        // embedded in the path.
        this.referencedByTableFqn = verifyReferencedByTableFqn(referencedByTableFqn);
        this.columns = List.copyOf(columns);
        this.referencedByColumns = List.copyOf(referencedByColumns);
        this.properties = properties;
    }

    /**
     * Here columns belong to the table at tableFqn and referencedByColumns to the referencing
     * table; for an unnamed key they become the wrapper's local and other columns. With named true
     * both lists are ignored and the referencing table path itself is the extra object.
     */
    public static DbObjectFqn fqn(DbObjectFqn tableFqn, DbObjectName referencedByName, DbObjectFqn referencedByTableFqn, List<DbObjectName> columns, List<DbObjectName> referencedByColumns, boolean named) {
        return verifyReferencedByFqn(
                tableFqn.append(
                        new FqnComponentWithExtraObject(referencedByName, REFERENCED_BY,
                                named ? referencedByTableFqn : new TeradataNamelessForeignKeyExtraObject(referencedByTableFqn, columns, referencedByColumns))));
    }

    private static DbObjectFqn verifyReferencedByFqn(DbObjectFqn fqn) {
        final var result = fqn.verify(TERADATA_DATABASE_CATEGORY_SET, TERADATA_TABLE_CATEGORY_SET, REFERENCED_BY);

        // Only the check matters; its result is dropped and the full referenced-by path is what
        // gets returned.
        verifyReferencedByTableFqn(referencedByTableFqn(fqn));

        return result;
    }

    private static DbObjectFqn referencedByTableFqn(DbObjectFqn fqn) {
        final var extraObject = fqn.getExtraObjectOrThrow();

        // A DbObjectFqn is used as is, the wrapper is unwrapped, and any other extra object fails
        // the cast with ClassCastException.
        return extraObject instanceof TeradataNamelessForeignKeyExtraObject namelessForeignKey
                ? namelessForeignKey.getOtherTableFqn()
                : (DbObjectFqn) extraObject;
    }

    private static DbObjectFqn verifyReferencedByTableFqn(DbObjectFqn fqn) {
        return fqn.verify(
                TERADATA_DATABASE_CATEGORY_SET,
                TERADATA_TABLE_CATEGORY_SET);
    }
}
