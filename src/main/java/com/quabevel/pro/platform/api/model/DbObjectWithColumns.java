package com.quabevel.pro.platform.api.model;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.sqlgenerator.HasSqlPath;
import com.quabevel.pro.platform.api.model.sqlgenerator.Reviewable;
import com.quabevel.pro.platform.api.model.sqlgenerator.ReviewableDistinct;
import com.quabevel.pro.platform.api.model.sqlgenerator.ReviewableDuplicates;
import com.quabevel.pro.platform.api.model.sqlgenerator.Selectable;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.ExecutableSqlScript;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.SelectSqlBuilder;

import java.util.List;

/**
 * Represents a database object with accessible columns through selectable and reviewable API.
 */
public interface DbObjectWithColumns extends DbObject, HasSqlPath, Selectable, Reviewable, ReviewableDistinct,
        ReviewableDuplicates {

    @Override
    default ExecutableSqlScript generateSelect(List<DbObjectName> columns,
            MetadataReader metadataReader, SqlKind sqlKind) {
        // The true flag is passed through to ExecutableSqlScript; the column list is resolved
        // lazily by the builder callback.
        return new ExecutableSqlScript(
                SelectSqlBuilder.generate(getSqlPath(metadataReader),
                        sqlKind, kind -> getColumnNames(columns, metadataReader)), true);
    }

    /**
     * Resolve column names for the object.
     * @param columns columns to convert to names
     * @param metadataReader metadata reader
     * @return column names; names of all non-hidden columns if no columns specified
     */
    default List<String> getColumnNames(List<DbObjectName> columns, MetadataReader metadataReader) {
        // An empty list means all columns: reads the TABLE_COLUMNS components of this object and
        // drops hidden ones. Every component must be a Column, or the cast fails.
        return columns.isEmpty()
                ? metadataReader.readComponentsByFqn(getFqn(), EntityCategory.TABLE_COLUMNS)
                .stream()
                .map(Column.class::cast)
                .filter(col -> !col.isHidden())
                .map(Column::getName)
                .toList()
                : columns.stream().map(DbObjectName::getName).toList();
    }
}
