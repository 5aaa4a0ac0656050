/*
 * Immutable card for one Bedrock model, used by BedrockPreferences to build its model table and
 * the id it calls, and read by the thinking logic through the ThinkingModel interface. The
 * seven-argument constructor takes an optional version suffix, and the six-argument one passes
 * null so the instance id is used as it stands.
 */
package com.quabevel.core.assistantai.core.bedrock;

import com.quabevel.core.assistantai.core.anthropic.thinking.ThinkingSolver;

import javax.annotation.Nullable;

/**
 * A model offered through Amazon Bedrock: its id and display name, an optional version suffix of
 * the Bedrock model id, whether it is reached through a cross-region inference profile, and what
 * it supports.
 */
public class BedrockPreferenceModel implements ThinkingSolver.ThinkingModel {

    /**
     * Every card reports this 200,000-token window, as the class stores no per-model value.
     */
    private static final int DEFAULT_CONTEXT_WINDOW = 200_000;

    private final String instanceId;
    private final String instanceName;
    /**
     * When null, the instance id is already the full Bedrock id; otherwise getModelKey appends
     * this value with no separator, so the suffix must carry any punctuation it needs.
     */
    @Nullable
    private final String modelVersion;
    /**
     * When true, getModelKey prefixes the id with a geography such as "eu." to reach an inference
     * profile.
     */
    private final boolean isCrossRegion;
    private final boolean supportsToolUse;
    private final boolean isThinkingSupported;
    private final boolean isAdaptiveThinking;

    public BedrockPreferenceModel(final String instanceId, final String instanceName, @Nullable final String modelVersion,
                                  final boolean isCrossRegion, final boolean supportsToolUse,
                                  final boolean isThinkingSupported, final boolean isAdaptiveThinking) {
        this.instanceId = instanceId;
        this.instanceName = instanceName;
        this.modelVersion = modelVersion;
        this.isCrossRegion = isCrossRegion;
        this.supportsToolUse = supportsToolUse;
        this.isThinkingSupported = isThinkingSupported;
        this.isAdaptiveThinking = isAdaptiveThinking;
    }

    public BedrockPreferenceModel(final String instanceId, final String instanceName, final boolean isCrossRegion,
                                  final boolean supportsToolUse, final boolean isThinkingSupported,
                                  final boolean isAdaptiveThinking) {
        // Delegates with a null version, so getModelKey returns the bare instance id (plus any
        // geography prefix).
        this(instanceId, instanceName, null, isCrossRegion, supportsToolUse, isThinkingSupported, isAdaptiveThinking);
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getInstanceName() {
        return instanceName;
    }

    @Nullable
    public String getModelVersion() {
        return modelVersion;
    }

    public boolean isCrossRegion() {
        return isCrossRegion;
    }

    public boolean isSupportsToolUse() {
        return supportsToolUse;
    }

    @Override
    public boolean isThinkingSupported() {
        return isThinkingSupported;
    }

    @Override
    public boolean isAdaptiveThinking() {
        return isAdaptiveThinking;
    }

    /**
     * Returns the shared default whatever the instance id.
     */
    public long getContextWindowTokens() {
        return DEFAULT_CONTEXT_WINDOW;
    }
}
