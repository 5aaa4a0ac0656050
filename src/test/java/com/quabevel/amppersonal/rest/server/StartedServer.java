/*
 * Starts the application server once per test JVM as a child java process on this classpath and
 * gives tests helpers that call it. get() builds the shared instance lazily: start() brings up two
 * local HTTP stubs on OS-chosen ports, creates a temporary data folder, launches the process with
 * its output in server.log and blocks in awaitStarted() until /version answers 200. The helpers
 * build on one another: rpc() wraps post(), prepare() and execute() are the two steps of running a
 * script, and postgresConnection() first calls currentUser() and then caches its connection id. A
 * shutdown hook stops the process and both stubs when the JVM ends.
 */
package com.quabevel.amppersonal.rest.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.fail;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.WebSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;

import stubs.opensearch.OpenSearchStandIn;
import stubs.licenseserver.RefusingLicenseServer;

/**
 * The server as the README starts it ({@code ProApp server quabevel-pro.yml}), in its own JVM on this classpath,
 * with a fresh data folder (-DappDataDir) and driver folder (-DdriverDir), free ports, usage tracking off
 * (-DCYNERIX_ENABLE_TRACKING=false), the licence-server stand-in (QUABEVEL_LICENSE_SERVER_URL), the search
 * index stand-in (-DindexEndpoint), the S3 and Azure Blob emulators that .ci/run starts and the native
 * tree-sitter stand-in that .ci/run builds into target/native (-DnativeDir). Started once for all tests; stopped when the JVM ends.
 */
public final class StartedServer {

    /**
     * Checked by name with Class.forName rather than referenced, so this class compiles and its
     * tests are skipped, not broken, while the class is absent.
     */
    private static final String MAIN_CLASS = "com.quabevel.amppersonal.rest.ProApp";
    /**
     * Upper bound for awaitStarted(); slow first starts of the child JVM must fit inside it.
     */
    private static final Duration START_TIMEOUT = Duration.ofMinutes(3);
    private static final ObjectMapper JSON = new ObjectMapper();
    /**
     * One client is shared by every request and websocket; it follows the JDK defaults, so it does
     * not follow redirects.
     */
    private static final HttpClient HTTP = HttpClient.newHttpClient();

    /**
     * Guarded by the synchronized get(), so test classes that run in parallel still share one
     * process.
     */
    private static StartedServer started;

    /**
     * Set by postgresConnection() after the first success and guarded by its lock; null until
     * then.
     */
    private String postgresConnectionId;

    private final String baseUrl;
    private final Process process;
    private final Path log;

    private StartedServer(final String baseUrl, final Process process, final Path log) {
        this.baseUrl = baseUrl;
        this.process = process;
        this.log = log;
    }

    /** The started server; the test is skipped while ProApp is not in the build yet. */
    public static synchronized StartedServer get() throws Exception {
        // The assumption aborts the calling test as skipped before any process is started; it is
        // checked on every call, not only the first.
        assumeTrue(onClasspath(MAIN_CLASS), "ProApp is not in the build yet");
        // A failed start leaves this null, so the next caller tries to start again.
        if (started == null) {
            started = start();
        }
        return started;
    }

