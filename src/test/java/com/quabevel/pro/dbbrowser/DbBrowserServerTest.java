/*
 * Exercises the DB browser, script execution, catalog scripting and language server through the
 * server from StartedServer.get(). Each test sends JSON-RPC calls with hand-built JSON strings and
 * asserts on the reply's result or error field. Script runs go through prepare and then execute.
 * prepare returns the blocks, parameters and execution_id, and execute posts them and splits the
 * multipart reply into [part type, body] pairs, which tests read by position. Language server
 * tests use the nested Lsp client, whose request and notification loops read one queue of incoming
 * messages and drop every message they pass over. Catalog, schema and filter names carry random
 * UUIDs, so runs against the same server get fresh names.
 */
package com.quabevel.pro.dbbrowser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.quabevel.amppersonal.rest.server.StartedServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.WebSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * The DB browser, query execution, script language and language server jobs through the started server.
 */
class DbBrowserServerTest {

    /**
     * Shared Jackson mapper, used by the tests and by the Lsp client to parse replies and to quote
     * script text as JSON string literals.
     */
    private static final ObjectMapper JSON = new ObjectMapper();

    @Test
    void connectionFiltersAreCreatedAppliedResetAndDeleted() throws Exception {
        // Every test takes the server from StartedServer.get() before making any call.
        final StartedServer server = StartedServer.get();
        // The result is unused; the call happens before any connection-filter call.
        server.currentUser();
        // A random name, so find() below picks out this run's filter among any others in the list.
        final String name = "filter-" + UUID.randomUUID();
        final JsonNode created = server.rpc("db-browser/connection-filter", "create_and_apply", "{\"name\":\"" + name
                + "\",\"filters\":[{\"title\":\"conn-1\",\"optional\":false,\"children\":[{\"title\":\"public\"}]}]}");
        // The id returned by create_and_apply is what applied must answer, which shows that
        // creating also made it the applied filter.
        final String id = created.get("result").get("id").asText();
        assertEquals(id, server.rpc("db-browser/connection-filter", "applied", "{}").get("result").asText());
        final JsonNode listed = server.rpc("db-browser/connection-filter", "list", "{}").get("result");
        // find() matches names case-insensitively and returns null when nothing matches, so a
        // missing filter fails on the next line's get.
        final JsonNode mine = find(listed, "name", name);
        assertEquals("public", mine.get("filters").get(0).get("children").get(0).get("title").asText(), listed.toString());

        // After reset, applied answers JSON null, not an id; the filter itself still exists until
        // it is deleted.
        server.rpc("db-browser/connection-filter", "reset", "{}");
        assertTrue(server.rpc("db-browser/connection-filter", "applied", "{}").get("result").isNull());
        server.rpc("db-browser/connection-filter", "delete", "{\"id\":\"" + id + "\"}");
        // Passes only if find() returns null, meaning delete removed the filter from the list.
        assertEquals(null, find(server.rpc("db-browser/connection-filter", "list", "{}").get("result"), "name", name));
    }

