/*
 * Converts a Cloud Storage Blob into file-system object metadata. The short name, the full object
 * name used as the path, the size, the update time as a Date and a folder-or-file type are all
 * read from the blob.
 */
package com.quabevel.pro.externalfs.core.gcs;

import com.quabevel.pro.common.utils.FilenameUtils;
import com.quabevel.pro.externalfs.api.ExternalFileSystemObjectType;
import com.quabevel.pro.externalfs.core.model.ExternalFileSystemObjectMetadata;
import com.google.cloud.storage.Blob;

import java.time.OffsetDateTime;
import java.util.Date;
import java.util.Objects;

public final class GoogleCloudStorageObjectMapper {

  private GoogleCloudStorageObjectMapper() {
  }

  public static ExternalFileSystemObjectMetadata map(Blob blob) {
    String name = getName(blob);
    String absolutePath = blob.getName();
    Date lastModified = getLastModified(blob.getUpdateTimeOffsetDateTime());
    ExternalFileSystemObjectType objectType =
            blob.isDirectory()
                    ? ExternalFileSystemObjectType.FOLDER
                    : ExternalFileSystemObjectType.FILE;

    return new ExternalFileSystemObjectMetadata(name, absolutePath, blob.getSize(), lastModified, objectType);
  }

  private static String getName(Blob blob) {
    if (blob.isDirectory()) {
      // Folder blob names end with the separator, so the last character is dropped before taking
      // the final segment. For example, "a/b/" becomes "a/b" and yields "b".
      final String path = blob.getName().substring(0, blob.getName().length() - 1);
      return FilenameUtils.getName(path);
    }
    return FilenameUtils.getName(blob.getName());
  }

  private static Date getLastModified(OffsetDateTime updateTime) {
    // A blob without an update time gives a null lastModified instead of failing.
    if (Objects.isNull(updateTime)) {
      return null;
    }
    return Date.from(updateTime.toInstant());
  }
}
