/*
 * Updates or closes user sessions, or closes a session's connection for an optional index.
 */
package com.quabevel.pro.execution.client.api;

import javax.annotation.Nullable;

public interface UserSessionSyncService {

    void updateSession(UserSessionInfo userSession);

    void closeSession(String sessionId);

    void closeSessionConnection(String sessionId, @Nullable Integer index);
}
