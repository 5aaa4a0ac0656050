package com.quabevel.pro.platform.iceberg.core.jdbc.authentication;

import java.util.Arrays;

/**
 * The ways a Snowflake connection signs in; the id is the value stored under "authentication".
 */
public enum SnowflakeAuthentication {
    STANDARD("standard"),
    KEY_FILE_PATH("key_file_path"),
    KEY_FILE_CONTENT("key_file_content"),
    OAUTH("oauth"),
    SAML("saml");

    private final String id;

    SnowflakeAuthentication(final String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Throws IllegalArgumentException for an unknown id.
     */
    public static SnowflakeAuthentication getExistingValue(final String id) {
        return Arrays.stream(values())
                .filter(v -> v.id.equals(id))
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unknown Authentication Type: \"%s.\"".formatted(id)));
    }
}
