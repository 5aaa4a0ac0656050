/*
 * Runs against one StartedServer shared by every test through StartedServer.get(). State one test
 * writes, such as stored values, the registered identity or licence calls, can therefore be seen
 * by the others. Tests that need a user call currentUser() first. JSON-RPC calls go through
 * server.rpc by service and method name, SCIM requests through send or server.get, and
 * notifications arrive over the /command websocket. The gen-key check runs as a separate JVM on
 * this test's class path instead of through the shared server.
 */
package com.quabevel.amppersonal.rest.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.WebSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * The server starts from the README's command on a fresh data folder (database made by Liquibase) and answers
 * the jobs of the server, licence and user part through HTTP and its /command websocket; gen-key runs
 * through the program's command line.
 */
class ServerStartTest {

    /**
     * Shared by every test because neither object holds per-request state.
     */
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final HttpClient HTTP = HttpClient.newHttpClient();
    /**
     * The exact message the licence server's refusals surface as, in both results and errors.
     */
    private static final String REFUSAL = "The licence server refuses this request";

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
        // Two consecutive calls must yield different, non-empty ids.
        assertNotEquals(first.get("result").asText(), second.get("result").asText());
    }

    @Test
    void storesKeepsAndRemovesValues() throws Exception {
        final StartedServer server = StartedServer.get();
        // The test puts, reads and then removes its own key, so the shared store ends as it began.
        // After removal, get answers a JSON null result.
        server.rpc("store", "put", "{\"key\":\"server-test\",\"value\":\"v1\"}");
        assertEquals("v1", server.rpc("store", "get", "{\"key\":\"server-test\"}").get("result").asText());
        server.rpc("store", "remove", "{\"key\":\"server-test\"}");
        assertTrue(server.rpc("store", "get", "{\"key\":\"server-test\"}").get("result").isNull());
    }

    @Test
    void theSavedIdentityIsTheCurrentUser() throws Exception {
        final StartedServer server = StartedServer.get();
        // The id is taken before saving. The equality below shows that saving the identity again
        // keeps the same user rather than creating a second one, and get_all_users then holds
        // exactly that one user.
        final String before = server.currentUser();
        final JsonNode saved = server.rpc("user-identity", "save_user_identity", "{\"user_personal_data\":{\"first_name\":"
                + "\"Ada\",\"last_name\":\"Lovelace\",\"email\":\"ada@example.org\",\"phone\":\"+44 20 7946 0000\"}}");
        final String userId = saved.get("result").get("unique_id").asText();
        assertEquals(before, userId, "a registration again keeps the id");
        assertEquals(userId, server.rpc("user-identity", "get_user_identity", "{}").get("result").get("unique_id").asText());
        final JsonNode all = server.rpc("user-identity", "get_all_users", "{}").get("result");
        assertEquals(1, all.size());
        assertEquals(userId, all.get(0).get("unique_id").asText());
        // the tracking service needs the current user; tracking itself is off
        assertFalse(server.rpc("tracking", "send_event", "{\"event_type\":\"X\",\"properties\":{}}").has("error"));
        // send_event succeeds without error even though is_tracking_enabled answers false.
        assertFalse(server.rpc("tracking", "is_tracking_enabled", "{}").get("result").asBoolean());
    }

    @Test
    void theLicenceServerRefusesAndTheGracePeriodRuns() throws Exception {
        final StartedServer server = StartedServer.get();
        // The returned id is unused. The call makes sure a current user exists before the licence
        // calls.
        server.currentUser();
        assertFalse(server.rpc("license", "get_installation_info", "{}").get("result").get("installation_id").asText().isEmpty());
        assertTrue(server.rpc("license", "get_license_server_url", "{}").get("result").asText().startsWith("http://127.0.0.1:"));
        final JsonNode request = server.rpc("license", "request_license",
                "{\"license_request\":{\"email\":\"ada@example.org\",\"first_name\":\"Ada\"}}").get("result");
        // Every call that needs the licence server ends refused. request_license reports
        // LICENSE_NOT_CREATED, restore_license returns the refusal message with restored false,
        // and the renew session answers with an error carrying the same message.
        assertEquals("LICENSE_NOT_CREATED", request.get("status").asText());
        final JsonNode restore = server.rpc("license", "restore_license",
                "{\"restore_license_request\":{\"email\":\"ada@example.org\"}}").get("result");
        assertEquals(REFUSAL, restore.get("message").asText());
        assertFalse(restore.get("restored").asBoolean());
        assertEquals(REFUSAL, server.rpc("license", "open_subscription_renew_session", "{}").get("error").get("message").asText());
        assertTrue(server.rpc("license", "create_payment_checkout_session_url", "{}").has("error"));
        // Updating the owner's personal data and listing devices succeed without the server's
        // consent; removing devices fails.
        assertFalse(server.rpc("license", "update_owner_personal_data", "{\"update_owner_personal_data_request\":"
                + "{\"license_key\":\"k\",\"email\":\"ada@example.org\"}}").has("error"));
        assertEquals(0, server.rpc("device", "get_user_devices", "{\"license_key\":\"k\"}").get("result").get("devices").size());
        assertTrue(server.rpc("device", "remove_user_devices", "{\"devices\":[{\"id\":\"d\",\"license_id\":\"l\"}]}").has("error"));
        final JsonNode info = server.rpc("license", "get_license_info", "{}").get("result");
        assertTrue(info.get("license").isNull());
        // With no licence, a fresh installation reports 7 days of grace left.
        assertEquals(7, info.get("remaining_grace_period_in_days").asInt());
    }

    @Test
    void noLicenceKeyIsActivated() throws Exception {
        final StartedServer server = StartedServer.get();
        server.currentUser();
        // The same params go to all three checks. None accepts the key, and afterwards no key is
        // stored and no licence is reported.
        final String params = "{\"email\":\"ada@example.org\",\"license_key\":\"eyJrZXkiOiJrIn0.c2lnbmF0dXJl\"}";
        assertEquals("INVALID", server.rpc("license", "activate_license", params).get("result").get("activation_status").asText());
        assertEquals("INVALID", server.rpc("license", "activate_license_new_device", params)
                .get("result").get("activation_status").asText());
        assertFalse(server.rpc("license", "validate_license_owner", params).get("result").get("license_valid").asBoolean());
        assertTrue(server.rpc("license", "get_license_key", "{}").get("result").isNull());
        assertTrue(server.rpc("license", "get_license_info", "{}").get("result").get("license").isNull());
    }

    @Test
    void listsScimUsersAndGroups() throws Exception {
        final StartedServer server = StartedServer.get();
        final String userId = server.currentUser();
        final JsonNode users = JSON.readTree(server.get("/v1/scim/v2/Users").body());
        // The first SCIM user must be the current user.
        assertEquals(userId, users.get("Resources").get(0).get("id").asText(), users.toString());
        // Both list endpoints answer 200 with the SCIM ListResponse schema. Groups also reports
        // zero results.
        for (final String resource : new String[] {"Users", "Groups"}) {
            final HttpResponse<String> response = server.get("/v1/scim/v2/" + resource);
            assertEquals(200, response.statusCode(), response.body());
            assertEquals("urn:ietf:params:scim:api:messages:2.0:ListResponse",
                    JSON.readTree(response.body()).get("schemas").get(0).asText());
        }
        assertEquals(0, JSON.readTree(server.get("/v1/scim/v2/Groups").body()).get("totalResults").asInt());
    }

    @Test
    void scimProvisioningIsRefusedAndThereAreNoGroups() throws Exception {
        final StartedServer server = StartedServer.get();
        final String userId = server.currentUser();
        final String grace = "{\"schemas\":[\"urn:ietf:params:scim:schemas:core:2.0:User\"],\"userName\":\"grace\","
                + "\"active\":true,\"name\":{\"givenName\":\"Grace\",\"familyName\":\"Hopper\"},"
                + "\"emails\":[{\"value\":\"grace@example.org\",\"primary\":true}]}";
        // Provisioning another user through SCIM is refused with 400 and a SCIM Error body. A PUT
        // on the current user is refused the same way.
        final HttpResponse<String> created = send(server, "POST", "/v1/scim/v2/Users", grace);
        assertEquals(400, created.statusCode(), created.body());
        assertEquals("urn:ietf:params:scim:api:messages:2.0:Error", JSON.readTree(created.body()).get("schemas").get(0).asText());
        assertEquals(400, send(server, "PUT", "/v1/scim/v2/Users/" + userId, grace).statusCode());
        // Deleting an unknown user gives 404. Deleting the current user does not succeed either.
        assertEquals(404, send(server, "DELETE", "/v1/scim/v2/Users/no-such-user", null).statusCode());
        final HttpResponse<String> deleted = send(server, "DELETE", "/v1/scim/v2/Users/" + userId, null);
        assertNotEquals(200, deleted.statusCode(), deleted.body());
        final JsonNode me = JSON.readTree(server.get("/v1/scim/v2/Users/" + userId).body());
        // The current user keeps the given name from the registered identity and has no groups, so
        // the refused calls changed nothing. Creating a group is refused with 400.
        assertEquals("Ada", me.get("name").get("givenName").asText(), me.toString());
        assertEquals(0, me.get("groups").size());
        final HttpResponse<String> group = send(server, "POST", "/v1/scim/v2/Groups",
                "{\"schemas\":[\"urn:ietf:params:scim:schemas:core:2.0:Group\"],\"displayName\":\"analysts\",\"members\":[]}");
        assertEquals(400, group.statusCode(), group.body());
    }

    @Test
    void theCommandChannelPushesNotificationsToTheUser() throws Exception {
        final StartedServer server = StartedServer.get();
        server.currentUser();
        final BlockingQueue<String> received = new LinkedBlockingQueue<>();
        final WebSocket socket = server.websocket("/command", received);
        try {
            String message = null;
            // the server registers the session after the handshake: the first change may come before it
            for (int i = 0; i < 20 && (message == null || !message.contains("preferences.update")); i++) {
                server.rpc("preference", "delete_preference_values", "{\"preference_ids\":[\"p3-unset\"],\"preference_scope\":\"USER\"}");
                message = received.poll(500, TimeUnit.MILLISECONDS);
            }
            assertEquals("preferences.update", JSON.readTree(message).get("method").asText(), message);
        } finally {
            // Closing in finally releases the socket even when the assertion fails. join waits
            // until the close frame has been sent.
            socket.sendClose(WebSocket.NORMAL_CLOSURE, "").join();
        }
    }

    @Test
    void genKeyPrintsANewEncryptionKey() throws Exception {
        // Starts the same java binary as this JVM, with the same class path, running ProApp with
        // the argument gen-key.
        final Process genKey = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "com.quabevel.amppersonal.rest.ProApp", "gen-key")
                .redirectErrorStream(true).start();
        // All output is read before waitFor, so the child never blocks on a full pipe.
        // redirectErrorStream has folded error output into it, so the failure message shows
        // everything printed.
        final List<String> lines = new String(genKey.getInputStream().readAllBytes(), StandardCharsets.UTF_8).lines().toList();
        assertEquals(0, genKey.waitFor());
        final int marker = lines.indexOf("================== ENCRYPTION KEY IS ON THE NEXT LINE ==================");
        assertTrue(marker >= 0, String.join("\n", lines));
        // The line after the marker must decode as base64url to 32 bytes.
        assertEquals(32, Base64.getUrlDecoder().decode(lines.get(marker + 1)).length);
    }

    private static HttpResponse<String> send(final StartedServer server, final String method, final String path,
            final String json) throws Exception {
        // Every request carries the SCIM JSON content type. A null json sends no body, as the
        // DELETE calls do.
        return HTTP.send(HttpRequest.newBuilder(URI.create(server.baseUrl() + path))
                .header("Content-Type", "application/scim+json")
                .method(method, json == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(json))
                .build(), HttpResponse.BodyHandlers.ofString());
    }
}
