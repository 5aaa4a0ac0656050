/*
 * Turns incoming live-edit text frames into MessageRepresentation objects with a snake_case
 * Jackson mapper, and declines frames that are blank or cannot be parsed.
 */
package com.quabevel.team.catalog.realtimeeditor.core.socket;

import com.quabevel.core.json.api.ObjectMapperConfig;
import com.quabevel.team.catalog.realtimeeditor.api.representation.MessageRepresentation;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.websocket.DecodeException;
import jakarta.websocket.Decoder;

/**
 * Reads a live-edit text frame (snake_case JSON: room_id, message, type) into a message.
 */
public class CatalogLiveEditDecoder implements Decoder.Text<MessageRepresentation> {

    /**
     * Built once per class and shared by every decoder instance and every call.
     */
    private static final ObjectMapper MAPPER = ObjectMapperConfig.buildSnakeCaseMapper();

    @Override
    public MessageRepresentation decode(final String s) throws DecodeException {
        try {
            return MAPPER.readValue(s, MessageRepresentation.class);
        } catch (JsonProcessingException e) {
            // The raw frame text and the Jackson cause are kept on the error.
            throw new DecodeException(s, "Cannot read live edit message", e);
        }
    }

    @Override
    public boolean willDecode(final String s) {
        // Null, empty or whitespace-only frames are declined here, so decode only gets text with
        // some content, though that text may still fail to parse.
        return s != null && !s.isBlank();
    }
}
