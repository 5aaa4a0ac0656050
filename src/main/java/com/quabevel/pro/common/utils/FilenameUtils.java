package com.quabevel.pro.common.utils;

public final class FilenameUtils {

  private FilenameUtils() {

  }

  /**
   * The name after the last separator ("/" or "\").
   */
  public static String getName(final String path) {
    return org.apache.commons.io.FilenameUtils.getName(path);
  }

  /**
   * The part before the last separator, without the separator: "docs/x/y.txt" gives "docs/x", "y.txt" gives "".
   */
  public static String getDirectory(final String path) {
    if (path == null) {
      return null;
    }
    int index = org.apache.commons.io.FilenameUtils.indexOfLastSeparator(path);
    return index < 0 ? "" : path.substring(0, index);
  }

  public static String separatorsToUnix(final String path) {
    return org.apache.commons.io.FilenameUtils.separatorsToUnix(path);
  }
}
