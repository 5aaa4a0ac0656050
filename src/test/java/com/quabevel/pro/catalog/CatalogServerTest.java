/*
 * Exercises the catalog services against a running StartedServer, mostly through JSON-RPC calls
 * whose bodies are built as literal JSON strings. A few helpers wrap the calls. server() fetches
 * the server, result() fails the test on an RPC error and unwraps the result, and folder() and
 * sqlAsset() create the entities each test starts from. Every entity name gets a random suffix, so
 * tests can share the server's workspace without meeting each other's data. Background work, like
 * the discovery index, is awaited by polling in found(). Tests that touch PostgreSQL directly
 * create and drop their own table.
 */
package com.quabevel.pro.catalog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.quabevel.amppersonal.rest.server.StartedServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.WebSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.stream.StreamSupport;

import org.junit.jupiter.api.Test;

/**
 * The catalog part's jobs through the started server: /rpc/catalog, /catalog/export and /catalog/import,
 * /rpc/discovery, /rpc/index, /rpc/activity-log, /rpc/query-history and the /liveedit websocket.
 */
class CatalogServerTest {

    /**
     * A plain mapper. Field names in requests are written literally in snake_case, so it needs no
     * naming settings; it only parses responses and builds nodes.
     */
    private static final ObjectMapper JSON = new ObjectMapper();
    /**
     * Used for the export call, which is posted directly and read as raw bytes instead of going
     * through the RPC helper.
     */
    private static final HttpClient HTTP = HttpClient.newHttpClient();
    /**
     * The system property wins over the environment variable, which wins over the local default.
     * The URL serves only the direct JDBC connections that create and drop the indexing test's
     * table.
     */
    private static final String PG_URL = System.getProperty("TEST_PG_URL",
            System.getenv().getOrDefault("TEST_PG_URL", "jdbc:postgresql://localhost:5432/postgres"));

    /**
     * The parent folder under which the publishing test creates its hub folder.
     */
    private static final String PROJECT_HUB = "976ba238-0c8e-42ba-a969-15109ba40cdc";

    /**
     * Every helper goes through here, so currentUser() is called on the server before each RPC a
     * test makes.
     */
    private static StartedServer server() throws Exception {
        final StartedServer server = StartedServer.get();
        server.currentUser();
        return server;
    }

    /**
     * Fails with the whole response as the message when an "error" member is present. Otherwise it
     * returns the "result" member, which is null if the response has none.
     */
    private static JsonNode result(final JsonNode response) {
        assertNull(response.get("error"), response.toString());
        return response.get("result");
    }

    /**
     * Sends to the "catalog" service and unwraps the result, so any catalog error fails the test
     * at once.
     */
    private static JsonNode catalog(final String method, final String params) throws Exception {
        return result(server().rpc("catalog", method, params));
    }

    /**
     * A null parent is sent as the JSON literal null rather than a quoted string. The name is
     * spliced in unescaped, so callers pass only names that are valid inside a JSON string.
     * Returns the new folder's id.
     */
    private static String folder(final String parentId, final String name) throws Exception {
        return catalog("create_folder", "{\"folder\":{\"parent_folder_id\":" + (parentId == null ? "null" : "\"" + parentId + "\"")
                + ",\"name\":\"" + name + "\",\"folder_type\":\"REGULAR\"}}").get("id").asText();
    }

    /**
     * Returns the raw response instead of the unwrapped result, so a caller can check a refusal,
     * as the blank-name case does. The content is spliced in unescaped like the name.
     */
    private static JsonNode sqlAsset(final String folderId, final String name, final String content) throws Exception {
        return server().rpc("catalog", "create_asset", "{\"asset\":{\"parent_folder_id\":\"" + folderId
                + "\",\"name\":\"" + name + "\",\"asset_type\":\"SQL\",\"content\":\"" + content
                + "\",\"platform\":\"postgres\"}}");
    }

    /**
     * Removing the hyphens leaves 32 hex digits after the prefix, e.g. "from_" followed by the
     * UUID's digits, which keeps names distinct across runs.
     */
    private static String unique(final String prefix) {
        return prefix + "_" + UUID.randomUUID().toString().replace("-", "");
    }

