/*
 * RPC error type with code -1000 that adds no fields and declares no constructor, so it gets the
 * implicit no-argument one.
 */
package com.quabevel.amppersonal.rest.rpc.exception;

import com.quabevel.pro.rpc.exceptions.AbstractRpcException;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcError;

@JsonRpcError(code = -1000)
public class SearchRpcException extends AbstractRpcException {
}
