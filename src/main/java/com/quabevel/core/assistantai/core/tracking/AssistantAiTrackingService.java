/*
 * Sends analytics events for assistant features to the tracking service. Each public method pairs
 * one fixed event name with a user id and a property map. Most methods look up the user through
 * existingCurrentUserId() at call time, while the two shared-chat viewing methods send the literal
 * id "anonymous" instead. All tool-usage events share one event name and are told apart only by
 * the "tool" property. Properties come either from a TrackingParameters built by its builder or
 * from a caller-supplied map handed through as given. The class keeps no state besides the two
 * injected services.
 */
package com.quabevel.core.assistantai.core.tracking;

import com.quabevel.pro.tracking.api.TrackingService;
import com.quabevel.pro.user.api.UserClientService;
import com.google.inject.Inject;

import java.util.Map;

public class AssistantAiTrackingService {

    private static final String MESSAGE_SENT_EVENT_NAME = "AI_ASSISTANT_MESSAGE_SENT";
    private static final String TOOL_USED_EVENT_NAME = "AI_ASSISTANT_TOOL_USED";
    private static final String EXPLAIN_SQL_EVENT_NAME = "AI_ASSISTANT_EXPLAIN_SQL";
    /**
     * Unlike its siblings this constant is public, so code outside the class can refer to the
     * explain-error event name directly.
     */
    public static final String EXPLAIN_ERROR_SQL_EVENT_NAME = "AI_ASSISTANT_EXPLAIN_ERROR";
    private static final String OPTIMIZE_SQL_EVENT_NAME = "AI_ASSISTANT_OPTIMIZE_SQL";
    /**
     * This value does not follow the AI_ASSISTANT_ prefix used by the other assistant events, so
     * reports must match it by this exact string.
     */
    private static final String EXPLAIN_PLAN_AI_EXPLANATION_EVENT_NAME = "EXPLAIN_PLAN_AI_EXPLANATION_OPENED";
    private static final String ANSWER_REGENERATED_EVENT_NAME = "AI_ASSISTANT_REGENERATE_ANSWER";
    private static final String INLINE_CHAT_ACTIVATED_EVENT_NAME = "AI_ASSISTANT_INLINE_ACTIVATED";
    private static final String INLINE_CHAT_APPLIED_EVENT_NAME = "AI_ASSISTANT_INLINE_APPLIED";
    private static final String INLINE_CHAT_DISMISSED_EVENT_NAME = "AI_ASSISTANT_INLINE_DISMISSED";
    /**
     * The inline error event is sent under the generic name "AI_ASSISTANT_ERROR", not an
     * inline-specific one.
     */
    private static final String INLINE_CHAT_ERROR_EVENT_NAME = "AI_ASSISTANT_ERROR";

    /**
     * Chat-sharing events use an AI_ prefix without ASSISTANT, and their methods take raw property
     * maps instead of TrackingParameters.
     */
    private static final String CHAT_SHARED_EVENT_NAME = "AI_CHAT_SHARED";
    private static final String CHAT_SHARE_REVOKED_EVENT_NAME = "AI_CHAT_SHARE_REVOKED";
    private static final String SHARED_CHAT_VIEWED_EVENT_NAME = "AI_SHARED_CHAT_VIEWED";
    private static final String SHARED_CHAT_ACCESS_DENIED_EVENT_NAME = "AI_SHARED_CHAT_ACCESS_DENIED";

    private final TrackingService trackingService;
    private final UserClientService userService;

    @Inject
    public AssistantAiTrackingService(final TrackingService trackingService, final UserClientService userService) {
        this.trackingService = trackingService;
        this.userService = userService;
    }

    /**
     * The three tool methods send the same TOOL_USED event, each with a one-entry immutable map
     * whose "tool" value is "fetch", "web" or "searchInDocumentation".
     */
    public void sendFetchUsed() {
        this.trackingService.sendEvent(TOOL_USED_EVENT_NAME, this.userService.existingCurrentUserId(), Map.of("tool", "fetch"));
    }

