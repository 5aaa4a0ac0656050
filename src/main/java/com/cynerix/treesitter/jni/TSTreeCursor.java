/*
 * Wraps a native cursor pointer and passes each move or read to TreeSitter. Closing sets the
 * pointer to zero, and every later call then fails in getPointer instead of reaching the deleted
 * cursor.
 */
package com.cynerix.treesitter.jni;

/**
 * Owns a native tree cursor; it must be closed.
 */
public class TSTreeCursor implements AutoCloseable {
    private long pointer;

    TSTreeCursor(long pointer) {
        this.pointer = pointer;
    }

    public boolean gotoFirstChild() {
        return TreeSitter.treeCursorGotoFirstChild(getPointer());
    }

    public boolean gotoNextSibling() {
        return TreeSitter.treeCursorGotoNextSibling(getPointer());
    }

    public TSNode getCurrentNode() {
        return TreeSitter.treeCursorCurrentNode(getPointer());
    }

    public String getCurrentFieldName() {
        return TreeSitter.treeCursorCurrentFieldName(getPointer());
    }

    @Override
    public void close() {
        if (pointer == 0) return;
        // The pointer is zeroed before the delete, so a second close returns at once and the
        // native cursor is deleted at most once.
        var cursor = pointer;
        pointer = 0;
        TreeSitter.treeCursorDelete(cursor);
    }

    private long getPointer() {
        if (pointer == 0) throw new IllegalStateException("Cursor is already closed");
        return pointer;
    }
}
