package com.quabevel.pro.dbbrowser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quabevel.amppersonal.rest.server.StartedServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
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
    void theLanguageServerCompletesSqlOverTheWebsocket() throws Exception {
        final StartedServer server = StartedServer.get();
        server.currentUser();
        try (Lsp lsp = Lsp.open(server)) {
            final JsonNode init = lsp.request("initialize", "{\"processId\":null,\"rootUri\":null,\"capabilities\":{}}");
            assertTrue(init.get("result").get("capabilities").get("completionProvider").has("triggerCharacters"), init.toString());
            final String uri = "monaco://" + UUID.randomUUID() + "/script.sql";
            lsp.notify("textDocument/didOpen", "{\"textDocument\":{\"uri\":\"" + uri
                    + "\",\"languageId\":\"sql\",\"version\":1,\"text\":\"sel\"}}");
            final JsonNode completion = lsp.request("textDocument/completion", "{\"textDocument\":{\"uri\":\"" + uri
                    + "\"},\"position\":{\"line\":0,\"character\":3},\"context\":{\"triggerKind\":1}}");
            assertNotNull(find(completion.get("result").get("items"), "label", "SELECT"), "no SELECT completion");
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
                    .buildAsync(URI.create(baseUrl(server).replaceFirst("^http", "ws").replaceFirst("/api$", "/lsp")), lsp)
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
            socket.sendClose(WebSocket.NORMAL_CLOSURE, "").join();
        }
    }

    /** The server's base URL (…/api): StartedServer keeps it to itself, the websocket needs its port. */
    private static String baseUrl(final StartedServer server) throws Exception {
        final var field = StartedServer.class.getDeclaredField("baseUrl");
        field.setAccessible(true);
        return (String) field.get(server);
    }
}
