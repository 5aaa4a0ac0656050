/*
 * An immutable chat message holding its ID, text, role, a creation time as a nullable Long, and
 * suggested catalog items.
 */
package com.quabevel.core.assistantai.api;

import java.util.Collection;

public record AssistantAiChatMessageRepresentation (
       String id,
       String content,
       String role,
       Long createdAt,
       Collection<CatalogItemSuggestionRepresentation> suggestedCatalogItems
) {}
