/*
 * MapStruct mapper declaration from FileInfo to its API representation. The jakarta component
 * model makes implementations injectable.
 */
package com.quabevel.pro.localfilesystem.core.application.mappers;

import com.quabevel.pro.localfilesystem.api.representations.FileInfoRepresentation;
import com.quabevel.pro.localfilesystem.core.model.fs.FileInfo;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;

@Mapper(componentModel = "jakarta")
public interface FileInfoMapper {

    /**
     * Properties map by name, except uri, which is turned into a string.
     */
    @Mapping(target = "uri", expression = "java(info.getUri().toString())")
    FileInfoRepresentation fileInfoToRepresentation(FileInfo info);
}
