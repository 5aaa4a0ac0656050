/*
 * Assembles the inline chat context by running a fixed sequence of middleware over an initially
 * empty Context. User preferences switch two of them on or off. Middleware classes are resolved to
 * instances from the shared PromptProcessorContext when the chain is built.
 */
package com.quabevel.core.assistantai.core.prompts;

import com.quabevel.core.assistantai.core.AssistantAiPreferenceService;
import com.quabevel.core.assistantai.core.model.ChatRequest;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

@Singleton
public class InlineChatContextProcessor {

    private final PromptProcessorContext context;
    private final AssistantAiPreferenceService preferenceService;

    @Inject
    public InlineChatContextProcessor(PromptProcessorContext context,
        AssistantAiPreferenceService preferenceService) {
        this.context = context;
        this.preferenceService = preferenceService;
    }

    public Context process(ChatRequest request, PromptExecutionContext executionContext) {
        // The chain is rebuilt on every call, so a preference change applies from the next
        // request. If a listed class has no registered instance, buildWithContext throws
        // promptInstanceNotFound.
        final var chain = PromptChain.builder()
            .add(InlineChatPrompt.class)     // Core inline instructions
            .addIf(preferenceService.isCustomPromptingEnabled(), UserCustomPrompt.class)
            .add(PlatformMetadataPrompt.class)   // Database context
            .addIf(preferenceService.isRagEnabled(), CatalogResourcesPrompt.class)
            .add(ContextResourcePrompt.class) // Code/document context
            .add(ToolPrompt.class)           // Available tools
            .add(FormatPrompt.class)         // Formatting guidelines
            .buildWithContext(context);

        return chain.execute(request, Context.builder().build(), executionContext);
    }

}
