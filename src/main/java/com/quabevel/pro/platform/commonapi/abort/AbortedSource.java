/*
 * Lets callers query or enforce an abort state and register an abort handler; the static helper
 * skips the check for a null source.
 */
package com.quabevel.pro.platform.commonapi.abort;

import javax.annotation.Nullable;

public interface AbortedSource {

  static void checkAborted(@Nullable final AbortedSource abortedSource) {
    if (abortedSource != null) {
      abortedSource.checkAborted();
    }
  }

  boolean isAborted();

  void checkAborted();

  void setOnAborted(final Runnable onAborted);
}
