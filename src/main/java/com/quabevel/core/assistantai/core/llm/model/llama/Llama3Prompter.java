/*
 * Builds a Llama 3 header-token prompt from a chat history. The first message becomes the system
 * section, and later messages become user or assistant sections separated by end-of-turn markers.
 * An empty assistant header is added last so the model goes on as the assistant.
 */
package com.quabevel.core.assistantai.core.llm.model.llama;

import com.quabevel.core.assistantai.core.model.ChatMessage;
import com.quabevel.core.assistantai.core.model.ChatRole;

import java.util.List;
import java.util.stream.Collectors;

public class Llama3Prompter implements LlamaPrompter {
    private static final String INITIAL_PROMPT_PATTERN = "<|begin_of_text|><|start_header_id|>system<|end_header_id|>\n%s<|eot_id|>\n";
    private static final String USER_PROMPT_PATTERN = "<|start_header_id|>user<|end_header_id|>%s";
    private static final String SYSTEM_PROMPT_PATTERN = "<|start_header_id|>assistant<|end_header_id|>%s";
    private static final String END_MESSAGE_IDENTIFIER = "<|eot_id|>";

    @Override
    public String getPrompt(final List<ChatMessage> messages) {
        final StringBuilder prompt = new StringBuilder();
        // At least one message is required, or NoSuchElementException is thrown. The first message
        // is used as system text whatever its role.
        final ChatMessage initialPrompt = messages.stream()
                .findFirst()
                .orElseThrow();

        prompt.append(INITIAL_PROMPT_PATTERN.formatted(initialPrompt.prompt()));

        final String chat = messages.stream()
                .skip(1)
                .map(Llama3Prompter::getPromptMessage)
                .collect(Collectors.joining(END_MESSAGE_IDENTIFIER));

         prompt.append(chat);
         prompt.append(SYSTEM_PROMPT_PATTERN.formatted(""));

        return prompt.toString();
    }

    /**
     * Any role other than USER, TOOL included, is rendered under the assistant header.
     */
    private static String getPromptMessage(final ChatMessage message) {
        if (message.role().equals(ChatRole.USER)) {
            return USER_PROMPT_PATTERN.formatted(message.prompt());
        }

        return  SYSTEM_PROMPT_PATTERN.formatted(message.prompt());
    }

}
