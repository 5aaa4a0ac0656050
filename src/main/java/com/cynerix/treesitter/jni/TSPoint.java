package com.cynerix.treesitter.jni;

import lombok.EqualsAndHashCode;

/**
 * A position in a parsed document: row and column, where the column counts bytes of the UTF-16 text.
 */
@EqualsAndHashCode
public class TSPoint {
    public final int row;
    public final int column;

    public TSPoint(int row, int column) {
        this.row = row;
        this.column = column;
    }

    @Override
    public String toString() {
        return "TSPoint{row=" + row + ", column=" + column + '}';
    }
}
