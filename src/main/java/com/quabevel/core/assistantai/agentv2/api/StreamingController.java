package com.quabevel.core.assistantai.agentv2.api;

import java.util.Map;

/// Callback interface for streaming LLM inference.
public interface StreamingController {
  /// Receives a streaming text token from the provider.
  default void onTextDelta(String delta) {}
  /// Receives a streaming thinking/reasoning token from the provider.
  default void onThinkingDelta(String delta) {}
  /// Receives a complete tool call notification from the provider.
  default void onToolCallRequested(String id, String name, Map<String, Object> input) {}
  /// Called when the stream finishes normally, passing the loop signal and token + cost metrics from the completed response.
  ///
  /// `cacheReadTokens` and `cacheWriteTokens` represent LLM-reported cache usage (prompt caching).
  void onFinished(LoopSignal reason, long inputTokens, long outputTokens, long cacheReadTokens, long cacheWriteTokens, double cost);
  /// Returns `true` if the consumer has aborted (e.g. SSE client disconnected).
  default boolean isAborted() {
    // Returns false by default, so controllers that ignore aborts let the stream run to
    // completion.
    return false;
  }
  /// Called when the conversation overflows the available context.
  default void onContextOverflow() {}
  /// Called when a fatal stream error occurs.
  void onError(Throwable error);
  /// Called when the provider returns a retriable error and the loop is scheduling a retry.
  default void onRetrying(int attempt, Throwable cause) {}
}
