/*
 * Sends a chat request to a Gemini model on Vertex AI through LangChain4j's blocking chat model
 * and maps the reply to a VertexResponse. canHandle accepts only GeminiPreferenceModel instances.
 * sendRequest builds a new model from the configuration on each call, converts the request history
 * without regrouping and returns the mapped result. The request's response handlers are not used
 * on this path, so no partial output is forwarded.
 */
package com.quabevel.core.assistantai.core.vertex.model.gemini;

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
import com.google.cloud.vertexai.VertexAI;
import com.google.cloud.vertexai.api.GenerationConfig;
import com.google.cloud.vertexai.generativeai.GenerativeModel;

import dev.langchain4j.data.message.ChatMessage;
import dev.langchain4j.model.vertexai.gemini.VertexAiGeminiChatModel;

import java.io.IOException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GeminiClient implements VertexAIClient {
    private static final Logger log = LoggerFactory.getLogger(GeminiClient.class);

    @Override
    public boolean canHandle(VertexPreferenceModel model) {
        return model instanceof GeminiPreferenceModel;
    }

    @Override
    public VertexResponse sendRequest(ChatRequest request, VertexAIConfiguration config) {
      // The model is closed when the try block exits, whether it returns or throws.
      try (var chatModel = createVertexModel(config)) {
          List<ChatMessage> langchainMessages = VertexMessageConverter.convertMessages(request.history());
          var chatResponse = chatModel.chat(langchainMessages);
          return VertexAIResponseMapper.mapResponse(chatResponse);
      } catch (Exception e) {
          // Only the caught exception's cause is passed to the mapper, keyed by the model name
          // rather than the id used in the Claude client.
          throw VertexExceptionHandler.map(config.getModel().getName(), e.getCause());
      }
    }


    /**
     * Chains three helpers: credentials first, then a VertexAI client built from them and the
     * configuration, then the GenerativeModel. That model is wrapped with the protobuf default
     * GenerationConfig, which sets no fields. An IOException becomes a credentials error keyed by
     * model id.
     */
    private static VertexAiGeminiChatModel createVertexModel(VertexAIConfiguration config) {
        try {
            GoogleCredentials credentials = VertexPreferences.createCredentials(config);
            VertexAI vertexAI = VertexPreferences.createVertexAI(credentials, config);
            GenerativeModel generativeModel = VertexPreferences.createGenerativeModel(vertexAI, config);
            return new VertexAiGeminiChatModel(
                    generativeModel,
                    GenerationConfig.getDefaultInstance()
            );
        } catch (IOException e) {
            throw VertexAiException.credentialsError(config.getModel().getId(), e.getMessage());
        }
    }
}
