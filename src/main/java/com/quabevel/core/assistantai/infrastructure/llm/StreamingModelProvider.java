package com.quabevel.core.assistantai.infrastructure.llm;

/// Per-platform provider of streaming LangChain4j chat models.
///
/// Returned models route through the LangChain4j streaming `chat()` path,
/// emitting `StreamingChatResponseHandler` callbacks.
public interface StreamingModelProvider {

    /// Returns true if this provider can create a model for the given spec.
    ///
    /// Uses prefix-based dispatch: `"open-ai"` handles `"open-ai"` and
    /// `"open-ai/..."`.
    ///
    ///   - `modelSpec` the model specification to check
    boolean canHandle(String modelSpec);

    /// Creates a streaming LangChain4j chat model configured per active user preferences,
    /// with the provider system prompt enabled.
    default StreamingChatModelExt create() {
        // Calling create() is the same as create(true).
        return create(true);
    }

    /// Creates a streaming chat model; `extendSystemPrompt` controls whether the
    /// provider system prompt is prepended to requests.
    StreamingChatModelExt create(boolean extendSystemPrompt);

    /**
     * By default, one model serves both the primary role and the structured-output role.
     */
    default StreamingChatModels createModels(boolean extendSystemPrompt) {
        return StreamingChatModels.uniform(create(extendSystemPrompt));
    }

    /// Returns the context window size in tokens for the selected model.
    long contextWindowTokens();

    /// Returns whether the current model can be given tool specifications.
    ///
    /// Default is `true`.
    default boolean supportsToolUse() {
        // Providers that cannot take tool specifications should override this.
        return true;
    }
}
