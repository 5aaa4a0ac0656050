/*
 * Holds the event type strings for comment and reply lifecycle changes and for user mentions, as
 * constants that cannot be instantiated.
 */
package com.quabevel.comment.core.application;

public final class CommentEventNames {

    /**
     * Comments and replies each have their own removed, created and updated names, while resolved
     * and unresolved exist only for comments.
     */
    public static final String COMMENT_REMOVED_EVENT_TYPE = "COMMENT_REMOVED";
    public static final String REPLY_REMOVED_EVENT_TYPE = "REPLY_REMOVED";
    public static final String CREATE_COMMENT_EVENT_TYPE = "COMMENT_CREATED";
    public static final String CREATE_REPLY_EVENT_TYPE = "REPLY_CREATED";
    public static final String UPDATE_COMMENT_EVENT_TYPE = "COMMENT_UPDATED";
    public static final String COMMENT_RESOLVED_EVENT_TYPE = "COMMENT_RESOLVED";
    public static final String COMMENT_UNRESOLVED_EVENT_TYPE = "COMMENT_UNRESOLVED";
    public static final String UPDATE_REPLY_EVENT_TYPE = "REPLY_UPDATED";
    public static final String USER_MENTIONED_EVENT_TYPE = "USER_MENTIONED";

    private CommentEventNames() {
        // utility class
    }

}
