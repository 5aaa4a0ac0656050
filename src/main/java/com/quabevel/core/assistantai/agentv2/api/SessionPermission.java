package com.quabevel.core.assistantai.agentv2.api;

import java.util.Optional;

/// Granular permission-decision cache used by permission-aware session and tool execution.
public interface SessionPermission {

  /// Stores a reusable permission decision for one session-local permission key.
  void savePermissionDecision(String sessionId, String permissionKey, PermissionResult result);

  /// Loads a reusable permission decision previously stored for one session-local permission key.
  Optional<PermissionResult> findPermissionDecision(String sessionId, String permissionKey);
}
