package com.quabevel.amppersonal.rest.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * The server starts from the README's command on a fresh data folder (database made by Liquibase) and answers
 * the jobs of the server, licence and user part through HTTP.
 */
class ServerStartTest {

    private static final ObjectMapper JSON = new ObjectMapper();

    @Test
    void answersTheVersion() throws Exception {
        final HttpResponse<String> response = StartedServer.get().get("/version");
        assertEquals(200, response.statusCode());
        assertFalse(JSON.readTree(response.body()).get("version").asText().isEmpty());
    }

    @Test
    void handsOutNewIdsOverJsonRpc() throws Exception {
        final StartedServer server = StartedServer.get();
        final JsonNode first = server.rpc("id", "get_new_id", "{}");
        final JsonNode second = server.rpc("id", "get_new_id", "{}");
        assertFalse(first.get("result").asText().isEmpty(), first.toString());
        assertNotEquals(first.get("result").asText(), second.get("result").asText());
    }

    @Test
    void storesKeepsAndRemovesValues() throws Exception {
        final StartedServer server = StartedServer.get();
        server.rpc("store", "put", "{\"key\":\"server-test\",\"value\":\"v1\"}");
        assertEquals("v1", server.rpc("store", "get", "{\"key\":\"server-test\"}").get("result").asText());
        server.rpc("store", "remove", "{\"key\":\"server-test\"}");
        assertTrue(server.rpc("store", "get", "{\"key\":\"server-test\"}").get("result").isNull());
    }

    @Test
    void theSavedIdentityIsTheCurrentUser() throws Exception {
        final StartedServer server = StartedServer.get();
        final JsonNode saved = server.rpc("user-identity", "save_user_identity", "{\"user_personal_data\":{\"first_name\":"
                + "\"Ada\",\"last_name\":\"Lovelace\",\"email\":\"ada@example.org\",\"phone\":\"+44 20 7946 0000\"}}");
        final String userId = saved.get("result").get("unique_id").asText();
        assertEquals(userId, server.rpc("user-identity", "get_user_identity", "{}").get("result").get("unique_id").asText());
        // the tracking service needs the current user; tracking itself is off
        assertFalse(server.rpc("tracking", "send_event", "{\"event_type\":\"X\",\"properties\":{}}").has("error"));
        assertFalse(server.rpc("tracking", "is_tracking_enabled", "{}").get("result").asBoolean());
    }

    @Test
    void theLicenceServerRefusesAndTheGracePeriodRuns() throws Exception {
        final StartedServer server = StartedServer.get();
        final JsonNode request = server.rpc("license", "request_license",
                "{\"license_request\":{\"email\":\"ada@example.org\",\"first_name\":\"Ada\"}}").get("result");
        assertEquals("LICENSE_NOT_CREATED", request.get("status").asText());
        final JsonNode info = server.rpc("license", "get_license_info", "{}").get("result");
        assertTrue(info.get("license").isNull());
        assertEquals(7, info.get("remaining_grace_period_in_days").asInt());
    }

    @Test
    void listsScimUsersAndGroups() throws Exception {
        final StartedServer server = StartedServer.get();
        final String userId = server.currentUser();
        final JsonNode users = JSON.readTree(server.get("/v1/scim/v2/Users").body());
        assertEquals(userId, users.get("Resources").get(0).get("id").asText(), users.toString());
        for (final String resource : new String[] {"Users", "Groups"}) {
            final HttpResponse<String> response = server.get("/v1/scim/v2/" + resource);
            assertEquals(200, response.statusCode(), response.body());
            assertEquals("urn:ietf:params:scim:api:messages:2.0:ListResponse",
                    JSON.readTree(response.body()).get("schemas").get(0).asText());
        }
    }
}
