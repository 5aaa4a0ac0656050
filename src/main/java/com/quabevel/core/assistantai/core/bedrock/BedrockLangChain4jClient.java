/*
 * Adapts the shared LangChain client to Bedrock. The base class is given the preferences, tools,
 * retriever and user service. This subclass only plugs in a streaming model and maps LangChain4j
 * errors to domain exceptions. The streaming model comes from the factory function when the
 * assistant builder is set up, and the only argument it is given here is false.
 */
package com.quabevel.core.assistantai.core.bedrock;

import com.quabevel.core.assistantai.api.AssistantAiException;
import com.quabevel.core.assistantai.core.langchain.AbstractLangChainClient;
import com.quabevel.core.assistantai.core.model.tool.ToolManager;
import com.quabevel.core.assistantai.core.rag.SmartContentRetriever;
import com.quabevel.pro.user.api.UserClientService;

import dev.langchain4j.exception.AuthenticationException;
import dev.langchain4j.exception.LangChain4jException;
import dev.langchain4j.exception.ModelNotFoundException;
import dev.langchain4j.model.chat.StreamingChatModel;
import dev.langchain4j.service.AiServices;

import java.util.function.Function;

/**
 * LangChain4j client for Amazon Bedrock; the streaming model comes from the platform's streaming model
 * provider (the argument says whether the system prompt is extended).
 */
public class BedrockLangChain4jClient extends AbstractLangChainClient<BedrockPreferences> {

    /**
     * Builds a streaming model from a boolean flag; the only call in this class is in
     * setupAiAssistant.
     */
    private final Function<Boolean, ? extends StreamingChatModel> streamingModelFactory;

    public BedrockLangChain4jClient(BedrockPreferences preferences, ToolManager toolManager,
            SmartContentRetriever smartContentRetriever, UserClientService userClientService,
            Function<Boolean, ? extends StreamingChatModel> streamingModelFactory) {
        super(preferences, toolManager, smartContentRetriever, userClientService);
        this.streamingModelFactory = streamingModelFactory;
    }

    @Override
    protected void setupAiAssistant(AiServices<LangchainAiAssistant> builder) {
        // The prompts of this client carry their own instructions, so the system prompt is not
        // extended.
        builder.streamingChatModel(streamingModelFactory.apply(false));
    }

    @Override
    protected AssistantAiException langchainErrorToDomainException(LangChain4jException e) {
        // Uses a pattern-matching switch on the exception's runtime type, so the order of cases
        // matters only if one exception type extends another.
        return switch (e) {
            // An authentication failure becomes an invalid-key error that names the platform, the
            // Access Key field and the IAM console page.
            case AuthenticationException ignored ->
                AssistantAiException.invalidApiKey("Amazon Bedrock", "Access Key", "https://console.aws.amazon.com/iam");
            case ModelNotFoundException ignored -> AssistantAiException.modelNotFound("Amazon Bedrock");
            // Any other LangChain4j error keeps the generic mapping of the base client.
            default -> super.langchainErrorToDomainException(e);
        };
    }
}
