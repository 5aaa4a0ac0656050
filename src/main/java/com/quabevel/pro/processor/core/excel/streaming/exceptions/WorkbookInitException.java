package com.quabevel.pro.processor.core.excel.streaming.exceptions;

/**
 * The workbook opened but could not be set up for reading.
 */
public class WorkbookInitException extends RuntimeException {
  public WorkbookInitException(final String message) {
    super(message);
  }

  public static WorkbookInitException workbookNotFound() {
    return new WorkbookInitException("The file holds no workbook part");
  }
}
