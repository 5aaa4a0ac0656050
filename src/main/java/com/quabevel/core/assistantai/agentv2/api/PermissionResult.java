package com.quabevel.core.assistantai.agentv2.api;

/**
 * Result of permission evaluation.
 */
public enum PermissionResult {
    /** Allowed for this invocation. */
    ALLOW,
    /** Allowed for the remainder of the session. */
    ALLOW_SESSION,
    /** Denied. */
    DENY;

    /** Returns true if the permission was granted (ALLOW or ALLOW_SESSION). */
    public boolean isAllowed() {
        // DENY is the only result that is not allowed.
        return this == ALLOW || this == ALLOW_SESSION;
    }
}
