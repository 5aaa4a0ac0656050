package com.quabevel.pro.platform.redshift.core.connection.auth;

import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;

import java.util.List;
import java.util.Map;

/**
 * IAM login with the credentials of a named AWS profile.
 */
public class RedshiftProfileAuthenticationParameters extends AbstractRedshiftAdvancedAuthenticationParameters {

    private static final String PROFILE_PARAMETER = "profile";
    private static final String PROFILE_PARAMETER_LABEL = "Profile";
    private static final String PROFILE_CONNECTION_PARAMETER = "Profile";

    private final String profile;

    public RedshiftProfileAuthenticationParameters(ConnectionParameters connectionParameters) {
        super(connectionParameters);
        profile = ValueUtils.normalizeValue(
                connectionParameters.getStringValue(PROFILE_PARAMETER, PROFILE_PARAMETER_LABEL).orElse(null));
    }

    public static SecurityParameters getSecurityParameters() {
        return SecurityParameters.ofSensitive(PROFILE_PARAMETER);
    }

    @Override
    public void getParameters(Map<String, Object> properties) {
        super.getParameters(properties);
        if (profile != null) {
            properties.put(PROFILE_CONNECTION_PARAMETER, profile);
        }
    }
}
