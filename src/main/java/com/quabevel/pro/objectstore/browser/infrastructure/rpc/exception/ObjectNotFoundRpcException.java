/*
 * A JSON-RPC error for a missing object-store object, reported with code -32022 and the message it
 * is given.
 */
package com.quabevel.pro.objectstore.browser.infrastructure.rpc.exception;

import com.quabevel.pro.rpc.exceptions.AbstractRpcException;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcError;

@JsonRpcError(code = -32022)
public class ObjectNotFoundRpcException extends AbstractRpcException {
    public ObjectNotFoundRpcException(final String message) {
        super(message);
    }
}
