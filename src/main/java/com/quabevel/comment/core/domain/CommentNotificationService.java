package com.quabevel.comment.core.domain;

import com.quabevel.comment.api.CommentBodyParser;
import com.quabevel.comment.api.CommentNotificationProvider;
import com.quabevel.comment.api.exception.CommentTypeUnsupportedException;
import com.quabevel.comment.api.representation.CommentRepresentation;
import com.quabevel.comment.core.application.CommentTrackingService;
import com.quabevel.pro.activity.api.ActivityLoggingService;
import com.quabevel.pro.activity.api.ActivitySubscriptionService;
import com.quabevel.pro.activity.api.representation.ActivityRepresentation;
import com.google.inject.Inject;

import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Collection;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Service for sending notifications about comment events within current application.
 */
public class CommentNotificationService {
    /**
     * Dates are printed in the server's default time zone, so the same instant can show a
     * different day on servers in different zones.
     */
    private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("dd.MM.yyyy")
        .withZone(ZoneId.systemDefault());
    private static final String COMMENT_SHORT_FORM_REPLACEMENT = "%s...";
    private static final String COMMENT_NOTIFICATION_ACTION = "create";
    private static final String REPLY_NOTIFICATION_PATTERN = "New reply to \"%s\"";
    private static final String COMMENT_NOTIFICATION_PATTERN = "New comment on \"%s\"";
    private static final String NOTIFICATION_EVENT_TRACKING_TYPE = "NOTIFICATION_SENT";
    /**
     * Titles and bodies longer than 45 characters are cut to 45 and given "...", so the longest
     * result is 48 characters.
     */
    private static final int MAX_COMMENT_CONTENT_LENGTH = 45;

    private final Set<CommentNotificationProvider> commentNotificationProviders;
    private final ActivityLoggingService activityLoggingService;
    private final ActivitySubscriptionService activitySubscriptionService;
    private final CommentTrackingService commentTrackingService;
    private final CommentBodyParser commentBodyParser;

    @Inject
    public CommentNotificationService(final Set<CommentNotificationProvider> commentNotificationProviders, final ActivityLoggingService activityLoggingService,
                                      final ActivitySubscriptionService activitySubscriptionService, final CommentTrackingService commentTrackingService,
                                      final CommentBodyParser commentBodyParser) {
        this.commentNotificationProviders = Set.copyOf(commentNotificationProviders);
        this.activityLoggingService = activityLoggingService;
        this.activitySubscriptionService = activitySubscriptionService;
        this.commentTrackingService = commentTrackingService;
        this.commentBodyParser = commentBodyParser;
    }

    /**
     * Method sends notifications to users mentioned in comment after the comment was updated.
     *
     * @param comment comment entity being sent notification about.
     * @param commentType  source of the comment.
     * @param userId       user id sending comment.
     * @param mentionedUsers users mentioned in comment.
     */
    public void notifyMentionedUsersAfterUpdate(
            final CommentRepresentation comment,
            final String commentType,
            final String userId,
            final Set<String> mentionedUsers) {
        //Get notification provider
        final CommentNotificationProvider notificationProvider = getNotificationProvider(commentType);

        //Prepare comment title
        final String notificationTitle = String.format(COMMENT_NOTIFICATION_PATTERN,
            notificationProvider.provideEntityName(comment.getEntityId()));

        //Send reports to users mentioned in comment.
        notifyUsers(comment, notificationTitle, userId, commentType, comment.getId(), mentionedUsers);

        //Track notifications sent to get statistics
        trackNotifications(comment, mentionedUsers);
    }

    /**
     * Method sends notifications when a comment is added to an entity.
     * Notification is sent to all users subscribed to the entity, and to all users mentioned in the comment.
     *
     * @param comment        comment entity being sent notification about.
     * @param commentType    source of the comment.
     * @param userId         user id sending comment.
     * @param mentionedUsers users mentioned in comment.
     */
    public void notifyAboutCommentCreation(
            final CommentRepresentation comment,
            final String commentType,
            final String userId,
            final Set<String> mentionedUsers) {
        //Get notification provider
        final CommentNotificationProvider notificationProvider = getNotificationProvider(commentType);

        //Subscribe commenting user to notifications about the comment.
        activitySubscriptionService.subscribe(userId, comment.getId());

        //Prepare comment title
        final String notificationTitle = String.format(COMMENT_NOTIFICATION_PATTERN,
            notificationProvider.provideEntityName(comment.getEntityId()));

        // Merging into a set ensures a user who is both a subscriber and mentioned gets one
        // notification.
        final Set<String> usersToNotify = Stream.concat(
            activitySubscriptionService.listSubscribedUsers(comment.getEntityId()).stream(),
            mentionedUsers.stream()).collect(Collectors.toSet());

        //Send report to all subscribers & mentioned users.
        notifyUsers(comment, notificationTitle, userId, commentType, comment.getId(), usersToNotify);

        // Each notified user produces one NOTIFICATION_SENT event, but every event carries the
        // comment author's id, not the recipient's.
        trackNotifications(comment, usersToNotify);
    }

