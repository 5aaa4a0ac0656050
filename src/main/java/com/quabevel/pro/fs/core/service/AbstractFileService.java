/*
 * Base file service that holds a repository, a mapper and pluggable content resolver, saver and
 * deleter. Reads with content, existence checks, age queries and deletes go to the repository and
 * these strategies. Subclasses supply description lookups and content saving. Saving by path
 * throws unless a subclass overrides it.
 */
package com.quabevel.pro.fs.core.service;

import com.quabevel.pro.fs.api.FileContentRepresentation;
import com.quabevel.pro.fs.api.FileDescriptionRepresentation;
import com.quabevel.pro.fs.api.FileService;
import com.quabevel.pro.fs.core.model.FileEntity;
import com.quabevel.pro.fs.core.model.FileRepository;
import com.quabevel.pro.id.api.IdGenerator;

import java.time.Instant;
import java.util.Collection;
import java.util.Optional;

public abstract class AbstractFileService implements FileService {

  protected final FileRepository fileRepository;
  protected final FileMapper mapper;
  protected final FileContentResolver contentResolver;
  protected final FileContentSaver contentSaver;
  protected final FileContentDeleter contentDeleter;
  protected final FilenameNormalizer filenameNormalizer;
  protected final IdGenerator idGenerator;

  protected AbstractFileService(
      FileRepository fileRepository,
      FileMapper mapper,
      FileContentResolver contentResolver,
      FileContentSaver contentSaver,
      FileContentDeleter contentDeleter,
      FilenameNormalizer filenameNormalizer,
      IdGenerator idGenerator
  ) {
    this.fileRepository = fileRepository;
    this.mapper = mapper;
    this.contentResolver = contentResolver;
    this.contentSaver = contentSaver;
    this.contentDeleter = contentDeleter;
    this.filenameNormalizer = filenameNormalizer;
    this.idGenerator = idGenerator;
  }

  @Override
  public FileDescriptionRepresentation saveFilePath(String type, String name, String path) {
    // if file provider does not support path, this method is not supported
    throw new UnsupportedOperationException();
  }

  /**
   * Loads the entity together with its content, and the mapper then pairs its description with
   * bytes from the resolver. For an unknown id the result is empty and the resolver is never
   * called.
   */
  @Override
  public Optional<FileContentRepresentation> getFileContent(String id) {
    return fileRepository.getWithContentById(id)
        .map(f -> mapper.toContent(f, contentResolver));
  }

  @Override
  public Collection<String> getIdsByTypeCreatedBeforeInstant(String type, Instant instant) {
    return fileRepository.getIdsByTypeCreatedBeforeInstant(type, instant);
  }

  @Override
  public boolean exists(String id) {
    return fileRepository.exists(id);
  }

  /**
   * Only the content deleter receives the found entity, and this method makes no repository delete
   * call itself, so any row removal happens in the deleter. An unknown id is ignored without
   * error.
   */
  @Override
  public void deleteFile(String id) {
    fileRepository.getById(id).ifPresent(contentDeleter::delete);
  }
}
