package com.quabevel.core.assistantai.core.prompts;

import com.quabevel.core.assistantai.core.AssistantAiPreferenceService;
import com.quabevel.core.assistantai.core.model.ChatRequest;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

/**
 * Middleware to modify query context for user custom prompts.
 * This class adds the user's custom prompt as a text block
 * to the provided context during the middleware execution.
 */
@Singleton
public class UserCustomPrompt implements ContextMiddleware {
    private final AssistantAiPreferenceService preferenceService;

    /**
     * Constructor to initialize the UserCustomPrompt middleware with a given preference service.
     *
     * @param preferenceService the service used to manage user preferences, needed for accessing
     *                          the user's custom prompt
     */
    @Inject
    public UserCustomPrompt(
            AssistantAiPreferenceService preferenceService) {
        this.preferenceService = preferenceService;
    }

    @Override
    public Context modifyContext(ChatRequest chatRequest, Context currentContext, PromptExecutionContext executionContext) {
        // The custom prompt is appended unconditionally, with no check for a null or blank
        // preference value.
        return currentContext.addTextBlock(
            preferenceService.getCustomPrompt()
        );
    }
}
