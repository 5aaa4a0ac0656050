/*
 * Runs DataCleansingService.cleanRow on one row at a time, using fixed options and the column
 * predicate given at construction.
 */
package com.quabevel.pro.savedataset.core.application.iterator;

import com.quabevel.pro.processor.core.common.DataCleansingService;

import java.beans.ConstructorProperties;
import java.util.Map;
import java.util.function.IntPredicate;

/**
 * Cleans row values with the data cleansing service, loading null values as null.
 */
public class RowCleaner {
    /**
     * Map.of makes this map immutable, so every call shares the same options.
     */
    private static final Map<String, String> OPTIONS =  Map.of("load_null_as_null", "true");
    private final DataCleansingService dataCleansingService;
    /**
     * Passed unchanged to the service with every row.
     */
    private final IntPredicate isStringColumn;

    public Object[] cleanRow(final Object[] row) {
        return dataCleansingService.cleanRow(row, OPTIONS, isStringColumn);
    }

    @ConstructorProperties({"dataCleansingService", "isStringColumn"})
    public RowCleaner(final DataCleansingService dataCleansingService, final IntPredicate isStringColumn) {
        this.dataCleansingService = dataCleansingService;
        this.isStringColumn = isStringColumn;
    }
}
