package com.quabevel.pro.savedataset.core.application.iterator;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.savedataset.core.Messages;

import java.util.Iterator;
import java.util.Set;
import java.util.function.UnaryOperator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Groups the values of the {@link ValueIterator values} iterator into rows of the
 * given column count, optionally prepending a generated row id, and passes every
 * row through the row cleaner. Fails if there are not enough values for the last row.
 */
public class RowIterator implements Iterator<Object[]> {
    private static final Logger log = LoggerFactory.getLogger(RowIterator.class);
    private final Iterator<String> valueIterator;
    private int rowId = 1;
    private final int columnCount;
    private final Set<RowIteratorOption> options;
    private final UnaryOperator<Object[]> rowCleaner;

    public RowIterator(final Iterator<String> valueIterator,
                       final int columnCount,
                       final Set<RowIteratorOption> options,
                       final UnaryOperator<Object[]> rowCleaner) {
        this.valueIterator = valueIterator;
        this.columnCount = columnCount;
        this.options = options;
        this.rowCleaner = rowCleaner;
    }

    @Override
    public boolean hasNext() {
        return valueIterator.hasNext();
    }

    @Override
    public Object[] next() {
        int effectiveColumnCount = columnCount;

        // With GENERATE_ID each row gains a leading 1-based counter, so with three columns the
        // rows have four slots.
        final boolean generateId = options.contains(RowIteratorOption.GENERATE_ID);
        if (generateId) {
            effectiveColumnCount++;
        }

        final var result = new Object[effectiveColumnCount];

        int col = 0;

        if (generateId) {
            result[col++] = rowId++;
        }

        // A value stream that ends in the middle of a row is an error; a partial row is never
        // returned.
        while (valueIterator.hasNext()) {
            result[col++] = valueIterator.next();
            if (col == effectiveColumnCount) {
                return rowCleaner.apply(result);
            }
        }

        // Reports only the data values read, not counting the generated id.
        throw new QuabevelRuntimeException(Messages.getNotEnoughValuesForTheLastRowMessage(columnCount, generateId ? col - 1 : col));
    }
}
