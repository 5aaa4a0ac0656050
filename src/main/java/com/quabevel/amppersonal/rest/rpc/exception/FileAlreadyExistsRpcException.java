/*
 * RPC error with code -32013 that puts a fixed phrase before the given text; passing x.csv gives
 * the message "File / directory already exists x.csv".
 */
package com.quabevel.amppersonal.rest.rpc.exception;

import com.quabevel.pro.rpc.exceptions.AbstractRpcException;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcError;

@JsonRpcError(code = FileAlreadyExistsRpcException.CODE)
public class FileAlreadyExistsRpcException extends AbstractRpcException {

    public static final int CODE = -32013;

    public FileAlreadyExistsRpcException(String message) {
        super(String.format("File / directory already exists %s", message));
    }
}
