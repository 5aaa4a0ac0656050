/*
 * Shared cache of room state keyed by room id, held in a named concurrent map from
 * CollectionFactory. Each change to a room runs under a LockFactory lock named after that room.
 * Every operation reads the RoomContent, mutates it, and writes it back with replace. A room is
 * dropped once its last session leaves, and joins and leaves emit tracking events based on the
 * resulting session count.
 */
package com.quabevel.team.catalog.realtimeeditor.infrastructure.shared;

import com.quabevel.pro.catalog.api.CatalogApplicationService;
import com.quabevel.pro.shared.api.CollectionFactory;
import com.quabevel.pro.shared.api.LockFactory;
import com.quabevel.team.catalog.realtimeeditor.core.tracking.LiveEditTrackingService;

import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.Lock;
import java.util.function.Supplier;

import lombok.Getter;
import lombok.extern.slf4j.Slf4j;

@Slf4j
public class RoomContentCache {

  /**
   * Session count at which a room counts as started; one below it counts as finished.
   */
  private static final int ROOM_SESSION_MIN_USER_COUNT = 2;
  @Getter
  private final Map<String, RoomContent> contentCache;
  private final CatalogApplicationService catalogService;
  private final LiveEditTrackingService trackingService;
  private final LockFactory lockFactory;

  @Inject
  public RoomContentCache(final CollectionFactory collectionFactory,
      final CatalogApplicationService catalogService,
      final LiveEditTrackingService trackingService,
      final LockFactory lockFactory) {
    this.catalogService = catalogService;
    this.trackingService = trackingService;
    this.contentCache = collectionFactory.getConcurrentMap("RoomContentCache/contentCache",
        String.class, RoomContent.class);
    this.lockFactory = lockFactory;
  }

  /**
   * Registers the session and returns the room's initial content. A new room takes the supplied
   * content, or the catalog asset's content if that is null. Once the room exists, later callers'
   * content arguments are ignored.
   */
  public String getInitialContent(final String userId,
      String roomId, String sessionId,
      final String content) {

    final var roomContent = runAsLocked(roomId,
        () -> addSessionAndUpdateCache(roomId, userId, sessionId, content));
    return roomContent.getInitialContent();
  }

  public void removeStaleSessions(final String roomId) {
    runAsLocked(roomId, () -> removeStaleSessionsAndUpdateCache(roomId));
  }

  /**
   * Visits every cached room and locks them one at a time, not all together.
   */
  public void removeSession(String sessionId) {
    contentCache.keySet()
       .forEach(roomId -> removeSessionFromRoom(roomId, sessionId));
  }

  public void removeSessionFromRoom(String roomId, String sessionId) {
    runAsLocked(roomId, () -> removeSessionAndUpdateCache(roomId, sessionId));
  }

  public boolean updateLastActive(String roomId, String sessionId) {
    return runAsLocked(roomId, () -> updateLastActiveAndUpdateCache(roomId, sessionId));
  }

  /**
   * Locks are per room, so work on different rooms runs concurrently while work on one room is
   * serialised.
   */
  private <T> T runAsLocked(final String roomId, Supplier<T> supplier) {
    var roomLock = getRoomLock(roomId);
    try {
      roomLock.lock();
      return supplier.get();
    } finally {
      roomLock.unlock();
    }
  }

  private RoomContent removeSessionAndUpdateCache(final String roomId, final String sessionId) {
    var roomContent = contentCache.get(roomId);
    if (Objects.isNull(roomContent)) {
      return null;
    }
    final var contentSession = roomContent.getBySessionId(sessionId);
    if (Objects.isNull(contentSession)) {
      return roomContent;
    }
    roomContent.removeSessions(List.of(sessionId));
    // A room left empty is removed from the cache, and no disconnect event is sent.
    if (roomContent.getSessions()
        .isEmpty()) {
      removeRoomById(roomId);
      return roomContent;
    }

    contentCache.replace(roomId, roomContent);
    // The count is taken after removal: going from 2 to 1 gives 1 and sends room-finished; going
    // from 4 to 3 sends user-disconnected with 3.
    sendDisconnectedEvents(roomContent.getSessions()
        .size(), roomId, contentSession.getUserId());
    log.info("Session '{}' removed. Active sessions '{}'", sessionId, roomContent.getSessions());
    return roomContent;
  }

