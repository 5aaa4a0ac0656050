/*
 * Configures browser-based SAML sign-in: the constructor reads and normalizes the user name, and
 * getParameters puts that user together with the authenticator value externalbrowser into the
 * property map. Only the user is kept; no password is read.
 */
package com.quabevel.pro.platform.iceberg.core.jdbc.authentication;

import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.commonapi.connection.CommonParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;

import java.util.Map;

/**
 * Support for SAML-specific authentication parameters.
 */
public class SnowflakeSamlAuthenticationParameters implements SnowflakeAuthenticationParameters {
    private static final String AUTHENTICATOR_CONNECTION_PARAMETER = "authenticator";
    /**
     * Public, unlike the property name, so the value can be reached from outside the class.
     */
    public static final String EXTERNAL_BROWSER_AUTHENTICATOR_VALUE = "externalbrowser";

    private final String user;

    /**
     * Constructor.
     */
    public SnowflakeSamlAuthenticationParameters(ConnectionParameters connectionParameters) {
        this.user = ValueUtils.normalizeValue(connectionParameters.getExistingStringValue(CommonParameters.INFO_PARAMETER_USER));
    }

    @Override
    public SnowflakeAuthentication getAuthentication() {
        return SnowflakeAuthentication.SAML;
    }

    /**
     * Get Security Parameters for SAML authentication.
     * @return "user" as sensitive data.
     */
    public static SecurityParameters getSecurityParameters() {
        // Only the user key is marked sensitive, since this mode reads no password.
        return SecurityParameters.ofSensitive("user");
    }

    @Override
    public void getParameters(Map<String, Object> properties, ConnectionStringPurpose purpose) {
        properties.put("user", user);
        properties.put(AUTHENTICATOR_CONNECTION_PARAMETER, EXTERNAL_BROWSER_AUTHENTICATOR_VALUE);
    }
}
