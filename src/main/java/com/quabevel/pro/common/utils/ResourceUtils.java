/*
 * Closes a resource without letting a failure escape: a null resource is ignored, and any
 * exception from close is logged with the resource's string form instead of being thrown.
 */
package com.quabevel.pro.common.utils;

import org.slf4j.Logger;

public final class ResourceUtils {

  private static final String ERROR_ON_CLOSING = "Error on closing %s: %s.";

  private ResourceUtils() {

  }

  public static void safeClose(Logger log, AutoCloseable closeable) {
    if (closeable == null) {
      return;
    }
    try {
      closeable.close();
    } catch (Exception e) {
      log.error(String.format(ERROR_ON_CLOSING, closeable.toString(), e.getMessage()), e);
    }
  }
}
