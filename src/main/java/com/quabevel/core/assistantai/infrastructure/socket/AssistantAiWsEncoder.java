package com.quabevel.core.assistantai.infrastructure.socket;

import com.quabevel.core.json.api.ObjectMapperConfig;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import javax.websocket.EncodeException;
import javax.websocket.Encoder;
import javax.websocket.EndpointConfig;

/**
 * Turns outgoing messages into WebSocket text frames with the same snake_case mapper the decoder
 * reads with.
 */
public class AssistantAiWsEncoder implements Encoder.Text<AssistantAiWsMessage> {

  private final ObjectMapper objectMapper = ObjectMapperConfig.buildSnakeCaseMapper();

  @Override
  public String encode(AssistantAiWsMessage message) throws EncodeException {
    try {
      return objectMapper.writeValueAsString(message);
    } catch (JsonProcessingException e) {
      throw new EncodeException(message, "Failed to encode WebSocket message: " + e.getMessage(), e);
    }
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
