package com.quabevel.pro.processor.core.common.data.cleanser.impl;

import com.quabevel.pro.processor.core.common.data.cleanser.DataCleanser;

import java.util.Arrays;
import java.util.Objects;
import java.util.function.IntPredicate;
import java.util.stream.Stream;

/*
  Special cleaner for blank rows: when enabled, it drops rows whose values are all null or blank.
  It works on whole rows only, single cells are not cleaned.
 */
public class BlankRowsDataCleanser implements DataCleanser {

    private boolean enabled;

    public BlankRowsDataCleanser(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public Stream<Object[]> clean(final Stream<Object[]> data, IntPredicate isStringColumn /* unused */) {
        // Filtering whole rows replaces the per-cell pass, so cleanCell is never reached through
        // clean.
        return enabled ? data.filter(BlankRowsDataCleanser::isNotBlankRow) : data;
    }

    @Override
    public Object cleanCell(final Object value, boolean isStringColumn /* unused */) {
        throw new UnsupportedOperationException();
    }

    /**
     * A row of only nulls, empty or whitespace strings counts as blank; a zero-length row also
     * counts as blank because allMatch is true on no elements.
     */
    private static boolean isNotBlankRow(Object[] row) {
        return !Arrays.stream(row)
                .allMatch(value -> Objects.isNull(value) || String.valueOf(value).isBlank());
    }
}
