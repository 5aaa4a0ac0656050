/*
 * Builds the Redshift driver properties for an Azure AD identity provider login. The constructor
 * reads tenant, client id, client secret and preferred role from the connection parameters and
 * passes each through ValueUtils.normalizeValue. getParameters then writes plugin_name, then the
 * superclass entries, then each of these values that is not null. getSecurityParameters names
 * client_secret in its first list.
 */
package com.quabevel.pro.platform.redshift.core.connection.auth;

import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;

import java.util.List;
import java.util.Map;

/**
 * Azure AD login through the driver's AzureCredentialsProvider plugin: tenant, client id and client
 * secret on top of the IdP user and password.
 */
public class RedshiftAzureAdIdentityProviderAuthenticationParameters
        extends AbstractRedshiftAdvancedWithUserAndPasswordAuthenticationParameters {

    private static final String PLUGIN_NAME = "com.amazon.redshift.plugin.AzureCredentialsProvider";
    private static final String CLIENT_SECRET_PARAMETER = "client_secret";

    private final String idpTenant;
    private final String clientId;
    private final String clientSecret;
    private final String preferredRole;

    public RedshiftAzureAdIdentityProviderAuthenticationParameters(ConnectionParameters connectionParameters) {
        super(connectionParameters);
        idpTenant = ValueUtils.normalizeValue(connectionParameters.getStringValue("idp_tenant", "IdP Tenant").orElse(null));
        clientId = ValueUtils.normalizeValue(connectionParameters.getStringValue("client_id", "Client ID").orElse(null));
        // The one CLIENT_SECRET_PARAMETER key is used for reading, writing and the security list,
        // so renaming it keeps all three in step.
        clientSecret = ValueUtils.normalizeValue(
                connectionParameters.getStringValue(CLIENT_SECRET_PARAMETER, "Client Secret").orElse(null));
        preferredRole = ValueUtils.normalizeValue(
                connectionParameters.getStringValue("preferred_role", "Preferred Role").orElse(null));
    }

    public static SecurityParameters getSecurityParameters() {
        return new SecurityParameters(List.of(CLIENT_SECRET_PARAMETER), List.of());
    }

    @Override
    public void getParameters(Map<String, Object> properties) {
        properties.put("plugin_name", PLUGIN_NAME);
        // plugin_name is put first, so a superclass entry with the same key would replace it,
        // while the keys below are put afterwards and win over any superclass entry of the same
        // name.
        super.getParameters(properties);
        if (idpTenant != null) {
            properties.put("idp_tenant", idpTenant);
        }
        if (clientId != null) {
            properties.put("client_id", clientId);
        }
        if (clientSecret != null) {
            properties.put(CLIENT_SECRET_PARAMETER, clientSecret);
        }
        if (preferredRole != null) {
            properties.put("preferred_role", preferredRole);
        }
    }
}
