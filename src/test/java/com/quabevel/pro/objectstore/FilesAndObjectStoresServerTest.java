package com.quabevel.pro.objectstore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quabevel.amppersonal.rest.server.StartedServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.reflect.Field;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The files, object stores, file import, data insert, save-as-table, bulk copy and transfer jobs, through the
 * started server's JSON-RPC services, REST resources and servlets. The object stores are the s3rver and azurite
 * emulators that the objectStoreEmulators setting points at.
 */
class FilesAndObjectStoresServerTest {

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final HttpClient HTTP = HttpClient.newHttpClient();
    private static final String CSV = "id,name\n1,alpha\n2,beta\n";

    @TempDir
    Path dir;

    @Test
    void savesAndTestsAnS3AndAnAzureBlobConnection() throws Exception {
        final StartedServer server = StartedServer.get();
        assertTrue(server.rpc("objectstore/connection-info", "test_connect_by_id",
                "{\"connection_id\":\"" + s3Connection(server) + "\"}").get("result").asBoolean());
        final String azure = saveConnection(server, "azure_blob", "{\"storage_account\":\"devstoreaccount1\","
                + "\"access_key\":\"Eby8vdM02xNOcqFlqUwJPLlmEtlCDXJ1OUzFT50uSRZ6IFsuFq2UVErCz4I6tq/K1SZFPTOtr/KBHBeksoGMGw==\"}");
        assertTrue(server.rpc("objectstore/connection-info", "test_connect_by_id",
                "{\"connection_id\":\"" + azure + "\"}").get("result").asBoolean());
    }

    @Test
    void browsesUploadsAndDownloadsObjectsOnS3() throws Exception {
        final StartedServer server = StartedServer.get();
        final String connection = s3Connection(server);
        final String bucket = "p12-" + UUID.randomUUID().toString().substring(0, 8);
        // s3rver makes a bucket on an unsigned PUT; the program browses buckets, it makes none
        assertEquals(200, HTTP.send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:4568/" + bucket))
                .PUT(HttpRequest.BodyPublishers.noBody()).build(), HttpResponse.BodyHandlers.ofString()).statusCode());
        final String at = "{\"connection_id\":\"" + connection + "\",\"root_directory\":\"" + bucket + "\",";
        browser(server, "create_folder", at + "\"path\":\"\",\"folder_name\":\"data\"}");

        final Path file = Files.writeString(dir.resolve("people.csv"), CSV);
        final HttpResponse<String> upload = multipart(server, "/objectstore/browser/upload", Map.of(
                "file_config", "{\"path\":\"" + file + "\",\"size\":" + CSV.length() + ",\"action\":\"REPLACE\",\"type\":\"FILE\"}",
                "object_store_config", at + "\"path\":\"data/\"}"));
        assertEquals(200, upload.statusCode(), upload.body());

        final JsonNode listed = browser(server, "list_objects",
                at + "\"path\":\"data/\",\"pagination_settings\":{\"start\":0,\"end\":100}}").get("list_objects");
        assertEquals("data/people.csv", listed.get(0).get("path").asText(), listed.toString());
        assertTrue(browser(server, "exists", at + "\"path\":\"data/\",\"filename\":\"people.csv\"}").asBoolean());
        assertEquals(CSV.length(), browser(server, "info", at + "\"path\":\"data/people.csv\"}").get("size").asInt());
        browser(server, "move", at + "\"path\":\"data/\",\"source_name\":\"people.csv\",\"target_name\":\"moved.csv\"}");

        final HttpResponse<String> download = postJson(server, "/objectstore/browser/download",
                at + "\"name\":\"data/moved.csv\"}");
        assertEquals(CSV, download.body());
        final HttpResponse<String> missing = postJson(server, "/objectstore/browser/download",
                at + "\"name\":\"data/people.csv\"}");
        assertEquals(404, missing.statusCode());
        assertEquals("Cannot find object from 'S3' at the path 'data/people.csv'", missing.body());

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
    void readsACsvFileAndDetectsItsLayout() throws Exception {
        final StartedServer server = StartedServer.get();
        assertEquals("CSV", server.rpc("file-processor", "list_file_readers", "{}").get("result").get(0).get("file_type")
                .asText());
        final Path file = Files.writeString(dir.resolve("people.csv"), CSV.replace(',', '|'));
        final HttpResponse<String> detected = multipart(server, "/file-processor/pro/detect-file-config",
                Map.of("parser_config", "{\"path\":\"" + file + "\"}"));
        assertEquals(200, detected.statusCode(), detected.body());
        assertEquals("|", JSON.readTree(detected.body()).get("options").get("delimiter").asText(), detected.body());
        final HttpResponse<String> entries = multipart(server, "/file-processor/pro/entries", Map.of("parser_config",
                "{\"file_type\":\"CSV\",\"path\":\"" + file + "\",\"compression\":\"NONE\","
                        + "\"options\":{\"header\":\"true\",\"delimiter\":\"|\"}}"));
        assertEquals("[[\"1\",\"alpha\"],[\"2\",\"beta\"]]", entries.body());
    }

    @Test
    void keepsFetchesAndDeletesATempFile() throws Exception {
        final StartedServer server = StartedServer.get();
        final Path file = Files.writeString(dir.resolve("people.csv"), CSV);
        final HttpResponse<String> saved = multipartFile(server, "/file/import/content", "file", file);
        final JsonNode description = JSON.readTree(saved.body());
        assertEquals("people.csv", description.get("name").asText(), saved.body());
        final String id = description.get("id").asText();
        assertEquals(CSV, Files.readString(Path.of(JSON.readTree(server.get("/file/" + id).body()).get("path").asText())));
        assertEquals(file.toString(), server.post("/file/driver/path", "{\"path\":\"" + file + "\"}").get("path").asText());

        assertEquals(200, HTTP.send(HttpRequest.newBuilder(URI.create(baseUrl(server) + "/file/" + id)).DELETE().build(),
                HttpResponse.BodyHandlers.ofString()).statusCode());
        assertEquals(404, server.get("/file/" + id).statusCode());
    }

