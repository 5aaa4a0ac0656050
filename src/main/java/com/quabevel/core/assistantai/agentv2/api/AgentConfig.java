/*
 * Immutable agent settings: id, system prompt blocks, model spec, token and step limits,
 * permission rules and an extensions flag. Shorter constructors and the defaultMainAgent factories
 * fill the gaps and cascade down to the canonical constructor. The with and extend methods return
 * new copies rather than changing this one. Lists are stored as handed in; the record does not
 * copy them.
 */
package com.quabevel.core.assistantai.agentv2.api;

import java.util.ArrayList;
import java.util.List;

public record AgentConfig(
        String agentId,
        List<String> systemPromptBlocks,
        String modelSpec,
        int maxTokens,
        int maxSteps,
        List<PermissionRule> permissionRules,
        boolean supportSystemExtensions) {
    public static final String MAIN_AGENT = "main";

    public AgentConfig(
            String agentId,
            List<String> systemPromptBlocks,
            String modelSpec,
            int maxTokens,
            int maxSteps,
            List<PermissionRule> permissionRules
    ) {
        // Extensions default to on when the flag is omitted.
        this(agentId, systemPromptBlocks, modelSpec, maxTokens, maxSteps, permissionRules, true);
    }

    public static final int DEFAULT_MAX_TOKENS = 4096;
    public static final int DEFAULT_MAX_STEPS = 50;

    public AgentConfig(
            String agentId,
            String systemPromptBlocks,
            String modelSpec,
            int maxTokens,
            int maxSteps,
            List<PermissionRule> permissionRules,
            boolean supportSystemExtensions) {
        // Wraps one prompt string as a single-element list; List.of throws NullPointerException
        // for a null string.
        this(agentId, List.of(systemPromptBlocks), modelSpec, maxTokens, maxSteps, permissionRules, supportSystemExtensions);
    }

    public static AgentConfig defaultMainAgent(String provider, String model) {
        // Joins provider and model with a colon; for example, "p" and "m" give modelSpec "p:m".
        return defaultMainAgent("%s:%s".formatted(provider, model));
    }

    public static AgentConfig defaultMainAgent(String modelSpec) {
        return defaultMainAgent(modelSpec, DEFAULT_MAX_TOKENS, DEFAULT_MAX_STEPS);
    }

    public static AgentConfig defaultMainAgent(
            String modelSpec,
            int maxTokens,
            int maxSteps) {
        // The main agent starts with no prompt blocks and no permission rules, with extensions on
        // through the six-argument constructor.
        return new AgentConfig(MAIN_AGENT,  List.of(), modelSpec, maxTokens, maxSteps, List.of());
    }

    public AgentConfig withSystemPromptBlocks(List<String> systemPromptBlocks) {
        return new AgentConfig(agentId(), systemPromptBlocks, modelSpec(), maxTokens(), maxSteps(), permissionRules(), supportSystemExtensions);
    }

    public AgentConfig extendPermissionRules(List<PermissionRule> rules) {
        // Copies the current rules first so this config's list stays untouched. New rules follow
        // the existing ones in order, and duplicates are kept.
        List<PermissionRule> newRules = new ArrayList<>(permissionRules());
        newRules.addAll(rules);
        return new AgentConfig(agentId(), systemPromptBlocks(), modelSpec(), maxTokens(), maxSteps(), newRules, supportSystemExtensions);
    }
}
