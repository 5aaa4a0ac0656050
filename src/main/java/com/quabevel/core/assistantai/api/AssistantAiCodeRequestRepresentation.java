/*
 * A request for a code action that Jackson reads from JSON, ignoring unknown properties. Lombok
 * generates its getters, equals, hashCode and toString, and every field but the retry flag is
 * fixed at construction.
 */
package com.quabevel.core.assistantai.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.beans.ConstructorProperties;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@JsonIgnoreProperties(ignoreUnknown = true)
public class AssistantAiCodeRequestRepresentation {

    private final String chatId;
    private final String messageId;
    private final String code;
    private final Integer cursorPosition;
    private final long createdAt;
    private final PlatformMetadataRepresentation metadata;

    /**
     * This is the only mutable field. It is left out of the constructor, so it starts false and is
     * set afterwards through the generated setter.
     */
    @Setter
    private boolean retryRequested;

    /**
     * ConstructorProperties maps these JSON property names, in order, to the parameters, so
     * Jackson can build the otherwise immutable object without a no-argument constructor.
     */
    @ConstructorProperties({"chatId", "messageId", "code", "cursorPosition", "createdAt", "metadata"})
    public AssistantAiCodeRequestRepresentation(final String chatId, final String messageId, final String code,
            final Integer cursorPosition, final long createdAt, final PlatformMetadataRepresentation metadata) {
        this.chatId = chatId;
        this.messageId = messageId;
        this.code = code;
        this.cursorPosition = cursorPosition;
        this.createdAt = createdAt;
        this.metadata = metadata;
    }
}
