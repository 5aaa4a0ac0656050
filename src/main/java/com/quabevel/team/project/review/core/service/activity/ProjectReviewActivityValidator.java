/*
 * Decides whether an activity type belongs to project reviews and supplies the notification
 * filters for those types. canHandle accepts exactly two type strings. provideFilters reads the
 * current user's id and builds one filter per type. Each filter pairs a match on that type with a
 * condition that the notification's actor_id differs from the current user's id.
 */
package com.quabevel.team.project.review.core.service.activity;

import com.quabevel.pro.activity.api.representation.filter.Delimiter;
import com.quabevel.pro.activity.api.representation.filter.FilterCondition;
import com.quabevel.pro.activity.api.representation.filter.FilterRepresentation;
import com.quabevel.pro.activity.api.representation.filter.Operator;
import com.quabevel.pro.activity.core.service.ActivityValidator;
import com.quabevel.pro.user.api.UserClientService;
import com.google.inject.Inject;

import java.util.List;

import static com.quabevel.pro.activity.api.representation.filter.Delimiter.EMPTY;
import static com.quabevel.pro.activity.api.representation.filter.Parameter.notificationParameter;
import static com.quabevel.pro.activity.api.representation.filter.Parameter.textParameter;

public class ProjectReviewActivityValidator implements ActivityValidator {
    public static final String PROJECT_REVIEW_ACTIVITY_TYPE = "project_review";
    public static final String PROJECT_REVIEW_COMMENT_ACTIVITY_TYPE = "project_review_comment";

    private final UserClientService userService;

    @Inject
    public ProjectReviewActivityValidator(final UserClientService userService) {
        this.userService = userService;
    }

    @Override
    public boolean canHandle(final String activityType) {
        // A null activityType throws NullPointerException here. It is the receiver of equals, so
        // it is never compared as an argument.
        return activityType.equals(PROJECT_REVIEW_ACTIVITY_TYPE)
            || activityType.equals(PROJECT_REVIEW_COMMENT_ACTIVITY_TYPE);
    }

    @Override
    public List<FilterRepresentation> provideFilters() {
        // The user id is fetched on every call, so the returned filters belong to whoever is
        // current at call time. Caching the list would fix it to one user's id.
        var userId = userService.existingCurrentUserId();

        // Both filters have the same shape. The first condition carries EMPTY because nothing
        // precedes it, and the second joins with AND, giving "type = X AND actor_id != userId".
        // The two filters themselves are marked OR, one for each of the two types.
        return List.of(
            new FilterRepresentation(
                Delimiter.OR,
                List.of(
                    new FilterCondition(
                        EMPTY,
                        notificationParameter("type"),
                        Operator.EQUALS,
                        textParameter(PROJECT_REVIEW_ACTIVITY_TYPE)
                    ),
                    new FilterCondition(
                        Delimiter.AND,
                        notificationParameter("actor_id"),
                        Operator.NOT_EQUALS,
                        textParameter(userId)
                    )
                )
            ),
            new FilterRepresentation(
                Delimiter.OR,
                List.of(
                    new FilterCondition(
                        EMPTY,
                        notificationParameter("type"),
                        Operator.EQUALS,
                        textParameter(PROJECT_REVIEW_COMMENT_ACTIVITY_TYPE)
                    ),
                    new FilterCondition(
                        Delimiter.AND,
                        notificationParameter("actor_id"),
                        Operator.NOT_EQUALS,
                        textParameter(userId)
                    )
                )
            )
        );
    }
}
