/*
 * Turns outgoing MessageRepresentation objects into snake_case JSON text frames, the same form the
 * decoder reads.
 */
package com.quabevel.team.catalog.realtimeeditor.core.socket;

import com.quabevel.core.json.api.ObjectMapperConfig;
import com.quabevel.team.catalog.realtimeeditor.api.representation.MessageRepresentation;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.websocket.EncodeException;
import jakarta.websocket.Encoder;

/**
 * Writes a live-edit message as a snake_case JSON text frame.
 */
public class CatalogLiveEditEncoder implements Encoder.Text<MessageRepresentation> {

    /**
     * Built once per class and shared by every encoder instance and every call.
     */
    private static final ObjectMapper MAPPER = ObjectMapperConfig.buildSnakeCaseMapper();

    @Override
    public String encode(final MessageRepresentation message) throws EncodeException {
        try {
            return MAPPER.writeValueAsString(message);
        } catch (JsonProcessingException e) {
            // A message Jackson cannot serialise becomes an EncodeException that holds the message
            // object and the Jackson cause.
            throw new EncodeException(message, "Cannot write live edit message", e);
        }
    }
}
