/*
 * Wires the outbound transfer HTTP layer into Guice by binding the authenticator and remote user
 * validator interfaces to their HTTP implementations. It also binds a Client qualified with
 * @OutboundTransfer to DefaultClientProvider. That provider needs the @OutboundTransfer
 * ClientConfig built here, which adds multipart support, hands the injected ObjectMapper to the
 * JSON layer, sets a connect timeout and turns off redirect following. Every binding and the
 * provider method are singletons, so within one injector both HTTP components share one Client and
 * one config.
 */
package com.quabevel.pro.transfer.outbound.di;

import com.quabevel.pro.transfer.outbound.core.Authenticator;
import com.quabevel.pro.transfer.outbound.core.OutboundTransfer;
import com.quabevel.pro.transfer.outbound.core.RemoteUserValidator;
import com.quabevel.pro.transfer.outbound.infrastructure.http.DefaultClientProvider;
import com.quabevel.pro.transfer.outbound.infrastructure.http.HttpAuthenticator;
import com.quabevel.pro.transfer.outbound.infrastructure.http.HttpRemoteUserValidator;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Scopes;

import jakarta.inject.Singleton;
import jakarta.ws.rs.client.Client;
import jakarta.ws.rs.ext.ContextResolver;

import java.time.Duration;

import org.glassfish.jersey.client.ClientConfig;
import org.glassfish.jersey.client.ClientProperties;
import org.glassfish.jersey.media.multipart.MultiPartFeature;

public class OutboundTransferHttpModule extends AbstractModule {
    /**
     * Thirty seconds becomes 30000 milliseconds, narrowed to int because Jersey reads
     * CONNECT_TIMEOUT as an integer number of milliseconds.
     */
    private static final int CLIENT_CONNECT_TIMEOUT_MILLIS = (int) Duration.ofSeconds(30).toMillis();

    @Override
    protected void configure() {
        bind(Authenticator.class).to(HttpAuthenticator.class).in(Scopes.SINGLETON);
        bind(RemoteUserValidator.class).to(HttpRemoteUserValidator.class).in(Scopes.SINGLETON);
        // Because of the singleton scope, DefaultClientProvider.get runs once per injector and
        // every @OutboundTransfer Client injection point receives the same instance.
        bind(Client.class).annotatedWith(OutboundTransfer.class).toProvider(DefaultClientProvider.class).in(Scopes.SINGLETON);
    }

    @Provides
    @OutboundTransfer
    @Singleton
    public ClientConfig clientConfig(final ObjectMapper objectMapper) {
        // The resolver ignores the requested type and always returns the injected mapper, so any
        // JSON provider that looks up an ObjectMapper through ContextResolver uses the
        // application's mapper settings.
        ContextResolver<ObjectMapper> objectMapperResolver = new ContextResolver<>() {
            @Override
            public ObjectMapper getContext(final Class<?> type) {
                return objectMapper;
            }
        };
        // With FOLLOW_REDIRECTS false, a 3xx reply comes back to the caller as is instead of being
        // re-sent to its Location.
        return new ClientConfig()
                .register(MultiPartFeature.class)
                .register(objectMapperResolver)
                .property(ClientProperties.CONNECT_TIMEOUT, CLIENT_CONNECT_TIMEOUT_MILLIS)
                .property(ClientProperties.FOLLOW_REDIRECTS, false);
    }
}
