package com.quabevel.core.assistantai.core.recordset;

import dev.langchain4j.data.message.ChatMessage;
import dev.langchain4j.model.chat.request.json.JsonSchema;
import dev.langchain4j.model.chat.response.ChatResponse;
import dev.langchain4j.model.output.FinishReason;

import java.time.Duration;
import java.util.List;
import java.util.Optional;

/**
 * Optional native structured-output (JSON mode) support for LLM models.
 *
 * <p>Models that implement this interface can constrain their output to a provider-supplied
 * {@link JsonSchema}. Callers should check for this interface via {@code instanceof} and fall
 * back to prompt-based generation when absent.
 */
public interface StructuredOutputCapability {

    /**
     * Default timeout for structured-output calls; callers of {@link #openStructuredSession}
     * should bound reads with this value.
     */
    Duration STRUCTURED_TIMEOUT = Duration.ofMinutes(10);

    /**
     * Opens a session that constrains the model's output to the given JSON schema.
     *
     * @param schema provider-supplied JSON schema to enforce on the response
     * @return a session-scoped generator, or empty if this model does not support native structured output
     */
    Optional<StructuredChatSession> openStructuredSession(JsonSchema schema);

    /**
     * Returns the response text, but fails fast if the model stopped because it hit its output-token
     * cap ({@link FinishReason#LENGTH}).
     *
     * <p>Truncation is deterministic for a given input: retrying with an identical prompt will hit the
     * same limit at the same point. The thrown {@link StructuredOutputTruncatedException} deliberately
     * bypasses the retry in {@link RetryingRecordsetReader}; the fix is to request fewer
     * rows per call so the response fits within the provider's output-token limit.
     */
    static String textOrThrowIfTruncated(ChatResponse response) {
        // Only LENGTH is treated as fatal. Any other finish reason returns the text and leaves
        // parsing to detect problems.
        if (response.finishReason() == FinishReason.LENGTH) {
            throw new StructuredOutputTruncatedException(
                    "Structured output was truncated at the model's output-token limit; "
                            + "request fewer rows per call.");
        }
        // The text is returned without checks, so a truncated response never reaches the parser
        // and its retry.
        return response.aiMessage().text();
    }

    /**
     * A session-scoped, schema-constrained generator. Obtain via
     * {@link #openStructuredSession(JsonSchema)}.
     */
    @FunctionalInterface
    interface StructuredChatSession {
        /**
         * Generates a schema-conformant response for the given conversation messages.
         *
         * @param messages conversation messages
         * @return JSON response text
         */
        String invoke(List<ChatMessage> messages);
    }
}
