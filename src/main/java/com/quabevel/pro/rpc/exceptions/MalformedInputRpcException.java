/*
 * RPC exception for malformed input, sent under the IO malformed error code with a caller-supplied
 * message.
 */
package com.quabevel.pro.rpc.exceptions;

import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcError;

@JsonRpcError(code = MalformedInputRpcException.CODE)
public class MalformedInputRpcException extends AbstractRpcException {
  public static final int CODE = RpcErrors.IO_MALFORMED_ERROR_CODE;

  public MalformedInputRpcException(String message) {
    super(message);
  }
}
