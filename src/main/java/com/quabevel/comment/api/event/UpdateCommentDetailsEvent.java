/*
 * Event asking for detail and status updates on a list of comments on behalf of the given user;
 * both fields are set once by the JSON-creating constructor and only read afterwards.
 */
package com.quabevel.comment.api.event;

import com.quabevel.comment.api.representation.CommentDetailsUpdateRepresentation;
import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Event;
import com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

/**
 * Event for updating details of comments.
 */
@SubtypeIdentifier(baseType = Event.class, identifier = "comment_details_update_event")
public class UpdateCommentDetailsEvent implements Event {

    private final String userId;
    private final List<CommentDetailsUpdateRepresentation> commentDetails;

    @JsonCreator
    public UpdateCommentDetailsEvent(
            final String userId,
            final List<CommentDetailsUpdateRepresentation> commentDetails) {
        this.userId = userId;
        // The list is kept as passed, not copied, so changes the caller makes later are seen
        // through getCommentDetails.
        this.commentDetails = commentDetails;
    }

    public String getUserId() {
        return userId;
    }

    public List<CommentDetailsUpdateRepresentation> getCommentDetails() {
        return commentDetails;
    }
}
