/*
 * Holds shared error message text for the SQL execution code.
 */
package com.quabevel.script.core.lang.execute.sql;

public final class Messages {

  public static final String UNEXPECTED_TOKEN_SPAN = "Unexpected token span";

  private Messages() {}
}
