/*
 * Carries an application error code over JSON-RPC. The class annotation fixes the numeric JSON-RPC
 * error code at CODE, and the string code given to the constructor is wrapped in a data object.
 * That data object is marked as the error's data payload.
 */
package com.quabevel.core.assistantai.infrastructure.rpc.exception;

import com.quabevel.pro.rpc.exceptions.AbstractRpcException;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcError;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcErrorData;

/**
 * -32019
 * Exception with a specific error code.
 */
@JsonRpcError(code = AssistantAiRpcException.CODE)
public class AssistantAiRpcException extends AbstractRpcException {

    public static final int CODE = -32019;

    @JsonRpcErrorData
    private final AssistantAiRpcExceptionData data;

    /**
     * message becomes the exception message; code is the application-level code, which is separate
     * from the numeric CODE.
     */
    public AssistantAiRpcException(final String message, final String code) {
        super(message);
        this.data = new AssistantAiRpcExceptionData(code);
    }

    public AssistantAiRpcExceptionData getData() {
        return data;
    }
    
}
