/*
 * Builds ALTER TABLE statements that add, drop or rename a primary, unique or foreign key
 * constraint on the key's parent table. generateCreate writes its statement piece by piece into
 * one StringBuilder in a fixed order: table, ADD, optional name, key type with columns, then for
 * foreign keys the referenced table and actions, ending with a semicolon. The append helpers only
 * ever add to the end of the builder, and appendAction reads the last character to decide on
 * spacing, so the order of calls matters.
 */
package com.quabevel.pro.platform.iceberg.core.sql.sqlgenerator.create;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.ForeignKeyAction;
import com.quabevel.pro.platform.commonapi.model.ForeignKeyActions;
import com.quabevel.pro.platform.iceberg.core.model.constraint.AbstractIcebergKey;
import com.quabevel.pro.platform.iceberg.core.model.constraint.IcebergForeignKey;
import com.quabevel.pro.platform.iceberg.core.model.constraint.IcebergPrimaryKey;
import com.quabevel.pro.platform.iceberg.core.model.constraint.IcebergUniqueKey;

import java.util.List;
import java.util.stream.Collectors;

public final class IcebergConstraintSqlGenerator {

    private IcebergConstraintSqlGenerator() {
    }

    /**
     * For a named primary key pk on columns a and b of table t, this yields ALTER TABLE t, then a
     * line ADD CONSTRAINT pk, then a line PRIMARY KEY(a, b) and a closing semicolon.
     */
    public static String generateCreate(AbstractIcebergKey key) {
        StringBuilder sb = new StringBuilder();

        appendAlterTable(sb, key);
        appendAdd(sb);
        appendConstraintName(sb, key);
        appendConstraintDefinition(sb, key);

        if (key instanceof IcebergForeignKey foreignKey) {
            appendReferences(sb, foreignKey);
            appendActions(sb, foreignKey);
        }

        sb.append(';');

        return sb.toString();
    }

    /**
     * The table path comes from the key's parent fqn, and RESTRICT is always written into the
     * statement.
     */
    public static String generateDrop(AbstractIcebergKey key) {
        return "ALTER TABLE %s DROP CONSTRAINT %s RESTRICT;".formatted(key.getParentSqlPath(key.getFqn()
                        .getParentFqnOrThrow()),
                key.getFqn().getNameOrThrow());
    }

    public static String generateRename(AbstractIcebergKey key) {
        return "ALTER TABLE %s RENAME CONSTRAINT %s TO ;"
                .formatted(key.getParentSqlPath(key.getFqn().getParentFqnOrThrow()), key.getFqn().getNameOrThrow());
    }

    private static void appendAlterTable(StringBuilder sb, AbstractIcebergKey key) {
        sb.append("ALTER")
                .append(' ')
                .append("TABLE")
                .append(' ')
                .append(key.getParentSqlPath(key.getFqn().getParentFqnOrThrow()));
    }

    private static void appendAdd(StringBuilder sb) {
        sb.append("\n").append("ADD");
    }

    private static void appendConstraintName(StringBuilder sb, AbstractIcebergKey key) {
        // Generated names are left out, so the statement reads just ADD, followed by the key
        // definition on the next line.
        if (!key.getIsNameGenerated()) {
            sb.append(' ')
                    .append("CONSTRAINT")
                    .append(' ')
                    .append(key.getFqn().getNameOrThrow());
        }
    }

    private static void appendConstraintDefinition(StringBuilder sb, AbstractIcebergKey key) {
        String constraintKeyphrase = getConstraintKeyphrase(key);

        sb.append("\n")
                .append(constraintKeyphrase)
                .append('(')
                .append(getColumnList(key.getColumns()))
                .append(')');
    }

    private static void appendReferences(StringBuilder sb, IcebergForeignKey foreignKey) {
        sb.append(' ')
                .append("REFERENCES")
                .append(' ')
                .append(foreignKey.getParentSqlPath(foreignKey.getReferencedTableFqn()))
                .append('(')
                .append(getColumnList(foreignKey.getReferencedColumns()))
                .append(')');
    }

    /**
     * Joins column names with a comma and a space, e.g. a, b; an empty list gives empty brackets.
     */
    private static String getColumnList(List<DbObjectName> columns) {
        return columns.stream().map(DbObjectName::getName).collect(Collectors.joining(", "));
    }

    private static void appendActions(StringBuilder sb, IcebergForeignKey foreignKey) {
        // A missing actions object or the NO_ACTIONS value adds nothing, not even the line break.
        ForeignKeyActions actions = foreignKey.getProperties().getActions();
        if (actions == null || actions.equals(ForeignKeyActions.NO_ACTIONS)) {
            return;
        }

        sb.append("\n");
        appendAction(sb, "ON DELETE", actions.getOnDelete());
        appendAction(sb, "ON UPDATE", actions.getOnUpdate());
    }

    private static void appendAction(StringBuilder sb, String actionType, ForeignKeyAction action) {
        // Null and NO_ACTION are skipped, so when only ON UPDATE is set it starts right after the
        // line break with no leading space.
        if (action == null || action == ForeignKeyAction.NO_ACTION) {
            return;
        }
        // separate from a preceding action on the same line
        if (sb.charAt(sb.length() - 1) != '\n') {
            sb.append(' ');
        }
        sb.append(actionType).append(' ');
        sb.append(getAction(action));
    }

    /**
     * Any key type other than the three handled here gets an empty keyphrase, which leaves only
     * the bracketed column list.
     */
    private static String getConstraintKeyphrase(AbstractIcebergKey key) {
        if (key instanceof IcebergForeignKey) {
            return "FOREIGN KEY";
        }
        if (key instanceof IcebergPrimaryKey) {
            return "PRIMARY KEY";
        }
        if (key instanceof IcebergUniqueKey) {
            return "UNIQUE";
        }

        return "";
    }

    /**
     * The NO_ACTION branch is not reached from appendAction, which returns before calling this for
     * that value.
     */
    private static String getAction(ForeignKeyAction action) {
        return switch (action) {
            case NO_ACTION -> "NO ACTION";
            case RESTRICT -> "RESTRICT";
            case CASCADE -> "CASCADE";
            case SET_NULL -> "SET NULL";
            case SET_DEFAULT -> "SET DEFAULT";
        };
    }
}
