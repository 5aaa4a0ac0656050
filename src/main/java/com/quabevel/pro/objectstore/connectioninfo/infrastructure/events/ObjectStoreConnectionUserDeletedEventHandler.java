/*
 * Removes a deleted user's object store connection assets when a UserDeletedEvent arrives:
 * onUserDeleted logs the event and passes its user id to the injected connection info application
 * service.
 */
package com.quabevel.pro.objectstore.connectioninfo.infrastructure.events;

import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.quabevel.pro.objectstore.connectioninfo.api.ObjectStoreConnectionInfoApplicationService;
import com.quabevel.pro.user.api.events.UserDeletedEvent;

import jakarta.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ObjectStoreConnectionUserDeletedEventHandler {
    private static final Logger log = LoggerFactory.getLogger(ObjectStoreConnectionUserDeletedEventHandler.class);

    private final ObjectStoreConnectionInfoApplicationService applicationService;

    @Inject
    public ObjectStoreConnectionUserDeletedEventHandler(ObjectStoreConnectionInfoApplicationService applicationService) {
        this.applicationService = applicationService;
    }

    /**
     * The method is private, so no other class calls it directly; it runs only when the event
     * framework delivers a UserDeletedEvent through this named UNICAST subscription.
     */
    @Subscriber(type = SubscriptionType.UNICAST, name = "ObjectStoreConnectionUserDeletedEventHandler#onUserDeleted")
    private void onUserDeleted(UserDeletedEvent event) {
        log.info("onUserDeleted gets called with event = {}.", event);
        // Only the user id is taken from the event; the removal itself is left to the application
        // service.
        applicationService.removeUserAssets(event.getUserId());
    }

}
