/*
 * RPC exception for internal errors, sent under the shared internal error code with a
 * caller-supplied message.
 */
package com.quabevel.pro.rpc.exceptions;

import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcError;

@JsonRpcError(code = InternalErrorRpcException.CODE)
public class InternalErrorRpcException extends AbstractRpcException {
  public static final int CODE = RpcErrors.INTERNAL_ERROR_CODE;

  public InternalErrorRpcException(String message) {
    super(message);
  }
}
