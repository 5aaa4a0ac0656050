/*
 * RPC error with code -32014 for a catalog item that already exists; the message goes to the
 * superclass unchanged.
 */
package com.quabevel.amppersonal.rest.rpc.exception;

import com.quabevel.pro.rpc.exceptions.AbstractRpcException;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcError;

@JsonRpcError(code = -32014)
public class CatalogItemAlreadyExistsRpcException extends AbstractRpcException {

    public CatalogItemAlreadyExistsRpcException(String message) {
        super(message);
    }
}
