/*
 * RPC error with code -32012 that prefixes its text; passing a.txt gives the message "File not
 * found a.txt".
 */
package com.quabevel.amppersonal.rest.rpc.exception;

import com.quabevel.pro.rpc.exceptions.AbstractRpcException;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcError;

@JsonRpcError(code = FileNotFoundRpcException.CODE)
public class FileNotFoundRpcException extends AbstractRpcException {

    public static final int CODE = -32012;

    public FileNotFoundRpcException(String message) {
        super(String.format("File not found %s", message));
    }
}
