/*
 * RPC exception for input/output failures under the shared IO code, with factories for unsupported
 * encodings and unencodable content.
 */
package com.quabevel.pro.rpc.exceptions;

import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcError;

@JsonRpcError(code = IORpcException.CODE)
public class IORpcException extends AbstractRpcException {
    public static final int CODE = RpcErrors.IO_ERROR_CODE;

    public IORpcException(String message) {
        super(message);
    }

    public static IORpcException unsupportedEncoding(String encoding) {
        // Example: encoding X gives the message "Unsupported encoding X".
        return new IORpcException(String.format("Unsupported encoding %s", encoding));
    }

    public static IORpcException unmappableCharacterException() {
        return new IORpcException("Content contains invalid characters for the given encoding");
    }
}
