/*
 * Marker type for the chat message variants; Jackson writes a type property that names the
 * concrete record and reads it back.
 */
package com.quabevel.core.assistantai.api.history;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME,
  property = "type")
@JsonSubTypes({
  // With default Jackson settings, a type value not listed here makes deserialization fail.
  @JsonSubTypes.Type(value = ChatHistoryTextMessageRepresentation.class, name = "text_message"),
  @JsonSubTypes.Type(value = ChatHistoryCodeMessageRepresentation.class, name = "code_message"),
  @JsonSubTypes.Type(value = ChatHistoryExplainErrorMessageRepresentation.class, name = "explain_error_message")
})
public interface ChatHistoryMessageRepresentation {
}
