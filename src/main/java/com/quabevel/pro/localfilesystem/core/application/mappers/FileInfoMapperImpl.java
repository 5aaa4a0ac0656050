/*
 * Copies a FileInfo tree into representations field by field, recursing through the children. It
 * is one shared injectable instance and keeps no state.
 */
package com.quabevel.pro.localfilesystem.core.application.mappers;

import com.quabevel.pro.localfilesystem.api.representations.FileInfoRepresentation;
import com.quabevel.pro.localfilesystem.core.model.fs.FileInfo;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

import java.util.ArrayList;
import java.util.Collection;

@Singleton
@Named
public class FileInfoMapperImpl implements FileInfoMapper {

    @Override
    public FileInfoRepresentation fileInfoToRepresentation(final FileInfo info) {
        // A null input yields null, which also covers null entries inside a children collection.
        if (info == null) {
            return null;
        }

        final FileInfoRepresentation fileInfoRepresentation = new FileInfoRepresentation();

        fileInfoRepresentation.setName(info.getName());
        fileInfoRepresentation.setDirectory(info.isDirectory());
        fileInfoRepresentation.setSize(info.getSize());
        fileInfoRepresentation.setLastModifiedTime(info.getLastModifiedTime());
        // Children are converted through this same method, so nested directories are mapped to
        // full depth. Null children stay null rather than becoming an empty collection.
        fileInfoRepresentation.setChildren(fileInfoCollectionToFileInfoRepresentationCollection(info.getChildren()));
        // The source's uri must not be null, since it is turned into a string here.
        fileInfoRepresentation.setUri(info.getUri().toString());

        return fileInfoRepresentation;
    }

    protected Collection<FileInfoRepresentation> fileInfoCollectionToFileInfoRepresentationCollection(final Collection<FileInfo> collection) {
        if (collection == null) {
            return null;
        }

        // Sized up front and filled in the source collection's iteration order.
        final Collection<FileInfoRepresentation> collection1 = new ArrayList<>(collection.size());
        for (FileInfo fileInfo : collection) {
            collection1.add(fileInfoToRepresentation(fileInfo));
        }

        return collection1;
    }
}
