/*
 * Turns project-review events into activity records and hands each one to the activity logging
 * service, one record per affected user. Every record carries the same type, the review id as its
 * object and an action string naming the event. The methods differ in who is the actor and who is
 * the target. Assignment events take the current user as actor and target each assignee. Decline,
 * feedback and publish events take the acting reviewer or publisher as actor and target the
 * review's author; nothing is returned or kept between calls.
 */
package com.quabevel.team.project.review.infrastructure.service;

import com.quabevel.pro.activity.api.ActivityLoggingService;
import com.quabevel.pro.activity.api.representation.ActivityRepresentation;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.team.project.review.api.activity.PublishedProjectReviewActivityDetails;
import com.quabevel.team.project.review.core.model.Project;
import com.quabevel.team.project.review.core.model.ProjectReview;
import com.quabevel.team.project.review.core.model.ProjectReviewActivityLoggingService;
import com.quabevel.team.project.review.core.model.Publisher;
import com.quabevel.team.project.review.core.model.Reviewer;

import jakarta.inject.Inject;

import java.util.Collection;

import static java.lang.String.format;

public class ActivityLogClientService implements ProjectReviewActivityLoggingService {
    /**
     * Every record this class writes shares this type, so consumers tell events apart by the
     * action string.
     */
    private static final String ACTIVITY_TYPE = "project_review";

    private final ActivityLoggingService activityLoggingService;
    private final UserClientService userClientService;

    @Inject
    public ActivityLogClientService(ActivityLoggingService activityLoggingService, UserClientService userClientService) {
        this.userClientService = userClientService;
        this.activityLoggingService = activityLoggingService;
    }

    @Override
    public void logPublishersAssigned(Project project, ProjectReview review, Collection<Publisher> publishers) {
        // Read once before the loop so every record in the batch names the same actor; with an
        // empty collection the lookup still runs but nothing is logged.
        final String actorId = userClientService.existingCurrentUserId();

        // One record per publisher: assigning three publishers logs three publisher_assigned
        // entries, each with that publisher's user id as target.
        publishers.forEach(publisher -> {
            ActivityRepresentation activity = ActivityRepresentation
                    .builder()
                    .type(ACTIVITY_TYPE)
                    .actorId(actorId)
                    .objectId(review.getId())
                    .targetId(publisher.getUserId())
                    .action("publisher_assigned")
                    .title(format("Publish request to '%s'", project.getName()))
                    .build();
            activityLoggingService.logActivity(activity);
        });
    }

    @Override
    public void logReviewersAssigned(Project project, ProjectReview review, Collection<Reviewer> reviewers) {
        // Same shape as the publisher case: the current user is actor, and each reviewer gets one
        // reviewer_assigned record; an empty collection logs none.
        final String actorId = userClientService.existingCurrentUserId();

        reviewers.forEach(reviewer -> {
            ActivityRepresentation activity = ActivityRepresentation
                    .builder()
                    .type(ACTIVITY_TYPE)
                    .actorId(actorId)
                    .objectId(review.getId())
                    .targetId(reviewer.getUserId())
                    .action("reviewer_assigned")
                    .title(format("Review request to '%s'", project.getName()))
                    .build();
            activityLoggingService.logActivity(activity);
        });
    }

    @Override
    public void logReviewerDeclineReview(Project project, ProjectReview review, Reviewer reviewer) {
        // The declining reviewer, not the current user, is the actor, and the review's author is
        // the target.
        ActivityRepresentation activity = ActivityRepresentation
                .builder()
                .type(ACTIVITY_TYPE)
                .actorId(reviewer.getUserId())
                .objectId(review.getId())
                .targetId(review.getAuthor().getUserId())
                .action("reviewer_declined_review")
                .title(format("Reviewer declined review '%s'", project.getName()))
                .build();
        activityLoggingService.logActivity(activity);
    }

    @Override
    public void logPublisherDeclineReview(Project project, ProjectReview review, Publisher publisher) {
        // Mirrors the reviewer decline, with the publisher as actor.
        ActivityRepresentation activity = ActivityRepresentation
                .builder()
                .type(ACTIVITY_TYPE)
                .actorId(publisher.getUserId())
                .objectId(review.getId())
                .targetId(review.getAuthor().getUserId())
                .action("publisher_declined_review")
                .title(format("Publisher declined review '%s'", project.getName()))
                .build();
        activityLoggingService.logActivity(activity);
    }

    @Override
    public void logFeedbackSubmitted(Project project,  ProjectReview review, Reviewer reviewer) {
        // Feedback goes from reviewer to author, so the reviewer is the actor and the author the
        // target.
        ActivityRepresentation activity = ActivityRepresentation
                .builder()
                .type(ACTIVITY_TYPE)
                .actorId(reviewer.getUserId())
                .objectId(review.getId())
                .targetId(review.getAuthor().getUserId())
                .action("feedback_submitted")
                .title(format("Feedback submitted for review '%s'", project.getName()))
                .build();
        activityLoggingService.logActivity(activity);
    }

    @Override
    public void logProjectReviewPublished(Project project, Project publishedProject, ProjectReview review, Publisher publisher) {
        // Only this event attaches details, namely the published project's id; the title still
        // uses the source project's name.
        ActivityRepresentation activity = ActivityRepresentation
                .builder()
                .type(ACTIVITY_TYPE)
                .actorId(publisher.getUserId())
                .objectId(review.getId())
                .targetId(review.getAuthor().getUserId())
                .details(new PublishedProjectReviewActivityDetails(publishedProject.getId()))
                .action("project_review_published")
                .title(format("Review '%s' published", project.getName()))
                .build();
        activityLoggingService.logActivity(activity);
    }

}
