/*
 * Builds the user-facing error texts for the SQL Server connection panel, as static methods on a
 * class that cannot be instantiated.
 */
package com.quabevel.pro.ms.base.jdbc;

import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;

/** Collection of messages for SQL Server Connection Information panel */
public final class Messages {
  private Messages() {}

  public static String getUnknownMsPlatformAuthenticationIdErrorMessage(String id) {
    return String.format("Unknown Authentication ID: \"%s.\"", id);
  }

  public static String getUnsupportedAuthenticationForDriverVersionMessage(
      String authenticationName,
      ProviderConnectionDriverVersion minDriverVersion,
      ProviderConnectionDriverVersion driverVersion) {
    // Arguments go in as name, current version, minimum version, which differs from the parameter
    // order; the closing delimiter sits on the last text line, so no trailing newline is added.
    return """
        "%s" authentication is not supported by the current %s driver.

        It is supported starting with the %s driver"""
        .formatted(authenticationName, driverVersion, minDriverVersion);
  }
}
