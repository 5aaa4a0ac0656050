/*
 * Immutable holder of a user session's id, connection id, keep-connection flag and connection
 * overrides, built through its @ConstructorProperties constructor so bean-aware deserializers can
 * map properties by name.
 */
package com.quabevel.pro.execution.client.api;

import java.beans.ConstructorProperties;
import java.util.Map;

public final class UserSessionInfo {
    private final String sessionId;

    private final String connectionId;

    private final boolean keepConnection;

    private final Map<String, Object> connectionOverrides;

    public String getSessionId() {
        return sessionId;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public boolean isKeepConnection() {
        return keepConnection;
    }

    public Map<String, Object> getConnectionOverrides() {
        return connectionOverrides;
    }

    @ConstructorProperties({"sessionId", "connectionId", "keepConnection", "connectionOverrides"})
    public UserSessionInfo(
            final String sessionId,
            final String connectionId,
            final boolean keepConnection,
            final Map<String, Object> connectionOverrides) {
        this.sessionId = sessionId;
        this.connectionId = connectionId;
        this.keepConnection = keepConnection;
        // The overrides map is stored as passed, not copied, so later changes by the caller are
        // visible through the getter.
        this.connectionOverrides = connectionOverrides;
    }
}
