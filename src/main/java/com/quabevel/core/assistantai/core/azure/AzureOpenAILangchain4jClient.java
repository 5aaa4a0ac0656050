/*
 * Adapts the shared LangChain4j client to Azure OpenAI: setupAiAssistant builds a streaming chat
 * model from the endpoint, key and deployment in the inherited preferences. LangChain4j failures
 * are mapped to the assistant's own exceptions with Azure wording.
 */
package com.quabevel.core.assistantai.core.azure;

import com.quabevel.core.assistantai.api.AssistantAiException;
import com.quabevel.core.assistantai.core.langchain.AbstractLangChainClient;
import com.quabevel.core.assistantai.core.model.tool.ToolManager;
import com.quabevel.core.assistantai.core.rag.SmartContentRetriever;
import com.quabevel.pro.user.api.UserClientService;

import dev.langchain4j.exception.AuthenticationException;
import dev.langchain4j.exception.LangChain4jException;
import dev.langchain4j.exception.ModelNotFoundException;
import dev.langchain4j.model.azure.AzureOpenAiStreamingChatModel;
import dev.langchain4j.service.AiServices;

import java.time.Duration;

/**
 * LangChain4j client for an Azure OpenAI deployment.
 */
public class AzureOpenAILangchain4jClient extends AbstractLangChainClient<AzureOpenAIPreferences> {
    /**
     * 60,000 ms, turned into a 60-second Duration for the model's timeout.
     */
    private static final int TIMEOUT_MS = 60_000;

    public AzureOpenAILangchain4jClient(AzureOpenAIPreferences preferences, ToolManager toolManager,
            SmartContentRetriever smartContentRetriever, UserClientService userClientService) {
        super(preferences, toolManager, smartContentRetriever, userClientService);
    }

    @Override
    protected void setupAiAssistant(AiServices<LangchainAiAssistant> builder) {
        // A new model is built on each setup from the preferences this client was constructed
        // with; the deployment name, not a model id, selects what Azure serves.
        builder.streamingChatModel(AzureOpenAiStreamingChatModel.builder()
                .endpoint(preferences.endpoint())
                .apiKey(preferences.apiKey())
                .deploymentName(preferences.deployment())
                .timeout(Duration.ofMillis(TIMEOUT_MS))
                .build());
    }

    @Override
    protected AssistantAiException langchainErrorToDomainException(LangChain4jException e) {
        // Authentication failures become an invalid-key error pointing at the Azure portal, and a
        // missing model becomes model-not-found. Anything else falls to the base mapping.
        return switch (e) {
            case AuthenticationException ignored ->
                AssistantAiException.invalidApiKey("Azure OpenAI", "API Key", "https://portal.azure.com");
            case ModelNotFoundException ignored -> AssistantAiException.modelNotFound("Azure OpenAI");
            default -> super.langchainErrorToDomainException(e);
        };
    }
}
