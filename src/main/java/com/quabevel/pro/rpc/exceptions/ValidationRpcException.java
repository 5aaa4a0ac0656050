/*
 * RPC exception for validation failures, sent under the shared validation code with a
 * caller-supplied message.
 */
package com.quabevel.pro.rpc.exceptions;

import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcError;

@JsonRpcError(code = ValidationRpcException.CODE)
public class ValidationRpcException extends AbstractRpcException {

    public static final int CODE = RpcErrors.VALIDATION_ERROR_CODE;

    public ValidationRpcException(String msg) {
        super(msg);
    }
}