    @Test
    void anAssetIsCreatedEditedMovedCopiedAndRemoved() throws Exception {
        final String from = folder(null, unique("from"));
        final String to = folder(null, unique("to"));
        // The new folder, created with no parent, must appear among the top-level children of the
        // personal workspace.
        final JsonNode tree = catalog("list_workspace_tree", "{\"workspace\":\"PERSONAL\"}");
        assertTrue(StreamSupport.stream(tree.get("children").spliterator(), false)
                .anyMatch(child -> child.get("id").asText().equals(from)), tree.toString());

        // A name of one space is refused with this message. This is why sqlAsset returns the raw
        // response.
        assertEquals("String must not be null or empty.",
                sqlAsset(from, " ", "select 1").get("error").get("message").asText());
        final JsonNode created = result(sqlAsset(from, "report.sql", "select 1"));
        final String id = created.get("id").asText();
        // The revision_id node is spliced in as JSON text, so it keeps its original form, number
        // or string. Each update must quote the revision it was based on.
        final JsonNode updated = catalog("update_sql_asset_content", "{\"id\":\"" + id + "\",\"revision_id\":"
                + created.get("revision_id") + ",\"content\":\"select 2\"}");
        assertEquals("select 2", catalog("get_sql_asset_content", "{\"id\":\"" + id + "\",\"revision_id\":"
                + updated.get("revision_id") + "}").get("data").asText());
        // One create plus one content update gives version 2.
        assertEquals(2, catalog("audit_info", "{\"id\":\"" + id + "\"}").get("version").asInt());

        // The copy's id is nested under "entity" in the copy_entity result, not at its top level.
        final String copy = catalog("copy_entity", "{\"id\":\"" + id + "\",\"to_parent_folder_id\":\"" + to
                + "\",\"name\":\"copy.sql\"}").get("entity").get("id").asText();
        assertEquals("select 2", catalog("get_asset", "{\"id\":\"" + copy + "\"}").get("content").asText());
        catalog("move_entity", "{\"id\":\"" + id + "\",\"to_parent_folder_id\":\"" + to + "\"}");
        final JsonNode moved = catalog("get_asset", "{\"id\":\"" + id + "\"}");
        assertEquals(to, moved.get("parent_folder_id").asText());

        // A client holding the revision before the move is refused; the current one removes the asset.
        assertEquals(-32002, server().rpc("catalog", "remove_entity", "{\"id\":\"" + id + "\",\"revision_id\":"
                + updated.get("revision_id") + "}").get("error").get("code").asInt());
        // The revision read after the move is the current one, so this removal is accepted.
        catalog("remove_entity", "{\"id\":\"" + id + "\",\"revision_id\":" + moved.get("revision_id") + "}");
        // After removal, fetching the asset returns an error instead of a result.
        assertTrue(server().rpc("catalog", "get_asset", "{\"id\":\"" + id + "\"}").has("error"));
    }

    @Test
    void aFolderConvertedToAProjectHasAManifestAndIsPublishedToTheProjectHub() throws Exception {
        final String name = unique("project");
        final String id = folder(null, name);
        // Conversion needs the folder's current revision, fetched just before.
        catalog("convert_to_project", "{\"id\":\"" + id + "\",\"revision_id\":"
                + catalog("get_folder", "{\"id\":\"" + id + "\"}").get("revision_id") + "}");
        final JsonNode manifest = catalog("get_project_manifest_asset", "{\"project_id\":\"" + id + "\"}");
        // The manifest is text. The default description "<name> description" in it is replaced,
        // and writeValueAsString turns the edited text into a quoted, escaped JSON string for the
        // request.
        catalog("update_project_manifest_asset_content", "{\"id\":\"" + manifest.get("id").asText() + "\",\"revision_id\":"
                + manifest.get("revision_id") + ",\"content\":" + JSON.writeValueAsString(manifest.get("content").asText()
                .replace(name + " description", "Monthly sales")) + "}");
        // The project's metadata is read from the manifest, so the edited description shows here.
        assertEquals("Monthly sales", catalog("get_project_metadata", "{\"id\":\"" + id + "\"}").get("description").asText());

        final String hub = folder(PROJECT_HUB, unique("hub"));
        final String packageName = unique("sales");
        // publish_project places a published copy in the hub folder under a unique package name,
        // with version 1.0.1 marked as a new version.
        final JsonNode published = catalog("publish_project", "{\"id\":\"" + id + "\",\"display_name\":\"" + name
                + "\",\"package_name\":\"" + packageName + "\",\"version\":\"1.0.1\",\"parent_folder\":\"" + hub
                + "\",\"release_notes\":\"first\",\"new_version\":true}");
        assertEquals("1.0.1", published.get("latest_version").asText(), published.toString());
        // The published id names a folder whose parent is the hub folder created above.
        final JsonNode copy = catalog("get_folder", "{\"id\":\"" + published.get("id").asText() + "\"}");
        assertEquals(hub, copy.get("parent_folder_id").asText());
        // Pro binds a no-op published-project repository: the publication is not found again.
        assertTrue(catalog("find_published_project_by_package_name", "{\"package_name\":\"" + packageName + "\"}").isNull());
    }

