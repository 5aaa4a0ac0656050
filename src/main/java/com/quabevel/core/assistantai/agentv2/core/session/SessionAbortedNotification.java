/*
 * A serializable notification that names a session and, when runId is non-null, one run in it,
 * registered under a fixed Notification subtype identifier.
 */
package com.quabevel.core.assistantai.agentv2.core.session;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Notification;

import javax.annotation.Nullable;

@SubtypeIdentifier(baseType = Notification.class, identifier = "agent_v2_session_abort_notification")
public record SessionAbortedNotification(String sessionId, @Nullable String runId) implements Notification {
}
