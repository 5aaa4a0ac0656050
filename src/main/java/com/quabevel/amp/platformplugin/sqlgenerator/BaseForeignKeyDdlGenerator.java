/*
 * Produces ALTER TABLE DDL that adds a FOREIGN KEY, extending the constraint text from
 * AbstractKeyDdlGenerator with a REFERENCES clause and optional ON DELETE / ON UPDATE actions. The
 * static helpers are public, and the referenced-by generator reuses them so both generators format
 * references and actions the same way.
 */
package com.quabevel.amp.platformplugin.sqlgenerator;

import com.quabevel.amp.platformplugin.model.entities.api.key.ForeignKey;
import com.quabevel.pro.platform.commonapi.model.ForeignKeyAction;
import com.quabevel.pro.platform.commonapi.model.ForeignKeyActions;

public class BaseForeignKeyDdlGenerator<T extends ForeignKey> extends AbstractKeyDdlGenerator<T> {

    public BaseForeignKeyDdlGenerator(T key) {
        super(key);
    }

    @Override
    protected void appendAddConstraint(StringBuilder sb) {
        super.appendAddConstraint(sb);
        // The joined columns are separated by ", ", so ["a","b"] gives "REFERENCES path(a, b)".
        appendReferences(key.getJoinedEntitySqlPath(), String.join(", ", key.getJoinedColumnNames()), sb);
        appendConstraintCharacteristics(sb);
    }

    protected void appendConstraintCharacteristics(StringBuilder sb) {
        appendActions(key.getActions(), sb);
    }

    public static void appendReferences(String joinedEntitySqlPath, String joinedColumnNames, StringBuilder sb) {
        sb.append(' ');
        sb.append("REFERENCES");
        sb.append(' ');
        sb.append(joinedEntitySqlPath);
        sb.append('(');
        sb.append(joinedColumnNames);
        sb.append(')');
    }

    public static void appendActions(ForeignKeyActions actions, StringBuilder sb) {
        // With null or NO_ACTIONS nothing is appended, not even the line break.
        if (actions == null || actions.equals(ForeignKeyActions.NO_ACTIONS)) {
            return;
        }
        sb.append("\n");
        // The returned flag tells the ON UPDATE step whether a separating space is needed. For
        // example, CASCADE on delete and SET NULL on update give "\nON DELETE CASCADE ON UPDATE
        // SET NULL". With only an update action set, that text starts right after the line break.
        boolean onDeleteAdded = appendAction("ON DELETE", actions.getOnDelete(), false, sb);
        appendAction("ON UPDATE", actions.getOnUpdate(), onDeleteAdded, sb);
    }

    public static boolean appendAction(String onAction, ForeignKeyAction action, boolean addSeparator, StringBuilder sb) {
        boolean result = false;
        // A null action or NO_ACTION writes nothing and returns false, so the caller adds no
        // separator for the next action.
        if (action == null || action == ForeignKeyAction.NO_ACTION) {
            return result;
        }
        if (addSeparator) {
            sb.append(" ");
        }
        String actionDescription = switch (action) {
            case NO_ACTION -> "NO ACTION";
            case RESTRICT -> "RESTRICT";
            case CASCADE -> "CASCADE";
            case SET_NULL -> "SET NULL";
            case SET_DEFAULT -> "SET DEFAULT";
        };
        sb.append("%s %s".formatted(onAction, actionDescription));
        result = true;
        return result;
    }

    @Override
    protected String getConstraintKeyphrase() {
        return "FOREIGN KEY";
    }
}
