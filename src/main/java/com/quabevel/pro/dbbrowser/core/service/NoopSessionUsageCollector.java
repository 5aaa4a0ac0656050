/*
 * Session usage collector that records nothing. Update and removal calls are ignored, the TTL is
 * zero, and no expired session ids are reported.
 */
package com.quabevel.pro.dbbrowser.core.service;

import com.quabevel.pro.dbbrowser.api.SessionUsageCollector;

import java.time.Duration;
import java.util.Collection;
import java.util.Set;

public class NoopSessionUsageCollector implements SessionUsageCollector {
    @Override
    public Duration getSessionTtl() {
        return Duration.ZERO;
    }

    @Override
    public void updateSessionUsage(final String sessionId) {
        // noop
    }

    @Override
    public void removeSessionUsage(final String sessionId) {
        // noop
    }

    @Override
    public void executeSessionUsage(final String sessionId) {
        // noop
    }

    @Override
    public void removeExecuteSessionUsage(final String sessionId) {
        //noop
    }

    @Override
    public Collection<String> collectExpiredSessionIds() {
        // An empty set, so callers that iterate over expired ids do nothing.
        return Set.of();
    }
}
