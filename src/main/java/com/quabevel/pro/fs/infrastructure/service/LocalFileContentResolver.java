/*
 * Returns an entity's content bytes according to its source. BYTES yields the stored array, either
 * path source reads the whole file from disk, and any other source is rejected. Missing content or
 * a missing path raises IllegalStateException instead of returning null.
 */
package com.quabevel.pro.fs.infrastructure.service;

import com.quabevel.pro.fs.api.FileContentSource;
import com.quabevel.pro.fs.core.model.FileEntity;
import com.quabevel.pro.fs.core.service.FileContentResolver;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Optional;

public class LocalFileContentResolver implements FileContentResolver {

    private static final String COULD_NOT_READ_BYTES_FROM_FS_TEMPLATE = "Could not read bytes from filesystem, path [%s]";
    private static final String FILE_DOES_NOT_CONTAIN_BYTES = "File entity of source 'BYTES' doesn't contain bytes";
    private static final String FILE_DOES_NOT_CONTAIN_PATH = "File entity of source 'PATH_*' doesn't contain path";
    private static final String FILE_ENTITY_UNKNOWN_SOURCE = "File entity has unknown content source type.";

    private static byte[] readBytesFromFileSystem(String path) {
        try {
            // The whole file is read into one array, so its full size is held in memory.
            return Files.readAllBytes(Paths.get(path));
        } catch (IOException e) {
            throw new IllegalStateException(String.format(COULD_NOT_READ_BYTES_FROM_FS_TEMPLATE, path), e);
        }
    }

    @Override
    public byte[] resolve(FileEntity fileEntity) {
        var fileContentSource = fileEntity.getSource();
        // A BYTES entity needs its content column loaded, as getWithContentById does. Without it,
        // content is null and this branch throws.
        if (fileContentSource == FileContentSource.BYTES) {
            return Optional.ofNullable(fileEntity.getContent())
                    .orElseThrow(() -> new IllegalStateException(FILE_DOES_NOT_CONTAIN_BYTES));
        } else if (fileContentSource == FileContentSource.PATH_USER_OWNED
                || fileContentSource == FileContentSource.PATH_APP_OWNED) {
            return Optional.ofNullable(fileEntity.getPath())
                    .map(LocalFileContentResolver::readBytesFromFileSystem)
                    .orElseThrow(() -> new IllegalStateException(FILE_DOES_NOT_CONTAIN_PATH));
        } else {
            // A null source also ends here, since it matches none of the comparisons.
            throw new IllegalStateException(FILE_ENTITY_UNKNOWN_SOURCE);
        }
    }
}
