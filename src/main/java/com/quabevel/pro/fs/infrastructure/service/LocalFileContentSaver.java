/*
 * Stores uploaded content under the application path and records it. The stream is copied to
 * appPath/files/type/id/name. Then an app-owned entity with that path, no inline bytes and the
 * current instant is saved through the repository and returned.
 */
package com.quabevel.pro.fs.infrastructure.service;

import com.quabevel.pro.common.utils.InstantUtil;
import com.quabevel.pro.fs.api.FileContentSource;
import com.quabevel.pro.fs.core.model.FileEntity;
import com.quabevel.pro.fs.core.model.FileRepository;
import com.quabevel.pro.fs.core.service.FileContentSaver;
import com.google.common.io.ByteStreams;
import com.google.common.io.Files;
import com.google.inject.name.Named;

import jakarta.inject.Inject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.nio.file.Paths;

public class LocalFileContentSaver implements FileContentSaver {

    private final FileRepository fileRepository;

    private final String appPath;

    @Inject
    public LocalFileContentSaver(
            FileRepository fileRepository,
            @Named("applicationPath") String appPath
    ) {
        this.fileRepository = fileRepository;
        this.appPath = appPath;
    }

    @Override
    public FileEntity save(String id, String type, String name, InputStream inputStream) {
        // Writing comes first so the entity can carry the final path. If the repository save
        // throws, the written file stays on disk.
        String path = saveToFileSystem(id, type, name, inputStream);
        FileEntity fileEntity = new FileEntity(id, type, name, FileContentSource.PATH_APP_OWNED, null, path, InstantUtil.now());
        fileRepository.save(fileEntity);
        return fileEntity;
    }

    private String saveToFileSystem(String id, String fileType, String name, InputStream inputStream) {
        try {
            Path path = constructPath(id, fileType, name);
            File file = path.toFile();
            // Creates the type and id directories as needed; that id directory is the parent the
            // deleter later removes.
            Files.createParentDirs(file);

            // ByteStreams.copy reads to the end of the stream but does not close it, so closing
            // the input remains with the caller.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                ByteStreams.copy(inputStream, fos);
            }

            return path.toString();
        } catch (IOException e) {
            // Any IO failure, whether creating directories, opening the output or reading the
            // stream, is reported as IllegalArgumentException naming the file.
            throw new IllegalArgumentException(String.format("Could not read input bytes of a provided file [%s].", name), e);
        }
    }

    private Path constructPath(String id, String fileType, String name) {
        // Both paths are made absolute and normalized before comparing, so parts with ".." that
        // climb out of appPath/files are rejected. Type "a", id "x" and name "../../../b"
        // normalize to appPath/b and fail startsWith. A path collapsing to the base itself, such
        // as all three parts being ".", fails the equality check. The unnormalized path is what
        // gets returned.
        Path base = Paths.get(appPath, "files");
        Path path = Paths.get(appPath, "files", fileType, id, name);
        Path normalizedBase = base.toAbsolutePath().normalize();
        Path normalizedPath = path.toAbsolutePath().normalize();
        if (!normalizedPath.startsWith(normalizedBase) || normalizedPath.equals(normalizedBase)) {
            throw new IllegalArgumentException(String.format("Invalid file location for file [%s].", name));
        }
        return path;
    }
}
