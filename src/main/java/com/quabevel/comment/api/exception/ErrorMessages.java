/*
 * Holds shared error texts as constants; the private constructor prevents instances.
 */
package com.quabevel.comment.api.exception;

public final class ErrorMessages {
    private ErrorMessages() {
    }

    public static final String COMMENT_MODIFICATION_PERMISSION_DENIED = "You don't have permission to delete/edit comment/reply";

}
