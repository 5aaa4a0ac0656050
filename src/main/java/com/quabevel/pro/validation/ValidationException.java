package com.quabevel.pro.validation;

/**
 * A failed check of user input; its message is shown to the user.
 */
public class ValidationException extends RuntimeException {

  public ValidationException(final String message) {
    super(message);
  }

  public ValidationException(final String message, final Throwable cause) {
    super(message, cause);
  }
}
