package com.quabevel.core.assistantai.core.bedrock.llm;

import com.quabevel.core.assistantai.core.bedrock.BedrockPreferenceModel;
import com.quabevel.core.assistantai.core.llm.model.llama.LlamaPrompter;

/**
 * Preference model for Meta Llama models available via Amazon Bedrock.
 *
 * <p>
 * Extends {@link BedrockPreferenceModel} with Llama-specific capabilities:
 * <ul>
 *   <li>A {@link LlamaPrompter} used to format prompts for the model.</li>
 *   <li>A fixed context window of {@value DEFAULT_LLAMA_CONTEXT_WINDOW} tokens.</li>
 * </ul>
 */
public final class LlamaPreferenceModel extends BedrockPreferenceModel {
    /**
     * Returned by getContextWindowTokens for every Llama instance, regardless of instance id or
     * version.
     */
    private static final int DEFAULT_LLAMA_CONTEXT_WINDOW = 8192;
    private final LlamaPrompter prompter;

    /**
     * Creates a Llama preference model.
     *
     * @param instanceId    unique instance identifier.
     * @param instanceName  human-readable model name.
     * @param prompter      the prompter used to format prompts for this model.
     * @param isCrossRegion {@code true} if the model supports cross-region routing.
     */
    public LlamaPreferenceModel(final String instanceId,
                                final String instanceName,
                                LlamaPrompter prompter,
                                boolean isCrossRegion) {
        // Llama instances pass false for the three capability flags after the cross-region flag,
        // so they never advertise those superclass features.
        super(instanceId, instanceName, isCrossRegion, false, false, false);
        this.prompter = prompter;
    }

    /**
     * Returns the fixed context window for Llama models.
     *
     * @return {@value DEFAULT_LLAMA_CONTEXT_WINDOW} tokens.
     */
    @Override
    public long getContextWindowTokens() {
        // Overrides the superclass value so all Llama models report 8192 tokens.
        return DEFAULT_LLAMA_CONTEXT_WINDOW;
    }

    /**
     * Returns the {@link LlamaPrompter} associated with this model.
     *
     * @return the prompter.
     */
    public LlamaPrompter getPrompter() {
        return prompter;
    }
}
