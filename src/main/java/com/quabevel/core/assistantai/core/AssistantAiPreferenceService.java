/*
 * Read access to assistant preferences: lookups by key with or without a default or as Optional,
 * per-platform secrets and models, the active platform, and the custom-prompt and RAG settings.
 */
package com.quabevel.core.assistantai.core;

import java.util.Optional;

/** Provides access to the Assistant AI preferences. */
public interface AssistantAiPreferenceService {

  String getActivePlatform();

  String getStringValue(String key, String def);

  String getStringValue(String key);

  Optional<String> getOptionalStringValue(String key);

  Boolean getBooleanValue(String key, Boolean def);

  Boolean getBooleanValue(String key);

  String getSecret(String platformId, String platformType, String key, String def);

  String getModel(String platformId, String def);

  boolean isCustomPromptingEnabled();

  String getCustomPrompt();

  boolean isRagEnabled();
}
