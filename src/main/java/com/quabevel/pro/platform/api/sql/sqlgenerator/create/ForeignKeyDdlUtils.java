/*
 * Appends foreign-key clauses to a caller-owned StringBuilder: a REFERENCES target, and the ON
 * DELETE and ON UPDATE actions.
 */
package com.quabevel.pro.platform.api.sql.sqlgenerator.create;

import com.quabevel.pro.platform.commonapi.model.ForeignKeyAction;
import com.quabevel.pro.platform.commonapi.model.ForeignKeyActions;

public final class ForeignKeyDdlUtils {
    private ForeignKeyDdlUtils() {
    }


    /**
     * Writes " REFERENCES path(cols)" with a leading space. The caller must pass the path and the
     * column names already joined and quoted as needed.
     */
    public static void appendReferences(String joinedSqlPath, String joinedColumnNames, StringBuilder sb) {
        sb.append(' ').append("REFERENCES").append(' ').append(joinedSqlPath).append('(').append(joinedColumnNames)
                .append(')');
    }

    /**
     * A null actions object, or one equal to NO_ACTIONS, appends nothing, not even the newline.
     * Otherwise the action clauses start on a new line.
     */
    public static void appendActions(ForeignKeyActions actions, StringBuilder sb) {
        if (actions == null || actions.equals(ForeignKeyActions.NO_ACTIONS)) {
            return;
        }

        sb.append("\n");
        // The boolean result decides whether ON UPDATE needs a separating space. For example,
        // CASCADE on delete and SET_NULL on update give "\nON DELETE CASCADE ON UPDATE SET NULL".
        boolean onDeleteAdded = appendAction("ON DELETE", actions.getOnDelete(), false, sb);
        appendAction("ON UPDATE", actions.getOnUpdate(), onDeleteAdded, sb);
    }

    /**
     * Appends "<onAction> <keyword>" only for a non-null action other than NO_ACTION. It returns
     * true exactly when something was appended, so callers can chain separators.
     */
    public static boolean appendAction(String onAction,
                                       ForeignKeyAction action,
                                       boolean addSeparator,
                                       StringBuilder sb) {
        boolean result = false;
        if (!(action == null || action == ForeignKeyAction.NO_ACTION)) {
            if (addSeparator) {
                sb.append(" ");
            }
            sb.append(String.format("%s %s", onAction, switch (action) {
                case NO_ACTION -> "NO ACTION";
                case RESTRICT -> "RESTRICT";
                case CASCADE -> "CASCADE";
                case SET_NULL -> "SET NULL";
                case SET_DEFAULT -> "SET DEFAULT";
            }));
            result = true;
        }
        return result;
    }
}
