/*
 * Maps a RedshiftAuthentication constant to the parameter object for that mode, built from the
 * same connection parameters. It also gathers the security parameter keys of the mode classes into
 * one set. buildParameters is the instance path, used once the mode is known.
 * getSecurityParameters is static and does not depend on any mode.
 */
package com.quabevel.pro.platform.redshift.core.connection.auth;

import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;
import com.quabevel.pro.platform.redshift.core.connection.auth.saml.RedshiftSamlAuthParameters;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class RedshiftAuthenticationParametersFactory {

    private final RedshiftAuthentication authentication;
    private final ConnectionParameters connectionParameters;

    public static SecurityParameters getSecurityParameters() {
        // Appends the key sets of six classes in turn. The two advanced base sets cover the keys
        // that the identity-provider subclasses built on them read.
        return AbstractRedshiftAdvancedAuthenticationParameters.getSecurityParameters()
                .append(AbstractRedshiftAdvancedWithUserAndPasswordAuthenticationParameters.getSecurityParameters())
                .append(RedshiftStandardAuthentication.getSecurityParameters())
                .append(RedshiftProfileAuthenticationParameters.getSecurityParameters())
                .append(RedshiftIamCredentialsAuthenticationParameters.getSecurityParameters())
                .append(RedshiftAzureAdIdentityProviderAuthenticationParameters.getSecurityParameters());
    }

    public RedshiftAuthenticationParameters buildParameters() {
        // The switch expression covers every enum constant and has no default. Adding a constant
        // therefore fails compilation until a case is added here. A null authentication throws
        // NullPointerException.
        return switch (authentication) {
            case STANDARD -> new RedshiftStandardAuthentication(connectionParameters);
            case PROFILE -> new RedshiftProfileAuthenticationParameters(connectionParameters);
            case IAM_CREDENTIALS -> new RedshiftIamCredentialsAuthenticationParameters(connectionParameters);
            case AD_FS_IDENTITY_PROVIDER -> new RedshiftAdFsIdentityProviderAuthenticationParameters(connectionParameters);
            case PING_FEDERATE_IDENTITY_PROVIDER -> new RedshiftPingFederateIdentityProviderAuthenticationParameters(connectionParameters);
            case OKTA_IDENTITY_PROVIDER -> new RedshiftOktaIdentityProviderAuthenticationParameters(connectionParameters);
            case AZURE_AD_IDENTITY_PROVIDER -> new RedshiftAzureAdIdentityProviderAuthenticationParameters(connectionParameters);
            case PING_FEDERATE_MFA -> new RedshiftPingFederateMultiFactorAuthenticationParameters(connectionParameters);
            case OKTA_MFA -> new RedshiftOktaMultiFactorAuthenticationParameters(connectionParameters);
            case AZURE_AD_MFA -> new RedshiftAzureAdMultiFactorAuthenticationParameters(connectionParameters);
            // RedshiftConnectionService later casts this object and sets the SAML assertion and
            // external connection id on it.
            case KEYCLOACK_SAML -> new RedshiftSamlAuthParameters(connectionParameters);
        };
    }
}
