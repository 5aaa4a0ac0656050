package com.quabevel.pro.platform.iceberg.core.jdbc.authentication;

import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;

/**
 * Builds the parameter object for one authentication type from the stored connection settings.
 */
public final class SnowflakeAuthenticationParametersFactory {

    private SnowflakeAuthenticationParametersFactory() {
    }

    /**
     * Combines the secured keys of every type, so they are covered whichever type is chosen.
     */
    public static SecurityParameters getSecurityParameters() {
        return SnowflakeStandardAuthenticationParameters.getSecurityParameters()
                .append(SnowflakeKeyFilePathAuthenticationParameters.getSecurityParameters())
                .append(SnowflakeKeyFileContentAuthenticationParameters.getSecurityParameters())
                .append(SnowflakeOAuthAuthenticationParameters.getSecurityParameters())
                .append(SnowflakeSamlAuthenticationParameters.getSecurityParameters());
    }

    public static SnowflakeAuthenticationParameters buildParameters(final SnowflakeAuthentication authentication,
                                                                    final ConnectionParameters connectionParameters) {
        return switch (authentication) {
            case STANDARD -> new SnowflakeStandardAuthenticationParameters(connectionParameters);
            case KEY_FILE_PATH -> new SnowflakeKeyFilePathAuthenticationParameters(connectionParameters);
            case KEY_FILE_CONTENT -> new SnowflakeKeyFileContentAuthenticationParameters(connectionParameters);
            case OAUTH -> new SnowflakeOAuthAuthenticationParameters(connectionParameters);
            case SAML -> new SnowflakeSamlAuthenticationParameters(connectionParameters);
        };
    }
}
