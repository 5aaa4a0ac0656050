/*
 * Drives the warehouse and enterprise plug-ins through the shared started server with JSON-RPC
 * calls. Every test except the OAuth one first calls currentUser, then sends hand-built JSON
 * bodies to services such as db-browser, connection-info and driver, and reads the result or error
 * tree of each answer. PLATFORMS feeds the per-platform loops, and form builds the connection_form
 * body that most calls share. The last test runs in order: it downloads a provided driver, polls
 * until the download finishes, registers the driver, and then tests a connection against a local
 * port it has just freed.
 */
package com.quabevel.pro.platform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.quabevel.amppersonal.rest.server.StartedServer;
import com.fasterxml.jackson.databind.JsonNode;

import java.net.ServerSocket;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The cloud warehouse and enterprise database plug-ins through the started server: each connection editor, the
 * table settings their imports read, connection strings from a form, connection tests, script splitting and the
 * Iceberg OAuth redirect (PlatformServerTest lists every plug-in and browses a generic connection). None of these
 * servers runs here, so a test connects to a loopback port nothing listens on.
 */
class WarehouseAndEnterprisePlatformsServerTest {

    /**
     * Platform ids as list_platforms reports them. Both loops use each id, either as a lookup key
     * or as the platform of a form, so an id the server lacks fails the first test with a
     * NullPointerException from platforms.get(id) rather than with an assertion message.
     */
    private static final List<String> PLATFORMS = List.of("Snowflake", "Iceberg Catalog", "Databricks", "Hive",
            "Trino", "Athena", "BigQuery", "MS SQL", "MS Azure SQL Database", "MS Azure SQL Data Warehouse",
            "MS Fabric Warehouse", "MS Fabric SQL Database", "CloudSQL SQL Server", "DB2 Warehouse", "Oracle",
            "Teradata", "Netezza", "Generic");

    /**
     * Indexes a JSON array by the text of idField in each element. A later element with the same
     * id replaces an earlier one, and an element without the field throws a NullPointerException.
     */
    private static Map<String, JsonNode> byId(final JsonNode list, final String idField) {
        final Map<String, JsonNode> result = new HashMap<>();
        list.forEach(node -> result.put(node.get(idField).asText(), node));
        return result;
    }

    /**
     * Returns the body with connection_form closed but the outer brace still open, so each caller
     * appends its own top-level fields and the final '}'. extra goes inside connection_form after
     * the properties, so it must begin with a comma, as in ",\"driver_id\":\"…\"". new_id ends in
     * System.nanoTime(), so successive calls on the shared server send different ids.
     */
    private static String form(final String platform, final String properties, final String extra) {
        return "{\"connection_form\":{\"platform\":\"" + platform + "\",\"name\":\"p67\",\"type\":\"CONNECTION\","
                + "\"new_id\":\"p67-" + System.nanoTime() + "\",\"connection_properties\":" + properties + extra + "}";
    }

    @Test
    void eachPlatformBringsItsConnectionEditorAndTheTableSettingsItsImportReads() throws Exception {
        final StartedServer server = StartedServer.get();
        server.currentUser();
        final Map<String, JsonNode> platforms = byId(server.rpc("db-browser", "list_platforms", "{}").get("result"),
                "id");
        for (final String id : PLATFORMS) {
            // Checks only that each platform's connection editor has at least one item.
            assertFalse(platforms.get(id).get("connection_properties").get("items").isEmpty(), id);
        }
        // Capabilities are keyed by platform_id, not id. The path walks Snowflake's copy settings
        // down to the first item of the table configuration editor, and that item's id must be
        // clustering_key.
        final Map<String, JsonNode> capabilities = byId(server.rpc("platform-capabilities",
                "list_platform_capabilities", "{}").get("result"), "platform_id");
        assertEquals("clustering_key", capabilities.get("Snowflake").get("copy").get("copy_view_definition")
                .get("table_configuration_editor_view_definition").get("json_definition").get("items").get(0)
                .get("id").asText());
    }

