/*
 * Turns each incoming WebSocket text frame into an AssistantAiWsMessage by JSON deserialization.
 * Null or blank frames are filtered out in willDecode before decode runs, and parse failures
 * surface as DecodeException.
 */
package com.quabevel.core.assistantai.infrastructure.socket;

import com.quabevel.core.json.api.ObjectMapperConfig;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Objects;

import javax.websocket.DecodeException;
import javax.websocket.Decoder;
import javax.websocket.EndpointConfig;

public class AssistantAiWsDecoder implements Decoder.Text<AssistantAiWsMessage> {

  /**
   * Built once per decoder instance and reused for every frame.
   */
  private final ObjectMapper objectMapper = ObjectMapperConfig.buildSnakeCaseMapper();

  @Override
  public AssistantAiWsMessage decode(String text) throws DecodeException {
    try {
      return objectMapper.readValue(text, AssistantAiWsMessage.class);
    } catch (JsonProcessingException e) {
      // The raw text stays on the exception, so the frame that failed can still be inspected.
      throw new DecodeException(text, "Failed to decode WebSocket message: " + e.getMessage(), e);
    }
  }

  @Override
  public boolean willDecode(String text) {
    // A frame of only spaces, such as "   ", is blank and yields false, so decode is not called
    // for it.
    return Objects.nonNull(text) && !text.isBlank();
  }

  @Override
  public void init(EndpointConfig config) {
    // No initialization needed
  }

  @Override
  public void destroy() {
    // No resources to release
  }
}
