package com.quabevel.amppersonal.rest.websocket;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quabevel.amppersonal.rest.rpc.RpcTestSupport;
import com.quabevel.api.model.CommandMessage;
import com.quabevel.pro.user.api.UserApplicationService;
import com.quabevel.pro.user.api.representations.UserPersonalDataRepresentation;
import com.quabevel.pro.user.api.representations.UserRepresentation;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Injector;

import io.dropwizard.core.Configuration;
import io.dropwizard.core.setup.Environment;

import jakarta.websocket.ClientEndpointConfig;
import jakarta.websocket.ContainerProvider;
import jakarta.websocket.Endpoint;
import jakarta.websocket.EndpointConfig;
import jakarta.websocket.MessageHandler;
import jakarta.websocket.Session;
import jakarta.websocket.WebSocketContainer;
import jakarta.websocket.server.ServerEndpointConfig;

import java.net.URI;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.component.LifeCycle;
import org.junit.jupiter.api.Test;

/**
 * The /command websocket, registered by WebsocketBundle on the application context with its endpoint
 * from Guice, pushes a command to the user's browser session as a JSON-RPC notification.
 */
class CommandChannelTest {

    @Test
    void pushesACommandToTheUsersSession() throws Exception {
        final Injector injector = RpcTestSupport.injector();
        final UserRepresentation user = new UserRepresentation();
        user.setPersonalData(new UserPersonalDataRepresentation("Ada", null, "ada@example.org", null, null, "+44 20 7946 0000"));
        injector.getInstance(UserApplicationService.class).registerUser(user);

        final Environment environment = new Environment("test");
        new WebsocketBundle(context -> { },
                ServerEndpointConfig.Builder.create(CommandChannelWsEndpoint.class, "/command")
                        .configurator(new ServerEndpointConfig.Configurator() {
                            @Override
                            public <T> T getEndpointInstance(final Class<T> endpointClass) {
                                return injector.getInstance(endpointClass);
                            }
                        }).build())
                .run(new Configuration(), environment);
        final Server server = new Server(0);
        server.setHandler(environment.getApplicationContext());
        server.start();
        try {
            final BlockingQueue<String> received = new LinkedBlockingQueue<>();
            final BlockingQueue<Boolean> opened = new LinkedBlockingQueue<>();
            final int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
            final WebSocketContainer client = ContainerProvider.getWebSocketContainer();
            final Session session = client.connectToServer(new Endpoint() {
                @Override
                public void onOpen(final Session session, final EndpointConfig config) {
                    session.addMessageHandler(String.class, (MessageHandler.Whole<String>) received::add);
                    opened.add(true);
                }
            }, ClientEndpointConfig.Builder.create().build(), URI.create("ws://127.0.0.1:" + port + "/command"));
            opened.poll(5, TimeUnit.SECONDS);
            Thread.sleep(200);

            injector.getInstance(CommandChannelWsEndpoint.class)
                    .sendMessageForCurrentUser(new CommandMessage("integration.openBrowser", Map.of("uri", "http://localhost/")));

            final JsonNode notification = new ObjectMapper().readTree(received.poll(5, TimeUnit.SECONDS));
            assertEquals("integration.openBrowser", notification.get("method").asText());
            assertEquals("http://localhost/", notification.get("params").get("uri").asText());
            session.close();
            LifeCycle.stop(client);
        } finally {
            server.stop();
        }
    }
}
