/*
 * Removes a user's object store template data when a user is deleted or migrated to a consumer,
 * calling the template application service rather than the connection service. Each subscriber
 * logs the event and passes its user id to removeUserAssets, so both events trigger the same
 * template cleanup.
 */
package com.quabevel.pro.objectstore.connectioninfo.infrastructure.events;

import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.quabevel.pro.objectstore.connectioninfo.api.TemplateInfoApplicationService;
import com.quabevel.pro.user.api.events.UserDeletedEvent;
import com.quabevel.pro.user.api.events.UserMigratedToConsumerEvent;

import jakarta.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("PMD.CommentSize")
public class ObjectStoreTemplateUserDataRemovalEventHandler {
    private static final Logger log = LoggerFactory.getLogger(ObjectStoreTemplateUserDataRemovalEventHandler.class);

    private final TemplateInfoApplicationService templateInfoApplicationService;

    @Inject
    public ObjectStoreTemplateUserDataRemovalEventHandler(TemplateInfoApplicationService templateInfoApplicationService) {
        this.templateInfoApplicationService = templateInfoApplicationService;
    }



    /**
     * The subscription name is prefixed with this class, so it differs from the connection
     * handler's names even though both classes use the same method names.
     */
    @Subscriber(
            type = SubscriptionType.UNICAST,
            name = "ObjectStoreTemplateUserDataRemovalEventHandler#onUserDeleted"
    )
    void onUserDeleted(UserDeletedEvent event) {
        log.info("onUserDeleted gets called with event = {}.", event);
        // Only the event's user id decides which templates are removed.
        templateInfoApplicationService.removeUserAssets(event.getUserId());
    }

    @Subscriber(
            type = SubscriptionType.UNICAST,
            name = "ObjectStoreTemplateUserDataRemovalEventHandler#onUserMigratedToConsumer"
    )
    void onUserMigratedToConsumer(UserMigratedToConsumerEvent event) {
        log.info("onUserMigratedToConsumer gets called with event = {}.", event);
        // Migration leads to exactly the same template removal as deletion.
        templateInfoApplicationService.removeUserAssets(event.getUserId());
    }
}
