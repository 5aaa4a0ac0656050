/*
 * Models an Oracle foreign key as an immutable value that ties the owning table's columns to
 * columns of a referenced table. The referenced table appears twice: as the extra object inside
 * the fqn built by fqn(tableFqn, fkName, referencedTableFqn), and as its own field. The
 * constructor checks both copies against the same category rules.
 */
package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint;

import com.quabevel.pro.platform.api.model.constraint.foreignkey.ForeignKey;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.property.OracleForeignKeyProperties;
import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

import java.util.List;

@Getter
@ToString
@Builder(setterPrefix = "with")
public class OracleForeignKey implements ForeignKey, OracleConstraint {
    private final DbObjectFqn fqn;
    private final DbObjectFqn referencedTableFqn;
    private final List<DbObjectName> columns;
    private final List<DbObjectName> referencedColumns;
    private final OracleForeignKeyProperties properties;

    public OracleForeignKey(
            DbObjectFqn fqn,
            DbObjectFqn referencedTableFqn,
            List<DbObjectName> columns,
            List<DbObjectName> referencedColumns,
            OracleForeignKeyProperties properties) {
        this.fqn = verifyForeignKeyFqn(fqn);
        this.referencedTableFqn = verifyReferencedTableFqn(referencedTableFqn);
        this.columns = List.copyOf(columns);
        this.referencedColumns = List.copyOf(referencedColumns);
        this.properties = properties;
    }

    /**
     * Appends a foreign-key component that carries the referenced table, then verifies the whole
     * path, so a referenced table of a disallowed category is rejected here as well.
     */
    public static DbObjectFqn fqn(
            DbObjectFqn tableFqn, DbObjectName fkName, DbObjectFqn referencedTableFqn) {
        return verifyForeignKeyFqn(
                tableFqn.append(
                        new FqnComponentWithExtraObject(
                                fkName, EntityCategory.FOREIGN_KEYS, referencedTableFqn)));
    }

    /**
     * Checks the owner path against any object with columns, then casts the extra object back to a
     * table fqn and verifies it too. The cast assumes the extra object is a DbObjectFqn; any other
     * type raises ClassCastException.
     */
    private static DbObjectFqn verifyForeignKeyFqn(DbObjectFqn fqn) {
        DbObjectFqn result =
                fqn.verify(
                        OracleEntityCategories.ORACLE_DATABASE_CATEGORY_LIST,
                        OracleEntityCategories.ORACLE_NON_PUBLIC_SCHEMA_CATEGORY_LIST,
                        OracleEntityCategories.ORACLE_OBJECT_WITH_COLUMNS_CATEGORY_LIST,
                        EntityCategory.FOREIGN_KEYS);
        // the extra object of a foreign key fqn is the referenced table fqn
        verifyReferencedTableFqn((DbObjectFqn) fqn.getExtraObjectOrThrow());
        return result;
    }

    /**
     * Uses REF_BY_TABLE_CATEGORIES, the same list OracleReferencedBy applies to its owning table,
     * so both sides of one relationship accept the same table kinds.
     */
    private static DbObjectFqn verifyReferencedTableFqn(DbObjectFqn fqn) {
        return fqn.verify(
                OracleEntityCategories.ORACLE_DATABASE_CATEGORY_LIST,
                OracleEntityCategories.ORACLE_NON_PUBLIC_SCHEMA_CATEGORY_LIST,
                OracleReferencedBy.REF_BY_TABLE_CATEGORIES);
    }
}
