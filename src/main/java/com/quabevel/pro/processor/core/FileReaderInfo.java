/*
 * Pairs a file type with a reader definition string. The one-argument constructor fills in "{}",
 * an empty JSON object, when the reader has no definition of its own.
 */
package com.quabevel.pro.processor.core;

import com.quabevel.pro.processor.api.FileType;

import java.beans.ConstructorProperties;

/**
 * Representation of file reader information.
 */
public class FileReaderInfo {

    private static final String EMPTY_EDITOR_DEFINITION = "{}";

    public final FileType fileType;

    public final String readerDefinition;

    public FileReaderInfo(final FileType fileType) {
        this.fileType = fileType;
        this.readerDefinition = EMPTY_EDITOR_DEFINITION;
    }

    @ConstructorProperties({"fileType", "readerDefinition"})
    public FileReaderInfo(final FileType fileType, final String readerDefinition) {
        this.fileType = fileType;
        this.readerDefinition = readerDefinition;
    }
}
