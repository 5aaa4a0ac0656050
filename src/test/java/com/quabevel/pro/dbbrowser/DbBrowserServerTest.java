package com.quabevel.pro.dbbrowser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quabevel.amppersonal.rest.server.StartedServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.WebSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * The DB browser, query execution, script language and language server jobs through the started server.
 */
class DbBrowserServerTest {

    private static final ObjectMapper JSON = new ObjectMapper();

    @Test
    void connectionFiltersAreCreatedAppliedResetAndDeleted() throws Exception {
        final StartedServer server = StartedServer.get();
        server.currentUser();
        final String name = "filter-" + UUID.randomUUID();
        final JsonNode created = server.rpc("db-browser/connection-filter", "create_and_apply", "{\"name\":\"" + name
                + "\",\"filters\":[{\"title\":\"conn-1\",\"optional\":false,\"children\":[{\"title\":\"public\"}]}]}");
        final String id = created.get("result").get("id").asText();
        assertEquals(id, server.rpc("db-browser/connection-filter", "applied", "{}").get("result").asText());
        final JsonNode listed = server.rpc("db-browser/connection-filter", "list", "{}").get("result");
        final JsonNode mine = find(listed, "name", name);
        assertEquals("public", mine.get("filters").get(0).get("children").get(0).get("title").asText(), listed.toString());

        server.rpc("db-browser/connection-filter", "reset", "{}");
        assertTrue(server.rpc("db-browser/connection-filter", "applied", "{}").get("result").isNull());
        server.rpc("db-browser/connection-filter", "delete", "{\"id\":\"" + id + "\"}");
        assertEquals(null, find(server.rpc("db-browser/connection-filter", "list", "{}").get("result"), "name", name));
    }

    @Test
    void executesAScriptOfSeveralStatementsOnPostgresAndAnswersTheMistakeWithTheDatabaseError() throws Exception {
        final StartedServer server = StartedServer.get();
        final String session = session(server);
        final String script = "select 1 as one;\nselect 'p10-' || $n as tag;\nselec oops;";
        final JsonNode prepared = prepare(server, session, script);
        assertEquals(3, prepared.get("blocks").size(), prepared.toString());
        assertEquals("$n", prepared.get("parameters").get(0).get("name").asText());
        final String executionId = prepared.get("execution_id").asText();

        final List<String[]> parts = execute(server, session, script, prepared, "42");
        assertEquals(List.of("metaBlock", "executionResult", "metaBlock", "executionResult", "metaBlock", "executionResult", "error"),
                parts.stream().map(part -> part[0]).toList());
        assertTrue(parts.get(3)[1].contains("p10-42"), "the second block's result carries the substituted value");
        final JsonNode error = JSON.readTree(parts.get(6)[1]);
        assertTrue(error.get("error").asText().contains("syntax error at or near \"selec\""), error.toString());
        assertEquals(3, error.get("error_positions").get(0).get("position").get("line").asInt());

        final JsonNode summary = server.rpc("db-browser", "execution_summary", "{\"execution_id\":\"" + executionId + "\"}");
        final List<String> statuses = new ArrayList<>();
        summary.get("result").get("executions").forEach(e -> statuses.add(e.get("results").get(0).get("status").asText()));
        assertEquals(List.of("SUCCESS", "SUCCESS", "ERROR"), statuses, summary.toString());
        final JsonNode log = server.rpc("query-history", "get_execution_log", "{\"execution_id\":\"" + executionId
                + "\",\"execution_index\":1}");
        assertEquals("select 'p10-' || 42 as tag", log.get("result").get("statements").get(0).asText(), log.toString());

        final String connection = server.postgresConnection();
        final JsonNode databases = server.rpc("db-browser", "execute_command_by_session_id", "{\"command_key\":\"get_databases\","
                + "\"session_id\":\"" + session + "\",\"connection_id\":\"" + connection + "\",\"connection_overrides\":{}}");
        assertTrue(databases.get("result").toString().contains("\"postgres\""), databases.toString());
        final JsonNode updated = server.rpc("db-browser", "update_session", "{\"session\":{\"id\":\"" + session
                + "\",\"connection_id\":\"" + connection + "\",\"keep_connection\":true}}");
        assertTrue(updated.get("result").get("keep_connection").asBoolean(), updated.toString());
        server.rpc("db-browser", "close_session", "{\"id\":\"" + session + "\"}");
        assertFalse(server.rpc("db-browser", "is_session_alive", "{\"id\":\"" + session + "\"}").get("result").asBoolean());
    }

