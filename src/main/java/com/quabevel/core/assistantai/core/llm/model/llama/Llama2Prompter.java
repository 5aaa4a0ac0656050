/*
 * Builds a Llama 2 style instruction prompt from a chat history. The first message fills the
 * system block. Each later message is then wrapped either as a closing user instruction or as a
 * reply that opens the next instruction.
 */
package com.quabevel.core.assistantai.core.llm.model.llama;

import com.quabevel.core.assistantai.core.model.ChatMessage;
import com.quabevel.core.assistantai.core.model.ChatRole;

import java.util.List;
import java.util.stream.Collectors;

public class Llama2Prompter implements LlamaPrompter {
    private static final String INITIAL_PROMPT_PATTERN = "<s>[INST] <<SYS>>\\n %s \\n<</SYS>>\\n\\n";
    private static final String USER_PROMPT_PATTERN = "%s [/INST]";;
    private static final String SYSTEM_PROMPT_PATTERN = " %s </s><s>[INST] ";

    @Override
    public String getPrompt(final List<ChatMessage> messages) {
        final StringBuilder prompt = new StringBuilder();
        // The history must not be empty, or orElseThrow raises NoSuchElementException. The first
        // message is always used as system text, whatever its role.
        final ChatMessage initialPrompt = messages.stream()
                .findFirst()
                .orElseThrow();

        prompt.append(INITIAL_PROMPT_PATTERN.formatted(initialPrompt.prompt()));

        final String chat = messages.stream()
                .skip(1)
                .map(Llama2Prompter::getPromptMessage)
                .collect(Collectors.joining());

         prompt.append(chat);

        return prompt.toString();
    }

    /**
     * Only USER messages close an instruction. Every other role becomes a reply that ends the turn
     * and opens a new one, so [S, U, A] gives the system block with S, then "U [/INST]", then " A
     * </s><s>[INST] ".
     */
    private static String getPromptMessage(final ChatMessage message) {
        if (message.role().equals(ChatRole.USER)) {
            return USER_PROMPT_PATTERN.formatted(message.prompt());
        }

       return  SYSTEM_PROMPT_PATTERN.formatted(message.prompt());
    }

}
