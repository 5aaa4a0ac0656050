/*
 * An immutable pair of an identifier and the raw SAML assertion text.
 */
package com.quabevel.pro.platform.redshift.core.connection.auth.saml;

public record SamlAssertion(String id, String assertion) {
}
