/*
 * Drives the PostgreSQL family through the started server's RPC calls and its execute servlet.
 * `setUp` finds the saved PostgreSQL connection, opens its database over JDBC as postgres,
 * rebuilds schema p5_family with tables, an index, a view and a function, and records the
 * function's oid. Tests share the static server, connection id, connection JSON and that oid. Each
 * test sends hand-built JSON, reads the answer's "result" through `result`, and navigates the tree
 * by entity path with `navigate`. `nodes` and `labels` flatten the returned trees so assertions
 * can look for names anywhere in them.
 */
package com.quabevel.pro.platform.postgres;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.quabevel.amppersonal.rest.server.StartedServer;

import java.time.Duration;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The PostgreSQL family's jobs through the started server, on a schema this test makes in the database of the
 * saved PostgreSQL connection: browse the catalog, run a script and explain a query in a session, script a
 * browsed table, and connect through the AlloyDB, Cloud SQL, Greenplum and Yellowbrick plug-ins (the first two
 * browse too; the Redshift driver cannot sign in to PostgreSQL 15).
 */
class PostgresServerTest {
    /**
     * One mapper is kept for the whole class.
     */
    private static final ObjectMapper JSON = new ObjectMapper();
    /**
     * The schema name is used both in the SQL the tests run and in the entity paths they navigate.
     */
    private static final String SCHEMA = "p5_family";

    /**
     * These four fields are set only in setUp, before any test runs, and are read by the tests and
     * helpers afterwards.
     */
    private static StartedServer server;
    private static String connectionId;
    private static long twiceOid;
    private static ObjectNode connection;

    @BeforeAll
    static void setUp() throws Exception {
        server = StartedServer.get();
        connectionId = server.postgresConnection();
        // Scans every saved connection for the server's PostgreSQL id, and a later match would
        // replace an earlier one. With no match, connection stays null and the next statement
        // fails.
        for (JsonNode saved : server.rpc("connection-info", "list_connection_info", "{}").get("result")) {
            if (saved.get("id").asText().equals(connectionId)) {
                connection = (ObjectNode) saved;
            }
        }
        JsonNode properties = connection.get("connection_properties");
        // path() with a default gives 5432 when the saved properties have no port. host and
        // database must be present.
        String url = "jdbc:postgresql://%s:%s/%s".formatted(properties.get("host").asText(),
                properties.path("port").asInt(5432), properties.get("database").asText());
        try (Connection c = DriverManager.getConnection(url, "postgres", "postgres")) {
            // Dropping with CASCADE first makes every run start from an empty schema. Setting
            // search_path places the unqualified objects that follow in it. All statements go in
            // one execute call.
            c.createStatement().execute("""
                    DROP SCHEMA IF EXISTS %1$s CASCADE;
                    CREATE SCHEMA %1$s;
                    SET search_path TO %1$s;
                    CREATE TABLE dept (id int PRIMARY KEY, name text NOT NULL);
                    CREATE TABLE emp (id int PRIMARY KEY, dept_id int REFERENCES dept(id), name text);
                    CREATE INDEX emp_name_idx ON emp(name);
                    CREATE VIEW emp_names AS SELECT name FROM emp;
                    CREATE FUNCTION twice(x int) RETURNS int LANGUAGE sql AS 'SELECT x * 2';
                    """.formatted(SCHEMA));
            // Casting the qualified name to regproc resolves the single twice(int) function, and
            // the oid is kept for its entity path.
            ResultSet oid = c.createStatement().executeQuery("SELECT '%s.twice'::regproc::oid".formatted(SCHEMA));
            oid.next();
            twiceOid = oid.getLong(1);
        }
    }

