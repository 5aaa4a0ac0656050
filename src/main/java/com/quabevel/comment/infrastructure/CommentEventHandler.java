/*
 * Receives comment-related events and forwards each one to CommentApplicationService, passing
 * along the user id carried in the event. It holds no state besides that service.
 */
package com.quabevel.comment.infrastructure;

import com.quabevel.comment.api.CommentApplicationService;
import com.quabevel.comment.api.event.CommentedEntityDeletedEvent;
import com.quabevel.comment.api.event.UpdateCommentDetailsEvent;
import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.google.inject.Inject;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class CommentEventHandler {
    private final CommentApplicationService commentApplicationService;

    @Inject
    public CommentEventHandler(final CommentApplicationService commentApplicationService) {
        this.commentApplicationService = commentApplicationService;
    }

    @Subscriber(
            name = "CommentEventHandler#onCommentedEntityDeleted",
            type = SubscriptionType.UNICAST
    )
    private void onCommentedEntityDeleted(CommentedEntityDeletedEvent event) {
        log.info("CommentedEntityDeletedEvent event received, start comments deleting.");
        commentApplicationService.deleteComments(event.getEntityIds(), event.getUserId());
    }

    @Subscriber(
            name = "CommentEventHandler#onCommentDetailsUpdated",
            type = SubscriptionType.UNICAST
    )
    private void onCommentDetailsUpdated(UpdateCommentDetailsEvent event) {
        log.info("CommentDetailsUpdateEvent received, start updating.");
        // The whole details payload of the event is handed over in one call; any per-comment
        // handling happens inside the application service.
        commentApplicationService.updateCommentDetails(event.getCommentDetails(), event.getUserId());
    }
}
