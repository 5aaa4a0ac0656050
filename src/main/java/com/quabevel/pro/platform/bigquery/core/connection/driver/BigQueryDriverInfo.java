/*
 * Describes the driver downloads offered for the BigQuery platform. A fixed list of version
 * strings is turned once, at class load, into an immutable map from version to driver info, each
 * carrying its list position, one download derived from the version, and the shared driver class
 * name.
 */
package com.quabevel.pro.platform.bigquery.core.connection.driver;

import com.quabevel.pro.platform.bigquery.core.BigQueryPlatform;
import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverUrlFileInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.ProvidedDriverClasses;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Specifies driver infos for {@link BigQueryPlatform}.
 */
public final class BigQueryDriverInfo implements DriverInfo {
  private static final String DRIVER_CLASS_NAME = "com.simba.googlebigquery.jdbc.Driver";
  private static final Map<String, PlatformDriverInfo> AVAILABLE_DRIVERS =
      createAvailableProvidedDrivers("1.2.19.1023", "1.3.0.1001", "1.3.3.1004", "1.5.4.1008");

  @Override
  public Platform getPlatform() {
    return BigQueryPlatform.BIGQUERY;
  }

  @Override
  public Map<String, PlatformDriverInfo> getAvailableProvidedDrivers() {
    return AVAILABLE_DRIVERS;
  }

  private static Map<String, PlatformDriverInfo> createAvailableProvidedDrivers(
      final String... versions) {
    final HashMap<String, PlatformDriverInfo> result = new HashMap<>();

    // The loop index becomes each entry's first constructor argument, so the second listed version
    // gets 1; a duplicate version would keep only its later entry.
    for (var i = 0; i < versions.length; i++) {
      final var version = versions[i];
      result.put(
          version,
          new PlatformDriverInfo(
              i,
              List.of(new PlatformDriverUrlFileInfo(getUrl(version), true, getFileName(version))),
              new ProvidedDriverClasses(DRIVER_CLASS_NAME)));
    }

    // Map.copyOf gives an unmodifiable map, so callers cannot alter the shared field; its
    // iteration order is unspecified.
    return Map.copyOf(result);
  }

  private static String getUrl(final String version) {
    // URL and file name share one version, e.g. 1.5.4.1008 yields a zip name ending in
    // _1.5.4.1008.zip.
    return String.format("https://storage.googleapis.com/simba-bq-release/jdbc/%s", getFileName(version));
  }

  private static String getFileName(final String version) {
    return String.format("SimbaJDBCDriverforGoogleBigQuery42_%s.zip", version);
  }
}
