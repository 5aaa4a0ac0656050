/*
 * Models a Teradata primary key as an immutable value built through a Lombok builder with
 * "with"-prefixed setters. The constructor verifies that the path runs from database to table to a
 * PRIMARY_KEYS component and copies the column list. The static fqn helper builds such a path
 * under a table path and verifies it the same way, so its result is accepted by the constructor.
 */
package com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.constraint;

import com.quabevel.pro.platform.api.model.constraint.PrimaryKey;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.constraint.property.TeradataConstraintProperties;
import lombok.Builder;
import lombok.Getter;

import java.util.List;

import static com.quabevel.pro.common.utils.CommonStringUtils.isBlank;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.PRIMARY_KEYS;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.TERADATA_DATABASE_CATEGORY_SET;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.TERADATA_TABLE_CATEGORY_SET;

@Getter
public class TeradataPrimaryKey implements PrimaryKey, TeradataConstraint {

    private final DbObjectFqn fqn;
    private final List<DbObjectName> columns;
    private final TeradataConstraintProperties properties;

    @Builder(setterPrefix = "with")
    public TeradataPrimaryKey(DbObjectFqn fqn, List<DbObjectName> columns, TeradataConstraintProperties properties) {
        this.fqn = verifyPrimaryKeyFqn(fqn);
        // The copy is unmodifiable, and a null list or null element throws NullPointerException
        // here.
        this.columns = List.copyOf(columns);
        this.properties = properties;
    }

    /**
     * The column-list text separates keys that have no name of their own: when isBlank reports it
     * blank, the component carries only the name; otherwise the text is attached as the
     * component's extra object. For example, passing a column list such as "c1,c2" yields a
     * component holding that string next to the name.
     */
    public static DbObjectFqn fqn(DbObjectFqn tableFqn, DbObjectName primaryKeyName, String nonNamedObjectColumnList) {
        return verifyPrimaryKeyFqn(
                tableFqn.append(
                        isBlank(nonNamedObjectColumnList)
                                ? new FqnComponent(primaryKeyName, PRIMARY_KEYS)
                                : new FqnComponentWithExtraObject(primaryKeyName, PRIMARY_KEYS, nonNamedObjectColumnList)
                ));
    }

    private static DbObjectFqn verifyPrimaryKeyFqn(DbObjectFqn fqn) {
        return fqn.verify(TERADATA_DATABASE_CATEGORY_SET, TERADATA_TABLE_CATEGORY_SET, PRIMARY_KEYS);
    }
}
