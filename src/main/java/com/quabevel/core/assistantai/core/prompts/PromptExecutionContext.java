package com.quabevel.core.assistantai.core.prompts;

import com.quabevel.core.assistantai.core.PublicAiService;

/**
 * Provides access to the AI service needed during prompt processing
 * and content generation.
 */
public class PromptExecutionContext {

    /**
     * Public and also exposed through the getter; the value is whatever the constructor received.
     */
    public final PublicAiService aiService;

    /**
     * Creates an execution context for the given AI service.
     *
     * @param aiService the AI service instance
     */
    public PromptExecutionContext(PublicAiService aiService) {
        this.aiService = aiService;
    }

    /**
     * Gets the AI service instance for generating content from prompts.
     *
     * @return the configured AI service instance
     */
    public PublicAiService getAiService() {
        return aiService;
    }
}
