/*
 * Receives a SAML assertion with its state value and passes both straight to
 * RedshiftSamlAuthService for storage, registered under the path spec "redshift".
 */
package com.quabevel.pro.platform.redshift.core.connection.auth.saml;

import com.quabevel.amp.platformplugin.api.saml.SamlAssertionConsumer;

import jakarta.inject.Inject;

public class RedshiftSamlAssertionConsumer implements SamlAssertionConsumer {
    private final RedshiftSamlAuthService authService;

    @Inject
    public RedshiftSamlAssertionConsumer(RedshiftSamlAuthService authService) {
        this.authService = authService;
    }

    @Override
    public void addSamlAssertion(final String samlAssertion, final String state) {
        authService.saveSamlAssertion(samlAssertion, state);
    }

    @Override
    public String pathSpec() {
        return "redshift";
    }
}
