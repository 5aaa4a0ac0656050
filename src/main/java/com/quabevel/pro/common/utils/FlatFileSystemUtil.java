package com.quabevel.pro.common.utils;

/**
 * Paths in flat object stores (S3, GCS, Azure Blob), where a folder is a key prefix ending with "/".
 */
public final class FlatFileSystemUtil {

  public static final String SEPARATOR = "/";

  private FlatFileSystemUtil() {

  }

  /**
   * Joins a folder path and a name with one separator; a blank path gives the name alone.
   */
  public static String concat(final String path, final String name) {
    if (CommonStringUtils.isBlank(path)) {
      return name;
    }
    return addTrailingSeparator(path) + (name.startsWith(SEPARATOR) ? name.substring(1) : name);
  }

  public static String getRelativePath(final String path, final String filename) {
    return concat(path, filename);
  }

  /**
   * The key of the folder named folderName inside path, with its trailing separator.
   */
  public static String getPathToFolder(final String path, final String folderName) {
    return addTrailingSeparator(concat(path, folderName));
  }

  /**
   * Adds the separator unless the path is empty (the root) or already ends with it.
   */
  public static String addTrailingSeparator(final String path) {
    if (CommonStringUtils.isNullOrEmpty(path) || path.endsWith(SEPARATOR)) {
      return path;
    }
    return path + SEPARATOR;
  }
}
