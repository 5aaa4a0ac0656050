/*
 * Sorts Cloud Storage blobs into folders, whose names end in '/', and files, which are every other
 * blob.
 */
package com.quabevel.pro.externalfs.core.gcs.util;

import com.google.cloud.storage.Blob;

import javax.annotation.Nonnull;

public final class GCSUtils {

  public static boolean isBlobFolder(@Nonnull Blob blob) {
    return blob.getName().endsWith("/");
  }

  public static boolean isBlobFile(@Nonnull Blob blob) {
    return !isBlobFolder(blob);
  }

  private GCSUtils() {}
}
