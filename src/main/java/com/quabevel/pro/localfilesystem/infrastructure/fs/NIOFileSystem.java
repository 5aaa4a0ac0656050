/*
 * Implements FileSystem on the default java.nio.file provider. Reads and writes pass whole files
 * through EncodingSupport, and FileTreeBuilder with a FileTreeFilter builds directory listings.
 * Each create, copy and move ends by calling getFileInfo on the result. Overwrites and deletes go
 * through the private recursive delete, which removes a tree from the deepest entries up.
 */
package com.quabevel.pro.localfilesystem.infrastructure.fs;

import com.quabevel.pro.localfilesystem.core.model.fs.EncodingSupport;
import com.quabevel.pro.localfilesystem.core.model.fs.FileInfo;
import com.quabevel.pro.localfilesystem.core.model.fs.FileSystem;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import javax.annotation.Nullable;

public class NIOFileSystem implements FileSystem {

    @Override
    public FileInfo readDirectory(String uri, String[] excludes) throws IOException {
        FileTreeBuilder fileTreeBuilder = new FileTreeBuilder(new FileTreeFilter(excludes));
        Files.walkFileTree(FileSystem.getPath(uri), fileTreeBuilder);
        return fileTreeBuilder.getRoot();
    }

    @Override
    public FileInfo getFileInfo(String uri) throws IOException {
        Path path = FileSystem.getPath(uri);
        String absolutePath = path.toAbsolutePath().toString();
        // Files report their size in bytes and directories the number of direct entries. A root of
        // the default file system is refused, and a root path, which has no file name, is named by
        // its absolute path.
        if (Files.isRegularFile(path)) {
            return new FileInfo(
                    absolutePath,
                    path.getFileName().toString(),
                    false,
                    Files.size(path),
                    Files.getLastModifiedTime(path).toMillis());
        } else if (isLocalFileSystemRoot(path)) {
            throw new IOException(String.format("'%s' is local file system root", absolutePath));
        } else {
            try (Stream<Path> list = Files.list(path)) {
                return new FileInfo(
                        absolutePath,
                        isRoot(path)
                                ? absolutePath : path.getFileName().toString(),
                        true,
                        list.count(),
                        Files.getLastModifiedTime(path).toMillis());
            }
        }
    }

    @Override
    public String readContent(String uri, Charset charset) throws IOException {
        return EncodingSupport.decode(Files.readAllBytes(FileSystem.getPath(uri)), charset);
    }

    @Override
    public void writeContent(String uri, String content, Charset charset) throws IOException {
        Files.write(FileSystem.getPath(uri), EncodingSupport.encode(content, charset));
    }

    @Override
    public FileInfo createFile(String uri, boolean overwrite) throws IOException {
        Path path = FileSystem.getPath(uri);
        // Files.deleteIfExists removes only a file or an empty directory. Without overwrite, an
        // existing entry makes Files.createFile fail.
        if (overwrite) {
            Files.deleteIfExists(path);
        }
        Files.createFile(FileSystem.getPath(uri));
        return getFileInfo(uri);
    }

    @Override
    public FileInfo createDirectory(String uri, boolean overwrite) throws IOException {
        Path path = FileSystem.getPath(uri);
        // Unlike createFile, this removes an existing directory with all its contents.
        if (overwrite && Files.exists(path)) {
            delete(path);
        }
        Files.createDirectory(path);
        return getFileInfo(uri);
    }

    @Override
    public FileInfo copy(String sourceUri, String targetUri, boolean overwrite) throws IOException {
        Path sourcePath = FileSystem.getPath(sourceUri);
        Path targetPath = FileSystem.getPath(targetUri);

        try (Stream<Path> walk = Files.walk(sourcePath)) {
            // The walk is pre-order and collected before copying, so each directory is created
            // before its children and entries the loop creates are never walked. Example: with
            // source /a and target /b, /a/x/y.txt is copied to /b/x/y.txt. Files.copy on a
            // directory creates it empty.
            List<Path> pathList = walk.toList();
            for (Path src : pathList) {
                Path t = targetPath.resolve(sourcePath.relativize(src));
                // With overwrite, an existing target is deleted recursively. Without it,
                // Files.copy fails on the first existing entry, after earlier entries were already
                // copied.
                if (overwrite && Files.exists(t)) {
                    delete(t);
                }
                Files.copy(src, t);
            }
        }
        return getFileInfo(targetUri);
    }

    @Override
    public FileInfo move(String sourceUri, String ownerUri, @Nullable String name, boolean overwrite) throws IOException {
        Path sourcePath = FileSystem.getPath(sourceUri);
        Path ownerPath = FileSystem.getPath(ownerUri);
        // Example: source /a/f.txt, owner /b and a null name give /b/f.txt. A given name renames
        // the entry as it moves.
        Path targetPath = ownerPath.resolve(name == null
                ? sourcePath.getFileName().toString()
                : name);

        if (overwrite && Files.exists(targetPath)) {
            delete(targetPath);
        }

        Files.move(sourcePath, targetPath);
        return getFileInfo(targetPath.toAbsolutePath().toString());
    }

    @Override
    public void delete(String uri) throws IOException {
        delete(FileSystem.getPath(uri));
    }

    @Override
    public Optional<String> guessEncoding(String uri) throws IOException {
        return Optional.ofNullable(EncodingSupport.guessEncoding(FileSystem.getPath(uri).toFile()));
    }

    //region Private methods

    private static boolean isRoot(Path path) {
        return path.getRoot().equals(path);
    }

    private static boolean isLocalFileSystemRoot(Path path) {
        if (!isRoot(path)) {
            return false;
        }
        for (Path rootDirectory : FileSystems.getDefault().getRootDirectories()) {
            if (rootDirectory.equals(path)) {
                return true;
            }
        }
        return false;
    }

    private static void delete(Path uri) throws IOException {
        try (Stream<Path> walk = Files.walk(uri)) {
            // Reverse order puts every path before its parent, because a parent is a prefix of its
            // children. For example /d, /d/a, /d/a/f become /d/a/f, /d/a, /d, so each directory is
            // already empty when its turn comes.
            File[] filesToDelete = walk.sorted(Comparator.reverseOrder())
                    .map(Path::toFile)
                    .toArray(File[]::new);
            deleteFile(filesToDelete);
        }
    }

    private static void deleteFile(File[] files) throws IOException {
        ArrayList<File> failed = new ArrayList<>();
        // Every file is tried even after a failure, and one IOException lists all that remained. A
        // directory holding a failed file fails too.
        for (final File file : files) {
            if (!file.delete()) {
                failed.add(file);
            }
        }
        if (!failed.isEmpty()) {
            throw new IOException("The following files could not be removed: " + failed);
        }
    }

    //endregion
}
