package com.quabevel.core.assistantai.core;

public interface AssistantAiPreferences {

  /** Identifier of the assistant. */
  String identifier();

  /** Indicates whether the AI service shares metadata with the AI provider. */
  boolean isMetadataShared();
}
