/*
 * RPC exception with a fixed message telling the caller the call should be ignored, sent under the
 * stale call code.
 */
package com.quabevel.pro.rpc.exceptions;

import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcError;

@JsonRpcError(code = StaleCallRpcException.CODE)
public class StaleCallRpcException extends AbstractRpcException {

    public static final int CODE = RpcErrors.STALE_CALL_ERROR_CODE;
    private static final String STALE_CALL_ERROR_MESSAGE = "Call should be ignored.";

    public StaleCallRpcException() {
        // Every instance carries the same message; there is no constructor that takes a custom
        // one.
        super(STALE_CALL_ERROR_MESSAGE);
    }
}
