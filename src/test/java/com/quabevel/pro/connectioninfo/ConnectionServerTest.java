package com.quabevel.pro.connectioninfo;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.quabevel.amppersonal.rest.server.StartedServer;

import java.util.stream.StreamSupport;

import org.junit.jupiter.api.Test;

/**
 * The connection, driver, preference and job jobs through the started server's own HTTP surface.
 */
class ConnectionServerTest {

    @Test
    void thePostgresConnectionIsListedAndConnects() throws Exception {
        final StartedServer server = StartedServer.get();
        final String id = server.postgresConnection();
        final JsonNode listed = server.rpc("connection-info", "list_connection_info", "{}").get("result");
        assertTrue(StreamSupport.stream(listed.spliterator(), false).anyMatch(c -> c.get("id").asText().equals(id)),
                listed.toString());
        final JsonNode tested = server.rpc("connection-info", "test_connect_by_id", "{\"connection_id\":\"" + id + "\"}");
        assertTrue(tested.path("result").asBoolean(), tested.toString());
    }
}
