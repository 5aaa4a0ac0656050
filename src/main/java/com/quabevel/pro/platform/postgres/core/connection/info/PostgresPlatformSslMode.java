/*
 * Lists the Postgres SSL modes. Each constant pairs the id stored in connection parameters, which
 * is its own name, with the value written as sslmode in the JDBC URL.
 */
package com.quabevel.pro.platform.postgres.core.connection.info;

import com.quabevel.pro.common.Messages;

import java.beans.ConstructorProperties;

public enum PostgresPlatformSslMode {
    DISABLE("disable"),
    ALLOW("allow"),
    PREFER("prefer"),
    REQUIRE("require"),
    VERIFY_CA("verify-ca"),
    VERIFY_FULL("verify-full")
    ;

    public static final String LABEL_SSL_MODE = "SSL Mode";

    private String urlParamValue;

    /**
     * Matching is exact and case-sensitive, so "verify-ca" and "verify_ca" both throw. A null id
     * throws a NullPointerException from the String switch.
     */
    public static PostgresPlatformSslMode getOrThrow(String id) {
        return switch (id) {
            case "DISABLE" -> DISABLE;
            case "ALLOW" -> ALLOW;
            case "PREFER" -> PREFER;
            case "REQUIRE" -> REQUIRE;
            case "VERIFY_CA" -> VERIFY_CA;
            case "VERIFY_FULL" -> VERIFY_FULL;
            default -> throw new IllegalArgumentException(Messages.getUnknownEnumIdMessage(id, LABEL_SSL_MODE));
        };
    }

    public String getUrlParamValue() {
        return urlParamValue;
    }

    @ConstructorProperties({"urlParamValue"})
    PostgresPlatformSslMode(final String urlParamValue) {
        this.urlParamValue = urlParamValue;
    }
}