    @Test
    void browsesSchemasTablesViewsFunctionsAndATablesColumnsKeysAndIndexes() throws Exception {
        // The catalog is opened before any navigation. Its answer is also kept for the tag list
        // scanned below.
        JsonNode catalog = result(server.rpc("db-browser", "get_catalog",
                "{\"connection_id\":\"%s\",\"catalog_type\":\"BROWSER\",\"action\":\"open\"}".formatted(connectionId)));
        // focusedNodeId takes the last id on the navigated path, which is the emp node itself.
        JsonNode emp = navigate(connectionId, "Tables", "emp");
        // With refresh false, this expands the emp node, and the answer's tree holds its columns,
        // keys and indexes.
        JsonNode table = result(server.rpc("db-browser", "refresh_catalog",
                "{\"connection_id\":\"%s\",\"node_id\":%d,\"refresh\":false,\"catalog_type\":\"BROWSER\"}"
                        .formatted(connectionId, focusedNodeId(emp))));
        List<String> labels = labels(table);
        // The key and foreign key names are the ones PostgreSQL generates for the unnamed
        // constraints in setUp: emp_pkey and emp_dept_id_fkey.
        assertTrue(labels.containsAll(List.of("id", "dept_id", "name", "emp_pkey", "emp_dept_id_fkey",
                "emp_name_idx")), labels.toString());
        assertTrue(labels(navigate(connectionId, "Views", "emp_names").get("tree")).contains("emp_names"));
        // a routine's path names it by its id alone, as search results do
        assertTrue(labels(navigate(connectionId, "ScalarFunctions", "twice(" + twiceOid + ")").get("tree")).contains("twice"));

        // the schema's functions: its category node that the catalog's scalar-function tag marks
        String functionsTag = "";
        // Keeps the id of the last tag whose category is ScalarFunctions and that has a label. It
        // is wrapped in brackets to match a node whose tag array holds only that id.
        for (JsonNode tag : catalog.get("metadata").get("tags")) {
            if ("ScalarFunctions".equals(tag.path("category").asText()) && tag.has("label")) {
                functionsTag = "[" + tag.get("id") + "]";
            }
        }
        // Walks emp's navigated tree depth first and expands the first category node tagged that
        // way. Finding the function there ends the test; finding no such node falls through to the
        // error.
        for (JsonNode node : nodes(emp.get("tree"))) {
            if (node.path("category").asBoolean() && node.path("tags").toString().equals(functionsTag)) {
                assertTrue(labels(result(server.rpc("db-browser", "refresh_catalog", ("{\"connection_id\":\"%s\","
                        + "\"node_id\":%d,\"refresh\":false,\"catalog_type\":\"BROWSER\"}")
                        .formatted(connectionId, node.get("id").asLong())))).contains("twice"));
                return;
            }
        }
        throw new AssertionError("no functions category under " + SCHEMA + ": " + emp);
    }

    @Test
    void runsAScriptAndExplainsAQueryInASession() throws Exception {
        // A session bound to the saved connection. Its id carries the command and the two script
        // runs below.
        String session = result(server.rpc("db-browser", "create_session",
                "{\"session\":{\"connection_id\":\"%s\"}}".formatted(connectionId))).get("id").asText();
        // The get_schemas command, run through the session, must list the schema setUp made.
        assertTrue(result(server.rpc("db-browser", "execute_command_by_session_id",
                "{\"command_key\":\"get_schemas\",\"session_id\":\"%s\",\"connection_id\":\"%s\",\"connection_overrides\":{}}"
                        .formatted(session, connectionId))).toString().contains(SCHEMA));

        // Two statements in one script. The SELECT sees the row the INSERT added, so both ran in
        // order in the same session. setUp's fresh schema keeps id 7 free.
        String run = execute(session, "INSERT INTO " + SCHEMA + ".dept VALUES (7, 'Analytical Engines');\n"
                + "SELECT upper(name) FROM " + SCHEMA + ".dept WHERE id = 7;", false);
        // A failed statement shows up in the streamed body as an error part, so its header must be
        // absent.
        assertFalse(run.contains("x-cynerix-part-type: error"), run);
        assertTrue(run.contains("ANALYTICAL ENGINES"), run);

        // With explain true, the body carries an EXPLAIN result, and the plan for the name filter
        // names the index on name.
        String plan = execute(session, "SELECT * FROM " + SCHEMA + ".emp WHERE name = 'x'", true);
        assertTrue(plan.contains("\"kind\":\"EXPLAIN\"") && plan.contains("emp_name_idx"), plan);
    }