    @Test
    void buildsConnectionStringsFromAForm() throws Exception {
        final StartedServer server = StartedServer.get();
        server.currentUser();
        // The caller closes the outer object with include_sensitive_data. With true, the real user
        // and password appear in the built string.
        final JsonNode snowflake = server.rpc("connection-info", "get_connection_strings_by_form",
                form("Snowflake", "{\"host\":\"acme.snowflakecomputing.com\",\"user\":\"ada\",\"password\":\"pw\","
                        + "\"warehouse\":\"wh\"}", "") + ",\"include_sensitive_data\":true}");
        // Warehouse, user and password become query parameters, and loginTimeout=60 is added
        // although the form gives no timeout.
        assertEquals("jdbc:snowflake://acme.snowflakecomputing.com/?warehouse=wh&user=ada&password=pw&loginTimeout=60",
                snowflake.get("result").get("strings").get(0).asText(), snowflake.toString());
        final JsonNode sqlServer = server.rpc("connection-info", "get_connection_strings_by_form",
                form("MS SQL", "{\"host\":\"db.example\",\"port\":1433,\"database\":\"sales\",\"user\":\"sa\","
                        + "\"password\":\"pw\"}", "") + ",\"include_sensitive_data\":false}");
        // With include_sensitive_data false, user and password come back as the placeholders
        // <user> and <password>, and loginTimeout is 0 for this platform.
        assertEquals("jdbc:sqlserver://db.example:1433;database=sales;user=<user>;password=<password>;loginTimeout=0",
                sqlServer.get("result").get("strings").get(0).asText(), sqlServer.toString());
    }

    @Test
    void eachPlatformRefusesAFormWithoutItsRequiredField() throws Exception {
        final StartedServer server = StartedServer.get();
        server.currentUser();
        for (final String id : PLATFORMS) {
            // The empty properties object leaves out every field, so each platform must refuse the
            // form. Only the message prefix is compared, not which parameter is named.
            final JsonNode answer = server.rpc("connection-info", "test_connect_by_form", form(id, "{}", "") + "}");
            assertTrue(answer.get("error").get("message").asText().startsWith("Required parameter \""),
                    id + ": " + answer);
        }
    }

    /** Splitting needs no connection: a saved Snowflake connection's session splits with the Snowflake processor. */
    @Test
    void splitsASnowflakeScriptKeepingItsDollarQuotedBody() throws Exception {
        final StartedServer server = StartedServer.get();
        server.currentUser();
        // Renaming connection_form to connection_info turns the same body into a saved connection.
        // Its id then opens a session.
        final String connectionId = server.rpc("connection-info", "create_connection_info",
                form("Snowflake", "{\"host\":\"acme.snowflakecomputing.com\",\"user\":\"ada\",\"password\":\"pw\"}", "")
                        .replace("connection_form", "connection_info") + "}").get("result").get("id").asText();
        final String sessionId = server.rpc("db-browser", "create_session",
                "{\"session\":{\"connection_id\":\"" + connectionId + "\"}}").get("result").get("id").asText();
        // After Java and JSON unescaping, the script holds a double-quoted name containing a
        // semicolon and a $$-quoted procedure body containing another semicolon. SCRIPT mode
        // prepares the whole text from position 0 with no range.
        final JsonNode prepared = server.rpc("db-browser", "prepare_script", "{\"session_id\":\"" + sessionId
                + "\",\"script\":{\"scheme\":\"inmemory\",\"id\":\"p67\",\"script\":\"SELECT \\\"x;y\\\" FROM t;\\n"
                + "CREATE PROCEDURE p() RETURNS INT LANGUAGE SQL AS $$ BEGIN RETURN 1; END $$;\\nSELECT 3\"},"
                + "\"mode\":\"SCRIPT\",\"position\":0,\"range\":null,\"is_explain\":false}");
        final List<String> blocks = new ArrayList<>();
        prepared.at("/result/blocks").forEach(block -> blocks.add(block.get("script").asText()));
        // Exactly three blocks are expected. The semicolons inside the quoted name and inside $$ …
        // $$ do not split, and each block drops its terminating semicolon.
        assertEquals(List.of("SELECT \"x;y\" FROM t",
                "CREATE PROCEDURE p() RETURNS INT LANGUAGE SQL AS $$ BEGIN RETURN 1; END $$", "SELECT 3"), blocks,
                prepared.toString());
    }

