/*
 * Unchecked exception that only wraps a cause, passing it to QuabevelRuntimeException without
 * adding a message.
 */
package com.quabevel.pro.externalfs.core.exception;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;

public class UnhandledExternalFileSystemException extends QuabevelRuntimeException {

  public UnhandledExternalFileSystemException(final Throwable cause) {
    super(cause);
  }
}