    @Test
    void scriptsARenameAndAnInsertForABrowsedTable() throws Exception {
        // Opens the catalog itself, because JUnit does not fix the order of tests and none can
        // count on another having opened it.
        server.rpc("db-browser", "get_catalog",
                "{\"connection_id\":\"%s\",\"catalog_type\":\"BROWSER\",\"action\":\"open\"}".formatted(connectionId));
        long emp = focusedNodeId(navigate(connectionId, "Tables", "emp"));
        // The rename action answers with script text that starts with the qualified ALTER TABLE;
        // the new name that follows is not checked.
        String rename = entityAction("db-browser.tree.rename-to-clipboard", emp).get("text").asText();
        assertTrue(rename.startsWith("ALTER TABLE " + SCHEMA + ".emp RENAME TO"), rename);
        JsonNode insert = entityAction("db-browser.tree.insert-to-new-tab", emp);
        assertTrue(insert.get("text").asText().startsWith("INSERT INTO " + SCHEMA + ".emp (")
                && insert.get("text").asText().contains("dept_id"), insert.toString());
        // The insert's overrides name the schema for the new tab.
        assertTrue(insert.get("overrides").toString().contains(SCHEMA), insert.toString());
    }

    @Test
    void aWrongPasswordGivesTheDriversRefusal() throws Exception {
        // Works on a deep copy so the shared connection JSON keeps its password for the other
        // tests. Dropping id and giving a new_id makes the form a new connection.
        ObjectNode form = connection.deepCopy();
        form.remove("id");
        form.put("new_id", result(server.rpc("id", "get_new_id", "{}")).asText());
        ((ObjectNode) form.get("connection_properties")).put("password", "wrong");
        JsonNode answer = server.rpc("connection-info", "test_connect_by_form", "{\"connection_form\":" + form + "}");
        assertTrue(answer.path("error").path("message").asText().contains("password authentication failed"),
                answer.toString());
    }

    /** AlloyDB and Cloud SQL connect to PostgreSQL by address and browse it; Greenplum and Yellowbrick connect. */
    @Test
    void theFamilysPlugInsConnectToPostgresAndBrowseIt() throws Exception {
        // For each plug-in, the PostgreSQL properties are copied, given the public/private IP
        // option and the password, and saved under that platform with its own driver. Then the
        // connection is tested by id.
        for (String platform : List.of("AlloyDB", "CloudSQL Postgres", "Greenplum", "Yellowbrick")) {
            ObjectNode properties = connection.get("connection_properties").deepCopy();
            properties.put("connection_option", "PUBLIC_PRIVATE_IP").put("password", "postgres");
            String id = savedConnection(platform, properties);
            assertTrue(result(server.rpc("connection-info", "test_connect_by_id",
                    "{\"connection_id\":\"%s\"}".formatted(id))).asBoolean(), platform);
            // Only these two also open the catalog and find emp under the shared schema.
            if (List.of("AlloyDB", "CloudSQL Postgres").contains(platform)) {
                result(server.rpc("db-browser", "get_catalog",
                        "{\"connection_id\":\"%s\",\"catalog_type\":\"BROWSER\",\"action\":\"open\"}".formatted(id)));
                assertTrue(labels(navigate(id, "Tables", "emp").get("tree")).contains("emp"), platform);
            }
        }
    }

