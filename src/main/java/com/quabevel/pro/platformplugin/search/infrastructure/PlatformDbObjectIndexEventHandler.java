/*
 * Keeps the database object index in step with connection, template, group-membership and platform
 * events. The annotated methods are named unicast subscribers that delete index entries, either
 * for a whole connection or for users who lost access. The two inner subscribers are attached to
 * the platform Flow publisher in the constructor. One passes object updates to the indexer along
 * with a callback that notifies listeners for the connection. The other triggers a full refresh of
 * a context's index.
 */
package com.quabevel.pro.platformplugin.search.infrastructure;

import com.quabevel.amp.platformplugin.api.events.AbstractPlatformEventSubscriber;
import com.quabevel.pro.connectioninfo.api.TemplateInfoApplicationService;
import com.quabevel.pro.connectioninfo.api.event.ConnectionInfoDeletedEvent;
import com.quabevel.pro.connectioninfo.api.event.TemplateInfoDeletedEvent;
import com.quabevel.pro.connectioninfo.api.event.TemplateInfoModifiedEvent;
import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.quabevel.pro.platform.commonapi.event.PlatformEvent;
import com.quabevel.pro.platform.commonapi.indexing.DbObjectsRefreshIndexEvent;
import com.quabevel.pro.platform.commonapi.indexing.DbObjectsUpdatedEvent;
import com.quabevel.pro.platformplugin.search.core.PlatformDbObjectIndexer;
import com.quabevel.pro.user.api.events.GroupMembershipChangedEvent;

import jakarta.inject.Inject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.Flow;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlatformDbObjectIndexEventHandler {
    private static final Logger log = LoggerFactory.getLogger(PlatformDbObjectIndexEventHandler.class);

    private final PlatformDbObjectIndexer dbObjectIndexer;
    private final PlatformDbObjectsUpdatedEventNotificator eventNotificator;
    private final TemplateInfoApplicationService templateInfoService;

    @Inject
    public PlatformDbObjectIndexEventHandler(PlatformDbObjectIndexer dbObjectIndexer,
                                             Flow.Publisher<PlatformEvent> platformEventPublisher,
                                             PlatformDbObjectsUpdatedEventNotificator eventNotificator,
                                             TemplateInfoApplicationService templateInfoService
    ) {
        this.dbObjectIndexer = dbObjectIndexer;
        this.eventNotificator = eventNotificator;
        // The subscribers are attached before templateInfoService is assigned. They only use
        // dbObjectIndexer and eventNotificator, which are already set at this point.
        platformEventPublisher.subscribe(new DbObjectsUpdatedEventSubscriber());
        platformEventPublisher.subscribe(new DbObjectsIndexRefreshEventSubscriber());
        this.templateInfoService = templateInfoService;
    }

    @Subscriber(type = SubscriptionType.UNICAST, name = "PlatformDbObjectIndexer#ConnectionInfoDeleted")
    private void onConnectionInfoDeletedEvent(ConnectionInfoDeletedEvent event) {
        dbObjectIndexer.deleteForConnection(event.getContext().getConnectionId());
    }

    @Subscriber(type = SubscriptionType.UNICAST, name = "PlatformDbObjectIndexer#TemplateInfoDeleted")
    private void onTemplateInfoDeletedEvent(TemplateInfoDeletedEvent event) {
        // A deleted template is cleared the same way as a deleted connection, using the connection
        // id from its context.
        dbObjectIndexer.deleteForConnection(event.getContext().getConnectionId());
    }

    @Subscriber(type = SubscriptionType.UNICAST, name = "PlatformDbObjectIndexer#TemplateInfoModified")
    private void onTemplateInfoModifiedEvent(TemplateInfoModifiedEvent event) {
        // Only the users removed from the template lose their entries; entries for the remaining
        // users stay.
        dbObjectIndexer.deleteForConnectionAndUsers(event.getConnectionId(), event.getChangeDetails().getRemovedUsers());
    }

    @Subscriber(type = SubscriptionType.UNICAST, name = "PlatformDbObjectIndexer#GroupMembershipChanged")
    private void onGroupMembershipChangedEvent(GroupMembershipChangedEvent event) {
        // An event that only adds members does nothing; access can shrink only through removals.
        if (!event.getRemovedMembers().isEmpty()) {
            // For each template with a consumer group of this id, the current flat user set is
            // rebuilt. Entries for any user outside it are then deleted. For example, if users {a,
            // b, c} drop to {a, b}, then c's entries for that template go.
            templateInfoService.getTemplateWithGroupConsumers(event.getGroupId()).forEach((templateId, consumers) -> {
                Set<String> users = templateInfoService.flatTemplateUsers(consumers, Map.of());
                dbObjectIndexer.deleteForConnectionWithUserFilter(templateId, user -> !users.contains(user));
            });
        }
    }

    private class DbObjectsUpdatedEventSubscriber extends AbstractPlatformEventSubscriber {

        @Override
        protected void onNextInternal(PlatformEvent item) {
            // Each subscriber sees every platform event and ignores any type other than its own.
            if (item instanceof DbObjectsUpdatedEvent event) {
                // The last argument is a callback handed to the indexer. Whenever the indexer runs
                // it, the notificator is called with this event's connection id.
                dbObjectIndexer.updateIndex(event.getContext(), event.getRootId(), event.getCategories(),
                        event.getObjects(), event.isRootDeleted(), event.isRefresh(),
                        () -> eventNotificator.notify(event.getContext().getConnectionId()));
            }
        }
    }

    private class DbObjectsIndexRefreshEventSubscriber extends AbstractPlatformEventSubscriber {

        @Override
        protected void onNextInternal(PlatformEvent item) {
            if (item instanceof DbObjectsRefreshIndexEvent event) {
                dbObjectIndexer.refreshIndex(event.getContext());
            }
        }
    }
}
