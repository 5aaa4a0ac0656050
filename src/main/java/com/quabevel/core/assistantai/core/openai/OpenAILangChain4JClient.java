package com.quabevel.core.assistantai.core.openai;

import com.quabevel.core.assistantai.api.AssistantAiException;
import com.quabevel.core.assistantai.core.langchain.AbstractLangChainClient;
import com.quabevel.core.assistantai.core.model.tool.ToolManager;
import com.quabevel.core.assistantai.core.openai.preference.OpenAIPreferences;
import com.quabevel.core.assistantai.core.rag.SmartContentRetriever;
import com.quabevel.pro.user.api.UserClientService;

import dev.langchain4j.exception.AuthenticationException;
import dev.langchain4j.exception.LangChain4jException;
import dev.langchain4j.exception.ModelNotFoundException;
import dev.langchain4j.model.openai.OpenAiStreamingChatModel;
import dev.langchain4j.service.AiServices;

import java.time.Duration;

/**
 * LangChain4j client for OpenAI and OpenAI-compatible endpoints.
 *
 * <p>Extends {@link com.quabevel.core.assistantai.core.langchain.AbstractLangChainClient} and configures a
 * streaming chat model using the OpenAI API. The base URL is taken from
 * {@link OpenAIPreferences#url()}.</p>
 */
public class OpenAILangChain4JClient extends AbstractLangChainClient<OpenAIPreferences> {
    /**
     * Sixty seconds bounds each streaming request to the OpenAI endpoint.
     */
    private static final int TIMEOUT_MS = 60_000;

    /**
     * Constructs the OpenAI langchain client.
     *
     * @param preferences          current OpenAI preferences including base URL, API key, and model
     * @param toolManager          tool registry
     * @param smartContentRetriever RAG content retriever
     * @param userClientService    user client context service
     */
    public OpenAILangChain4JClient(OpenAIPreferences preferences, ToolManager toolManager,
                                   SmartContentRetriever smartContentRetriever, UserClientService userClientService) {
        super(preferences, toolManager, smartContentRetriever, userClientService);
    }

    /**
     * Configures the AI service with an OpenAI streaming chat model.
     *
     * @param builder the AiServices builder to configure
     */
    @Override
    protected void setupAiAssistant(AiServices<LangchainAiAssistant> builder) {
        // A model is built for each assistant setup from the preferences held by this client, so
        // changed preferences need a new client.
        OpenAiStreamingChatModel openAiChatModel = OpenAiStreamingChatModel.builder()
                .baseUrl(preferences.url())
                .apiKey(preferences.apiKey())
                .modelName(preferences.model())
                .timeout(Duration.ofMillis(TIMEOUT_MS))
                .build();

        builder.streamingChatModel(openAiChatModel);
    }

    /**
     * Maps LangChain4j exceptions to actionable {@link AssistantAiException} instances.
     *
     * @param e the LangChain4j exception
     * @return a mapped domain exception
     */
    @Override
    protected AssistantAiException langchainErrorToDomainException(LangChain4jException e) {
        // Authentication and missing-model failures become specific messages; every other
        // LangChain4j error is left to the base class mapping.
        return switch (e) {
            case AuthenticationException ignored ->
                AssistantAiException.invalidApiKey("OpenAI", "API Key", "https://platform.openai.com/account/api-keys");
            case ModelNotFoundException ignored ->
                AssistantAiException.modelNotFound("OpenAI");
            default -> super.langchainErrorToDomainException(e);
        };
    }
}