    /** A connection of another plug-in of the family, with that plug-in's own provided driver downloaded. */
    private static String savedConnection(final String platform, final JsonNode properties) throws Exception {
        // Takes the first driver the server provides for the platform; a platform with none fails
        // here.
        String provided = result(server.rpc("driver", "get_available_provided_drivers", "{}"))
                .get(platform).get(0).get("id").asText();
        server.rpc("driver", "download_provided_driver", "{\"provided_driver_id\":\"%s\"}".formatted(provided));
        // Polls every 200 ms until the download has finished or failed, or three minutes have
        // passed.
        long deadline = System.nanoTime() + Duration.ofMinutes(3).toNanos();
        JsonNode state;
        do {
            Thread.sleep(200);
            state = result(server.rpc("driver", "get_download_state",
                    "{\"provided_driver_id\":\"%s\"}".formatted(provided))).get("state");
        } while (!state.get("finished").asBoolean() && !state.get("failed").asBoolean() && System.nanoTime() < deadline);
        // A timeout leaves finished false, so it fails here like a failed download, with the state
        // as the message.
        assertTrue(state.get("finished").asBoolean() && !state.get("failed").asBoolean(), state.toString());
        // The driver uses the PostgreSQL JDBC class with the files of the downloaded provided
        // driver.
        String driver = result(server.rpc("driver", "create_driver", ("{\"driver\":{\"platform\":\"%1$s\","
                + "\"name\":\"%1$s provided\",\"class_name\":\"org.postgresql.Driver\",\"files_mode\":\"PROVIDED\","
                + "\"provided_driver_id\":\"%2$s\"}}").formatted(platform, provided))).get("id").asText();
        String id = result(server.rpc("id", "get_new_id", "{}")).asText();
        result(server.rpc("connection-info", "create_connection_info", ("{\"connection_info\":{\"new_id\":\"%s\","
                + "\"platform\":\"%s\",\"name\":\"%s p5\",\"driver_id\":\"%s\",\"connection_properties\":%s}}")
                .formatted(id, platform, platform, driver, properties)));
        return id;
    }

    /**
     * The connection parameter picks which saved connection is browsed. The database name is
     * always read from the shared PostgreSQL connection, which is valid because the plug-in
     * connections copy its properties.
     */
    private static JsonNode navigate(final String connection, final String category, final String name)
            throws Exception {
        String database = PostgresServerTest.connection.get("connection_properties").get("database").asText();
        return result(server.rpc("db-browser", "navigate_to_node", ("{\"connection_id\":\"%s\",\"entity_path\":["
                + "{\"entity_id\":\"%s\",\"category_id\":\"Databases\"},{\"entity_id\":\"%s\",\"category_id\":\"Schemas\"},"
                + "{\"entity_id\":\"%s\",\"category_id\":\"%s\"}],\"return_whole_tree\":false}")
                .formatted(connection, database, SCHEMA, name, category)));
    }

    /**
     * Runs an entity action on one node and expects exactly one operation back.
     */
    private static JsonNode entityAction(final String action, final long node) throws Exception {
        JsonNode operations = result(server.rpc("db-browser/entity-action", "execute_database_entity_action",
                "{\"action\":\"%s\",\"args\":{\"connection_id\":\"%s\",\"node_ids\":[%d]}}"
                        .formatted(action, connectionId, node)));
        assertEquals(1, operations.size(), operations.toString());
        return operations.get(0);
    }

    /** Prepares the script in the session and runs it through the streaming /api/execute servlet. */
    private static String execute(final String session, final String script, final boolean explain)
            throws Exception {
        // The script is prepared first and the prepared result is passed to execute. The explain
        // flag must match in both calls.
        return server.execute(session, script, server.prepare(session, script, explain), explain, null).body();
    }

    /**
     * A response without "result", such as an error answer, fails with the whole response as the
     * message.
     */
    private static JsonNode result(final JsonNode response) {
        assertTrue(response.has("result"), response.toString());
        return response.get("result");
    }

    /**
     * The last element of the path is the focused node's id.
     */
    private static long focusedNodeId(final JsonNode navigated) {
        JsonNode path = navigated.get("path_to_focused_node");
        return path.get(path.size() - 1).asLong();
    }

    /**
     * Pre-order: a node comes first, then each child's subtree in turn. A node without children
     * adds only itself.
     */
    private static List<JsonNode> nodes(final JsonNode node) {
        List<JsonNode> result = new ArrayList<>(List.of(node));
        node.path("children").forEach(child -> result.addAll(nodes(child)));
        return result;
    }

    /**
     * A node without a label gives an empty string, so the list keeps one entry per node.
     */
    private static List<String> labels(final JsonNode node) {
        return nodes(node).stream().map(n -> n.path("label").asText()).toList();
    }
}
