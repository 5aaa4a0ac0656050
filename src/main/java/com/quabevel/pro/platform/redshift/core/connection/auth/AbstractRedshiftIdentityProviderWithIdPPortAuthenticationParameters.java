/*
 * Adds an optional IdP port, read as an Integer, to the identity-provider parameters and writes it
 * after the superclass entries.
 */
package com.quabevel.pro.platform.redshift.core.connection.auth;

import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;

import java.util.Map;

abstract class AbstractRedshiftIdentityProviderWithIdPPortAuthenticationParameters
        extends AbstractRedshiftIdentityProviderAuthenticationParameters {

    private static final String PARAMETER_IDP_PORT = "idp_port";
    private static final String PARAMETER_LABEL_IDP_PORT = "IdP Port";

    private static final String CONNECTION_PARAMETER_IDP_PORT = "idp_port";

    /**
     * Null when not configured. The boxed type keeps "absent" apart from every numeric value.
     */
    private final Integer idpPort;

    protected AbstractRedshiftIdentityProviderWithIdPPortAuthenticationParameters(
            ConnectionParameters connectionParameters) {
        super(connectionParameters);
        idpPort = connectionParameters.getIntegerValue(PARAMETER_IDP_PORT, PARAMETER_LABEL_IDP_PORT)
                .orElse(null);
    }

    @Override
    public void getParameters(Map<String, Object> properties) {
        super.getParameters(properties);
        if (idpPort != null) {
            // The port is written as a string, for example 8443 becomes "8443".
            properties.put(CONNECTION_PARAMETER_IDP_PORT, idpPort.toString());
        }
    }
}
