/*
 * Holds the messages produced for one answer, with tool executions first and the final message
 * last. Response metadata defaults to the shared empty value.
 */
package com.quabevel.core.assistantai.core.model;

import java.util.List;
import java.util.stream.Stream;

import javax.annotation.Nonnull;

public record ChatAnswer(List<ChatMessage> messages, AiResponseMetadata metadata) {

  public ChatAnswer {
    // A null or empty list is rejected, which lets lastMessage() call getLast() without a guard.
    // Null metadata is replaced with the empty value.
    if (messages == null || messages.isEmpty()) {
      throw new IllegalArgumentException("Messages cannot be null or empty");
    }

    if (metadata == null) {
      metadata = AiResponseMetadata.empty();
    }
  }

  public ChatAnswer(ChatMessage message) {
    this(message, List.of(), AiResponseMetadata.empty());
  }

  public ChatAnswer(ChatMessage message, AiResponseMetadata metadata) {
    this(message, List.of(), metadata);
  }

  public ChatAnswer(ChatMessage message, List<ChatMessage> toolExecutions) {
    // The tool executions are placed before the given message, so that message is the one
    // lastMessage() returns.
    this(Stream.concat(toolExecutions.stream(), Stream.of(message)).toList(), AiResponseMetadata.empty());
  }

  public ChatAnswer(ChatMessage message, List<ChatMessage> toolExecutions, AiResponseMetadata metadata) {
    this(Stream.concat(toolExecutions.stream(), Stream.of(message)).toList(), metadata);
  }

  @Nonnull
  public ChatMessage lastMessage() {
    return messages.getLast();
  }
}
