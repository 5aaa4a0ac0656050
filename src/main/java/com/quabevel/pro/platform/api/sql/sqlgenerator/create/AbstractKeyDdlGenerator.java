/*
 * Generates an ALTER TABLE statement that adds a key constraint to the key's parent table. The
 * supplied function turns the parent fqn into the table path. ADD is followed by an optional
 * CONSTRAINT name, then the subclass's keyphrase and the parenthesised column list, a semicolon
 * and an optional comment from appendComment.
 */
package com.quabevel.pro.platform.api.sql.sqlgenerator.create;

import com.quabevel.pro.platform.api.model.constraint.Key;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import lombok.AllArgsConstructor;

import java.util.function.Function;

@AllArgsConstructor
public abstract class AbstractKeyDdlGenerator<K extends Key> {
    
    protected final K key;
    protected final Function<DbObjectFqn, String> getTableSqlPath;
    
    public String generate() {
        var sb = new StringBuilder();
        TableDdlUtils.appendAlterTable(sb, tableSb -> tableSb.append(getTableSqlPath.apply(getTableFqn())));
        appendAdd(sb);
        appendAddConstraint(sb);
        sb.append(';');
        appendComment(sb);
        return sb.toString();
    }

    private static void appendAdd(StringBuilder sb) {
        sb.append("\n").append("ADD");
    }

    protected void appendAddConstraint(StringBuilder sb) {
        appendBody(sb, appendConstraintName(sb));
    }

    private boolean appendConstraintName(StringBuilder sb) {
        // A null flag counts as not generated, so CONSTRAINT <name> is written unless the flag is
        // exactly true.
        if (key.getIsNameGenerated() != null && key.getIsNameGenerated()) {
            return false;
        }
        sb
            .append(' ').append("CONSTRAINT")
            .append(' ').append(key.getName());
        return true;
    }

    private void appendBody(StringBuilder sb, boolean constraintNameAdded) {
        // With a name, the keyphrase moves to a new line. Without one it stays on the ADD line,
        // giving ADD <keyphrase>(<columns>).
        sb.append(constraintNameAdded ? "\n" : ' ');
        sb.append(getConstraintKeyphrase());
        appendDefinition(sb);
    }

    protected void appendDefinition(StringBuilder sb) {
        sb
            .append('(')
            .append(getColumns())
            .append(')');
    }

    protected DbObjectFqn getTableFqn() {
        // The key's parent fqn must exist; getParentFqnOrThrow is used to find the table.
        return key.getFqn().getParentFqnOrThrow();
    }

    protected String getColumns() {
        return DdlUtils.getCommaSeparatedList(key.getColumns());
    }

    protected abstract String getConstraintKeyphrase();
    protected void appendComment(StringBuilder sb) {}
}
