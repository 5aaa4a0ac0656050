package com.quabevel.pro.processor.core.excel.streaming.exceptions;

/**
 * The workbook could not be read: its cause says why.
 */
public class ReadException extends RuntimeException {
  public ReadException(final Throwable cause) {
    super(cause);
  }
}
