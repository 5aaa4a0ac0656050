/*
 * Holds shared validation message texts. The entries containing %s are format strings that callers
 * fill in with String.format.
 */
package com.quabevel.pro.validation;

public final class ErrorMessage {

  private ErrorMessage() {}

  public static final String INVALID_UUID_FORMAT = "Value must match UUID format";
  public static final String INVALID_POSITIVE_ZERO = "Value must be greater or equal to zero";
  public static final String INVALID_NULL_VALUE = "Value must not be null.";
  public static final String INVALID_BLANK_STRING = "String must not be null or empty.";
  public static final String FIELD_EMPTY_STRING = "%s must not be empty.";
  public static final String NAME_ALREADY_EXISTS = "Name already exists.";
  /**
   * Takes two arguments in this order: the rejected value, then the list of allowed names.
   */
  public static final String INVALID_ENUM_VALUE = "Value %s is not supported. Use one of [%s]";
  public static final String STRING_LENGTH_MAX = "Value must be no longer than %s characters.";
}
