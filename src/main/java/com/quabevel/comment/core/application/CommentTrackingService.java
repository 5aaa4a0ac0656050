/*
 * Builds analytics event payloads for comment and reply activity and hands them to
 * TrackingService. Creation and mention events start from extra properties returned by the
 * TrackingEventPropertiesProvider whose appliedToType accepts the comment type, then add the ids.
 * Action events send only a timestamp and the ids. The provider-based methods log and swallow
 * ValidationException, while a comment type with no provider surfaces as
 * CommentTypeUnsupportedException from getProvider.
 */
package com.quabevel.comment.core.application;

import com.quabevel.comment.api.TrackingEventPropertiesProvider;
import com.quabevel.comment.api.exception.CommentTypeUnsupportedException;
import com.quabevel.pro.tracking.api.TrackingService;
import com.quabevel.pro.validation.ValidationException;
import com.google.inject.Inject;

import java.time.Instant;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tracking service for comments.
 */
public class CommentTrackingService {

    private static final Logger log = LoggerFactory.getLogger(CommentTrackingService.class);

    /**
     * Keys under which ids are sent. Reply creation and reply actions send both keys, comment
     * creation and comment actions send only comment_id, and mention events send exactly one of
     * them.
     */
    private static final String COMMENT_ID_PROPERTY_NAME = "comment_id";
    private static final String REPLY_ID_PROPERTY_NAME = "reply_id";

    private final Set<TrackingEventPropertiesProvider> propertiesProviders;
    private final TrackingService trackingService;

    @Inject
    public CommentTrackingService(final Set<TrackingEventPropertiesProvider> propertiesProviders,
                                  final TrackingService trackingService) {
        // Set.copyOf takes an immutable snapshot, so later changes to the injected set do not
        // affect provider lookup; it rejects a set containing null.
        this.propertiesProviders = Set.copyOf(propertiesProviders);
        this.trackingService = trackingService;
    }

    /**
     * Track mentioned users.
     */
    public void trackMentionedUsers(String commentType, String commentId, String parentId, String entityId, String userId, Set<String> mentionedUsers) {
        try {
            // Copied into a new HashMap so the id keys added below never write into the map the
            // provider returned.
            var properties = new HashMap<>(getProvider(commentType)
                    .getAdditionalEventProperties(userId, entityId));

            // A non-null parentId marks a reply: commentId is then the reply's own id and goes
            // under reply_id, otherwise under comment_id.
            if (Objects.nonNull(parentId)) {
                properties.put(REPLY_ID_PROPERTY_NAME, commentId);
            } else {
                properties.put(COMMENT_ID_PROPERTY_NAME, commentId);
            }

            // One USER_MENTIONED event is sent per entry in mentionedUsers, each with userId and
            // the same properties map; an empty set sends nothing.
            mentionedUsers.forEach(mentionedUser ->
                trackingService.sendEvent("USER_MENTIONED", userId, properties)
            );
        } catch (ValidationException ex) {
            // A ValidationException is logged by its message only and not rethrown, so the caller
            // carries on.
            log.error(ex.getMessage());
        }
    }

    /**
     * Tracks an action performed on a reply.
     */
    public void trackReplyAction(String eventType, String commentId, String replyId, String userId) {
        // The date is the current time in whole epoch seconds; Map.of rejects null values, so a
        // null commentId or replyId throws NullPointerException before anything is sent.
        trackingService.sendEvent(eventType, userId, Map.of(
            "date", Instant.now().getEpochSecond(),
            COMMENT_ID_PROPERTY_NAME, commentId,
            REPLY_ID_PROPERTY_NAME, replyId)
        );
    }

    /**
     * Tracks an action performed on a comment.
     */
    public void trackCommentAction(String eventType, String commentId, String userId) {
        trackingService.sendEvent(eventType, userId, Map.of(
            "date", Instant.now().getEpochSecond(),
            COMMENT_ID_PROPERTY_NAME, commentId)
        );
    }

    /**
     * Send event to tracking server on reply creation.
     */
    public void trackReplyCreate(String eventType, String commentType, String userId, String entityId, String commentId, String replyId) {
        try {
            var properties = new HashMap<>(getProvider(commentType)
                    .getAdditionalEventProperties(userId, entityId));
            // The ids are put after the provider's properties, so they overwrite any provider
            // entries with the same keys.
            properties.put(COMMENT_ID_PROPERTY_NAME, commentId);
            properties.put(REPLY_ID_PROPERTY_NAME, replyId);
            trackingService.sendEvent(eventType, userId, properties);
        } catch (ValidationException ex) {
            log.error(ex.getMessage());
        }
    }

    /**
     * Send event to tracking server on comment creation.
     */
    public void trackCommentCreate(String eventType, String commentType, String userId, String entityId, String commentId) {
        try {
            var properties = new HashMap<>(getProvider(commentType)
                    .getAdditionalEventProperties(userId, entityId));
            properties.put(COMMENT_ID_PROPERTY_NAME, commentId);
            trackingService.sendEvent(eventType, userId, properties);
        } catch (ValidationException ex) {
            log.error(ex.getMessage());
        }
    }

    /**
     * Linear scan over a Set.copyOf snapshot, whose iteration order is unspecified, so if two
     * providers accept the same type either may be chosen; no match throws.
     */
    private TrackingEventPropertiesProvider getProvider(String commentType) {
        return propertiesProviders.stream()
            .filter(p -> p.appliedToType(commentType))
            .findFirst()
            .orElseThrow(() -> new CommentTypeUnsupportedException(commentType, TrackingEventPropertiesProvider.class));
    }
}
