package com.quabevel.pro.platform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.quabevel.amppersonal.rest.server.StartedServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.postgresql.Driver;

/**
 * The cloud warehouse and enterprise database plug-ins through the started server: the platform list with each
 * connection editor, the platform capabilities, connection strings from a form, connection tests and the OAuth
 * redirect. None of these servers runs here, so a test connects to a loopback port nothing listens on.
 */
class WarehouseAndEnterprisePlatformsServerTest {

    private static final List<String> PLATFORMS = List.of("Snowflake", "Iceberg Catalog", "Databricks", "Hive",
            "Trino", "Athena", "BigQuery", "MS SQL", "MS Azure SQL Database", "MS Azure SQL Data Warehouse",
            "MS Fabric Warehouse", "MS Fabric SQL Database", "CloudSQL SQL Server", "DB2 Warehouse", "Oracle",
            "Teradata", "Netezza", "Generic");

    private static Map<String, JsonNode> byId(final JsonNode list, final String idField) {
        final Map<String, JsonNode> result = new HashMap<>();
        list.forEach(node -> result.put(node.get(idField).asText(), node));
        return result;
    }

    private static String form(final String platform, final String properties, final String extra) {
        return "{\"connection_form\":{\"platform\":\"" + platform + "\",\"name\":\"p67\",\"type\":\"CONNECTION\","
                + "\"new_id\":\"p67-" + System.nanoTime() + "\",\"connection_properties\":" + properties + extra + "}";
    }

    @Test
    void listsEachPlatformWithItsConnectionEditor() throws Exception {
        final StartedServer server = StartedServer.get();
        final JsonNode platforms = server.rpc("db-browser", "list_platforms", "{}");
        final Map<String, JsonNode> byId = byId(platforms.get("result"), "id");
        for (final String id : PLATFORMS) {
            assertTrue(byId.containsKey(id), id + " in " + byId.keySet());
            assertFalse(byId.get(id).get("connection_properties").get("items").isEmpty(), id);
        }
    }

    @Test
    void listsEachPlatformsCapabilitiesWithTheTableSettingsItsImportReads() throws Exception {
        final StartedServer server = StartedServer.get();
        server.currentUser();
        final JsonNode capabilities = server.rpc("platform-capabilities", "list_platform_capabilities", "{}");
        final Map<String, JsonNode> byId = byId(capabilities.get("result"), "platform_id");
        assertTrue(byId.keySet().containsAll(PLATFORMS), byId.keySet().toString());
        assertEquals("clustering_key", byId.get("Snowflake").get("copy").get("copy_view_definition")
                .get("table_configuration_editor_view_definition").get("json_definition").get("items").get(0)
                .get("id").asText());
    }

    @Test
    void buildsConnectionStringsFromAForm() throws Exception {
        final StartedServer server = StartedServer.get();
        server.currentUser();
        final JsonNode snowflake = server.rpc("connection-info", "get_connection_strings_by_form",
                form("Snowflake", "{\"host\":\"acme.snowflakecomputing.com\",\"user\":\"ada\",\"password\":\"pw\","
                        + "\"warehouse\":\"wh\"}", "") + ",\"include_sensitive_data\":true}");
        assertEquals("jdbc:snowflake://acme.snowflakecomputing.com/?warehouse=wh&user=ada&password=pw&loginTimeout=60",
                snowflake.get("result").get("strings").get(0).asText(), snowflake.toString());
        final JsonNode sqlServer = server.rpc("connection-info", "get_connection_strings_by_form",
                form("MS SQL", "{\"host\":\"db.example\",\"port\":1433,\"database\":\"sales\",\"user\":\"sa\","
                        + "\"password\":\"pw\"}", "") + ",\"include_sensitive_data\":false}");
        assertEquals("jdbc:sqlserver://db.example:1433;database=sales;user=<user>;password=<password>;loginTimeout=0",
                sqlServer.get("result").get("strings").get(0).asText(), sqlServer.toString());
    }

    @Test
    void eachPlatformRefusesAFormWithoutItsRequiredField() throws Exception {
        final StartedServer server = StartedServer.get();
        server.currentUser();
        for (final String id : PLATFORMS) {
            final JsonNode answer = server.rpc("connection-info", "test_connect_by_form", form(id, "{}", "") + "}");
            assertTrue(answer.get("error").get("message").asText().startsWith("Required parameter \""),
                    id + ": " + answer);
        }
    }

    @Test
    void oauthRedirectHandsTheCodeOrTheRefusalToThePlatform() throws Exception {
        final StartedServer server = StartedServer.get();
        final HttpResponse<String> granted = server.get("/oauth/snowflake?code=c0de&state=p67-granted");
        assertEquals("You have been granted access to a Snowflake Database. Please close this page", granted.body());
        final HttpResponse<String> denied = server.get("/oauth/iceberg?error=access_denied&state=p67-denied");
        assertEquals("Access to a Snowflake Iceberg Database is denied (error \"access_denied\"). Please close this page",
                denied.body());
    }

