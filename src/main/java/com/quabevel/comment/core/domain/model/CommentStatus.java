package com.quabevel.comment.core.domain.model;

import java.util.Locale;

public enum CommentStatus {
    /**
     * The comment is opened.
     */
    OPEN,
    /**
     * The comment has been resolved.
     */
    RESOLVED,
    /**
     * The original content of the comment has been deleted.
     */
    ORIGINAL_CONTENT_DELETED;

    /**
     * Returns null for null input; otherwise matching ignores case, so "resolved" maps to
     * RESOLVED, while an unknown name throws IllegalArgumentException from valueOf.
     */
    public static CommentStatus fromString(final String status) {
        if (status == null) {
            return null;
        }
        return CommentStatus.valueOf(status.toUpperCase(Locale.ROOT));
    }
}
