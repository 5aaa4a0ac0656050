/*
 * Base for CREATE DDL of entities that have columns, such as tables and views. generate is left to
 * subclasses, which usually start with appendCreate: "CREATE <type> <path>\n(\n", the column
 * lines, any constraints, then "\n)". Column lines come from ColumnDdlUtils via overridable hooks.
 * appendCategory can append the DDL of child entities that generate their own, filtered by
 * shouldGenerateDdlForParent.
 */
package com.quabevel.amp.platformplugin.sqlgenerator;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.column.AbstractColumn;
import com.quabevel.amp.platformplugin.sqlgenerator.util.ColumnDdlUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.beans.ConstructorProperties;
import java.util.List;

public abstract class AbstractEntityWithColumnsDdlGenerator<T extends EntityWithColumns> {

    private final T entity;

    public abstract String generate();

    protected abstract boolean shouldGenerateDdlForParent(final ModelEntity entity);

    protected abstract String getEntityType();

    /**
     * Empty by default. Output goes straight after the last column and before "\n)", so an
     * override must write its own leading separator.
     */
    protected void appendEntityConstraints(final StringBuilder sb) {
    }

    protected void appendCreate(final StringBuilder sb) {
        appendCreateStatement(sb);
        appendEntityName(sb);

        sb
                .append('\n')
                .append('(').append('\n');

        appendColumnDefinitions(sb);
        appendEntityConstraints(sb);

        sb
                .append('\n')
                .append(')');
    }

    protected void appendCreateStatement(final StringBuilder sb) {
        sb
                .append("CREATE")
                .append(' ')
                .append(getEntityType()).append(' ');
    }

    protected void appendEntityName(final StringBuilder sb) {
        sb.append(getEntity().getSqlPath());
    }

    protected void appendColumnDefinitions(final StringBuilder sb) {
        // The loop writes ",\n" before a column only after an earlier column's
        // appendColumnDefinition has returned true. A column that returns false does not end the
        // first-column state.
        final List<AbstractColumn> columns = getEntity().getChildren().getEntities(EntityCategory.TABLE_COLUMNS, true);
        boolean firstColumn = true;
        for (int i = 0; i < columns.size(); i++) {
            if (!firstColumn) {
                sb.append(',').append('\n');
            }
            final AbstractColumn col = columns.get(i);
            if (appendColumnDefinition(sb, col)) {
                firstColumn = false;
            }
        }
    }

    /**
     * Writes four spaces of indentation, the name and the spec, and reports true so that later
     * columns get a separator.
     */
    protected boolean appendColumnDefinition(final StringBuilder sb, final AbstractColumn<?> col) {
        sb
                .append("    ")
                .append(col.getName());

        appendColumnSpec(sb, col);
        return true;
    }

    protected void appendColumnSpec(final StringBuilder sb, final AbstractColumn<?> col) {
        sb
                .append(' ')
                .append(ColumnDdlUtils.getColumnSpec(col));
    }

    protected void appendCategory(final StringBuilder sb, final EntityCategory category) {
        // Each child in the category that is itself a DdlSqlGenerator and passes
        // shouldGenerateDdlForParent is appended after a blank line.
        for (final ModelEntity childEntity : getEntity().getChildren().getEntities(category, true)) {
            if (childEntity instanceof DdlSqlGenerator generator && shouldGenerateDdlForParent(childEntity)) {
                sb
                        .append('\n')
                        .append('\n')
                        .append(generator.generateDdl());
            }
        }
    }

    public T getEntity() {
        return entity;
    }

    @ConstructorProperties("entity")
    protected AbstractEntityWithColumnsDdlGenerator(final T entity) {
        this.entity = entity;
    }
}
