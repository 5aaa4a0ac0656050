/*
 * Forwards each call unchanged to one Azure SDK BlobClient, so that the rest of the code performs
 * uploads, server-side copies, reads, metadata lookups and deletes through this class rather than
 * through the SDK type.
 */
package com.quabevel.pro.externalfs.core.azureblob;

import com.azure.core.util.polling.SyncPoller;
import com.azure.storage.blob.BlobClient;
import com.azure.storage.blob.models.BlobCopyInfo;
import com.azure.storage.blob.models.BlobProperties;
import com.azure.storage.blob.specialized.BlobInputStream;

import java.beans.ConstructorProperties;
import java.io.InputStream;
import java.time.Duration;

import lombok.RequiredArgsConstructor;

/**
 * Lombok generates the single-argument constructor for the final client field.
 */
@RequiredArgsConstructor(onConstructor = @__(@ConstructorProperties("blobClient")))
public class BlobClientWrapper {
    private final BlobClient blobClient;

    // When overwrite is false, the SDK fails if the blob already exists. length should match the
    // number of bytes the stream supplies.
    public void upload(InputStream inputStream, long length, boolean overwrite) {
        blobClient.upload(inputStream, length, overwrite);
    }

    // The copy runs on the service side; the returned poller checks its state at pollInterval
    // until the caller waits for completion.
    public SyncPoller<BlobCopyInfo, Void> beginCopy(String sourceUrl, Duration pollInterval) {
        return blobClient.beginCopy(sourceUrl, pollInterval);
    }

    public String getBlobUrl() {
        return blobClient.getBlobUrl();
    }

    // This SDK overload does not overwrite an existing blob.
    public void upload(InputStream data) {
        blobClient.upload(data);
    }

    public BlobInputStream openInputStream() {
        return blobClient.openInputStream();
    }

    public BlobProperties getProperties() {
        return blobClient.getProperties();
    }

    public String getBlobName() {
        return blobClient.getBlobName();
    }

    // Returns true only if a blob was actually deleted.
    public boolean deleteIfExists() {
        return blobClient.deleteIfExists();
    }

    public Boolean exists() {
        return blobClient.exists();
    }

}
