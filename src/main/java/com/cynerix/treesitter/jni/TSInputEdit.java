/*
 * Describes one text change in both byte offsets and row/column points, so a native tree can shift
 * its nodes before a reparse.
 */
package com.cynerix.treesitter.jni;

/**
 * One edit of a parsed document, handed to TreeSitter.treeEdit before an incremental parse.
 */
public class TSInputEdit {
    public final int startByte;
    /**
     * Replacing 3 bytes at offset 10 with 5 new bytes gives startByte 10, oldEndByte 13 and
     * newEndByte 15.
     */
    public final int oldEndByte;
    public final int newEndByte;
    public final TSPoint startPoint;
    public final TSPoint oldEndPoint;
    public final TSPoint newEndPoint;

    public TSInputEdit(int startByte, int oldEndByte, int newEndByte,
                       TSPoint startPoint, TSPoint oldEndPoint, TSPoint newEndPoint) {
        this.startByte = startByte;
        this.oldEndByte = oldEndByte;
        this.newEndByte = newEndByte;
        this.startPoint = startPoint;
        this.oldEndPoint = oldEndPoint;
        this.newEndPoint = newEndPoint;
    }
}
