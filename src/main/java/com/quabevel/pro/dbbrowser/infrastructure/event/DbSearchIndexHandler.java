package com.quabevel.pro.dbbrowser.infrastructure.event;

import com.quabevel.pro.connectioninfo.api.TemplateInfoApplicationService;
import com.quabevel.pro.connectioninfo.api.event.ConnectionInfoDeletedEvent;
import com.quabevel.pro.connectioninfo.api.event.TemplateInfoDeletedEvent;
import com.quabevel.pro.connectioninfo.api.event.TemplateInfoModifiedEvent;
import com.quabevel.pro.dbbrowser.api.events.SessionCreatedEvent;
import com.quabevel.pro.dbbrowser.api.events.SessionUpdatedEvent;
import com.quabevel.pro.dbbrowser.core.domain.model.SessionService;
import com.quabevel.pro.dbbrowser.core.service.DbObjectsSearchIndexService;
import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.quabevel.pro.user.api.events.GroupMembershipChangedEvent;

import jakarta.inject.Inject;

import java.util.Map;
import java.util.Set;

/**
 * Event handles for db indexer cache invalidation.
 */
public class DbSearchIndexHandler {

    private final DbObjectsSearchIndexService dbObjectsSearchIndexService;
    private final SessionService sessionService;
    private final TemplateInfoApplicationService templateInfoService;

    @Inject
    public DbSearchIndexHandler(final DbObjectsSearchIndexService dbObjectsSearchIndexService,
                                final SessionService sessionService,
                                final TemplateInfoApplicationService templateInfoService) {
        this.dbObjectsSearchIndexService = dbObjectsSearchIndexService;
        this.sessionService = sessionService;
        this.templateInfoService = templateInfoService;
    }

    /**
     * Event handle that tiggered after session object created.
     *
     * <p>Indexing session root entity.</p>
     *
     * @param sessionCreatedEvent event containing created session
     */
    @Subscriber(type = SubscriptionType.BROADCAST, name = "DatabaseIndexer#SessionCreated")
    private void onSessionCreateEvent(SessionCreatedEvent sessionCreatedEvent) {
        // Broadcast so every node refreshes its own index. A session already gone by the time the
        // event arrives is skipped quietly.
        sessionService.getById(sessionCreatedEvent.getId())
                .ifPresent(dbObjectsSearchIndexService::indexSessionRootEntity);
    }

    /**
     * Event handle that tiggered after session object updated.
     *
     * <p>Indexing session root entity.</p>
     *
     * @param sessionUpdatedEvent event containing updated session
     */
    @Subscriber(type = SubscriptionType.BROADCAST, name = "DatabaseIndexer#SessionUpdated")
    private void onSessionUpdateEvent(SessionUpdatedEvent sessionUpdatedEvent) {
        // Same lookup as on creation. The index is rebuilt from the stored session, not from the
        // event contents.
        sessionService.getById(sessionUpdatedEvent.getId())
                .ifPresent(dbObjectsSearchIndexService::indexSessionRootEntity);
    }

    /**
     * Event handle that tiggered after connection profile deleted.
     *
     * <p>Clear root entity cache.</p>
     *
     * @param event event containing deleted connection profile
     */
    @Subscriber(type = SubscriptionType.UNICAST, name = "DatabaseIndexer#ConnectionInfoDeleted")
    private void onConnectionInfoDeletedEvent(ConnectionInfoDeletedEvent event) {
        // Drops cached root entity status for every user of the deleted connection.
        dbObjectsSearchIndexService.clearConnectionStatus(event.getContext().getConnectionId());
    }

    /**
     * Event handle that triggered after template profile deleted.
     *
     * <p>Clear root entity cache.</p>
     *
     * @param event event containing deleted template profile
     */
    @Subscriber(type = SubscriptionType.UNICAST, name = "DatabaseIndexer#TemplateInfoDeleted")
    private void onTemplateInfoDeletedEvent(TemplateInfoDeletedEvent event) {
        dbObjectsSearchIndexService.clearConnectionStatus(event.getContext().getConnectionId());
    }

    /**
     * Event handle that triggered after template profile modified.
     *
     * <p>Clear root entity cache.</p>
     *
     * @param event event containing modified template profile details
     */
    @Subscriber(type = SubscriptionType.UNICAST, name = "DatabaseIndexer#TemplateInfoModified")
    private void onTemplateInfoModifiedEvent(TemplateInfoModifiedEvent event) {
        // Only users removed from the template lose their cached status. Users who keep access
        // keep their cache.
        dbObjectsSearchIndexService.clearConnectionStatusForUsers(event.getConnectionId(),
                event.getChangeDetails().getRemovedUsers());
    }

    /**
     * Event handle that triggered after group membership is changed.
     *
     * <p>Clear root entity cache.</p>
     *
     * @param event event containing membership change details
     */
    @Subscriber(type = SubscriptionType.UNICAST, name = "DatabaseIndexer#GroupMembershipChanged")
    private void onGroupMembershipChangedEvent(GroupMembershipChangedEvent event) {
        // Members who were only added change nobody's cached access, so there is nothing to clear.
        if (!event.getRemovedMembers().isEmpty()) {
            // For each template that has this group as a consumer, the users who can still reach
            // it are recomputed from its current consumers.
            templateInfoService.getTemplateWithGroupConsumers(event.getGroupId()).forEach(
                    (templateId, consumers) -> {
                        Set<String> users = templateInfoService.flatTemplateUsers(consumers, Map.of());
                        // Clears a cached entry only when it belongs to this template and its user
                        // is no longer among the remaining consumers. A removed member who still
                        // reaches the template through another consumer keeps their entry.
                        dbObjectsSearchIndexService.clearConnectionStatusWithFilter(userAndConnection ->
                                templateId.equals(userAndConnection.connectionId())
                                        && !users.contains(userAndConnection.userId())
                        );
                    }
            );
        }
    }
}