    @Test
    void executesAScriptOfSeveralStatementsOnPostgresAndAnswersTheMistakeWithTheDatabaseError() throws Exception {
        // Runs a three-statement script whose third statement is misspelled, then checks the
        // streamed parts, the stored summary, the execution log, connection commands and the
        // session's connection lifecycle.
        final StartedServer server = StartedServer.get();
        final String session = session(server);
        // Three statements on three lines: a plain select, one using the parameter $n, and a
        // misspelled select that PostgreSQL rejects.
        final String script = "select 1 as one;\nselect 'p10-' || $n as tag;\nselec oops;";
        final JsonNode prepared = prepare(server, session, script);
        // One block per statement, and $n found as the script's only parameter.
        assertEquals(3, prepared.get("blocks").size(), prepared.toString());
        assertEquals("$n", prepared.get("parameters").get(0).get("name").asText());
        final String executionId = prepared.get("execution_id").asText();

        // "42" is the value given for $n. Each block streams a metaBlock and an executionResult
        // part, and the failing third block adds an error part, which makes seven parts in all.
        final List<String[]> parts = execute(server, session, script, prepared, "42");
        assertEquals(List.of("metaBlock", "executionResult", "metaBlock", "executionResult", "metaBlock", "executionResult", "error"),
                parts.stream().map(part -> part[0]).toList());
        // Index 3 is the second block's executionResult: parts 0–1 belong to block one and parts
        // 2–3 to block two.
        assertTrue(parts.get(3)[1].contains("p10-42"), "the second block's result carries the substituted value");
        // Index 6 is the error part, the last of the seven.
        final JsonNode error = JSON.readTree(parts.get(6)[1]);
        assertTrue(error.get("error").asText().contains("syntax error at or near \"selec\""), error.toString());
        assertEquals(3, error.get("error_positions").get(0).get("position").get("line").asInt());

        // The same execution_id from prepare is used to read the stored summary; it lists one
        // execution per block.
        final JsonNode summary = server.rpc("db-browser", "execution_summary", "{\"execution_id\":\"" + executionId + "\"}");
        final List<String> statuses = new ArrayList<>();
        // Takes the status of each execution's first result, in order.
        summary.get("result").get("executions").forEach(e -> statuses.add(e.get("results").get(0).get("status").asText()));
        assertEquals(List.of("SUCCESS", "SUCCESS", "ERROR"), statuses, summary.toString());
        // execution_index 1 is the second block, counted from zero; its logged statement has $n
        // already replaced by 42 and the trailing semicolon removed.
        final JsonNode log = server.rpc("query-history", "get_execution_log", "{\"execution_id\":\"" + executionId
                + "\",\"execution_index\":1}");
        assertEquals("select 'p10-' || 42 as tag", log.get("result").get("statements").get(0).asText(), log.toString());

        // The PostgreSQL connection, resolved by the server helper and reused by the command calls
        // that follow.
        final String connection = server.postgresConnection();
        // get_databases by session must name the postgres database. The two calls below, by
        // connection id and by connection form, must answer the identical result.
        final JsonNode databases = server.rpc("db-browser", "execute_command_by_session_id", "{\"command_key\":\"get_databases\","
                + "\"session_id\":\"" + session + "\",\"connection_id\":\"" + connection + "\",\"connection_overrides\":{}}");
        assertTrue(databases.get("result").toString().contains("\"postgres\""), databases.toString());
        assertEquals(databases.get("result"), server.rpc("db-browser", "execute_command_by_connection_id",
                "{\"command_key\":\"get_databases\",\"connection_id\":\"" + connection + "\",\"connection_overrides\":{}}").get("result"));
        // the saved connection as the connection form sends it (its password left out: the stored one is used)
        final JsonNode form = find(server.rpc("connection-info", "list_connection_info", "{}").get("result"), "id", connection);
        // The form is the connection's entry from list_connection_info, embedded unchanged as the
        // connection_form object.
        final String byForm = "{\"command_key\":\"get_databases\",\"connection_form\":" + form + "}";
        assertEquals(databases.get("result"), server.rpc("db-browser", "execute_command_by_connection_form", byForm).get("result"));
        // templates are a team feature
        assertEquals("Operation is forbidden", server.rpc("db-browser", "execute_command_by_template_form", byForm)
                .get("error").get("message").asText());
        // With include_sensitive_data true, the first JDBC string carries both user and password
        // in its query part.
        assertTrue(server.rpc("db-browser", "get_connection_strings", "{\"connection_id\":\"" + connection
                + "\",\"include_sensitive_data\":true}").get("result").get("strings").get(0).asText()
                .matches("jdbc:postgresql://.*user=postgres&password=postgres.*"));

        // keep_connection true makes the session hold one database connection between runs, so
        // both pid reads that follow see the same backend.
        final JsonNode updated = server.rpc("db-browser", "update_session", "{\"session\":{\"id\":\"" + session
                + "\",\"connection_id\":\"" + connection + "\",\"keep_connection\":true}}");
        assertTrue(updated.get("result").get("keep_connection").asBoolean(), updated.toString());
        // backendPid runs a query reporting pg_backend_pid(), which identifies the PostgreSQL
        // backend serving the session.
        final String backend = backendPid(server, session);
        assertEquals(backend, backendPid(server, session), "the session keeps its connection");
        // close_connection drops the held connection but keeps the session, so the next run opens
        // a new backend with a different pid.
        server.rpc("db-browser", "close_connection", "{\"session_id\":\"" + session + "\"}");
        assertNotEquals(backend, backendPid(server, session), "a closed connection is opened anew");
        // close_session ends the session itself, after which is_session_alive answers false.
        server.rpc("db-browser", "close_session", "{\"id\":\"" + session + "\"}");
        assertFalse(server.rpc("db-browser", "is_session_alive", "{\"id\":\"" + session + "\"}").get("result").asBoolean());
    }

