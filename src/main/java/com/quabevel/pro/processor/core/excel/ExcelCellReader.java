/*
 * Turns an Apache POI cell into a plain value. A null, blank or error cell becomes the configured
 * blank value, and a boolean cell stays a Boolean. A date-formatted number is rendered by
 * ExcelDateTimeFormatter, and any other number is rendered through the cell's data format. Formula
 * cells are resolved from their cached result, so no formula is evaluated here.
 */
package com.quabevel.pro.processor.core.excel;

import java.beans.ConstructorProperties;
import java.util.Optional;

import javax.annotation.Nonnull;

import lombok.AllArgsConstructor;

import org.apache.poi.ss.usermodel.BuiltinFormats;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;

/**
 * This class reads values from cells;
 * formula cells yield their cached result
 */
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties("blankValue")))
public class ExcelCellReader {

    // Shared by every instance, because the formatting call it serves uses no per-reader state.
    private static final DataFormatter formatter = new DataFormatter();

    @Nonnull
    private final String blankValue;

    public Object extractCellValue(Cell cell) {
        // A missing cell (null) yields the blank value, the same as an empty cell.
        return Optional.ofNullable(cell).map(c -> extractCellValue(c, c.getCellType())).orElse(blankValue);
    }

    private Object extractCellValue(Cell cell, CellType cellType) {
        Object o;
        switch (cellType) {
            case FORMULA:
                // Re-dispatches on the type of the stored result, so a formula that last produced
                // a number is handled exactly like a numeric cell.
                o = extractCellValue(cell, cell.getCachedFormulaResultType());
                break;
            case ERROR, BLANK:
                o = blankValue;
                break;
            case BOOLEAN:
                o = cell.getBooleanCellValue();
                break;
            case NUMERIC:
                o = extractNumericOrDateValue(cell);
                break;
            // Covers STRING and any type not listed above.
            default:
                o = cell.getStringCellValue();
        }
        return o;
    }

    private static Object extractNumericOrDateValue(Cell cell) {
        if (DateUtil.isCellDateFormatted(cell)) {
            return ExcelDateTimeFormatter.toString(cell);
        }
        return getFormattedNumberString(cell);
    }

    private static String getFormattedNumberString(Cell cell) {
        CellStyle style = cell.getCellStyle();
        // Without a style there is no format to apply, so the raw double is printed; 3 becomes
        // "3.0".
        if (style == null) {
            return String.valueOf(cell.getNumericCellValue());
        }

        short formatIndex = style.getDataFormat();
        String formatString = style.getDataFormatString();

        // Falls back to the built-in format for the index when the style gives no format string.
        if (formatString == null) {
            formatString = BuiltinFormats.getBuiltinFormat(formatIndex);
        }

        return formatter.formatRawCellContents(cell.getNumericCellValue(), formatIndex, formatString);
    }
}
