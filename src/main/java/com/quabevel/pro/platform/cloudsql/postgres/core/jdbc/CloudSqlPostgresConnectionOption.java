/*
 * The two ways of reaching a Cloud SQL PostgreSQL instance, parsed from stored ids.
 */
package com.quabevel.pro.platform.cloudsql.postgres.core.jdbc;

import com.quabevel.pro.common.Messages;

public enum CloudSqlPostgresConnectionOption {
    SQL_CONNECTOR, PUBLIC_PRIVATE_IP;

    /**
     * Ids must match exactly; any other value throws IllegalArgumentException, and a null id
     * throws NullPointerException from the String switch.
     */
    public static CloudSqlPostgresConnectionOption getOrThrow(String id) {
        return switch (id) {
            case "SQL_CONNECTOR" -> SQL_CONNECTOR;
            case "PUBLIC_PRIVATE_IP" -> PUBLIC_PRIVATE_IP;
            default -> throw new IllegalArgumentException(Messages.getUnknownEnumIdMessage(id, "connection option"));
        };
    }
}
