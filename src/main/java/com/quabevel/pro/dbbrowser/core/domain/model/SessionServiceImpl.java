/*
 * Delegates every session operation unchanged to the injected SessionRepository. The only logic it
 * adds is in getExistingById, which turns a missing session into an exception. It keeps no state
 * besides the repository.
 */
package com.quabevel.pro.dbbrowser.core.domain.model;

import com.quabevel.pro.execution.common.api.model.LocalExecutionSession;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.Optional;

public class SessionServiceImpl implements SessionService {

    private final SessionRepository sessionRepository;

    @Inject
    public SessionServiceImpl(SessionRepository sessionRepository) {
        this.sessionRepository = sessionRepository;
    }

    @Override
    public void addSession(LocalExecutionSession session) {
        sessionRepository.addSession(session);
    }

    @Override
    public void removeSession(String sessionId) {
        sessionRepository.removeSession(sessionId);
    }

    @Override
    public Optional<LocalExecutionSession> getById(String sessionId) {
        return sessionRepository.getById(sessionId);
    }

    @Override
    public LocalExecutionSession getExistingById(String sessionId) {
        // For an unknown id "s1" this throws IllegalArgumentException with the message Session not
        // found (ID = "s1"). Callers that can cope with a missing session should use getById.
        return sessionRepository.getById(sessionId)
                .orElseThrow(() -> new IllegalArgumentException(Messages.constructSessionNotFoundMsg(sessionId)));
    }

    @Override
    public Collection<LocalExecutionSession> all() {
        // Returns whatever collection the repository returns, without wrapping or copying it.
        return sessionRepository.all();
    }
}
