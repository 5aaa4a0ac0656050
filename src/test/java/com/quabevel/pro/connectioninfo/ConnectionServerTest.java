/*
 * Drives a running server end to end through its JSON-RPC calls, two multipart upload paths, one
 * plain POST and a websocket. server.rpc takes raw JSON strings, and result unwraps each answer,
 * failing the test when it holds an "error" member. The connection and preference helpers look
 * entries up by id in the listing calls and answer null when none matches. Connection forms are
 * built by form and properties from the parsed TEST_PG_URL, so they reach the same database the
 * test points at. Tests create names from fresh ids, and the tests that change user preferences
 * delete them again.
 */
package com.quabevel.pro.connectioninfo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quabevel.amppersonal.rest.server.StartedServer;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.WebSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.StreamSupport;

import org.junit.jupiter.api.Test;

/**
 * The connection, driver, preference, job and repeated-task jobs through the started server's own HTTP surface, on the PostgreSQL
 * server that TEST_PG_URL names.
 */
class ConnectionServerTest {

    /**
     * Parses the bodies read outside rpc: the upload answers and websocket messages.
     */
    private static final ObjectMapper JSON = new ObjectMapper();
    /**
     * Used only for the export download, which is a plain POST rather than an rpc call.
     */
    private static final HttpClient HTTP = HttpClient.newHttpClient();

    @Test
    void thePostgresConnectionIsListedAndConnects() throws Exception {
        // The connection comes from the server itself; the test only checks that it is listed with
        // a driver_id and that connecting by id answers true.
        final StartedServer server = StartedServer.get();
        final String id = server.postgresConnection();
        assertTrue(connection(server, id).has("driver_id"));
        assertTrue(result(server.rpc("connection-info", "test_connect_by_id", "{\"connection_id\":\"" + id + "\"}"))
                .asBoolean());
    }

    @Test
    void aConnectionIsUpdatedExportedRemovedAndImportedBack() throws Exception {
        final StartedServer server = StartedServer.get();
        // The new connection borrows the driver of the server's PostgreSQL connection, so no
        // driver has to be set up first.
        final String driverId = connection(server, server.postgresConnection()).get("driver_id").asText();
        final String id = newId(server);
        // The name embeds the fresh id, so repeated runs do not reuse a connection name.
        result(server.rpc("connection-info", "create_connection_info", "{\"connection_info\":"
                + form(id, "p9 " + id, driverId, "\"host\":\"" + pgHost() + "\",") + "}"));
        // The properties are rebuilt from the test URL, and then the password pair is cut out of
        // the JSON text, so the update carries every property except the password.
        final JsonNode updated = result(server.rpc("connection-info", "update_connection_info", "{\"connection_info\":{"
                + "\"id\":\"" + id + "\",\"platform\":\"Postgres\",\"name\":\"p9 renamed " + id + "\",\"type\":\"CONNECTION\","
                + "\"driver_id\":\"" + driverId + "\",\"connection_properties\":" + properties("\"host\":\"" + pgHost() + "\",")
                .replace(",\"password\":\"postgres\"", "") + "}}"));
        assertEquals("p9 renamed " + id, updated.get("name").asText());

        // Exported as bytes; include_sensitive_fields asks for the secret fields to be written
        // into the package too.
        final HttpResponse<byte[]> exported = HTTP.send(HttpRequest.newBuilder(URI.create(server.baseUrl()
                        + "/connection-info/export")).header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString("{\"connection_ids\":[\"" + id + "\"],"
                        + "\"include_sensitive_fields\":true}")).build(), HttpResponse.BodyHandlers.ofByteArray());
        assertEquals(200, exported.statusCode());
        // The connection is removed so that the import has to recreate it, and the listing no
        // longer returns it.
        assertTrue(result(server.rpc("connection-info", "remove_connection_info", "{\"id\":\"" + id + "\"}")).asBoolean());
        assertEquals(null, connection(server, id));

