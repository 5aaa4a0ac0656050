/*
 * Receives all subscription names before any subscribe call; the default does nothing.
 */
package com.quabevel.pro.event.api.internal;

import java.util.Set;

public interface EventSynchronizer {
  default void synchronize(Set<String> subscriptionNames) {};
}
