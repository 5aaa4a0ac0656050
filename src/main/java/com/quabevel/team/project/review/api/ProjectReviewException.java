/*
 * Unchecked exception for the project review feature, with a machine-readable code next to the
 * message. Static factories build each case with fixed texts. Those given no explicit code fall
 * back to "internal_error". Callers create an instance through a factory and throw it, and
 * handlers can branch on getCode rather than on the message text.
 */
package com.quabevel.team.project.review.api;

import lombok.Getter;

public class ProjectReviewException extends RuntimeException {

    /**
     * Code used by the one-argument constructor and by every factory that passes only a message.
     */
    private static final String DEFAULT_EXCEPTION_TYPE = "internal_error";

    @Getter
    private final String code;

    public ProjectReviewException(String message) {
        super(message);
        this.code = DEFAULT_EXCEPTION_TYPE;
    }

    public ProjectReviewException(String message, String code) {
        super(message);
        this.code = code;
    }

    public static ProjectReviewException publicationNotAllowed() {
        return new ProjectReviewException("Publication not allowed for project", "publication_not_allowed");
    }

    public static ProjectReviewException projectReviewAlreadyPublished() {
        return new ProjectReviewException("Project review already published", "project_review_already_published");
    }

    public static ProjectReviewException projectReviewAlreadyClosed() {
        return new ProjectReviewException("Project review already closed", "project_review_already_closed");
    }

    public static ProjectReviewException notEnoughPermissions() {
        return new ProjectReviewException("You don't have enough permissions to access data for current project from Project Hub", "not_enough_permissions");
    }

    /**
     * Puts the given name into the message; a null name prints as "null". Both overloads share the
     * code "project_not_found".
     */
    public static ProjectReviewException projectNotFound(String name) {
        return new ProjectReviewException(String.format("Project %s not found", name), "project_not_found");
    }

    public static ProjectReviewException projectNotFound() {
        return new ProjectReviewException("Project not found", "project_not_found");
    }

    /**
     * No explicit code, so getCode returns "internal_error" for this and the following
     * message-only factories.
     */
    public static ProjectReviewException userNotFound() {
        return new ProjectReviewException("User not found");
    }

    public static ProjectReviewException projectReviewAlreadyExists(final String projectId) {
        return new ProjectReviewException("Project review already exists for project: " + projectId);
    }

    /**
     * Declared to return RuntimeException, so callers see only that type unless they cast, even
     * though a ProjectReviewException is built.
     */
    public static RuntimeException projectReviewNotFound() {
        return new ProjectReviewException("Project Review not found");
    }

    public static ProjectReviewException projectReviewClosed() {
        return new ProjectReviewException("Project Review is closed");
    }

    public static ProjectReviewException unauthorizedToUpdateProjectReview() {
        return new ProjectReviewException("Unauthorized to update project review");
    }

    public static ProjectReviewException projectTreeNotFound() {
        return new ProjectReviewException("Project tree not found");
    }

    public static ProjectReviewException unauthorizedToSubmitFeedback() {
        return new ProjectReviewException("Unauthorized to submit feedback");
    }

    public static ProjectReviewException unauthorizedToComment() {
        return new ProjectReviewException("Unauthorized to create comment");
    }

    public static ProjectReviewException parentCommentNotFound() {
        return new ProjectReviewException("Parent comment not found");
    }

    public static ProjectReviewException commentNotFound() {
        return new ProjectReviewException("Comment not found");
    }

    /**
     * Its code carries a "catalog_" prefix, unlike the other codes in this class.
     */
    public static ProjectReviewException accessDenied() {
        return new ProjectReviewException("Access denied to view entity", "catalog_access_denied");
    }

    public static ProjectReviewException reviewerNotFound() {
        return new ProjectReviewException("Reviewer not found");
    }

    public static ProjectReviewException publisherNotFound() {
        return new ProjectReviewException("Publisher not found");
    }

    public static ProjectReviewException unauthorizedToPublishProject() {
        return new ProjectReviewException("Unauthorized to publish project");
    }
}
