/*
 * Adapts the API's string arguments to calls on the FileSystem model and maps each returned
 * FileInfo to a representation through FileInfoMapper. The service holds no state beyond these two
 * injected collaborators, so every call is independent. Encoding names are resolved to a Charset
 * here, before any file is touched. Copy works out its target path here, while move leaves that to
 * the file system.
 */
package com.quabevel.pro.localfilesystem.core.application;

import com.quabevel.pro.localfilesystem.api.LocalFileSystemApplicationService;
import com.quabevel.pro.localfilesystem.api.representations.FileContentRepresentation;
import com.quabevel.pro.localfilesystem.api.representations.FileInfoRepresentation;
import com.quabevel.pro.localfilesystem.core.application.mappers.FileInfoMapper;
import com.quabevel.pro.localfilesystem.core.model.fs.EncodingSupport;
import com.quabevel.pro.localfilesystem.core.model.fs.FileInfo;
import com.quabevel.pro.localfilesystem.core.model.fs.FileSystem;

import jakarta.inject.Inject;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Path;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

public class LocalFileSystemApplicationServiceImpl implements LocalFileSystemApplicationService {

    private final FileSystem fileSystem;
    private final FileInfoMapper fileInfoMapper;

    @Inject
    public LocalFileSystemApplicationServiceImpl(final FileSystem fileSystem,
                                                 final FileInfoMapper fileInfoMapper) {
        this.fileSystem = fileSystem;
        this.fileInfoMapper = fileInfoMapper;
    }

    /**
     * Reads the entry's info first. Only a directory is replaced by a full readDirectory listing;
     * a file is returned as is.
     */
    @Override
    public FileInfoRepresentation structure(final String uri,
                                            @Nullable final String excludesGlobPatterns) throws IOException {
        FileInfo info = fileSystem.getFileInfo(uri);

        if (info.isDirectory()) {
            // A null pattern string means no excludes. "*.log;tmp" splits into ["*.log", "tmp"],
            // and an empty string yields a single empty pattern.
            String[] excludes = excludesGlobPatterns == null ? new String[0] : excludesGlobPatterns.split(";");
            info = fileSystem.readDirectory(uri, excludes);
        }

        return fileInfoMapper.fileInfoToRepresentation(info);
    }

    @Override
    public FileInfoRepresentation getFileInfo(String uri) throws IOException {
        FileInfo info = fileSystem.getFileInfo(uri);

        return fileInfoMapper.fileInfoToRepresentation(info);
    }

    @Override
    public Optional<String> guessFileEncoding(final String uri) throws IOException {
        return fileSystem.guessEncoding(uri);
    }

    @Override
    public FileContentRepresentation readContent(final String uri,
                                                 @Nullable final String encoding,
                                                 final String defaultEncoding) throws IOException {
        // The precedence is the explicit encoding, then the guessed one, then the default. With
        // encoding null, no guess and default "UTF-8", the file is read as UTF-8.
        String finalEncoding = encoding == null ? fileSystem.guessEncoding(uri)
                .orElse(defaultEncoding) : encoding;

        // An unknown or malformed name makes Charset.forName throw before the file is read.
        Charset charset = Charset.forName(finalEncoding);
        String content = fileSystem.readContent(uri, charset);

        // The encoding returned is the one actually used, including a guessed or default one.
        return new FileContentRepresentation(content, finalEncoding);
    }

    @Override
    public FileInfoRepresentation writeContent(final String uri, final String content,
                                               final String encoding) throws IOException {
        // Because the charset is resolved first, a bad name fails before anything is written.
        Charset charset = Charset.forName(encoding);
        fileSystem.writeContent(uri, content, charset);

        // Info is read again after the write, so the size and last-modified time reflect the new
        // content.
        return getFileInfo(uri);
    }

    @Override
    public FileInfoRepresentation createFile(final String uri,
                                             final boolean overwrite) throws IOException {
        FileInfo info = fileSystem.createFile(uri, overwrite);

        return fileInfoMapper.fileInfoToRepresentation(info);
    }

    @Override
    public FileInfoRepresentation createDirectory(final String uri,
                                                  final boolean overwrite) throws IOException {
        FileInfo info = fileSystem.createDirectory(uri, overwrite);

        return fileInfoMapper.fileInfoToRepresentation(info);
    }

    @Override
    public FileInfoRepresentation copy(final String sourceUri,
                                       final String ownerUri,
                                       final boolean overwrite) throws IOException {
        Path ownerPath = FileSystem.getPath(ownerUri);
        Path sourcePath = FileSystem.getPath(sourceUri);
        // The target keeps the source's file name inside the owner directory: source
        // /a/b/report.txt with owner /c gives /c/report.txt.
        Path targetPath = ownerPath.resolve(sourcePath.getFileName());

        // toAbsolutePath resolves a relative owner against the process working directory.
        FileInfo info = fileSystem.copy(sourceUri, targetPath.toAbsolutePath().toString(), overwrite);

        return fileInfoMapper.fileInfoToRepresentation(info);
    }

    @Override
    public FileInfoRepresentation move(final String sourceUri, final String ownerUri,
                                       @Nullable String name,
                                       final boolean overwrite) throws IOException {
        // Unlike copy, the owner URI and the optional new name go to the file system unresolved.
        FileInfo info = fileSystem.move(sourceUri, ownerUri, name, overwrite);

        return fileInfoMapper.fileInfoToRepresentation(info);
    }

    @Override
    public void delete(final String uri) throws IOException {
        fileSystem.delete(uri);
    }

    @Override
    public Map<String, String> supportedEncodings() {
        return EncodingSupport.ENCODINGS;
    }
}
