/*
 * A storage contract for local execution sessions: add one, remove one by id, look one up by id,
 * or list them all.
 */
package com.quabevel.pro.dbbrowser.core.domain.model;

import com.quabevel.pro.execution.common.api.model.LocalExecutionSession;

import java.util.Collection;
import java.util.Optional;

public interface SessionRepository {

    void addSession(LocalExecutionSession session);

    void removeSession(String sessionId);

    /**
     * An absent session comes back as an empty Optional rather than null.
     */
    Optional<LocalExecutionSession> getById(String sessionId);

    Collection<LocalExecutionSession> all();

}
