/*
 * Builds a single-turn prompt from the previous title and summary plus the truncated latest
 * exchange, and asks the model for a structured Extraction. The call uses its own config with a
 * fixed system prompt, the caller's model spec and no tools. The result is whatever
 * chatSync(Extraction.class) returns, so an empty Optional passes straight through.
 */
package com.quabevel.core.assistantai.agentv2.core.session;

import com.quabevel.core.assistantai.agentv2.api.AgentConfig;
import com.quabevel.core.assistantai.agentv2.api.LanguageModelCall;
import com.quabevel.core.assistantai.agentv2.api.LanguageModelFactory;
import com.quabevel.core.assistantai.agentv2.api.Message;

import java.util.List;
import java.util.Optional;

class SessionMetadataExtractor {

    /**
     * These limits are counted in characters, not tokens: 300 for the user text and 500 for the
     * assistant text.
     */
    private static final int MAX_USER_CONTEXT_CHARS = 300;
    private static final int MAX_ASSISTANT_CONTEXT_CHARS = 500;

    private static final int MAX_RESPONSE_TOKENS = 128;

    private static final String SYSTEM_PROMPT = """
       You are a session metadata extractor for a data analytics assistant.
       Given the previous title and summary of a conversation, plus the latest user message and assistant response,
       decide whether the conversation focus has shifted enough to update the title and summary.
       Set titleChanged to false and repeat the existing title unchanged if the topic has not shifted significantly.
       title: concise, at most 10 words, describes what this conversation is about.
       Set summaryChanged to false and repeat the existing summary unchanged if the topic has not shifted significantly.
       summary: one sentence describing what the user is currently trying to accomplish.
       """;

    /**
     * The component names match the fields the system prompt asks for (titleChanged, title,
     * summaryChanged, summary), so renaming one would split prompt and record apart.
     */
    record Extraction(boolean titleChanged, String title, boolean summaryChanged, String summary) {
    }

    private final LanguageModelFactory factory;

    SessionMetadataExtractor(LanguageModelFactory factory) {
        this.factory = factory;
    }

    Optional<Extraction> extract(
            String modelSpec,
            String previousTitle,
            String previousSummary,
            String lastUserText,
            String lastAssistantText
    ) {
        lastUserText = truncate(lastUserText, MAX_USER_CONTEXT_CHARS);
        lastAssistantText = truncate(lastAssistantText, MAX_ASSISTANT_CONTEXT_CHARS);
        String userMessage = buildUserMessage(previousTitle, previousSummary, lastUserText, lastAssistantText);

        var config = new AgentConfig("metadata",
                List.of(SYSTEM_PROMPT),
                modelSpec,
                MAX_RESPONSE_TOKENS,
                1,
                List.of(),
                false);
        // The history holds only this one message, under the fixed id and session "meta".
        LanguageModelCall call = factory.create(config, List.of(new Message.User("meta", "meta", userMessage)), List.of());
        return call.chatSync(Extraction.class);
    }

    private static String buildUserMessage(
            String previousTitle, String previousSummary, String lastUserText, String lastAssistantText) {
        // The values are inserted as they are; quotes inside the title or summary are not escaped.
        return """
            Previous title: "%s"
            Previous summary: "%s"

            Latest exchange:
            User: %s
            Assistant: %s
            """.formatted(previousTitle, previousSummary, lastUserText, lastAssistantText);
    }

    /**
     * Example: a 450-character text passes unchanged, a 650-character text keeps its first 500,
     * and null becomes "". The cut counts UTF-16 units, so it can split a surrogate pair.
     */
    private static String truncate(String text, int maxLength) {
        if (text != null && text.length() > maxLength) {
            return text.substring(0, maxLength);
        }

        return text == null ? "" : text;
    }
}
