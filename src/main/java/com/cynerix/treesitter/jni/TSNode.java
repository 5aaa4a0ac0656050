package com.cynerix.treesitter.jni;

/**
 * A node of a native tree, as the native library hands it over: the four context words and the id
 * and tree pointers of tree-sitter's node value. It is valid only while its tree is open.
 */
public class TSNode {
    private int context0;
    private int context1;
    private int context2;
    private int context3;
    private long id;
    private long tree;

    public long getId() {
        return id;
    }

    public TSPoint getStartPoint() {
        return TreeSitter.nodeStartPoint(this);
    }

    public TSPoint getEndPoint() {
        return TreeSitter.nodeEndPoint(this);
    }

    /**
     * A cursor over this node's subtree; close it to free it.
     */
    public TSTreeCursor walk() {
        return new TSTreeCursor(TreeSitter.treeCursorNew(this));
    }
}
