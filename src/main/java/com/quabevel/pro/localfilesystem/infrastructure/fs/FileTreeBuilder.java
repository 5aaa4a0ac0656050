/*
 * Builds a tree of FileInfo nodes while Files.walkFileTree visits a directory. A stack of open
 * directories tracks where each entry belongs. preVisitDirectory attaches a directory to the one
 * on top and pushes it, visitFile attaches files to the top, and postVisitDirectory pops. getRoot
 * is therefore meaningful only after the walk completes.
 */
package com.quabevel.pro.localfilesystem.infrastructure.fs;

import com.quabevel.pro.localfilesystem.core.model.fs.FileInfo;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayDeque;
import java.util.Deque;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class FileTreeBuilder extends SimpleFileVisitor<Path> {
    private static final Logger log = LoggerFactory.getLogger(FileTreeBuilder.class);

    private FileInfo root;
    /**
     * The top is the directory being visited. The stack is empty only before the first directory
     * and after the walk ends.
     */
    private Deque<FileInfo> directories = new ArrayDeque<>();
    private final FileTreeFilter excludes;

    FileTreeBuilder(FileTreeFilter excludes) {
        this.excludes = excludes;
    }

    @Override
    public FileVisitResult preVisitDirectory(Path dirPath, BasicFileAttributes attrs) throws IOException {
        if (excludes.filter(dirPath)) {
            // Skipping the subtree also skips postVisitDirectory for it, so nothing is popped for
            // a directory that was never pushed. If the starting directory is excluded, root stays
            // null.
            return FileVisitResult.SKIP_SUBTREE;
        }

        FileInfo info = new FileInfo(
                dirPath.toAbsolutePath().toString(),
                dirPath.getFileName().toString(),
                true,
                null,
                Files.getLastModifiedTime(dirPath).toMillis());
        // The first directory pushed is the starting one, and it becomes the root.
        if (directories.isEmpty()) {
            root = info;
        } else {
            FileInfo parent = directories.peek();
            parent.addChild(info);
        }
        directories.push(info);
        log.debug("Processing directory: {}", dirPath);
        return FileVisitResult.CONTINUE;
    }

    @Override
    public FileVisitResult postVisitDirectory(Path dir, IOException exc) throws IOException {
        directories.pop();
        return FileVisitResult.CONTINUE;
    }

    @Override
    public FileVisitResult visitFile(Path filePath, BasicFileAttributes attrs) throws IOException {
        if (excludes.filter(filePath)) {
            return FileVisitResult.CONTINUE;
        }
        // Files pass their byte size as the fourth value, where directories above pass null.
        FileInfo info = new FileInfo(
                filePath.toAbsolutePath().toString(),
                filePath.getFileName().toString(),
                false,
                Files.size(filePath),
                Files.getLastModifiedTime(filePath).toMillis());
        FileInfo parent = directories.peek();
        parent.addChild(info);
        log.debug("Processing file: {}", filePath);
        return FileVisitResult.CONTINUE;
    }

    FileInfo getRoot() {
        return root;
    }
}
