package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint;

import com.quabevel.pro.platform.api.model.constraint.UniqueKey;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.property.OracleIndexedConstraintProperties;
import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

import java.util.List;

@Getter
@ToString
@Builder(setterPrefix = "with")
public class OracleUniqueKey implements UniqueKey, OracleConstraint {

    /**
     * Like primary keys, unique keys are also accepted on views and system views.
     */
    private static final List<EntityCategory> UK_TABLE_CATEGORIES =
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
    private final List<DbObjectName> columns;
    private final OracleIndexedConstraintProperties properties;

    /**
     * The fqn is verified before the fields are set. Columns are kept as an unmodifiable copy, and
     * a null list throws.
     */
    public OracleUniqueKey(
            DbObjectFqn fqn,
            List<DbObjectName> columns,
            OracleIndexedConstraintProperties properties) {
        this.fqn = verifyUniqueKeyFqn(fqn);
        this.columns = List.copyOf(columns);
        this.properties = properties;
    }

    /**
     * Appends a UNIQUE_KEYS component to the table fqn and verifies the outcome, so callers
     * cannot build a key fqn the constructor would refuse.
     */
    public static DbObjectFqn fqn(DbObjectFqn tableFqn, DbObjectName uniqueKeyName) {
        return verifyUniqueKeyFqn(
                tableFqn.append(new FqnComponent(uniqueKeyName, EntityCategory.UNIQUE_KEYS)));
    }

    private static DbObjectFqn verifyUniqueKeyFqn(DbObjectFqn fqn) {
        return fqn.verify(
                OracleEntityCategories.ORACLE_DATABASE_CATEGORY_LIST,
                OracleEntityCategories.ORACLE_NON_PUBLIC_SCHEMA_CATEGORY_LIST,
                UK_TABLE_CATEGORIES,
                EntityCategory.UNIQUE_KEYS);
    }
}