    /**
     * Method sends notification for comment answering by user.
     * Notification is sent to all subscribers of the comment, to all users subscribed to the entity,
     * and to all users mentioned in the comment.
     *
     * @param comment        comment entity being sent notification.
     * @param commentType    source of the comment.
     * @param userId         user id sending comment.
     * @param mentionedUsers users mentioned in comment.
     */
    public void notifyAboutCommentReply(
            final CommentRepresentation comment,
            final String commentType,
            final String userId,
            final Set<String> mentionedUsers) {
        //Get notification provider
        final CommentNotificationProvider notificationProvider = getNotificationProvider(commentType);

        //Subscribe replying user to notifications about the parent comment.
        activitySubscriptionService.subscribe(userId, comment.getParentId());

        //Prepare comment title
        final String notificationTitle = String.format(REPLY_NOTIFICATION_PATTERN,
            notificationProvider.provideEntityName(comment.getEntityId()));

        // Replies notify subscribers of the parent comment; the replying user was subscribed just
        // above, so they are among them.
        final Collection<String> subscribedToComment = activitySubscriptionService.listSubscribedUsers(comment.getParentId());

        final Collection<String> subscribedToEntity = activitySubscriptionService.listSubscribedUsers(comment.getEntityId());

        final var usersToNotify = new HashSet<String>();
        usersToNotify.addAll(subscribedToComment);
        usersToNotify.addAll(subscribedToEntity);
        usersToNotify.addAll(mentionedUsers);

        //Send report to all subscribers & mentioned users.
        notifyUsers(comment, notificationTitle, userId, commentType, comment.getParentId(), usersToNotify);

        trackNotifications(comment, usersToNotify);
    }

    private void notifyUsers(CommentRepresentation comment,
                             String notificationTitle,
                             final String userId,
                             final String commentType,
                             final String commentToOpen,
                             final Set<String> targetIds) {
        //Prepare comment short form
        final String parsedText = commentBodyParser.getTextValue(comment.getContent());

        //Prepare report details
        final CommentActivityDetails details = CommentActivityDetails.builder()
            .commentCreationDate(FORMATTER.format(comment.getCreatedAt()))
            .commentTitle(cutToRequiredLength(comment.getTitle()))
            .commentBody(cutToRequiredLength(parsedText))
            .commentType(commentType)
            .entityId(comment.getEntityId())
            .commentId(commentToOpen)
            .build();

        // Every target gets the same details object; the author is not removed from targets, so
        // they can be notified of their own comment.
        activityLoggingService.logActivities(
            targetIds.stream()
                .map(targetId -> ActivityRepresentation.builder()
                    .title(cutToRequiredLength(notificationTitle))
                    .type(comment.getType())
                    .targetId(targetId)
                    .objectId(comment.getAssociatedId())
                    .action(COMMENT_NOTIFICATION_ACTION)
                    .details(details)
                    .actorId(userId)
                    .showPopup(true)
                    .build())
                .toList()
        );
    }

    /**
     * An unsupported type throws before anything is subscribed or sent.
     */
    private CommentNotificationProvider getNotificationProvider(final String commentType) {
        return commentNotificationProviders.stream()
            .filter(provider -> provider.appliedToType(commentType))
            .findFirst()
            .orElseThrow(() -> new CommentTypeUnsupportedException(commentType, CommentNotificationProvider.class));
    }

    /**
     * Example: a 50-character string becomes its first 45 characters followed by "...". A null
     * argument throws NullPointerException.
     */
    private static String cutToRequiredLength(final String commentContent) {
        final int contentEnd = Math.min(commentContent.length(), MAX_COMMENT_CONTENT_LENGTH);
        return commentContent.length() > MAX_COMMENT_CONTENT_LENGTH
            ? String.format(COMMENT_SHORT_FORM_REPLACEMENT, commentContent.substring(0, contentEnd))
            : commentContent;
    }

    private void trackNotifications(final CommentRepresentation comment, final Set<String> targetIds) {
        targetIds.forEach(targetId -> {
            // A comment with a parent is tracked as a reply under both ids; a top-level one only
            // under its own id.
            if (Objects.nonNull(comment.getParentId())) {
                commentTrackingService.trackReplyAction(NOTIFICATION_EVENT_TRACKING_TYPE, comment.getParentId(), comment.getId(), comment.getUserId());
            } else {
                commentTrackingService.trackCommentAction(NOTIFICATION_EVENT_TRACKING_TYPE, comment.getId(), comment.getUserId());
            }
        });
    }
}
