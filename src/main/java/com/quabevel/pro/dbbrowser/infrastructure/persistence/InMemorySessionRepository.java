/*
 * Holds local execution sessions in a concurrent map keyed by each session's own ID, and closes
 * and drops them all when the lifecycle stop task runs. Adding a session whose ID is already
 * present replaces the earlier entry without closing it.
 */
package com.quabevel.pro.dbbrowser.infrastructure.persistence;

import com.quabevel.pro.common.lifecycle.Lifecycle;
import com.quabevel.pro.common.lifecycle.Task;
import com.quabevel.pro.dbbrowser.core.domain.model.SessionRepository;
import com.quabevel.pro.execution.common.api.model.LocalExecutionSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InMemorySessionRepository implements SessionRepository, Lifecycle {

    private static final Logger log = LoggerFactory.getLogger(InMemorySessionRepository.class);

    private final ConcurrentHashMap<String, LocalExecutionSession> sessions = new ConcurrentHashMap<>();

    @Override
    public void addSession(LocalExecutionSession session) {
        sessions.put(session.getId(), session);
    }

    @Override
    public void removeSession(String sessionId) {
        sessions.remove(sessionId);
    }

    @Override
    public Optional<LocalExecutionSession> getById(String sessionId) {
        var session = sessions.get(sessionId);
        return Optional.ofNullable(session);
    }

    @Override
    public Collection<LocalExecutionSession> all() {
        // The copy lets callers iterate or change the returned collection without touching the
        // live map.
        return new ArrayList<>(sessions.values());
    }

    @Override
    public Optional<Task> onStopTask() {
        // The stop task closes each session still in the map, then clears it, so later lookups
        // return empty.
        return Optional.of(Task.local("InMemorySessionRepository/close", () -> {
            log.info("Closing session repository...");
            for (var session : sessions.values()) {
                session.close();
            }
            sessions.clear();
            log.info("Session repository closed.");
        }));
    }
}
