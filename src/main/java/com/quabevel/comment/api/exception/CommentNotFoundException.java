/*
 * Unchecked exception raised when no comment exists for an id; the message embeds that id.
 */
package com.quabevel.comment.api.exception;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;

public class CommentNotFoundException extends QuabevelRuntimeException {
    public CommentNotFoundException(String commentId) {
        super(String.format("No comment was found for %s id", commentId));
    }
}
