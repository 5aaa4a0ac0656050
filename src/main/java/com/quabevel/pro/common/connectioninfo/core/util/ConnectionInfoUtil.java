package com.quabevel.pro.common.connectioninfo.core.util;

import static com.quabevel.pro.common.connectioninfo.core.Messages.wrongConnectionType;
import static com.quabevel.pro.common.utils.InstantUtil.now;
import static com.quabevel.pro.common.utils.MapUtils.trimMapKeyAndValues;
import static java.util.Objects.isNull;

import com.quabevel.pro.common.connectioninfo.api.ConnectionInfoRepresentation;
import com.quabevel.pro.common.connectioninfo.api.enums.ConnectionType;
import com.quabevel.pro.common.connectioninfo.api.model.ConnectionInfo;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;

import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Set;

public final class ConnectionInfoUtil {

    private ConnectionInfoUtil() {
    }

    /**
     * Sets audit info for the ConnectionInfo instance which is saved first time.
     *
     * @param connectionInfo connection info instance to be saved
     * @param userId identifier of the user who saves connection info
     */
    public static void setAuditInfoForCreatedConnection(ConnectionInfo connectionInfo, String userId) {
        connectionInfo.setCreatedBy(userId);
        connectionInfo.setCreatedAt(now());
    }

    /**
     * Sets audit info for the ConnectionInfo instance which is updated.
     *
     * @param connectionInfo connection info instance to be updated
     * @param userId identifier of the user who updates connection info
     * @param originalInfoCreatedBy  identifier of the user who saved original connection info
     * @param originalInfoCreatedAt time when original connection info were saved
     */
    public static void setAuditInfoForUpdatedConnection(ConnectionInfo connectionInfo, String userId,
            String originalInfoCreatedBy, Instant originalInfoCreatedAt) {
        connectionInfo.setUpdatedBy(userId);
        connectionInfo.setUpdatedAt(now());
        // Copies the original creator and creation time back, so an update never replaces the
        // created audit fields with values from the incoming object.
        connectionInfo.setCreatedBy(originalInfoCreatedBy);
        connectionInfo.setCreatedAt(originalInfoCreatedAt);
    }

    /**
     * Normalizes connection additional properties of {@code ConnectionInfoRepresentation} instance.
     * All property names and values will be trimmed.
     *
     * @param connectionInfoRepresentation connection info representation instance which needs to be normalized
     */
    public static void normalizeConnectionProperties(ConnectionInfoRepresentation connectionInfoRepresentation) {
        connectionInfoRepresentation.setConnectionProperties(trimMapKeyAndValues(connectionInfoRepresentation.getConnectionProperties()));
    }

    /**
     * Normalizes connection additional properties of {@code ConnectionInfo} instance.
     * All property names and values will be trimmed.
     *
     * @param connectionInfo connection info instance which needs to be normalized
     */
    public static void normalizeConnectionProperties(ConnectionInfo connectionInfo) {
        connectionInfo.setConnectionProperties(trimMapKeyAndValues(connectionInfo.getConnectionProperties()));
    }

    /**
     * Enforces connection type value and validates, it is correct.
     *
     * @param connectionInfo connection info representation instance which needs to be enforced
     * @param connectionType enforced connection type value
     */
    public static void enforceConnectionType(ConnectionInfoRepresentation connectionInfo, ConnectionType connectionType) {
        // A missing type takes the enforced value; a different non-null type is rejected instead
        // of being silently overwritten.
        if (null == connectionInfo.getType()) {
            connectionInfo.setType(connectionType);
        } else if (connectionInfo.getType() != connectionType) {
            throw new QuabevelRuntimeException(wrongConnectionType(connectionInfo.getType().toString(), connectionType.toString()));
        }
    }

    /**
     * Copies stored properties that the incoming object lacks. Keys already present in
     * connectionInfo are overwritten by the stored values. Keys listed in excludeProperties are
     * skipped; a null set copies everything.
     */
    public static void updateConnectionInfoProperties(ConnectionInfo foundConnectionInfo, ConnectionInfo connectionInfo, Set<String> excludeProperties) {
        // Runs before the early return, so the caller always gets a non-null, insertion-ordered
        // map even when there is nothing to copy.
        if (isNull(connectionInfo.getConnectionProperties())) {
            connectionInfo.setConnectionProperties(new LinkedHashMap<>());
        }

        // A missing stored record or missing stored properties leaves the incoming map as it is.
        if (isNull(foundConnectionInfo) || isNull(foundConnectionInfo.getConnectionProperties())) {
            return;
        }

        if (isNull(excludeProperties)) {
            connectionInfo.getConnectionProperties().putAll(foundConnectionInfo.getConnectionProperties());
        } else {
            foundConnectionInfo.getConnectionProperties().entrySet().stream().filter(item -> !excludeProperties.contains(item.getKey()))
                .forEach(item -> connectionInfo.getConnectionProperties().put(item.getKey(), item.getValue()));
        }
    }
}
