/*
 * Stand-in for the licence server (the licensing portal that QUABEVEL_LICENSE_SERVER_URL names).
 * The real server can't be had; this one answers every request with 403 and an error message, so
 * every licence request, restore, validation, device and payment call is refused.
 * Run: java -cp <classpath> stubs.licenseserver.RefusingLicenseServer [port]   (default port 18099)
 */
package stubs.licenseserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class RefusingLicenseServer {

    private static final int DEFAULT_PORT = 18099;
    private static final byte[] REFUSAL =
            "{\"message\":\"The licence server refuses this request\"}".getBytes(StandardCharsets.UTF_8);

    private RefusingLicenseServer() {
    }

    /**
     * Starts the stand-in on the loopback address; port 0 picks a free port.
     */
    public static HttpServer start(final int port) throws IOException {
        final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", RefusingLicenseServer::refuse);
        server.start();
        return server;
    }

    private static void refuse(final HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(403, REFUSAL.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(REFUSAL);
        }
    }

    public static void main(final String[] args) throws IOException {
        final int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        final HttpServer server = start(port);
        System.out.println("Refusing licence server listening on http://localhost:" + server.getAddress().getPort());
    }
}
