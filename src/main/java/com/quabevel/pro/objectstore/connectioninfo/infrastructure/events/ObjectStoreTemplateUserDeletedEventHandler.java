/*
 * Removes a deleted user's object store templates when a UserDeletedEvent arrives: onUserDeleted
 * logs the event and passes its user id to the injected template info application service.
 */
package com.quabevel.pro.objectstore.connectioninfo.infrastructure.events;

import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.quabevel.pro.objectstore.connectioninfo.api.TemplateInfoApplicationService;
import com.quabevel.pro.user.api.events.UserDeletedEvent;

import jakarta.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ObjectStoreTemplateUserDeletedEventHandler {
    private static final Logger log = LoggerFactory.getLogger(ObjectStoreTemplateUserDeletedEventHandler.class);

    private final TemplateInfoApplicationService templateInfoApplicationService;

    @Inject
    public ObjectStoreTemplateUserDeletedEventHandler(TemplateInfoApplicationService templateInfoApplicationService) {
        this.templateInfoApplicationService = templateInfoApplicationService;
    }

    /**
     * The subscription name differs from the connection handler's, so the two handlers are
     * registered as separate UNICAST subscriptions to the same event type.
     */
    @Subscriber(type = SubscriptionType.UNICAST, name = "ObjectStoreTemplateUserDeletedEventHandler#onUserDeleted")
    private void onUserDeleted(UserDeletedEvent event) {
        log.info("onUserDeleted gets called with event = {}.", event);
        // Only the user id is taken from the event; template removal is left to the application
        // service.
        templateInfoApplicationService.removeUserAssets(event.getUserId());
    }

}
