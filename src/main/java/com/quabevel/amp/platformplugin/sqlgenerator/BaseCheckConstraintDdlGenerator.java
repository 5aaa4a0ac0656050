/*
 * Builds an ALTER TABLE statement that adds a CHECK constraint to the table owning the given
 * constraint. generate() lets TableDdlUtils write the ALTER TABLE prefix, passing
 * appendTableQualifiedName as the callback that supplies the table name. It then appends ADD, the
 * named CHECK clause and a closing semicolon. Subclasses can override the protected steps to
 * change the table name or the clause.
 */
package com.quabevel.amp.platformplugin.sqlgenerator;

import com.quabevel.amp.platformplugin.model.entities.api.CheckConstraint;
import com.quabevel.amp.platformplugin.sqlgenerator.util.TableDdlUtils;
import com.quabevel.pro.common.utils.CommonStringUtils;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class BaseCheckConstraintDdlGenerator<T extends CheckConstraint> {
    protected final T constraint;

    public String generate() {
        StringBuilder sb = new StringBuilder();
        TableDdlUtils.appendAlterTable(sb, this::appendTableQualifiedName);
        appendAdd(sb);
        appendAddConstraint(sb);
        sb.append(';');
        return sb.toString();
    }

    protected void appendAddConstraint(StringBuilder sb) {
        sb.append(' ');
        sb.append("CONSTRAINT");
        sb.append(' ');
        sb.append(constraint.getName());
        sb.append("\n");
        sb.append("CHECK");
        sb.append('(');
        // The clause supplies its own single pair of parentheses around whatever
        // CommonStringUtils.removeParentheses returns for the stored definition.
        sb.append(CommonStringUtils.removeParentheses(constraint.getDefinition()));
        sb.append(')');
    }

    protected void appendTableQualifiedName(StringBuilder sb) {
        sb.append(constraint.getEntity().getSqlPath());
    }

    /**
     * Static, so subclasses cannot change it. appendAddConstraint starts with a space, so the tail
     * reads "\nADD CONSTRAINT name\nCHECK(...);".
     */
    private static void appendAdd(StringBuilder sb) {
        sb.append("\n");
        sb.append("ADD");
    }

}