  private boolean updateLastActiveAndUpdateCache(String roomId, String sessionId) {
    var roomContent = contentCache.get(roomId);
    if (Objects.isNull(roomContent)) {
      return false;
    }
    final var contentSession = roomContent.updateLastActive(sessionId);
    // Written back even when the session was not found; the result reports whether a session was
    // refreshed.
    contentCache.replace(roomId, roomContent);
    return Objects.nonNull(contentSession);
  }

  private RoomContent addSessionAndUpdateCache(final String roomId,
      final String userId, final String sessionId,
      final String content) {
    // The loader runs only for an absent room, so content is loaded once per room lifetime;
    // concurrent joiners wait on the room lock.
    var roomContent = contentCache.computeIfAbsent(roomId, id -> createRoomContent(id, content));
    final var updatedUserCount = roomContent.addSession(userId, sessionId);

    // A null count means the session was already in the room, so rejoining with the same session
    // id sends no event.
    if (Objects.nonNull(updatedUserCount)) {
      contentCache.replace(roomId, roomContent);
      sendConnectedEvents(updatedUserCount, roomId, userId);
    }
    return roomContent;
  }

  private RoomContent removeStaleSessionsAndUpdateCache(final String roomId) {
    var roomContent = contentCache.get(roomId);
    if (Objects.isNull(roomContent)) {
      return null;
    }
    final var staleSessionIds = roomContent.staleSessionIds();
    if (staleSessionIds.isEmpty()) {
      return roomContent;
    }

    roomContent.removeSessions(staleSessionIds);
    log.info("Stale sessions '{}' removed", staleSessionIds);

    if (roomContent.getSessions()
        .isEmpty()) {
      removeRoomById(roomId);
      return roomContent;
    }

    contentCache.replace(roomId, roomContent);
    return roomContent;
  }

  private void removeRoomById(String roomId) {
    contentCache.remove(roomId);
    log.info("Room '{}' removed from cache.", roomId);
  }

  private RoomContent createRoomContent(final String roomId, final String content) {
    try {
      // The finally block logs even when loading throws.
      final var initialContent = getInitialContent(roomId, content);
      return new RoomContent(initialContent, new ArrayList<>());
    } finally {
      log.info("Initial content is initialized for room '{}'", roomId);

    }
  }

  private String getInitialContent(final String roomId, final String content) {
    if (Objects.nonNull(content)) {
      return content;
    }
    // Without supplied content, the room id is used as the asset id, and the data of that asset's
    // current revision is returned.
    final var asset = catalogService.getAssetById(roomId, false);
    final var assetContent = catalogService.getSqlAssetContent(roomId, asset.getRevisionId());
    return assetContent.data();
  }

  private void sendConnectedEvents(Integer updatedUserCount, String roomId, String userId) {
    // Example: a count of 1 sends nothing, 2 sends room-started, and 3 or more sends
    // user-connected with the count.
    if (updatedUserCount == ROOM_SESSION_MIN_USER_COUNT) {
      trackingService.sendLiveEditRoomStartedEvent(roomId, userId);
    } else if (updatedUserCount > ROOM_SESSION_MIN_USER_COUNT) {
      trackingService.sendLiveEditUserConnectedEvent(updatedUserCount, roomId, userId);
    }
  }

  private void sendDisconnectedEvents(Integer updatedUserCount, String roomId, String userId) {
    if (updatedUserCount == ROOM_SESSION_MIN_USER_COUNT - 1) {
      trackingService.sendLiveEditRoomFinishedEvent(roomId, userId);
    } else if (updatedUserCount > ROOM_SESSION_MIN_USER_COUNT - 1) {
      trackingService.sendLiveEditUserDisconnectedEvent(updatedUserCount, roomId, userId);
    }
  }

  private Lock getRoomLock(String roomId) {
    return lockFactory.getLock(String.format("RoomContentCache/%s", roomId));
  }
}
