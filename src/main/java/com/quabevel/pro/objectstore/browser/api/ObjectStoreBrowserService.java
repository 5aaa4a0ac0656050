/*
 * Contract for browsing an object store. It lists a bucket's objects page by page, downloads or
 * opens objects, and uploads single objects or whole folders. It also checks, inspects, moves,
 * removes and creates entries. Listing is keyed by connection id, while the path-based calls take
 * a tempId.
 */
package com.quabevel.pro.objectstore.browser.api;

import com.quabevel.pro.common.exceptions.PermissionDeniedException;

import java.io.InputStream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface ObjectStoreBrowserService {

    /**
     * The prefix may be null, the pagination properties bound the returned page, and the result
     * carries an isTruncated flag.
     */
    ObjectStoreListObjectsRepresentation listObjects(
            @Nonnull String connectionId,
            @Nonnull String bucket,
            @Nullable String prefix,
            @Nonnull ObjectStorePaginationPropertiesRepresentation paginationProperties);

    /**
     * Takes the same request type as open, but only download declares PermissionDeniedException.
     */
    InputStream download(
            ObjectStoreObjectDownloadRequestRepresentation downloadRequestRepresentation
    ) throws PermissionDeniedException;

    InputStream open(
            ObjectStoreObjectDownloadRequestRepresentation downloadRequestRepresentation
    );

    void uploadObject(@Nonnull ObjectStoreUploadRequestRepresentation objectStoreConfig,
                      @Nonnull InputStream inputStream);

    void uploadFolder(@Nonnull ObjectStoreUploadFolderRequestRepresentation objectStoreUploadFolderRequestRepresentation);

    /**
     * The filename is checked inside the given path and bucket.
     */
    boolean exists(@Nonnull String tempId, @Nonnull String path, @Nonnull String bucket, @Nonnull String filename);

    /**
     * Besides location and name, the caller passes the entry's ObjectType and size.
     */
    boolean remove(@Nonnull String tempId, @Nonnull String path, @Nonnull String bucket, @Nonnull ObjectType type, @Nonnull Long size, @Nonnull String name);

    ObjectStoreObjectMetadataRepresentation info(@Nonnull String tempId, @Nonnull String path, @Nonnull String bucket);

    void move(@Nonnull String tempId, @Nonnull String fromPath, @Nonnull String fromBucket, @Nonnull String toPath, @Nonnull String toBucket);

    void createFolder(@Nonnull String tempId, @Nonnull String path, @Nonnull String bucket, @Nonnull String name);
}
