/*
 * Adds the IdP host, a preferred role and a plugin name to the driver properties for
 * identity-provider modes. Each concrete provider supplies the plugin name through getPluginName.
 * Each subclass level calls super.getParameters before adding its own entries, so the entries
 * build up in layers.
 */
package com.quabevel.pro.platform.redshift.core.connection.auth;

import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;

import java.util.Map;

abstract class AbstractRedshiftIdentityProviderAuthenticationParameters
        extends AbstractRedshiftAdvancedWithUserAndPasswordAuthenticationParameters {

    private static final String PARAMETER_IDP_HOST = "idp_host";
    private static final String PARAMETER_LABEL_IDP_HOST = "IdP Host";

    private static final String CONNECTION_PARAMETER_IDP_HOST = "idp_host";

    private final String idpHost;
    private final String preferredRole;

    protected AbstractRedshiftIdentityProviderAuthenticationParameters(ConnectionParameters connectionParameters) {
        super(connectionParameters);
        idpHost = ValueUtils.normalizeValue(
                connectionParameters.getStringValue(PARAMETER_IDP_HOST, PARAMETER_LABEL_IDP_HOST).orElse(null));
        // The preferred role key and label are inline literals, and the same key is reused as the
        // driver property name.
        preferredRole = ValueUtils.normalizeValue(
                connectionParameters.getStringValue("preferred_role", "Preferred Role")
                        .orElse(null));
    }

    @Override
    public void getParameters(Map<String, Object> properties) {
        // plugin_name is put first and without a null check, before any superclass entries.
        properties.put("plugin_name", getPluginName());
        super.getParameters(properties);
        if (idpHost != null) {
            properties.put(CONNECTION_PARAMETER_IDP_HOST, idpHost);
        }
        if (preferredRole != null) {
            properties.put("preferred_role", preferredRole);
        }
    }

    /**
     * The plugin class name string passed to the driver under plugin_name.
     */
    protected abstract String getPluginName();
}
