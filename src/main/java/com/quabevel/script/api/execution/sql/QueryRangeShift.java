package com.quabevel.script.api.execution.sql;

/**
 * Represents query needed to shift query metadata in a script in order to be correctly rendered in an editor.
 *
 * @param offsetShift character number (utf-8) to add to all offsets
 * @param lineShift row number to add to all offsets
 * @param columnShift column number (utf-8) to add to all offsets
 */
public record QueryRangeShift(int offsetShift, int lineShift, int columnShift) {
    public QueryRangeShift() {
        // A zero shift leaves every offset, line and column as is, which suits a statement that
        // was not rewritten.
        this(0, 0, 0);
    }
}
