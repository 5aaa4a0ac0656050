/*
 * Turns an agent configuration, message history and tool list into a LanguageModelCall. create
 * takes the first registered provider whose canHandle accepts the model spec and asks it for the
 * model set. It then converts the system prompt blocks and history into LangChain4j messages and
 * attaches tool specifications only when the provider supports tool use and tools are given. The
 * request reaches the call as an unbuilt builder, so the call can still copy it when switching to
 * structured output.
 */
package com.quabevel.core.assistantai.infrastructure.llm;

import com.quabevel.core.assistantai.agentv2.api.AgentConfig;
import com.quabevel.core.assistantai.agentv2.api.LanguageModelCall;
import com.quabevel.core.assistantai.agentv2.api.LanguageModelFactory;
import com.quabevel.core.assistantai.agentv2.api.Message;
import com.quabevel.core.assistantai.agentv2.api.ToolDefinition;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;

import dev.langchain4j.agent.tool.ToolSpecification;
import dev.langchain4j.data.message.ChatMessage;
import dev.langchain4j.model.chat.request.ChatRequest;

import java.util.List;
import java.util.Set;

/**
 * {@link LanguageModelFactory} that wraps the LangChain4j streaming model infrastructure.
 *
 * <p>Selects the provider, assembles messages and tool specifications, and returns a
 * {@link LanguageModelCall} backed by LangChain4j's
 * {@code StreamingChatResponseHandler} callbacks.
 */
public class LangChain4jLanguageModelFactory implements LanguageModelFactory {

    private final Set<StreamingModelProvider> providers;
    /**
     * Shared by the message converter and the returned call, which uses it to parse tool-call
     * arguments.
     */
    private final ObjectMapper objectMapper;

    @Inject
    public LangChain4jLanguageModelFactory(Set<StreamingModelProvider> providers) {
        this.providers = providers;
        this.objectMapper = new ObjectMapper();
    }

    @Override
    public LanguageModelCall create(AgentConfig config,
                                    List<Message> history,
                                    List<ToolDefinition> tools) {
        var provider = resolveProvider(config.modelSpec());
        var models = provider.createModels(config.supportSystemExtensions());

        var converter = new LangChain4jMessageConverter(objectMapper);
        List<ChatMessage> messages = converter.buildMessages(config.systemPromptBlocks(), history);

        var requestBuilder = ChatRequest.builder()
                .messages(messages);

        boolean supportsToolUse = provider.supportsToolUse();
        // A null or empty tool list, or a provider without tool use, leaves the request with no
        // tool specifications. For example, three tools given to a provider without tool use are
        // dropped without notice.
        if (supportsToolUse && tools != null && !tools.isEmpty()) {
            requestBuilder.toolSpecifications(toToolSpecifications(tools));
        }

        // supportsToolUse is passed on because the call's withStructuredOutput returns the call
        // itself unchanged when it is false.
        return new LangChain4jLanguageModelCall(models,
                requestBuilder, objectMapper, provider.contextWindowTokens(), supportsToolUse);
    }

    // -------------------------------------------------------------------------
    // Private helpers
    // -------------------------------------------------------------------------

    private StreamingModelProvider resolveProvider(String modelSpec) {
        // If several providers accept the same spec, the one chosen depends on the Set's iteration
        // order. If none matches, a QuabevelRuntimeException naming the spec is thrown.
        return providers.stream()
                .filter(p -> p.canHandle(modelSpec))
                .findFirst()
                .orElseThrow(() -> new QuabevelRuntimeException(
                        "No streaming model provider for: %s".formatted(modelSpec)));
    }

    private static List<ToolSpecification> toToolSpecifications(List<ToolDefinition> tools) {
        return tools.stream()
                .map(LangChain4jLanguageModelCall::toToolSpecification)
                .toList();
    }

}
