/*
 * Authentication mechanisms for a connection, where each constant's logmech string is sent as the
 * LOGMECH connection property.
 */
package com.quabevel.pro.platform.teradata.core.connection.auth;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
@Getter
public enum TeradataAuthentication {
    TD2("TD2"),
    LDAP("LDAP");

    private final String logmech;

    public static TeradataAuthentication getOrThrow(String id) {
        return switch (id) {
            case "TD2" -> TD2;
            case "LDAP" -> LDAP;
            // Matching is exact and case-sensitive, so "ldap" throws rather than mapping to LDAP.
            default -> throw new QuabevelRuntimeException("Unknown Teradata authentication: %s".formatted(id));
        };
    }
}
