/*
 * Owns a native tree handle made by TSParser; close frees it once, and getRootNode then throws
 * IllegalStateException.
 */
package com.cynerix.treesitter.jni;

public class TSTree implements AutoCloseable {
    private long pointer;

    TSTree(long pointer) {
        this.pointer = pointer;
    }

    @Override
    public void close() {
        // Zeroing first makes repeated close calls harmless.
        if (pointer == 0) return;
        var tree = pointer;
        pointer = 0;
        TreeSitter.treeDelete(tree);
    }

    public TSNode getRootNode() {
        return TreeSitter.treeRootNode(getPointer());
    }

    public long getPointer() {
        if (pointer == 0) throw new IllegalStateException("Tree is already closed");
        return pointer;
    }
}
