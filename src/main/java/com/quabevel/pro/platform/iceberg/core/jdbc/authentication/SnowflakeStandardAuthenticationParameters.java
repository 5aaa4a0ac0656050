/*
 * Supplies user-and-password sign-in: both values are read from the connection parameters and
 * normalized at construction, then copied into the driver property map under the keys user and
 * password on each getParameters call. The purpose argument is ignored, so every purpose gets the
 * same two entries.
 */
package com.quabevel.pro.platform.iceberg.core.jdbc.authentication;

import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.commonapi.connection.CommonParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;

import java.util.Map;

/**
 * Support for standard authentication parameters.
 */
public class SnowflakeStandardAuthenticationParameters implements SnowflakeAuthenticationParameters {
    private final String user;
    /**
     * Held for the object's lifetime and passed as-is to the property map.
     */
    private final String password;

    /**
     * Constructor.
     */
    public SnowflakeStandardAuthenticationParameters(ConnectionParameters connectionParameters) {
        this.user = ValueUtils.normalizeValue(connectionParameters.getExistingStringValue(CommonParameters.INFO_PARAMETER_USER));
        this.password = ValueUtils.normalizeValue(connectionParameters.getExistingStringValue(CommonParameters.INFO_PARAMETER_PASSWORD));
    }

    @Override
    public SnowflakeAuthentication getAuthentication() {
        return SnowflakeAuthentication.STANDARD;
    }

    @Override
    public void getParameters(Map<String, Object> properties, ConnectionStringPurpose purpose) {
        properties.put("user", user);
        properties.put("password", password);
    }

    /**
     * Get Security Parameters for standard authentication.
     *
     * @return (user, password) as sensitive data.
     */
    public static SecurityParameters getSecurityParameters() {
        // Returns the shared USER_AND_PASSWORD constant instead of building a new instance on each
        // call.
        return SecurityParameters.USER_AND_PASSWORD;
    }
}
