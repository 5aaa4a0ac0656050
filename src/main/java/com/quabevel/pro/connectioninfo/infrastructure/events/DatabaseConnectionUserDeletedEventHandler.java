/*
 * Handles the same user-deleted event as the template handler, but for database connection assets.
 * It logs the event, then passes the event's user id to the connection application service's
 * removeUserAssets.
 */
package com.quabevel.pro.connectioninfo.infrastructure.events;

import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoApplicationService;
import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.quabevel.pro.user.api.events.UserDeletedEvent;

import jakarta.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Removes the database connection assets of a deleted user. */
public class DatabaseConnectionUserDeletedEventHandler {
    private static final Logger log = LoggerFactory.getLogger(DatabaseConnectionUserDeletedEventHandler.class);

    private final DatabaseConnectionInfoApplicationService applicationService;

    @Inject
    public DatabaseConnectionUserDeletedEventHandler(final DatabaseConnectionInfoApplicationService applicationService) {
        this.applicationService = applicationService;
    }

    /**
     * This subscription name differs from the template handler's, so the two handlers keep
     * separate subscriptions to one event type.
     */
    @Subscriber(type = SubscriptionType.UNICAST, name = "DatabaseConnectionUserDeletedEventHandler#onUserDeleted")
    private void onUserDeleted(UserDeletedEvent event) {
        // The event is logged before removal, so it is recorded even if removeUserAssets throws.
        log.info("onUserDeleted gets called with event = {}.", event);
        applicationService.removeUserAssets(event.getUserId());
    }
}
