package com.quabevel.amppersonal.rest.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * The server starts from the README's command on a fresh data folder (database made by Liquibase) and answers
 * through HTTP.
 */
class ServerStartTest {

    @Test
    void answersTheVersion() throws Exception {
        final HttpResponse<String> response = StartedServer.get().get("/version");
        assertEquals(200, response.statusCode());
        assertFalse(new ObjectMapper().readTree(response.body()).get("version").asText().isEmpty());
    }

    @Test
    void handsOutNewIdsOverJsonRpc() throws Exception {
        final StartedServer server = StartedServer.get();
        final JsonNode first = server.rpc("id", "get_new_id", "{}");
        final JsonNode second = server.rpc("id", "get_new_id", "{}");
        assertFalse(first.get("result").asText().isEmpty(), first.toString());
        assertNotEquals(first.get("result").asText(), second.get("result").asText());
    }
}
