package com.quabevel.pro.localfilesystem.core.model.fs;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.Charset;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Optional;

import javax.annotation.Nullable;

public interface FileSystem {

    FileInfo readDirectory(String uri, String[] excludes) throws IOException;

    FileInfo getFileInfo(String uri) throws IOException;

    String readContent(String uri, Charset charset) throws IOException;

    void writeContent(String uri, String content, Charset charset) throws IOException;

    FileInfo createFile(String uri, boolean overwrite) throws IOException;

    FileInfo createDirectory(String uri, boolean overwrite) throws IOException;

    FileInfo copy(String sourceUri, String targetUri, boolean overwrite) throws IOException;

    FileInfo move(String sourceUri, String ownerUri, @Nullable String name, boolean overwrite) throws IOException;

    void delete(String uri) throws IOException;

    Optional<String> guessEncoding(String uri) throws IOException;

    static Path getPath(String uri) {
        if (uri.startsWith("file://")) {
            return Paths.get(URI.create(uri));
        } else {
            return Paths.get(uri);
        }
    }
}
