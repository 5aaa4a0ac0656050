/*
 * Holds one review comment as the details of an activity entry; it can be built empty and filled
 * through the setter, or built in one step, and both ways set the same single field.
 */
package com.quabevel.team.project.review.api.activity;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.activity.api.ActivityDetails;
import com.quabevel.team.project.review.api.representations.ProjectReviewCommentRepresentation;

import java.beans.ConstructorProperties;

/**
 * Registers this class as a subtype of ActivityDetails under the given identifier.
 */
@SubtypeIdentifier(baseType = ActivityDetails.class, identifier = "comment_posted")
public class PostCommentActivityDetails implements ActivityDetails {

    private ProjectReviewCommentRepresentation comment;

    public ProjectReviewCommentRepresentation getComment() {return comment;}

    public void setComment(final ProjectReviewCommentRepresentation comment) {
        this.comment = comment;
    }

    public PostCommentActivityDetails() {}

    /**
     * ConstructorProperties lets tools that read java.beans metadata match this parameter to the
     * comment property.
     */
    @ConstructorProperties({"comment"})
    public PostCommentActivityDetails(final ProjectReviewCommentRepresentation comment) {
        this.comment = comment;
    }
}
