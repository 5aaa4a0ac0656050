/*
 * Holds the chat messages and context resources returned for an inline chat request.
 */
package com.quabevel.core.assistantai.api;

import com.quabevel.core.assistantai.api.history.ChatHistoryMessageRepresentation;
import com.quabevel.core.assistantai.api.history.ChatHistoryTextMessageRepresentation;
import com.quabevel.core.assistantai.api.history.ContextResourceDataRepresentation;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public record AssistantAiInlineChatResponseRepresentation(
    List<ChatHistoryMessageRepresentation> messages,
    Collection<ContextResourceDataRepresentation> contextResources
) {

  /**
   * Joins, in list order and separated by newlines, the content of text messages only; other
   * message types are skipped, and a list with no text messages yields "".
   */
  public String text() {
    return messages.stream().filter(ChatHistoryTextMessageRepresentation.class::isInstance)
      .map(msg -> (ChatHistoryTextMessageRepresentation) msg)
      .map(ChatHistoryTextMessageRepresentation::content).collect(Collectors.joining("\n"));
  }
}
