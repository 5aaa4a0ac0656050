/*
 * Carries one prompt to the agent: session, user message, model name, token and step limits,
 * system-prompt extensions, resources, plugins, permission rules and claim context. The
 * defaultRequest factories fill in 4096 max tokens, 10 max steps, empty lists where none are given
 * and an anonymous claim context. withPermissionRules returns a copy that differs only in its
 * rules.
 */
package com.quabevel.core.assistantai.agentv2.api;

import java.util.List;

public record PromptRequest(
        String sessionId,
        String message,
        String model,
        int maxTokens,
        int maxSteps,
        List<String> systemExtensions,
        List<Resource> resources,
        List<AgentV2Plugin> plugins,
        List<PermissionRule> permissionRules,
        ClaimContext claimContext
) {

    private static final int DEFAULT_MAX_TOKENS = 4096;
    private static final int DEFAULT_MAX_STEPS = 10;

    public static PromptRequest defaultRequest(String sessionId, String message, String model) {
        return new PromptRequest(sessionId, message, model, DEFAULT_MAX_TOKENS, DEFAULT_MAX_STEPS, List.of(), List.of(), List.of(), List.of(), ClaimContext.anonymous());
    }

    public static PromptRequest defaultRequest(String sessionId, String message, String model, List<AgentV2Plugin> plugins) {
        return new PromptRequest(sessionId, message, model, DEFAULT_MAX_TOKENS, DEFAULT_MAX_STEPS, List.of(), List.of(), plugins, List.of(), ClaimContext.anonymous());
    }

    public PromptRequest withPermissionRules(List<PermissionRule> rules) {
        return new PromptRequest(sessionId, message, model, maxTokens, maxSteps, systemExtensions, resources, plugins, rules, claimContext);
    }
}
