package com.quabevel.core.assistantai.agentv2.api;

/// Public session header metadata returned by session-listing APIs.
///
/// Carries only the fields listing and navigation consumers need: identifiers, configuration,
/// title ownership, and display label. Runtime mechanics (run/claim state) are excluded.
/// Use {@link SessionState} when claim/run visibility is required.
///
/// @param sessionId stable session identifier
/// @param userId   owning user identifier
/// @param sessionConfig effective session configuration selected at creation time
/// @param titleGeneration policy controlling automatic versus manual title management
/// @param title display title stored for the session
/// @param summary optional summary of the conversation history
public record SessionInfo(String sessionId,
                          String userId,
                          SessionConfig sessionConfig,
                          TitleGeneration titleGeneration,
                          String title,
                          String summary) {

  /// Creates a `SessionInfo` with empty title and summary.
  ///
  /// @param sessionId unique session identifier
  /// @param userId    owner user ID
  public SessionInfo(String sessionId, String userId) {
    // Empty strings rather than null, so consumers can render title and summary without null
    // checks; new sessions default to automatic titles.
    this(sessionId, userId, SessionConfig.empty(), TitleGeneration.AUTOMATIC, "", "");
  }

  /// Creates a `SessionInfo` with the given config but empty title and summary.
  ///
  /// @param sessionId    unique session identifier
  /// @param userId       owner user ID
  /// @param sessionConfig effective configuration
  public SessionInfo(String sessionId, String userId, SessionConfig sessionConfig) {
    // Keeps AUTOMATIC title ownership even when a custom configuration is supplied.
    this(sessionId, userId, sessionConfig, TitleGeneration.AUTOMATIC, "", "");
  }

  /// Creates a `SessionInfo` with title but empty summary.
  ///
  /// @param sessionId       unique session identifier
  /// @param userId          owner user ID
  /// @param sessionConfig   effective configuration
  /// @param titleGeneration title ownership policy
  /// @param title           display title
  public SessionInfo(String sessionId, String userId, SessionConfig sessionConfig, TitleGeneration titleGeneration, String title) {
    // Summary defaults to the empty string, the same as in the shorter constructors.
    this(sessionId, userId, sessionConfig, titleGeneration, title, "");
  }
}