    private static boolean onClasspath(final String className) {
        try {
            // initialize=false only looks the class up; its static initializers do not run inside
            // the test JVM.
            Class.forName(className, false, StartedServer.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static StartedServer start() throws Exception {
        // Port 0 lets the OS pick a free port; the chosen one is read back from getAddress() when
        // the system properties are built.
        final HttpServer licenceServer = RefusingLicenseServer.start(0);
        final HttpServer index = OpenSearchStandIn.start(0);
        // A new temporary folder each run, so no data from an earlier run reaches the server.
        final Path dataDir = Files.createTempDirectory("quabevel-server");
        final Path log = dataDir.resolve("server.log");
        // The driver folder lives inside the data folder, so downloaded drivers start empty each
        // run as well.
        final Path driverDir = Files.createDirectories(dataDir.resolve("drivers"));
        // The port is found by briefly binding and releasing it; the child process then binds it
        // itself.
        final int httpPort = freePort();
        // Resolved against the working directory of the test JVM, then made absolute so the child
        // does not depend on its own working directory.
        final Path nativeDir = Path.of("target", "native").toAbsolutePath();
        // Launched with the same java binary and the same class path as the tests, so the server
        // runs the classes under test.
        final ProcessBuilder builder = new ProcessBuilder(List.of(
                Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "--add-opens=java.base/java.nio=ALL-UNNAMED",
                "-cp", System.getProperty("java.class.path"),
                "-DappDataDir=" + dataDir,
                "-DdriverDir=" + driverDir,
                "-DCYNERIX_ENABLE_TRACKING=false",
                "-DnativeDir=" + nativeDir,
                "-DhttpPort=" + httpPort,
                "-DadminPort=" + freePort(),
                "-DindexEndpoint=http://127.0.0.1:" + index.getAddress().getPort(),
                "-DawsS3Endpoint=http://127.0.0.1:4568",
                "-DazureBlobEndpoint=http://127.0.0.1:10000/devstoreaccount1",
                MAIN_CLASS, "server", "quabevel-pro.yml"))
                .redirectErrorStream(true)
                .redirectOutput(log.toFile());
        // Passed as an environment variable, not a system property, unlike the other settings.
        builder.environment().put("QUABEVEL_LICENSE_SERVER_URL",
                "http://127.0.0.1:" + licenceServer.getAddress().getPort());
        // stdout and stderr both go to server.log, which logTail() reads when a start or a
        // download fails.
        final Process process = builder.start();
        // The hook owns the cleanup of all three resources; destroy() only asks the process to end
        // and does not wait for it.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            process.destroy();
            licenceServer.stop(0);
            index.stop(0);
        }));
        // The HTTP port is known up front, so the URL is fixed before the server listens; resource
        // paths are appended after /api.
        final StartedServer server = new StartedServer("http://127.0.0.1:" + httpPort + "/api", process, log);
        // Blocks until the server answers, so get() never hands out a server that is still
        // starting.
        server.awaitStarted();
        return server;
    }

    private static int freePort() throws IOException {
        // Closing the socket at once is what frees the port for the child to bind.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private void awaitStarted() throws Exception {
        // nanoTime is monotonic, so the deadline is unaffected by changes to the wall clock.
        final long deadline = System.nanoTime() + START_TIMEOUT.toNanos();
        while (System.nanoTime() < deadline) {
            // A process that exits during start fails at once with the end of its log instead of
            // waiting out the timeout.
            if (!process.isAlive()) {
                fail("The server stopped: " + logTail());
            }
            try {
                // Any other status keeps polling; a refused connection surfaces as IOException and
                // is ignored below.
                if (get("/version").statusCode() == 200) {
                    return;
                }
            } catch (IOException e) {
                // not listening yet
            }
            // Polls twice a second, so the three-minute limit allows about 360 attempts.
            Thread.sleep(500);
        }
        // fail() throws, so this is reached only when the deadline passes without a 200.
        fail("The server did not answer within " + START_TIMEOUT + ": " + logTail());
    }

    private String logTail() throws IOException {
        final List<String> lines = Files.readAllLines(log);
        return String.join("\n", lines.subList(Math.max(0, lines.size() - 60), lines.size()));
    }

    /** The URL under which the server's resources stand (.../api). */
    public String baseUrl() {
        return baseUrl;
    }

    /**
     * Returns the response whatever its status; callers check it themselves, as awaitStarted()
     * does.
     */
    public HttpResponse<String> get(final String path) throws IOException, InterruptedException {
        return HTTP.send(HttpRequest.newBuilder(URI.create(baseUrl + path)).GET().build(),
                HttpResponse.BodyHandlers.ofString());
    }

