package com.quabevel.pro.processor.core.excel;

import java.util.Arrays;

import org.apache.poi.ss.usermodel.Row;

/**
 * Turns a sheet row into its cell values: the selected columns in their order, or every cell up to
 * the row's last one; missing cells give the blank value.
 */
public class ExcelRowReader {
    private final Integer[] columnIndexes;
    private final ExcelCellReader cellReader;

    public ExcelRowReader(final ExcelReaderSettings settings, final String blankValue) {
        this.columnIndexes = settings.columnIndexes();
        this.cellReader = new ExcelCellReader(blankValue);
    }

    public Object[] extractCells(final Row row) {
        if (columnIndexes.length > 0) {
            return Arrays.stream(columnIndexes).map(i -> cellReader.extractCellValue(row.getCell(i))).toArray();
        }
        int width = Math.max(row.getLastCellNum(), 0);
        Object[] cells = new Object[width];
        for (int i = 0; i < width; i++) {
            cells[i] = cellReader.extractCellValue(row.getCell(i));
        }
        return cells;
    }
}
