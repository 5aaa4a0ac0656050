/*
 * Drives the started server over JSON-RPC, REST and multipart uploads to check object store
 * connections, object browsing, file reading and schema inference, temp files, the local file
 * system, CSV insert and save-as-table into PostgreSQL, and transfer. Tests that need an S3 or
 * Azure emulator first probe its loopback port with assumeReachable and are skipped when it does
 * not answer. Connections are saved through saveConnection, which asks the server for a new id and
 * creates the connection under it. Tables that a test writes get a random suffix, are read back
 * directly over JDBC by rowsOf and then dropped. RPC helpers go through result(), which fails the
 * test on any JSON-RPC error.
 */
package com.quabevel.pro.objectstore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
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
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The files, object stores, file import, data insert, save-as-table and transfer jobs, through the started server's
 * JSON-RPC services, REST resources and servlets. The object stores are the s3rver and azurite emulators that the
 * objectStoreEmulators setting points at; PostgreSQL's plug-in offers no bulk load, so /api/copy has no test here.
 */
class FilesAndObjectStoresServerTest {

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final HttpClient HTTP = HttpClient.newHttpClient();
    /** The database of StartedServer.postgresConnection(). */
    private static final String PG_URL = System.getProperty("TEST_PG_URL",
            System.getenv().getOrDefault("TEST_PG_URL", "jdbc:postgresql://localhost:5432/postgres"));
    private static final String PG_DATABASE = PG_URL.replaceFirst("^.*/([^/?]+).*$", "$1");
    /**
     * Three lines, header included, 23 bytes in all; the size checks below compare against this
     * length.
     */
    private static final String CSV = "id,name\n1,alpha\n2,beta\n";

    @TempDir
    Path dir;

    @Test
    void savesAndTestsAnS3AndAnAzureBlobConnection() throws Exception {
        final StartedServer server = StartedServer.get();
        assertTrue(server.rpc("objectstore/connection-info", "test_connect_by_id",
                "{\"connection_id\":\"" + s3Connection(server) + "\"}").get("result").asBoolean());
        // Checked only after the S3 part, so a missing Azure emulator skips the test after the S3
        // connection has already passed.
        assumeReachable(10000);
        final String azure = saveConnection(server, "azure_blob", "{\"storage_account\":\"devstoreaccount1\","
                + "\"access_key\":\"Eby8djF68fZOymErkQaUDKoiSdiMVHT9EHtVF86pTJU9HHzoVc5UWYiRs5R4dw/L4HSREFDoq/CQRLkqfkJDOg==\"}");
        assertTrue(server.rpc("objectstore/connection-info", "test_connect_by_id",
                "{\"connection_id\":\"" + azure + "\"}").get("result").asBoolean());
    }

    @Test
    void exportsImportsAndFiltersObjectStoreConnections() throws Exception {
        final StartedServer server = StartedServer.get();
        final String connection = s3Connection(server);
        final Path exported = dir.resolve("export.json");
        Files.write(exported, HTTP.send(HttpRequest.newBuilder(URI.create(server.baseUrl() + "/objectstore/connection-info/export"))
                .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(
                        "{\"connection_ids\":[\"" + connection + "\"],\"include_sensitive_fields\":true}")).build(),
                HttpResponse.BodyHandlers.ofByteArray()).body());
        // The connection is removed before the import, so the import has to create it again and
        // reports exactly one created.
        assertTrue(result(server.rpc("objectstore/connection-info", "remove_connection_info",
                "{\"id\":\"" + connection + "\"}")).asBoolean());
        final String packageId = JSON.readTree(multipart(server, "/objectstore/connection-info/import", Map.of(), "file",
                exported).body()).get("id").asText();
        assertEquals(1, result(server.rpc("objectstore/connection-info", "import_connection_info", "{\"package_file_id\":\""
                + packageId + "\",\"connections_to_import\":[\"" + connection + "\"]}")).get("created").asInt());
        assertTrue(result(server.rpc("objectstore/connection-info", "test_connect_by_id",
                "{\"connection_id\":\"" + connection + "\"}")).asBoolean());

