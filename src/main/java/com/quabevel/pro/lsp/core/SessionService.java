/*
 * Looks up a session representation by its id, wrapped in an Optional.
 */
package com.quabevel.pro.lsp.core;

import com.quabevel.pro.dbbrowser.api.representations.SessionRepresentation;

import java.util.Optional;

public interface SessionService {
    Optional<SessionRepresentation> getById(String id);
}
