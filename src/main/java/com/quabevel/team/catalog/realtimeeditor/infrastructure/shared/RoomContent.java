/*
 * Per-room state: the content that new participants start from, plus the sessions in the room,
 * with lookup, insertion, activity refresh and bulk removal by session id. Lombok generates the
 * accessors, equals and the all-args constructor. The session list passed in must be mutable, or
 * addSession fails.
 */
package com.quabevel.team.catalog.realtimeeditor.infrastructure.shared;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.extern.slf4j.Slf4j;

@Data
@AllArgsConstructor
@Slf4j
public class RoomContent {

  private String initialContent;
  private List<RoomContentSession> sessions;

  public boolean containsSessionId(final String sessionId) {
    return sessions.stream()
        .anyMatch(roomContentSession -> roomContentSession.containsSessionId(sessionId));
  }

  public RoomContentSession getBySessionId(final String sessionId) {
    return sessions.stream()
        .filter(roomContentSession -> roomContentSession.containsSessionId(sessionId))
        .findFirst()
        .orElse(null);
  }

  /**
   * Returns null when the session id is already present, otherwise the new session count; for
   * example, adding a second distinct session to a room of one returns 2.
   */
  public Integer addSession(final String userId, final String sessionId) {
    if (containsSessionId(sessionId)) {
      return null;
    }
    sessions.add(new RoomContentSession(sessionId, userId));
    log.info("Session '{}' added. Active sessions '{}'", sessionId, sessions);
    return sessions.size();
  }

  /**
   * Returns null when no session matches, so callers can tell an unknown session from a refreshed
   * one.
   */
  public RoomContentSession updateLastActive(String sessionId) {
    final var contentSession = getBySessionId(sessionId);
    if (Objects.isNull(contentSession)) {
      return null;
    }
    contentSession.updateLastActive();
    return contentSession;
  }

  public List<String> staleSessionIds() {
    return getSessions().stream()
        .filter(RoomContentSession::stale)
        .map(RoomContentSession::getSessionId)
        .toList();
  }

  public void removeSessions(final List<String> sessionIds) {
    // kept mutable so that later sessions can still be added
    sessions = new ArrayList<>(getSessions().stream()
        .filter(session -> !sessionIds.contains(session.getSessionId()))
        .toList());
  }
}
