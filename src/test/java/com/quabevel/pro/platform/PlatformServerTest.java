/*
 * Drives the started server to check the platform plug-ins: the platforms and capabilities they
 * list, INSERT script generation for a browsed table, script splitting and execution, LSP
 * formatting over a websocket, and the OAuth redirect page. Most tests share one generic JDBC
 * connection to an in-memory H2 database. h2Connection uploads the H2 driver jar, creates the
 * driver and the connection once, and keeps the id in a static field for later tests. The H2
 * database stays alive between connections and holds an ORDERS table. Tree browsing starts from
 * the catalog, expands nodes with expand and finds them by label with nodeId.
 */
package com.quabevel.pro.platform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quabevel.amppersonal.rest.server.StartedServer;
import com.quabevel.pro.platform.api.di.PlatformPluginModule;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.http.HttpResponse;
import java.net.http.WebSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * The platform part's jobs through the started server: the platforms the plug-ins bring, their capabilities,
 * SQL scripts for a browsed entity, splitting and formatting a script (the SQL parser stand-in), and the OAuth
 * redirect receiver.
 */
class PlatformServerTest {

    private static final ObjectMapper JSON = new ObjectMapper();
    /**
     * The remainder is taken before Math.abs, so the number stays within 0..99999 even for
     * Long.MIN_VALUE; for example, a remainder of -4213 gives "PLATFORM4213". The random name
     * keeps this run's database apart from others in the same server.
     */
    private static final String H2_DATABASE = "PLATFORM" + Math.abs(UUID.randomUUID().getMostSignificantBits() % 100000);

    /**
     * Shared by all tests in the class and set under h2Connection's lock, so the driver and
     * connection are created once per JVM.
     */
    private static String h2ConnectionId;

    @Test
    void listsThePlatformOfEveryPlugin() throws Exception {
        final JsonNode platforms = StartedServer.get().rpc("db-browser", "list_platforms", "{}").get("result");
        // Each plug-in module found by ServiceLoader has to bring exactly one distinct platform
        // id, so the counts match.
        assertEquals(ServiceLoader.load(PlatformPluginModule.class).stream().count(), platformIds(platforms).size(),
                platforms.toString());
        assertTrue(platformIds(platforms).containsAll(Set.of("Postgres", "Snowflake", "Oracle", "Generic", "Redshift")));
    }

    @Test
    void listsTheCapabilitiesOfEveryPlatform() throws Exception {
        final StartedServer server = StartedServer.get();
        server.currentUser();
        final JsonNode capabilities = server.rpc("platform-capabilities", "list_platform_capabilities", "{}").get("result");
        final Set<String> ids = new HashSet<>();
        capabilities.forEach(platform -> ids.add(platform.get("platform_id").asText()));
        // Every listed platform, and no other, has a capabilities entry.
        assertEquals(platformIds(server.rpc("db-browser", "list_platforms", "{}").get("result")), ids);
        for (final JsonNode platform : capabilities) {
            if (platform.get("platform_id").asText().equals("Oracle")) {
                assertFalse(platform.get("node_actions").isEmpty(), platform.toString());
                assertFalse(platform.get("supported_types").isEmpty(), platform.toString());
            }
        }
    }

    @Test
    void generatesAnInsertScriptForABrowsedTable() throws Exception {
        final StartedServer server = StartedServer.get();
        final String connectionId = h2Connection(server);
        final JsonNode tree = server.rpc("db-browser", "get_catalog", "{\"connection_id\":\"" + connectionId
                + "\",\"catalog_type\":\"BROWSER\",\"action\":\"refresh\"}").get("result").get("tree");
        // Walks database, schema PUBLIC, then table ORDERS, expanding each node to reach the next;
        // nodeId gives -1 when a label is missing.
        final long databaseNode = nodeId(tree, H2_DATABASE);
        final long schemaNode = nodeId(expand(server, connectionId, databaseNode), "PUBLIC");
        final long tableNode = nodeId(expand(server, connectionId, schemaNode), "ORDERS");

        final JsonNode operations = server.rpc("db-browser/entity-action", "execute_database_entity_action",
                "{\"action\":\"db-browser.tree.insert-to-clipboard\",\"args\":{\"connection_id\":\"" + connectionId
                        + "\",\"node_ids\":[" + tableNode + "]}}");
        assertEquals("TEXT_TO_CLIPBOARD", operations.at("/result/0/operation").asText(), operations.toString());
        // The columns come from the INIT statement in h2Connection's URL; the VALUES list is left
        // empty.
        assertEquals("INSERT INTO PUBLIC.ORDERS (\n    ID\n    , TOTAL\n) VALUES ();",
                operations.at("/result/0/text").asText());
    }

