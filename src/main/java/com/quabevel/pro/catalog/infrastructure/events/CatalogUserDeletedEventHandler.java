/*
 * Reacts to a user-deletion event by having the catalog service either hand the deleted user's
 * assets to a replacement user or remove them.
 */
package com.quabevel.pro.catalog.infrastructure.events;

import com.quabevel.pro.catalog.api.CatalogApplicationService;
import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.quabevel.pro.user.api.events.UserDeletedEvent;

import java.util.Objects;

import jakarta.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CatalogUserDeletedEventHandler {

    private static final Logger log = LoggerFactory.getLogger(CatalogUserDeletedEventHandler.class);

    private final CatalogApplicationService applicationService;

    @Inject
    public CatalogUserDeletedEventHandler(CatalogApplicationService applicationService) {
        this.applicationService = applicationService;
    }

    @Subscriber(type = SubscriptionType.UNICAST, name = "CatalogUserDeletedEventHandler#onUserDeleted")
    private void onUserDeleted(UserDeletedEvent event) {
        log.info("onUserDeleted gets called with event = {}.", event);
        // A non-null new user id means the assets move to that user, passing both usernames and
        // the triggering id; the return keeps removal from also running.
        if (Objects.nonNull(event.getNewUserId())) {
            applicationService.transferUserAssets(event.getUserId(), event.getNewUserId(), event.getUsername(), event.getNewUsername(), event.getTriggeredById());
            return;
        }
        // Reached only when the event names no new user, so the assets are removed rather than
        // reassigned.
        applicationService.removeUserAssets(event.getUserId());
    }
}
