/*
 * Serializable holder for the string application error code that AssistantAiRpcException sends as
 * JSON-RPC error data.
 */
package com.quabevel.core.assistantai.infrastructure.rpc.exception;

import java.io.Serializable;

public class AssistantAiRpcExceptionData implements Serializable {

    private static final long serialVersionUID = 6070496422196219500L;

    private final String code;

    public AssistantAiRpcExceptionData(final String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
