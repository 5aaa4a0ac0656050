/*
 * Replaces path separators in file names with underscores.
 */
package com.quabevel.pro.fs.core.service;

public class FilenameNormalizer {

  public String normalize(String filename) {
    // Each run of slashes or backslashes becomes one underscore, so "a/\b/c" becomes "a_b_c". A
    // null name throws NullPointerException.
    return filename.replaceAll("[/\\\\]+", "_");
  }
}
