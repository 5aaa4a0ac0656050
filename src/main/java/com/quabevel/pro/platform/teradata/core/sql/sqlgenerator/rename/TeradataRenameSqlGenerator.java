/*
 * Formats Teradata RENAME statements from caller-supplied text, inserted without quoting or
 * validation.
 */
package com.quabevel.pro.platform.teradata.core.sql.sqlgenerator.rename;

public final class TeradataRenameSqlGenerator {

    private TeradataRenameSqlGenerator() {
    }

    public static String generateRename(String entityType, String entity) {
        return generateRename(entityType, entity, "");
    }

    /**
     * For example, ("TABLE", "db.t", "t2") gives "RENAME TABLE db.t TO t2;".
     */
    public static String generateRename(String entityType, String entity, String newName) {
        return "RENAME %s %s TO %s;".formatted(entityType, entity, newName);
    }
}
