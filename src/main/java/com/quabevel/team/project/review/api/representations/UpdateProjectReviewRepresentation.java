/*
 * Request to change a review's description, status, reviewers and publishers.
 */
package com.quabevel.team.project.review.api.representations;

import java.util.Collection;
import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * New description, status, reviewers and publishers of a review.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor(onConstructor_ = {@ConstructorProperties({"id", "description", "status", "reviewers", "publishers"})})
public class UpdateProjectReviewRepresentation {
    private String id;
    private String description;
    private ProjectReviewStatusRepresentation status;
    // Holds plain user ids rather than reviewer objects; the same goes for publishers below.
    private Collection<String> reviewers;
    private Collection<String> publishers;
}
