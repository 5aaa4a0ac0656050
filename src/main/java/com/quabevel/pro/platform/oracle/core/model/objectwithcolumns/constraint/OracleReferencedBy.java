/*
 * Models the inverse side of a foreign key, seen from the referenced table. The fqn sits under the
 * referenced table and carries the referencing table as its extra object. Here columns are the
 * local ones, and referencedByColumns belong to the referencing table. Validation mirrors
 * OracleForeignKey with the category lists swapped: the owner must be in REF_BY_TABLE_CATEGORIES,
 * and the referencing table may be any object with columns.
 */
package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint;

import com.quabevel.pro.platform.api.model.constraint.foreignkey.ReferencedBy;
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
public class OracleReferencedBy implements ReferencedBy, OracleConstraint {
    /**
     * Public because OracleForeignKey reuses it to validate its referenced table; changing it
     * affects both sides of the relationship.
     */
    public static final List<EntityCategory> REF_BY_TABLE_CATEGORIES =
            List.of(
                    EntityCategory.TABLES,
                    EntityCategory.SYSTEM_TABLES,
                    EntityCategory.EXTERNAL_TABLES,
                    EntityCategory.SYSTEM_EXTERNAL_TABLES,
                    EntityCategory.VIEWS,
                    EntityCategory.SYSTEM_VIEWS,
                    EntityCategory.MATERIALIZED_VIEWS,
                    EntityCategory.SYSTEM_MATERIALIZED_VIEWS);

    private final DbObjectFqn fqn;
    private final DbObjectFqn referencedByTableFqn;
    private final List<DbObjectName> columns;
    private final List<DbObjectName> referencedByColumns;
    private final OracleForeignKeyProperties properties;

    public OracleReferencedBy(
            DbObjectFqn fqn,
            DbObjectFqn referencedByTableFqn,
            List<DbObjectName> columns,
            List<DbObjectName> referencedByColumns,
            OracleForeignKeyProperties properties) {
        // Verifies the owner path and the referencing table embedded in the fqn. The separate
        // referencedByTableFqn on the next line is verified on its own, and nothing here compares
        // the two.
        this.fqn = verifyRefByFqn(fqn);
        this.referencedByTableFqn = verifyReferencedByTableFqn(referencedByTableFqn);
        this.columns = List.copyOf(columns);
        this.referencedByColumns = List.copyOf(referencedByColumns);
        this.properties = properties;
    }

    public static DbObjectFqn fqn(
            DbObjectFqn tableFqn, DbObjectName refByName, DbObjectFqn referencedByTableFqn) {
        return verifyRefByFqn(
                tableFqn.append(
                        new FqnComponentWithExtraObject(
                                refByName, EntityCategory.REFERENCED_BY, referencedByTableFqn)));
    }

    /**
     * Unlike verifyForeignKeyFqn, this drops the value returned by verify and returns the argument
     * itself, so the stored fqn is exactly the instance passed in.
     */
    private static DbObjectFqn verifyRefByFqn(DbObjectFqn fqn) {
        fqn.verify(
                OracleEntityCategories.ORACLE_DATABASE_CATEGORY_LIST,
                OracleEntityCategories.ORACLE_NON_PUBLIC_SCHEMA_CATEGORY_LIST,
                REF_BY_TABLE_CATEGORIES,
                EntityCategory.REFERENCED_BY);
        // the extra object of a referenced-by fqn is the referencing table fqn
        verifyReferencedByTableFqn((DbObjectFqn) fqn.getExtraObjectOrThrow());
        return fqn;
    }

    private static DbObjectFqn verifyReferencedByTableFqn(DbObjectFqn fqn) {
        return fqn.verify(
                OracleEntityCategories.ORACLE_DATABASE_CATEGORY_LIST,
                OracleEntityCategories.ORACLE_NON_PUBLIC_SCHEMA_CATEGORY_LIST,
                OracleEntityCategories.ORACLE_OBJECT_WITH_COLUMNS_CATEGORY_LIST);
    }
}
