package com.quabevel.core.assistantai.agentv2.api;

import java.util.List;
import java.util.Map;

/// Per-session configuration: instruction blocks, named values, context compaction settings, and LLM retry policy.
///
/// `instructionBlocks` is ordered TEXT appended to every system prompt.
/// `env` carries named values available via {@link SystemReminder.Instructions#of(String, List)}.
/// `compactionConfig` controls when LLM-based context compaction is triggered.
///
/// Use {@link CompactionConfig#DEFAULT} as `compactionConfig` unless a custom threshold is required.
/// The default `retryConfig` is {@link LlmRetryConfig#DEFAULT}.
///
/// @see CompactionConfig
/// @see LlmRetryConfig
public record SessionConfig(List<String> instructionBlocks, Map<String, String> env, CompactionConfig compactionConfig, LlmRetryConfig retryConfig) {

  /// Creates a {@code SessionConfig} with no environment values, default compaction, and default retry.
  /// @param instructionBlocks instruction blocks appended to the system prompt; must not be {@code null}
  public SessionConfig(final List<String> instructionBlocks) {
    // Delegates down the constructor chain, so the compaction and retry defaults are applied in
    // one place only.
    this(instructionBlocks, Map.of());
  }

  /// Creates a {@code SessionConfig} with default compaction and default retry.
  /// @param instructionBlocks instruction blocks appended to the system prompt; must not be {@code null}
  /// @param env named key-value pairs available via {@link SystemReminder.Instructions#of(String, List)}; must not be {@code null}
  public SessionConfig(final List<String> instructionBlocks, final Map<String, String> env) {
    // Fills in CompactionConfig.DEFAULT; retry is defaulted by the next constructor in the chain.
    this(instructionBlocks, env, CompactionConfig.DEFAULT);
  }

  /// Creates a {@code SessionConfig} with default retry.
  /// @param instructionBlocks instruction blocks appended to the system prompt; must not be {@code null}
  /// @param env named key-value pairs available via {@link SystemReminder.Instructions#of(String, List)}; must not be {@code null}
  /// @param compactionConfig context compaction settings; must not be {@code null}
  public SessionConfig(final List<String> instructionBlocks, final Map<String, String> env, final CompactionConfig compactionConfig) {
    // Every convenience constructor ends here, so retryConfig is never null unless passed
    // explicitly to the canonical constructor.
    this(instructionBlocks, env, compactionConfig, LlmRetryConfig.DEFAULT);
  }

  /// Returns an empty configuration with `CompactionConfig#DEFAULT` and `LlmRetryConfig#DEFAULT`.
  public static SessionConfig empty() {
    // List.of() and Map.of() are immutable, so callers cannot add instruction blocks or env
    // entries to the shared empty configuration.
    return new SessionConfig(List.of(), Map.of(), CompactionConfig.DEFAULT, LlmRetryConfig.DEFAULT);
  }

  /// Returns a new `SessionConfig` with the given `compactionConfig`, all other fields unchanged.
  /// Returns `this` if the given config is the same instance.
  public SessionConfig withCompactionConfig(final CompactionConfig compactionConfig) {
    // Reference equality, not equals(): an equal but distinct instance still yields a new
    // SessionConfig.
    return this.compactionConfig == compactionConfig ? this
        : new SessionConfig(instructionBlocks, env, compactionConfig, retryConfig);
  }

  /// Returns a new `SessionConfig` with the given `retryConfig`, all other fields unchanged.
  /// Returns `this` if the given config is the same instance.
  ///
  /// @param retryConfig new retry configuration; must not be {@code null}
  public SessionConfig withRetryConfig(final LlmRetryConfig retryConfig) {
    // Same identity shortcut as withCompactionConfig; passing the current instance costs no
    // allocation.
    return this.retryConfig == retryConfig ? this
        : new SessionConfig(instructionBlocks, env, compactionConfig, retryConfig);
  }

}
