/*
 * Chats with one Ollama model through LangChain4j. At construction it decides whether the model
 * can take tools: the cache is asked first, then the detector, and a failed detection is stored as
 * unsupported, so the server is not asked again until that entry expires. The streaming chat model
 * is built from the preferences' base URL and model name. A missing model is reported as a
 * platform-specific domain exception.
 */
package com.quabevel.core.assistantai.core.ollama;

import com.quabevel.core.assistantai.api.AssistantAiException;
import com.quabevel.core.assistantai.core.langchain.AbstractLangChainClient;
import com.quabevel.core.assistantai.core.model.tool.ToolManager;
import com.quabevel.core.assistantai.core.ollama.model.ModelCapabilities;
import com.quabevel.core.assistantai.core.ollama.preference.OllamaPreferences;
import com.quabevel.core.assistantai.core.rag.SmartContentRetriever;
import com.quabevel.pro.user.api.UserClientService;

import dev.langchain4j.exception.LangChain4jException;
import dev.langchain4j.exception.ModelNotFoundException;
import dev.langchain4j.model.ollama.OllamaStreamingChatModel;
import dev.langchain4j.service.AiServices;

import java.time.Duration;

/**
 * LangChain4j client for a model on an Ollama server. Tools are offered only when the model
 * supports them, as the server refuses tool definitions otherwise.
 */
public class OllamaLangChain4jClient extends AbstractLangChainClient<OllamaPreferences> {

    public OllamaLangChain4jClient(OllamaPreferences preferences, ToolManager toolManager,
            SmartContentRetriever smartContentRetriever, OllamaCapabilityDetector capabilityDetector,
            OllamaCapabilityCache capabilityCache, UserClientService userClientService) {
        super(preferences, toolManager, smartContentRetriever, userClientService);
        var capabilities = capabilityCache.get(preferences.baseUrl(), preferences.model()).orElseGet(() -> {
            var detected = capabilityDetector.detectCapabilities(preferences.baseUrl(), preferences.model())
                    .orElseGet(ModelCapabilities::unsupported);
            capabilityCache.put(preferences.baseUrl(), preferences.model(), detected);
            return detected;
        });
        // Decided once, when the client is constructed, from the capabilities found above; a model
        // without tool support keeps tools off for this client's lifetime.
        if (!capabilities.supportsTools()) {
            disableTools();
        }
    }

    @Override
    protected void setupAiAssistant(AiServices<LangchainAiAssistant> builder) {
        // Timeout and temperature are the platform defaults from OllamaPreferences, not user
        // settings; only the base URL and model name come from the user's preferences.
        builder.streamingChatModel(OllamaStreamingChatModel.builder()
                .baseUrl(preferences.baseUrl())
                .modelName(preferences.model())
                .timeout(Duration.ofMillis(OllamaPreferences.DEFAULT_TIMEOUT_MS))
                .temperature(OllamaPreferences.DEFAULT_TEMPERATURE)
                .build());
    }

    @Override
    protected AssistantAiException langchainErrorToDomainException(LangChain4jException e) {
        return switch (e) {
            // Only ModelNotFoundException is turned into the Ollama model-not-found error; every
            // other LangChain4j error falls through to the base class mapping.
            case ModelNotFoundException ignored -> AssistantAiException.modelNotFound(OllamaPreferences.PLATFORM_LABEL);
            default -> super.langchainErrorToDomainException(e);
        };
    }
}