    @Test
    void anEveryoneViewerIsListedAmongTheCollaborators() throws Exception {
        final String id = folder(null, unique("shared"));
        // The client sends back the whole list it was given, with Everyone raised to viewer.
        final ArrayNode desired = JSON.createArrayNode();
        // A JSON pointer on a collaborator without key.type yields empty text, so such entries
        // keep their access level. Only entries whose key type is ALL are set to VIEWER.
        catalog("get_collaborators", "{\"id\":\"" + id + "\"}").forEach(c -> desired.addObject().setAll(Map.of("key", c.get("key"),
                "access_level", c.at("/key/type").asText().equals("ALL") ? TextNode.valueOf("VIEWER") : c.get("access_level"))));
        catalog("replace_collaborators", "{\"id\":\"" + id + "\",\"desired_access_levels\":" + desired + "}");
        // orElseThrow fails the test if no entry with key type ALL is listed after the
        // replacement.
        final JsonNode everyone = StreamSupport.stream(catalog("get_collaborators", "{\"id\":\"" + id + "\"}").spliterator(), false)
                .filter(c -> c.at("/key/type").asText().equals("ALL")).findFirst().orElseThrow();
        assertEquals("VIEWER", everyone.get("access_level").asText());
        // Raising Everyone to viewer leaves the creating user's own level at CO_OWNER.
        assertEquals("CO_OWNER", catalog("check_current_user_access_level", "{\"id\":\"" + id + "\"}")
                .get("access_level").asText());
    }

    @Test
    void aScheduledEventInAProjectIsListedUpdatedAndRemoved() throws Exception {
        final String project = folder(null, unique("scheduled"));
        // The query is created in the folder before the folder becomes a project, and the event
        // then points at it.
        final String query = result(sqlAsset(project, "nightly.sql", "select 7")).get("id").asText();
        catalog("convert_to_project", "{\"id\":\"" + project + "\",\"revision_id\":"
                + catalog("get_folder", "{\"id\":\"" + project + "\"}").get("revision_id") + "}");
        // The shared JSON ends with "cron_expression": so each request appends only its own cron
        // string. Create uses hour 1 and the update uses hour 2.
        final String event = "\"parent_folder_id\":\"" + project + "\",\"name\":\"nightly\",\"asset_type\":\"SCHEDULED_EVENT\","
                + "\"connection_id\":\"" + server().postgresConnection() + "\",\"executable_entity_id\":\"" + query
                + "\",\"executable_asset_type\":\"SQL\",\"timezone\":\"UTC\",\"misfire_policy\":\"SKIP\",\"enabled\":true,"
                + "\"notification_triggers\":[],\"notification_email_recipients\":[],\"cron_expression\":";
        final JsonNode created = catalog("create_asset", "{\"asset\":{" + event + "\"0 0 1 * * ?\"}}");
        final String id = created.get("id").asText();
        // update_asset resends the whole asset with the changed cron, based on the revision
        // returned by create.
        final JsonNode updated = catalog("update_asset", "{\"id\":\"" + id + "\",\"revision_id\":" + created.get("revision_id")
                + ",\"asset\":{" + event + "\"0 0 2 * * ?\"}}");
        assertEquals("0 0 2 * * ?", scheduledEvent(id).get("cron_expression").asText());
        catalog("remove_entity", "{\"id\":\"" + id + "\",\"revision_id\":" + updated.get("revision_id") + "}");
        // scheduledEvent returns null once the removed event is no longer listed.
        assertNull(scheduledEvent(id));
    }

    /**
     * Lists all scheduled events and picks the one with the given id. It returns null rather than
     * failing when none matches.
     */
    private static JsonNode scheduledEvent(final String id) throws Exception {
        return StreamSupport.stream(catalog("get_scheduled_events", "{}").spliterator(), false)
                .filter(e -> e.get("id").asText().equals(id)).findFirst().orElse(null);
    }

    @Test
    void anExportedFolderIsPreviewedAndImported() throws Exception {
        final String name = unique("exported");
        final String exported = folder(null, name);
        final String asset = result(sqlAsset(exported, "a.sql", "select 3")).get("id").asText();
        final String destination = folder(null, unique("destination"));

        // Only the asset's id is sent for export, yet the import below recreates its folder too.
        final HttpResponse<byte[]> export = HTTP.send(HttpRequest.newBuilder(api("/catalog/export"))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString("{\"workspace\":\"PERSONAL\",\"entities_to_export\":[\""
                        + asset + "\"]}")).build(), HttpResponse.BodyHandlers.ofByteArray());
        assertEquals(200, export.statusCode());

