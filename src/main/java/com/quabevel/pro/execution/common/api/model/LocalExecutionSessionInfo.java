/*
 * Carries a session's identity, connection settings and override maps; updateSession applies its
 * connection and override fields to an existing session.
 */
package com.quabevel.pro.execution.common.api.model;

import java.util.Map;

public record LocalExecutionSessionInfo(
        String sessionId,
        String userId,
        String tokenId,
        String connectionId,
        boolean keepConnection,
        Map<String, Object> connectionOverrides,
        Map<String, Object> preferenceOverrides) {}
