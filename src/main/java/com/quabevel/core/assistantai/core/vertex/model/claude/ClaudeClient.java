/*
 * Sends a chat request to an Anthropic model hosted on Vertex AI, using LangChain4j's streaming
 * chat model, and turns the final reply into a VertexResponse. canHandle accepts only
 * ClaudePreferenceModel instances. sendRequest builds a new model from the configuration for each
 * call, then regroups and converts the history. It streams partial text to the request's handlers
 * and blocks until the stream finishes. Failures during the call are passed through
 * VertexExceptionHandler.map.
 */
package com.quabevel.core.assistantai.core.vertex.model.claude;

import com.quabevel.core.assistantai.core.llm.model.DefaultPrompter;
import com.quabevel.core.assistantai.core.model.ChatRequest;
import com.quabevel.core.assistantai.core.vertex.VertexAIClient;
import com.quabevel.core.assistantai.core.vertex.VertexAIConfiguration;
import com.quabevel.core.assistantai.core.vertex.VertexAIResponseMapper;
import com.quabevel.core.assistantai.core.vertex.VertexAiException;
import com.quabevel.core.assistantai.core.vertex.VertexExceptionHandler;
import com.quabevel.core.assistantai.core.vertex.VertexMessageConverter;
import com.quabevel.core.assistantai.core.vertex.VertexPreferenceModel;
import com.quabevel.core.assistantai.core.vertex.VertexPreferences;
import com.quabevel.core.assistantai.core.vertex.VertexResponse;
import com.google.auth.oauth2.GoogleCredentials;

import dev.langchain4j.model.chat.response.StreamingChatResponseHandler;
import dev.langchain4j.model.vertexai.anthropic.VertexAiAnthropicStreamingChatModel;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClaudeClient implements VertexAIClient {
    private static final Logger log = LoggerFactory.getLogger(ClaudeClient.class);

    @Override
    public boolean canHandle(VertexPreferenceModel model) {
        return model instanceof ClaudePreferenceModel;
    }


    @Override
    public VertexResponse sendRequest(
            ChatRequest request,
            VertexAIConfiguration config
    ) {
        // The model is a resource of this try block, so it is closed once the response is mapped
        // or an exception leaves. A new one, with fresh credentials, is built for every request.
        try (var chatModel = createVertexModel(config)) {
            // History is regrouped by DefaultPrompter before conversion; the Gemini path converts
            // it without this step.
            var reGroupedHistory =  DefaultPrompter.reGroupMessages(request.history());

            var langchainMessages =
                    VertexMessageConverter.convertMessages(reGroupedHistory);
            var chatRequest = dev.langchain4j.model.chat.request.ChatRequest.builder()
                    .messages(langchainMessages)
                    .build();

            // The future turns the callback-based stream into this method's synchronous return
            // value. Only the completion or error callbacks below ever finish it.
            var future = new CompletableFuture<dev.langchain4j.model.chat.response.ChatResponse>();
            var responseHandler = request.responseHandlers();

            // Partial chunks go straight to the caller's handler as they arrive, while the final
            // response is kept for the mapper below.
            StreamingChatResponseHandler handler = new StreamingChatResponseHandler() {
                @Override
                public void onPartialResponse(String partialResponse) {
                    responseHandler.onPartialResponse(partialResponse);
                }

                @Override
                public void onCompleteResponse(dev.langchain4j.model.chat.response.ChatResponse chatResponse) {
                    future.complete(chatResponse);
                }

                @Override
                public void onError(Throwable throwable) {
                    future.completeExceptionally(throwable);
                }
            };

                // The result is not read from this call; it arrives through the handler and is
                // collected from the future.
                chatModel.doChat(chatRequest, handler);

            // join has no timeout. If onError fired, join throws a CompletionException wrapping
            // that error, which the catch below maps.
            dev.langchain4j.model.chat.response.ChatResponse response = future.join(); // Wait for completion

            return VertexAIResponseMapper.mapResponse(response);
        } catch (Exception e) {
            // Mapped errors are keyed by the model id.
            throw VertexExceptionHandler.map(config.getModel().getId(), e);
        }
    }


    /**
     * Builds the streaming model from the configuration's project, region and model id, with
     * prompt caching set by the configuration's cache flag. An IOException from credential
     * creation is logged with the model name and rethrown as a credentials error carrying the
     * model id.
     */
    private VertexAiAnthropicStreamingChatModel createVertexModel(VertexAIConfiguration config) {
        try {
            GoogleCredentials credentials = VertexPreferences.createCredentials(config);
            return VertexAiAnthropicStreamingChatModel.builder()
                    .project(config.getProject())
                    .location(config.getRegion())
                    .modelName(config.getModel().getId())
                    .credentials(credentials)
                    .enablePromptCaching(config.isCacheEnabled())
                    .build();
        } catch (IOException e) {
            log.error("Failed to create Vertex AI credentials for model: {}", config.getModel().getName(), e);
            throw VertexAiException.credentialsError(config.getModel().getId(), e.getMessage());
        }
    }
}
