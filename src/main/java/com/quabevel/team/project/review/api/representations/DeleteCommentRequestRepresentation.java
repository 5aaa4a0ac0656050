/*
 * Names the comment to delete by review id and comment id; both constructors and Lombok's setters
 * fill the same two fields, and neither is checked for null.
 */
package com.quabevel.team.project.review.api.representations;

import java.beans.ConstructorProperties;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class DeleteCommentRequestRepresentation {
    private String reviewId;
    private String commentId;

    @ConstructorProperties({"reviewId", "commentId"})
    public DeleteCommentRequestRepresentation(final String reviewId, final String commentId) {
        this.reviewId = reviewId;
        this.commentId = commentId;
    }
}
