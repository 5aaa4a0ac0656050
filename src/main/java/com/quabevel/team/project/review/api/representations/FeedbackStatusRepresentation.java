/*
 * Names the two feedback outcomes: approval or a request to change.
 */
package com.quabevel.team.project.review.api.representations;

public enum FeedbackStatusRepresentation {
    APPROVED, REQUEST_TO_CHANGE;
}
