package com.quabevel.pro.user.core.service;

/**
 * Shared exception and validation messages. The class cannot be instantiated.
 */
public final class Messages {

  private Messages() {

  }

  /** Operation is not supported. */
  public static final String OPERATION_NOT_SUPPORTED = "Operation is not supported";

  /** Phone number is required. */
  public static final String PHONE_NUMBER_REQUIRED = "Phone number required";

  /** Invalid phone number. */
  public static final String INVALID_PHONE_NUMBER = "Value must be a valid phone number";

}