        // The exported bytes are uploaded as a multipart "file" part. The JSON reply gives the id
        // of the stored package.
        final HttpResponse<String> upload = server().multipart("/catalog/import", Map.of(), "file", name + ".pkg",
                export.body());
        assertEquals(200, upload.statusCode(), upload.body());
        final String packageId = JSON.readTree(upload.body()).get("id").asText();

        final JsonNode changes = catalog("preview_import", "{\"destination_folder_id\":\"" + destination
                + "\",\"package_file_id\":\"" + packageId + "\"}").get("changes");
        // Two changes: the exported folder and its a.sql asset. The tree check at the end finds
        // both.
        assertEquals(2, changes.size(), changes.toString());
        final StringBuilder ids = new StringBuilder();
        // Builds a comma-separated list of quoted ids. The separator is skipped while the builder
        // is still empty, e.g. "a","b" for two changes.
        changes.forEach(change -> ids.append(ids.isEmpty() ? "" : ",").append('"').append(change.get("id").asText()).append('"'));
        // The import returns the number of entities it imported: both previewed changes.
        assertEquals(2, catalog("import_entities", "{\"destination_folder_id\":\"" + destination
                + "\",\"package_file_id\":\"" + packageId + "\",\"entities_to_import\":[" + ids + "]}").asLong());

