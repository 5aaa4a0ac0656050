/*
 * Unchecked exception built from a message alone, which is handed straight to
 * QuabevelRuntimeException.
 */
package com.quabevel.pro.externalfs.core.exception;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;

public class FunctionalityNotSupportedException extends QuabevelRuntimeException {
  public FunctionalityNotSupportedException(String message) {
    super(message);
  }
}
