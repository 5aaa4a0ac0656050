/*
 * Carries a reply to a suspension request as a Notification, along with its request id and a run
 * id that may be null. The subtype identifier names it for serialization.
 */
package com.quabevel.core.assistantai.agentv2.core.session;

import com.quabevel.core.assistantai.agentv2.api.SuspensionReply;
import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Notification;

@SubtypeIdentifier(baseType= Notification.class, identifier="agent_v2_suspension_reply_notifcation")
public record SuspensionReplyNotification(String requestId, SuspensionReply reply, String runId) implements Notification {
}
