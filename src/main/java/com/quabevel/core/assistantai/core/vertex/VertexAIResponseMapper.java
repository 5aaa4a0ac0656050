/*
 * Converts a langchain4j ChatResponse into a VertexResponse, returning an empty-text response
 * instead of failing when the response or its AI message is null.
 */
package com.quabevel.core.assistantai.core.vertex;

import dev.langchain4j.model.chat.response.ChatResponse;

public final class VertexAIResponseMapper {

    private VertexAIResponseMapper() {
    }

    public static VertexResponse mapResponse(ChatResponse response) {
        if (response == null || response.aiMessage() == null) {
            return new VertexResponse("");
        }
        return new VertexResponse(response.aiMessage().text());
    }
}
