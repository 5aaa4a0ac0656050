/*
 * File service whose lookups map stored entities to descriptions. Path saving records a user-owned
 * entry directly in the repository. Content saving first normalizes the name and then hands the
 * stream to the content saver. The enforce methods read the path or the name from the looked-up
 * description, so an unknown id gives an empty result.
 */
package com.quabevel.pro.fs.core.service;

import com.quabevel.pro.common.utils.InstantUtil;
import com.quabevel.pro.fs.api.FileContentSource;
import com.quabevel.pro.fs.api.FileDescriptionRepresentation;
import com.quabevel.pro.fs.core.model.FileEntity;
import com.quabevel.pro.fs.core.model.FileRepository;
import com.quabevel.pro.id.api.IdGenerator;

import jakarta.inject.Inject;

import java.io.InputStream;
import java.util.Collection;
import java.util.Optional;

public class LocalFileService extends AbstractFileService {
  @Inject
  public LocalFileService(
      FileRepository fileRepository,
      FileMapper mapper,
      FileContentResolver contentResolver,
      FileContentSaver contentSaver,
      FileContentDeleter contentDeleter,
      FilenameNormalizer filenameNormalizer,
      IdGenerator idGenerator
  ) {
    super(fileRepository, mapper, contentResolver, contentSaver, contentDeleter, filenameNormalizer, idGenerator);
  }

  @Override
  public Optional<FileDescriptionRepresentation> getFilePathDescription(String id) {
    return fileRepository.getById(id)
        .map(mapper::toDescription);
  }

  @Override
  public Collection<FileDescriptionRepresentation> getFilePathDescriptions(Collection<String> ids) {
    // Ids that the repository does not return are simply absent from the result, and Stream.toList
    // yields an unmodifiable list.
    return fileRepository.getByIds(ids).stream()
        .map(mapper::toDescription)
        .toList();
  }

  @Override
  public Optional<String> enforceFileAndGetFilePath(String id) {
    return getFilePathDescription(id)
        .map(FileDescriptionRepresentation::getPath);
  }

  @Override
  public Optional<String> enforceFileAndGetName(String id) {
    return getFilePathDescription(id)
        .map(FileDescriptionRepresentation::getName);
  }

  @Override
  public FileDescriptionRepresentation saveFilePath(String type, String name, String path) {
    // The fifth argument is null and the path is stored as given. The name is not normalized here,
    // unlike in saveFileContent, and the creation time is the current instant.
    FileEntity file = new FileEntity(
        idGenerator.generate(), type, name, FileContentSource.PATH_USER_OWNED, null, path, InstantUtil.now());
    fileRepository.save(file);
    return mapper.toDescription(file);
  }

  @Override
  public FileDescriptionRepresentation saveFileContent(String type, String name, InputStream content) {
    var normalizedFilename = filenameNormalizer.normalize(name);
    // No repository call happens here, unlike in saveFilePath, so storing the entity is up to the
    // content saver.
    var file = contentSaver.save(idGenerator.generate(), type, normalizedFilename, content);
    return mapper.toDescription(file);
  }
}
