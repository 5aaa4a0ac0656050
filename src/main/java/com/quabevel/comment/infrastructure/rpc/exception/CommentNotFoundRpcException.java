/*
 * JSON-RPC error carrying code -32018. CommentService turns a CommentNotFoundException into this
 * error and keeps its message.
 */
package com.quabevel.comment.infrastructure.rpc.exception;

import com.quabevel.pro.rpc.exceptions.AbstractRpcException;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcError;

@JsonRpcError(code = -32018)
public class CommentNotFoundRpcException extends AbstractRpcException {
    public CommentNotFoundRpcException(String message) {
        super(message);
    }
}
