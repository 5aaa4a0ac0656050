/*
 * Common contract for turning an ordered chat history into one model-specific prompt string.
 */
package com.quabevel.core.assistantai.core.llm.model.llama;

import com.quabevel.core.assistantai.core.model.ChatMessage;

import java.util.List;

public interface LlamaPrompter {
    String getPrompt(final List<ChatMessage> messages);
}
