/*
 * Public contract for saving, looking up and deleting files by id. A file is saved either from
 * streamed content or from an existing path. Single-id lookups return an empty Optional for an
 * unknown id.
 */
package com.quabevel.pro.fs.api;

import java.io.InputStream;
import java.time.Instant;
import java.util.Collection;
import java.util.Optional;

public interface FileService {

  Optional<FileDescriptionRepresentation> getFilePathDescription(String fileId);

  Collection<FileDescriptionRepresentation> getFilePathDescriptions(Collection<String> fileIds);

  Optional<String> enforceFileAndGetFilePath(String fileId);

  Optional<String> enforceFileAndGetName(String fileId);

  Optional<FileContentRepresentation> getFileContent(String fileId);

  Collection<String> getIdsByTypeCreatedBeforeInstant(String type, Instant instant);

  boolean exists(String fileId);

  FileDescriptionRepresentation saveFileContent(String type, String name, InputStream content);

  FileDescriptionRepresentation saveFilePath(String type, String name, String path);

  void deleteFile(String fileId);

  /**
   * Walks the collection and calls deleteFile once per id, in iteration order, so each id gets the
   * implementation's single-file behavior.
   */
  default void deleteFiles(Collection<String> fileIds) {
    fileIds.forEach(this::deleteFile);
  }
}
