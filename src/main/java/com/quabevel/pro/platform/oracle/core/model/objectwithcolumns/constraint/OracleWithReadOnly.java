/*
 * Models the WITH READ ONLY constraint of a view, with one verifier shared by the constructor and
 * the static fqn builder. The verifier expects an Oracle database, a non-public schema, then a
 * view or system view, ending in a WITH_READ_ONLY component. That way a stored fqn and a freshly
 * built one follow the same rule.
 */
package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.property.OracleConstraintProperties;

import java.util.List;

import lombok.Getter;
import lombok.ToString;

/**
 * The WITH READ ONLY constraint of a view; it has no columns.
 */
@Getter
@ToString
public class OracleWithReadOnly implements OracleConstraint {
    /**
     * Parents are limited to views and system views; a table or materialized view parent would not
     * match this list during verification.
     */
    private static final List<EntityCategory> VIEW_CATEGORIES = List.of(EntityCategory.VIEWS, EntityCategory.SYSTEM_VIEWS);

    private final DbObjectFqn fqn;
    private final OracleConstraintProperties properties;

    public OracleWithReadOnly(final DbObjectFqn fqn, final OracleConstraintProperties properties) {
        this.fqn = verifyFqn(fqn);
        this.properties = properties;
    }

    /**
     * The empty list is immutable, so callers cannot add columns to a constraint that covers the
     * whole view.
     */
    @Override
    public List<DbObjectName> getColumns() {
        return List.of();
    }

    /**
     * Appends a WITH_READ_ONLY component to the view fqn and returns it only after verifyFqn has
     * accepted it.
     */
    public static DbObjectFqn fqn(final DbObjectFqn viewFqn, final DbObjectName constraintName) {
        return verifyFqn(viewFqn.append(new FqnComponent(constraintName, OracleEntityCategories.WITH_READ_ONLY)));
    }

    private static DbObjectFqn verifyFqn(final DbObjectFqn fqn) {
        return fqn.verify(
                OracleEntityCategories.ORACLE_DATABASE_CATEGORY_LIST,
                OracleEntityCategories.ORACLE_NON_PUBLIC_SCHEMA_CATEGORY_LIST,
                VIEW_CATEGORIES,
                OracleEntityCategories.WITH_READ_ONLY);
    }
}
