/*
 * Sends tracking events and exceptions for a client id under a category, and reports whether
 * tracking is enabled.
 */
package com.quabevel.pro.tracking.api;

import java.util.Collections;
import java.util.Map;

public interface TrackingService {
  void sendEvent(String clientId, String category, Map<String, Object> properties);

  void sendException(String clientId, String category, String action, Map<String, Object> properties,
                     final Throwable throwable);

  /**
   * Delegates to the full overload with an empty immutable property map.
   */
  default void sendException(String clientId, String category, String action,
                             final Throwable throwable) {
    sendException(clientId, category, action, Collections.emptyMap(), throwable);
  }

  boolean isTrackingEnabled();
}
