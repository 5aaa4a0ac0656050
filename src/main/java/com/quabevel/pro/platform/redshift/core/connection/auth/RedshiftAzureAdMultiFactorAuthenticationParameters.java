/*
 * Builds driver properties for a browser-based Azure AD login: the constructor copies up to five
 * optional parameters into an ordered map, and getParameters adds plugin_name, then the superclass
 * entries, then that map.
 */
package com.quabevel.pro.platform.redshift.core.connection.auth;

import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;

import java.util.List;
import java.util.Map;

/**
 * Azure AD login with multi-factor authentication in the browser (the driver's BrowserAzureCredentialsProvider plugin).
 */
public class RedshiftAzureAdMultiFactorAuthenticationParameters extends AbstractRedshiftAdvancedAuthenticationParameters {

    private static final String PLUGIN_NAME = "com.amazon.redshift.plugin.BrowserAzureCredentialsProvider";

    private final Map<String, String> values = new java.util.LinkedHashMap<>();

    public RedshiftAzureAdMultiFactorAuthenticationParameters(ConnectionParameters connectionParameters) {
        super(connectionParameters);
        for (var name : List.of("idp_tenant", "client_id", "preferred_role", "listen_port", "idp_response_timeout")) {
            // Reads the raw parameter map rather than calling getStringValue; Objects.toString
            // keeps null as null and turns any other value, such as a port number, into its text.
            var value = ValueUtils.normalizeValue(java.util.Objects.toString(connectionParameters.getParameters().get(name), null));
            // A null result after normalizing leaves the key out of the properties that are
            // written.
            if (value != null) {
                values.put(name, value);
            }
        }
    }

    @Override
    public void getParameters(Map<String, Object> properties) {
        properties.put("plugin_name", PLUGIN_NAME);
        super.getParameters(properties);
        properties.putAll(values);
    }
}
