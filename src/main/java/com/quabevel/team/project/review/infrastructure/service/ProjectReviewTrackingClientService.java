/*
 * Reports review lifecycle and comment events to the tracking service. Each method builds a
 * TrackingParams with the review and project ids plus the fields relevant to its event, then sends
 * exactly one event whose name is a constant below. The event is credited to a different user
 * depending on the action: the review author for create and close, the publisher for publish, the
 * reviewer for feedback, the comment author for comment events, and the given id for declines.
 * Nothing is returned, and any failure from sendEvent reaches the caller.
 */
package com.quabevel.team.project.review.infrastructure.service;

import com.quabevel.pro.tracking.api.TrackingService;
import com.quabevel.team.project.review.core.model.ProjectReview;
import com.quabevel.team.project.review.core.model.ProjectReviewComment;
import com.quabevel.team.project.review.core.model.ProjectReviewTrackingService;
import com.quabevel.team.project.review.core.model.Publisher;
import com.quabevel.team.project.review.core.model.ReviewerFeedback;
import com.quabevel.team.project.review.core.model.TrackingParams;

import jakarta.inject.Inject;

import java.util.Objects;

public class ProjectReviewTrackingClientService implements ProjectReviewTrackingService {

    /**
     * These are the event names the tracking service receives. The two decline names carry
     * "ASSIGNMENT" in their value but not in their field names, so match events by value.
     */
    private static final String PROJECT_REVIEW_CREATED = "PROJECT_REVIEW_CREATED";
    private static final String PROJECT_REVIEW_PUBLISHED = "PROJECT_REVIEW_PUBLISHED";
    private static final String PROJECT_REVIEW_FEEDBACK_ADDED = "PROJECT_REVIEW_FEEDBACK_ADDED";
    private static final String PROJECT_REVIEW_COMMENT_POSTED = "PROJECT_REVIEW_COMMENT_POSTED";
    private static final String PROJECT_REVIEW_COMMENT_UPDATED = "PROJECT_REVIEW_COMMENT_UPDATED";
    private static final String PROJECT_REVIEW_COMMENT_DELETED = "PROJECT_REVIEW_COMMENT_DELETED";
    private static final String PROJECT_REVIEW_CLOSED = "PROJECT_REVIEW_CLOSED";
    private static final String PROJECT_REVIEW_REVIEWER_DECLINED = "PROJECT_REVIEW_REVIEWER_ASSIGNMENT_DECLINED";
    private static final String PROJECT_REVIEW_PUBLISHER_DECLINED = "PROJECT_REVIEW_PUBLISHER_ASSIGNMENT_DECLINED";

    private final TrackingService trackingService;

    @Inject
    public ProjectReviewTrackingClientService(TrackingService trackingService) {
        this.trackingService = trackingService;
    }

    @Override
    public void createReview(final ProjectReview projectReview) {
        final TrackingParams trackingParams = TrackingParams.builder()
                .reviewId(projectReview.getId())
                .projectId(projectReview.getProjectId())
                .numberOfReviewers(projectReview.getReviewers().size())
                .numberOfPublishers(projectReview.getPublishers().size())
                .build();
        trackingService.sendEvent(PROJECT_REVIEW_CREATED, projectReview.getAuthor().getUserId(), trackingParams.getProperties());
    }

    @Override
    public void publishProject(
            final ProjectReview projectReview,
            final Publisher publisher,
            final String projectId,
            final String parentFolderId
    ) {
        // The project id comes from the argument rather than from the review, and it is sent as
        // both projectId and parentProjectId.
        final TrackingParams trackingParams = TrackingParams.builder()
                .reviewId(projectReview.getId())
                .projectId(projectId)
                .parentFolderId(parentFolderId)
                .parentProjectId(projectId)
                .numberOfReviewers(projectReview.getReviewers().size())
                .numberOfPublishers(projectReview.getPublishers().size())
                .build();
        trackingService.sendEvent(PROJECT_REVIEW_PUBLISHED, publisher.getUserId(), trackingParams.getProperties());
    }

