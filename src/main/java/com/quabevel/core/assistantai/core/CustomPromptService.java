/*
 * Exposes the custom-prompt switch and the custom prompt text by passing both calls to the
 * injected preference service, and keeps no state besides that reference.
 */
package com.quabevel.core.assistantai.core;

import jakarta.inject.Inject;

public class CustomPromptService {
  private final AssistantAiPreferenceService preferenceService;

  @Inject
  public CustomPromptService(AssistantAiPreferenceService preferenceService) {
    this.preferenceService = preferenceService;
  }

  public boolean isCustomPromptingEnabled() {
    return preferenceService.isCustomPromptingEnabled();
  }

  public String getCustomPrompt() {
    return this.preferenceService.getCustomPrompt();
  }

}
