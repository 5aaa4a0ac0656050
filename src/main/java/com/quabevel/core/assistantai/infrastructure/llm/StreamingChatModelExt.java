/*
 * Wraps a langchain4j streaming chat model so that a fixed provider prompt is put in front of
 * every request as a system message. It also records which structured-output mode callers should
 * use with the model. chatExt builds the request and goes through chat, so both entry points apply
 * the prompt.
 */
package com.quabevel.core.assistantai.infrastructure.llm;

import dev.langchain4j.agent.tool.ToolSpecification;
import dev.langchain4j.data.message.ChatMessage;
import dev.langchain4j.data.message.SystemMessage;
import dev.langchain4j.model.chat.StreamingChatModel;
import dev.langchain4j.model.chat.request.ChatRequest;
import dev.langchain4j.model.chat.response.StreamingChatResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class StreamingChatModelExt implements StreamingChatModel {
    private final StreamingChatModel delegate;
    private final String providerPrompt;
    private final StructuredOutput structuredOutput;

    public StreamingChatModelExt(StreamingChatModel delegate, String providerPrompt, StructuredOutput structuredOutput) {
        this.delegate = delegate;
        this.providerPrompt = providerPrompt;
        this.structuredOutput = structuredOutput;
    }

    public void chatExt(ChatRequest.Builder request, StreamingChatResponseHandler handler) {
        chat(request.build(), handler);
    }

    @Override
    public void chat(ChatRequest request, StreamingChatResponseHandler handler) {
        // A blank prompt, including the empty string providers pass when the prompt is turned off,
        // sends the original request unchanged.
        if (providerPrompt.isBlank()) {
            delegate.chat(request, handler);
            return;
        }
        List<ChatMessage> messages = new ArrayList<>();
        messages.add(SystemMessage.from(providerPrompt));
        messages.addAll(request.messages());
        // The new request carries only the messages, tool specifications and tool choice; an empty
        // or null tool list is left unset rather than copied.
        var builder = ChatRequest.builder()

                ;
        builder = builder.messages(messages);

        List<ToolSpecification> tools = request.toolSpecifications();
        if (tools != null && !tools.isEmpty()) {
            builder.toolSpecifications(tools);
        }

        if (request.toolChoice() != null) {
            builder.toolChoice(request.toolChoice());
        }

        delegate.chat(builder.build(), handler);
    }

    public StructuredOutput structuredOutput() {
        return structuredOutput;
    }

    public enum StructuredOutput {
        NATIVE,
        TOOL
    }
}
