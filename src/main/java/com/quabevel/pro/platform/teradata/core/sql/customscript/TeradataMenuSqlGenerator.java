/*
 * Builds single Teradata statements by plain string formatting, each ending in a semicolon. Names
 * and column lists are inserted exactly as given, with no quoting or database qualification added
 * here.
 */
package com.quabevel.pro.platform.teradata.core.sql.customscript;

/**
 * SQL helper for Teradata menu scripts.
 */
public final class TeradataMenuSqlGenerator {
    private TeradataMenuSqlGenerator() {
    }

    public static String dropConstraint(String table, String constraintName) {
        return "ALTER TABLE %s DROP CONSTRAINT %s;".formatted(table, constraintName);
    }

    /**
     * Both column arguments are already comma-joined, e.g. t, a, db2.p, x gives ALTER TABLE t DROP
     * FOREIGN KEY (a) REFERENCES db2.p (x);.
     */
    public static String dropForeignKeyBySignature(String table, String columns,
                                                   String referencedTable, String referencedColumns) {
        return "ALTER TABLE %s DROP FOREIGN KEY (%s) REFERENCES %s (%s);"
            .formatted(table, columns, referencedTable, referencedColumns);
    }

    public static String dropIndexByName(String table, String indexName) {
        // The index name comes first in the output even though the table is the first argument.
        return "DROP INDEX %s ON %s;".formatted(indexName, table);
    }

    public static String dropIndexBySignature(String table, String columns) {
        return "DROP INDEX (%s) ON %s;".formatted(columns, table);
    }

    public static String dropJoinIndex(String indexName) {
        return "DROP JOIN INDEX %s;".formatted(indexName);
    }

    public static String dropHashIndex(String indexName) {
        return "DROP HASH INDEX %s;".formatted(indexName);
    }

    public static String modifyPrimaryIndex(String table, String primaryIndexSpec) {
        return "ALTER TABLE %s MODIFY PRIMARY INDEX %s;".formatted(table, primaryIndexSpec);
    }
}
