/*
 * An immutable chat request that bundles the target chat, the message, metadata, context
 * resources, a retry flag and the AI platform name.
 */
package com.quabevel.core.assistantai.api;

import com.quabevel.core.assistantai.api.history.ContextResourceDataRepresentation;

import java.util.Collection;

public record AssistantAiChatRequestRepresentation(
    String chatId,
    AssistantAiChatMessageRepresentation message,
    PlatformMetadataRepresentation metadata,
    Collection<ContextResourceDataRepresentation> contextResources,
    boolean retryRequested,
    String aiPlatform
) {
    public AssistantAiChatRequestRepresentation withChatId(final String chatId) {
        // The check compares references, so only the same String instance returns this unchanged.
        // An equal but distinct string still builds a copy that keeps every other field.
        return this.chatId == chatId ? this : new AssistantAiChatRequestRepresentation(
                chatId,
                this.message,
                this.metadata,
                this.contextResources,
                this.retryRequested,
                this.aiPlatform
        );
    }
}
