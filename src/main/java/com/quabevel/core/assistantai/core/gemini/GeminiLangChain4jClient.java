/*
 * Configures the LangChain client for Gemini. It supplies a streaming Gemini model built from the
 * preferences and maps LangChain errors to domain exceptions. An invalid API key and an unknown
 * model are mapped here; every other error goes to the parent class's mapping.
 */
package com.quabevel.core.assistantai.core.gemini;

import com.quabevel.core.assistantai.api.AssistantAiException;
import com.quabevel.core.assistantai.core.gemini.preference.GeminiPreferences;
import com.quabevel.core.assistantai.core.langchain.AbstractLangChainClient;
import com.quabevel.core.assistantai.core.model.tool.ToolManager;
import com.quabevel.core.assistantai.core.rag.SmartContentRetriever;
import com.quabevel.pro.user.api.UserClientService;

import dev.langchain4j.exception.InvalidRequestException;
import dev.langchain4j.exception.LangChain4jException;
import dev.langchain4j.exception.ModelNotFoundException;
import dev.langchain4j.model.googleai.GoogleAiGeminiStreamingChatModel;
import dev.langchain4j.service.AiServices;

import java.time.Duration;

public class GeminiLangChain4jClient extends AbstractLangChainClient<GeminiPreferences> {
    /**
     * 60_000 ms, so each streaming call may run for up to 60 seconds.
     */
    private static final int TIMEOUT_MS = 60_000;
    /**
     * Matched as a substring of an InvalidRequestException message to tell an API key error apart
     * from other invalid requests.
     */
    public static final String INVALID_API_KEY_ERROR = "API_KEY_INVALID";

    public GeminiLangChain4jClient(
            GeminiPreferences preferences,
            ToolManager toolManager,
            SmartContentRetriever smartContentRetriever,
            UserClientService userClientService
    ) {
        super(preferences, toolManager, smartContentRetriever, userClientService);
    }

    @Override
    protected void setupAiAssistant(final AiServices<LangchainAiAssistant> builder) {
        final var model = GoogleAiGeminiStreamingChatModel.builder()
                .modelName(this.preferences.model())
                .apiKey(this.preferences.apiKey())
                .timeout(Duration.ofMillis(TIMEOUT_MS))
                // Capture model "thoughts" from stream parts, and also resend them back
                // with tool results to persist the context.
                .returnThinking(true)
                .sendThinking(true)
                .build();
        // Wrap to keep `thoughtSignature` metadata on the resulting ToolCall objects.
        builder.streamingChatModel(new GeminiThoughtSignatureStreamingChatModel(model));
    }

    @Override
    protected AssistantAiException langchainErrorToDomainException(LangChain4jException e) {
        // The guarded case comes first: an InvalidRequestException whose message lacks the key
        // marker falls to the default branch. For example, a message containing API_KEY_INVALID
        // becomes invalidApiKey, while any other invalid request is handled by the parent.
        return switch (e) {
            case InvalidRequestException ex when e.getMessage().contains(INVALID_API_KEY_ERROR) ->
                    AssistantAiException.invalidApiKey("Google Gemini", "API Key", "https://aistudio.google.com/u/0/apikey");
            case ModelNotFoundException ignored -> AssistantAiException.modelNotFound("Google Gemini");
            default -> super.langchainErrorToDomainException(e);
        };
    }
}
