/*
 * Supplies row arrays for the given columns, each described by its index and a string flag.
 */
package com.quabevel.pro.platform.commonapi.dataimport.bulkload;

import java.util.Iterator;

public interface RowsReader {

    Iterator<Object[]> read(ColumnInfo[] columns);

    record ColumnInfo(int index, boolean isStringColumn) {
    }
}
