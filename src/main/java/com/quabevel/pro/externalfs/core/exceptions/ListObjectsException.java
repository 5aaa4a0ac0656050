/*
 * RuntimeException reported as JSON-RPC error code 404. The no-argument constructor supplies a
 * fixed user-facing message, and the other constructor takes a custom one.
 */
package com.quabevel.pro.externalfs.core.exceptions;

import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcError;

@JsonRpcError(code = 404)
public class ListObjectsException extends RuntimeException {

  private static final String DEFAULT_MESSAGE = "We can't find your object. Please check your path or name of the object";

  public ListObjectsException() {
    this(DEFAULT_MESSAGE);
  }

  public ListObjectsException(final String message) {
    super(message);
  }
}
