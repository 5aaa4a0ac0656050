package com.quabevel.pro.processor.core.excel.streaming.exceptions;

/**
 * An operation the streaming workbook does not offer.
 */
public class StreamingReaderNotSupportedException extends RuntimeException {
  public StreamingReaderNotSupportedException(final String message) {
    super(message);
  }
}
