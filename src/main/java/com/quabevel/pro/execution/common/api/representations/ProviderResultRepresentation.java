/*
 * Base for the provider results, holding the messages each subclass passes to super.
 */
package com.quabevel.pro.execution.common.api.representations;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.beans.ConstructorProperties;
import java.util.List;

import lombok.Getter;

@Getter
public class ProviderResultRepresentation {
    /**
     * Messages, warnings, print statements.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    private final List<OutputMessageRepresentation> messages;

    /**
     * Lets a deserializer build this class through its one-argument constructor.
     */
    @ConstructorProperties("messages")
    public ProviderResultRepresentation(final List<OutputMessageRepresentation> messages) {
        this.messages = messages;
    }
}
