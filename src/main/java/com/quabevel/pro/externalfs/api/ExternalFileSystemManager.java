/*
 * Contract for operations on an external file system: upload, folder creation, move, copy, delete,
 * existence checks, listing, download, metadata and presigned links. Nearly every call takes a
 * path, the connection options and an optional Context carrying per-call settings such as the
 * connection id and the cache flag. Several calls declare the checked PermissionDeniedException.
 * The only behavior defined here is fileSystemByType, which looks up a type among
 * supportedFileSystems.
 */
package com.quabevel.pro.externalfs.api;

import com.quabevel.pro.common.exceptions.PermissionDeniedException;
import com.quabevel.pro.common.function.ThrowingRunnable;
import com.quabevel.pro.externalfs.api.representations.ConnectionTestResultRepresentation;
import com.quabevel.pro.externalfs.api.representations.ExternalFileSystemListObjectsRepresentation;
import com.quabevel.pro.externalfs.api.representations.ExternalFileSystemObjectMetadataRepresentation;
import com.quabevel.pro.externalfs.api.representations.ExternalFileSystemObjectRepresentation;
import com.quabevel.pro.externalfs.api.representations.ExternalFileSystemPaginationPropertiesRepresentation;
import com.quabevel.pro.externalfs.api.representations.ExternalFileSystemRepresentation;
import com.quabevel.pro.externalfs.api.representations.StorageInfoRepresentation;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.WillClose;

public interface ExternalFileSystemManager {
  /**
   * Wraps a writable stream with two optional hooks. Both closeCallback and errorCallback are
   * nullable, so a caller has to check before running either one.
   */
  record ExternalFileSystemOutputStream(
      OutputStream outputStream,
      @Nullable ThrowingRunnable closeCallback,
      @Nullable ThrowingRunnable errorCallback) {
    /**
     * Convenience constructor for a stream with only a close hook; the error hook is left null.
     */
    public ExternalFileSystemOutputStream(
        OutputStream outputStream, ThrowingRunnable closeCallback) {
      this(outputStream, closeCallback, null);
    }
  }

  @WillClose
  void upload(
      @Nonnull String path,
      @Nonnull String fileName,
      @Nonnull InputStream inputStream,
      @Nonnull ExternalFSOptionsRepresentation options,
      @Nonnull Compression compression,
      @Nullable Context context)
      throws PermissionDeniedException;

  @WillClose
  void createFolder(
      @Nonnull String path,
      @Nonnull String folderName,
      @Nonnull String subPath,
      @Nonnull ExternalFSOptionsRepresentation options,
      @Nullable final Context context,
      boolean createParents)
      throws PermissionDeniedException;

  /**
   * This overload also takes a target name, a format and a compression, and unlike the second
   * overload it declares no checked exception.
   */
  @WillClose
  void move(
      @Nonnull String path,
      @Nonnull String name,
      final String targetPath,
      final String targetName,
      final String format,
      @Nonnull ExternalFSOptionsRepresentation options,
      @Nonnull Compression compression,
      @Nullable final Context context);

  /**
   * This overload takes only a target path, with no target name, format or compression.
   */
  @WillClose
  void move(
      @Nonnull String sourcePath,
      @Nonnull String sourceName,
      @Nonnull String targetPath,
      @Nonnull ExternalFSOptionsRepresentation options,
      @Nullable final Context context)
      throws PermissionDeniedException;

  /**
   * Returns the stream together with its optional close and error hooks rather than a bare
   * OutputStream.
   */
  ExternalFileSystemOutputStream openStream(
      @Nonnull String path,
      @Nonnull String name,
      @Nonnull ExternalFSOptionsRepresentation options,
      @Nullable Context context)
      throws PermissionDeniedException;

  void copy(
      @Nonnull String sourcePath,
      @Nonnull String sourceName,
      @Nonnull String targetPath,
      @Nonnull String targetName,
      @Nonnull ExternalFSOptionsRepresentation options,
      @Nullable Context context)
      throws PermissionDeniedException;

  void delete(
      @Nonnull String path,
      @Nonnull String name,
      @Nonnull ExternalFSOptionsRepresentation options,
      @Nullable Context context)
      throws PermissionDeniedException;

  List<Object> availableMetadata(@Nonnull ExternalFSOptionsRepresentation options);

  /**
   * Here name is nullable, unlike in the other per-object calls.
   */
  Map<String, Object> metadataDetails(
      @Nonnull String path,
      @Nonnull ExternalFSOptionsRepresentation options,
      @Nullable String name,
      @Nullable Context context);

  boolean exists(
      @Nonnull String path,
      @Nonnull String name,
      @Nonnull ExternalFSOptionsRepresentation options,
      @Nullable Context context)
      throws PermissionDeniedException;

  Collection<ExternalFileSystemRepresentation> supportedFileSystems();

  /**
   * Scans supportedFileSystems, comparing types by enum identity. findAny returns whichever match
   * the stream yields, so duplicate types make the choice unspecified. If nothing matches, it
   * throws noSuitableFileSystem.
   */
  default ExternalFileSystemRepresentation fileSystemByType(FileSystemType type) {
    return supportedFileSystems().stream()
        .filter(exfs -> exfs.getType() == type)
        .findAny()
        .orElseThrow(() -> ExternalFSException.noSuitableFileSystem(type));
  }

  ConnectionTestResultRepresentation tryConnect(
      @Nonnull ExternalFSOptionsRepresentation options, @Nullable Context context);

  StorageInfoRepresentation listStorageInfo(
      @Nonnull ExternalFSOptionsRepresentation options, @Nullable Context context);

  /**
   * The filter is nullable, while the pagination properties are required.
   */
  ExternalFileSystemListObjectsRepresentation listObjects(
      @Nonnull String path,
      @Nullable String filter,
      @Nonnull ExternalFileSystemPaginationPropertiesRepresentation paginationProperties,
      @Nonnull ExternalFSOptionsRepresentation options,
      @Nullable Context context);

  ExternalFileSystemObjectRepresentation download(
      @Nonnull String path,
      @Nonnull String name,
      @Nonnull ExternalFSOptionsRepresentation options,
      @Nullable Context context)
      throws PermissionDeniedException;

  ExternalFileSystemObjectMetadataRepresentation info(
      @Nonnull String path,
      @Nonnull String name,
      @Nonnull ExternalFSOptionsRepresentation options,
      @Nullable Context context);

  String getRootDirectory(@Nonnull ExternalFSOptionsRepresentation options);

  Context createCompleteContext(
      @Nonnull ExternalFSOptionsRepresentation options, @Nullable Context context);

  /**
   * One name applies to every path in the collection.
   */
  Map<String, String> generatePresignedUris(
      @Nonnull Collection<String> paths,
      @Nonnull String name,
      @Nonnull ExternalFSOptionsRepresentation options);
}
