/*
 * Relays two catalog notifications to clients over the command channel. Entity deletions go to
 * every user with the deleted ids; an agent change sends a payload-free refresh command only to
 * the user named in the notification.
 */
package com.quabevel.amppersonal.rest.event;

import com.quabevel.api.CommandChannel;
import com.quabevel.api.model.CommandMessage;
import com.quabevel.pro.catalog.api.event.CatalogAgentChangedNotification;
import com.quabevel.pro.catalog.api.event.CatalogEntityDeletedEvent;
import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;

import jakarta.inject.Inject;

import java.util.Map;

public class CatalogEventHandler {

    private final CommandChannel commandChannel;

    @Inject
    public CatalogEventHandler(final CommandChannel commandChannel) {
        this.commandChannel = commandChannel;
    }

    @Subscriber(
        type = SubscriptionType.UNICAST,
        name = "CatalogNotifier#EntityDeleted"
    )
    private void onCatalogEntityDeleted(final CatalogEntityDeletedEvent e) {
        // `Map.of` rejects null values, so the event must carry a non-null id collection or
        // building the message throws.
        var socketMessage = new CommandMessage("catalog.entity.deleted", Map.of(
            "ids", e.getIds()
        ));

        this.commandChannel.sendMessageForAllUsers(socketMessage);
    }

    @Subscriber(
        type = SubscriptionType.UNICAST,
        name = "CatalogNotifier#AgentChanged"
    )
    private void onAgentCatalogChanged(final CatalogAgentChangedNotification e) {
        // The empty map means the client gets only the command name `catalog.agent.refresh` and no
        // data.
        this.commandChannel.sendMessageForUserId(new CommandMessage("catalog.agent.refresh", Map.of()), e.userId());
    }
}
