/*
 * Adds the Okta application id and name to what the identity-provider superclass writes, and
 * supplies the Okta credentials provider class through getPluginName.
 */
package com.quabevel.pro.platform.redshift.core.connection.auth;

import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;

import java.util.List;
import java.util.Map;

/**
 * Okta login through the driver's OktaCredentialsProvider plugin, with the Okta application id and
 * name.
 */
public class RedshiftOktaIdentityProviderAuthenticationParameters
        extends AbstractRedshiftIdentityProviderAuthenticationParameters {

    private static final String PLUGIN_NAME = "com.amazon.redshift.plugin.OktaCredentialsProvider";

    private final String appId;
    private final String appName;

    public RedshiftOktaIdentityProviderAuthenticationParameters(ConnectionParameters connectionParameters) {
        super(connectionParameters);
        appId = ValueUtils.normalizeValue(connectionParameters.getStringValue("app_id", "App ID").orElse(null));
        appName = ValueUtils.normalizeValue(connectionParameters.getStringValue("app_name", "App Name").orElse(null));
    }

    @Override
    public void getParameters(Map<String, Object> properties) {
        // The superclass entries go in first, so app_id and app_name, each written only when not
        // null, replace any superclass entries with the same name.
        super.getParameters(properties);
        if (appId != null) {
            properties.put("app_id", appId);
        }
        if (appName != null) {
            properties.put("app_name", appName);
        }
    }

    @Override
    protected String getPluginName() {
        // Returns the fixed class name; this class does not put plugin_name itself, unlike the
        // Azure and browser login classes.
        return PLUGIN_NAME;
    }
}
