package com.quabevel.team.catalog.realtimeeditor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.quabevel.team.catalog.realtimeeditor.api.representation.LiveEditMessageType;
import com.quabevel.team.catalog.realtimeeditor.api.representation.MessageRepresentation;
import com.quabevel.team.catalog.realtimeeditor.core.socket.CatalogLiveEditDecoder;
import com.quabevel.team.catalog.realtimeeditor.core.socket.CatalogLiveEditEncoder;

import jakarta.websocket.DecodeException;

import org.junit.jupiter.api.Test;

/**
 * The /liveedit socket's frames: snake_case JSON in and out, and a broken frame refused.
 */
class LiveEditCodecTest {

    @Test
    void readsAndWritesMessageFrames() throws Exception {
        MessageRepresentation message = new CatalogLiveEditDecoder()
                .decode("{\"room_id\":\"entity-1\",\"message\":\"select 1\",\"type\":\"INIT\"}");
        assertEquals(new MessageRepresentation("entity-1", "select 1", LiveEditMessageType.INIT), message);

        String frame = new CatalogLiveEditEncoder().encode(message);
        assertEquals(message, new CatalogLiveEditDecoder().decode(frame));
        assertThrows(DecodeException.class, () -> new CatalogLiveEditDecoder().decode("{\"room_id\":"));
    }
}
