/*
 * The two ways an AlloyDB connection is reached: through the connector socket factory, or directly
 * by host and port.
 */
package com.quabevel.pro.platform.alloydb.core.jdbc;

import com.quabevel.pro.common.Messages;

public enum AlloyDbConnectionOption {
    SQL_CONNECTOR,
    PUBLIC_PRIVATE_IP;

    /**
     * Same parsing rule as the authentication enum: the exact constant name, or
     * IllegalArgumentException.
     */
    public static AlloyDbConnectionOption getOrThrow(String id) {
        return switch (id) {
            case "SQL_CONNECTOR" -> SQL_CONNECTOR;
            case "PUBLIC_PRIVATE_IP" -> PUBLIC_PRIVATE_IP;
            default -> throw new IllegalArgumentException(Messages.getUnknownEnumIdMessage(id, "connection option"));
        };
    }
}
