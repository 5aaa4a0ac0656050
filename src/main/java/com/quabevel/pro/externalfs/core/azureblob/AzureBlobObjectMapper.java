/*
 * Converts Azure SDK listing items and blob properties into the platform's object metadata. Prefix
 * items from a hierarchical listing become folders with size 0 and no modification date. Real
 * blobs become files with size and last-modified time, and the full blob name is kept as the path.
 */
package com.quabevel.pro.externalfs.core.azureblob;

import com.quabevel.pro.common.utils.FilenameUtils;
import com.quabevel.pro.externalfs.api.ExternalFileSystemObjectType;
import com.quabevel.pro.externalfs.core.model.ExternalFileSystemObjectMetadata;
import com.azure.storage.blob.models.BlobItem;
import com.azure.storage.blob.models.BlobProperties;

import java.util.Date;

public final class AzureBlobObjectMapper {

    private AzureBlobObjectMapper() {
    }

    public static ExternalFileSystemObjectMetadata map(BlobItem item) {
        // A prefix item is a virtual directory whose name ends with the delimiter, for example
        // "docs/reports/".
        if (item.isPrefix()) {
            return new ExternalFileSystemObjectMetadata(
                    getDirectoryName(item.getName()),
                    item.getName(), 0L, null,
                    ExternalFileSystemObjectType.FOLDER);
        }
        return new ExternalFileSystemObjectMetadata(
                FilenameUtils.getName(item.getName()), item.getName(),
                item.getProperties().getContentLength(),
                Date.from(item.getProperties().getLastModified().toInstant()),
                ExternalFileSystemObjectType.FILE);
    }

    /**
     * Used when only a blob client's properties are at hand, so the result is always a file.
     */
    public static ExternalFileSystemObjectMetadata map(String blobName, BlobProperties properties) {
        return new ExternalFileSystemObjectMetadata(
                FilenameUtils.getName(blobName), blobName,
                properties.getBlobSize(),
                Date.from(properties.getLastModified().toInstant()),
                ExternalFileSystemObjectType.FILE);
    }

    private static String getDirectoryName(String prefix) {
        // Drops the trailing delimiter, turning "docs/reports/" into "docs/reports", before
        // FilenameUtils.getName extracts the name.
        final var path = prefix.substring(0, prefix.length() - 1);
        return FilenameUtils.getName(path);
    }
}
