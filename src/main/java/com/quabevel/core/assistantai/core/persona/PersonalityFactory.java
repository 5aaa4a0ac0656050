package com.quabevel.core.assistantai.core.persona;

import com.quabevel.core.assistantai.agentv2.api.AgentV2Plugin;
import com.quabevel.core.assistantai.agentv2.api.SessionConfig;

import java.util.List;

/**
 * Resolves the assistant personality and provides the per-user agent configuration: system
 * instructions and plugins.
 */
public interface PersonalityFactory {

  /**
   * Picks the personality that decides both the instructions and the plugin set.
   */
  AssistantPersonality resolve();

  /**
   * Returns SessionConfig.empty() for LEGACY in both shown implementations.
   */
  SessionConfig create();

  /**
   * The plugins returned here should match the tools the chosen instructions mention.
   */
  List<AgentV2Plugin> plugins();

}
