package com.quabevel.amp.platformplugin.api.saml;

/**
 * This interface should be implemented by request handler to receive SAML assertion parameters.
 */
public interface SamlAssertionConsumer {
  /**
   * Sets variable(s) coming with SAML assertion post request
   * @param name variable name
   * @param value variable value
   */
  void addSamlAssertion(String name, String value);

  /**
   * Returns path prefix for which this consumer should be called. Path prefix should start with '/' character.
   * @return The path for which this consumer is registered. It should start from '/' character. Should not end with '/' character.
   */
  String pathSpec();
}
