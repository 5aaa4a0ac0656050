/*
 * Adds an ssl_insecure flag on top of the IdP host and port parameters. The flag is read in the
 * constructor with false as the default. It is written only when true.
 */
package com.quabevel.pro.platform.redshift.core.connection.auth;

import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;

import java.util.Map;

abstract class AbstractRedshiftIdentityProviderWithIdPPortAndSslInsecureAuthenticationParameters
        extends AbstractRedshiftIdentityProviderWithIdPPortAuthenticationParameters {

    private static final String SSL_INSECURE_PARAMETER = "ssl_insecure";

    private static final boolean SSL_INSECURE_DEFAULT_VALUE = false;

    private static final String SSL_INSECURE_PARAMETER_LABEL = "SSL Insecure";

    private static final String SSL_INSECURE_CONNECTION_PARAMETER = "ssl_insecure";

    private final boolean sslInsecure;

    protected AbstractRedshiftIdentityProviderWithIdPPortAndSslInsecureAuthenticationParameters(
            ConnectionParameters connectionParameters) {
        super(connectionParameters);
        sslInsecure = connectionParameters.getBooleanValue(SSL_INSECURE_PARAMETER, SSL_INSECURE_PARAMETER_LABEL)
                .orElse(SSL_INSECURE_DEFAULT_VALUE);
    }

    @Override
    public void getParameters(Map<String, Object> properties) {
        super.getParameters(properties);
        // Only true is written, as the string "true". False leaves the property out of the map.
        if (sslInsecure) {
            properties.put(SSL_INSECURE_CONNECTION_PARAMETER, Boolean.toString(sslInsecure));
        }

    }
}
