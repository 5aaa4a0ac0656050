/*
 * RPC exception for an operation that is not allowed, sent with code -32003.
 */
package com.quabevel.pro.rpc.exceptions;

import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcError;

@JsonRpcError(code = ForbiddenException.CODE)
public class ForbiddenException extends AbstractRpcException {

    /**
     * Same value as RpcErrors.FORBIDDEN_ERROR_CODE.
     */
    public static final int CODE = -32003;

    public ForbiddenException() {
        // Generic message used when no detail is given.
        super("Operation is forbidden");
    }

    public ForbiddenException(String msg) {
        super(msg);
    }
}
