/*
 * Column models a component database object with a position, data type, default value and
 * nullability, and it carries the select, insert, update and review contracts only to switch them
 * off. Each of the six generator defaults throws UnsupportedOperationException, so SQL has to come
 * from an owning object such as DbObjectWithColumns, which reads columns as components and keeps
 * only the non-hidden ones. The isHidden hook is the one SQL-related behaviour a column adds.
 */
package com.quabevel.pro.platform.api.model;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.sqlgenerator.Insertable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Reviewable;
import com.quabevel.pro.platform.api.model.sqlgenerator.ReviewableDistinct;
import com.quabevel.pro.platform.api.model.sqlgenerator.ReviewableDuplicates;
import com.quabevel.pro.platform.api.model.sqlgenerator.Selectable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Updatable;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.ExecutableSqlScript;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind;

import java.util.List;

public interface Column extends ComponentDbObject,
        HasPosition,
        HasDataType,
        HasDefaultValue,
        HasNullability,
        Selectable,
        Insertable,
        Updatable,
        Reviewable,
        ReviewableDistinct,
        ReviewableDuplicates {
    /**
     * Used by selectable container to decide if it should be excluded from generated SQL.
     * @return true if Column should be excluded
     */
    default boolean isHidden() {
        // The default of false keeps every column in the list that
        // DbObjectWithColumns.getColumnNames builds when its caller passes no columns; an
        // implementation returns true to leave itself out of that list.
        return false;
    }

    /**
     * A column cannot generate its own statement: any call fails before touching the reader.
     * Callers must ask the owning object, whose generator takes column names as its list argument.
     */
    @Override
    default ExecutableSqlScript generateSelect(List<DbObjectName> columns,
            MetadataReader metadataReader, SqlKind sqlKind) {
        // disable column statements
        throw new UnsupportedOperationException();
    }

    @Override
    default ExecutableSqlScript generateSelectNRows(List<DbObjectName> columns, MetadataReader metadataReader) {
        // disable column statements
        throw new UnsupportedOperationException();
    }

    @Override
    default ExecutableSqlScript generateSelectDistinctNRows(List<DbObjectName> columns, MetadataReader metadataReader) {
        // disable column statements
        throw new UnsupportedOperationException();
    }

    @Override
    default ExecutableSqlScript generateSelectDuplicatedNRows(List<DbObjectName> columns, MetadataReader metadataReader) {
        // disable column statements
        throw new UnsupportedOperationException();
    }

    /**
     * The return type is a plain String because the insert and update contracts declare it so,
     * unlike the ExecutableSqlScript of the select methods; it still throws before any text is
     * built.
     */
    @Override
    default String generateInsert(List<DbObjectName> columns, MetadataReader metadataReader) {
        // disable column statements
        throw new UnsupportedOperationException();
    }

    @Override
    default String generateUpdate(List<DbObjectName> columns, MetadataReader metadataReader) {
        // disable column statements
        throw new UnsupportedOperationException();
    }
}
