/*
 * Reports agent activity to the tracking service as two named events, each tagged with the user ID
 * and a small map of string properties.
 */
package com.quabevel.core.assistantai.agentv2.core.tracking;

import com.quabevel.pro.tracking.api.TrackingService;
import com.google.inject.Inject;

import java.util.Map;

public class AgentV2TrackingService {

    private static final String TOOL_CALL_EVENT = "AI_TOOL_CALL";
    private static final String AGENT_ERROR_EVENT = "AI_AGENT_ERROR";

    private final TrackingService trackingService;

    @Inject
    public AgentV2TrackingService(TrackingService trackingService) {
        this.trackingService = trackingService;
    }

    public void sendToolCallEvent(String userId, String toolName) {
        trackingService.sendEvent(TOOL_CALL_EVENT, userId, Map.of("tool_name", toolName));
    }

    /**
     * Map.of rejects null values, so a null errorName or toolName makes this method throw instead
     * of sending the event; the same holds for toolName above.
     */
    public void sendAgentErrorEvent(String userId, String errorName, String toolName) {
        trackingService.sendEvent(AGENT_ERROR_EVENT, userId, Map.of(
            "error_name", errorName,
            "tool_name", toolName
        ));
    }
}