    @Test
    void oauthRedirectHandsTheCodeToTheIcebergCatalog() throws Exception {
        // A plain HTTP GET is used with no rpc session. The state ends in nanoTime, so each run
        // sends a fresh value.
        final HttpResponse<String> granted = StartedServer.get()
                .get("/oauth/iceberg?code=c0de&state=p67-" + System.nanoTime());
        // Only the page text is compared, not the status code.
        assertEquals("You have been granted access to a Snowflake Iceberg Database. Please close this page",
                granted.body());
    }

    @Test
    void connectionTestToAnUnreachableHostAnswersWithTheDriversError() throws Exception {
        final StartedServer server = StartedServer.get();
        server.currentUser();
        // Keeps the id of the last provided MS SQL driver whose version is 12.2.0.
        String providedDriverId = null;
        for (final JsonNode driver : server.rpc("driver", "get_available_provided_drivers", "{}")
                .get("result").get("MS SQL")) {
            if (driver.get("version").asText().equals("12.2.0")) {
                providedDriverId = driver.get("id").asText();
            }
        }
        final String provided = "{\"provided_driver_id\":\"" + providedDriverId + "\"}";
        // The download is only started here. The loop below polls get_download_state every 200 ms
        // until finished is true.
        server.rpc("driver", "download_provided_driver", provided);
        final long deadline = System.currentTimeMillis() + 120_000;
        JsonNode state = server.rpc("driver", "get_download_state", provided);
        while (!state.get("result").get("state").get("finished").asBoolean()) {
            // Fails either at the 120-second deadline or as soon as the state reports failed, so a
            // broken download does not spin until the deadline.
            if (System.currentTimeMillis() > deadline || state.get("result").get("state").get("failed").asBoolean()) {
                fail("The driver download did not finish: " + state);
            }
            Thread.sleep(200);
            state = server.rpc("driver", "get_download_state", provided);
        }
        // Registers an MS SQL driver in PROVIDED files mode that points at the downloaded driver
        // and lists no custom files. Its id is passed later through the form's extra.
        final String driverId = server.rpc("driver", "create_driver", "{\"driver\":{\"platform\":\"MS SQL\","
                + "\"name\":\"SQL Server p67\",\"class_name\":\"com.microsoft.sqlserver.jdbc.SQLServerDriver\","
                + "\"files_mode\":\"PROVIDED\",\"provided_driver_id\":\"" + providedDriverId + "\","
                + "\"custom_driver_file_ids\":[],\"file_ids_and_classes\":[]}}").get("result").get("id").asText();
        final int port;
        // Port 0 lets the OS pick a free port. Closing the socket at once leaves that port with no
        // listener, so the connection attempt is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }

        // logintimeout 2 keeps the driver's attempt short. driver_id rides in the form's extra, so
        // the test connects with the driver just created.
        final JsonNode answer = server.rpc("connection-info", "test_connect_by_form", form("MS SQL",
                "{\"host\":\"127.0.0.1\",\"port\":" + port + ",\"database\":\"sales\",\"user\":\"sa\","
                        + "\"password\":\"pw\",\"logintimeout\":2}", ",\"driver_id\":\"" + driverId + "\"") + "}");
        // The answer carries the driver's own error text, and only its prefix naming host and port
        // is compared.
        assertTrue(answer.get("error").get("message").asText()
                .startsWith("The TCP/IP connection to the host 127.0.0.1, port " + port + " has failed."),
                answer.toString());
    }
}
