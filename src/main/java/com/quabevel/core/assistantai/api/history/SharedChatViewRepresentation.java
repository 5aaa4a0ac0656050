/*
 * A chat as seen through a share token: the title, the owner's display name, the time it was
 * shared, and its messages and context resources.
 */
package com.quabevel.core.assistantai.api.history;

import java.time.Instant;
import java.util.Collection;
import java.util.List;

public record SharedChatViewRepresentation(
    String shareToken,
    String title,
    String ownerDisplayName,
    Instant sharedAt,
    List<ChatHistoryMessageRepresentation> messages,
    Collection<ContextResourceDataRepresentation> contextResources) {}
