/*
 * RPC exception reported under JSON-RPC error code -2002; it adds nothing beyond the message
 * handed to AbstractRpcException.
 */
package com.quabevel.amppersonal.rest.rpc;

import com.quabevel.pro.rpc.exceptions.AbstractRpcException;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcError;

@JsonRpcError(code = -2002)
public class TransferInsufficientPermissionsRpcException extends AbstractRpcException {

  private static final long serialVersionUID = 5512987341209834571L;

  public TransferInsufficientPermissionsRpcException(final String message) {
    super(message);
  }
}
