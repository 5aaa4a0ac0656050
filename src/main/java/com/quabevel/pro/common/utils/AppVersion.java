package com.quabevel.pro.common.utils;

/**
 * The application version: the jar manifest's Implementation-Version, or -DappVersion=..., else "0.0.0-dev".
 */
public final class AppVersion {

  private AppVersion() {

  }

  public static String getVersion() {
    String version = AppVersion.class.getPackage().getImplementationVersion();
    if (CommonStringUtils.isBlank(version)) {
      version = System.getProperty("appVersion", "0.0.0-dev");
    }
    return version;
  }
}
