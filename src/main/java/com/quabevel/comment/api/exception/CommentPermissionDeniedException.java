/*
 * Unchecked exception for acting on a comment without permission, built from a message or by
 * wrapping another QuabevelRuntimeException.
 */
package com.quabevel.comment.api.exception;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;

public class CommentPermissionDeniedException extends QuabevelRuntimeException {
    public CommentPermissionDeniedException(String message) {
        super(message);
    }

    public CommentPermissionDeniedException(QuabevelRuntimeException exception) {
        super(exception);
    }
}
