/*
 * Names the two ways of reaching a Cloud SQL SQL Server instance and maps each stored id back to
 * its constant.
 */
package com.quabevel.pro.platform.cloudsql.sqlserver.core.jdbc;

import com.quabevel.pro.common.Messages;

public enum CloudSqlMsSqlConnectionOption {
    SQL_CONNECTOR, PUBLIC_PRIVATE_IP;

    public static CloudSqlMsSqlConnectionOption getOrThrow(String id) {
        // Matching is exact and case-sensitive; any other string throws IllegalArgumentException,
        // and a null id throws NullPointerException from the switch.
        return switch (id) {
            case "SQL_CONNECTOR" -> SQL_CONNECTOR;
            case "PUBLIC_PRIVATE_IP" -> PUBLIC_PRIVATE_IP;
            default -> throw new IllegalArgumentException(Messages.getUnknownEnumIdMessage(id, "connection option"));
        };
    }
}
