/*
 * Removes a user's object store connection data when the event system reports that the user was
 * deleted or migrated to a consumer. Each subscriber method logs the incoming event and hands only
 * its user id to the injected application service's removeUserAssets, so both events lead to the
 * same cleanup. The handler keeps no state besides that service, and each subscription carries a
 * fixed name built from class and method.
 */
package com.quabevel.pro.objectstore.connectioninfo.infrastructure.events;

import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.quabevel.pro.objectstore.connectioninfo.api.ObjectStoreConnectionInfoApplicationService;
import com.quabevel.pro.user.api.events.UserDeletedEvent;
import com.quabevel.pro.user.api.events.UserMigratedToConsumerEvent;

import jakarta.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("PMD.CommentSize")
public class ObjectStoreConnectionUserDataRemovalEventHandler {
    private static final Logger log = LoggerFactory.getLogger(ObjectStoreConnectionUserDataRemovalEventHandler.class);

    /**
     * Performs the actual removal; injected once and shared by both subscriber methods.
     */
    private final ObjectStoreConnectionInfoApplicationService applicationService;

    @Inject
    public ObjectStoreConnectionUserDataRemovalEventHandler(ObjectStoreConnectionInfoApplicationService applicationService) {
        this.applicationService = applicationService;
    }

    /**
     * Removed Objectstore connections while user is removed 
     * @param event - UserDeletedEvent
     */
    @Subscriber(
            type = SubscriptionType.UNICAST,
            name = "ObjectStoreConnectionUserDataRemovalEventHandler#onUserDeleted"
    )
    void onUserDeleted(UserDeletedEvent event) {
        log.info("onUserDeleted gets called with event = {}.", event);
        // Only the user id is taken from the event; nothing else in it affects what is removed.
        applicationService.removeUserAssets(event.getUserId());
    }

    /**
     * Removed Objectstore connections while user is migrated to Consumer
     * @param event - UserMigratedToConsumerEvent
     */
    @Subscriber(
            type = SubscriptionType.UNICAST,
            name = "ObjectStoreConnectionUserDataRemovalEventHandler#onUserMigratedToConsumer"
    )
    void onUserMigratedToConsumer(UserMigratedToConsumerEvent event) {
        log.info("onUserMigratedToConsumer gets called with event = {}.", event);
        // Same call as onUserDeleted, so a migrated user loses the same connection assets as a
        // deleted one.
        applicationService.removeUserAssets(event.getUserId());
    }
}
