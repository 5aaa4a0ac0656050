/*
 * Base for DDL generators of objects that have columns. The constructor reads the object's columns
 * once through the MetadataReader. appendCreate writes the CREATE header, then a parenthesised
 * list of columns and constraints. appendCategory appends the CREATE text of child objects of one
 * category. Subclasses supply generate, the object type keyword, the child lookup and the
 * per-child decision.
 */
package com.quabevel.pro.platform.api.sql.sqlgenerator.create;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.Column;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.DbObjectWithColumns;
import com.quabevel.pro.platform.api.model.sqlgenerator.Creatable;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

public abstract class AbstractDbObjectWithColumnsDdlGenerator<T extends DbObjectWithColumns, C extends Column> {

    protected final T objectWithColumns;
    protected final MetadataReader metadataReader;
    protected final List<C> columns;

    protected AbstractDbObjectWithColumnsDdlGenerator(T objectWithColumns, MetadataReader metadataReader) {
        this.objectWithColumns = objectWithColumns;
        this.metadataReader = metadataReader;
        // Columns are read here once as TABLE_COLUMNS components and kept for
        // appendColumnDefinitions.
        this.columns = metadataReader
            .readComponentsByFqn(objectWithColumns.getFqn(), EntityCategory.TABLE_COLUMNS).stream()
            .map(col -> (C) col)
            .toList();
    }

    public abstract String generate();

    protected abstract boolean shouldGenerateDdlForParent(Creatable component);

    protected abstract String getObjectType();

    protected void appendObjectConstraints(StringBuilder sb) {
    }

    protected void appendCreate(StringBuilder sb) {
        appendCreateStatement(sb);
        appendObjectName(sb);

        // The length before the body is saved so that parentheses are added only if columns or
        // constraints wrote text. Inserting "\n", '(', "\n" at the same index in reverse order
        // yields "\n(\n" before the body. An object with an empty body gets no parentheses at all.
        var currentLength = sb.length();
        appendColumnDefinitions(sb);
        appendObjectConstraints(sb);

        if (sb.length() > currentLength) {
            sb
                .insert(currentLength, "\n")
                .insert(currentLength, '(')
                .insert(currentLength, "\n");
            sb
                .append("\n")
                .append(')');
        }
    }

    protected void appendCreateStatement(StringBuilder sb) {
        sb
            .append("CREATE").append(' ')
            .append(getObjectType())
            .append(' ');
    }

    protected void appendObjectName(StringBuilder sb) {
        sb.append(objectWithColumns.getSqlPath(metadataReader));
    }

    protected void appendColumnDefinitions(StringBuilder sb) {
        var firstColumn = true;
        // A comma is written before a column only after an earlier column reported it was written.
        // Leading columns skipped by appendColumnDefinition therefore add no comma.
        for (int i = 0; i < columns.size(); i++) {
            if (!firstColumn) {
                sb.append(',').append("\n");
            }

            var col = columns.get(i);
            if (appendColumnDefinition(sb, col)) {
                firstColumn = false;
            }
        }
    }

    /**
     * Returns true to say a definition was written; an override can return false to skip a column
     * without breaking comma placement for leading columns.
     */
    protected boolean appendColumnDefinition(StringBuilder sb, Column col) {
        sb
            .append("    ")
            .append(col.getName());
        appendColumnSpec(sb, col);
        return true;
    }

    protected void appendColumnSpec(StringBuilder sb, Column col) {
        sb.append(' ').append(ColumnDdlUtils.getColumnSpec(col));
    }

    protected void appendCategory(StringBuilder sb, EntityCategory category) {
        // A child is written, after a blank line, only if it is Creatable, canCreate reports true
        // and shouldGenerateDdlForParent accepts it.
        for (var childObject : getNonColumnComponentsOfCategory(category)) {
            if (childObject instanceof Creatable creatable) {
                if (creatable.canCreate(metadataReader) && shouldGenerateDdlForParent(creatable)) {
                    sb.append("\n").append("\n")
                        .append(creatable.generateCreate(metadataReader));
                }
            }
        }
    }

    protected abstract List<DbObject> getNonColumnComponentsOfCategory(EntityCategory category);

}
