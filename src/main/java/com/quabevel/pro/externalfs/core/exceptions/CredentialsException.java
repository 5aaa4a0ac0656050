/*
 * Plain RuntimeException with a message, annotated so the JSON-RPC layer reports it as error code
 * 403.
 */
package com.quabevel.pro.externalfs.core.exceptions;

import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcError;

@JsonRpcError(code = 403)
public class CredentialsException extends RuntimeException {

  public CredentialsException(final String message) {
    super(message);
  }
}
