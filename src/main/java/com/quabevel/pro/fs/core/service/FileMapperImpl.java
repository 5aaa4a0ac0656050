/*
 * Injectable singleton implementation of the file mapper. It copies id, type, source, name and
 * path one field at a time into a new description.
 */
package com.quabevel.pro.fs.core.service;

import com.quabevel.pro.fs.api.FileDescriptionRepresentation;
import com.quabevel.pro.fs.core.model.FileEntity;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

@Singleton
@Named
public class FileMapperImpl implements FileMapper {

  @Override
  public FileDescriptionRepresentation toDescription(FileEntity file) {
    // A null entity maps to null, and when this runs inside Optional.map that null result becomes
    // an empty Optional.
    if (file == null) {
      return null;
    }

    FileDescriptionRepresentation fileDescriptionRepresentation = new FileDescriptionRepresentation();

    fileDescriptionRepresentation.setId(file.getId());
    fileDescriptionRepresentation.setType(file.getType());
    fileDescriptionRepresentation.setSource(file.getSource());
    fileDescriptionRepresentation.setName(file.getName());
    fileDescriptionRepresentation.setPath(file.getPath());

    return fileDescriptionRepresentation;
  }
}
