/*
 * Parameters for the AD FS identity provider. It inherits the host, port, SSL-insecure, IdP
 * credential and DB user handling, and only supplies the driver plugin class name.
 */
package com.quabevel.pro.platform.redshift.core.connection.auth;

import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;

public class RedshiftAdFsIdentityProviderAuthenticationParameters
        extends AbstractRedshiftIdentityProviderWithIdPPortAndSslInsecureAuthenticationParameters {

    private static final String PLUGIN_NAME = "com.amazon.redshift.plugin.AdfsCredentialsProvider";

    public RedshiftAdFsIdentityProviderAuthenticationParameters(ConnectionParameters connectionParameters) {
        super(connectionParameters);
    }

    @Override
    protected String getPluginName() {
        return PLUGIN_NAME;
    }
}
