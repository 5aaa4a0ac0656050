package com.quabevel.pro.platform.redshift.core.connection.auth;

import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;

/**
 * PingFederate login with multi-factor authentication in the browser: the same browser SAML plugin and
 * parameters as the Okta one.
 */
public class RedshiftPingFederateMultiFactorAuthenticationParameters extends RedshiftOktaMultiFactorAuthenticationParameters {

    public RedshiftPingFederateMultiFactorAuthenticationParameters(ConnectionParameters connectionParameters) {
        super(connectionParameters);
    }
}
