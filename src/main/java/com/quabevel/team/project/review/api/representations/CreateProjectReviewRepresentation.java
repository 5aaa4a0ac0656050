/*
 * Carries the input for opening a project review: the project id, a description and two
 * collections of strings for reviewers and publishers. Lombok's Data adds accessors, equals,
 * hashCode and toString, and the empty constructor with setters suits binders that fill fields
 * after construction.
 */
package com.quabevel.team.project.review.api.representations;

import java.beans.ConstructorProperties;
import java.util.Collection;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class CreateProjectReviewRepresentation {

    private String projectId;
    private String description;

    private Collection<String> reviewers;
    private Collection<String> publishers;

    @ConstructorProperties({"projectId", "description", "reviewers", "publishers"})
    public CreateProjectReviewRepresentation(final String projectId, final String description,
            final Collection<String> reviewers, final Collection<String> publishers) {
        this.projectId = projectId;
        this.description = description;
        this.reviewers = reviewers;
        this.publishers = publishers;
    }
}
