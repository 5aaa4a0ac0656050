/*
 * Models an Oracle check constraint as an immutable value whose fully qualified name is validated
 * on every path in: both the constructor and the static fqn helper go through
 * verifyCheckConstraintFqn. A caller usually builds the name with fqn(tableFqn, name) and then
 * constructs the object with it and the column list. The check expression is not stored here;
 * getDefinition reads it from the properties.
 */
package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint;

import com.quabevel.pro.platform.api.model.constraint.CheckConstraint;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.property.OracleCheckConstraintProperties;
import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

import java.util.List;

@Getter
@ToString
@Builder(setterPrefix = "with")
public class OracleCheckConstraint implements CheckConstraint, OracleConstraint {

    /**
     * Owner categories a check constraint may sit under. Unlike the primary-key list, plain and
     * system views are absent, so a check fqn placed under a view fails verification.
     */
    private static final List<EntityCategory> CHK_TABLE_CATEGORIES =
            List.of(
                    EntityCategory.TABLES,
                    EntityCategory.SYSTEM_TABLES,
                    EntityCategory.EXTERNAL_TABLES,
                    EntityCategory.SYSTEM_EXTERNAL_TABLES,
                    EntityCategory.MATERIALIZED_VIEWS,
                    EntityCategory.SYSTEM_MATERIALIZED_VIEWS);

    private final DbObjectFqn fqn;
    private final List<DbObjectName> columns;
    private final OracleCheckConstraintProperties properties;

    public OracleCheckConstraint(
            DbObjectFqn fqn, List<DbObjectName> columns, OracleCheckConstraintProperties properties) {
        this.fqn = verifyCheckConstraintFqn(fqn);
        // List.copyOf yields an unmodifiable list and throws NullPointerException for a null list
        // or a null column name; an empty list is accepted.
        this.columns = List.copyOf(columns);
        this.properties = properties;
    }

    @Override
    public String getDefinition() {
        return properties.getDefinition();
    }

    public static DbObjectFqn fqn(DbObjectFqn tableFqn, DbObjectName checkConstraintName) {
        return verifyCheckConstraintFqn(
                tableFqn.append(new FqnComponent(checkConstraintName, EntityCategory.CHECK_CONSTRAINTS)));
    }

    private static DbObjectFqn verifyCheckConstraintFqn(DbObjectFqn fqn) {
        return fqn.verify(
                OracleEntityCategories.ORACLE_DATABASE_CATEGORY_LIST,
                OracleEntityCategories.ORACLE_NON_PUBLIC_SCHEMA_CATEGORY_LIST,
                CHK_TABLE_CATEGORIES,
                EntityCategory.CHECK_CONSTRAINTS);
    }
}
