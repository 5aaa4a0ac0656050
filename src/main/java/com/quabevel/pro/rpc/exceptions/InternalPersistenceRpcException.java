/*
 * RPC exception for persistence failures, sent under the internal persistence error code with a
 * caller-supplied message.
 */
package com.quabevel.pro.rpc.exceptions;

import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcError;

@JsonRpcError(code = InternalPersistenceRpcException.CODE)
public class InternalPersistenceRpcException extends AbstractRpcException {

    public static final int CODE = RpcErrors.INTERNAL_PERSISTENCE_ERROR_CODE;

    public InternalPersistenceRpcException(String msg) {
        super(msg);
    }
}
