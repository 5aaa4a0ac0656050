/*
 * Builds a JAX-RS Client from the @OutboundTransfer ClientConfig. Each get call makes a new
 * Client, so clients are shared only because the binding that uses this provider is
 * singleton-scoped.
 */
package com.quabevel.pro.transfer.outbound.infrastructure.http;

import com.quabevel.pro.transfer.outbound.core.OutboundTransfer;

import jakarta.inject.Inject;
import jakarta.inject.Provider;
import jakarta.ws.rs.client.Client;
import jakarta.ws.rs.client.ClientBuilder;

import org.glassfish.jersey.client.ClientConfig;

public class DefaultClientProvider implements Provider<Client> {
    private final ClientConfig clientConfig;

    @Inject
    public DefaultClientProvider(@OutboundTransfer final ClientConfig clientConfig) {
        this.clientConfig = clientConfig;
    }

    @Override
    public Client get() {
        return ClientBuilder.newBuilder()
                .withConfig(clientConfig)
                .build();
    }
}
