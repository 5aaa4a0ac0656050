package com.quabevel.pro.common.utils;

import java.io.File;

/**
 * The application data folder (the H2 database, migration version file, generated ids).
 * Set with -DappDataDir=...; otherwise .quabevel in the user's home folder.
 */
public final class AppFolder {

  public static final String APP_DATA_DIR_PROPERTY = "appDataDir";

  private AppFolder() {

  }

  public static String getApplicationDataDir() {
    String dir = System.getProperty(APP_DATA_DIR_PROPERTY);
    if (CommonStringUtils.isBlank(dir)) {
      dir = System.getProperty("user.home") + File.separator + ".quabevel";
    }
    File folder = new File(dir);
    if (!folder.isDirectory() && !folder.mkdirs()) {
      throw new IllegalStateException("Cannot create the application data folder " + folder.getAbsolutePath());
    }
    return folder.getAbsolutePath();
  }
}
