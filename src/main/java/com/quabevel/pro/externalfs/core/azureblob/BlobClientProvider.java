/*
 * Builds Azure SDK blob clients from AzureBlobProperties, pointing them either at the public cloud
 * endpoint or at the emulator endpoint given by ObjectStoreEmulatorConfig. A call runs
 * createBlobClient, then createContainerClient, then createBlobServiceClient, then
 * buildConnectionString. Every call builds a new service client; nothing is cached between calls.
 * The no-argument constructor uses a default ObjectStoreEmulatorConfig.
 */
package com.quabevel.pro.externalfs.core.azureblob;

import com.quabevel.pro.externalfs.config.ObjectStoreEmulatorConfig;
import com.azure.storage.blob.BlobContainerClient;
import com.azure.storage.blob.BlobServiceClient;
import com.azure.storage.blob.BlobServiceClientBuilder;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.net.URI;

import javax.annotation.Nonnull;

@Singleton
public class BlobClientProvider {
    private static final String CLOUD_CONNECTION_STRING_TEMPLATE =
            "DefaultEndpointsProtocol=https;AccountName=%s;AccountKey=%s;";

    private static final String EMULATOR_CONNECTION_STRING_TEMPLATE =
            "DefaultEndpointsProtocol=%s;AccountName=%s;AccountKey=%s;BlobEndpoint=%s;";

    private final ObjectStoreEmulatorConfig emulatorConfig;

    public BlobClientProvider() {
        this(new ObjectStoreEmulatorConfig());
    }

    @Inject
    public BlobClientProvider(ObjectStoreEmulatorConfig emulatorConfig) {
        this.emulatorConfig = emulatorConfig;
    }

    /**
     * blobName addresses a blob inside props.blobContainer. The SDK client is wrapped so that
     * callers work through BlobClientWrapper.
     */
    public BlobClientWrapper createBlobClient(AzureBlobProperties props, @Nonnull String blobName) {
        BlobContainerClient containerClient = createContainerClient(props);
        return new BlobClientWrapper(containerClient.getBlobClient(blobName));
    }

    public BlobContainerClient createContainerClient(AzureBlobProperties props) {
        BlobServiceClient client = createBlobServiceClient(props);
        BlobContainerClient containerClient = client.getBlobContainerClient(props.blobContainer);
        return containerClient;
    }

    public BlobServiceClient createBlobServiceClient(AzureBlobProperties props) {
        return new BlobServiceClientBuilder()
                .connectionString(buildConnectionString(props))
                .buildClient();
    }

    /**
     * Static and independent of the emulator config; the protocol is always https.
     */
    public static String buildCloudConnectionString(String storageAccount, String accessKey) {
        return CLOUD_CONNECTION_STRING_TEMPLATE.formatted(storageAccount, accessKey);
    }

    String buildConnectionString(AzureBlobProperties props) {
        String override = this.emulatorConfig.azureBlobEndpoint();
        if (override == null) {
            return buildCloudConnectionString(props.storageAccount, props.accessKey);
        }
        return EMULATOR_CONNECTION_STRING_TEMPLATE.formatted(
                parseScheme(override), props.storageAccount, props.accessKey, override);
    }

    /**
     * Fails both on strings URI.create cannot parse and on URIs without a scheme or host. For
     * example, "localhost:10000" parses with scheme "localhost" but no host, so it is rejected.
     */
    private static String parseScheme(String url) {
        URI uri;
        try {
            uri = URI.create(url);
        } catch (IllegalArgumentException cause) {
            throw new IllegalArgumentException(
                    "Azure Blob emulator endpoint must include a scheme (http:// or https://): "
                          + url,
                    cause);
        }
        String scheme = uri.getScheme();
        if (scheme == null || uri.getHost() == null) {
            throw new IllegalArgumentException(
                    "Azure Blob emulator endpoint must include a scheme (http:// or https://): "
                            + url);
        }
        return scheme;
    }
}
