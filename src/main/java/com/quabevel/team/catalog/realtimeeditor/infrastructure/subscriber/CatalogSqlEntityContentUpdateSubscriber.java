/*
 * Turns catalog SQL entity update events into a "catalog.synchronize" command for every user with
 * a session in the room keyed by that entity's id. The broadcast handler passes only the entity id
 * on. The private method uses it as the room id, collects the distinct user ids from the room's
 * sessions, and sends one command per user over CommandChannel.
 */
package com.quabevel.team.catalog.realtimeeditor.infrastructure.subscriber;

import com.quabevel.api.CommandChannel;
import com.quabevel.api.model.CommandMessage;
import com.quabevel.pro.catalog.api.event.CatalogSqlEntityContentUpdatedEvent;
import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.quabevel.team.catalog.realtimeeditor.core.model.RoomModel;
import com.quabevel.team.catalog.realtimeeditor.core.model.SessionContainerModel;
import com.quabevel.team.catalog.realtimeeditor.core.service.SessionService;

import jakarta.inject.Inject;

import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

/**
 * Subscriber for events about catalog sql entity modification
 */
@Slf4j
@AllArgsConstructor(onConstructor = @__(@Inject))
public class CatalogSqlEntityContentUpdateSubscriber {

  /**
   * Key of the single entry in the command payload that carries the updated entity's id.
   */
  private static final String ENTITY_ID_KEY = "entityId";

  private final SessionService sessionService;
  private final CommandChannel commandChannel;

  @Subscriber(type = SubscriptionType.BROADCAST, name = "CatalogSqlEntityContentUpdateSubscriber#onCatalogSqlEntityContentUpdated")
  public void onCatalogSqlEntityContentUpdated(@Nonnull final CatalogSqlEntityContentUpdatedEvent e) {
    processCatalogSqlEntityContentUpdatedEvent(e.getEntityId());
  }

  /**
   * The entity id is used directly as the room id, so rooms are expected to be keyed by the id of
   * the entity being edited.
   */
  private void processCatalogSqlEntityContentUpdatedEvent(final String roomId) {
    RoomModel room = sessionService.getRoom(roomId);
    if (Objects.nonNull(room)) {
      // Collecting into a Set removes duplicates, so a user with two open sessions in the room
      // gets one command rather than two.
      Set<String> affectedUserIds = room.getSessions().values().stream()
          .map(SessionContainerModel::getUserId).collect(Collectors.toSet());
      // If the room exists but holds no sessions, the set is empty and no command is sent.
      affectedUserIds.forEach(userId ->
          commandChannel.sendMessageForUserId(new CommandMessage(
              "catalog.synchronize", Map.of(ENTITY_ID_KEY, roomId)),
              userId));
    }
  }
}
