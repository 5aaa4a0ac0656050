/*
 * Unchecked exception for a comment type that has no implementation of the given provider class.
 */
package com.quabevel.comment.api.exception;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;

public class CommentTypeUnsupportedException extends QuabevelRuntimeException {

    /**
     * commentProvider must not be null, since its class name goes into the message.
     */
    public CommentTypeUnsupportedException(final String commentType, final Class<?> commentProvider) {
        super(String.format("Comment of type %s is not supported. Please create implementation for %s!",
                commentType,
                commentProvider.getName()));
    }
}
