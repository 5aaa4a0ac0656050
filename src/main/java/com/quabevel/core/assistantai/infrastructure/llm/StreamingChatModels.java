package com.quabevel.core.assistantai.infrastructure.llm;

/// Holds the streaming chat models used by the agent loop.
///
/// `primary` is used for the main agentic turn (reasoning + tools).
/// `structuredOutput` is used for one-shot structured-output calls.
///
/// @param primary primary model for agentic turns
/// @param structuredOutput model for structured-output calls
public record StreamingChatModels(StreamingChatModelExt primary, StreamingChatModelExt structuredOutput) {

    /// Convenience factory: uses the same model for tools and structured output.
    public static StreamingChatModels uniform(StreamingChatModelExt model) {
        // Both roles share one instance, so they also share one prompt setting and one
        // StructuredOutput mode.
        return new StreamingChatModels(model, model);
    }
}
