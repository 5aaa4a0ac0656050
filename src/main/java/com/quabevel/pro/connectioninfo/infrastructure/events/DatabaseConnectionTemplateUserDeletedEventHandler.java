/*
 * Reacts to a user-deleted event by giving the event's user id to the template application
 * service, which removes that user's connection template assets. Each event is logged first. The
 * service comes in through the constructor and is held for every later event.
 */
package com.quabevel.pro.connectioninfo.infrastructure.events;

import com.quabevel.pro.connectioninfo.api.TemplateInfoApplicationService;
import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.quabevel.pro.user.api.events.UserDeletedEvent;

import jakarta.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Removes the connection template assets of a deleted user. */
public class DatabaseConnectionTemplateUserDeletedEventHandler {
    private static final Logger log = LoggerFactory.getLogger(DatabaseConnectionTemplateUserDeletedEventHandler.class);

    private final TemplateInfoApplicationService templateInfoApplicationService;

    @Inject
    public DatabaseConnectionTemplateUserDeletedEventHandler(
            final TemplateInfoApplicationService templateInfoApplicationService) {
        this.templateInfoApplicationService = templateInfoApplicationService;
    }

    /**
     * The method is private, so no other class calls it directly; it is reached only through this
     * subscription. The name joins the class and method names.
     */
    @Subscriber(type = SubscriptionType.UNICAST, name = "DatabaseConnectionTemplateUserDeletedEventHandler#onUserDeleted")
    private void onUserDeleted(UserDeletedEvent event) {
        log.info("onUserDeleted gets called with event = {}.", event);
        templateInfoApplicationService.removeUserAssets(event.getUserId());
    }
}
