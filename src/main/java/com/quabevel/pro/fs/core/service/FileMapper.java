/*
 * Converts file entities into API representations. The content form combines the entity's
 * description with bytes that a resolver supplied by the caller fetches.
 */
package com.quabevel.pro.fs.core.service;

import com.quabevel.pro.fs.api.FileContentRepresentation;
import com.quabevel.pro.fs.api.FileDescriptionRepresentation;
import com.quabevel.pro.fs.core.model.FileEntity;

import org.mapstruct.Mapper;

@Mapper(componentModel = "jakarta")
public interface FileMapper {

  FileDescriptionRepresentation toDescription(FileEntity file);

  default FileContentRepresentation toContent(FileEntity file, FileContentResolver resolver) {
    return new FileContentRepresentation(toDescription(file), resolver.resolve(file));
  }
}
