package com.quabevel.core.assistantai.agentv2.core.permission;

import com.quabevel.core.assistantai.agentv2.api.PermissionGuard;
import com.quabevel.core.assistantai.agentv2.api.PermissionRequest;
import com.quabevel.core.assistantai.agentv2.api.PermissionResult;
import com.quabevel.core.assistantai.agentv2.api.PermissionRule;
import com.quabevel.core.assistantai.agentv2.api.SessionPermission;

import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Evaluates permissions against a list of {@link PermissionRule} entries.
 * Rules are evaluated in order; the first rule whose {@link PermissionRule#matches}
 * returns {@code true} determines the outcome via {@link PermissionRule#evaluate}.
 * If no rule matches, falls back to prompting the user via {@link PermissionContext#ask}.
 */
public class RuleBasedPermissionGuard implements PermissionGuard {

    private final List<PermissionRule> rules;
    private final String sessionId;
    private final SessionPermission sessionPermission;

    /**
     * @param rules          ordered rule list; first match wins
     * @param sessionId      the current session identifier
     * @param sessionPermission   permissions "remembered" for the session
     */
    public RuleBasedPermissionGuard(List<PermissionRule> rules, String sessionId,
                                    SessionPermission sessionPermission) {
        this.rules = rules;
        this.sessionId = sessionId;
        this.sessionPermission = sessionPermission;
    }

    @Override
    public PermissionResult check(String toolName, String permissionKey,
                                  Map<String, Object> input, PermissionContext ctx) {
        // If cached session permission exists for this tool+permission, then use it
        String permission = toolName + ":" + permissionKey;
        // The cached key is toolName:permissionKey; any stored decision, including DENY, wins over
        // every rule.
        Optional<PermissionResult> existing = sessionPermission.findPermissionDecision(sessionId, permission);
        if (existing.isPresent()) {
            return existing.get();
        }

        PermissionRequest request = toPermissionRequest(toolName, input);
        for (PermissionRule rule : rules) {
            if (rule.matches(request)) {
                PermissionResult result = rule.evaluate(request);
                // A matching rule that returns null defers to the user, and later rules are not
                // tried.
                return result != null ? result : ctx.ask(toolName, permission);
            }
        }
        // No rule matched — ask the user
        return ctx.ask(toolName, permission);
    }

    private PermissionRequest toPermissionRequest(String name, Map<String, Object> input){
        // Values are converted with String.valueOf, so null becomes "null" and nested maps use
        // their toString text.
        List<PermissionRule.PermissionArgument> args = input.entrySet().stream().map(e -> new PermissionRule.PermissionArgument(e.getKey(), String.valueOf(e.getValue()))).toList();
        return new PermissionRequest(name, args);
    }
}
