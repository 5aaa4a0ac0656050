/*
 * Publishes each message as a CatalogLiveEditNotification event instead of writing to sockets. The
 * event carries the room id, payload, type and sender session id, so the sender's id travels with
 * it. Delivery then depends on whatever subscribes to the EventPublisher.
 */
package com.quabevel.team.catalog.realtimeeditor.core.service;

import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.team.catalog.realtimeeditor.api.representation.MessageRepresentation;
import com.quabevel.team.catalog.realtimeeditor.core.event.CatalogLiveEditNotification;

import jakarta.inject.Inject;

public class SubscriberBroadcastStrategy implements BroadcastStrategy {

    private final EventPublisher events;

    @Inject
    public SubscriberBroadcastStrategy(final EventPublisher events) {
        this.events = events;
    }

    @Override
    public void broadcast(final MessageRepresentation message, final String ownerSessionId) {
        events.publish(
            new CatalogLiveEditNotification(
                message.roomId(),
                message.message(),
                message.type(),
                ownerSessionId));
    }
}
