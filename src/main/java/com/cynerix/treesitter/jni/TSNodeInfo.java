/*
 * Node snapshot returned by TreeSitter.nodeInfo; no Java code here assigns its fields, and the
 * point getters build a new TSPoint on each call.
 */
package com.cynerix.treesitter.jni;

public class TSNodeInfo {
    /**
     * Bit flags, tested with hasFlag.
     */
    public static final int HAS_ERROR = 1;
    public static final int IS_MISSING = 2;
    public static final int IS_EXTRA = 4;
    public static final int IS_NAMED = 8;

    private String type;
    private int startByte;
    private int endByte;
    private int startRow;
    private int startColumn;
    private int endRow;
    private int endColumn;
    private int flags;

    public String getType() {
        return type;
    }

    public int getStartByte() {
        return startByte;
    }

    public int getEndByte() {
        return endByte;
    }

    public TSPoint getStartPoint() {
        return new TSPoint(startRow, startColumn);
    }

    public TSPoint getEndPoint() {
        return new TSPoint(endRow, endColumn);
    }

    /**
     * True if any bit of flag is set: with flags 9 (HAS_ERROR | IS_NAMED), hasFlag(IS_NAMED) gives
     * 9 & 8 = 8, true, and hasFlag(IS_MISSING) gives 9 & 2 = 0, false.
     */
    public boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }
}
