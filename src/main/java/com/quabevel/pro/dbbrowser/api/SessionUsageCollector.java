/*
 * Tracks two kinds of session activity, general use and executions, each with its own add and
 * remove calls. It also gives a session time-to-live and lists the ids of expired sessions.
 */
package com.quabevel.pro.dbbrowser.api;

import java.time.Duration;
import java.util.Collection;

public interface SessionUsageCollector {

    Duration getSessionTtl();

    void updateSessionUsage(String sessionId);

    void removeSessionUsage(String sessionId);

    void executeSessionUsage(String sessionId);

    void removeExecuteSessionUsage(String sessionId);

    Collection<String> collectExpiredSessionIds();
}