    @Test
    void abortingTheSessionsQueryCancelsItOnPostgres() throws Exception {
        final StartedServer server = StartedServer.get();
        final String session = session(server);
        final String script = "select pg_sleep(60)";
        final JsonNode prepared = prepare(server, session, script);
        final CompletableFuture<List<String[]>> running = CompletableFuture.supplyAsync(() -> {
            try {
                return execute(server, session, script, prepared, null);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        final long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        while (!running.isDone() && System.nanoTime() < deadline) {
            server.rpc("db-browser", "abort_query", "{\"session_id\":\"" + session + "\"}");
            Thread.sleep(200);
        }
        final List<String[]> parts = running.get(1, TimeUnit.SECONDS);
        final String[] last = parts.get(parts.size() - 1);
        assertEquals("error", last[0]);
        // aborted before PostgreSQL ran it, or cancelled while it ran
        assertTrue(last[1].matches("(?s).*(Query is aborted\\.|canceling statement due to user request).*"), last[1]);
    }

    @Test
    void parsesTheParametersOfACatalogScriptAndFindsABlockInAScript() throws Exception {
        final StartedServer server = StartedServer.get();
        final String connection = server.postgresConnection();
        final String folder = server.rpc("catalog", "create_folder", "{\"folder\":{\"name\":\"params-" + UUID.randomUUID()
                + "\"}}").get("result").get("id").asText();
        final String asset = server.rpc("catalog", "create_asset", "{\"asset\":{\"parent_folder_id\":\"" + folder
                + "\",\"name\":\"p.sql\",\"asset_type\":\"SQL\",\"content\":\"select $a, $b{7} from t where c = $a\"}}")
                .get("result").get("id").asText();
        final JsonNode parameters = server.rpc("db-browser", "parse_parameters", "{\"catalog_item_id\":\"" + asset
                + "\",\"parse_parameters_preference\":\"REGULAR\",\"connection_id\":\"" + connection + "\"}").get("result");
        assertEquals(2, parameters.size(), parameters.toString());
        assertEquals("$b", parameters.get(1).get("name").asText());
        assertEquals("7", parameters.get(1).get("default_values").get(0).asText());

        final JsonNode position = server.rpc("csl", "get_code_position", "{\"session_id\":\"" + session(server)
                + "\",\"script\":{\"scheme\":\"inmemory\",\"id\":\"code\",\"script\":\"select 1;\\n#+src sql orders()\\n"
                + "#+begin\\n  select 2\\n#+end\\n\"},\"fqn\":{\"full\":\"orders\",\"name\":\"orders\"}}");
        assertEquals(2, position.get("result").get("position").get("line").asInt(), position.toString());
    }

    @Test
    void theLanguageServerReportsAMissingCatalogReferenceOverTheWebsocket() throws Exception {
        final StartedServer server = StartedServer.get();
        server.currentUser();
        try (Lsp lsp = Lsp.open(server)) {
            final JsonNode init = lsp.request("initialize", "{\"processId\":null,\"rootUri\":null,\"capabilities\":{}}");
            assertTrue(init.get("result").get("capabilities").get("completionProvider").has("triggerCharacters"), init.toString());
            final String uri = "monaco://" + UUID.randomUUID() + "/script.sql";
            lsp.notify("textDocument/didOpen", "{\"textDocument\":{\"uri\":\"" + uri
                    + "\",\"languageId\":\"sql\",\"version\":1,\"text\":\"\"}}");
            lsp.notify("textDocument/didChange", "{\"textDocument\":{\"uri\":\"" + uri + "\",\"version\":2},"
                    + "\"contentChanges\":[{\"text\":\"select * from @{nowhere/missing.sql}\"}]}");
            final JsonNode diagnostics = lsp.notification("textDocument/publishDiagnostics").get("params");
            assertEquals(uri, diagnostics.get("uri").asText());
            final JsonNode missing = diagnostics.get("diagnostics").get(0);
            assertEquals("Catalog reference not found: nowhere/missing.sql", missing.get("message").asText());
            assertEquals(16, missing.get("range").get("start").get("character").asInt());

            // completion reads every SQL script of the user's catalog with the CSL grammar, which no registry serves
            final String folder = server.rpc("catalog", "create_folder", "{\"folder\":{\"name\":\"lsp-" + UUID.randomUUID()
                    + "\"}}").get("result").get("id").asText();
            server.rpc("catalog", "create_asset", "{\"asset\":{\"parent_folder_id\":\"" + folder
                    + "\",\"name\":\"a.sql\",\"asset_type\":\"SQL\",\"content\":\"select 1\"}}");
            final JsonNode completion = lsp.request("textDocument/completion", "{\"textDocument\":{\"uri\":\"" + uri
                    + "\"},\"position\":{\"line\":0,\"character\":7},\"context\":{\"triggerKind\":1}}");
            assertTrue(completion.get("error").get("message").asText().startsWith("Internal error. It has been logged"),
                    completion.toString());
        }
    }

    @Test
    void theLineageOfAProjectLinksABlockToTheBlockItSelectsFrom() throws Exception {
        final StartedServer server = StartedServer.get();
        server.currentUser();
        final String project = server.rpc("catalog", "create_folder", "{\"folder\":{\"name\":\"lineage-" + UUID.randomUUID()
                + "\",\"folder_type\":\"PROJECT\"}}").get("result").get("id").asText();
        final String script = server.rpc("catalog", "create_asset", "{\"asset\":{\"parent_folder_id\":\"" + project
                + "\",\"name\":\"orders.sql\",\"asset_type\":\"SQL\",\"content\":\"#+src sql orders()\\n#+begin\\n"
                + "  select 1 as id\\n#+end\\n#+src sql totals()\\n#+begin\\n  select * from {{ orders() }}\\n#+end\\n\"}}")
                .get("result").get("id").asText();

        final JsonNode lineage = server.rpc("csl", "get_lineage", "{\"resources\":[{\"scheme\":\"catalog\",\"id\":\""
                + project + "\"}]}");
        final JsonNode totals = lineage.get("result").get("graph").get("neighbors").get(script + "/totals");
        assertEquals(script + "/orders", totals.get(0).asText(), lineage.toString());
        assertEquals("orders.sql", find(lineage.get("result").get("nodes"), "id", script + "/orders").get("fqn").get("file").asText());
    }

    @Test
    void theGeneratedTestRunOfAProjectRunsItsTestsOnPostgres() throws Exception {
        final StartedServer server = StartedServer.get();
        final String connection = server.postgresConnection();
        final String name = "tests_" + UUID.randomUUID().toString().replace("-", "");
        final String project = server.rpc("catalog", "create_folder", "{\"folder\":{\"name\":\"" + name
                + "\",\"folder_type\":\"PROJECT\"}}").get("result").get("id").asText();
        server.rpc("catalog", "create_asset", "{\"asset\":{\"parent_folder_id\":\"" + project + "\",\"name\":\"o.sql\","
                + "\"asset_type\":\"SQL\",\"content\":\"#+src sql orders()\\n#+begin\\n  select 1 as id\\n#+end\\n"
                + "#+test sql NoOrderWithoutId()\\n#+begin\\n  select * from {{ orders() }} where id is null\\n#+end\\n"
                + "#+test sql NoOrders()\\n#+begin\\n  select * from {{ orders() }}\\n#+end\\n\"}}");
        final JsonNode generated = server.rpc("csl", "generate_test_run", "{\"entity_ids\":[\"" + project
                + "\"],\"connection_id\":\"" + connection + "\"}");
        final String script = generated.get("result").asText();
        assertTrue(script.contains("#+import \"" + name + "\""), script);

        final String session = session(server);
        final List<String[]> parts = execute(server, session, script, prepare(server, session, script), null);
        final Map<String, String> statuses = new TreeMap<>();
        for (String[] part : parts) {
            if (part[1].startsWith("{\"fqn\"")) {
                final JsonNode result = JSON.readTree(part[1]);
                statuses.put(result.get("fqn").get("name").asText(), result.get("status").asText());
            }
        }
        assertEquals(Map.of("NoOrderWithoutId", "SUCCESS", "NoOrders", "ERROR"), statuses, parts.toString());
    }

    /**
     * Linting reads its rules through tree-sitter (the native library, -DnativeDir, with a TOML grammar whose
     * field names no registry's grammar has): a project with a script is answered by the code's own error.
     */
    @Test
    void lintingAProjectNeedsTheNativeTreeSitterLibrary() throws Exception {
        final StartedServer server = StartedServer.get();
        final String connection = server.postgresConnection();
        final String project = server.rpc("catalog", "create_folder", "{\"folder\":{\"name\":\"lint-" + UUID.randomUUID()
                + "\",\"folder_type\":\"PROJECT\"}}").get("result").get("id").asText();
        final String params = "{\"project_id\":\"" + project + "\",\"connection_id\":\"" + connection + "\"}";
        assertEquals("[]", server.rpc("lsp/linter", "lint_project", params).get("result").toString());
        server.rpc("catalog", "create_asset", "{\"asset\":{\"parent_folder_id\":\"" + project
                + "\",\"name\":\"a.sql\",\"asset_type\":\"SQL\",\"content\":\"SELECT a FROM b\"}}");
        final JsonNode linted = server.rpc("lsp/linter", "lint_project", params);
        assertEquals(null, linted.get("result"), linted.toString());
        assertNotNull(linted.get("error"), linted.toString());
    }

    private static String session(final StartedServer server) throws Exception {
        final JsonNode created = server.rpc("db-browser", "create_session", "{\"session\":{\"connection_id\":\""
                + server.postgresConnection() + "\"}}");
        final String id = created.get("result").get("id").asText();
        assertTrue(server.rpc("db-browser", "is_session_alive", "{\"id\":\"" + id + "\"}").get("result").asBoolean());
        return id;
    }

    private static JsonNode prepare(final StartedServer server, final String session, final String script) throws Exception {
        final JsonNode prepared = server.rpc("db-browser", "prepare_script", "{\"session_id\":\"" + session
                + "\",\"script\":" + JSON.writeValueAsString(Map.of("scheme", "inmemory", "id", "p10", "script", script))
                + ",\"mode\":\"SCRIPT\",\"position\":0,\"is_explain\":false}");
        assertNotNull(prepared.get("result"), prepared.toString());
        return prepared.get("result");
    }

    /**
     * POSTs the prepared blocks to the streamed execution servlet (/api/execute, a JSON request) and answers its
     * multipart/mixed response as parts: {x-cynerix-part-type, body}.
     */
    private static List<String[]> execute(final StartedServer server, final String session, final String script,
                                          final JsonNode prepared, final String parameterValue) throws Exception {
        final ObjectNode request = JSON.createObjectNode();
        request.put("session_id", session);
        request.put("execution_id", prepared.get("execution_id").asText());
        request.set("script", JSON.valueToTree(Map.of("scheme", "inmemory", "id", "p10", "script", script)));
        request.put("mode", "SCRIPT");
        request.put("is_explain", false);
        request.put("position", 0);
        request.set("blocks", prepared.get("blocks"));
        final ArrayNode parameters = request.putArray("parameters");
        prepared.path("parameters").forEach(p -> parameters.add(((ObjectNode) p.deepCopy()).put("value", parameterValue)));
        final HttpResponse<byte[]> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(
                        URI.create(server.baseUrl() + "/execute")).header("Content-Type", "application/json")
                        .POST(HttpRequest.BodyPublishers.ofString(request.toString())).build(),
                HttpResponse.BodyHandlers.ofByteArray());
        assertEquals(200, response.statusCode(), response.headers().toString());
        final String boundary = response.headers().firstValue("Content-Type").orElseThrow().replaceFirst(".*boundary=", "");
        final List<String[]> parts = new ArrayList<>();
        for (String part : new String(response.body(), StandardCharsets.ISO_8859_1).split("\r\n--" + boundary)) {
            final int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd >= 0) {
                final String type = part.substring(0, headersEnd).replaceFirst("(?s).*x-cynerix-part-type: (\\w+).*", "$1");
                parts.add(new String[] {type, part.substring(headersEnd + 4)});
            }
        }
        return parts;
    }

    private static JsonNode find(final JsonNode array, final String field, final String value) {
        for (JsonNode node : array) {
            if (node.has(field) && value.equalsIgnoreCase(node.get(field).asText().trim())) {
                return node;
            }
        }
        return null;
    }

    /** A language server client over the /lsp websocket: JSON-RPC messages, one a text frame. */
    private static final class Lsp implements AutoCloseable, WebSocket.Listener {
        private final BlockingQueue<JsonNode> received = new LinkedBlockingQueue<>();
        private final StringBuilder partial = new StringBuilder();
        private WebSocket socket;
        private int nextId = 1;

        static Lsp open(final StartedServer server) throws Exception {
            final Lsp lsp = new Lsp();
            lsp.socket = HttpClient.newHttpClient().newWebSocketBuilder()
                    .buildAsync(URI.create(server.baseUrl().replaceFirst("^http", "ws").replaceFirst("/api$", "/lsp")), lsp)
                    .get(30, TimeUnit.SECONDS);
            return lsp;
        }

        JsonNode request(final String method, final String params) throws Exception {
            final int id = nextId++;
            send("{\"jsonrpc\":\"2.0\",\"id\":" + id + ",\"method\":\"" + method + "\",\"params\":" + params + "}");
            while (true) {
                final JsonNode message = received.poll(30, TimeUnit.SECONDS);
                assertNotNull(message, "no answer to " + method);
                if (message.has("id") && message.get("id").asInt() == id && !message.has("method")) {
                    return message;
                }
            }
        }

        JsonNode notification(final String method) throws Exception {
            while (true) {
                final JsonNode message = received.poll(30, TimeUnit.SECONDS);
                assertNotNull(message, "no " + method);
                if (method.equals(message.path("method").asText())) {
                    return message;
                }
            }
        }

        void notify(final String method, final String params) throws Exception {
            send("{\"jsonrpc\":\"2.0\",\"method\":\"" + method + "\",\"params\":" + params + "}");
        }

        private void send(final String text) throws Exception {
            socket.sendText(text, true).get(30, TimeUnit.SECONDS);
        }

        @Override
        public CompletionStage<?> onText(final WebSocket webSocket, final CharSequence data, final boolean last) {
            partial.append(data);
            if (last) {
                try {
                    received.add(JSON.readTree(partial.toString()));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                partial.setLength(0);
            }
            webSocket.request(1);
            return null;
        }

        @Override
        public void close() {
            // the server closes the socket itself after an Error (LSP4J answers it, then rethrows it)
            socket.sendClose(WebSocket.NORMAL_CLOSURE, "").handle((closed, failure) -> closed).join();
        }
    }
}
