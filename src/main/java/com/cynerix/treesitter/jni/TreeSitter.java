/*
 * Static JNI bindings for the tree-sitter library, with native objects passed as long handles and
 * nodes as TSNode values. The static block makes sure the library is loaded before any native
 * call. A parser goes through parserNew, parserSetLanguage, parserParseBytes and parserDelete. A
 * cursor made by treeCursorNew is moved with the goto methods and freed with treeCursorDelete.
 */
package com.cynerix.treesitter.jni;

public final class TreeSitter {
    static {
        NativeLibLoader.loadTreeSitter();
    }

    private TreeSitter() {
    }

    public static native TSNode nodeChild(TSNode node, int index);

    public static native int nodeChildCount(TSNode node);

    public static native int nodeStartByte(TSNode node);

    public static native TSPoint nodeStartPoint(TSNode node);

    public static native int nodeEndByte(TSNode node);

    public static native TSPoint nodeEndPoint(TSNode node);

    public static native String nodeString(TSNode node);

    public static native boolean hasError(TSNode node);

    public static native String nodeFieldNameForChild(TSNode node, int i);

    public static native String nodeType(TSNode node);

    public static native TSNodeInfo nodeInfo(TSNode node);

    public static native long parserNew();

    public static native void parserDelete(long parser);

    public static native void parserSetLanguage(long parser, long language);

    public static native boolean setIncludedRange(long parser, TSRange range);

    public static native boolean resetIncludedRange(long parser);

    /**
     * The length is passed alongside the array; TSParser always passes the full array length.
     */
    public static native long parserParseBytes(long parser, byte [] src, int length);

    /**
     * Overload taking an old tree handle, which TSParser uses for incremental parsing.
     */
    public static native long parserParseBytes(long parser, long oldTree, byte [] src, int length);

    public static native long treeCursorNew(TSNode node);

    public static native TSTreeCursorNode treeCursorCurrentTreeCursorNode(long cursor);

    public static native String treeCursorCurrentFieldName(long cursor);

    public static native TSNode treeCursorCurrentNode(long cursor);

    public static native void treeCursorDelete(long argument);

    public static native boolean treeCursorGotoFirstChild(long cursor);

    public static native boolean treeCursorGotoNextSibling(long cursor);

    public static native boolean treeCursorGotoParent(long cursor);

    public static native void treeDelete(long tree);

    public static native TSNode treeRootNode(long normal);

    /**
     * Flattens a TSInputEdit into ten ints for the private native overload. The order is the
     * start, old end and new end bytes, then the row and column of each of those three points. A
     * null edit or a null point throws NullPointerException.
     */
    public static void treeEdit(long tree, TSInputEdit edit) {
        treeEdit(tree,
                edit.startByte,
                edit.oldEndByte,
                edit.newEndByte,
                edit.startPoint.row,
                edit.startPoint.column,
                edit.oldEndPoint.row,
                edit.oldEndPoint.column,
                edit.newEndPoint.row,
                edit.newEndPoint.column
                );
    }

    private static native void treeEdit(long tree, int start_byte, int old_end_byte, int new_end_byte, int start_row, int start_col, int old_end_row, int old_end_col, int new_end_row, int new_end_col);

}
