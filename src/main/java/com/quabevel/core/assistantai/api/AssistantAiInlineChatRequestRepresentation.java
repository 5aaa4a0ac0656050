package com.quabevel.core.assistantai.api;

import com.quabevel.core.assistantai.api.history.ContextResourceDataRepresentation;

import java.util.Collection;

/**
 * @param message          - the current message to process
 * @param contextResources - optional data resource to be provided that will be merge with the current context
 * @param retryRequested   - is this request and a retry of the last processed message
 */
public record AssistantAiInlineChatRequestRepresentation(
    AssistantAiChatMessageRepresentation message,
    PlatformMetadataRepresentation metadata,
    Collection<ContextResourceDataRepresentation> contextResources,
    boolean retryRequested,
    String aiPlatform

) {

}
