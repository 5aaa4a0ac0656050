package com.quabevel.core.assistantai.core.anthropic.preference;

import com.quabevel.core.assistantai.core.anthropic.thinking.ThinkingSolver;

/**
 * A Claude model offered on the Anthropic platform: id, display name and thinking capabilities.
 */
public record AnthropicPreferenceModel(String id,
                                       String name,
                                       long contextWindowTokens,
                                       boolean isThinkingSupported,
                                       boolean isAdaptiveThinking) implements ThinkingSolver.ThinkingModel {
}
