/*
 * Models a foreign key from a Teradata table to another table. Its path ends in a FOREIGN_KEYS
 * component whose extra object names the referenced table, either as that table's path directly or
 * wrapped together with both column lists for an unnamed key. Path verification reads that extra
 * object back and verifies it as a table path. The constructor separately verifies the
 * referencedTableFqn argument; nothing compares it with the table embedded in the path.
 */
package com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.constraint;

import com.quabevel.pro.platform.api.model.constraint.foreignkey.ForeignKey;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.constraint.property.TeradataForeignKeyProperties;
import lombok.Builder;
import lombok.Getter;

import java.util.List;

import static com.quabevel.pro.platform.commonapi.model.EntityCategory.FOREIGN_KEYS;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.TERADATA_DATABASE_CATEGORY_SET;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.TERADATA_TABLE_CATEGORY_SET;

@Getter
public class TeradataForeignKey implements ForeignKey, TeradataConstraint {
    private final DbObjectFqn fqn;
    private final DbObjectFqn referencedTableFqn;
    private final List<DbObjectName> columns;
    private final List<DbObjectName> referencedColumns;
    private final TeradataForeignKeyProperties properties;

    @Builder(setterPrefix = "with")
    public TeradataForeignKey(DbObjectFqn fqn, DbObjectFqn referencedTableFqn, List<DbObjectName> columns, List<DbObjectName> referencedColumns, TeradataForeignKeyProperties properties) {
        // The key path is verified first, then the argument table path, and only then are the
        // lists copied, so a bad path stops construction before any copying.
        this.fqn = verifyForeignKeyFqn(fqn);
        this.referencedTableFqn = verifyReferencedTableFqn(referencedTableFqn);
        this.columns = List.copyOf(columns);
        this.referencedColumns = List.copyOf(referencedColumns);
        this.properties = properties;
    }

    /**
     * With named true the extra object is the referenced table path itself and both column lists
     * are ignored; with named false the table path is wrapped with columns as the local side and
     * referencedColumns as the other side.
     */
    public static DbObjectFqn fqn(DbObjectFqn tableFqn, DbObjectName foreignKeyName, DbObjectFqn referencedTableFqn, List<DbObjectName> columns, List<DbObjectName> referencedColumns, boolean named) {
        return verifyForeignKeyFqn(
                tableFqn.append(
                        new FqnComponentWithExtraObject(foreignKeyName, FOREIGN_KEYS,
                                named ? referencedTableFqn : new TeradataNamelessForeignKeyExtraObject(referencedTableFqn, columns, referencedColumns))));
    }

    private static DbObjectFqn verifyForeignKeyFqn(DbObjectFqn fqn) {
        final var result = fqn.verify(TERADATA_DATABASE_CATEGORY_SET, TERADATA_TABLE_CATEGORY_SET, FOREIGN_KEYS);

        // Only the check matters here; the returned value is discarded and the whole key path is
        // what the method returns.
        verifyReferencedTableFqn(referencedTableFqn(fqn));

        return result;
    }

    private static DbObjectFqn referencedTableFqn(DbObjectFqn fqn) {
        final var extraObject = fqn.getExtraObjectOrThrow();

        // An extra object that is neither the nameless wrapper nor a DbObjectFqn fails the cast
        // with ClassCastException.
        return extraObject instanceof TeradataNamelessForeignKeyExtraObject namelessForeignKey
                ? namelessForeignKey.getOtherTableFqn()
                : (DbObjectFqn) extraObject;
    }

    private static DbObjectFqn verifyReferencedTableFqn(DbObjectFqn fqn) {
        return fqn.verify(
                TERADATA_DATABASE_CATEGORY_SET,
                TERADATA_TABLE_CATEGORY_SET);
    }
}
