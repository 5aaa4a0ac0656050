/*
 * Turns the authentication settings in connection parameters into one of the id strings used by
 * RedshiftAuthentication. A plain authentication value passes through unchanged. The
 * identity_provider_federation value is instead resolved from a provider type and a method: the
 * two are joined with an underscore and looked up in a fixed table. The class holds no state and
 * cannot be instantiated.
 */
package com.quabevel.pro.platform.redshift.core.connection.auth;

import com.quabevel.pro.platform.commonapi.connection.CommonParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;

import java.util.Map;

@NoArgsConstructor(access = AccessLevel.PRIVATE)
public final class RedshiftAuthenticationParameterUtil {

    /**
     * Only this value triggers provider and method resolution. It is never returned as an id
     * itself.
     */
    private static final String AUTH_IDENTITY_PROVIDER_FEDERATION = "identity_provider_federation";
    private static final String AUTH_AD_FS_PROVIDER = "ad_fs_provider";

    private static final String AUTH_ID_PING_FEDERATE_PROVIDER = "ping_federate_provider";
    private static final String AUTH_ID_PING_FEDERATE_MFA = "ping_federate_mfa";

    private static final String AUTH_ID_OKTA_PROVIDER = "okta_provider";
    private static final String AUTH_ID_OKTA_MFA = "okta_mfa";

    private static final String AUTH_ID_AZURE_AD_PROVIDER = "azure_ad_provider";
    private static final String AUTH_ID_AZURE_AD_MFA = "azure_ad_mfa";

    private static final String AUTH_ID_KEYCLOAK_PROVIDER = "keycloak_saml";

    /**
     * Keys of the lookup table, formed as provider type, underscore, method.
     */
    private static final String AUTH_TYPE_PING_FEDERATE_PROVIDER_SSO = "ping_federate_provider_sso";
    private static final String AUTH_TYPE_PING_FEDERATE_PROVIDER_MFA = "ping_federate_provider_mfa";

    private static final String AUTH_TYPE_OKTA_PROVIDER_SSO = "okta_provider_sso";
    private static final String AUTH_TYPE_OKTA_PROVIDER_MFA = "okta_provider_mfa";

    private static final String AUTH_TYPE_AZURE_AD_PROVIDER_SSO = "azure_ad_provider_sso";
    private static final String AUTH_TYPE_AZURE_AD_PROVIDER_MFA = "azure_ad_provider_mfa";

    private static final String AUTH_TYPE_KEYCLOAK_PROVIDER_SSO = "keycloak_saml_sso";

    /**
     * The method used when none is given, so a federation setting that names only a provider
     * selects the SSO variant.
     */
    private static final String AUTH_METHOD_DEFAULT_VALUE = "sso";
    private static final String DELIMITER_AUTH_TYPE_METHOD = "_";

    /**
     * Map.of builds an unmodifiable table. AD FS has no entry because it is handled before the
     * lookup, and Keycloak has only an SSO entry.
     */
    private static final Map<String, String> authTypeMethod2authIdMap = Map.of(
            AUTH_TYPE_PING_FEDERATE_PROVIDER_SSO, AUTH_ID_PING_FEDERATE_PROVIDER,
            AUTH_TYPE_OKTA_PROVIDER_SSO, AUTH_ID_OKTA_PROVIDER,
            AUTH_TYPE_AZURE_AD_PROVIDER_SSO, AUTH_ID_AZURE_AD_PROVIDER,
            AUTH_TYPE_PING_FEDERATE_PROVIDER_MFA, AUTH_ID_PING_FEDERATE_MFA,
            AUTH_TYPE_OKTA_PROVIDER_MFA, AUTH_ID_OKTA_MFA,
            AUTH_TYPE_AZURE_AD_PROVIDER_MFA, AUTH_ID_AZURE_AD_MFA,
            AUTH_TYPE_KEYCLOAK_PROVIDER_SSO, AUTH_ID_KEYCLOAK_PROVIDER
    );


    public static String getAuthenticationId(ConnectionParameters connectionParameters) {
        // A missing authentication value falls back to the standard id.
        String authentication = connectionParameters
                .getStringValue(CommonParameters.INFO_PARAMETER_AUTHENTICATION)
                .orElse(RedshiftAuthentication.STANDARD.getId());
        if (AUTH_IDENTITY_PROVIDER_FEDERATION.equals(authentication)) {
            String type = connectionParameters.getStringValue(CommonParameters.INFO_PARAMETER_AUTHENTICATION_IDENTITY_PROVIDER).orElse("");
            String authMethod = connectionParameters.getStringValue(CommonParameters.INFO_PARAMETER_AUTHENTICATION_METHOD)
                    .orElse(AUTH_METHOD_DEFAULT_VALUE);

            // AD FS ignores the method: type ad_fs_provider with method mfa still returns
            // ad_fs_provider.
            if (AUTH_AD_FS_PROVIDER.equals(type)) {
                return AUTH_AD_FS_PROVIDER;
            }

            // Example: type okta_provider with method mfa joins to okta_provider_mfa and returns
            // okta_mfa. A missing or unknown type, or keycloak_saml with mfa, is not in the table
            // and returns null.
            return authTypeMethod2authIdMap.get(String.join(DELIMITER_AUTH_TYPE_METHOD, type, authMethod));
        }

        // Non-federation values are returned without checking that they name a known mode.
        return authentication;
    }
}
