/*
 * Models a PostgreSQL unique-key constraint as a value holding its qualified path, the ordered
 * column names it covers and its indexed-constraint properties, with a generated toString.
 * Instances are made through the Lombok builder (withFqn, withColumns, withProperties, then
 * build), and build calls the constructor, so each path goes through verifyUniqueConstraintFqn.
 * The static fqn helper builds such a path from a table path and a constraint name and applies the
 * same check, so callers can form the key's path before building the object.
 */
package com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.constraint;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.PostgresPlatformUniqueKey;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformIndexedConstraintProperties;

import lombok.Builder;
import lombok.ToString;

import java.util.List;

@ToString
public class PostgresUniqueKey implements PostgresPlatformUniqueKey {

    private final DbObjectFqn fqn;
    private final List<DbObjectName> columns;
    private final PostgresPlatformIndexedConstraintProperties properties;

    @Builder(builderClassName = "PostgresUniqueKeyBuilder", setterPrefix = "with")
    public PostgresUniqueKey(final DbObjectFqn fqn,
                             final List<DbObjectName> columns,
                             final PostgresPlatformIndexedConstraintProperties properties) {
        // The stored path is whatever the verifier returns. List.copyOf throws
        // NullPointerException on a null list or a null element and stores an unmodifiable copy,
        // so later changes to the caller's list do not reach this object.
        this.fqn = verifyUniqueConstraintFqn(fqn);
        this.columns = List.copyOf(columns);
        this.properties = properties;
    }

    public static DbObjectFqn fqn(final DbObjectFqn tableFqn,
                                  final DbObjectName uniqueConstraintName) {
        // Appends one UNIQUE_KEYS component to the table path; for example, a database, schema and
        // table path gains a fourth level named after the constraint.
        return verifyUniqueConstraintFqn(
                tableFqn.append(new FqnComponent(uniqueConstraintName, EntityCategory.UNIQUE_KEYS))
        );
    }

    private static DbObjectFqn verifyUniqueConstraintFqn(final DbObjectFqn fqn) {
        // Expected chain, outermost first: DATABASES, SCHEMAS, the TABLE_CATEGORY_LIST entry, then
        // UNIQUE_KEYS.
        return fqn.verify(
                EntityCategory.DATABASES,
                EntityCategory.SCHEMAS,
                EntityCategory.TABLE_CATEGORY_LIST,
                EntityCategory.UNIQUE_KEYS
        );
    }

    @Override
    public DbObjectFqn getFqn() {
        return this.fqn;
    }

    @Override
    public List<DbObjectName> getColumns() {
        return columns;
    }

    @Override
    public PostgresPlatformIndexedConstraintProperties getProperties() {
        return properties;
    }

}
