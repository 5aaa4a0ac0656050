/*
 * Handles a user leaving the catalog, either by deletion or by migration to a consumer, by moving
 * or removing that user's assets through CatalogApplicationService. When the event names a
 * replacement user, assets are transferred to that user along with both usernames and the id of
 * whoever triggered the action.
 */
package com.quabevel.pro.catalog.infrastructure.events;

import com.quabevel.pro.catalog.api.CatalogApplicationService;
import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.quabevel.pro.user.api.events.UserDeletedEvent;
import com.quabevel.pro.user.api.events.UserMigratedToConsumerEvent;

import jakarta.inject.Inject;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CatalogUserDataRemovalEventHandler {
    private static final Logger log = LoggerFactory.getLogger(CatalogUserDataRemovalEventHandler.class);

    private final CatalogApplicationService applicationService;

    @Inject
    public CatalogUserDataRemovalEventHandler(CatalogApplicationService applicationService) {
        this.applicationService = applicationService;
    }

    @Subscriber(name = "CatalogUserDataRemovalEventHandler#onUserDeleted",
            type = SubscriptionType.UNICAST)
    void onUserDeleted(UserDeletedEvent event) {
        log.info("onUserDeleted gets called with event = {}.", event);
        // Deletion does one of two things: it transfers when a new user id is given and otherwise
        // removes.
        if (Objects.nonNull(event.getNewUserId())) {
            applicationService.transferUserAssets(event.getUserId(), event.getNewUserId(),
                    event.getUsername(), event.getNewUsername(), event.getTriggeredById());
        } else {
            applicationService.removeUserAssets(event.getUserId());
        }
    }

    @Subscriber(name = "CatalogUserDataRemovalEventHandler#onUserMigratedToConsumer",
            type = SubscriptionType.UNICAST)
    void onUserMigratedToConsumer(UserMigratedToConsumerEvent event) {
        log.info("onUserRoleChanged gets called with event = {}.", event);
        // Migration differs from deletion: the transfer is optional, but removeUserAssets always
        // runs afterwards. So when a new user id is present both calls happen, transfer first.
        if (Objects.nonNull(event.getNewUserId())) {
            applicationService.transferUserAssets(event.getUserId(), event.getNewUserId(),
                    event.getUsername(), event.getNewUsername(), event.getTriggeredById());
        }
        applicationService.removeUserAssets(event.getUserId());
    }
}