    @Test
    void theBrowserNamesATableOfPostgresForSql() throws Exception {
        // Creates a schema and table, navigates the browser tree to the table, asks for its SQL
        // name, and drops the schema again.
        final StartedServer server = StartedServer.get();
        final String connection = server.postgresConnection();
        final String session = session(server);
        // Hyphens are removed from the UUID so the schema name is a valid unquoted identifier, for
        // example p10_3f2a… with no dashes.
        final String schema = "p10_" + UUID.randomUUID().toString().replace("-", "");
        final String script = "create schema " + schema + ";\ncreate table " + schema + ".dept (id int primary key);";
        // A null parameter value, since this script has no parameters; the parts returned are not
        // checked.
        execute(server, session, script, prepare(server, session, script), null);
        // The same get_catalog request is sent twice, before navigation and after the cache is
        // cleared.
        final String catalog = "{\"connection_id\":\"" + connection + "\",\"catalog_type\":\"BROWSER\",\"action\":\"open\"}";
        assertNotNull(server.rpc("db-browser", "get_catalog", catalog).get("result"));
        // The database name comes from the saved connection's properties, because the tree's first
        // path step is keyed by it.
        final String database = find(server.rpc("connection-info", "list_connection_info", "{}").get("result"), "id", connection)
                .get("connection_properties").get("database").asText();
        // entity_path walks database, then schema, then table, each step naming its category.
        // return_whole_tree false asks only for the path.
        final JsonNode dept = server.rpc("db-browser", "navigate_to_node", "{\"connection_id\":\"" + connection
                + "\",\"entity_path\":[{\"entity_id\":\"" + database + "\",\"category_id\":\"Databases\"},{\"entity_id\":\"" + schema
                + "\",\"category_id\":\"Schemas\"},{\"entity_id\":\"dept\",\"category_id\":\"Tables\"}],\"return_whole_tree\":false}");
        final JsonNode path = dept.get("result").get("path_to_focused_node");
        // The last id in path_to_focused_node is the focused node, here the dept table.
        final long node = path.get(path.size() - 1).asLong();

        final JsonNode fqn = server.rpc("db-browser", "get_sql_fqn", "{\"nodes\":[{\"connection_id\":\"" + connection
                + "\",\"node_id\":" + node + "}]}");
        // The qualified name is schema-dot-table with no database part.
        assertEquals(schema + ".dept", fqn.get("result").get(0).get("fqn").asText(), fqn.toString());
        // PostgreSQL's tree offers navigation from no node (only Oracle's and Teradata's keys navigate)
        assertEquals("Navigating to a node from a node is not supported for Tables", server.rpc("db-browser",
                "navigate_to_node_from_node", "{\"connection_id\":\"" + connection + "\",\"node_id\":" + node + "}")
                .get("error").get("message").asText());
        // only the trees of legacy plug-ins are cached; PostgreSQL's is browsed anew
        assertEquals(null, server.rpc("db-browser", "clear_catalog_cache", "{\"catalog_type\":\"BROWSER\"}").get("error"));
        assertNotNull(server.rpc("db-browser", "get_catalog", catalog).get("result"));
        // cascade also drops the dept table. This cleanup runs only if every assertion above
        // passed.
        final String drop = "drop schema " + schema + " cascade";
        execute(server, session, drop, prepare(server, session, drop), null);
    }

    /** The files of a session's connection: an Iceberg catalog's S3 warehouse, on the S3 emulator (s3rver). */
    @Test
    void aSessionOfAnIcebergConnectionFindsAndSignsItsWarehouseFiles() throws Exception {
        // Skips, rather than fails, when the S3 emulator is not listening. It then stores a file
        // there and checks that an Iceberg session can find it and hand out a working signed URL
        // for it.
        final StartedServer server = StartedServer.get();
        server.currentUser();
        try (Socket socket = new Socket()) {
            // Connects to the emulator's port with a 2000 ms timeout, only to learn whether it is
            // up; the socket is closed at once.
            socket.connect(new InetSocketAddress("127.0.0.1", 4568), 2000);
        } catch (IOException e) {
            // assumeTrue(false) aborts the test as skipped, with this message.
            assumeTrue(false, "s3rver is not reachable");
        }
        // The first 8 characters of a UUID give a short, fresh bucket name.
        final String bucket = "p10-" + UUID.randomUUID().toString().substring(0, 8);
        // s3rver takes unsigned PUTs: the warehouse's bucket and a file in it
        for (String path : List.of(bucket, bucket + "/data/a.csv")) {
            assertEquals(200, HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:4568/" + path))
                    .PUT(HttpRequest.BodyPublishers.ofString("id\n1\n")).build(), HttpResponse.BodyHandlers.ofString()).statusCode());
        }
        // A new id from the server is used as the connection's new_id and in its display name.
        final String newId = server.rpc("id", "get_new_id", "{}").get("result").asText();
        // The connection's S3 settings (keys, region, bucket) point at the emulator's bucket made
        // above, and its id is read back.
        final String connection = server.rpc("connection-info", "create_connection_info", "{\"connection_info\":{\"new_id\":\""
                + newId + "\",\"platform\":\"Iceberg Catalog\",\"name\":\"Iceberg " + newId + "\",\"connection_properties\":{"
                + "\"host\":\"catalog.invalid\",\"user\":\"u\",\"password\":\"p\",\"access_key_id\":\"S3RVER\","
                + "\"secret_access_key\":\"S3RVER\",\"region\":\"us-east-1\",\"bucket\":\"" + bucket + "\"}}}")
                .get("result").get("id").asText();
        // A session on the Iceberg connection; the file calls below resolve their paths against
        // that session's bucket.
        final String session = server.rpc("db-browser", "create_session", "{\"session\":{\"connection_id\":\"" + connection
                + "\"}}").get("result").get("id").asText();

