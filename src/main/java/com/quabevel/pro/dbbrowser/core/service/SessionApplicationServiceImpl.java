/*
 * Manages the lifecycle of LocalExecutionSession objects: creation, update, close and lookup. Each
 * change updates the local SessionService store and the usage collector. Update and close also
 * inform the UserSessionSyncService; create and update publish events. Steps follow a fixed order:
 * the session is stored or changed first, then usage, sync and events follow, so listeners see the
 * session already in place.
 */
package com.quabevel.pro.dbbrowser.core.service;

import com.quabevel.pro.dbbrowser.api.SessionApplicationService;
import com.quabevel.pro.dbbrowser.api.SessionUsageCollector;
import com.quabevel.pro.dbbrowser.api.events.SessionCreatedEvent;
import com.quabevel.pro.dbbrowser.api.events.SessionUpdatedEvent;
import com.quabevel.pro.dbbrowser.api.representations.SessionRepresentation;
import com.quabevel.pro.dbbrowser.core.domain.model.SessionService;
import com.quabevel.pro.dbbrowser.core.mappers.SessionMapper;
import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.execution.client.api.UserSessionInfo;
import com.quabevel.pro.execution.client.api.UserSessionSyncService;
import com.quabevel.pro.execution.common.api.model.LocalExecutionSession;
import com.quabevel.pro.execution.common.api.model.LocalExecutionSessionInfo;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.logging.api.Loggable;
import com.quabevel.pro.logging.api.LoggableContext;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.util.Optional;

public class SessionApplicationServiceImpl implements SessionApplicationService {

    private final SessionService sessionService;
    private final SessionMapper sessionMapper;
    private final UserClientService userService;
    private final UserSessionSyncService syncService;
    private final EventPublisher events;
    private final IdGenerator idGenerator;
    private final SessionUsageCollector sessionUsageCollector;

    @Inject
    public SessionApplicationServiceImpl(final SessionService sessionService,
                                         final SessionMapper sessionMapper,
                                         final UserClientService userService,
                                         final UserSessionSyncService syncService,
                                         final EventPublisher events,
                                         final IdGenerator idGenerator,
                                         final SessionUsageCollector sessionUsageCollector) {
        this.sessionService = sessionService;
        this.sessionMapper = sessionMapper;
        this.userService = userService;
        this.syncService = syncService;
        this.events = events;
        this.idGenerator = idGenerator;
        this.sessionUsageCollector = sessionUsageCollector;
    }

    @Loggable
    @Override
    public SessionRepresentation createSession(SessionRepresentation sessionRepresentation) {
        // The id is always newly generated, and user and token come from the current user, never
        // from the request. The overrides are sanitized copies, so the request object is not
        // shared with the session.
        LocalExecutionSession session =
                new LocalExecutionSession(idGenerator.generate(),
                        userService.existingCurrentUserId(),
                        userService.currentUserTokenId(),
                        sessionRepresentation.getConnectionId(),
                        sessionRepresentation.sanitizedConnectionOverridesCopy(),
                        sessionRepresentation.sanitizedPreferenceOverridesCopy(),
                        sessionRepresentation.isKeepConnection());
        LoggableContext.setInfo(session.addSessionPrefix("Create session"));

        // Stored before usage tracking and the SessionCreatedEvent, so handlers can already find
        // it by id. No sync call is made on creation.
        sessionService.addSession(session);
        sessionUsageCollector.updateSessionUsage(session.getId());
        events.publish(SessionCreatedEvent.fromSession(session));

        return sessionMapper.map(session);
    }

    @Override
    @Loggable
    public SessionRepresentation updateSession(final SessionRepresentation sessionRepresentation) {
        LoggableContext.setInfo(LocalExecutionSession.addSessionPrefix(sessionRepresentation.getId(), "Update session"));

        // User and token are taken from the existing session. Only connection id, keepConnection
        // and the sanitized overrides come from the request.
        final LocalExecutionSession session = sessionService.getExistingById(sessionRepresentation.getId());
        session.updateSession(new LocalExecutionSessionInfo(session.getId(),
                session.getUserId(), session.getTokenId(),
                sessionRepresentation.getConnectionId(), sessionRepresentation.isKeepConnection(),
                sessionRepresentation.sanitizedConnectionOverridesCopy(), sessionRepresentation.sanitizedPreferenceOverridesCopy()));

        sessionUsageCollector.updateSessionUsage(session.getId());
        // Built from the session after updateSession, so the sync service receives the new
        // connection id, keepConnection flag and connection overrides.
        UserSessionInfo sessionInfo = new UserSessionInfo(session.getId(), session.getConnectionId(), session.isKeepConnection(), session.getConnectionOverrides());
        syncService.updateSession(sessionInfo);
        events.publish(SessionUpdatedEvent.fromSession(session));

        return sessionMapper.map(session);
    }

    /**
     * Closes the session's resources, drops it from the store and the usage collector, then closes
     * it on the sync service; no event is published.
     */
    @Override
    @Loggable
    public void closeSession(final String sessionId) {
        LoggableContext.setInfo(LocalExecutionSession.addSessionPrefix(sessionId, "Close session"));
        final LocalExecutionSession session = sessionService.getExistingById(sessionId);
        session.close();
        sessionService.removeSession(sessionId);
        sessionUsageCollector.removeSessionUsage(sessionId);
        syncService.closeSession(sessionId);
    }

    @Override
    public Optional<SessionRepresentation> getSessionById(final String sessionId) {
        // Returns an empty Optional for an unknown id and, unlike the other methods, does not
        // touch usage tracking.
        return sessionService.getById(sessionId).map(sessionMapper::map);
    }
}
