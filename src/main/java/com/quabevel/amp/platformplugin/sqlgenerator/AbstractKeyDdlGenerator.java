/*
 * Builds an ALTER TABLE statement that adds a key constraint to the key's owning table. Output is
 * the alter prefix from TableDdlUtils, "\nADD", an optional " CONSTRAINT <name>", the subclass's
 * key phrase, the comma-separated columns in parentheses, a semicolon, and then whatever
 * appendComment adds. Subclasses supply the phrase and may override the definition, columns or
 * comment.
 */
package com.quabevel.amp.platformplugin.sqlgenerator;

import com.quabevel.amp.platformplugin.model.entities.api.baseentities.Key;
import com.quabevel.amp.platformplugin.sqlgenerator.util.TableDdlUtils;

import java.beans.ConstructorProperties;

public abstract class AbstractKeyDdlGenerator<T extends Key> {

    protected final T key;

    public String generate() {
        final StringBuilder sb = new StringBuilder();

        TableDdlUtils.appendAlterTable(sb, builder -> builder.append(getTableSqlPath()));

        appendAdd(sb);
        appendAddConstraint(sb);

        sb.append(';');

        appendComment(sb);

        return sb.toString();
    }

    private static void appendAdd(final StringBuilder sb) {
        sb.append('\n').append("ADD");
    }

    protected void appendAddConstraint(final StringBuilder sb) {
        appendBody(sb, appendConstraintName(sb));
    }

    private boolean appendConstraintName(final StringBuilder sb) {
        // A null flag counts as not generated, so the stored name is written.
        if (key.getIsNameGenerated() != null && key.getIsNameGenerated()) {
            return false;
        }

        sb.append(' ').append("CONSTRAINT").append(' ').append(key.getName());
        return true;
    }

    private void appendBody(final StringBuilder sb, final boolean constraintNameAdded) {
        // A named constraint puts the key phrase on a new line; without a name it follows "ADD"
        // after a space, as in "\nADD <phrase>(a, b);".
        sb.append(constraintNameAdded ? '\n' : ' ');
        sb.append(getConstraintKeyphrase());
        appendDefinition(sb);
    }

    protected void appendDefinition(final StringBuilder sb) {
        sb
                .append('(')
                .append(getColumns())
                .append(')');
    }

    protected String getColumns() {
        return key.commaSeparatedColumns();
    }

    protected String getTableSqlPath() {
        return key.getEntity().getSqlPath();
    }

    protected abstract String getConstraintKeyphrase();

    protected void appendComment(final StringBuilder sb) {
    }

    @ConstructorProperties("key")
    public AbstractKeyDdlGenerator(final T key) {
        this.key = key;
    }
}
