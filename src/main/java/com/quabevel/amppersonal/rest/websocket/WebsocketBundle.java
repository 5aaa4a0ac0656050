/*
 * A Dropwizard bundle whose run takes the application's servlet context and passes it to the
 * configurator first. It then attaches Jakarta websocket support to that context and adds each
 * stored endpoint config to the server container in the order given.
 */
package com.quabevel.amppersonal.rest.websocket;

import io.dropwizard.core.Configuration;
import io.dropwizard.core.ConfiguredBundle;
import io.dropwizard.core.setup.Environment;

import jakarta.websocket.server.ServerEndpointConfig;

import java.util.List;
import java.util.function.Consumer;

import org.eclipse.jetty.ee10.servlet.ServletContextHandler;
import org.eclipse.jetty.ee10.websocket.jakarta.server.config.JakartaWebSocketServletContainerInitializer;

/**
 * Registers the given websocket endpoints on the application's servlet context, after handing the
 * context to the configurator.
 */
public class WebsocketBundle implements ConfiguredBundle<Configuration> {

    private final Consumer<ServletContextHandler> servletContextConfigurator;
    private final List<ServerEndpointConfig> endpointConfigs;

    public WebsocketBundle(final Consumer<ServletContextHandler> servletContextConfigurator,
                           final ServerEndpointConfig... endpointConfigs) {
        this.servletContextConfigurator = servletContextConfigurator;
        // List.of copies the varargs into an unmodifiable list, so later changes to the caller's
        // array do not reach the bundle, and a null element throws at construction.
        this.endpointConfigs = List.of(endpointConfigs);
    }

    @Override
    public void run(final Configuration configuration, final Environment environment) {
        final ServletContextHandler context = environment.getApplicationContext();
        // The configurator runs before websocket setup, so whatever it adds to the context is
        // already in place when the initializer is attached.
        servletContextConfigurator.accept(context);
        // The endpoints are added inside the callback, where the server container is available,
        // rather than directly in run.
        JakartaWebSocketServletContainerInitializer.configure(context, (servletContext, container) -> {
            for (ServerEndpointConfig endpointConfig : endpointConfigs) {
                container.addEndpoint(endpointConfig);
            }
        });
    }
}
