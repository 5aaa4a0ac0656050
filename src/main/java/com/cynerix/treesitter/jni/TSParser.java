/*
 * Owns a native parser handle: setLanguage picks the grammar, parseString encodes the text as
 * UTF-16LE and returns a new TSTree, and close frees the handle.
 */
package com.cynerix.treesitter.jni;

import java.nio.charset.StandardCharsets;

public class TSParser implements AutoCloseable {
    private long pointer;

    TSParser(long pointer) {
        this.pointer = pointer;
    }

    public TSParser() {
        this(TreeSitter.parserNew());
    }

    public void setLanguage(long language) {
        TreeSitter.parserSetLanguage(getPointer(), language);
    }

    public TSTree parseString(String source) {
        var bytes = source.getBytes(StandardCharsets.UTF_16LE);
        return new TSTree(TreeSitter.parserParseBytes(getPointer(), bytes, bytes.length));

    }

    /**
     * With a null oldTree this is a full parse; otherwise the old tree's handle is passed for
     * reuse, and a closed old tree makes its getPointer throw IllegalStateException.
     */
    public TSTree parseString(String source, TSTree oldTree) {
        var bytes = source.getBytes(StandardCharsets.UTF_16LE);
        return oldTree == null
                ? new TSTree(TreeSitter.parserParseBytes(getPointer(), bytes, bytes.length))
                : new TSTree(TreeSitter.parserParseBytes(getPointer(), oldTree.getPointer(), bytes, bytes.length));
    }

    @Override
    public void close() {
        // Clearing the field before parserDelete makes a second close a no-op, and later calls
        // fail in getPointer instead of reaching a freed handle.
        if (pointer == 0) return;
        var parser = pointer;
        pointer = 0;
        TreeSitter.parserDelete(parser);
    }

    public long getPointer() {
        if (pointer == 0) throw new IllegalStateException("Parser is already closed");
        return pointer;
    }
}
