package com.quabevel.pro.platform.commonapi.connection.info;

import java.util.Objects;

/**
 * The user and the connection that a platform instance, its caches and its events belong to;
 * two contexts are equal when both ids are.
 */
public class ConnectionContext {
    private final String userId;
    private final String connectionId;

    public ConnectionContext(final String userId, final String connectionId) {
        this.userId = userId;
        this.connectionId = connectionId;
    }

    public String getUserId() {
        return userId;
    }

    public String getConnectionId() {
        return connectionId;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ConnectionContext other)) {
            return false;
        }
        return Objects.equals(userId, other.userId) && Objects.equals(connectionId, other.connectionId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(userId, connectionId);
    }

    @Override
    public String toString() {
        return "ConnectionContext(userId=" + userId + ", connectionId=" + connectionId + ")";
    }
}
