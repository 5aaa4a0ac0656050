package com.quabevel.team.catalog.realtimeeditor.infrastructure.shared;

import java.time.Duration;
import java.time.Instant;
import java.util.Objects;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One web socket session joined to a cached room, with the time of its last message. A session is
 * active while its last message is at most {@link #ACTIVE_PERIOD} old and stale once it is older
 * than {@link #STALE_PERIOD}.
 */
@Data
@NoArgsConstructor
public class RoomContentSession {

  static final Duration ACTIVE_PERIOD = Duration.ofMinutes(1);
  static final Duration STALE_PERIOD = Duration.ofMinutes(5);

  private String sessionId;
  private String userId;
  private Instant lastActive;

  public RoomContentSession(final String sessionId, final String userId) {
    this.sessionId = sessionId;
    this.userId = userId;
    this.lastActive = Instant.now();
  }

  public boolean containsSessionId(final String id) {
    return Objects.equals(sessionId, id);
  }

  public void updateLastActive() {
    lastActive = Instant.now();
  }

  public boolean active() {
    return !lastActive.plus(ACTIVE_PERIOD).isBefore(Instant.now());
  }

  public boolean stale() {
    return lastActive.plus(STALE_PERIOD).isBefore(Instant.now());
  }
}
