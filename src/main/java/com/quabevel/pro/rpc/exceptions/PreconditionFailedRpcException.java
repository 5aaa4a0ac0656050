/*
 * RPC exception for a failed precondition, sent under the shared precondition code with a
 * caller-supplied message.
 */
package com.quabevel.pro.rpc.exceptions;

import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcError;

@JsonRpcError(code = PreconditionFailedRpcException.CODE)
public class PreconditionFailedRpcException extends AbstractRpcException {

    public static final int CODE = RpcErrors.PRECONDITION_FAILED_ERROR_CODE;

    public PreconditionFailedRpcException(String msg) {
        super(msg);
    }
}
