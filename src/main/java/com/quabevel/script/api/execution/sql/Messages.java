package com.quabevel.script.api.execution.sql;

/**
 * Centralized constants for SqlExecutor messages.
 * This class manages all user-facing text and constants used in SqlExecutor operations.
 */
public final class Messages {

    /**
     * IdGenerator is required for creating tables from RecordSet
     */
    public static final String ID_GENERATOR_REQUIRED_FOR_RECORDSET_TABLE_CREATION =
            "IdGenerator is required for creating tables from Recordset data. "
                    + "Ensure the adapter is constructed with an IdGenerator parameter.";

    private Messages() {}

    /**
     * Example: ("t1", "bad type") gives "Failed to create table 't1' from recordset: bad type".
     */
    public static String getRecordsetTableCreationFailedMessage(String tableName, String reason) {
        return "Failed to create table '%s' from recordset: %s".formatted(tableName, reason);
    }
}
