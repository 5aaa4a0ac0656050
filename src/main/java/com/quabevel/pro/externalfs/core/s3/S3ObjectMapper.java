/*
 * Converts the three shapes that S3 listings and reads return into one metadata type. Names come
 * from the key's last segment, and a trailing slash marks a folder.
 */
package com.quabevel.pro.externalfs.core.s3;

import com.quabevel.pro.externalfs.api.ExternalFileSystemObjectType;
import com.quabevel.pro.externalfs.core.model.ExternalFileSystemObjectMetadata;
import com.amazonaws.services.s3.model.S3Object;
import com.amazonaws.services.s3.model.S3ObjectSummary;

import org.apache.commons.io.FilenameUtils;

/**
 * Maps S3 keys, listing entries and objects to file system metadata; a key ending in "/" is a
 * folder.
 */
final class S3ObjectMapper {

    private S3ObjectMapper() {
    }

    /**
     * A common prefix of a listing, always a folder.
     */
    static ExternalFileSystemObjectMetadata map(final String prefix) {
        // A common prefix carries no size or time, so size is 0 and lastModified is null.
        return new ExternalFileSystemObjectMetadata(getName(prefix), prefix, 0L, null, ExternalFileSystemObjectType.FOLDER);
    }

    static ExternalFileSystemObjectMetadata map(final S3ObjectSummary summary) {
        return new ExternalFileSystemObjectMetadata(getName(summary.getKey()), summary.getKey(), summary.getSize(),
                summary.getLastModified(), typeOf(summary.getKey()));
    }

    static ExternalFileSystemObjectMetadata map(final S3Object object) {
        // Size and time come from the object's metadata headers rather than from a listing
        // summary.
        return new ExternalFileSystemObjectMetadata(getName(object.getKey()), object.getKey(),
                object.getObjectMetadata().getContentLength(), object.getObjectMetadata().getLastModified(),
                typeOf(object.getKey()));
    }

    private static ExternalFileSystemObjectType typeOf(final String key) {
        return key.endsWith("/") ? ExternalFileSystemObjectType.FOLDER : ExternalFileSystemObjectType.FILE;
    }

    private static String getName(final String key) {
        // The trailing slash is stripped first, so a folder key like a/b/ yields b instead of an
        // empty name; the key "/" still yields an empty name.
        return FilenameUtils.getName(key.endsWith("/") ? key.substring(0, key.length() - 1) : key);
    }
}
