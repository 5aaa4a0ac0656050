/*
 * Application-facing file operations, addressed by URI strings, that return API representations
 * rather than domain objects. Any call may throw IOException from the underlying file system.
 */
package com.quabevel.pro.localfilesystem.api;

import com.quabevel.pro.localfilesystem.api.representations.FileContentRepresentation;
import com.quabevel.pro.localfilesystem.api.representations.FileInfoRepresentation;

import java.io.IOException;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

public interface LocalFileSystemApplicationService {

    /**
     * Excludes arrive as one string. The implementation here splits it on semicolons and applies
     * the patterns only when the URI is a directory.
     */
    FileInfoRepresentation structure(String uri, final String excludesGlobPatterns) throws IOException;

    FileInfoRepresentation getFileInfo(String uri) throws IOException;

    Optional<String> guessFileEncoding(String uri) throws IOException;

    /**
     * The encoding may be null, in which case the implementation guesses it and falls back to
     * defaultEncoding.
     */
    FileContentRepresentation readContent(String uri, String encoding, final String defaultEncoding) throws IOException;

    FileInfoRepresentation writeContent(String uri, String content, String encoding) throws IOException;

    FileInfoRepresentation createFile(String uri, final boolean overwrite) throws IOException;

    FileInfoRepresentation createDirectory(String uri, final boolean overwrite) throws IOException;

    /**
     * ownerUri names the destination directory, and the copy keeps the source's file name.
     */
    FileInfoRepresentation copy(String sourceUri, String ownerUri, final boolean overwrite) throws IOException;

    FileInfoRepresentation move(String sourceUri, String ownerUri, @Nullable String name, final boolean overwrite) throws IOException;

    void delete(String uri) throws IOException;

    Map<String, String> supportedEncodings();

}
