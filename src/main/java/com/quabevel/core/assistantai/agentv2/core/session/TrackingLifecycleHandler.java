/*
 * Wraps a PromptLifecycleHandler so that tool call starts and failures also go to
 * AgentV2TrackingService, using the user id fixed at construction. Every other callback passes
 * straight through the delegating base class.
 */
package com.quabevel.core.assistantai.agentv2.core.session;

import com.quabevel.core.assistantai.agentv2.api.PromptLifecycleHandler;
import com.quabevel.core.assistantai.agentv2.core.tracking.AgentV2TrackingService;

/**
 * Decorator that intercepts tool call lifecycle events for tracking, delegating otherwise.
 * Only onToolCallStarted and onToolCallFailed are intercepted.
 */
class TrackingLifecycleHandler extends DelegatingSessionPromptLifecircleHandler {

    private final AgentV2TrackingService trackingService;
    private final String userId;

    TrackingLifecycleHandler(AgentV2TrackingService trackingService, String userId, PromptLifecycleHandler delegate) {
        super(delegate);
        this.trackingService = trackingService;
        this.userId = userId;
    }

    @Override
    public void onToolCallStarted(String toolName) {
        // The tracking call runs before delegation. If it throws, the wrapped handler does not
        // receive this callback.
        trackingService.sendToolCallEvent(userId, toolName);
        super.onToolCallStarted(toolName);
    }

    @Override
    public void onToolCallFailed(String errorName, String toolName) {
        // The error name and tool name are forwarded to tracking first, then to the delegate in
        // the same order.
        trackingService.sendAgentErrorEvent(userId, errorName, toolName);
        super.onToolCallFailed(errorName, toolName);
    }
}
