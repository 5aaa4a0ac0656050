package com.quabevel.core.assistantai.agentv2.api;

/// Controls whether the agent automatically generates or updates the session title.
public enum TitleGeneration {
  /// The agent generates and refreshes the session title.
  AUTOMATIC,
  /// Title ownership is delegated to the client; the agent does not modify it.
  MANUAL
}
