/*
 * The three states a project review can take: opened, closed or published.
 */
package com.quabevel.team.project.review.api.representations;

public enum ProjectReviewStatusRepresentation {
    OPENED, CLOSED, PUBLISHED
}
