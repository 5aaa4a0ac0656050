package com.quabevel.core.assistantai.core.bedrock.llm;

import com.quabevel.core.assistantai.core.bedrock.BedrockPreferenceModel;
import com.quabevel.core.assistantai.core.llm.model.claude.SupportedAPIType;

import javax.annotation.Nullable;

/**
 * Preference model for Anthropic Claude models available via Amazon Bedrock.
 *
 * <p>
 * Extends {@link BedrockPreferenceModel} with Claude-specific capabilities:
 * <ul>
 *   <li>{@link SupportedAPIType} to determine which Anthropic API format to use.</li>
 *   <li>Cache (prompt-caching) support flag.</li>
 *   <li>Extended-thinking support flag.</li>
 *   <li>Adaptive-thinking support flag.</li>
 * </ul>
 */
public final class ClaudePreferenceModel extends BedrockPreferenceModel {

    /**
     * Selects the Anthropic request format; stored as given, so a null here reaches every caller
     * of getApiType.
     */
    private final SupportedAPIType apiType;
    /**
     * Kept here rather than in the superclass, so only code holding a ClaudePreferenceModel can
     * see the caching flag.
     */
    private final boolean isCacheSupported;

    /**
     * Creates a Claude preference model with an explicit model version string.
     *
     * @param instanceId           unique instance identifier.
     * @param instanceName         human-readable model name.
     * @param apiType              Anthropic API format to use.
     * @param modelVersion         optional Bedrock model version string.
     * @param isCrossRegion        {@code true} if the model supports cross-region routing.
     * @param isCacheSupported     {@code true} if prompt caching is supported.
     * @param isThinkingSupported  {@code true} if extended thinking is supported.
     * @param isAdaptiveThinking   {@code true} if adaptive thinking is supported.
     */
    public ClaudePreferenceModel(final String instanceId,
                                 final String instanceName,
                                 final SupportedAPIType apiType,
                                 @Nullable final String modelVersion,
                                 final boolean isCrossRegion,
                                 final boolean isCacheSupported,
                                 final boolean isThinkingSupported,
                                 final boolean isAdaptiveThinking) {
        // The fifth superclass argument is always true here, whatever the caller passes; its
        // meaning is defined by BedrockPreferenceModel, not by this class.
        super(instanceId, instanceName, modelVersion, isCrossRegion, true,
                isThinkingSupported, isAdaptiveThinking);
        this.apiType = apiType;
        this.isCacheSupported = isCacheSupported;
    }

    /**
     * Creates a Claude preference model without an explicit model version string.
     *
     * @param instanceId          unique instance identifier.
     * @param instanceName        human-readable model name.
     * @param apiType             Anthropic API format to use.
     * @param isCrossRegion       {@code true} if the model supports cross-region routing.
     * @param isCacheSupported    {@code true} if prompt caching is supported.
     * @param isThinkingSupported {@code true} if extended thinking is supported.
     * @param isAdaptiveThinking  {@code true} if adaptive thinking is supported.
     */
    public ClaudePreferenceModel(final String instanceId,
                                 final String instanceName,
                                 final SupportedAPIType apiType,
                                 final boolean isCrossRegion,
                                 final boolean isCacheSupported,
                                 final boolean isThinkingSupported,
                                 final boolean isAdaptiveThinking) {
        // Same hard-coded true as the versioned constructor; the two constructors differ only in
        // whether a model version reaches the superclass.
        super(instanceId, instanceName, isCrossRegion, true,
                isThinkingSupported, isAdaptiveThinking);
        this.apiType = apiType;
        this.isCacheSupported = isCacheSupported;
    }

    /**
     * Returns the Anthropic API format this model uses.
     *
     * @return the {@link SupportedAPIType}.
     */
    public SupportedAPIType getApiType() {
        return apiType;
    }

    /**
     * Returns whether prompt caching is supported by this model instance.
     *
     * @return {@code true} if caching is supported.
     */
    public boolean isCacheSupported() {
        return isCacheSupported;
    }
}
