/*
 * One message on the assistant WebSocket, made of a platform, a type, a JSON payload and an
 * optional error, with factories that set only the fields each kind uses.
 */
package com.quabevel.core.assistantai.infrastructure.socket;

import com.fasterxml.jackson.databind.JsonNode;

import javax.annotation.Nullable;

public record AssistantAiWsMessage(
    String platform,
    AssistantAiMessageType type,
    JsonNode payload,
    @Nullable AssistantAiWsMessage.AssistantAiWsError error) {

  public record AssistantAiWsError(String message, String code) {}

  public static AssistantAiWsMessage of(
      String platform, AssistantAiMessageType type, JsonNode payload) {
    return new AssistantAiWsMessage(platform, type, payload, null);
  }

  /**
   * Error messages carry no platform or payload, only type ERROR and the error.
   */
  public static AssistantAiWsMessage error(AssistantAiWsError error) {
    return new AssistantAiWsMessage(null, AssistantAiMessageType.ERROR, null, error);
  }

  /**
   * A bare message string gets the fixed code unknown_error.
   */
  public static AssistantAiWsMessage error(String errorMessage) {
    return new AssistantAiWsMessage(
        null,
        AssistantAiMessageType.ERROR,
        null,
        new AssistantAiWsError(errorMessage, "unknown_error"));
  }

  /**
   * Control messages carry only a type; platform, payload and error are all null.
   */
  public static AssistantAiWsMessage control(AssistantAiMessageType type) {
    return new AssistantAiWsMessage(null, type, null, null);
  }
}
