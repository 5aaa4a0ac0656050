/*
 * Turns agent session events into command messages and sends each one to the user named on the
 * event. onSessionEvent picks a command type and payload fields for each event type, either inline
 * or through a private helper; every path ends in send(String, String, ...), which copies the
 * payload into a sorted map, adds sessionId and userId, and hands it to the command channel.
 * Events of other types, and message deltas for fields other than text and thinking, produce no
 * message. The handler keeps no state besides the injected channel.
 */
package com.quabevel.core.assistantai.infrastructure.socket;

import com.quabevel.api.CommandChannel;
import com.quabevel.api.model.CommandMessage;
import com.quabevel.core.assistantai.agentv2.api.SessionEvent;
import com.quabevel.core.assistantai.core.AiCommandEvent;
import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.google.inject.Inject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AssistantAiSessionEventHandler {

    private static final Logger log = LoggerFactory.getLogger(AssistantAiSessionEventHandler.class);

    /**
     * The only outbound path; every message is addressed by user id rather than to the current
     * user.
     */
    private final CommandChannel commandChannel;

    @Inject
    public AssistantAiSessionEventHandler(CommandChannel commandChannel) {
        this.commandChannel = commandChannel;
    }

    /**
     * Forwards each broadcast {@link SessionEvent} to the event's user as a command message.
     * Unmapped events are logged at debug and dropped.
     */
    @Subscriber(type = SubscriptionType.BROADCAST, name = "session-event-handler")
    public void onSessionEvent(SessionEvent event) {
        // Cases are type patterns tested in order, so each event lands in one branch; the default
        // branch catches any other event type and only logs it.
        switch (event) {
            case SessionEvent.MessagePartDeltaEvent delta ->
                    sendDelta(delta);
            case SessionEvent.StepStartedEvent started ->
                    send(started, AiCommandEvent.AGENTIC_STEP_STARTED, Map.of("messageId", started.messageId()));
            case SessionEvent.StepFinishedEvent finished ->
                sendStepFinished(finished);
            case SessionEvent.QuestionAskedEvent qae ->
                sendQuestionAseked(qae);
            case SessionEvent.ConfirmationAskedEvent cae ->
                    sendConfirmAsked(cae);
            case SessionEvent.PermissionAskedEvent pae ->
                    sendPermissionAsked(pae);
            case SessionEvent.ToolStartedEvent started ->
                    sendToolExecutionStarted(started);
            case SessionEvent.ToolFinishedEvent finished ->
                    sendToolExectuionFinished(finished);
            case SessionEvent.SessionMetadataUpdatedEvent meta ->
                sendMetadataUpdated(meta);
            case SessionEvent.CompactionStartedEvent e ->
                    send(e, AiCommandEvent.AGENTIC_COMPACTION_STARTED, Map.of());
            case SessionEvent.CompactionFinishedEvent e ->
                    send(e, AiCommandEvent.AGENTIC_COMPACTION_FINISHED, Map.of());
            default -> {
                // The level check skips the log call when debug output is off; the event is
                // dropped either way.
                if (log.isDebugEnabled()) {
                    log.debug("Skipped session event: {}", event);
                }
            }
        }
    }

    private void sendMetadataUpdated(final SessionEvent.SessionMetadataUpdatedEvent meta) {
        send(meta, AiCommandEvent.AGENTIC_SESSION_METADATA_UPDATED, Map.of("title", meta.title(), "summary", meta.summary()));
    }

    /**
     * The tool state goes out as its enum name in lower case, while sendStepFinished sends the
     * reason name unchanged.
     */
    private void sendToolExectuionFinished(final SessionEvent.ToolFinishedEvent finished) {
        send(finished, AiCommandEvent.AGENTIC_TOOL_FINISHED, Map.of("runId", finished.runId(),
                "executionId", finished.executionId(), "toolName", finished.toolName(),
                "response", finished.response(), "state", finished.state().name().toLowerCase()));
    }

    private void sendToolExecutionStarted(final SessionEvent.ToolStartedEvent started) {
        send(started, AiCommandEvent.AGENTIC_TOOL_STARTED, Map.of("runId", started.runId(),
                "executionId", started.executionId(), "toolName", started.toolName(),
                "description", started.description()));
    }

    /**
     * A LinkedHashMap, unlike Map.of, accepts null values, so a null tool name or permission is
     * sent as null instead of throwing; its insertion order is lost anyway once send copies it
     * into a TreeMap.
     */
    private void sendPermissionAsked(final SessionEvent.PermissionAskedEvent pae) {
        var payload = new LinkedHashMap<String, Object>();
        payload.put("requestId", pae.requestId());
        payload.put("runId", pae.runId());
        payload.put("toolName", pae.toolName());
        payload.put("permission", pae.permission());
        send(pae, AiCommandEvent.AGENTIC_PERMISSION_ASKED, payload);
    }

    private void sendConfirmAsked(final SessionEvent.ConfirmationAskedEvent cae) {
        var payload = new LinkedHashMap<String, Object>();
        payload.put("requestId", cae.requestId());
        payload.put("runId", cae.runId());
        payload.put("content", cae.content());
        payload.put("adjustable", cae.adjustable());
        send(cae, AiCommandEvent.AGENTIC_CONFIRMATION_ASKED, payload);
    }

    private void sendQuestionAseked(final SessionEvent.QuestionAskedEvent qae) {
        var payload = new LinkedHashMap<String, Object>();
        payload.put("requestId", qae.requestId());
        payload.put("runId", qae.runId());
        payload.put("questions", qae.questions());
        send(qae, AiCommandEvent.AGENTIC_QUESTION_ASKED, payload);
    }

    /**
     * Token counts and cost are passed as their own values, so the client receives numbers rather
     * than text.
     */
    private void sendStepFinished(final SessionEvent.StepFinishedEvent finished) {
        send(finished, AiCommandEvent.AGENTIC_STEP_FINISHED, Map.of("messageId", finished.messageId(),
                "reason", finished.reason().name(), "inputTokens", finished.inputTokens(),
                "outputTokens", finished.outputTokens(), "cost", finished.cost()));
    }

    private void sendDelta(final SessionEvent.MessagePartDeltaEvent delta) {
        // Only the text and thinking fields map to a payload; for example field "text" with delta
        // "Hel" becomes {content: "Hel"}, while any other field yields null and the delta is
        // skipped below.
        Map<String, Object> payload = switch (delta.field()) {
            case "text" -> Map.of("content", delta.delta());
            case "thinking" -> Map.of("thinking", delta.delta());
            default -> null;
        };
        if (payload != null) {
            send(delta, AiCommandEvent.AGENTIC_STREAM, payload);
        }
    }

    private void send(SessionEvent e, AiCommandEvent command, Map<String, Object> payload) {
        send(e.userId(), e.sessionId(), command, payload);
    }

    private void send(String userId, String sessionId, AiCommandEvent command, Map<String, Object> payload) {
        // Copying into a TreeMap makes the Map.of payloads writable and sorts their keys;
        // sessionId and userId are put afterwards, so they overwrite any same-named payload entry.
        // A null key in the payload would throw here.
        var finalPayload = new TreeMap<String, Object>(payload);
        finalPayload.put("sessionId", sessionId);
        finalPayload.put("userId", userId);
        commandChannel.sendMessageForUserId(
                new CommandMessage(command.value(), finalPayload),
                userId);
    }
}
