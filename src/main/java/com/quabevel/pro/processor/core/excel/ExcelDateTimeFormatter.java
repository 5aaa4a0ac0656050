/*
 * Renders a date-formatted Excel cell as text. Excel's three default formats (date, date-time and
 * time) are mapped to the fixed Java patterns yyyy-MM-dd, yyyy-MM-dd HH:mm:ss and HH:mm:ss. Any
 * other format string is left to the cell's own string value.
 */
package com.quabevel.pro.processor.core.excel;

import java.time.format.DateTimeFormatter;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;

import org.apache.poi.ss.usermodel.Cell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Converts date/time values from Excel cells
 * to their {@link String} representation. Each default date/time
 * format from Excel is translated to a corresponding Java pattern.
 */
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public final class ExcelDateTimeFormatter {

    private static final Logger log = LoggerFactory.getLogger(ExcelDateTimeFormatter.class);
    private static final String EXCEL_DEFAULT_DATE_FORMAT = "m/d/yy";
    private static final String EXCEL_DEFAULT_DATETIME_FORMAT = "m/d/yy h:mm";
    private static final String EXCEL_DEFAULT_TIME_FORMAT = "h:mm";
    private static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";
    private static final String DEFAULT_TIME_FORMAT = "HH:mm:ss";
    private static final String DEFAULT_DATE_TIME_FORMAT = DEFAULT_DATE_FORMAT + " " + DEFAULT_TIME_FORMAT;

    public static String toString(Cell cell) {
        // The switch compares the style's format string exactly, so a format that differs even
        // slightly from a default falls to the default branch.
        String cellFormat = cell.getCellStyle().getDataFormatString();
        String s;
        switch (cellFormat) {
            case EXCEL_DEFAULT_DATE_FORMAT:
                s = formatCellValue(cell, DEFAULT_DATE_FORMAT);
                break;
            case EXCEL_DEFAULT_DATETIME_FORMAT:
                s = formatCellValue(cell, DEFAULT_DATE_TIME_FORMAT);
                break;
            case EXCEL_DEFAULT_TIME_FORMAT:
                s = formatCellValue(cell, DEFAULT_TIME_FORMAT);
                break;
            default:
                // Custom date formats are not converted to a pattern; the cell's string value is
                // returned as is.
                s = cell.getStringCellValue();
        }
        return s;
    }

    private static String formatCellValue(Cell cell, String format) {
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern(format);
        // The cell value is read as a LocalDateTime and printed with the chosen pattern; a time
        // cell with format "h:mm" holding 9:05 gives "09:05:00".
        return cell.getLocalDateTimeCellValue().format(dateTimeFormatter);
    }
}
