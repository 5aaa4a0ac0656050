/*
 * Represents one column of a Postgres table-like object as an immutable value whose identity is a
 * fully qualified name of database, schema, a column-bearing parent and the column itself. The
 * constructor and the static fqn factory both pass that name through verifyColumnFqn, so every
 * instance holds a name in this shape. Permission checks and rename SQL are not stored but derived
 * on each call from the parent component's category through PostgresEntityCategories. The override
 * map is read from the database and schema components of the same name.
 */
package com.quabevel.pro.platform.postgres.core.model.objectwithcolumns;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.Column;
import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.sqlgenerator.Renamable;
import com.quabevel.pro.platform.api.sql.sqlgenerator.SqlPathUtil;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;
import com.quabevel.pro.platform.postgres.core.PostgresEntityCategories;
import com.quabevel.pro.platform.postgres.core.PostgresPlatformInfo;
import lombok.Builder;

import java.util.Map;

public class PostgresColumn implements Column, HasDescription, Renamable {
    private final DbObjectFqn fqn;

    private final String description;

    private final int position;

    private final BaseDataType dataType;

    private final boolean nullable;

    private final String defaultValue;

    /**
     * Only the fqn is checked; description, data type and default value are stored as given,
     * including null, and position is not range-checked.
     */
    @Builder(setterPrefix = "with")
    public PostgresColumn(DbObjectFqn fqn, String description, int position,
                          BaseDataType dataType, boolean nullable, String defaultValue) {
        this.fqn = verifyColumnFqn(fqn);
        this.description = description;
        this.position = position;
        this.dataType = dataType;
        this.nullable = nullable;
        this.defaultValue = defaultValue;
    }

    /**
     * Maps the root and next-to-root override names to the database and schema names read from
     * this column's fqn; Map.of rejects null values and duplicate keys, so the two override names
     * must differ.
     */
    @Override
    public Map<String, Object> getOverrides(MetadataReader metadataReader) {
        return Map.of(
                PostgresPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(),
                getFqn().getObjectNameOrThrow(EntityCategory.DATABASES).getName(),
                PostgresPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(),
                getFqn().getObjectNameOrThrow(EntityCategory.SCHEMAS).getName()
        );
    }

    /**
     * Appends a TABLE_COLUMNS component to the parent's name, so parent db/schema/table plus
     * column id gives db/schema/table/id, then verifies the four-part shape.
     */
    public static DbObjectFqn fqn(DbObjectFqn parentFqn, DbObjectName columnName) {
        return verifyColumnFqn(parentFqn.append(
                new FqnComponent(columnName, EntityCategory.TABLE_COLUMNS)));
    }

    public DbObjectName getTableName() {
        return getFqn().getObjectNameOrThrow(PostgresEntityCategories.CATEGORIES_WITH_COLUMNS_ARRAY);
    }

    /**
     * Insert and update permission both follow the parent's category, so a column is writable
     * exactly when its table-like parent is.
     */
    @Override
    public boolean canInsert(MetadataReader metadataReader) {
        return isUpdatable();
    }

    @Override
    public boolean canUpdate(MetadataReader metadataReader) {
        return isUpdatable();
    }

    /**
     * Combines the SQL entity type of the parent category, the parent's SQL path and this column's
     * name into a column rename statement.
     */
    @Override
    public String generateRename(MetadataReader metadataReader) {
        return DefaultRenameSqlGenerator.generateRenameColumnSql(PostgresEntityCategories.getSqlEntityType(fqn.getParentCategoryOrThrow()),
                getTableSqlPath(),
                getName());
    }

    @Override
    public boolean canRename(MetadataReader metadataReader) {
        return PostgresEntityCategories.isRenamableTableCategory(fqn.getParentCategoryOrThrow());
    }

    /**
     * Takes the fqn fragment bounded by the schema category and the parent category, so the
     * database component is left out of the path.
     */
    private String getTableSqlPath() {
        return SqlPathUtil.toSqlPathString(fqn.getFragment(EntityCategory.SCHEMAS,
                fqn.getParentCategoryOrThrow()));
    }

    private boolean isUpdatable() {
        return PostgresEntityCategories.isUpdatableTableCategory(fqn.getParentCategoryOrThrow());
    }

    private static DbObjectFqn verifyColumnFqn(DbObjectFqn fqn) {
        return fqn.verify(EntityCategory.DATABASES,
                EntityCategory.SCHEMAS,
                PostgresEntityCategories.CATEGORIES_WITH_COLUMNS,
                EntityCategory.TABLE_COLUMNS);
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

    @Override
    public boolean isNullable() {
        return nullable;
    }

    @Override
    public String getDefaultValue() {
        return defaultValue;
    }
}
