package com.quabevel.core.assistantai.agentv2.api;

import java.util.List;

import javax.annotation.Nullable;

/// Current run assignment for a session, or absence thereof.
///
/// Instances are returned by `SessionRepository#findRun(String)` and
/// hold the run ID, client identity, and connection ID needed for liveness and ownership checks,
/// along with the session's instruction blocks.
public record SessionState(boolean active,
                                @Nullable
                                String runId,
                                @Nullable
                                String clientId,
                                @Nullable String connectionId,
                                List<String> instructionBlocks ) {

}
