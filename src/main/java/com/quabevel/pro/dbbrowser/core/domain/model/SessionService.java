/*
 * Mirrors SessionRepository's operations and adds getExistingById, which in SessionServiceImpl
 * fails instead of returning an empty result.
 */
package com.quabevel.pro.dbbrowser.core.domain.model;

import com.quabevel.pro.execution.common.api.model.LocalExecutionSession;

import java.util.Collection;
import java.util.Optional;

public interface SessionService {

    void addSession(LocalExecutionSession session);

    void removeSession(String sessionId);

    Optional<LocalExecutionSession> getById(String sessionId);

    LocalExecutionSession getExistingById(String sessionId);

    Collection<LocalExecutionSession> all();
}
