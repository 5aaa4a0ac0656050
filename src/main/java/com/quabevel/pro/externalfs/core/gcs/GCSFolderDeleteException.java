/*
 * Google Cloud Storage folder-delete failure, built one of two ways. One form holds the total
 * count and the per-object storage errors. The other holds only a cause and path, and leaves the
 * total and the errors null.
 */
package com.quabevel.pro.externalfs.core.gcs;

import com.quabevel.pro.externalfs.core.exception.FolderDeleteException;
import com.google.cloud.storage.StorageException;

import java.util.List;

public class GCSFolderDeleteException extends FolderDeleteException {
  private final List<StorageException> errors;

  public GCSFolderDeleteException(final int total,
                                  final String path,
                                  final List<StorageException> errors) {
    super(total, path);
    // List.copyOf makes an unmodifiable snapshot and throws on a null list or null elements.
    this.errors = List.copyOf(errors);
  }

  public GCSFolderDeleteException(final Throwable cause,
                                  final String path) {
    super(cause, null, path);
    this.errors = null;
  }

  public List<StorageException> getErrors() {
    return errors;
  }
}
