/*
 * Converts a FileReaderInfo into its API representation, passing the file type, that type's label
 * and the reader definition straight across.
 */
package com.quabevel.pro.processor.core.mapper;

import com.quabevel.pro.processor.api.representation.FileReaderInfoRepresentation;
import com.quabevel.pro.processor.core.FileReaderInfo;

import org.mapstruct.Mapper;

@Mapper
public interface FileReaderInfoMapper {
    /**
     * Creates from entity to DTO
     */
    default FileReaderInfoRepresentation toRepresentation(FileReaderInfo entity) {
        return new FileReaderInfoRepresentation(entity.fileType, entity.fileType.label, entity.readerDefinition);
    }
}
