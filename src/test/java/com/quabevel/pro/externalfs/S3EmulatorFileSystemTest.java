package com.quabevel.pro.externalfs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quabevel.pro.cloudproviderauth.api.UserAccountTokenService;
import com.quabevel.pro.externalfs.api.Compression;
import com.quabevel.pro.externalfs.api.Context;
import com.quabevel.pro.externalfs.api.ExternalFSOptionsRepresentation;
import com.quabevel.pro.externalfs.api.ExternalFileSystemManager;
import com.quabevel.pro.externalfs.api.ExternalFileSystemOptionsProvider;
import com.quabevel.pro.externalfs.api.FileSystemType;
import com.quabevel.pro.externalfs.api.ObjectNotFoundException;
import com.quabevel.pro.externalfs.api.representations.ExternalFileSystemListObjectsRepresentation;
import com.quabevel.pro.externalfs.api.representations.ExternalFileSystemObjectMetadataRepresentation;
import com.quabevel.pro.externalfs.api.representations.ExternalFileSystemPaginationPropertiesRepresentation;
import com.quabevel.pro.externalfs.config.ObjectStoreEmulatorConfig;
import com.quabevel.pro.externalfs.core.s3.S3ClientFactory;
import com.quabevel.pro.externalfs.core.s3.S3Properties;
import com.quabevel.pro.externalfs.di.ExternalFileSystemModule;
import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Amazon S3 through ExternalFileSystemModule, pointed by its objectStoreEmulators setting at the
 * s3rver emulator (TEST_S3_ENDPOINT, default http://localhost:4568, keys S3RVER/S3RVER); skipped
 * when the emulator does not answer.
 */
class S3EmulatorFileSystemTest {
    private static final String ENDPOINT = System.getProperty("TEST_S3_ENDPOINT",
            System.getenv().getOrDefault("TEST_S3_ENDPOINT", "http://localhost:4568"));
    private static final Map<String, String> PROPERTIES = Map.of(
            "access_key_id", "S3RVER", "secret_access_key", "S3RVER", "region", "us-east-1");
    private static final String BUCKET = "p11-" + UUID.randomUUID().toString().substring(0, 8);

    private static ExternalFileSystemManager manager;
    private static final ExternalFSOptionsRepresentation OPTIONS = new ExternalFSOptionsRepresentation(FileSystemType.S3, PROPERTIES);
    private static final Context CONTEXT = Context.createContext("s3-test");

    @BeforeAll
    static void setUp() {
        URI uri = URI.create(ENDPOINT);
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(uri.getHost(), uri.getPort()), 1000);
        } catch (Exception e) {
            Assumptions.abort("S3 emulator not reachable at " + ENDPOINT);
        }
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
                bind(ExternalFileSystemOptionsProvider.class).toInstance((templateId, options) -> options);
            }
        });
        manager = injector.getInstance(ExternalFileSystemManager.class);
        injector.getInstance(S3ClientFactory.class).createClient(S3Properties.create(PROPERTIES)).createBucket(BUCKET);
    }

    @Test
    void uploadsListsAndDownloadsAnObject() throws Exception {
        byte[] content = "id,name\n1,alpha\n".getBytes(StandardCharsets.UTF_8);
        manager.upload(BUCKET, "data/people.csv", new ByteArrayInputStream(content), OPTIONS, Compression.NONE, CONTEXT);

        assertTrue(manager.exists(BUCKET, "data/people.csv", OPTIONS, CONTEXT));
        ExternalFileSystemListObjectsRepresentation listing = manager.listObjects(BUCKET, "data/",
                new ExternalFileSystemPaginationPropertiesRepresentation(0, 100, null), OPTIONS, CONTEXT);
        assertEquals(1, listing.getObjects().size());
        ExternalFileSystemObjectMetadataRepresentation object = listing.getObjects().getFirst();
        assertEquals("people.csv", object.getName());
        assertEquals(content.length, object.getSize());

        try (InputStream in = manager.download(BUCKET, "data/people.csv", OPTIONS, CONTEXT).getContent()) {
            assertArrayEquals(content, in.readAllBytes());
        }

        manager.delete(BUCKET, "data/people.csv", OPTIONS, CONTEXT);
        assertFalse(manager.exists(BUCKET, "data/people.csv", OPTIONS, CONTEXT));
    }

    @Test
    void anObjectThatDoesNotExistIsAnsweredAsNotFound() {
        assertThrows(ObjectNotFoundException.class,
                () -> manager.download(BUCKET, "no/such/object.csv", OPTIONS, CONTEXT));
    }

    @Test
    void connectionTestFailsWithoutCredentials() {
        ExternalFSOptionsRepresentation noKeys = new ExternalFSOptionsRepresentation(FileSystemType.S3, Map.of("region", "us-east-1"));
        assertFalse(manager.tryConnect(noKeys, CONTEXT).isSuccess());
    }
}
