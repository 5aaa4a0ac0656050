package com.quabevel.pro.objectstore.browser.api;

import javax.annotation.Nullable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Settings of one uploaded object: its path, size, what to do when it exists, its type and, for
 * uploads read from the local disk, the file to read.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ObjectConfigRepresentation {
    private String path;
    private Long size;
    private ExistingFileAction action;
    private ObjectType type;
    @Nullable
    private String sourcePath;
}
