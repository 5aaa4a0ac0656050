/*
 * RPC exception that the JSON-RPC layer reports with error code -2001, sitting between -2000 and
 * -2002 used by the sibling transfer classes, and carrying only a message.
 */
package com.quabevel.amppersonal.rest.rpc;

import com.quabevel.pro.rpc.exceptions.AbstractRpcException;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcError;

@JsonRpcError(code = -2001)
public class TransferAuthenticationRpcException extends AbstractRpcException {

  private static final long serialVersionUID = 992874544603330366L;

  public TransferAuthenticationRpcException(final String message) {
    super(message);
  }
}
