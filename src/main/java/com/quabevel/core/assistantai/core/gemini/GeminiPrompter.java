/*
 * Converts a chat request's history into a Gemini request, one content entry per message in the
 * same order, each holding a single text part and a Gemini role.
 */
package com.quabevel.core.assistantai.core.gemini;

import com.quabevel.core.assistantai.core.gemini.common.Content;
import com.quabevel.core.assistantai.core.gemini.common.Role;
import com.quabevel.core.assistantai.core.gemini.common.TextPart;
import com.quabevel.core.assistantai.core.gemini.request.GeminiRequest;
import com.quabevel.core.assistantai.core.model.ChatMessage;
import com.quabevel.core.assistantai.core.model.ChatRequest;
import com.quabevel.core.assistantai.core.model.ChatRole;

import java.util.List;

public final class GeminiPrompter {

    private GeminiPrompter() {
    }

    /**
     * An empty history produces a request with an empty content list.
     */
    public static GeminiRequest toRequest(final ChatRequest chatRequest) {
        final var userHistory = chatRequest
                .history()
                .stream()
                .map(GeminiPrompter::toContent)
                .toList();

        return new GeminiRequest(userHistory);
    }

    private static Content toContent(final ChatMessage chatMessage) {
        return new Content(
                List.of(new TextPart(chatMessage.prompt())),
                fromChatRole(chatMessage.role())
        );
    }

    private static Role fromChatRole(final ChatRole chatRole) {
        // Gemini has only user and model roles, so system messages are sent as model turns and
        // tool messages as user turns. The switch has no default, so a new ChatRole constant stops
        // this from compiling until it is mapped.
        return switch (chatRole) {
            case ASSISTANT, SYSTEM -> Role.MODEL;
            case USER, TOOL -> Role.USER;
        };
    }
}
