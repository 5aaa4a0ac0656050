package com.quabevel.pro.catalog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quabevel.amppersonal.rest.server.StartedServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.WebSocket;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.StreamSupport;

import org.junit.jupiter.api.Test;

/**
 * The catalog part's jobs through the started server: /rpc/catalog, /catalog/export and /catalog/import,
 * /rpc/discovery, /rpc/activity-log, /rpc/query-history and the /liveedit websocket.
 */
class CatalogServerTest {

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final HttpClient HTTP = HttpClient.newHttpClient();

    private static StartedServer server() throws Exception {
        final StartedServer server = StartedServer.get();
        server.currentUser();
        return server;
    }

    private static JsonNode result(final JsonNode response) {
        assertNull(response.get("error"), response.toString());
        return response.get("result");
    }

    private static JsonNode catalog(final String method, final String params) throws Exception {
        return result(server().rpc("catalog", method, params));
    }

    private static String folder(final String parentId, final String name) throws Exception {
        return catalog("create_folder", "{\"folder\":{\"parent_folder_id\":" + (parentId == null ? "null" : "\"" + parentId + "\"")
                + ",\"name\":\"" + name + "\",\"folder_type\":\"REGULAR\"}}").get("id").asText();
    }

    private static JsonNode sqlAsset(final String folderId, final String name, final String content) throws Exception {
        return server().rpc("catalog", "create_asset", "{\"asset\":{\"parent_folder_id\":\"" + folderId
                + "\",\"name\":\"" + name + "\",\"asset_type\":\"SQL\",\"content\":\"" + content
                + "\",\"platform\":\"postgres\"}}");
    }

    private static String unique(final String prefix) {
        return prefix + "_" + UUID.randomUUID().toString().replace("-", "");
    }

    @Test
    void anAssetIsCreatedEditedMovedCopiedAndRemoved() throws Exception {
        final String from = folder(null, unique("from"));
        final String to = folder(null, unique("to"));
        final JsonNode tree = catalog("list_workspace_tree", "{\"workspace\":\"PERSONAL\"}");
        assertTrue(StreamSupport.stream(tree.get("children").spliterator(), false)
                .anyMatch(child -> child.get("id").asText().equals(from)), tree.toString());

        assertEquals("String must not be null or empty.",
                sqlAsset(from, " ", "select 1").get("error").get("message").asText());
        final JsonNode created = result(sqlAsset(from, "report.sql", "select 1"));
        final String id = created.get("id").asText();
        final JsonNode updated = catalog("update_sql_asset_content", "{\"id\":\"" + id + "\",\"revision_id\":"
                + created.get("revision_id") + ",\"content\":\"select 2\"}");
        assertEquals("select 2", catalog("get_sql_asset_content", "{\"id\":\"" + id + "\",\"revision_id\":"
                + updated.get("revision_id") + "}").get("data").asText());
        assertEquals(2, catalog("audit_info", "{\"id\":\"" + id + "\"}").get("version").asInt());

        final String copy = catalog("copy_entity", "{\"id\":\"" + id + "\",\"to_parent_folder_id\":\"" + to
                + "\",\"name\":\"copy.sql\"}").get("entity").get("id").asText();
        assertEquals("select 2", catalog("get_asset", "{\"id\":\"" + copy + "\"}").get("content").asText());
        catalog("move_entity", "{\"id\":\"" + id + "\",\"to_parent_folder_id\":\"" + to + "\"}");
        final JsonNode moved = catalog("get_asset", "{\"id\":\"" + id + "\"}");
        assertEquals(to, moved.get("parent_folder_id").asText());

        // A client holding the revision before the move is refused; the current one removes the asset.
        assertEquals(-32002, server().rpc("catalog", "remove_entity", "{\"id\":\"" + id + "\",\"revision_id\":"
                + updated.get("revision_id") + "}").get("error").get("code").asInt());
        catalog("remove_entity", "{\"id\":\"" + id + "\",\"revision_id\":" + moved.get("revision_id") + "}");
        assertTrue(server().rpc("catalog", "get_asset", "{\"id\":\"" + id + "\"}").has("error"));
    }

    @Test
    void anExportedFolderIsPreviewedAndImported() throws Exception {
        final String name = unique("exported");
        final String exported = folder(null, name);
        final String asset = result(sqlAsset(exported, "a.sql", "select 3")).get("id").asText();
        final String destination = folder(null, unique("destination"));

        final HttpResponse<byte[]> export = HTTP.send(HttpRequest.newBuilder(api("/catalog/export"))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString("{\"workspace\":\"PERSONAL\",\"entities_to_export\":[\""
                        + asset + "\"]}")).build(), HttpResponse.BodyHandlers.ofByteArray());
        assertEquals(200, export.statusCode());

        final String boundary = "----" + UUID.randomUUID();
        final byte[] head = ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                + name + ".pkg\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes();
        final byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes();
        final HttpResponse<String> upload = HTTP.send(HttpRequest.newBuilder(api("/catalog/import"))
                .header("Content-Type", "multipart/form-data; boundary=" + boundary)
                .POST(HttpRequest.BodyPublishers.ofByteArrays(List.of(head, export.body(), tail))).build(),
                HttpResponse.BodyHandlers.ofString());
        assertEquals(200, upload.statusCode(), upload.body());
        final String packageId = JSON.readTree(upload.body()).get("id").asText();

