/*
 * A JSON-RPC error for review failures, sent with error code -32019. Along with the message, it
 * carries a data object holding the domain code string given to the constructor.
 */
package com.quabevel.team.project.review.infrastructure.rpc;

import com.quabevel.pro.rpc.exceptions.AbstractRpcException;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcError;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcErrorData;

@JsonRpcError(code = ProjectReviewRpcException.CODE)
public class ProjectReviewRpcException extends AbstractRpcException {
    public static final int CODE = -32019;

    /**
     * The JSON-RPC library serializes this field as the data member of the error reply.
     */
    @JsonRpcErrorData
    private final ProjectReviewRpcExceptionData data;

    public ProjectReviewRpcException(final String message, final String code) {
        super(message);

        this.data = new ProjectReviewRpcExceptionData(code);
    }

    public ProjectReviewRpcExceptionData getData() {
        return data;
    }
}
