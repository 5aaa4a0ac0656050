/*
 * Lists the Redshift authentication modes, each with a stored id and a display name. An id string
 * is resolved to its constant through a map built once from values().
 */
package com.quabevel.pro.platform.redshift.core.connection.auth;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

@RequiredArgsConstructor
public enum RedshiftAuthentication {
    STANDARD("standard", "Standard"),
    PROFILE("profile", "AWS Profile"),
    IAM_CREDENTIALS("iam_credentials", "AWS IAM Credentials"),
    AD_FS_IDENTITY_PROVIDER("ad_fs_provider", "Identity Provider: AD FS"),
    PING_FEDERATE_IDENTITY_PROVIDER("ping_federate_provider", "Identity Provider: PingFederate"),
    OKTA_IDENTITY_PROVIDER("okta_provider", "Identity Provider: Okta"),
    AZURE_AD_IDENTITY_PROVIDER("azure_ad_provider", "Identity Provider: Azure AD"),
    PING_FEDERATE_MFA("ping_federate_mfa", "Identity Provider: PingFederate MFA"),
    OKTA_MFA("okta_mfa", "Identity Provider: Okta MFA"),
    AZURE_AD_MFA("azure_ad_mfa", "Identity Provider: Azure AD MFA"),
    KEYCLOACK_SAML("keycloak_saml", "KEYCLOAK SAML");


    private static final String ERROR_UNKNOWN_ID = "Unknown Authentication Type: \"%s.\"";

    /**
     * Collectors.toMap throws IllegalStateException on duplicate keys during class initialization,
     * so every id must be unique.
     */
    private static final Map<String, RedshiftAuthentication> values = Arrays.stream(values())
            .collect(Collectors.toMap(RedshiftAuthentication::getId, v -> v));

    /**
     * The lookup is an exact string match. An unknown id throws IllegalArgumentException, and its
     * message contains the id.
     */
    public static RedshiftAuthentication getExistingValue(String id) {
        RedshiftAuthentication value = values.get(id);
        if (value == null) {
            throw new IllegalArgumentException(String.format(ERROR_UNKNOWN_ID, id));
        }
        return value;
    }

    @Getter
    private final String id;
    @Getter private final String name;
}
