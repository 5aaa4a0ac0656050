package com.quabevel.pro.localfilesystem.core.model.fs;

import java.util.ArrayList;
import java.util.Collection;

import javax.annotation.Nullable;

import lombok.Getter;

/**
 * A file or directory on the local file system; children are filled only when a directory tree is
 * read. size is null for directories of a tree.
 */
@Getter
public class FileInfo {
    private final String uri;
    private final String name;
    private final boolean directory;
    @Nullable
    private final Long size;
    private final long lastModifiedTime;
    @Nullable
    private Collection<FileInfo> children;

    public FileInfo(final String uri, final String name, final boolean directory, @Nullable final Long size,
                    final long lastModifiedTime) {
        this.uri = uri;
        this.name = name;
        this.directory = directory;
        this.size = size;
        this.lastModifiedTime = lastModifiedTime;
    }

    public void addChild(final FileInfo child) {
        if (children == null) {
            children = new ArrayList<>();
        }
        children.add(child);
    }
}
