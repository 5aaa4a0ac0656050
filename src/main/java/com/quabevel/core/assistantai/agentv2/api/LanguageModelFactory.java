package com.quabevel.core.assistantai.agentv2.api;

import java.util.List;

/**
 * Factory for creating a {@link LanguageModelCall}.
 */
public interface LanguageModelFactory {

    /**
     * Create a new {@link LanguageModelCall} configured for the given tools.
     *
     * @param config      the agent configuration
     * @param messages    the conversation history to seed the model with
     * @param tools       the tool definitions available in this call
     * @return a configured model call ready to stream a response
     */
    LanguageModelCall create(AgentConfig config, List<Message> messages, List<ToolDefinition> tools);
}
