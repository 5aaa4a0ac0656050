/*
 * Persistence contract for file entities: lookups by one or many ids, a variant that also loads
 * content, and a query for ids by type and age. It also covers save, existence check and delete.
 */
package com.quabevel.pro.fs.core.model;

import java.time.Instant;
import java.util.Collection;
import java.util.Optional;

public interface FileRepository {

  Optional<FileEntity> getById(String fileId);

  Collection<FileEntity> getByIds(Collection<String> fileIds);

  Optional<FileEntity> getWithContentById(String fileId);

  Collection<String> getIdsByTypeCreatedBeforeInstant(String type, Instant instant);

  boolean exists(String id);

  void save(FileEntity fileEntity);

  boolean deleteById(String fileId);
}
