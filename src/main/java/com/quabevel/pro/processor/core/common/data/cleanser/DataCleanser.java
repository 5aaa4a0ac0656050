/*
 * Cleansing contract applied row by row: clean lazily maps a stream of rows through cleanRow,
 * which overwrites each cell with cleanCell's result and tells it whether that column holds
 * strings.
 */
package com.quabevel.pro.processor.core.common.data.cleanser;

import java.util.function.IntPredicate;
import java.util.stream.Stream;

import javax.annotation.Nullable;

public interface DataCleanser {

    // isStringColumn tells, for a column index, whether that column holds string values
    default Stream<Object[]> clean(final Stream<Object[]> data, final IntPredicate isStringColumn) {
        return data.map(row -> cleanRow(row, isStringColumn));
    }

    /**
     * Mutates and returns the same array rather than a copy.
     */
    default Object[] cleanRow(Object[] row, IntPredicate isStringColumn) {
        for (int c = 0; c < row.length; c++) {
            row[c] = cleanCell(row[c], isStringColumn.test(c));
        }
        return row;
    }

    @Nullable
    Object cleanCell(final Object value, final boolean isStringColumn);
}
