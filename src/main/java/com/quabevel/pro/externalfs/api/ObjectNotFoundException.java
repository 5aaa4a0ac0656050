/*
 * Unchecked exception for a missing external object; it extends RuntimeException directly, not the
 * Quabevel exception base that ExternalFSException uses.
 */
package com.quabevel.pro.externalfs.api;

public class ObjectNotFoundException extends RuntimeException {
  private static final String CANNOT_FIND_OBJECT =
      "Cannot find object from '%s' at the path '%s'";

  public ObjectNotFoundException(final String message) {
    super(message);
  }

  /**
   * The file system appears by its constant name, for example MINIO.
   */
  public static ObjectNotFoundException cannotFind(FileSystemType fs, String path) {
    return new ObjectNotFoundException(String.format(CANNOT_FIND_OBJECT, fs, path));
  }
}
