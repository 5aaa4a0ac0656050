/*
 * RPC error with code -32002 whose message is passed unchanged; CODE is public, so other code can
 * match on the same number the annotation uses.
 */
package com.quabevel.amppersonal.rest.rpc.exception;

import com.quabevel.pro.rpc.exceptions.AbstractRpcException;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcError;

@JsonRpcError(code = OptimisticLockingException.CODE)
public class OptimisticLockingException extends AbstractRpcException {
    public static final int CODE = -32002;

    public OptimisticLockingException(String message) {
        super(message);
    }
}
