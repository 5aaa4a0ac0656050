package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.csv;

import java.io.Writer;

/**
 * The buffered character writer the CSV writers write through, with a buffer sized for file output.
 */
public class BufferedWriter extends java.io.BufferedWriter {
    private static final int BUFFER_SIZE = 64 * 1024;

    public BufferedWriter(Writer out) {
        super(out, BUFFER_SIZE);
    }
}
