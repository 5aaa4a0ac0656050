/*
 * Models one Teradata column as an immutable value whose path is always passed through
 * verifyColumnFqn in its single constructor, so builder results, toBuilder copies and paths from
 * the static fqn helper are all checked the same way. Nullability is kept as a Boolean that may be
 * null: isNullable requires it to be resolved, while getObjectNullable returns it as stored. All
 * six scripting capability checks share one rule based on the category of the column's parent, and
 * none of them reads the MetadataReader passed in.
 */
package com.quabevel.pro.platform.teradata.core.model.objectwithcolumns;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.Column;
import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.property.TeradataColumnCharset;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.property.TeradataColumnStorageFormat;
import lombok.Builder;
import lombok.Getter;

import java.util.Map;

import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_COLUMNS;
import static com.quabevel.pro.platform.teradata.core.Messages.getNullabilityNotResolvedForColumnMessage;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.TERADATA_COLUMN_PARENT_CATEGORY_SET;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.TERADATA_DATABASE_CATEGORY_SET;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.TERADATA_INDEX_OBJECT_CATEGORIES;
import static com.quabevel.pro.platform.teradata.core.sql.TeradataSqlPathAndOverridesGenerator.getTeradataDbObjectInDatabaseOverrides;

@Getter
public class TeradataColumn implements Column, HasDescription {
    private final DbObjectFqn fqn;
    private final String description;
    private final int position;
    private final BaseDataType dataType;
    private final Boolean nullable;
    private final String defaultValue;
    private final TeradataColumnCharset characterSet;
    private final TeradataColumnStorageFormat storageFormat;

    /**
     * Lombok generates a builder with withX setters and a toBuilder copy; both end in this
     * constructor, so a copy whose fqn was changed is verified again.
     */
    @Builder(toBuilder = true, setterPrefix = "with")
    public TeradataColumn(DbObjectFqn fqn, String description, int position, BaseDataType dataType, Boolean nullable,
                          String defaultValue, TeradataColumnCharset characterSet,
                          TeradataColumnStorageFormat storageFormat) {
        this.fqn = verifyColumnFqn(fqn);
        this.description = description;
        this.position = position;
        this.dataType = dataType;
        this.nullable = nullable;
        this.defaultValue = defaultValue;
        this.characterSet = characterSet;
        this.storageFormat = storageFormat;
    }

    @Override
    public boolean isNullable() {
        // Null means nullability was never resolved; instead of assuming true or false, the call
        // fails with a message naming the column's path.
        if (nullable == null) {
            throw new QuabevelRuntimeException(getNullabilityNotResolvedForColumnMessage(fqn));
        }

        return nullable;
    }

    /**
     * Returns the stored Boolean as is, including null, so callers can detect unresolved
     * nullability without catching the exception from isNullable.
     */
    public Boolean getObjectNullable() {
        return nullable;
    }

    /**
     * Appends a TABLE_COLUMNS component named columnName to the parent path, then verifies the
     * whole result exactly as the constructor would.
     */
    public static DbObjectFqn fqn(DbObjectFqn parentFqn, DbObjectName columnName) {
        return verifyColumnFqn(parentFqn
                .append(new FqnComponent(columnName, TABLE_COLUMNS))
        );
    }

    @Override
    public Map<String, Object> getOverrides(MetadataReader reader) {
        // Overrides are derived only from the column's path; the reader is not used.
        return getTeradataDbObjectInDatabaseOverrides(getFqn());
    }

    @Override
    public boolean canSelect(final MetadataReader reader) {
        return isScriptable();
    }

    @Override
    public boolean canReview(final MetadataReader reader) {
        return isScriptable();
    }

    @Override
    public boolean canReviewDistinct(final MetadataReader reader) {
        return isScriptable();
    }

    @Override
    public boolean canReviewDuplicates(final MetadataReader reader) {
        return isScriptable();
    }

    @Override
    public boolean canInsert(final MetadataReader reader) {
        return isScriptable();
    }

    @Override
    public boolean canUpdate(final MetadataReader reader) {
        return isScriptable();
    }

    /**
     * Every can* method above delegates here, so changing this rule changes all six capabilities
     * together.
     */
    private boolean isScriptable() {
        // columns whose parent is an index get no scripting capabilities
        return !fqn.getParentFqnOrThrow().getCategoryOrThrow().is(TERADATA_INDEX_OBJECT_CATEGORIES);
    }

    /**
     * The three arguments give the expected categories from the outermost level down: database,
     * column parent, column.
     */
    private static DbObjectFqn verifyColumnFqn(final DbObjectFqn fqn) {
        return fqn.verify(
                TERADATA_DATABASE_CATEGORY_SET,
                TERADATA_COLUMN_PARENT_CATEGORY_SET,
                TABLE_COLUMNS
        );
    }
}
