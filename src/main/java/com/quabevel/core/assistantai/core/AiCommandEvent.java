/*
 * Event names for agent chat command messages; each constant carries a dotted string under
 * ai.agentic, which value() returns. Of these constants, AgentChatApplicationService sends only
 * AGENTIC_COMPLETE_RESPONSE and AGENTIC_ERROR, passing the string as the command name.
 */
package com.quabevel.core.assistantai.core;

public enum AiCommandEvent {

  AGENTIC_STREAM("ai.agentic.stream"),
  AGENTIC_COMPLETE_RESPONSE("ai.agentic.completeResponse"),
  AGENTIC_ERROR("ai.agentic.error"),
  AGENTIC_CANCELLED("ai.agentic.cancelled"),

  // Granular lifecycle events
  AGENTIC_STEP_STARTED("ai.agentic.stepStarted"),
  AGENTIC_STEP_FINISHED("ai.agentic.stepFinished"),
  AGENTIC_QUESTION_ASKED("ai.agentic.questionAsked"),
  AGENTIC_CONFIRMATION_ASKED("ai.agentic.confirmationAsked"),
  AGENTIC_PERMISSION_ASKED("ai.agentic.permissionAsked"),
  AGENTIC_TOOL_STARTED("ai.agentic.toolStarted"),
  AGENTIC_TOOL_FINISHED("ai.agentic.toolFinished"),
  AGENTIC_SESSION_METADATA_UPDATED("ai.agentic.sessionMetadataUpdated"),
  AGENTIC_COMPACTION_STARTED("ai.agentic.compactionStarted"),
  AGENTIC_COMPACTION_FINISHED("ai.agentic.compactionFinished");

  private final String value;

  AiCommandEvent(String value) {
    this.value = value;
  }

  public String value() {
    return value;
  }
}