    @Test
    void splitsAScriptIntoItsStatements() throws Exception {
        final StartedServer server = StartedServer.get();
        final String sessionId = server.rpc("db-browser", "create_session",
                "{\"session\":{\"connection_id\":\"" + h2Connection(server) + "\"}}").get("result").get("id").asText();
        final JsonNode prepared = server.rpc("db-browser", "prepare_script", "{\"session_id\":\"" + sessionId
                + "\",\"script\":{\"scheme\":\"inmemory\",\"id\":\"split\",\"script\":"
                + "\"SELECT 'a;b' AS x FROM ORDERS;\\nSELECT 2;\\n-- c;\\nSELECT 3\"},"
                + "\"mode\":\"SCRIPT\",\"position\":0,\"range\":null,\"is_explain\":false}");
        // Expects three blocks: the semicolons inside the string literal and the comment do not
        // split, the comment stays with the statement after it, and ending semicolons are dropped
        // from the blocks.
        final JsonNode blocks = prepared.at("/result/blocks");
        assertEquals(3, blocks.size(), prepared.toString());
        assertEquals("SELECT 'a;b' AS x FROM ORDERS", blocks.get(0).get("script").asText());
        assertEquals("SELECT 2", blocks.get(1).get("script").asText());
        assertEquals("-- c;\nSELECT 3", blocks.get(2).get("script").asText());
    }

    /** The generic plug-in runs a script on the user's driver (/api/execute) and answers a mistake with H2's error. */
    @Test
    void executesAScriptOnTheGenericConnection() throws Exception {
        final StartedServer server = StartedServer.get();
        final String sessionId = server.rpc("db-browser", "create_session",
                "{\"session\":{\"connection_id\":\"" + h2Connection(server) + "\"}}").get("result").get("id").asText();
        // The id is random in 1000..1000999 because ORDERS lives as long as the server and ID is
        // its primary key, so a fixed id would clash on a rerun.
        final int id = 1000 + (int) (Math.random() * 1_000_000);
        final String script = "INSERT INTO ORDERS VALUES (" + id + ", 7.25);\nSELECT TOTAL * 2 AS DOUBLED FROM ORDERS WHERE ID = "
                + id + ";\nselec oops";
        final HttpResponse<String> response = server.execute(sessionId, script, server.prepare(sessionId, script, false),
                false, null);
        // Splitting on the error part header gives two pieces when there is exactly one error
        // part. The part before it holds the SELECT result, 7.25 doubled to 14.50, and the part
        // after it holds H2's error for "selec oops".
        final String[] parts = response.body().split("x-cynerix-part-type: error");
        assertEquals(2, parts.length, response.body());
        assertTrue(parts[0].contains("14.50"), response.body());
        assertTrue(parts[1].contains("Syntax error in SQL statement"), parts[1]);
    }

    /** The language server (websocket /lsp) formats a script for the platform of the session its document is in. */
    @Test
    void formatsAScriptForThePlatformOfItsSession() throws Exception {
        final StartedServer server = StartedServer.get();
        final String sessionId = server.rpc("db-browser", "create_session",
                "{\"session\":{\"connection_id\":\"" + h2Connection(server) + "\"}}").get("result").get("id").asText();
        final BlockingQueue<String> answers = new LinkedBlockingQueue<>();
        final WebSocket socket = server.websocket("/lsp", answers);
        try {
            final String uri = "monaco://" + UUID.randomUUID() + "/script.sql";
            // Requests are numbered from 1 because lsp() reads a missing id as 0, so
            // notifications, which have no id, are never taken as an answer.
            lsp(socket, answers, 1, "initialize", "{\"capabilities\":{}}");
            // didOpen is a notification with no id, so no answer is waited for.
            socket.sendText("{\"jsonrpc\":\"2.0\",\"method\":\"textDocument/didOpen\",\"params\":{\"textDocument\":"
                    + "{\"uri\":\"" + uri + "\",\"languageId\":\"sql\",\"version\":1,"
                    + "\"text\":\"select a, Upper(b) from T where x = 'a;b';\\nselect 1\"}}}", true).join();
            // Ties the document to the H2 session, which decides the platform used for formatting.
            lsp(socket, answers, 2, "workspace/executeCommand", "{\"command\":\"document.setSessionId\",\"arguments\":"
                    + "[{\"uri\":\"" + uri + "\",\"sessionId\":\"" + sessionId + "\"}]}");
            final JsonNode edits = lsp(socket, answers, 3, "textDocument/formatting",
                    "{\"textDocument\":{\"uri\":\"" + uri + "\"},\"options\":{\"tabSize\":2,\"insertSpaces\":true}}");
            // Expects upper-case keywords and functions, the identifier T lower-cased, two-space
            // indentation from tabSize, and the semicolon inside the literal left alone.
            assertEquals("SELECT\n  a\n  , UPPER(b)\nFROM\n  t\nWHERE\n  x = 'a;b';\nSELECT\n  1",
                    edits.at("/result/0/newText").asText(), edits.toString());
        } finally {
            // Closed in finally so a failed assertion still ends the websocket.
            socket.sendClose(WebSocket.NORMAL_CLOSURE, "").join();
        }
    }

