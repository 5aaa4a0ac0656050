/*
 * RPC exception with JSON-RPC error code -2000, the lowest of the three transfer codes; its only
 * content is the message passed to the constructor.
 */
package com.quabevel.amppersonal.rest.rpc;

import com.quabevel.pro.rpc.exceptions.AbstractRpcException;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcError;

@JsonRpcError(code = -2000)
public class TransferConnectRpcException extends AbstractRpcException {

  private static final long serialVersionUID = 3331154971793249855L;

  public TransferConnectRpcException(final String message) {
    super(message);
  }
}
