/*
 * Binds one session, user and run to a SuspensionGate so guards can ask for permission or
 * confirmation without passing those identifiers; both calls forward directly and block until the
 * gate returns.
 */
package com.quabevel.core.assistantai.agentv2.core.permission;

import com.quabevel.core.assistantai.agentv2.api.ConfirmResult;
import com.quabevel.core.assistantai.agentv2.api.PermissionGuard;
import com.quabevel.core.assistantai.agentv2.api.PermissionResult;

public record AgentPermissionContext(
        String sessionId, String userId, String runId, SuspensionGate suspensionGate)
        implements PermissionGuard.PermissionContext {

    @Override
    public PermissionResult ask(String toolName, String permission) {
        // The permission string is passed through unchanged; the gate uses it as the key for the
        // session's remembered decisions.
        return suspensionGate.askForPermission(sessionId, userId, runId, toolName, permission);
    }

    @Override
    public ConfirmResult confirm(String content, boolean adjustable) {
        return suspensionGate.confirm(sessionId, userId, runId, content, adjustable);
    }
}
