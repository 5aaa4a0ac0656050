/*
 * Flattens a list of messages into one completion prompt string. Each message becomes a turn of
 * two newlines followed by "Role:content", and an empty Assistant turn is added at the end.
 */
package com.quabevel.core.assistantai.core.llm.model.claude;

import java.util.List;
import java.util.stream.Collectors;

public class ClaudePrompter {
    private static final String MESSAGE_START_IDENTIFIER = "\n\n";
    private static final String MESSAGE_PATTERN  = "%s%s:%s";

    public String getCompletionPrompt(List<Message> completionMessages) {
        String context = completionMessages.stream()
                .map(completionMessage -> MESSAGE_PATTERN.formatted(
                        MESSAGE_START_IDENTIFIER, completionMessage.getRole(), completionMessage.getContent())
                )
                .collect(Collectors.joining());

        // The empty Assistant turn closes the prompt, so a single Human message "Hi" gives two
        // newlines, "Human:Hi", two newlines, then "Assistant:".
        String messageEnd = MESSAGE_PATTERN.formatted(MESSAGE_START_IDENTIFIER, CompletionRole.ASSISTANT.getValue(), "");

        return context + messageEnd;
    }
}
