/*
 * Supplies rows as object arrays for the requested columns, read lazily through an iterator.
 */
package com.quabevel.pro.platform.api.dataimport.datainsert;

import java.util.Iterator;

public interface RowsReader {

    Iterator<Object[]> read(ColumnInfo[] columns);
    /**
     * Identifies a column by position and flags whether it holds string values.
     */
    record ColumnInfo(int index, boolean isStringColumn) {}
}
