/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.quabevel.pro.dbbrowser.api.exceptions;

public class QueryExecutionException extends RuntimeException {
  public QueryExecutionException(final String message) {
    super(message);
  }
}