        // The shared start of each request below: an open JSON object with the session id,
        // completed by each call.
        final String at = "{\"session_id\":\"" + session + "\",";
        assertTrue(server.rpc("db-browser", "file_exists", at + "\"catalog_file_path\":\"data/a.csv\"}").get("result").asBoolean());
        // data/b.csv was never uploaded, so file_exists answers false.
        assertFalse(server.rpc("db-browser", "file_exists", at + "\"catalog_file_path\":\"data/b.csv\"}").get("result").asBoolean());
        final JsonNode file = server.rpc("db-browser", "get_presigned_uri_for_file_uri", at
                + "\"catalog_file_uris\":[\"data/a.csv\"]}").get("result").get(0);
        // Size 5 is the byte length of "id\n1\n": two letters, a newline, a digit and a newline.
        assertEquals(5, file.get("size").asInt(), file.toString());
        // A plain GET on the returned URI must give back exactly the uploaded text.
        assertEquals("id\n1\n", HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(file.get("uri").asText())).build(),
                HttpResponse.BodyHandlers.ofString()).body());
    }

    @Test
    void abortingTheSessionsQueryCancelsItOnPostgres() throws Exception {
        // Starts a 60-second sleep query on another thread, sends aborts until that run ends, and
        // checks that it ends with an error part.
        final StartedServer server = StartedServer.get();
        final String session = session(server);
        final String script = "select pg_sleep(60)";
        final JsonNode prepared = prepare(server, session, script);
        // execute blocks until the response is complete, so it runs on the common pool while this
        // thread sends the aborts; checked exceptions are wrapped so the supplier can throw them.
        final CompletableFuture<List<String[]>> running = CompletableFuture.supplyAsync(() -> {
            try {
                return execute(server, session, script, prepared, null);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // The abort loop gives up after 30 seconds, well short of the query's 60.
        final long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        while (!running.isDone() && System.nanoTime() < deadline) {
            // Abort is sent again every 200 ms, because an early abort can reach the server before
            // the query starts running.
            server.rpc("db-browser", "abort_query", "{\"session_id\":\"" + session + "\"}");
            Thread.sleep(200);
        }
        // After the loop the run should be finished; the 1-second wait makes get throw a
        // TimeoutException if it is not.
        final List<String[]> parts = running.get(1, TimeUnit.SECONDS);
        final String[] last = parts.get(parts.size() - 1);
        assertEquals("error", last[0]);
        // aborted before PostgreSQL ran it, or cancelled while it ran
        assertTrue(last[1].matches("(?s).*(Query is aborted\\.|canceling statement due to user request).*"), last[1]);
    }

    @Test
    void parsesTheParametersOfACatalogScriptAndFindsABlockInAScript() throws Exception {
        // Stores a SQL asset with parameters in a new catalog folder and parses them, then asks
        // where a named block sits in an in-memory script.
        final StartedServer server = StartedServer.get();
        final String connection = server.postgresConnection();
        final String folder = server.rpc("catalog", "create_folder", "{\"folder\":{\"name\":\"params-" + UUID.randomUUID()
                + "\"}}").get("result").get("id").asText();
        // The asset text uses $a twice and $b once with {7} after it.
        final String asset = server.rpc("catalog", "create_asset", "{\"asset\":{\"parent_folder_id\":\"" + folder
                + "\",\"name\":\"p.sql\",\"asset_type\":\"SQL\",\"content\":\"select $a, $b{7} from t where c = $a\"}}")
                .get("result").get("id").asText();
        final JsonNode parameters = server.rpc("db-browser", "parse_parameters", "{\"catalog_item_id\":\"" + asset
                + "\",\"parse_parameters_preference\":\"REGULAR\",\"connection_id\":\"" + connection + "\"}").get("result");
        // $a counts once despite its two uses, so two parameters: $a, then $b.
        assertEquals(2, parameters.size(), parameters.toString());
        assertEquals("$b", parameters.get(1).get("name").asText());
        // The 7 in braces after $b becomes its only default value.
        assertEquals("7", parameters.get(1).get("default_values").get(0).asText());

        final JsonNode position = server.rpc("csl", "get_code_position", "{\"session_id\":\"" + session(server)
                + "\",\"script\":{\"scheme\":\"inmemory\",\"id\":\"code\",\"script\":\"select 1;\\n#+src sql orders()\\n"
                + "#+begin\\n  select 2\\n#+end\\n\"},\"fqn\":{\"full\":\"orders\",\"name\":\"orders\"}}");
        assertEquals(2, position.get("result").get("position").get("line").asInt(), position.toString());
    }

    @Test
    void theLanguageServerChecksAndShowsCatalogReferencesOverTheWebsocket() throws Exception {
        final StartedServer server = StartedServer.get();
        server.currentUser();
        // try-with-resources makes Lsp.close send a close frame even when an assertion fails.
        try (Lsp lsp = Lsp.open(server)) {
            // initialize must be the first request; the reply must list completion trigger
            // characters.
            final JsonNode init = lsp.request("initialize", "{\"processId\":null,\"rootUri\":null,\"capabilities\":{}}");
            assertTrue(init.get("result").get("capabilities").get("completionProvider").has("triggerCharacters"), init.toString());
            final String uri = "monaco://" + UUID.randomUUID() + "/script.sql";
            // Opens an empty document, then replaces its whole text with one change whose catalog
            // reference names no asset.
            lsp.notify("textDocument/didOpen", "{\"textDocument\":{\"uri\":\"" + uri
                    + "\",\"languageId\":\"sql\",\"version\":1,\"text\":\"\"}}");
            lsp.notify("textDocument/didChange", "{\"textDocument\":{\"uri\":\"" + uri + "\",\"version\":2},"
                    + "\"contentChanges\":[{\"text\":\"select * from @{nowhere/missing.sql}\"}]}");
            // Waits for the diagnostics notification; messages that arrive before it are dropped.
            final JsonNode diagnostics = lsp.notification("textDocument/publishDiagnostics").get("params");
            assertEquals(uri, diagnostics.get("uri").asText());
            final JsonNode missing = diagnostics.get("diagnostics").get(0);
            assertEquals("Catalog reference not found: nowhere/missing.sql", missing.get("message").asText());
            // "select * from " is 14 characters, "@{" takes indexes 14 and 15, so the reference's
            // path starts at character 16, where the diagnostic starts.
            assertEquals(16, missing.get("range").get("start").get("character").asInt());

            // hovering over a catalog reference shows the referenced script
            final String name = "lsp-" + UUID.randomUUID();
            // A new folder holding a.sql, so the reference below resolves to a real asset.
            final String folder = server.rpc("catalog", "create_folder", "{\"folder\":{\"name\":\"" + name
                    + "\"}}").get("result").get("id").asText();
            server.rpc("catalog", "create_asset", "{\"asset\":{\"parent_folder_id\":\"" + folder
                    + "\",\"name\":\"a.sql\",\"asset_type\":\"SQL\",\"content\":\"select 1\"}}");
            // Version 3 follows the earlier change's version 2.
            lsp.notify("textDocument/didChange", "{\"textDocument\":{\"uri\":\"" + uri + "\",\"version\":3},"
                    + "\"contentChanges\":[{\"text\":\"select * from @{" + name + "/a.sql}\"}]}");
            // Character 20 lies in the folder name, which starts at character 16, so the hover
            // lands on the reference.
            final JsonNode hover = lsp.request("textDocument/hover", "{\"textDocument\":{\"uri\":\"" + uri
                    + "\"},\"position\":{\"line\":0,\"character\":20}}");
            // The hover shows the referenced script's text in a sql code fence; trim removes
            // whitespace around the value.
            assertEquals("```sql\nselect 1\n```", hover.get("result").get("contents").get("value").asText().trim(), hover.toString());

            // completion reads every SQL script of the user's catalog with the CSL grammar, which no registry serves
            // (on a catalog without scripts or projects it answers the SQL keywords)
            final JsonNode completion = lsp.request("textDocument/completion", "{\"textDocument\":{\"uri\":\"" + uri
                    + "\"},\"position\":{\"line\":0,\"character\":7},\"context\":{\"triggerKind\":1}}");
            // Only the start of the error message is checked.
            assertTrue(completion.get("error").get("message").asText().startsWith("Internal error. It has been logged"),
                    completion.toString());
        }
    }

    /** The linter's settings (TOML, read through tree-sitter) are completed and explained from the rules' schema. */
    @Test
    void theLanguageServerCompletesAndExplainsTheLinterSettings() throws Exception {
        // Opens a linter TOML document and asks for completion and hover at two points on its
        // first line.
        final StartedServer server = StartedServer.get();
        server.currentUser();
        try (Lsp lsp = Lsp.open(server)) {
            lsp.request("initialize", "{\"processId\":null,\"rootUri\":null,\"capabilities\":{}}");
            // One request template with %d for the character, filled in for completion and for
            // hover; trigger kind 2 with "." means completion after a typed dot.
            final String document = "{\"textDocument\":{\"uri\":\"monaco://linter_settings/linter.toml\"},\"position\":"
                    + "{\"line\":0,\"character\":%d},\"context\":{\"triggerKind\":2,\"triggerCharacter\":\".\"}}";
            // The document's only line is "[linter.]": a table header whose key ends in a dot.
            lsp.notify("textDocument/didOpen", "{\"textDocument\":{\"uri\":\"monaco://linter_settings/linter.toml\","
                    + "\"languageId\":\"toml\",\"version\":1,\"text\":\"[linter.]\\n\"}}");
            // Character 8 is right after "[linter." (the bracket at 0, "linter" at 1–6, the dot at
            // 7), so completion offers keys under linter, the first labelled sql.
            final JsonNode completion = lsp.request("textDocument/completion", document.formatted(8));
            assertEquals("sql", completion.get("result").get("items").get(0).get("label").asText(), completion.toString());
            // Character 3 is inside "linter", so the hover explains that key in bold.
            final JsonNode hover = lsp.request("textDocument/hover", document.formatted(3));
            assertTrue(hover.get("result").get("contents").get("value").asText().startsWith("**linter**"), hover.toString());
        }
    }

    @Test
    void theLineageOfAProjectLinksABlockToTheBlockItSelectsFrom() throws Exception {
        // Builds a project with two blocks, where totals selects from orders, then checks the
        // lineage graph and the lineage at a point in the script.
        final StartedServer server = StartedServer.get();
        server.currentUser();
        final String project = server.rpc("catalog", "create_folder", "{\"folder\":{\"name\":\"lineage-" + UUID.randomUUID()
                + "\",\"folder_type\":\"PROJECT\"}}").get("result").get("id").asText();
        // writeValueAsString turns the two-block script into a quoted JSON string literal, so it
        // can be pasted into the request bodies below.
        final String content = JSON.writeValueAsString("#+src sql orders()\n#+begin\n  select 1 as id\n#+end\n"
                + "#+src sql totals()\n#+begin\n  select * from {{ orders() }}\n#+end\n");
        final String script = server.rpc("catalog", "create_asset", "{\"asset\":{\"parent_folder_id\":\"" + project
                + "\",\"name\":\"orders.sql\",\"asset_type\":\"SQL\",\"content\":" + content + "}}").get("result").get("id").asText();

        final JsonNode lineage = server.rpc("csl", "get_lineage", "{\"resources\":[{\"scheme\":\"catalog\",\"id\":\""
                + project + "\"}]}");
        // Graph nodes are keyed "<script asset id>/<block name>", and neighbors maps each block to
        // the blocks it reads.
        final JsonNode totals = lineage.get("result").get("graph").get("neighbors").get(script + "/totals");
        assertEquals(script + "/orders", totals.get(0).asText(), lineage.toString());
        // Each node's fqn names the file that defines the block.
        assertEquals("orders.sql", find(lineage.get("result").get("nodes"), "id", script + "/orders").get("fqn").get("file").asText());
        // at a place in the editor's script: the block there (the target) and the blocks it reads
        final JsonNode at = server.rpc("csl", "get_lineage_at_location", "{\"script\":{\"scheme\":\"catalog\",\"id\":\"" + script
                + "\",\"script\":" + content + "},\"location\":{\"positions\":[{\"line\":7,\"column\":5}],\"ranges\":[]}}");
        assertTrue(find(at.get("result").get("nodes"), "id", script + "/totals").get("is_target").asBoolean(), at.toString());
        assertFalse(find(at.get("result").get("nodes"), "id", script + "/orders").get("is_target").asBoolean(), at.toString());

        // a script that runs on a condition makes the lineage need a connection (the runtime config)
        final String resources = "{\"resources\":[{\"scheme\":\"catalog\",\"id\":\"" + project + "\"}]}";
        assertFalse(server.rpc("csl", "is_lineage_runtime_config_mandatory", resources).get("result").asBoolean());
        // when.sql's meta sets run_condition, which changes the answer from false to true for the
        // same project.
        server.rpc("catalog", "create_asset", "{\"asset\":{\"parent_folder_id\":\"" + project + "\",\"name\":\"when.sql\","
                + "\"asset_type\":\"SQL\",\"content\":\"#+meta {:run_condition true}\\n#+src sql later()\\n#+begin\\n  select 2\\n#+end\\n\"}}");
        assertTrue(server.rpc("csl", "is_lineage_runtime_config_mandatory", resources).get("result").asBoolean());
    }

    @Test
    void aProjectsDependencyOnAnotherProjectByPathResolvesToThatProject() throws Exception {
        // Creates a library project and an app project, adds a path dependency on the library to
        // the app's manifest, and resolves it by name.
        final StartedServer server = StartedServer.get();
        server.currentUser();
        final String name = "lib-" + UUID.randomUUID();
        final String library = server.rpc("catalog", "create_folder", "{\"folder\":{\"name\":\"" + name
                + "\",\"folder_type\":\"PROJECT\"}}").get("result").get("id").asText();
        final String project = server.rpc("catalog", "create_folder", "{\"folder\":{\"name\":\"app-" + UUID.randomUUID()
                + "\",\"folder_type\":\"PROJECT\"}}").get("result").get("id").asText();
        final JsonNode manifest = server.rpc("catalog", "get_project_manifest_asset", "{\"project_id\":\"" + project + "\"}").get("result");
        // The update sends the manifest's revision_id unchanged, as a raw JSON value, with the
        // content after a line that maps lib to the library's folder name.
        final JsonNode updated = server.rpc("catalog", "update_project_manifest_asset_content", "{\"id\":\"" + manifest.get("id").asText()
                + "\",\"revision_id\":" + manifest.get("revision_id") + ",\"content\":" + JSON.writeValueAsString(
                manifest.get("content").asText() + "\nlib = { path = \"" + name + "\" }\n") + "}");
        // A null result would mean the manifest update was refused.
        assertNotNull(updated.get("result"), updated.toString());

        // Request body with %s for the dependency name, filled in for an existing and a missing
        // name.
        final String resolve = "{\"project_id\":\"" + project + "\",\"dependency_name\":\"%s\"}";
        final JsonNode resolved = server.rpc("csl", "resolve_dependency", resolve.formatted("lib")).get("result");
        assertEquals(library, resolved.get("project_resource").get("id").asText(), resolved.toString());
        // A name absent from the manifest resolves to JSON null.
        assertTrue(server.rpc("csl", "resolve_dependency", resolve.formatted("other")).get("result").isNull());
    }

    @Test
    void theGeneratedTestRunOfAProjectRunsItsTestsOnPostgres() throws Exception {
        // Creates a project with one block and two tests, generates a test-run script for it, runs
        // that script and collects each test's status.
        final StartedServer server = StartedServer.get();
        final String connection = server.postgresConnection();
        // Underscores stand in for the UUID's hyphens, leaving a name that the generated script's
        // import line has to match.
        final String name = "tests_" + UUID.randomUUID().toString().replace("-", "");
        final String project = server.rpc("catalog", "create_folder", "{\"folder\":{\"name\":\"" + name
                + "\",\"folder_type\":\"PROJECT\"}}").get("result").get("id").asText();
        // NoOrderWithoutId selects rows of orders where id is null, which yields none. NoOrders
        // selects every row of orders, which yields one.
        server.rpc("catalog", "create_asset", "{\"asset\":{\"parent_folder_id\":\"" + project + "\",\"name\":\"o.sql\","
                + "\"asset_type\":\"SQL\",\"content\":\"#+src sql orders()\\n#+begin\\n  select 1 as id\\n#+end\\n"
                + "#+test sql NoOrderWithoutId()\\n#+begin\\n  select * from {{ orders() }} where id is null\\n#+end\\n"
                + "#+test sql NoOrders()\\n#+begin\\n  select * from {{ orders() }}\\n#+end\\n\"}}");
        final JsonNode generated = server.rpc("csl", "generate_test_run", "{\"entity_ids\":[\"" + project
                + "\"],\"connection_id\":\"" + connection + "\"}");
        // The generated run is returned as script text, which is then prepared and executed like
        // any other script.
        final String script = generated.get("result").asText();
        assertTrue(script.contains("#+import \"" + name + "\""), script);

        final String session = session(server);
        final List<String[]> parts = execute(server, session, script, prepare(server, session, script), null);
        // A TreeMap keyed by test name, filled only from parts whose body begins with an fqn
        // object; later parts with the same name replace earlier ones.
        final Map<String, String> statuses = new TreeMap<>();
        for (String[] part : parts) {
            if (part[1].startsWith("{\"fqn\"")) {
                final JsonNode result = JSON.readTree(part[1]);
                statuses.put(result.get("fqn").get("name").asText(), result.get("status").asText());
            }
        }
        // The test with no rows succeeds and the test that returns a row is an ERROR.
        assertEquals(Map.of("NoOrderWithoutId", "SUCCESS", "NoOrders", "ERROR"), statuses, parts.toString());
    }

    /**
     * Linting reads the rules' settings (TOML) and each script (with the CSL grammar, which no registry serves)
     * through tree-sitter (the native library, -DnativeDir): a script it cannot read is logged and left out.
     */
    @Test
    void lintingAProjectLeavesOutTheScriptsItCannotRead() throws Exception {
        // Lints a project holding one simple SQL script against the PostgreSQL connection.
        final StartedServer server = StartedServer.get();
        final String connection = server.postgresConnection();
        final String project = server.rpc("catalog", "create_folder", "{\"folder\":{\"name\":\"lint-" + UUID.randomUUID()
                + "\",\"folder_type\":\"PROJECT\"}}").get("result").get("id").asText();
        server.rpc("catalog", "create_asset", "{\"asset\":{\"parent_folder_id\":\"" + project
                + "\",\"name\":\"a.sql\",\"asset_type\":\"SQL\",\"content\":\"SELECT a FROM b\"}}");
        // The script's text and the connection id are the linter's inputs.
        final JsonNode linted = server.rpc("lsp/linter", "lint_project", "{\"project_id\":\"" + project
                + "\",\"connection_id\":\"" + connection + "\"}");
        // The result must be an empty JSON array.
        assertEquals("[]", linted.get("result").toString(), linted.toString());
    }

    /**
     * Opens a database browser session on the PostgreSQL connection and confirms it is alive
     * before returning its id.
     */
    private static String session(final StartedServer server) throws Exception {
        final JsonNode created = server.rpc("db-browser", "create_session", "{\"session\":{\"connection_id\":\""
                + server.postgresConnection() + "\"}}");
        final String id = created.get("result").get("id").asText();
        assertTrue(server.rpc("db-browser", "is_session_alive", "{\"id\":\"" + id + "\"}").get("result").asBoolean());
        return id;
    }

    /**
     * Passes false as server.prepare's flag; callers read blocks, parameters and execution_id from
     * the returned node.
     */
    private static JsonNode prepare(final StartedServer server, final String session, final String script) throws Exception {
        return server.prepare(session, script, false);
    }

    /**
     * POSTs the prepared blocks to the streamed execution servlet (/api/execute, a JSON request) and answers its
     * multipart/mixed response as parts: {x-cynerix-part-type, body}.
     */
    private static List<String[]> execute(final StartedServer server, final String session, final String script,
                                          final JsonNode prepared, final String parameterValue) throws Exception {
        // parameterValue is null for scripts without parameters.
        final HttpResponse<String> response = server.execute(session, script, prepared, false, parameterValue);
        // Everything up to and including "boundary=" is stripped from the Content-Type, leaving
        // the boundary token.
        final String boundary = response.headers().firstValue("Content-Type").orElseThrow().replaceFirst(".*boundary=", "");
        final List<String[]> parts = new ArrayList<>();
        // Parts are split on CRLF, "--" and the boundary. Chunks without a blank line after their
        // headers, such as the preamble or the closing "--", are skipped.
        for (String part : response.body().split("\r\n--" + boundary)) {
            final int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd >= 0) {
                // The part type is the word after the part-type header; (?s) lets the match cross
                // header lines.
                final String type = part.substring(0, headersEnd).replaceFirst("(?s).*x-cynerix-part-type: (\\w+).*", "$1");
                // The body starts after the 4-character CRLF CRLF that ends the headers.
                parts.add(new String[] {type, part.substring(headersEnd + 4)});
            }
        }
        return parts;
    }

    /**
     * Runs one query and returns the "pid-<digits>" text found in its result.
     */
    private static String backendPid(final StartedServer server, final String session) throws Exception {
        final String script = "select 'pid-' || pg_backend_pid() as pid";
        // Index 1 is the executionResult of the only block; index 0 is its metaBlock.
        final String result = execute(server, session, script, prepare(server, session, script), null).get(1)[1];
        final Matcher pid = Pattern.compile("pid-\\d+").matcher(result);
        assertTrue(pid.find(), result);
        return pid.group();
    }

    /**
     * Linear search of a JSON array for the first element whose field, trimmed and compared
     * ignoring case, equals value. Returns null if there is none.
     */
    private static JsonNode find(final JsonNode array, final String field, final String value) {
        for (JsonNode node : array) {
            // Elements without the field are skipped, so mixed arrays do not throw.
            if (node.has(field) && value.equalsIgnoreCase(node.get(field).asText().trim())) {
                return node;
            }
        }
        return null;
    }

    /** A language server client over the /lsp websocket: JSON-RPC messages, one a text frame. */
    private static final class Lsp implements AutoCloseable {
        /**
         * Incoming text messages, in arrival order. It is the queue passed to server.websocket,
         * and next() polls it.
         */
        private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
        private WebSocket socket;
        /**
         * JSON-RPC request ids start at 1 and go up by one per request, so each reply can be
         * matched to its request.
         */
        private int nextId = 1;

        /**
         * Builds the client and attaches the websocket to its queue before returning, so no
         * message can arrive unqueued.
         */
        static Lsp open(final StartedServer server) throws Exception {
            final Lsp lsp = new Lsp();
            lsp.socket = server.websocket("/lsp", lsp.received);
            return lsp;
        }

        /**
         * Sends a request and returns its response, discarding every other message read while
         * waiting, including notifications.
         */
        JsonNode request(final String method, final String params) throws Exception {
            final int id = nextId++;
            send("{\"jsonrpc\":\"2.0\",\"id\":" + id + ",\"method\":\"" + method + "\",\"params\":" + params + "}");
            while (true) {
                final JsonNode message = next("no answer to " + method);
                // A message with a method is a server notification or request, not this request's
                // response, even if its id matches.
                if (message.has("id") && message.get("id").asInt() == id && !message.has("method")) {
                    return message;
                }
            }
        }

        /**
         * Waits for the next message whose method equals the one named, dropping everything before
         * it; a notification consumed earlier by request() is not seen again.
         */
        JsonNode notification(final String method) throws Exception {
            while (true) {
                final JsonNode message = next("no " + method);
                // path() gives a missing node for messages without method, whose text is empty and
                // matches no name.
                if (method.equals(message.path("method").asText())) {
                    return message;
                }
            }
        }

        /**
         * Fire-and-forget: notifications carry no id, and nothing is awaited but the send itself.
         */
        void notify(final String method, final String params) throws Exception {
            send("{\"jsonrpc\":\"2.0\",\"method\":\"" + method + "\",\"params\":" + params + "}");
        }

        private void send(final String text) throws Exception {
            // true marks the frame as the whole message; waiting at most 30 seconds on the send's
            // future makes a stalled send fail the test.
            socket.sendText(text, true).get(30, TimeUnit.SECONDS);
        }

        /**
         * Waits at most 30 seconds for a message; on timeout the assertion fails with the given
         * text.
         */
        private JsonNode next(final String missing) throws Exception {
            final String message = received.poll(30, TimeUnit.SECONDS);
            assertNotNull(message, missing);
            return JSON.readTree(message);
        }

        @Override
        public void close() {
            // the server closes the socket itself after an Error (LSP4J answers it, then rethrows it)
            socket.sendClose(WebSocket.NORMAL_CLOSURE, "").handle((closed, failure) -> closed).join();
        }
    }
}
