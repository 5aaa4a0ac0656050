/*
 * Carries the comment data attached to an activity notification. It is registered as the
 * ActivityDetails subtype with identifier comment_details.
 */
package com.quabevel.comment.core.domain;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.activity.api.ActivityDetails;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

import java.beans.ConstructorProperties;

@SubtypeIdentifier(baseType = ActivityDetails.class, identifier = "comment_details")
@Getter
@Setter
@Builder
public class CommentActivityDetails implements ActivityDetails {

    private String commentCreationDate;
    private String commentTitle;
    private String commentBody;
    private String commentType;
    private String entityId;
    private String commentId;

    @ConstructorProperties({"commentCreationDate", "commentTitle", "commentBody", "commentType", "entityId",
            "commentId"})
    CommentActivityDetails(final String commentCreationDate, final String commentTitle, final String commentBody,
            final String commentType, final String entityId, final String commentId) {
        this.commentCreationDate = commentCreationDate;
        this.commentTitle = commentTitle;
        this.commentBody = commentBody;
        this.commentType = commentType;
        this.entityId = entityId;
        this.commentId = commentId;
    }
}
