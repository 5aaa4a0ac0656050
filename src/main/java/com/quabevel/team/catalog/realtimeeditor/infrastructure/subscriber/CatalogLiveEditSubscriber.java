/*
 * Relays live-edit notifications, delivered through a broadcast event subscription, to the editing
 * room they name. The handler copies the notification's room id, message and type into a
 * MessageRepresentation. It then looks the room up through SessionService and calls
 * broadcastMessage only when a room is found, passing the notification's owner session id along.
 */
package com.quabevel.team.catalog.realtimeeditor.infrastructure.subscriber;

import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.quabevel.team.catalog.realtimeeditor.api.representation.MessageRepresentation;
import com.quabevel.team.catalog.realtimeeditor.core.event.CatalogLiveEditNotification;
import com.quabevel.team.catalog.realtimeeditor.core.model.RoomModel;
import com.quabevel.team.catalog.realtimeeditor.core.service.SessionService;

import jakarta.inject.Inject;

import java.util.Objects;

public class CatalogLiveEditSubscriber {
  private final SessionService sessionService;

  @Inject
  public CatalogLiveEditSubscriber(SessionService sessionService) {
    this.sessionService = sessionService;
  }

  @Subscriber(type = SubscriptionType.BROADCAST, name = "CatalogLiveEditSubscriber#onMessageReceived")
  private void onMessageReceived(CatalogLiveEditNotification notification) {
    MessageRepresentation message = new MessageRepresentation(notification.getRoomId(), notification.getMessage(),notification.getType());
    // When getRoom returns null for this id, the notification is ignored without error, so no room
    // is created here.
    RoomModel room = sessionService.getRoom(notification.getRoomId());
    if (Objects.nonNull(room)) {
      room.broadcastMessage(message, notification.getOwnerSessionId());
    }
  }
}
