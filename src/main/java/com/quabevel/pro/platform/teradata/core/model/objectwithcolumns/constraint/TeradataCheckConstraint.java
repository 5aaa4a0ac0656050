/*
 * Models a check constraint on a Teradata table as an immutable value, built through a Lombok
 * builder whose setters are prefixed with "with". The constructor passes the path through
 * verification against database, table and CHECK_CONSTRAINTS categories, copies the column list
 * and keeps the properties. The static fqn helper appends a check-constraint component to a table
 * path and runs the same verification, so paths made there are of the shape the constructor
 * expects.
 */
package com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.constraint;

import com.quabevel.pro.platform.api.model.constraint.CheckConstraint;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.constraint.property.TeradataCheckConstraintProperties;
import lombok.Builder;
import lombok.Getter;

import java.util.List;

import static com.quabevel.pro.platform.commonapi.model.EntityCategory.CHECK_CONSTRAINTS;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.TERADATA_DATABASE_CATEGORY_SET;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.TERADATA_TABLE_CATEGORY_SET;

@Getter
public class TeradataCheckConstraint implements CheckConstraint, TeradataConstraint {

    private final DbObjectFqn fqn;
    private final List<DbObjectName> columns;
    private final TeradataCheckConstraintProperties properties;

    @Builder(setterPrefix = "with")
    public TeradataCheckConstraint(DbObjectFqn fqn, List<DbObjectName> columns, TeradataCheckConstraintProperties properties) {
        this.fqn = verifyCheckConstraintFqn(fqn);
        // List.copyOf yields an unmodifiable copy and throws NullPointerException for a null list
        // or a null element, so callers must pass an empty list rather than null.
        this.columns = List.copyOf(columns);
        this.properties = properties;
    }

    @Override
    public String getDefinition() {
        // The constructor stores properties without a null check, so this throws
        // NullPointerException when the constraint was built without properties.
        return properties.getDefinition();
    }

    public static DbObjectFqn fqn(DbObjectFqn tableFqn, DbObjectName checkConstraintName) {
        return verifyCheckConstraintFqn(
                tableFqn.append(new FqnComponent(checkConstraintName, CHECK_CONSTRAINTS))
        );
    }

    private static DbObjectFqn verifyCheckConstraintFqn(DbObjectFqn fqn) {
        // The categories are given in path order: database level, then table level, then the
        // constraint itself.
        return fqn.verify(TERADATA_DATABASE_CATEGORY_SET, TERADATA_TABLE_CATEGORY_SET, CHECK_CONSTRAINTS);
    }
}
