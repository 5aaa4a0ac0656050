package com.quabevel.pro.processor.core.excel.streaming.exceptions;

/**
 * The workbook could not be parsed: its cause says why.
 */
public class ParseException extends RuntimeException {
  public ParseException(final Throwable cause) {
    super(cause);
  }
}