        // The filter title "s3-<id>" matches the name saveConnection gives the connection ("s3-"
        // plus its id), so it selects just this one connection.
        final String filter = result(server.rpc("objectstore/filter", "create_and_apply", "{\"name\":\"only " + connection
                + "\",\"filters\":[{\"title\":\"s3-" + connection + "\",\"optional\":false}]}")).get("id").asText();
        assertEquals(filter, result(server.rpc("objectstore/filter", "applied", "{}")).asText());
        // Reset so the applied filter does not stay on for later calls against the same server.
        result(server.rpc("objectstore/filter", "reset", "{}"));
    }

    @Test
    void browsesUploadsAndDownloadsObjectsOnS3() throws Exception {
        final StartedServer server = StartedServer.get();
        final String connection = s3Connection(server);
        // A random 8-character suffix keeps reruns and parallel tests from sharing a bucket.
        final String bucket = "p12-" + UUID.randomUUID().toString().substring(0, 8);
        // s3rver makes a bucket on an unsigned PUT; the program browses buckets, it makes none
        assertEquals(200, HTTP.send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:4568/" + bucket))
                .PUT(HttpRequest.BodyPublishers.noBody()).build(), HttpResponse.BodyHandlers.ofString()).statusCode());
        // An open JSON prefix ending in a comma; each call appends its own fields and the closing
        // brace.
        final String at = "{\"connection_id\":\"" + connection + "\",\"root_directory\":\"" + bucket + "\",";
        browser(server, "create_folder", at + "\"path\":\"\",\"folder_name\":\"data\"}");

        final Path file = Files.writeString(dir.resolve("people.csv"), CSV);
        // The file part is described by its local path and size rather than sent as bytes, and the
        // target folder "data/" comes from object_store_config.
        final HttpResponse<String> upload = multipart(server, "/objectstore/browser/upload", Map.of(
                "file_config", "{\"path\":\"" + file + "\",\"size\":" + CSV.length() + ",\"action\":\"REPLACE\",\"type\":\"FILE\"}",
                "object_store_config", at + "\"path\":\"data/\"}"));
        assertEquals(200, upload.statusCode(), upload.body());

        final JsonNode listed = browser(server, "list_objects",
                at + "\"path\":\"data/\",\"pagination_settings\":{\"start\":0,\"end\":100}}").get("list_objects");
        assertEquals("data/people.csv", listed.get(0).get("path").asText(), listed.toString());
        assertTrue(browser(server, "exists", at + "\"path\":\"data/\",\"filename\":\"people.csv\"}").asBoolean());
        // The stored object's size has to equal the 23 bytes of CSV.
        assertEquals(CSV.length(), browser(server, "info", at + "\"path\":\"data/people.csv\"}").get("size").asInt());
        browser(server, "move", at + "\"path\":\"data/\",\"source_name\":\"people.csv\",\"target_name\":\"moved.csv\"}");

        final HttpResponse<String> download = postJson(server, "/objectstore/browser/download",
                at + "\"name\":\"data/moved.csv\"}");
        assertEquals(CSV, download.body());
        assertEquals(CSV, postJson(server, "/objectstore/browser/open", at + "\"name\":\"data/moved.csv\"}").body());
        final HttpResponse<String> folder = multipart(server, "/objectstore/browser/upload-folder", Map.of(
                "folder_config", "{\"name\":\"batch\",\"action\":\"REPLACE\"}",
                "object_store_config", at + "\"path\":\"data/\"}",
                "file_config_0", "{\"path\":\"people.csv\",\"size\":" + CSV.length()
                        + ",\"action\":\"REPLACE\",\"type\":\"FILE\",\"source_path\":\"" + file + "\"}"));
        assertEquals(200, folder.statusCode(), folder.body());
        JsonNode batch = null;
        // Polls until the batch folder lists at least one object, at most 50 tries 100 ms apart,
        // about five seconds; the sleep sits in the update clause, so it runs after each
        // unsuccessful try.
        for (int attempt = 0; attempt < 50 && (batch == null || batch.isEmpty()); attempt++, Thread.sleep(100)) {
            batch = browser(server, "list_objects", at + "\"path\":\"data/batch/\",\"pagination_settings\":{\"start\":0,\"end\":100}}")
                    .get("list_objects");
        }
        assertEquals("data/batch/people.csv", batch.get(0).get("path").asText(), batch.toString());
        // After the move, the original key no longer exists, so download answers 404 with the
        // store's message naming the path.
        final HttpResponse<String> missing = postJson(server, "/objectstore/browser/download",
                at + "\"name\":\"data/people.csv\"}");
        assertEquals(404, missing.statusCode());
        assertEquals("Cannot find object from 'S3' at the path 'data/people.csv'", missing.body());

        // Removing the "data" folder removes everything the test uploaded, since the bucket held
        // nothing else, so the root then lists no objects.
        assertTrue(browser(server, "remove_object", at
                + "\"path\":\"data/\",\"object_type\":\"FOLDER\",\"size\":0,\"name\":\"data\"}").asBoolean());
        assertEquals(0, browser(server, "list_objects",
                at + "\"path\":\"\",\"pagination_settings\":{\"start\":0,\"end\":100}}").get("list_objects").size());
    }

    @Test
    void listsTheObjectStoreTypes() throws Exception {
        final JsonNode types = StartedServer.get().rpc("external-file-system", "list_external_file_systems", "{}")
                .get("result");
        final Set<String> names = new TreeSet<>();
        types.forEach(type -> names.add(type.get("type").asText()));
        assertEquals(Set.of("AZURE_BLOB", "GOOGLE_CLOUD_STORAGE", "MINIO", "S3"), names);
    }

    @Test
    void readsACsvFileDetectsItsLayoutAndInfersItsSchema() throws Exception {
        final StartedServer server = StartedServer.get();
        assertEquals("CSV", server.rpc("file-processor", "list_file_readers", "{}").get("result").get(0).get("file_type")
                .asText());
        // Commas become '|' so detection has to find a delimiter other than the usual comma.
        final Path file = Files.writeString(dir.resolve("people.csv"), CSV.replace(',', '|'));
        final HttpResponse<String> detected = multipart(server, "/file-processor/pro/detect-file-config",
                Map.of("parser_config", "{\"path\":\"" + file + "\"}"));
        assertEquals(200, detected.statusCode(), detected.body());
        assertEquals("|", JSON.readTree(detected.body()).get("options").get("delimiter").asText(), detected.body());
        final String config = "{\"file_type\":\"CSV\",\"path\":\"" + file + "\",\"compression\":\"NONE\","
                + "\"options\":{\"header\":\"true\",\"delimiter\":\"|\"}}";
        final HttpResponse<String> entries = multipart(server, "/file-processor/pro/entries", Map.of("parser_config", config));
        // With header true the "id,name" line is not an entry; values come back as strings.
        assertEquals("[[\"1\",\"alpha\"],[\"2\",\"beta\"]]", entries.body());

        // Inference is made against the PostgreSQL connection, so the column types are named as
        // that platform maps them.
        final HttpResponse<String> schema = multipart(server, "/file-processor/pro/infer-schema",
                Map.of("connection_id", server.postgresConnection(), "parser_config", config));
        assertEquals(200, schema.statusCode(), schema.body());
        final List<String> columns = new ArrayList<>();
        JSON.readTree(schema.body()).forEach(field -> columns.add(field.get("name").asText() + " "
                + field.get("type").get("name").asText()));
        assertEquals(List.of("id BIGINT", "name VARCHAR"), columns);
    }

    @Test
    void keepsFetchesAndDeletesATempFile() throws Exception {
        final StartedServer server = StartedServer.get();
        final Path file = Files.writeString(dir.resolve("people.csv"), CSV);
        // No form fields, just one file part named "file"; the answer describes the kept file with
        // its name and id.
        final HttpResponse<String> saved = multipart(server, "/file/import/content", Map.of(), "file", file);
        final JsonNode description = JSON.readTree(saved.body());
        assertEquals("people.csv", description.get("name").asText(), saved.body());
        final String id = description.get("id").asText();
        // GET /file/{id} answers the server-side path of the kept copy, which is read here
        // directly to compare its content.
        assertEquals(CSV, Files.readString(Path.of(JSON.readTree(server.get("/file/" + id).body()).get("path").asText())));
        assertEquals(file.toString(), server.post("/file/driver/path", "{\"path\":\"" + file + "\"}").get("path").asText());

        assertEquals(200, HTTP.send(HttpRequest.newBuilder(URI.create(server.baseUrl() + "/file/" + id)).DELETE().build(),
                HttpResponse.BodyHandlers.ofString()).statusCode());
        // After the DELETE succeeds, the same id is no longer found.
        assertEquals(404, server.get("/file/" + id).statusCode());
    }

    @Test
    void writesReadsCopiesMovesAndDeletesLocalFiles() throws Exception {
        final StartedServer server = StartedServer.get();
        final String a = dir.resolve("a.txt").toString();
        final String sub = dir.resolve("sub").toString();
        localFs(server, "create_file", "{\"uri\":\"" + a + "\",\"overwrite\":false}");
        // The umlaut and the sharp s check that the text survives writing and reading in UTF-8.
        localFs(server, "write_content", "{\"uri\":\"" + a + "\",\"content\":\"grüße\",\"encoding\":\"UTF-8\"}");
        assertEquals("grüße", localFs(server, "read_content", "{\"uri\":\"" + a + "\",\"default_encoding\":\"UTF-8\"}")
                .get("content").asText());
        localFs(server, "create_directory", "{\"uri\":\"" + sub + "\",\"overwrite\":false}");
        // The target is the directory, so the copy lands at sub/a.txt, the source path of the move
        // below.
        localFs(server, "copy", "{\"source_uri\":\"" + a + "\",\"target_uri\":\"" + sub + "\",\"overwrite\":false}");
        assertEquals("c.txt", localFs(server, "move", "{\"source_uri\":\"" + sub + "/a.txt\",\"owner_uri\":\"" + dir
                + "\",\"name\":\"c.txt\",\"overwrite\":false}").get("name").asText());
        // a.txt, sub and c.txt make the three children of the directory.
        assertEquals(3, localFs(server, "get_structure", "{\"uri\":\"" + dir + "\"}").get("children").size());
        localFs(server, "delete", "{\"uri\":\"" + sub + "\"}");
        assertFalse(Files.exists(Path.of(sub)));

        final JsonNode missing = server.rpc("local-file-system", "get_file_info", "{\"uri\":\"" + dir + "/missing.txt\"}");
        // A missing file comes back as a JSON-RPC error whose message ends with the full path
        // asked for.
        assertEquals("File not found " + dir + "/missing.txt", missing.get("error").get("message").asText());
    }

    @Test
    void insertsACsvFileIntoAPostgresTableAsAJob() throws Exception {
        final StartedServer server = StartedServer.get();
        final String table = "p12_insert_" + UUID.randomUUID().toString().substring(0, 8);
        final Path file = Files.writeString(dir.resolve("people.csv"), CSV);
        final HttpResponse<String> insert = multipart(server, "/data-insert", Map.of(
                "connection_id", server.postgresConnection(),
                "parameters", "{\"file_config\":{\"file_type\":\"CSV\",\"path\":\"" + file + "\",\"compression\":\"NONE\","
                        + "\"options\":{\"header\":\"true\",\"delimiter\":\",\"}}," + target(table) + "}"));
        assertEquals(200, insert.statusCode(), insert.body());

        // Scans every job the monitor lists and keeps the one whose target table is this test's;
        // the name is random, so at most this test's insert matches.
        JsonNode job = null;
        for (final JsonNode listed : server.rpc("job-monitor", "list_jobs", "{}").get("result")) {
            if (table.equals(listed.at("/data/parameters/table_configuration/table/name").asText())) {
                job = listed;
            }
        }
        assertNotNull(job, "the job monitor lists no data insert into " + table);
        assertEquals("SUCCESS", job.get("state").asText(), job.toString());
        // Two data rows follow the header, so two rows are inserted.
        assertEquals(2, job.at("/result/result/rows_inserted").asInt());
        assertEquals(List.of("1 alpha", "2 beta"), rowsOf(table));
    }

    @Test
    void bulkCopyIntoPostgresIsAnsweredAsNotSupported() throws Exception {
        final StartedServer server = StartedServer.get();
        final Path file = Files.writeString(dir.resolve("copy.csv"), CSV);
        final HttpResponse<String> copy = multipart(server, "/copy", Map.of(
                "connection_id", server.postgresConnection(),
                "parameters", "{\"file_config\":{\"file_type\":\"CSV\",\"path\":\"" + file + "\",\"compression\":\"NONE\","
                        + "\"options\":{\"header\":\"true\",\"delimiter\":\",\"}},\"temporary_file\":{\"auxiliary_file_action\":\"DELETE\",\"existing_auxiliary_file_action\":\"OVERWRITE\",\"path\":\"copy/\"},"
                        + "\"file_system_properties\":{\"type\":\"s3\",\"properties\":{}}," + target("p12_copy") + "}"));
        // Only the answer text is checked; the s3 file system properties are empty, and the
        // platform refuses before any load.
        assertTrue(copy.body().contains("Bulk load is not supported by this platform"), copy.body());
    }

    @Test
    void savesAResultSetAsAPostgresTable() throws Exception {
        final StartedServer server = StartedServer.get();
        final String table = "p12_saved_" + UUID.randomUUID().toString().substring(0, 8);
        // Opens a transmission session whose rows arrive as text separated by "|". The target
        // schema has two columns, and the total count of 2 is the expected number of rows.
        final JsonNode session = server.rpc("save-table", "start_create", "{\"create_table_parameters\":{"
                + "\"saving_target_parameters\":{\"connection_id\":\"" + server.postgresConnection() + "\"," + target(table)
                + "},\"transmission_protocol_metadata\":{\"initial_separator\":\"|\",\"new_separator_command\":"
                + "{\"start\":\"<#\",\"end\":\">\"}},\"tracking_metrics\":{\"is_platform_default\":true,\"rows_total_count\":2}}}");
        // Each value is preceded by the separator; with two columns, the four values 1, alpha, 2,
        // beta make the two rows checked below.
        final Path rows = Files.writeString(dir.resolve("rows"), "|1|alpha|2|beta");
        // is_last true marks this chunk as the last one, so the session is finished with these
        // rows.
        final HttpResponse<String> saved = multipart(server, "/save-table", Map.of(
                "transmission_session_id", result(session).get("transmission_session_id").asText(), "is_last", "true"),
                "rows", rows);
        assertEquals(200, saved.statusCode(), saved.body());
        assertEquals(List.of("1 alpha", "2 beta"), rowsOf(table));
    }

    @Test
    void transferAnswersThatTheRemoteServerCannotBeReached() throws Exception {
        // Port 1 on the loopback address is used as a URL where no server answers.
        final JsonNode answer = StartedServer.get().rpc("transfer", "connect",
                "{\"connect\":{\"url\":\"http://127.0.0.1:1\",\"username\":\"ada\",\"password\":\"secret\"}}");
        assertEquals(-2000, answer.get("error").get("code").asInt(), answer.toString());
        assertEquals("Could not connect to remote URL", answer.get("error").get("message").asText());
    }

    /** The table (in the connection's database, schema public) and its columns, as the client sends them. */
    private static String target(final String table) {
        // Returns a JSON fragment without braces, for embedding in a larger request. The database
        // override comes from PG_DATABASE, the schema is public, and an existing table is
        // recreated. The VARCHAR precision of 5 fits the longest value, "alpha".
        return "\"connection_property_container\":{\"overrides\":{\"database\":\"" + PG_DATABASE + "\"},"
                + "\"extra_properties\":{\"schema\":\"public\"}},\"table_configuration\":{\"table\":{\"name\":\"" + table
                + "\"},\"existing_table_action\":\"RECREATE\",\"schema\":["
                + "{\"index\":0,\"name\":\"id\",\"type\":{\"name\":\"BIGINT\"},\"nullable\":true},"
                + "{\"index\":1,\"name\":\"name\",\"type\":{\"name\":\"VARCHAR\"},\"precision\":5,\"nullable\":true}]}";
    }

    /** The rows of a table the test made, read straight from PostgreSQL; the table is dropped then. */
    private static List<String> rowsOf(final String table) throws SQLException {
        final List<String> rows = new ArrayList<>();
        // Connects with fixed postgres/postgres credentials to PG_URL, outside the server, so the
        // check does not depend on the server's own reading.
        try (Connection c = DriverManager.getConnection(PG_URL, "postgres", "postgres");
             Statement statement = c.createStatement()) {
            try (ResultSet rs = statement.executeQuery("SELECT id, name FROM public." + table + " ORDER BY id")) {
                while (rs.next()) {
                    // Each row becomes "id name", for example "1 alpha", in id order.
                    rows.add(rs.getLong(1) + " " + rs.getString(2));
                }
            }
            // Dropped after reading so test tables do not accumulate in the database; a failed
            // read skips the drop.
            statement.execute("DROP TABLE public." + table);
        }
        return rows;
    }

    private static String s3Connection(final StartedServer server) throws Exception {
        // The test is skipped, not failed, before anything is saved when the emulator does not
        // answer.
        assumeReachable(4568);
        return saveConnection(server, "s3",
                "{\"access_key_id\":\"S3RVER\",\"secret_access_key\":\"S3RVER\",\"region\":\"us-east-1\"}");
    }

    /** The test is skipped when the emulator on this loopback port (s3rver 4568, azurite 10000) does not answer. */
    private static void assumeReachable(final int port) {
        try (Socket socket = new Socket()) {
            // Waits at most 1000 ms for the connection; a refusal or timeout both end in the
            // IOException branch.
            socket.connect(new InetSocketAddress("127.0.0.1", port), 1000);
        } catch (IOException e) {
            // assumeTrue(false) aborts the current test as skipped rather than failed.
            assumeTrue(false, "No object store emulator answers on 127.0.0.1:" + port);
        }
    }

    /** Saves an object store connection as the client does: a new id first, then the connection. */
    private static String saveConnection(final StartedServer server, final String platform, final String properties)
            throws Exception {
        // The current user is fetched before the id and connection RPCs, as before every
        // connection or driver creation in these tests.
        server.currentUser();
        final String id = server.rpc("id", "get_new_id", "{}").get("result").asText();
        final JsonNode saved = server.rpc("objectstore/connection-info", "create_connection_info",
                "{\"connection_info\":{\"new_id\":\"" + id + "\",\"platform\":\"" + platform + "\",\"name\":\"" + platform
                        + "-" + id + "\",\"type\":\"CONNECTION\",\"connection_properties\":" + properties + "}}");
        // The server has to keep the client-chosen id; the returned id is what other calls refer
        // to.
        assertEquals(id, saved.path("result").path("id").asText(), saved.toString());
        return id;
    }

    private static JsonNode browser(final StartedServer server, final String method, final String params) throws Exception {
        return result(server.rpc("objectstore/browser", method, params));
    }

    private static JsonNode localFs(final StartedServer server, final String method, final String params) throws Exception {
        return result(server.rpc("local-file-system", method, params));
    }

    private static JsonNode result(final JsonNode response) {
        // Any JSON-RPC error fails the test with the whole response as its message; otherwise the
        // result member is returned as is.
        assertFalse(response.has("error"), response.toString());
        return response.get("result");
    }

    private static HttpResponse<String> postJson(final StartedServer server, final String path, final String json)
            throws Exception {
        return HTTP.send(HttpRequest.newBuilder(URI.create(server.baseUrl() + path))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(json)).build(), HttpResponse.BodyHandlers.ofString());
    }

    private static HttpResponse<String> multipart(final StartedServer server, final String path,
                                                  final Map<String, String> fields) throws Exception {
        return multipart(server, path, fields, null, null);
    }

    private static HttpResponse<String> multipart(final StartedServer server, final String path,
                                                  final Map<String, String> fields, final String fileField,
                                                  final Path file) throws Exception {
        // A null file means no file part is sent. Otherwise the part takes the file's last path
        // element as its file name and the whole file read into memory as its bytes.
        return server.multipart(path, fields, fileField, file == null ? null : file.getFileName().toString(),
                file == null ? null : Files.readAllBytes(file));
    }

    /** The started server's base URL (.../api): StartedServer has no accessor for it yet. */}
