/*
 * No-op monitoring: activity timestamps are discarded and no user is reported inactive.
 */
package com.quabevel.pro.user.core.service;

import com.quabevel.pro.user.api.UserMonitoringService;

import java.time.Duration;
import java.time.Instant;
import java.util.Collections;
import java.util.Set;

public class ProUserMonitoringService implements UserMonitoringService {

  @Override
  public void setUserActiveAt(final String userId, final Instant moment) {

  }

  /**
   * Returns an immutable empty set for every ttl, including null.
   */
  @Override
  public Set<String> localInactiveUsers(final Duration ttl) {
    return Collections.emptySet();
  }

}