    @Test
    void theOAuthReceiverHandsADeniedAccessToThePlatform() throws Exception {
        final HttpResponse<String> response = StartedServer.get()
                .get("/oauth/snowflake?error=access_denied&state=" + UUID.randomUUID());
        assertEquals(200, response.statusCode());
        assertEquals("Access to a Snowflake Database is denied (error \"access_denied\"). Please close this page",
                response.body());
    }

    /**
     * A generic JDBC connection (the H2 driver uploaded as the user does) to an in-memory H2 database in the server,
     * made once: no database server is needed. Answers the connection id.
     */
    private static synchronized String h2Connection(final StartedServer server) throws Exception {
        // The H2 URL uses DB_CLOSE_DELAY=-1 to keep the in-memory database after its last
        // connection closes; INIT runs on each connect and creates ORDERS only when it is missing.
        if (h2ConnectionId == null) {
            server.currentUser();
            final String driverId = server.rpc("driver", "create_driver", "{\"driver\":{\"platform\":\"Generic\","
                    + "\"name\":\"H2 " + UUID.randomUUID() + "\",\"class_name\":\"org.h2.Driver\",\"files_mode\":\"CUSTOM\","
                    + "\"custom_driver_file_ids\":[],\"file_ids_and_classes\":[{\"id\":\"" + uploadDriver(server) + "\","
                    + "\"classes\":{\"class_names\":[\"org.h2.Driver\"]}}]}}").get("result").get("id").asText();
            final String connectionId = "platform-" + UUID.randomUUID();
            final JsonNode saved = server.rpc("connection-info", "create_connection_info", "{\"connection_info\":{\"new_id\":\"" + connectionId
                    + "\",\"platform\":\"Generic\",\"name\":\"" + connectionId + "\",\"driver_id\":\"" + driverId
                    + "\",\"type\":\"CONNECTION\",\"connection_properties\":{\"url\":\"jdbc:h2:mem:" + H2_DATABASE
                    + ";DB_CLOSE_DELAY=-1;INIT=CREATE TABLE IF NOT EXISTS ORDERS(ID INT PRIMARY KEY, TOTAL DECIMAL(10,2))\","
                    + "\"user\":\"sa\",\"password\":\"\"}}}");
            assertEquals(connectionId, saved.at("/result/id").asText(), saved.toString());
            h2ConnectionId = connectionId;
        }
        return h2ConnectionId;
    }

    /** Sends an LSP request and answers its response (notifications in between are passed over). */
    private static JsonNode lsp(final WebSocket socket, final BlockingQueue<String> answers, final int id,
                                final String method, final String params) throws Exception {
        socket.sendText("{\"jsonrpc\":\"2.0\",\"id\":" + id + ",\"method\":\"" + method + "\",\"params\":" + params + "}",
                true).join();
        while (true) {
            // Waits up to 30 seconds for each message; a null means nothing came in time and fails
            // the test.
            final String text = answers.poll(30, TimeUnit.SECONDS);
            assertNotNull(text, "no answer to " + method);
            final JsonNode answer = JSON.readTree(text);
            // Messages with another id, or with none, are skipped; the first matching answer has
            // to carry no error.
            if (answer.path("id").asInt() == id) {
                assertFalse(answer.has("error"), answer.toString());
                return answer;
            }
        }
    }

    private static Set<String> platformIds(final JsonNode platforms) {
        final Set<String> ids = new HashSet<>();
        platforms.forEach(platform -> ids.add(platform.get("id").asText()));
        return ids;
    }

    private static JsonNode expand(final StartedServer server, final String connectionId, final long node)
            throws Exception {
        // With refresh false the node's children are loaded from the catalog and returned as the
        // node's subtree.
        return server.rpc("db-browser", "refresh_catalog", "{\"connection_id\":\"" + connectionId + "\",\"node_id\":"
                + node + ",\"refresh\":false,\"catalog_type\":\"BROWSER\"}").get("result");
    }

    /** The id of the first node under (or at) the given one that has this label. */
    private static long nodeId(final JsonNode node, final String label) {
        // Depth-first, checking the node before its children, so the first match in document order
        // wins. -1 marks "not found", which relies on real node ids never being negative.
        if (label.equals(node.path("label").asText())) {
            return node.get("id").asLong();
        }
        for (final JsonNode child : node.path("children")) {
            final long id = nodeId(child, label);
            if (id >= 0) {
                return id;
            }
        }
        return -1;
    }

    /** Uploads the H2 driver jar as the user does (multipart POST /driver); answers the file id. */
    private static String uploadDriver(final StartedServer server) throws Exception {
        // Finds the H2 jar on the test's own classpath through the Driver class's code source and
        // uploads its bytes.
        final Path jar = Path.of(org.h2.Driver.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        final HttpResponse<String> response = server.multipart("/driver", Map.of("filename", "h2.jar"), "file", "h2.jar",
                Files.readAllBytes(jar));
        assertEquals(200, response.statusCode(), response.body());
        return JSON.readTree(response.body()).get("id").asText();
    }
}
