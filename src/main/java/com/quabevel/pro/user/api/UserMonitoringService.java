package com.quabevel.pro.user.api;

import java.time.Duration;
import java.time.Instant;
import java.util.Set;

/**
 * Keeps track of when users were last active.
 */
public interface UserMonitoringService {

  void setUserActiveAt(String userId, Instant moment);

  /**
   * Ids of the users of this node that were not active within the given time.
   */
  Set<String> localInactiveUsers(Duration ttl);
}
