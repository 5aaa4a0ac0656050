package com.quabevel.pro.platform.redshift.core.model.objectwithcolumns;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.Column;
import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.sqlgenerator.Droppable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Renamable;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.redshift.core.RedshiftEntityCategories;
import com.quabevel.pro.platform.redshift.core.sql.RedshiftSqlPathAndOverridesGenerator;
import lombok.ToString;

import java.util.Map;

import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_COLUMNS;
import static com.quabevel.pro.platform.commonapi.sql.sqlgenerator.drop.DefaultDropSqlGenerator.generateDropTableColumnSql;
import static com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator.generateRenameColumnSql;
import static com.quabevel.pro.platform.redshift.core.RedshiftEntityCategories.CATEGORIES_DATABASE;
import static com.quabevel.pro.platform.redshift.core.RedshiftEntityCategories.CATEGORIES_SCHEMA;
import static com.quabevel.pro.platform.redshift.core.RedshiftEntityCategories.CATEGORIES_WITH_COLUMNS;
import static com.quabevel.pro.platform.redshift.core.RedshiftEntityCategories.CATEGORIES_WITH_COLUMNS_ARRAY;
import static com.quabevel.pro.platform.redshift.core.RedshiftEntityCategories.SHARED_SCHEMAS;

/**
 * Holds one column of a Redshift object that has columns; its fully qualified name must pass
 * verifyColumnFqn, both in the constructor and in the static fqn() helper. Nullability, default
 * value, sort key, dist key and partition data are read from the attached
 * RedshiftColumnProperties. Insert and update are allowed when the parent category is an updatable
 * table category and no fqn component is a shared schema; rename and drop need the parent category
 * to be exactly TABLES and the same not-shared test. Rename and drop SQL come from the shared
 * generators, fed the parent object's schema-qualified path and this column's name.
 */
public class RedshiftColumn implements Column, HasDescription, Renamable, Droppable {
    private final DbObjectFqn fqn;
    private final String description;
    /**
     * position.
     */
    private final int position;
    private final BaseDataType dataType;
    /**
     * Must be non-null for getDefaultValue, isNullable, getSortKeyPosition, isDistKey and
     * isPartitionColumn, which read it without a check.
     */
    private final RedshiftColumnProperties properties;

    public RedshiftColumn(DbObjectFqn fqn,
                          String description,
                          int position,
                          BaseDataType dataType,
                          RedshiftColumnProperties properties) {
        // Verification runs before any field is set, so every instance holds an fqn that passed
        // it.
        this.fqn = verifyColumnFqn(fqn);
        this.description = description;
        this.position = position;
        this.dataType = dataType;
        this.properties = properties;
    }

    @Override
    public Map<String, Object> getOverrides(MetadataReader reader) {
        // Overrides come from this column's fqn alone.
        return RedshiftSqlPathAndOverridesGenerator.getRedshiftObjectOverrides(this.getFqn());
    }

    @Override
    public String getDefaultValue() {
        return properties.getDefaultValue();
    }

    @Override
    public boolean isNullable() {
        return properties.isNullable();
    }

    /**
     * Boxed from an int field in the properties, so it is never null; zero is returned for columns
     * with no sort key position set.
     */
    public Integer getSortKeyPosition() {
        return properties.getSortKeyPosition();
    }

    public boolean isDistKey() {
        return properties.isDistKey();
    }

    public boolean isPartitionColumn() {
        // Any value of 1 or more gives true; 0, the builder default, or a negative value gives
        // false.
        return properties.getPartitionPosition() > 0;
    }

    public static DbObjectFqn fqn(DbObjectFqn parentFqn, DbObjectName columnName) {
        // Builds a child fqn by appending the column name with category TABLE_COLUMNS, then
        // applies the same verification as the constructor.
        return verifyColumnFqn(parentFqn.append(new FqnComponent(columnName, TABLE_COLUMNS)));
    }

    public DbObjectName getTableName() {
        // Picks the fqn component whose category is one of the column-bearing categories, i.e. the
        // table or similar object owning this column.
        return getFqn().getObjectNameOrThrow(CATEGORIES_WITH_COLUMNS_ARRAY);
    }