    public void sendSearchUsed() {
        this.trackingService.sendEvent(TOOL_USED_EVENT_NAME, this.userService.existingCurrentUserId(), Map.of("tool", "web"));
    }

    public void sendSearchInDocumentationUsed() {
        this.trackingService.sendEvent(TOOL_USED_EVENT_NAME, this.userService.existingCurrentUserId(), Map.of("tool", "searchInDocumentation"));
    }

    /**
     * The map returned by getParameters() is the builder's own map, which is passed to sendEvent
     * as is.
     */
    public void sendMessageSentEvent(TrackingParameters parameters) {
        trackingService.sendEvent(MESSAGE_SENT_EVENT_NAME, userService.existingCurrentUserId(), parameters.getParameters());
    }

    public void sendExplainSQLEvent(TrackingParameters parameters) {
        trackingService.sendEvent(EXPLAIN_SQL_EVENT_NAME, userService.existingCurrentUserId(), parameters.getParameters());
    }

    public void sendOptimizeSQLEvent(TrackingParameters parameters) {
        trackingService.sendEvent(OPTIMIZE_SQL_EVENT_NAME, userService.existingCurrentUserId(), parameters.getParameters());
    }

    public void sendExplainErrorEvent(TrackingParameters parameters) {
        trackingService.sendEvent(EXPLAIN_ERROR_SQL_EVENT_NAME, userService.existingCurrentUserId(), parameters.getParameters());
    }

    public void sendExplainPlanEvent(TrackingParameters parameters) {
        trackingService.sendEvent(EXPLAIN_PLAN_AI_EXPLANATION_EVENT_NAME, userService.existingCurrentUserId(), parameters.getParameters());
    }

    public void sendAnswerRegeneratedEvent(TrackingParameters parameters) {
        trackingService.sendEvent(ANSWER_REGENERATED_EVENT_NAME, userService.existingCurrentUserId(), parameters.getParameters());
    }

    public void sendInlineChatActivatedEvent(TrackingParameters parameters) {
        trackingService.sendEvent(INLINE_CHAT_ACTIVATED_EVENT_NAME, userService.existingCurrentUserId(), parameters.getParameters());
    }

    public void sendInlineChatAppliedEvent(TrackingParameters parameters) {
        trackingService.sendEvent(INLINE_CHAT_APPLIED_EVENT_NAME, userService.existingCurrentUserId(), parameters.getParameters());
    }

    public void sendInlineChatDismissedEvent(TrackingParameters parameters) {
        trackingService.sendEvent(INLINE_CHAT_DISMISSED_EVENT_NAME, userService.existingCurrentUserId(), parameters.getParameters());
    }

    public void sendInlineChatErrorEvent(TrackingParameters parameters) {
        trackingService.sendEvent(INLINE_CHAT_ERROR_EVENT_NAME, userService.existingCurrentUserId(), parameters.getParameters());
    }

    /**
     * The caller owns the property map, and it reaches the tracking service without any keys being
     * added here.
     */
    public void sendChatSharedEvent(Map<String, Object> properties) {
        trackingService.sendEvent(CHAT_SHARED_EVENT_NAME, userService.existingCurrentUserId(), properties);
    }

    public void sendChatShareRevokedEvent(Map<String, Object> properties) {
        trackingService.sendEvent(CHAT_SHARE_REVOKED_EVENT_NAME, userService.existingCurrentUserId(), properties);
    }

    /**
     * The viewer is always recorded as the fixed id "anonymous", so userService is not consulted
     * and every view event carries the same user id.
     */
    public void sendSharedChatViewedEvent(Map<String, Object> properties) {
        trackingService.sendEvent(SHARED_CHAT_VIEWED_EVENT_NAME, "anonymous", properties);
    }

    public void sendSharedChatAccessDeniedEvent(Map<String, Object> properties) {
        trackingService.sendEvent(SHARED_CHAT_ACCESS_DENIED_EVENT_NAME, "anonymous", properties);
    }
}
