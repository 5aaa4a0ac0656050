/*
 * Unchecked exception for Excel read failures. Static factories build it with fixed messages that
 * each name one kind of failure, such as invalid XML, an old format, corruption, truncation, or an
 * open or read error. All of them except workbookInitError keep the underlying cause.
 */
package com.quabevel.pro.processor.core.excel;

@SuppressWarnings("squid:S110")
public class ExcelFileReaderException extends RuntimeException {

    public ExcelFileReaderException(final String message) {
        super(message);
    }

    public ExcelFileReaderException(final String message, final Throwable cause) {
        super(message, cause);
    }

    /**
     * Used when POI reports a POIXMLException while opening a workbook.
     */
    public static ExcelFileReaderException invalidXML(Throwable cause) {
        return new ExcelFileReaderException("Attempted to parse as an Excel file but failed." +
                "Invalid XML.", cause);
    }

    /**
     * Used when a workbook reader throws IllegalArgumentException.
     */
    public static ExcelFileReaderException oldFormat(Throwable cause) {
        return new ExcelFileReaderException("Attempted to parse as an Excel file but failed." +
                "Only Excel 97 and later formats are supported.", cause);
    }

    /**
     * Used for index errors from a reader and for IOException while checking the magic header.
     */
    public static ExcelFileReaderException corruptedFile(Throwable cause) {
        String errorMsg = "Attempted to parse as an Excel file but failed." +
                "This is probably caused by a corrupt Excel file, " +
                "or due to the file having previously been created or saved by a non-Microsoft application.";
        return new ExcelFileReaderException(errorMsg, cause);
    }

    /**
     * Carries no cause, unlike the other factories.
     */
    public static ExcelFileReaderException workbookInitError() {
        return new ExcelFileReaderException("This workbook cannot be initialized.");
    }

    public static ExcelFileReaderException workbookReadError(Throwable cause) {
        return new ExcelFileReaderException("This file cannot be processed.", cause);
    }

    public static ExcelFileReaderException truncatedFile(Throwable cause) {
        return new ExcelFileReaderException("Attempted to parse as an Excel file but failed." +
                "File appears to be truncated or corrupted. Please verify the file was uploaded completely and try again.", cause);
    }
}
