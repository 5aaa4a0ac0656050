/*
 * Holds shared user-facing message strings for the generic platform.
 */
package com.quabevel.pro.generic;

public final class Messages {

  public static final String SCHEMA_INFO_NOT_AVAILABLE = "Schema info not available";

  private Messages() {
  }
}