    @Test
    void connectionTestToAnUnreachableHostAnswersWithTheDriversError() throws Exception {
        final StartedServer server = StartedServer.get();
        server.currentUser();
        String providedDriverId = null;
        for (final JsonNode driver : server.rpc("driver", "get_available_provided_drivers", "{}")
                .get("result").get("MS SQL")) {
            if (driver.get("version").asText().equals("12.2.0")) {
                providedDriverId = driver.get("id").asText();
            }
        }
        final String provided = "{\"provided_driver_id\":\"" + providedDriverId + "\"}";
        server.rpc("driver", "download_provided_driver", provided);
        final long deadline = System.currentTimeMillis() + 120_000;
        JsonNode state = server.rpc("driver", "get_download_state", provided);
        while (!state.get("result").get("state").get("finished").asBoolean()) {
            if (System.currentTimeMillis() > deadline || state.get("result").get("state").get("failed").asBoolean()) {
                fail("The driver download did not finish: " + state);
            }
            Thread.sleep(200);
            state = server.rpc("driver", "get_download_state", provided);
        }
        final String driverId = server.rpc("driver", "create_driver", "{\"driver\":{\"platform\":\"MS SQL\","
                + "\"name\":\"SQL Server p67\",\"class_name\":\"com.microsoft.sqlserver.jdbc.SQLServerDriver\","
                + "\"files_mode\":\"PROVIDED\",\"provided_driver_id\":\"" + providedDriverId + "\","
                + "\"custom_driver_file_ids\":[],\"file_ids_and_classes\":[]}}").get("result").get("id").asText();
        final int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }

        final JsonNode answer = server.rpc("connection-info", "test_connect_by_form", form("MS SQL",
                "{\"host\":\"127.0.0.1\",\"port\":" + port + ",\"database\":\"sales\",\"user\":\"sa\","
                        + "\"password\":\"pw\",\"logintimeout\":2}", ",\"driver_id\":\"" + driverId + "\"") + "}");
        assertTrue(answer.get("error").get("message").asText()
                .startsWith("The TCP/IP connection to the host 127.0.0.1, port " + port + " has failed."), answer.toString());
    }

    @Test
    void genericPluginConnectsAndBrowsesPostgresThroughTheDriverTheUserUploads() throws Exception {
        final String url = System.getProperty("TEST_PG_URL", System.getenv().getOrDefault("TEST_PG_URL",
                "jdbc:postgresql://localhost:5432/postgres"));
        final String table = "p67_generic_" + System.nanoTime();
        try (Connection c = DriverManager.getConnection(url, "postgres", "postgres")) {
            c.createStatement().execute("CREATE TABLE " + table + " (id int)");
        } catch (SQLException e) {
            Assumptions.abort("PostgreSQL is not reachable at " + url + ": " + e.getMessage());
        }
        try {
            final StartedServer server = StartedServer.get();
            server.currentUser();
            final String fileId = uploadDriver(server, Path.of(Driver.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
            final String driverId = server.rpc("driver", "create_driver", "{\"driver\":{\"platform\":\"Generic\","
                    + "\"name\":\"PostgreSQL p67\",\"class_name\":\"org.postgresql.Driver\",\"files_mode\":\"CUSTOM\","
                    + "\"custom_driver_file_ids\":[],\"file_ids_and_classes\":[{\"id\":\"" + fileId + "\","
                    + "\"classes\":{\"class_names\":[\"org.postgresql.Driver\"]}}]}}").get("result").get("id").asText();
            final String connection = "{\"platform\":\"Generic\",\"name\":\"" + table + "\",\"type\":\"CONNECTION\","
                    + "\"driver_id\":\"" + driverId + "\",\"new_id\":\"" + server.rpc("id", "get_new_id", "{}").get("result").asText()
                    + "\",\"connection_properties\":{\"url\":\"" + url + "\",\"user\":\"postgres\",\"password\":\"postgres\"}}";
            assertTrue(server.rpc("connection-info", "test_connect_by_form", "{\"connection_form\":" + connection + "}")
                    .get("result").asBoolean());
            final String connectionId = server.rpc("connection-info", "create_connection_info",
                    "{\"connection_info\":" + connection + "}").get("result").get("id").asText();

            final JsonNode tree = server.rpc("db-browser", "navigate_to_node", "{\"connection_id\":\"" + connectionId
                    + "\",\"return_whole_tree\":false,\"entity_path\":[{\"entity_id\":\"" + url.replaceAll(".*/([^/?]+).*", "$1")
                    + "\",\"category_id\":\"Databases\"},{\"entity_id\":\"public\",\"category_id\":\"Schemas\"},"
                    + "{\"entity_id\":\"" + table + "\",\"category_id\":\"Tables\"}]}").get("result");
            assertFalse(tree.has("message"), tree.toString());
            assertTrue(tree.get("tree").toString().contains("\"label\":\"" + table + "\""), tree.toString());
        } finally {
            try (Connection c = DriverManager.getConnection(url, "postgres", "postgres")) {
                c.createStatement().execute("DROP TABLE " + table);
            }
        }
    }

    /** The multipart upload the driver editor sends to POST /driver: answers the file id. */
    private static String uploadDriver(final StartedServer server, final Path jar) throws Exception {
        final String boundary = "p67" + System.nanoTime();
        final ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.writeBytes(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"filename\"\r\n\r\n"
                + jar.getFileName() + "\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                + jar.getFileName() + "\"\r\nContent-Type: application/java-archive\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.writeBytes(Files.readAllBytes(jar));
        body.writeBytes(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        final String version = server.get("/version").uri().toString();
        final HttpResponse<String> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(
                        URI.create(version.substring(0, version.length() - "/version".length()) + "/driver"))
                .header("Content-Type", "multipart/form-data; boundary=" + boundary)
                .POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray())).build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(200, response.statusCode(), response.body());
        return new ObjectMapper().readTree(response.body()).get("id").asText();
    }
}
