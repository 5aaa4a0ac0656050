/*
 * Looks up database-browser sessions for the language server by delegating directly to
 * SessionApplicationService in the same process.
 */
package com.quabevel.pro.lsp.infrastructure;

import com.quabevel.pro.dbbrowser.api.SessionApplicationService;
import com.quabevel.pro.dbbrowser.api.representations.SessionRepresentation;
import com.quabevel.pro.lsp.core.SessionService;

import jakarta.inject.Inject;

import java.util.Optional;

public class InProcessSessionService implements SessionService {
    private final SessionApplicationService sessionApplicationService;

    @Inject
    public InProcessSessionService(final SessionApplicationService sessionApplicationService) {
        this.sessionApplicationService = sessionApplicationService;
    }

    @Override
    public Optional<SessionRepresentation> getById(final String sessionId) {
        // The Optional from the application service is returned as is, with no caching or
        // transformation.
        return sessionApplicationService.getSessionById(sessionId);
    }
}
