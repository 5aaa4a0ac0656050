/*
 * Chains lists of guards into a hierarchy. A gate runs its own guards in order and stops at the
 * first DENY. Otherwise it defers to its parent, and it allows only once the root gate's guards
 * have all passed. Child gates are made with extend, so their guards run before the parent's.
 */
package com.quabevel.core.assistantai.agentv2.core.permission;

import com.quabevel.core.assistantai.agentv2.api.PermissionGuard;
import com.quabevel.core.assistantai.agentv2.api.PermissionResult;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public class PermissionGate {

    private final List<PermissionGuard> guards;
    @Nullable private final PermissionGate parent;

    public PermissionGate(List<PermissionGuard> guards, @Nullable PermissionGate parent) {
        this.guards = guards;
        this.parent = parent;
    }

    /** Returns a child gate that adds additional guards before delegating to this gate. */
    public PermissionGate extend(List<PermissionGuard> guards) {
        return new PermissionGate(guards, this);
    }

    public PermissionResult check(
            String toolName,
            String permissionKey,
            Map<String, Object> input,
            AgentPermissionContext ctx) {
        for (PermissionGuard guard : guards) {
            // Any result other than DENY lets the loop go on, so an ALLOW from one guard never
            // skips later guards or the parent.
            if (guard.check(toolName, permissionKey, input, ctx) == PermissionResult.DENY) {
                return PermissionResult.DENY;
            }
        }
        // A root gate with an empty guard list allows every call.
        return parent != null ? parent.check(toolName, permissionKey, input, ctx) : PermissionResult.ALLOW;
    }
}
