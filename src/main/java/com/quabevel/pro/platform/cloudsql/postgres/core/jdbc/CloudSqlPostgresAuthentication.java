/*
 * Authentication modes for Cloud SQL PostgreSQL connections, parsed from stored ids.
 */
package com.quabevel.pro.platform.cloudsql.postgres.core.jdbc;

import com.quabevel.pro.common.Messages;

public enum CloudSqlPostgresAuthentication {
    STANDARD, IAM;

    /**
     * Matches exact, case-sensitive ids; an unknown id throws IllegalArgumentException, and a null
     * id makes the String switch throw NullPointerException.
     */
    public static CloudSqlPostgresAuthentication getOrThrow(String id) {
        return switch (id) {
            case "STANDARD" -> STANDARD;
            case "IAM" -> IAM;
            default -> throw new IllegalArgumentException(Messages.getUnknownEnumIdMessage(id, "authentication"));
        };
    }
}
