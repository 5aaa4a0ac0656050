/*
 * Unchecked failure to open a workbook file, carrying either the cause alone or the cause with a
 * fixed message from one of the two factories.
 */
package com.quabevel.pro.processor.core.excel.streaming.exceptions;

import java.io.IOException;

/**
 * The workbook file could not be opened.
 */
public class OpenException extends RuntimeException {
  public OpenException(final Throwable cause) {
    super(cause);
  }

  /**
   * Private, so messages set here come only from the factories below.
   */
  private OpenException(final String message, final Throwable cause) {
    super(message, cause);
  }

  public static OpenException truncatedFile(final IOException cause) {
    return new OpenException("The workbook file is truncated", cause);
  }

  public static OpenException corruptedZip(final IOException cause) {
    return new OpenException("The workbook file is not a valid zip archive", cause);
  }
}