        final JsonNode changes = catalog("preview_import", "{\"destination_folder_id\":\"" + destination
                + "\",\"package_file_id\":\"" + packageId + "\"}").get("changes");
        assertEquals(2, changes.size(), changes.toString());
        final StringBuilder ids = new StringBuilder();
        changes.forEach(change -> ids.append(ids.isEmpty() ? "" : ",").append('"').append(change.get("id").asText()).append('"'));
        assertEquals(2, catalog("import_entities", "{\"destination_folder_id\":\"" + destination
                + "\",\"package_file_id\":\"" + packageId + "\",\"entities_to_import\":[" + ids + "]}").asLong());

        final JsonNode tree = catalog("list_workspace_tree", "{\"workspace\":\"PERSONAL\"}");
        final JsonNode copy = StreamSupport.stream(tree.get("children").spliterator(), false)
                .filter(child -> child.get("id").asText().equals(destination))
                .findFirst().orElseThrow().get("children").get(0);
        assertEquals(name, copy.get("name").asText());
        assertEquals("a.sql", copy.get("children").get(0).get("name").asText());
    }

    @Test
    void aSavedAssetIsFoundByDiscoverySearch() throws Exception {
        final String word = unique("monthly_sales");
        final String id = result(sqlAsset(folder(null, unique("search")), word + ".sql", "select 4")).get("id").asText();
        JsonNode found = null;
        for (int attempt = 0; attempt < 50; attempt++) {
            found = result(server().rpc("discovery", "search", "{\"query\":\"" + word + "\"}"));
            if (found.get("entries_total").asInt() > 0) {
                break;
            }
            Thread.sleep(100);
        }
        assertEquals(1, found.get("entries_total").asInt(), found.toString());
        assertEquals(id, found.get("entries").get(0).get("entity_id").asText());
    }

    @Test
    void aCatalogCopyIsInTheActivityLog() throws Exception {
        final String id = result(sqlAsset(folder(null, unique("activity")), "logged.sql", "select 5")).get("id").asText();
        catalog("copy_entity", "{\"id\":\"" + id + "\",\"to_parent_folder_id\":\"" + folder(null, unique("target"))
                + "\",\"name\":\"logged copy.sql\"}");
        final JsonNode activities = result(server().rpc("activity-log", "get_activities",
                "{\"types\":[\"catalog\"],\"page\":0,\"page_size\":100}")).get("entries");
        assertTrue(StreamSupport.stream(activities.spliterator(), false)
                .anyMatch(a -> a.get("object_id").asText().equals(id) && a.get("action").asText().equals("copy")),
                activities.toString());
    }

    @Test
    void queryHistoryAnswersForTheCurrentUser() throws Exception {
        assertTrue(result(server().rpc("query-history", "newest_unique_databases", "{}")).get("items").isArray());
        assertTrue(result(server().rpc("query-history", "get_execution_log",
                "{\"execution_id\":\"" + UUID.randomUUID() + "\",\"execution_index\":0}")).isNull());
    }

    @Test
    void aSecondEditorJoiningAnAssetRoomGetsTheFirstEditorsContent() throws Exception {
        final String room = result(sqlAsset(folder(null, unique("live")), "live.sql", "select 6")).get("id").asText();
        final BlockingQueue<String> first = new LinkedBlockingQueue<>();
        final BlockingQueue<String> second = new LinkedBlockingQueue<>();
        final WebSocket a = liveEdit(first);
        final WebSocket b = liveEdit(second);
        try {
            a.sendText("{\"room_id\":\"" + room + "\",\"message\":\"select 6 -- draft\",\"type\":\"INIT\"}", true).join();
            assertEquals("select 6 -- draft", JSON.readTree(first.poll(10, TimeUnit.SECONDS)).get("message").asText());
            b.sendText("{\"room_id\":\"" + room + "\",\"message\":null,\"type\":\"INIT\"}", true).join();
            final JsonNode joined = JSON.readTree(second.poll(10, TimeUnit.SECONDS));
            assertEquals(room, joined.get("room_id").asText());
            assertEquals("INIT", joined.get("type").asText());
            assertEquals("select 6 -- draft", joined.get("message").asText());
        } finally {
            a.sendClose(WebSocket.NORMAL_CLOSURE, "done").join();
            b.sendClose(WebSocket.NORMAL_CLOSURE, "done").join();
        }
    }

    private static URI api(final String path) throws Exception {
        return URI.create(server().get("/version").uri().toString().replace("/version", path));
    }

    private static WebSocket liveEdit(final BlockingQueue<String> received) throws Exception {
        final URI uri = URI.create(api("/liveedit").toString().replace("http:", "ws:").replace("/api/", "/"));
        return HTTP.newWebSocketBuilder().buildAsync(uri, new WebSocket.Listener() {
            @Override
            public CompletionStage<?> onText(final WebSocket socket, final CharSequence data, final boolean last) {
                received.add(data.toString());
                socket.request(1);
                return null;
            }
        }).join();
    }
}
