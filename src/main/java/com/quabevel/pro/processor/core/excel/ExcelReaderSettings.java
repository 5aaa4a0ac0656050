package com.quabevel.pro.processor.core.excel;

import com.quabevel.pro.processor.core.ConfigurationProcessor;

import java.util.Map;
import java.util.Optional;

/**
 * Reading settings of an Excel sheet taken from the file configuration: the sheet, whether the
 * first read row is a header, the rows to read and the columns to keep.
 */
public final class ExcelReaderSettings {
    private final boolean withHeader;
    private final int startRow;
    private final Optional<Integer> endRow;
    private final Optional<String> sheetName;
    private final Integer[] columnIndexes;

    private ExcelReaderSettings(final boolean withHeader, final int startRow, final Optional<Integer> endRow,
                                final Optional<String> sheetName, final Integer[] columnIndexes) {
        this.withHeader = withHeader;
        this.startRow = startRow;
        this.endRow = endRow;
        this.sheetName = sheetName;
        this.columnIndexes = columnIndexes;
    }

    /**
     * Negative start rows fall back to 0.
     */
    public static ExcelReaderSettings create(final Map<String, String> config) {
        ConfigurationProcessor processor = new ConfigurationProcessor(config);
        return new ExcelReaderSettings(
                processor.booleanProperty("header"),
                processor.optionalIntProperty("start_row").filter(v -> v >= 0).orElse(0),
                processor.optionalIntProperty("end_row"),
                processor.optionalStringProperty("sheet"),
                processor.intArrayProperty("column_indexes"));
    }

    public boolean withHeader() {
        return withHeader;
    }

    /**
     * The first row to read; with a header, the header row after the start row is skipped too.
     */
    public int startRowId() {
        return startRow + (withHeader ? 1 : 0);
    }

    public Optional<Integer> endRowId() {
        return endRow;
    }

    public Optional<String> getSheetNameOption() {
        return sheetName;
    }

    /**
     * The columns to keep; empty means all.
     */
    public Integer[] columnIndexes() {
        return columnIndexes.clone();
    }
}