    @Test
    void writesReadsCopiesMovesAndDeletesLocalFiles() throws Exception {
        final StartedServer server = StartedServer.get();
        final String a = dir.resolve("a.txt").toString();
        final String sub = dir.resolve("sub").toString();
        localFs(server, "create_file", "{\"uri\":\"" + a + "\",\"overwrite\":false}");
        localFs(server, "write_content", "{\"uri\":\"" + a + "\",\"content\":\"grüße\",\"encoding\":\"UTF-8\"}");
        assertEquals("grüße", localFs(server, "read_content", "{\"uri\":\"" + a + "\",\"default_encoding\":\"UTF-8\"}")
                .get("content").asText());
        localFs(server, "create_directory", "{\"uri\":\"" + sub + "\",\"overwrite\":false}");
        localFs(server, "copy", "{\"source_uri\":\"" + a + "\",\"target_uri\":\"" + sub + "\",\"overwrite\":false}");
        assertEquals("c.txt", localFs(server, "move", "{\"source_uri\":\"" + sub + "/a.txt\",\"owner_uri\":\"" + dir
                + "\",\"name\":\"c.txt\",\"overwrite\":false}").get("name").asText());
        assertEquals(3, localFs(server, "get_structure", "{\"uri\":\"" + dir + "\"}").get("children").size());
        localFs(server, "delete", "{\"uri\":\"" + sub + "\"}");
        assertFalse(Files.exists(Path.of(sub)));

        final JsonNode missing = server.rpc("local-file-system", "get_file_info", "{\"uri\":\"" + dir + "/missing.txt\"}");
        assertEquals("File not found " + dir + "/missing.txt", missing.get("error").get("message").asText());
    }

    @Test
    void transferAnswersThatTheRemoteServerCannotBeReached() throws Exception {
        final JsonNode answer = StartedServer.get().rpc("transfer", "connect",
                "{\"connect\":{\"url\":\"http://127.0.0.1:1\",\"username\":\"ada\",\"password\":\"secret\"}}");
        assertEquals(-2000, answer.get("error").get("code").asInt(), answer.toString());
    }

    private static String s3Connection(final StartedServer server) throws Exception {
        return saveConnection(server, "s3",
                "{\"access_key_id\":\"S3RVER\",\"secret_access_key\":\"S3RVER\",\"region\":\"us-east-1\"}");
    }

    /** Saves an object store connection as the client does: a new id first, then the connection. */
    private static String saveConnection(final StartedServer server, final String platform, final String properties)
            throws Exception {
        server.currentUser();
        final String id = server.rpc("id", "get_new_id", "{}").get("result").asText();
        final JsonNode saved = server.rpc("objectstore/connection-info", "create_connection_info",
                "{\"connection_info\":{\"new_id\":\"" + id + "\",\"platform\":\"" + platform + "\",\"name\":\"" + platform
                        + "-" + id + "\",\"type\":\"CONNECTION\",\"connection_properties\":" + properties + "}}");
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
        assertFalse(response.has("error"), response.toString());
        return response.get("result");
    }

    private static HttpResponse<String> postJson(final StartedServer server, final String path, final String json)
            throws Exception {
        return HTTP.send(HttpRequest.newBuilder(URI.create(baseUrl(server) + path))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(json)).build(), HttpResponse.BodyHandlers.ofString());
    }

    /** A multipart/form-data POST of text fields (in order of the map's iteration; the servlets read them all). */
    private static HttpResponse<String> multipart(final StartedServer server, final String path,
                                                  final Map<String, String> fields) throws Exception {
        final StringBuilder body = new StringBuilder();
        fields.forEach((name, value) -> body.append("--").append(BOUNDARY).append("\r\n")
                .append("Content-Disposition: form-data; name=\"").append(name).append("\"\r\n")
                .append("Content-Type: application/json\r\n\r\n").append(value).append("\r\n"));
        body.append("--").append(BOUNDARY).append("--\r\n");
        return sendMultipart(server, path, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static HttpResponse<String> multipartFile(final StartedServer server, final String path, final String name,
                                                      final Path file) throws Exception {
        final String head = "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\"; filename=\""
                + file.getFileName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n";
        final byte[] content = Files.readAllBytes(file);
        final byte[] tail = ("\r\n--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8);
        final byte[] body = new byte[head.length() + content.length + tail.length];
        System.arraycopy(head.getBytes(StandardCharsets.UTF_8), 0, body, 0, head.length());
        System.arraycopy(content, 0, body, head.length(), content.length);
        System.arraycopy(tail, 0, body, head.length() + content.length, tail.length);
        return sendMultipart(server, path, body);
    }

    private static final String BOUNDARY = "p12-boundary";

    private static HttpResponse<String> sendMultipart(final StartedServer server, final String path, final byte[] body)
            throws Exception {
        return HTTP.send(HttpRequest.newBuilder(URI.create(baseUrl(server) + path))
                .header("Content-Type", "multipart/form-data; boundary=" + BOUNDARY)
                .POST(HttpRequest.BodyPublishers.ofByteArray(body)).build(), HttpResponse.BodyHandlers.ofString());
    }

    /** The started server's base URL (.../api): StartedServer has no accessor for it yet. */
    private static String baseUrl(final StartedServer server) throws ReflectiveOperationException {
        final Field field = StartedServer.class.getDeclaredField("baseUrl");
        field.setAccessible(true);
        return (String) field.get(server);
    }
}
