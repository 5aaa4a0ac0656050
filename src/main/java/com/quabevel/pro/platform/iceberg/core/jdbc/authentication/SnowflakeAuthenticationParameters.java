package com.quabevel.pro.platform.iceberg.core.jdbc.authentication;

import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;

import java.util.Map;

/**
 * Implementations copy their credentials into the driver property map passed in.
 */
public interface SnowflakeAuthenticationParameters {
    SnowflakeAuthentication getAuthentication();

    void getParameters(Map<String, Object> properties, ConnectionStringPurpose purpose);

    default boolean isOAuth() {
        return false;
    }
}