        final JsonNode tree = catalog("list_workspace_tree", "{\"workspace\":\"PERSONAL\"}");
        // The imported folder is expected as the first child of the destination folder, with a.sql
        // as its first child.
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
        // The search runs on the unique word and keeps only the entry for this asset. The asset's
        // name is its title.
        assertEquals(word + ".sql", found(word, entry -> entry.get("entity_id").asText().equals(id)).get("title").asText());
    }

    @Test
    void aCatalogCopyIsInTheActivityLog() throws Exception {
        final String id = result(sqlAsset(folder(null, unique("activity")), "logged.sql", "select 5")).get("id").asText();
        catalog("copy_entity", "{\"id\":\"" + id + "\",\"to_parent_folder_id\":\"" + folder(null, unique("target"))
                + "\",\"name\":\"logged copy.sql\"}");
        // Page 0 with 100 entries per page of catalog activities; the copy must be among them.
        final JsonNode activities = result(server().rpc("activity-log", "get_activities",
                "{\"types\":[\"catalog\"],\"page\":0,\"page_size\":100}")).get("entries");
        assertTrue(StreamSupport.stream(activities.spliterator(), false)
                .anyMatch(a -> a.get("object_id").asText().equals(id) && a.get("action").asText().equals("copy")),
                activities.toString());
    }

    @Test
    void performIndexingMakesTheTablesOfANewConnectionFindable() throws Exception {
        final String sharedId = server().postgresConnection();
        // The server's own connection supplies the driver id and connection properties for the new
        // connection.
        final JsonNode shared = StreamSupport.stream(result(server().rpc("connection-info", "list_connection_info",
                "{}")).spliterator(), false).filter(c -> c.get("id").asText().equals(sharedId)).findFirst().orElseThrow();
        final String table = unique("p8_indexed");
        // The table is created directly in PostgreSQL with a unique name, so only the new
        // connection's index can produce the match below.
        try (Connection db = DriverManager.getConnection(PG_URL, "postgres", "postgres")) {
            db.createStatement().execute("CREATE TABLE " + table + " (id int)");
        }
        // The finally block drops the table even when creating the connection, indexing or the
        // search assertion fails.
        try {
            // The password is put back into the listed properties before they are reused for the
            // new connection.
            final ObjectNode properties = ((ObjectNode) shared.get("connection_properties")).put("password", "postgres");
            // The new connection's id comes from the id service's get_new_id call.
            final String connection = result(server().rpc("connection-info", "create_connection_info",
                    "{\"connection_info\":{\"new_id\":\"" + result(server().rpc("id", "get_new_id", "{}")).asText()
                            + "\",\"platform\":\"Postgres\",\"name\":\"" + table + "\",\"type\":\"CONNECTION\","
                            + "\"driver_id\":\"" + shared.get("driver_id").asText() + "\",\"connection_properties\":"
                            + properties + "}}")).get("id").asText();
            result(server().rpc("index", "perform_indexing", "{}"));
            // The match needs both the table name as content and the new connection's id. The
            // title "Table" is the kind of entry found.
            assertEquals("Table", found(table, entry -> entry.get("content").asText().equals(table)
                    && entry.at("/additional_properties/connection_id").asText().equals(connection)).get("title").asText());
        } finally {
            try (Connection db = DriverManager.getConnection(PG_URL, "postgres", "postgres")) {
                db.createStatement().execute("DROP TABLE " + table);
            }
        }
    }

    @Test
    void anExecutedBlockIsInTheQueryHistory() throws Exception {
        // A browser session on the server's PostgreSQL connection hosts the prepare and execute
        // calls.
        final String session = result(server().rpc("db-browser", "create_session", "{\"session\":{\"connection_id\":\""
                + server().postgresConnection() + "\"}}")).get("id").asText();
        final String script = "#+src sql\n#+begin\n  select 42 as p8_answer\n#+end";
        // Preparing yields the execution id, which the query-history lookup needs afterwards.
        final JsonNode prepared = server().prepare(session, script, false);
        final String execution = prepared.get("execution_id").asText();
        final HttpResponse<String> executed = server().execute(session, script, prepared, false, null);
        // Execution reports failure inside the response body rather than by status, so the body is
        // checked for an error part.
        assertFalse(executed.body().contains("x-cynerix-part-type: error"), executed.body());

        // Index 0 is the first execution under this execution id. Its first logged statement is
        // the block's SQL without the block markers.
        final JsonNode log = result(server().rpc("query-history", "get_execution_log",
                "{\"execution_id\":\"" + execution + "\",\"execution_index\":0}"));
        assertEquals("select 42 as p8_answer", log.get("statements").get(0).asText(), log.toString());
        final JsonNode databases = result(server().rpc("query-history", "newest_unique_databases", "{}")).get("items");
        assertTrue(StreamSupport.stream(databases.spliterator(), false)
                .anyMatch(d -> d.get("platform").asText().equals("Postgres")), databases.toString());
    }

    @Test
    void aSecondEditorJoiningAnAssetRoomGetsTheFirstEditorsContent() throws Exception {
        final String room = result(sqlAsset(folder(null, unique("live")), "live.sql", "select 6")).get("id").asText();
        // Each socket delivers its received messages into its own queue, so each editor's replies
        // can be awaited separately.
        final BlockingQueue<String> first = new LinkedBlockingQueue<>();
        final BlockingQueue<String> second = new LinkedBlockingQueue<>();
        final WebSocket a = server().websocket("/liveedit", first);
        final WebSocket b = server().websocket("/liveedit", second);
        try {
            a.sendText("{\"room_id\":\"" + room + "\",\"message\":\"select 6 -- draft\",\"type\":\"INIT\"}", true).join();
            // poll waits up to 10 seconds. The first editor's INIT is answered with the content it
            // sent.
            assertEquals("select 6 -- draft", JSON.readTree(first.poll(10, TimeUnit.SECONDS)).get("message").asText());
            // The second editor joins with a null message and receives the room's current content:
            // the first editor's draft.
            b.sendText("{\"room_id\":\"" + room + "\",\"message\":null,\"type\":\"INIT\"}", true).join();
            final JsonNode joined = JSON.readTree(second.poll(10, TimeUnit.SECONDS));
            assertEquals(room, joined.get("room_id").asText());
            assertEquals("INIT", joined.get("type").asText());
            assertEquals("select 6 -- draft", joined.get("message").asText());
        } finally {
            // The finally block closes both sockets even when an assertion fails.
            a.sendClose(WebSocket.NORMAL_CLOSURE, "done").join();
            b.sendClose(WebSocket.NORMAL_CLOSURE, "done").join();
        }
    }

    /** The first entry of a discovery search that matches, waiting a little: the index is written in the background. */
    private static JsonNode found(final String query, final Predicate<JsonNode> match) throws Exception {
        // Up to 50 attempts 100 ms apart, about 5 seconds, before the test fails.
        for (int attempt = 0; attempt < 50; attempt++) {
            for (final JsonNode entry : result(server().rpc("discovery", "search", "{\"query\":\"" + query + "\"}"))
                    .get("entries")) {
                if (match.test(entry)) {
                    return entry;
                }
            }
            Thread.sleep(100);
        }
        // fail throws, so this return is never reached; it only gives the method a value on every
        // path.
        return fail("Nothing found for " + query);
    }

    /**
     * Resolves a path against the running server's base URL.
     */
    private static URI api(final String path) throws Exception {
        return URI.create(server().baseUrl() + path);
    }
}
