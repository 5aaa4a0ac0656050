/*
 * Creates, updates, looks up and closes sessions; a lookup returns an empty Optional when no
 * session matches the id.
 */
package com.quabevel.pro.dbbrowser.api;

import com.quabevel.pro.dbbrowser.api.representations.SessionRepresentation;

import java.util.Optional;

public interface SessionApplicationService {

    SessionRepresentation createSession(SessionRepresentation newSession);

    SessionRepresentation updateSession(SessionRepresentation sessionRepresentation);

    Optional<SessionRepresentation> getSessionById(String sessionId);

    void closeSession(String sessionId);
}
