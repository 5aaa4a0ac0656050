/*
 * Models one column of an Oracle table, view or other object with columns, wrapping its validated
 * path, data type and an OracleColumnProperties holder. Both construction routes pass the path
 * through verifyColumnFqn: the builder constructor and the static fqn factory. Nullability and
 * default value are read from the properties holder. Insert and update permission come from the
 * parent object's category and the read-only flag. The column counts as hidden when its position
 * reaches FIRST_HIDDEN_COLUMN_ID. The position is the one mutable field, changed through its
 * setter.
 */
package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.column;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.Column;
import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.datatype.OracleLengthSemantic;
import com.quabevel.pro.platform.oracle.core.sql.OracleSqlPathAndOverridesGenerator;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

import java.util.Map;

/**
 * Represents an Oracle table or view column.
 */
public class OracleColumn implements Column, HasDescription {

    @Getter
    private final DbObjectFqn fqn;

    @Getter
    private final String description;

    @Getter
    @Setter
    private int position;

    @Getter
    private final BaseDataType dataType;

    @Getter
    private final boolean isReadonly;

    @Getter
    private final OracleColumnProperties properties;

    @Getter
    private OracleLengthSemantic defaultLengthSemantic;

    @Builder(
            builderClassName = "OracleColumnBuilder",
            setterPrefix = "with"
    )
    public OracleColumn(final DbObjectFqn fqn, final String description, final int position, final BaseDataType dataType,
                        final boolean isReadonly, final OracleColumnProperties properties,
                        final OracleLengthSemantic defaultLengthSemantic) {
        // The incoming path is checked against the expected category levels before it is stored.
        this.fqn = verifyColumnFqn(fqn);
        this.description = description;
        this.position = position;
        this.dataType = dataType;
        this.isReadonly = isReadonly;
        this.properties = properties;
        this.defaultLengthSemantic = defaultLengthSemantic;
    }

    /**
     * Any position at or above this value marks a hidden column: position 1_000_000 makes isHidden
     * true, while 999_999 leaves it false.
     */
    public static final int FIRST_HIDDEN_COLUMN_ID = 1_000_000;
    
    @Override
    public Map<String, Object> getOverrides(final MetadataReader dbConnection) {
        // The overrides are derived from the column's path alone by the shared generator.
        return OracleSqlPathAndOverridesGenerator.getOracleObjectInSchemaOverrides(getFqn());
    }

    @Override
    public String getDefaultValue() {
        // This delegates to properties, so a column built without properties throws
        // NullPointerException here and in isNullable.
        return properties.getDefaultValue();
    }

    @Override
    public boolean isNullable() {
        return properties.isNullable();
    }

    public static DbObjectFqn fqn(final DbObjectFqn parentFqn, final DbObjectName columnName) {
        // The column name is appended to the parent path with category TABLE_COLUMNS, and the
        // result gets the same check the constructor applies.
        return verifyColumnFqn(parentFqn.append(new FqnComponent(columnName, EntityCategory.TABLE_COLUMNS)));
    }

    @Override
    public boolean canInsert(MetadataReader metadataReader) {
        // Insert and update permission share one rule, so both change together through
        // isUpdatable.
        return isUpdatable();
    }

    @Override
    public boolean canUpdate(MetadataReader metadataReader) {
        return isUpdatable();
    }

    @Override
    public boolean isHidden() {
        return position >= FIRST_HIDDEN_COLUMN_ID;
    }

    @Override
    public String toString() {
        // A column named ID prints as "ID (OracleColumn)".
        return getName() + " (" + getClass().getSimpleName() + ")";
    }

    private boolean isUpdatable() {
        // A column is writable only when its parent is none of the five listed external or system
        // categories and the column is not read-only. The parent lookup throws if the path has no
        // parent.
        return
                !getFqn().getParentFqnOrThrow().isObject(EntityCategory.EXTERNAL_TABLES,
                        EntityCategory.SYSTEM_TABLES,
                        EntityCategory.SYSTEM_EXTERNAL_TABLES,
                        EntityCategory.SYSTEM_VIEWS,
                        EntityCategory.SYSTEM_MATERIALIZED_VIEWS)
                        && !isReadonly;
    }

    private static DbObjectFqn verifyColumnFqn(final DbObjectFqn fqn) {
        // The path must run from an Oracle database, through a non-public schema and an object
        // with columns, down to a TABLE_COLUMNS entry.
        return fqn.verify(OracleEntityCategories.ORACLE_DATABASE_CATEGORY_LIST,
                OracleEntityCategories.ORACLE_NON_PUBLIC_SCHEMA_CATEGORY_LIST,
                OracleEntityCategories.OBJECT_WITH_COLUMNS_CATEGORY_SET,
                EntityCategory.TABLE_COLUMNS);
    }
}
