/*
 * Wires ExternalFileSystemModule to an object store emulator endpoint and checks that an S3
 * connection attempt carrying only a region, with no access keys, reports failure. setUp first
 * probes the endpoint with a plain TCP connect and aborts the whole class if nothing answers, so a
 * missing emulator gives skipped tests rather than failures. The injector, and with it the
 * manager, is built once and shared through static fields. Two bindings the module needs from
 * outside are supplied by hand: a token service that throws on any call and an options provider
 * that returns options unchanged.
 */
package com.quabevel.pro.externalfs;

import static org.junit.jupiter.api.Assertions.assertFalse;

import com.quabevel.pro.cloudproviderauth.api.UserAccountTokenService;
import com.quabevel.pro.externalfs.api.Context;
import com.quabevel.pro.externalfs.api.ExternalFSOptionsRepresentation;
import com.quabevel.pro.externalfs.api.ExternalFileSystemManager;
import com.quabevel.pro.externalfs.api.ExternalFileSystemOptionsProvider;
import com.quabevel.pro.externalfs.api.FileSystemType;
import com.quabevel.pro.externalfs.config.ObjectStoreEmulatorConfig;
import com.quabevel.pro.externalfs.di.ExternalFileSystemModule;
import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.Map;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Amazon S3 through ExternalFileSystemModule, pointed by its objectStoreEmulators setting at the
 * s3rver emulator (TEST_S3_ENDPOINT, default http://localhost:4568): a connection test without keys
 * fails (the started server's test covers the rest). Skipped when the emulator does not answer.
 */
class S3EmulatorFileSystemTest {
    /**
     * A system property wins over the environment variable of the same name, which in turn wins
     * over the local default.
     */
    private static final String ENDPOINT = System.getProperty("TEST_S3_ENDPOINT",
            System.getenv().getOrDefault("TEST_S3_ENDPOINT", "http://localhost:4568"));

    private static ExternalFileSystemManager manager;
    private static final Context CONTEXT = Context.createContext("s3-test");

    @BeforeAll
    static void setUp() {
        URI uri = URI.create(ENDPOINT);
        // The socket is closed straight away; it only proves that something listens on the host
        // and port, within a one-second timeout. An endpoint without an explicit port gives -1,
        // which InetSocketAddress rejects, so that case also aborts.
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(uri.getHost(), uri.getPort()), 1000);
        } catch (Exception e) {
            Assumptions.abort("S3 emulator not reachable at " + ENDPOINT);
        }
        // Only the endpoint override is given; the other two settings stay null.
        ObjectStoreEmulatorConfig config = new ObjectStoreEmulatorConfig(
                new ObjectStoreEmulatorConfig.EndpointOverride(ENDPOINT), null, null);
        Injector injector = Guice.createInjector(new ExternalFileSystemModule(config), new AbstractModule() {
            @Override
            protected void configure() {
                // Needed only by Google Cloud Storage user accounts, which this test does not reach.
                bind(UserAccountTokenService.class).toInstance((UserAccountTokenService) Proxy.newProxyInstance(
                        UserAccountTokenService.class.getClassLoader(), new Class<?>[] {UserAccountTokenService.class},
                        (proxy, method, args) -> {
                            throw new UnsupportedOperationException("no Google sign-in in this test");
                        }));
                // Options pass through unchanged, so tryConnect sees exactly the map the test
                // builds.
                bind(ExternalFileSystemOptionsProvider.class).toInstance((templateId, options) -> options);
            }
        });
        manager = injector.getInstance(ExternalFileSystemManager.class);
    }

    @Test
    void connectionTestFailsWithoutCredentials() {
        ExternalFSOptionsRepresentation noKeys = new ExternalFSOptionsRepresentation(FileSystemType.S3, Map.of("region", "us-east-1"));
        assertFalse(manager.tryConnect(noKeys, CONTEXT).isSuccess());
    }
}
