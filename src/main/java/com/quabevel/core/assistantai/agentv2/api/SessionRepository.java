package com.quabevel.core.assistantai.agentv2.api;

import java.util.List;
import java.util.Optional;

/// Persistence backend for chat sessions, message history, and in-progress run claims.
///
/// Session claims prevent two runs from executing for the same session simultaneously.
public interface SessionRepository extends SessionPermission {

  /// Creates a new session with the given identifier.
  ///
  /// @param sessionId unique session identifier supplied by the caller
  /// @param userId    user identifier owning this session
  /// @param config    effective configuration for this session
  void createSession(String sessionId, String userId, SessionConfig config);

  /// Creates a new session with an empty configuration.
  default void createSession(String sessionId, String userId) {
    // Uses SessionConfig.empty(), so the session starts with no instruction blocks and default
    // compaction and retry settings.
    createSession(sessionId, userId, SessionConfig.empty());
  }

  /// Lists sessions visible to {@code userId}.
  List<SessionInfo> listSessions(String userId);

  /// Returns the persisted header for {@code sessionId}, or empty when not found.
  Optional<SessionInfo> getSession(String sessionId);

  /// Deletes {@code sessionId} and all persisted session state.
  ///
  /// Callers must ensure no active run owns the session before deletion.
  ///
  /// @param sessionId session to delete
  void deleteSession(String sessionId);

  /// Reads all messages of the session.
  List<Message> getMessages(String sessionId);

  /// Appends or replaces {@code messages} in the session history.
  void updateMessages(List<Message> messages);

  /// Appends or replaces {@code messages} in the session history.
  default void updateMessages(Message... messages) {
    // List.of rejects null elements, so a null message throws here before the list overload is
    // reached.
    updateMessages(List.of(messages));
  }

  /// Finds the active run for {@code sessionId}, or empty when no run exists.
  Optional<SessionState> findRun(String sessionId);

  /// Atomically claims {@code sessionId} with {@code runId} if no other run is active.
  ///
  /// @return {@code true} when the run was stamped and now owns the session
  boolean tryClaim(String sessionId, String runId, String clientId, String connectionId);

  /// Releases the active run matching {@code runId}.
  void endRun(String runId);

  /// Refreshes the activity time of {@code runId} without changing run ownership.
  void touchRun(String runId);

  /// Deletes stale sessions and any associated messages.
  void cleanupSessions(long cutoff, long limit);

  /// Updates the denormalized session title.
  /// @return `true` if a row was updated, `false` if the session does not exist
  boolean updateTitle(String sessionId, String title);

  /// Updates the denormalized session summary.
  /// Default implementation is a no-op.
  default void updateSessionSummary(String sessionId, String summary) {
  }
}
