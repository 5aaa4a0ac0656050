/*
 * Removes a stored file. For app-owned path entries it deletes the file and its parent directory
 * from disk, then deletes the database row, and it raises IllegalStateException if either step
 * fails.
 */
package com.quabevel.pro.fs.infrastructure.service;

import com.quabevel.pro.fs.api.FileContentSource;
import com.quabevel.pro.fs.core.model.FileEntity;
import com.quabevel.pro.fs.core.model.FileRepository;
import com.quabevel.pro.fs.core.service.FileContentDeleter;

import jakarta.inject.Inject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Optional;

public class LocalFileContentDeleter implements FileContentDeleter {

    private final FileRepository fileRepository;

    @Inject
    public LocalFileContentDeleter(FileRepository fileRepository) {
        this.fileRepository = fileRepository;
    }

    /**
     * The parent is the per-id directory that the saver creates. Files.delete fails if that
     * directory still holds other entries, and the failure surfaces as IllegalStateException.
     */
    private static void deleteFileFromFileSystem(String pathString) {
        try {
            Path path = Paths.get(pathString);
            Files.delete(path);
            Files.delete(path.getParent());
        } catch (IOException e) {
            throw new IllegalStateException(String.format("Could not delete file [%s] from filesystem.", pathString), e);
        }
    }

    @Override
    public void delete(FileEntity fileEntity) {
        // User-owned paths and inline bytes are left untouched; for those only the database row is
        // deleted.
        if (fileEntity.getSource() == FileContentSource.PATH_APP_OWNED) {
            Optional.ofNullable(fileEntity.getPath())
                    .ifPresent(LocalFileContentDeleter::deleteFileFromFileSystem);
        }

        // Disk removal comes first: if it throws, the row stays. If the row delete then reports
        // false, the file on disk is already gone.
        var deleted = fileRepository.deleteById(fileEntity.getId());
        if (!deleted) {
            throw new IllegalStateException(String.format("Could not delete file entity [%s] from database.", fileEntity.getId()));
        }
    }
}