    @Override
    public boolean canInsert(MetadataReader metadataReader) {
        // Insert and update share one rule, computed in isUpdatable.
        return isUpdatable();
    }

    @Override
    public boolean canUpdate(MetadataReader metadataReader) {
        return isUpdatable();
    }

    @Override
    public boolean canRename(MetadataReader metadataReader) {
        // Stricter than isUpdatable: the parent must be exactly TABLES, not just any updatable
        // table category.
        return fqn.getParentCategoryOrThrow() == TABLES && !isShared();
    }

    @Override
    public String generateRename(MetadataReader metadataReader) {
        // The SQL entity type word is chosen from the parent's category, then combined with the
        // parent path and the column name.
        return generateRenameColumnSql(RedshiftEntityCategories.getSqlEntityType(fqn.getParentCategoryOrThrow()),
                this.getTableSqlPath(), this.getName());
    }

    @Override
    public boolean canDrop(MetadataReader metadataReader) {
        // Same test as canRename, so a column is either both renamable and droppable or neither.
        return fqn.getParentCategoryOrThrow() == TABLES && !isShared();

    }

    @Override
    public String generateDrop(MetadataReader metadataReader) {
        // Unlike rename, the drop generator takes no entity type and uses the table-column form
        // directly.
        return generateDropTableColumnSql(this.getTableSqlPath(), this.getName());
    }

    private String getTableSqlPath() {
        // The parent fqn is the object owning the column, so the path is that object's
        // schema-qualified SQL path.
        return RedshiftSqlPathAndOverridesGenerator.getRedshiftObjectInSchemaSqlPath(getFqn().getParentFqnOrThrow());
    }

    private boolean isUpdatable() {
        return RedshiftEntityCategories.isUpdatableTableCategory(fqn.getParentCategoryOrThrow()) && !isShared();
    }

    // Columns of objects in shared schemas are read-only
    private boolean isShared() {
        // True when any component anywhere in the fqn has a shared-schema category.
        return getFqn().containsCategory(SHARED_SCHEMAS);
    }

    private static DbObjectFqn verifyColumnFqn(DbObjectFqn fqn) {
        // The four categories are checked in order: database, schema, object with columns, column.
        return fqn.verify(
                CATEGORIES_DATABASE,
                CATEGORIES_SCHEMA,
                CATEGORIES_WITH_COLUMNS,
                TABLE_COLUMNS);
    }

    /**
     * The builder performs no checks of its own; validation happens when build() calls the
     * constructor.
     */
    public static RedshiftColumnBuilder builder() {
        return new RedshiftColumnBuilder();
    }

    @Override
    public DbObjectFqn getFqn() {
        return fqn;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public BaseDataType getDataType() {
        return dataType;
    }

    public RedshiftColumnProperties getProperties() {
        return properties;
    }

    @ToString
    public static class RedshiftColumnBuilder {
        private DbObjectFqn fqn;
        private String description;
        /**
         * Stays 0 unless withPosition is called.
         */
        private int position;
        private BaseDataType dataType;
        private RedshiftColumnProperties properties;

        RedshiftColumnBuilder() {}

        public RedshiftColumnBuilder withFqn(final DbObjectFqn fqn) {
            this.fqn = fqn;
            return this;
        }

        public RedshiftColumnBuilder withDescription(final String description) {
            this.description = description;
            return this;
        }

        public RedshiftColumnBuilder withPosition(final int position) {
            this.position = position;
            return this;
        }

        public RedshiftColumnBuilder withDataType(final BaseDataType dataType) {
            this.dataType = dataType;
            return this;
        }

        public RedshiftColumnBuilder withProperties(final RedshiftColumnProperties properties) {
            this.properties = properties;
            return this;
        }

        public RedshiftColumn build() {
            // Passes every value to the constructor, so an fqn failing verification surfaces here
            // rather than in withFqn.
            return new RedshiftColumn(fqn, description, position, dataType, properties);
        }
    }
}
