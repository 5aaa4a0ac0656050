/*
 * Holds six values set once through a constructor that ConstructorProperties names for JSON
 * binding, plus one mutable flag that only a setter changes. Unknown JSON properties are ignored
 * instead of failing the read.
 */
package com.quabevel.core.assistantai.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.beans.ConstructorProperties;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Request to explain the error a query failed with, within a chat.
 */
@Getter
@EqualsAndHashCode
@ToString
@JsonIgnoreProperties(ignoreUnknown = true)
public class AssistantAiExplainErrorRequestRepresentation {

    private final String chatId;
    private final String messageId;
    private final String query;
    private final String error;
    /**
     * createdAt is a primitive long, so it can never be null and defaults to 0 when nothing is
     * given.
     */
    private final long createdAt;
    private final PlatformMetadataRepresentation metadata;

    /**
     * retryRequested is not a constructor parameter, so it starts false and changes only through
     * the setter; it still counts in equals, hashCode and toString.
     */
    @Setter
    private boolean retryRequested;

    @ConstructorProperties({"chatId", "messageId", "query", "error", "createdAt", "metadata"})
    public AssistantAiExplainErrorRequestRepresentation(final String chatId, final String messageId, final String query,
            final String error, final long createdAt, final PlatformMetadataRepresentation metadata) {
        this.chatId = chatId;
        this.messageId = messageId;
        this.query = query;
        this.error = error;
        this.createdAt = createdAt;
        this.metadata = metadata;
    }
}