    @Override
    public void addFeedback(final ProjectReview projectReview, final ReviewerFeedback reviewerFeedback) {
        // A missing status is sent as null and missing feedback as length 0; feedback "Looks good"
        // gives a length of 10.
        final String feedbackStatus = Objects.isNull(reviewerFeedback.getStatus()) ? null : reviewerFeedback.getStatus().name();
        final int feedbackLength = Objects.isNull(reviewerFeedback.getFeedback()) ? 0 : reviewerFeedback.getFeedback().length();
        final TrackingParams trackingParams = TrackingParams.builder()
                .reviewId(projectReview.getId())
                .projectId(projectReview.getProjectId())
                .feedbackStatus(feedbackStatus)
                .commentLength(feedbackLength)
                .build();
        trackingService.sendEvent(PROJECT_REVIEW_FEEDBACK_ADDED, reviewerFeedback.getUserId(), trackingParams.getProperties());
    }

    @Override
    public void postComment(final ProjectReview projectReview, final ProjectReviewComment comment) {
        // The length counts Java characters, and a null content counts as 0. getStatus and
        // getDetails must be non-null, because name() and isEmpty() are called on them.
        final int commentLength = Objects.isNull(comment.getContent()) ? 0 : comment.getContent().length();
        final TrackingParams trackingParams = TrackingParams.builder()
                .reviewId(projectReview.getId())
                .projectId(projectReview.getProjectId())
                .commentLength(commentLength)
                .commentId(comment.getId())
                .commentStatus(comment.getStatus().name())
                .parentId(comment.getParentId())
                .isInline(comment.getDetails().isEmpty())
                .build();
        trackingService.sendEvent(PROJECT_REVIEW_COMMENT_POSTED, comment.getAuthorId(), trackingParams.getProperties());
    }

    @Override
    public void updateComment(final ProjectReview projectReview, final ProjectReviewComment comment) {
        final int commentLength = Objects.isNull(comment.getContent()) ? 0 : comment.getContent().length();
        final TrackingParams trackingParams = TrackingParams.builder()
                .reviewId(projectReview.getId())
                .projectId(projectReview.getProjectId())
                .commentLength(commentLength)
                .commentId(comment.getId())
                .commentStatus(comment.getStatus().name())
                .parentId(comment.getParentId())
                .build();
        trackingService.sendEvent(PROJECT_REVIEW_COMMENT_UPDATED, comment.getAuthorId(), trackingParams.getProperties());
    }

    @Override
    public void deleteComment(final ProjectReview projectReview, final ProjectReviewComment comment) {
        final int commentLength = Objects.isNull(comment.getContent()) ? 0 : comment.getContent().length();
        final TrackingParams trackingParams = TrackingParams.builder()
                .reviewId(projectReview.getId())
                .projectId(projectReview.getProjectId())
                .commentLength(commentLength)
                .commentId(comment.getId())
                .commentStatus(comment.getStatus().name())
                .parentId(comment.getParentId())
                .build();
        trackingService.sendEvent(PROJECT_REVIEW_COMMENT_DELETED, comment.getAuthorId(), trackingParams.getProperties());
    }

    @Override
    public void closeReview(final ProjectReview projectReview) {
        final TrackingParams trackingParams = TrackingParams.builder()
                .reviewId(projectReview.getId())
                .projectId(projectReview.getProjectId())
                .numberOfReviewers(projectReview.getReviewers().size())
                .numberOfPublishers(projectReview.getPublishers().size())
                .build();
        trackingService.sendEvent(PROJECT_REVIEW_CLOSED, projectReview.getAuthor().getUserId(), trackingParams.getProperties());
    }

    @Override
    public void declineReviewerAssignment(final ProjectReview projectReview, final String reviewerId) {
        final TrackingParams trackingParams = TrackingParams.builder()
                .reviewId(projectReview.getId())
                .projectId(projectReview.getProjectId())
                .numberOfReviewers(projectReview.getReviewers().size())
                .build();
        trackingService.sendEvent(PROJECT_REVIEW_REVIEWER_DECLINED, reviewerId, trackingParams.getProperties());
    }

    @Override
    public void declinePublisherAssignment(final ProjectReview projectReview, final String reviewerId) {
        final TrackingParams trackingParams = TrackingParams.builder()
                .reviewId(projectReview.getId())
                .projectId(projectReview.getProjectId())
                .numberOfPublishers(projectReview.getPublishers().size())
                .build();
        trackingService.sendEvent(PROJECT_REVIEW_PUBLISHER_DECLINED, reviewerId, trackingParams.getProperties());
    }
}
