package com.quabevel.core.assistantai.core.gemini;

import dev.langchain4j.model.chat.StreamingChatModel;
import dev.langchain4j.model.chat.listener.ChatModelListener;
import dev.langchain4j.model.chat.request.ChatRequest;
import dev.langchain4j.model.chat.request.ChatRequestParameters;
import dev.langchain4j.model.chat.response.StreamingChatResponseHandler;
import dev.langchain4j.model.ModelProvider;
import dev.langchain4j.model.chat.Capability;

import java.util.List;
import java.util.Set;

/**
 * Gemini streaming model wrapper used wherever tool calls go back to the model; the Gemini model
 * is built with returnThinking and sendThinking, so the thinking a turn carries comes back with the
 * reply and goes out again with the tool results. The wrapper hands each request and its handler to
 * the Gemini model unchanged.
 */
public class GeminiThoughtSignatureStreamingChatModel implements StreamingChatModel {

    private final StreamingChatModel delegate;

    public GeminiThoughtSignatureStreamingChatModel(StreamingChatModel delegate) {
        this.delegate = delegate;
    }

    @Override
    public void chat(ChatRequest chatRequest, StreamingChatResponseHandler handler) {
        delegate.chat(chatRequest, handler);
    }

    @Override
    public ChatRequestParameters defaultRequestParameters() {
        return delegate.defaultRequestParameters();
    }

    @Override
    public List<ChatModelListener> listeners() {
        return delegate.listeners();
    }

    @Override
    public ModelProvider provider() {
        return delegate.provider();
    }

    @Override
    public Set<Capability> supportedCapabilities() {
        return delegate.supportedCapabilities();
    }
}
