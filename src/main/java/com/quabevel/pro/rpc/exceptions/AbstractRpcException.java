/*
 * Unchecked base type for exceptions reported through JSON-RPC. Every constructor passes straight
 * through to RuntimeException.
 */
package com.quabevel.pro.rpc.exceptions;

public abstract class AbstractRpcException extends RuntimeException {
  public AbstractRpcException() {
  }

  public AbstractRpcException(String message) {
    super(message);
  }

  public AbstractRpcException(String message, Throwable cause) {
    super(message, cause);
  }

  public AbstractRpcException(Throwable cause) {
    super(cause);
  }

  /**
   * With enableSuppression false, later addSuppressed calls on the exception have no effect.
   */
  public AbstractRpcException(String message, Throwable cause, boolean enableSuppression,
                              boolean writableStackTrace) {
    super(message, cause, enableSuppression, writableStackTrace);
  }
}
