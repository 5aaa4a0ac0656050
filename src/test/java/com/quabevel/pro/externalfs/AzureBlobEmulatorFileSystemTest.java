package com.quabevel.pro.externalfs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quabevel.pro.cloudproviderauth.api.UserAccountTokenService;
import com.quabevel.pro.externalfs.api.Compression;
import com.quabevel.pro.externalfs.api.Context;
import com.quabevel.pro.externalfs.api.ExternalFSOptionsRepresentation;
import com.quabevel.pro.externalfs.api.ExternalFileSystemManager;
import com.quabevel.pro.externalfs.api.ExternalFileSystemOptionsProvider;
import com.quabevel.pro.externalfs.api.FileSystemType;
import com.quabevel.pro.externalfs.api.representations.ExternalFileSystemPaginationPropertiesRepresentation;
import com.quabevel.pro.externalfs.config.ObjectStoreEmulatorConfig;
import com.quabevel.pro.externalfs.core.azureblob.AzureBlobProperties;
import com.quabevel.pro.externalfs.core.azureblob.BlobClientProvider;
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

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

/**
 * Azure Blob Storage through ExternalFileSystemModule, pointed by its objectStoreEmulators setting
 * at the azurite emulator (TEST_AZURE_BLOB_ENDPOINT, default
 * http://127.0.0.1:10000/devstoreaccount1, azurite's well-known development account); skipped when
 * the emulator does not answer.
 */
class AzureBlobEmulatorFileSystemTest {
    private static final String ENDPOINT = System.getProperty("TEST_AZURE_BLOB_ENDPOINT",
            System.getenv().getOrDefault("TEST_AZURE_BLOB_ENDPOINT", "http://127.0.0.1:10000/devstoreaccount1"));

    @Test
    void uploadsListsAndDownloadsABlob() throws Exception {
        URI uri = URI.create(ENDPOINT);
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(uri.getHost(), uri.getPort()), 1000);
        } catch (Exception e) {
            Assumptions.abort("Azure Blob emulator not reachable at " + ENDPOINT);
        }
        String container = "p11-" + System.currentTimeMillis();
        Map<String, String> properties = Map.of(
                "storage_account", "devstoreaccount1",
                "access_key", "Eby8vdM02xNOcqFlqUwJPLlmEtlCDXJ1OUzFT50uSRZ6IFsuFq2UVErCz4I6tq/K1SZFPTOtr/KBHBeksoGMGw==",
                "blob_container", container);
        Injector injector = Guice.createInjector(
                new ExternalFileSystemModule(new ObjectStoreEmulatorConfig(null, new ObjectStoreEmulatorConfig.EndpointOverride(ENDPOINT), null)),
                new AbstractModule() {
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
        injector.getInstance(BlobClientProvider.class).createBlobServiceClient(AzureBlobProperties.create(properties))
                .createBlobContainer(container);
        ExternalFileSystemManager manager = injector.getInstance(ExternalFileSystemManager.class);
        ExternalFSOptionsRepresentation options = new ExternalFSOptionsRepresentation(FileSystemType.AZURE_BLOB, properties);
        Context context = Context.createContext("azure-test");

        byte[] content = "id,name\n1,alpha\n".getBytes(StandardCharsets.UTF_8);
        manager.upload(container, "data/people.csv", new ByteArrayInputStream(content), options, Compression.NONE, context);

        assertEquals("people.csv", manager.listObjects(container, "data/",
                new ExternalFileSystemPaginationPropertiesRepresentation(0, 100, null), options, context).getObjects().getFirst().getName());
        try (InputStream in = manager.download(container, "data/people.csv", options, context).getContent()) {
            assertArrayEquals(content, in.readAllBytes());
        }
    }
}
