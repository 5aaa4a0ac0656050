/*
 * Implements each PublicAiService operation by turning the incoming request into a ChatRequest
 * through ApplicationInstructions and sending it with the client from the supplier. Both suppliers
 * are asked on every call, so each operation uses whatever client and preferences they yield at
 * that moment. Plain chat takes the agentic client path. chatWithContext skips the instructions
 * and sends the history with a cached system message placed first. Every other operation sends one
 * non-agentic request and wraps the last message of the reply.
 */
package com.quabevel.core.assistantai.core.langchain;

import com.quabevel.core.assistantai.core.AssistantAiPreferences;
import com.quabevel.core.assistantai.core.PublicAiService;
import com.quabevel.core.assistantai.core.llm.model.ApplicationInstructions;
import com.quabevel.core.assistantai.core.model.ChatAnswer;
import com.quabevel.core.assistantai.core.model.ChatMessage;
import com.quabevel.core.assistantai.core.model.ChatRequest;
import com.quabevel.core.assistantai.core.model.CodeRequest;
import com.quabevel.core.assistantai.core.model.ExplainErrorRequest;
import com.quabevel.core.assistantai.core.model.ExplainPlanRequest;
import com.quabevel.core.assistantai.core.prompts.Context;
import com.quabevel.pro.semanticsearch.api.CatalogSearchResult;

import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Stream;

/**
 * PublicAiService whose chat operations are routed through the LangChain client the supplier yields for the
 * current preferences; a platform adds its description and preference schema.
 */
public abstract class AbstractLangChainAiService<T extends AssistantAiPreferences> implements PublicAiService {

    private final ApplicationInstructions applicationInstructions;
    /**
     * get() is called once per operation, so a single operation uses one client instance.
     */
    private final Supplier<AbstractLangChainClient<T>> client;
    /**
     * Only chat reads it, to pass the metadata-sharing flag to the instructions.
     */
    private final Supplier<T> preferences;

    protected AbstractLangChainAiService(final ApplicationInstructions applicationInstructions,
            final Supplier<AbstractLangChainClient<T>> client, final Supplier<T> preferences) {
        this.applicationInstructions = applicationInstructions;
        this.client = client;
        this.preferences = preferences;
    }

    @Override
    public ChatAnswer chat(final ChatRequest request) {
        // skipSubsequentToolCalls is set to true before the instructions are applied. The original
        // request's response handlers are then attached to the request that
        // modifyRequestWithInstructions returns.
        var instructions = applicationInstructions.modifyRequestWithInstructions(request.withSkipSubsequentToolCalls(true), preferences.get().isMetadataShared())
                .withResponseHandlers(request.responseHandlers());
        return chatWithInstructions(instructions, true);
    }

    @Override
    public ChatAnswer chatWithContext(Context context, final ChatRequest request) {
        // The context's final system prompt becomes the first message, marked as cached, ahead of
        // the existing history; no application instructions are added on this path.
        var requestWithContext = request.withChatHistory(
                Stream.concat(
                        Stream.of(ChatMessage.newCachedSystemMessage(context.buildFinalSystemPrompt())),
                        request.history().stream())
                .toList());
        // Sends a single non-agentic chat call.
        var message = client.get().chat(requestWithContext);
        // The tool results come from the original request; only the history differs in the one
        // that was sent.
        return new ChatAnswer(message.lastMessage(), request.lastToolExecutionResults(), message.metadata());
    }

    @Override
    public ChatAnswer explain(final CodeRequest request) {
        var instructions = applicationInstructions.getExplainInstructions(request)
                .withResponseHandlers(request.getResponseHandlers());
        return chatWithInstructions(instructions, false);
    }

    @Override
    public ChatAnswer optimize(final CodeRequest request) {
        var instructions = applicationInstructions.getOptimizeInstructions(request)
                .withResponseHandlers(request.getResponseHandlers());
        return chatWithInstructions(instructions, false);
    }

    @Override
    public ChatAnswer explainError(final ExplainErrorRequest request) {
        var instructions = applicationInstructions.getExplainErrorInstructions(request)
                .withResponseHandlers(request.getResponseHandlers());
        return chatWithInstructions(instructions, false);
    }

    @Override
    public ChatAnswer explainPlan(final ExplainPlanRequest request) {
        // Unlike explain, optimize and explainError, this operation and the two below attach no
        // response handlers.
        var instructions = applicationInstructions.getExplainPlanInstructions(request);
        return chatWithInstructions(instructions, false);
    }

    @Override
    public ChatAnswer checkRagHelpfulness(String userMessage, List<CatalogSearchResult> catalogItems) {
        var instructions = applicationInstructions.getRagEffectivenessInstructions(userMessage, catalogItems);
        return chatWithInstructions(instructions, false);
    }

    @Override
    public ChatAnswer createChatTitle(List<ChatMessage> messages) {
        var instructions = applicationInstructions.getChatTitleInstructions(messages);
        return chatWithInstructions(instructions, false);
    }

    /**
     * Only plain chat takes the agentic path; the other operations send one request.
     */
    private ChatAnswer chatWithInstructions(ChatRequest instructions, boolean isAgentic) {
        // For a one-shot call the answer is built here from the last message, the request's last
        // tool results and the client metadata. The agentic call returns a complete ChatAnswer by
        // itself.
        if (!isAgentic) {
            var result = client.get().chat(instructions);
            return new ChatAnswer(result.lastMessage(), instructions.lastToolExecutionResults(), result.metadata());
        }
        return client.get().chatAgentic(instructions);
    }
}