        // The exported bytes are uploaded as a multipart file, and the answer's id names the
        // stored package for the preview and import calls.
        final String packageId = JSON.readTree(multipart(server, "/connection-info/import", "file",
                "connections.pkg", exported.body())).get("id").asText();
        // The preview reports CREATE because no connection with this id exists any more.
        final JsonNode preview = result(server.rpc("connection-info", "preview_import",
                "{\"package_file_id\":\"" + packageId + "\"}")).get("connections").get(0);
        assertEquals("CREATE", preview.get("change_type").asText(), preview.toString());
        // Importing just this id must report one created connection, and it comes back with the
        // renamed name from the update.
        assertEquals(1, result(server.rpc("connection-info", "import_connection_info", "{\"package_file_id\":\""
                + packageId + "\",\"connections_to_import\":[\"" + id + "\"]}")).get("created").asInt());
        assertEquals("p9 renamed " + id, connection(server, id).get("name").asText());
        // the password travelled in the package and was kept when the update left it out
        assertTrue(result(server.rpc("connection-info", "test_connect_by_id", "{\"connection_id\":\"" + id + "\"}"))
                .asBoolean());
    }

    @Test
    void aFormConnectsGivesItsConnectionStringsAndAFormWithNoHostIsAnsweredByTheCodesOwnError() throws Exception {
        final StartedServer server = StartedServer.get();
        final String driverId = connection(server, server.postgresConnection()).get("driver_id").asText();
        // Connecting by form saves nothing; each form still carries a fresh new_id, as the client
        // sends it.
        assertTrue(result(server.rpc("connection-info", "test_connect_by_form", "{\"connection_form\":"
                + form(newId(server), "p9 form", driverId, "\"host\":\"" + pgHost() + "\",") + "}")).asBoolean());
        // With include_sensitive_data false, the first string must start with the test host and
        // show a password placeholder instead of the value.
        final JsonNode strings = result(server.rpc("connection-info", "get_connection_strings_by_form",
                "{\"connection_form\":" + form(newId(server), "p9 form", driverId, "\"host\":\"" + pgHost() + "\",")
                        + ",\"include_sensitive_data\":false}")).get("strings");
        assertTrue(strings.get(0).asText().startsWith("jdbc:postgresql://" + pgHost() + ":")
                && strings.get(0).asText().contains("password=<password>"), strings.toString());
        // Passing "" as host leaves the host key out of the properties JSON; the raw answer is
        // checked instead of result, because its error message is what is asserted.
        final JsonNode noHost = server.rpc("connection-info", "test_connect_by_form", "{\"connection_form\":"
                + form(newId(server), "p9 form", driverId, "") + "}");
        assertEquals("Required parameter \"Host\" value is not specified.", noHost.path("error").path("message").asText(),
                noHost.toString());
    }

    @Test
    void theProvidedPostgresDriverIsDownloadedFromMavenCentralAndListed() throws Exception {
        final StartedServer server = StartedServer.get();
        final String driverId = connection(server, server.postgresConnection()).get("driver_id").asText();
        // The first provided driver listed under Postgres; its downloaded flag shows the files are
        // already present.
        final JsonNode provided = result(server.rpc("driver", "get_available_provided_drivers", "{}")).get("Postgres").get(0);
        assertTrue(provided.get("downloaded").asBoolean());
        // The download state lists the files as field names of "files", sorted so the comparison
        // does not depend on their order.
        final JsonNode state = result(server.rpc("driver", "get_download_state",
                "{\"provided_driver_id\":\"" + provided.get("id").asText() + "\"}")).get("state");
        // only what the driver needs at run time
        assertEquals(List.of("org/checkerframework/checker-qual/3.42.0/checker-qual-3.42.0.jar",
                        "org/postgresql/postgresql/42.7.2/postgresql-42.7.2.jar"),
                StreamSupport.stream(((Iterable<String>) () -> state.get("files").fieldNames()).spliterator(), false)
                        .sorted().toList());
        // The server's connection uses a driver built on this provided driver, so the platform
        // listing must hold a driver with both that id and that provided_driver id.
        final JsonNode listed = result(server.rpc("driver", "list_drivers_by_platform", "{\"platform\":\"Postgres\"}"));
        assertTrue(StreamSupport.stream(listed.spliterator(), false).anyMatch(d -> d.get("id").asText().equals(driverId)
                && d.get("provided_driver").get("id").equals(provided.get("id"))), listed.toString());
    }

    @Test
    void anUploadedDriverIsMadeConnectsAndIsUpdatedAndDeleted() throws Exception {
        final StartedServer server = StartedServer.get();
        server.currentUser();
        // The jar that holds the PostgreSQL driver class on the test classpath is found through
        // the class's code source, then uploaded as a custom driver file.
        final Path jar = Path.of(Class.forName("org.postgresql.Driver").getProtectionDomain().getCodeSource().getLocation().toURI());
        final JsonNode file = JSON.readTree(multipart(server, "/driver", "file", "pg.jar", Files.readAllBytes(jar)));
        // The upload answer lists the driver classes it found in the jar, here exactly one.
        assertEquals("[\"org.postgresql.Driver\"]", file.get("classes").get("class_names").toString());

        final String name = "p9 custom " + newId(server);
        // The CUSTOM driver refers to the uploaded file by id and passes back the classes the
        // upload reported.
        final JsonNode driver = result(server.rpc("driver", "create_driver", "{\"driver\":{\"platform\":\"Postgres\","
                + "\"name\":\"" + name + "\",\"class_name\":\"org.postgresql.Driver\",\"files_mode\":\"CUSTOM\","
                + "\"file_ids_and_classes\":[{\"id\":\"" + file.get("id").asText() + "\",\"classes\":"
                + file.get("classes") + "}]}}"));
        final String driverId = driver.get("id").asText();
        // A form using the new custom driver must connect.
        assertTrue(result(server.rpc("connection-info", "test_connect_by_form", "{\"connection_form\":"
                + form(newId(server), "p9 custom", driverId, "\"host\":\"" + pgHost() + "\",") + "}")).asBoolean());

        // The update refers to the file by the id in the driver's custom_files, not by the upload
        // id.
        final String customFile = driver.get("custom_files").get(0).get("id").asText();
        assertEquals(name + " 2", result(server.rpc("driver", "update_driver", "{\"id\":\"" + driverId + "\",\"driver\":{"
                + "\"platform\":\"Postgres\",\"name\":\"" + name + " 2\",\"class_name\":\"org.postgresql.Driver\","
                + "\"files_mode\":\"CUSTOM\",\"custom_driver_file_ids\":[\"" + customFile + "\"]}}")).get("name").asText());
        // After deletion, get_driver_by_id answers a null result rather than an error.
        result(server.rpc("driver", "delete_driver", "{\"id\":\"" + driverId + "\"}"));
        assertTrue(result(server.rpc("driver", "get_driver_by_id", "{\"id\":\"" + driverId + "\"}")).isNull());
    }

    @Test
    void aPreferenceIsSetReadBackAndDeleted() throws Exception {
        final StartedServer server = StartedServer.get();
        server.currentUser();
        // The preference must appear among the schemas with the TEXT data type before a value is
        // set.
        final String id = "assistant-ai.custom-prompt";
        assertTrue(StreamSupport.stream(result(server.rpc("preference", "get_preference_schemas", "{}")).spliterator(), false)
                .anyMatch(s -> s.get("id").asText().equals(id) && s.get("data_type").get("id").asText().equals("TEXT")));
        // Set, read back and deleted in the same USER scope; after the deletion the lookup answers
        // null.
        result(server.rpc("preference", "set_preference_values", "{\"preferences\":[{\"id\":\"" + id + "\","
                + "\"scope\":\"USER\",\"data_type\":\"TEXT\",\"value\":\"Answer briefly.\"}]}"));
        assertEquals("Answer briefly.", preference(server, id).get("value").asText());
        result(server.rpc("preference", "delete_preference_values", "{\"preference_ids\":[\"" + id + "\"],"
                + "\"preference_scope\":\"USER\"}"));
        assertEquals(null, preference(server, id));
    }

    @Test
    void theRepeatedAutosaveTaskAsksTheUsersClientToSaveOnceAutosaveIsOn() throws Exception {
        final StartedServer server = StartedServer.get();
        server.currentUser();
        // Turning this boolean preference on is what lets the repeated task send save commands to
        // the user's client.
        final String id = "catalog-autosave-pro.autosave_enabled";
        final BlockingQueue<String> received = new LinkedBlockingQueue<>();
        // The socket is opened before autosave is turned on, so a command sent right after the
        // change still lands in the queue.
        final WebSocket socket = server.websocket("/command", received);
        try {
            result(server.rpc("preference", "set_preference_values", "{\"preferences\":[{\"id\":\"" + id + "\","
                    + "\"scope\":\"USER\",\"data_type\":\"BOOLEAN\",\"value\":true}]}"));
            // the task runs every 20 seconds
            for (String message; (message = received.poll(30, TimeUnit.SECONDS)) != null; ) {
                // poll waits up to 30 seconds for each message, so other commands restart the
                // wait; the loop ends on the wanted method or when a wait times out with null.
                if (JSON.readTree(message).path("method").asText().equals("catalog.autosave")) {
                    return;
                }
            }
            fail("No catalog.autosave command within 30 seconds");
        } finally {
            // Runs even when the wait fails, so the preference is reset and the socket closed
            // before other tests run.
            result(server.rpc("preference", "delete_preference_values", "{\"preference_ids\":[\"" + id + "\"],"
                    + "\"preference_scope\":\"USER\"}"));
            socket.sendClose(WebSocket.NORMAL_CLOSURE, "");
        }
    }

    @Test
    void aRunningJobIsListedAndAborted() throws Exception {
        final StartedServer server = StartedServer.get();
        final String connection = server.postgresConnection();
        // The table name adds eight characters of a fresh id to a fixed prefix, which is enough to
        // tell runs apart.
        final String table = "p9_job_" + newId(server).substring(0, 8);
        // a save-to-table job waits for the rows the client streams; none come, so it keeps running
        result(server.rpc("save-table", "start_create", "{\"create_table_parameters\":{\"saving_target_parameters\":{"
                + "\"connection_id\":\"" + connection + "\",\"connection_property_container\":{\"overrides\":{"
                + "\"database\":\"" + pgUrl().getPath().substring(1) + "\",\"schema\":\"public\"},\"extra_properties\":{}},"
                + "\"table_configuration\":{\"table\":{\"name\":\"" + table + "\"},\"existing_table_action\":\"ABORT\","
                + "\"schema\":[{\"index\":0,\"name\":\"a\",\"type\":{\"name\":\"varchar\",\"is_precision_supported\":true,"
                + "\"is_scale_supported\":false,\"convertible_to\":[]},\"nullable\":true}]}},"
                + "\"transmission_protocol_metadata\":{\"initial_separator\":\"|\",\"new_separator_command\":{"
                + "\"start\":\"<\",\"end\":\">\"}},\"tracking_metrics\":{\"is_platform_default\":true,\"rows_total_count\":1}}}"));
        // awaitJob finds the job by the table name in its parameters and waits until it shows
        // PROGRESS.
        final JsonNode running = awaitJob(server, table, "PROGRESS");
        // aborting is asynchronous: an event is published and the job is marked later
        result(server.rpc("job-monitor", "abort_job", "{\"id\":\"" + running.get("id").asText() + "\"}"));
        final JsonNode job = awaitJob(server, table, "ABORT");
        // The aborted job keeps the abort reason in its result.
        assertEquals("The job has been aborted", job.get("result").get("reason").asText());
    }

    /** The listed save-to-table job into this table, once it is in this state (within 5 seconds). */
    private static JsonNode awaitJob(final StartedServer server, final String table, final String state)
            throws Exception {
        // Stays null until the listing shows a matching job.
        JsonNode job = null;
        // At most 50 rounds of a 100 ms sleep, about 5 seconds; the loop stops early once the job
        // shows the wanted state.
        for (int i = 0; i < 50 && (job == null || !job.get("state").asText().equals(state)); i++) {
            Thread.sleep(100);
            // A JSON pointer reads the target table name; for jobs without that path, at answers a
            // missing node whose text is empty, so they never match.
            job = StreamSupport.stream(result(server.rpc("job-monitor", "list_jobs", "{}")).spliterator(), false)
                    .filter(j -> j.at("/data/parameters/table_configuration/table/name").asText().equals(table))
                    .findFirst().orElse(null);
        }
        // A job never found is compared as null, and the job's text, or "null", becomes the
        // failure message.
        assertEquals(state, job == null ? null : job.get("state").asText(), String.valueOf(job));
        return job;
    }

    private static JsonNode preference(final StartedServer server, final String id) throws Exception {
        // Matches the id among all user preference values; null when none has it.
        return StreamSupport.stream(result(server.rpc("preference", "get_all_user_preference_values", "{}")).spliterator(),
                false).filter(p -> p.get("id").asText().equals(id)).findFirst().orElse(null);
    }

    /** The listed connection of this id, or null. */
    private static JsonNode connection(final StartedServer server, final String id) throws Exception {
        return StreamSupport.stream(result(server.rpc("connection-info", "list_connection_info", "{}")).spliterator(),
                false).filter(c -> c.get("id").asText().equals(id)).findFirst().orElse(null);
    }

    /** A PostgreSQL connection form as the client sends it (with the new id it got), to the TEST_PG_URL server. */
    private static String form(final String newId, final String name, final String driverId, final String host) {
        return "{\"new_id\":\"" + newId + "\",\"platform\":\"Postgres\",\"name\":\"" + name + "\",\"type\":\"CONNECTION\","
                + "\"driver_id\":\"" + driverId + "\",\"connection_properties\":" + properties(host) + "}";
    }

    private static String properties(final String host) {
        final URI url = pgUrl();
        // A URL without a port gives -1, so 5432 is used; the database is the path without its
        // leading slash, so ".../postgres" gives "postgres". host is a ready JSON fragment ending
        // in a comma, or empty.
        return "{" + host + "\"port\":" + (url.getPort() < 0 ? 5432 : url.getPort()) + ",\"database\":\""
                + url.getPath().substring(1) + "\",\"user\":\"postgres\",\"password\":\"postgres\"}";
    }

    private static String pgHost() {
        return pgUrl().getHost();
    }

    private static URI pgUrl() {
        return URI.create(System.getProperty("TEST_PG_URL", System.getenv().getOrDefault("TEST_PG_URL",
                "jdbc:postgresql://localhost:5432/postgres")).substring("jdbc:".length()));
    }

    private static String newId(final StartedServer server) throws Exception {
        return result(server.rpc("id", "get_new_id", "{}")).asText();
    }

    private static JsonNode result(final JsonNode response) {
        // Any error member fails the test, with the whole response as the message.
        assertFalse(response.has("error"), response.toString());
        return response.get("result");
    }

    /** A multipart/form-data POST of one file part (and its name as a "filename" field); answers the body. */
    private static String multipart(final StartedServer server, final String path, final String part,
                                    final String fileName, final byte[] content) throws Exception {
        // The file name is sent twice: as the file part's name and as a separate "filename" form
        // field.
        final HttpResponse<String> response = server.multipart(path, Map.of("filename", fileName), part, fileName, content);
        assertEquals(200, response.statusCode(), response.body());
        return response.body();
    }
}