    /** POSTs a JSON body and answers the response body as JSON. */
    public JsonNode post(final String path, final String json) throws IOException, InterruptedException {
        // Plain POST with a JSON content type; the path is appended to the /api base URL.
        final HttpResponse<String> response = HTTP.send(HttpRequest.newBuilder(URI.create(baseUrl + path))
                        .header("Content-Type", "application/json")
                        .POST(HttpRequest.BodyPublishers.ofString(json)).build(),
                HttpResponse.BodyHandlers.ofString());
        // A non-200 status fails the test with the body as message; a JSON-RPC error still arrives
        // with 200 and shows in the parsed "error" field.
        assertEquals(200, response.statusCode(), response.body());
        return JSON.readTree(response.body());
    }

    /**
     * A multipart/form-data POST, as the client uploads: the fields (a JSON value typed as JSON), then the file part
     * when a file field is named (the servlets read the fields before it).
     */
    public HttpResponse<String> multipart(final String path, final Map<String, String> fields, final String fileField,
                                          final String fileName, final byte[] content)
            throws IOException, InterruptedException {
        // A random UUID keeps the boundary from occurring in field values or file bytes.
        final String boundary = "----" + UUID.randomUUID();
        final ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Fields are written in the map's iteration order, so a caller that needs a fixed order
        // must pass an ordered map.
        for (final Map.Entry<String, String> field : fields.entrySet()) {
            // A value starting with "{" is typed application/json and anything else text/plain, so
            // a JSON array value is sent as text/plain.
            body.writeBytes(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey()
                    + "\"\r\nContent-Type: " + (field.getValue().startsWith("{") ? "application/json" : "text/plain")
                    + "\r\n\r\n" + field.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        // With a null fileField the body holds only the fields and the closing boundary, and
        // fileName and content are not read.
        if (fileField != null) {
            body.writeBytes(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField
                    + "\"; filename=\"" + fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                    .getBytes(StandardCharsets.UTF_8));
            // Raw bytes are written untouched; only the part headers are UTF-8 encoded.
            body.writeBytes(content);
            // The CRLF ends the file part before the next boundary line.
            body.writeBytes("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        // The trailing "--" after the boundary marks the end of the multipart body.
        body.writeBytes(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return HTTP.send(HttpRequest.newBuilder(URI.create(baseUrl + path))
                        .header("Content-Type", "multipart/form-data; boundary=" + boundary)
                        .POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray())).build(),
                HttpResponse.BodyHandlers.ofString());
    }

    /** A websocket to one of the server's endpoints ("/command", "/lsp", "/liveedit"): each whole text message is put in the queue. */
    public WebSocket websocket(final String endpoint, final BlockingQueue<String> received) throws Exception {
        return HTTP.newWebSocketBuilder().buildAsync(URI.create(baseUrl.replaceFirst("^http", "ws")
                .replaceFirst("/api$", endpoint)), new WebSocket.Listener() {
                    // Holds the fragments of one text message until its last part arrives; the
                    // listener handles one socket, so it is not shared.
                    private final StringBuilder text = new StringBuilder();

                    @Override
                    public CompletionStage<?> onText(final WebSocket webSocket, final CharSequence data,
                                                     final boolean last) {
                        // Fragments are copied at once, so the CharSequence can be released when
                        // this method returns.
                        text.append(data);
                        // Only the whole message is queued, so consumers never see a partial
                        // frame.
                        if (last) {
                            received.add(text.toString());
                            text.setLength(0);
                        }
                        // Requests the next message; without it the JDK WebSocket stops delivering
                        // after the first one.
                        webSocket.request(1);
                        // A null stage tells the WebSocket the data may be reclaimed immediately.
                        return null;
                    }
                }).get(30, TimeUnit.SECONDS);
    }

    /** Prepares a script in a session as the editor does (/rpc/db-browser prepare_script); answers the result. */
    public JsonNode prepare(final String session, final String script, final boolean explain)
            throws IOException, InterruptedException {
        // The script travels as an in-memory resource, position 0 and SCRIPT mode; execute() must
        // send the same values for the run to match.
        final JsonNode prepared = rpc("db-browser", "prepare_script", "{\"session_id\":\"" + session + "\",\"script\":"
                + scriptResource(script) + ",\"mode\":\"SCRIPT\",\"position\":0,\"is_explain\":" + explain + "}");
        // An RPC error leaves "result" absent, so the test fails here showing the whole response.
        assertNotNull(prepared.get("result"), prepared.toString());
        return prepared.get("result");
    }

    /**
     * Runs the prepared blocks of a script through the streamed execution servlet (/api/execute), each parameter
     * given the value; answers its multipart/mixed response, read byte for byte (ISO-8859-1).
     */
    public HttpResponse<String> execute(final String session, final String script, final JsonNode prepared,
                                        final boolean explain, final String parameterValue)
            throws IOException, InterruptedException {
        // The execution id comes from the prepare_script result, which ties the run to that
        // preparation.
        final ObjectNode request = JSON.createObjectNode().put("session_id", session)
                .put("execution_id", prepared.get("execution_id").asText()).put("mode", "SCRIPT")
                .put("is_explain", explain).put("position", 0);
        request.set("script", scriptResource(script));
        // The blocks are passed back unchanged from prepare().
        request.set("blocks", prepared.get("blocks"));
        final ArrayNode parameters = request.putArray("parameters");
        // Each prepared parameter is deep-copied before its value is set, so the prepared result
        // is not changed; every parameter gets the same value, and a result without parameters
        // sends an empty array.
        prepared.path("parameters").forEach(p -> parameters.add(((ObjectNode) p.deepCopy()).put("value", parameterValue)));
        // ISO-8859-1 maps each byte to one char, so binary parts of the multipart response keep
        // their bytes.
        final HttpResponse<String> response = HTTP.send(HttpRequest.newBuilder(URI.create(baseUrl + "/execute"))
                        .header("Content-Type", "application/json")
                        .POST(HttpRequest.BodyPublishers.ofString(request.toString())).build(),
                HttpResponse.BodyHandlers.ofString(StandardCharsets.ISO_8859_1));
        // The headers are part of the failure message because the response is multipart.
        assertEquals(200, response.statusCode(), response.headers().map() + response.body());
        return response;
    }

    /**
     * The same resource shape is sent by prepare() and execute().
     */
    private static ObjectNode scriptResource(final String script) {
        return JSON.createObjectNode().put("scheme", "inmemory").put("id", "script").put("script", script);
    }

    /** Saves a user identity unless one is saved: most services act for the current user. Answers its id. */
    public synchronized String currentUser() throws IOException, InterruptedException {
        // get_user_identity answers a null result while no identity is saved; both a missing field
        // and a JSON null count as none.
        final JsonNode current = rpc("user-identity", "get_user_identity", "{}").get("result");
        // The method is synchronized, so two callers cannot both see no identity and save two.
        if (current != null && !current.isNull()) {
            return current.get("unique_id").asText();
        }
        // Saves fixed personal data and returns the id the server assigns.
        return rpc("user-identity", "save_user_identity", "{\"user_personal_data\":{\"first_name\":\"Ada\","
                + "\"last_name\":\"Lovelace\",\"email\":\"ada@example.org\",\"phone\":\"+44 20 7946 0000\"}}")
                .get("result").get("unique_id").asText();
    }

    /**
     * Once per server, makes the PostgreSQL connection usable as a user would: downloads the newest provided
     * PostgreSQL driver (from Maven Central) unless it is downloaded, makes a driver of it and saves a connection to
     * the database TEST_PG_URL names (postgres/postgres). Answers the connection's id.
     */
    public synchronized String postgresConnection() throws Exception {
        // Runs first on every call, since the driver and connection services act for the current
        // user.
        currentUser();
        // Cached per server instance; later calls return the same connection without touching
        // PostgreSQL.
        if (postgresConnectionId != null) {
            return postgresConnectionId;
        }
        // Strips "jdbc:" so URI can parse the rest: the default gives host localhost, port 5432
        // and path /postgres.
        final URI url = URI.create(System.getProperty("TEST_PG_URL", System.getenv().getOrDefault("TEST_PG_URL",
                "jdbc:postgresql://localhost:5432/postgres")).substring("jdbc:".length()));
        // A URL without a port gives -1 from getPort(), so the standard PostgreSQL port 5432 is
        // used.
        final int port = url.getPort() < 0 ? 5432 : url.getPort();
        // A plain TCP connect with a two-second timeout decides whether the database is reachable
        // at all.
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(url.getHost(), port), 2000);
        } catch (IOException e) {
            // Skips the calling test rather than failing when no database listens.
            assumeTrue(false, "PostgreSQL is not reachable at " + url);
        }
        // Takes the first entry of the Postgres list, taken to be the newest; the chain throws
        // NullPointerException if the list or the key is missing.
        final JsonNode provided = rpc("driver", "get_available_provided_drivers", "{}").get("result").get("Postgres").get(0);
        final String providedId = provided.get("id").asText();
        // An already downloaded driver skips the whole download and polling step.
        if (!provided.get("downloaded").asBoolean()) {
            // The download call answers the driver id it started on, which must equal the
            // requested one.
            assertEquals(providedId, rpc("driver", "download_provided_driver",
                    "{\"provided_driver_id\":\"" + providedId + "\"}").get("result").asText());
            // The download is polled for at most two minutes.
            final long deadline = System.nanoTime() + Duration.ofMinutes(2).toNanos();
            JsonNode state;
            do {
                // Sleeping first gives the download a moment before the first state check.
                Thread.sleep(200);
                state = rpc("driver", "get_download_state", "{\"provided_driver_id\":\"" + providedId + "\"}")
                        .get("result").get("state");
                // A failed download stops the loop at once and shows the end of the server log.
                assertEquals(false, state.get("failed").asBoolean(), "The driver download failed: " + logTail());
            } while (!state.get("finished").asBoolean() && System.nanoTime() < deadline);
            // Reached after success or at the deadline; only the finished flag tells them apart.
            assertEquals(true, state.get("finished").asBoolean(), "The driver download did not finish");
        }
        // The driver name carries the provided id, and files_mode PROVIDED links the driver to the
        // downloaded files.
        final String driverId = rpc("driver", "create_driver", "{\"driver\":{\"platform\":\"Postgres\","
                + "\"name\":\"PostgreSQL " + providedId + "\",\"class_name\":\"org.postgresql.Driver\","
                + "\"files_mode\":\"PROVIDED\",\"provided_driver_id\":\"" + providedId + "\"}}")
                .get("result").get("id").asText();
        // A fresh id from the server keeps the connection name unique across runs.
        final String newId = rpc("id", "get_new_id", "{}").get("result").asText();
        // The database name is the URL path without its leading slash, /postgres becoming
        // postgres; the user and password are fixed.
        final JsonNode created = rpc("connection-info", "create_connection_info", "{\"connection_info\":{"
                + "\"new_id\":\"" + newId + "\",\"platform\":\"Postgres\",\"name\":\"PostgreSQL " + newId + "\","
                + "\"type\":\"CONNECTION\",\"driver_id\":\"" + driverId + "\",\"connection_properties\":{"
                + "\"host\":\"" + url.getHost() + "\",\"port\":" + port + ","
                + "\"database\":\"" + url.getPath().substring(1) + "\",\"user\":\"postgres\","
                + "\"password\":\"postgres\"}}}");
        // Any JSON-RPC error fails the test with the full response.
        assertEquals(null, created.get("error"), created.toString());
        // The id is cached only once creation has succeeded, so a failed attempt is tried again
        // next time.
        postgresConnectionId = created.get("result").get("id").asText();
        return postgresConnectionId;
    }

    /** A JSON-RPC 2.0 call to the service at /rpc/{service}: the whole response ("result" or "error"). */
    public JsonNode rpc(final String service, final String method, final String params)
            throws IOException, InterruptedException {
        // The request id is always 1 and params is inserted verbatim, so callers must pass a
        // well-formed JSON object.
        return post("/rpc/" + service,
                "{\"jsonrpc\":\"2.0\",\"id\":1,\"method\":\"" + method + "\",\"params\":" + params + "}");
    }
}
