/*
 * Authentication modes for AlloyDB connections, parsed from their stored ids by getOrThrow.
 */
package com.quabevel.pro.platform.alloydb.core.jdbc;

import com.quabevel.pro.common.Messages;

public enum AlloyDbAuthentication {
    STANDARD,
    IAM;

    /**
     * Matches the exact, case-sensitive constant name and throws IllegalArgumentException for any
     * other id. A null id makes the string switch throw NullPointerException.
     */
    public static AlloyDbAuthentication getOrThrow(String id) {
        return switch (id) {
            case "STANDARD" -> STANDARD;
            case "IAM" -> IAM;
            default -> throw new IllegalArgumentException(Messages.getUnknownEnumIdMessage(id, "authentication"));
        };
    }
}
