package com.quabevel.pro.dataio.api;

/**
 * Failure while reading, transforming or writing records.
 */
public class DataIOException extends RuntimeException {

  public DataIOException(final String message) {
    super(message);
  }

  public DataIOException(final String message, final Throwable cause) {
    super(message, cause);
  }
}
