/*
 * Maps the application's chat messages, in order, to LangChain4j system, user and AI messages,
 * carrying over only the text of each.
 */
package com.quabevel.core.assistantai.core.vertex;

import com.quabevel.core.assistantai.core.model.ChatMessage;
import com.quabevel.core.assistantai.core.model.ChatRole;

import dev.langchain4j.data.message.AiMessage;
import dev.langchain4j.data.message.SystemMessage;
import dev.langchain4j.data.message.UserMessage;

import java.util.ArrayList;
import java.util.List;

public final class VertexMessageConverter {

    private VertexMessageConverter() {
    }

    public static List<dev.langchain4j.data.message.ChatMessage> convertMessages(List<ChatMessage> messages) {
        var langchainMessages = new ArrayList<dev.langchain4j.data.message.ChatMessage>();
        // A message whose role is none of the three checked below is skipped, so the result can be
        // shorter than the input.
        for (var message : messages) {
            if (message.role() == ChatRole.SYSTEM) {
                langchainMessages.add(new SystemMessage(message.text()));
            } else if (message.role() == ChatRole.USER) {
                langchainMessages.add(new UserMessage(message.text()));
            } else if (message.role() == ChatRole.ASSISTANT) {
                langchainMessages.add(new AiMessage(message.text()));
            }
        }
        // Returns a new mutable list; an empty input yields an empty list.
        return langchainMessages;
    }
}
