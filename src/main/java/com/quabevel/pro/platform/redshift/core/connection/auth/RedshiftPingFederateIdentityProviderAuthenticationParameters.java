/*
 * Selects the PingFederate credentials provider class for a login whose port and ssl_insecure
 * handling, and all of whose property writing, come from the superclass; this class only fixes the
 * plugin name.
 */
package com.quabevel.pro.platform.redshift.core.connection.auth;

import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;

/**
 * PingFederate login through the driver's PingCredentialsProvider plugin, with port and ssl_insecure
 * support.
 */
public class RedshiftPingFederateIdentityProviderAuthenticationParameters
        extends AbstractRedshiftIdentityProviderWithIdPPortAndSslInsecureAuthenticationParameters {

    private static final String PLUGIN_NAME = "com.amazon.redshift.plugin.PingCredentialsProvider";

    public RedshiftPingFederateIdentityProviderAuthenticationParameters(ConnectionParameters connectionParameters) {
        super(connectionParameters);
    }

    @Override
    protected String getPluginName() {
        return PLUGIN_NAME;
    }
}
