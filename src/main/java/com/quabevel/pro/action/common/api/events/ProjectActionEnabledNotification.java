package com.quabevel.pro.action.common.api.events;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Notification;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Sent when a user enables a project action; triggeredBy names what enabled it (e.g. the scheduler).
 */
@SubtypeIdentifier(identifier = "project_action_enabled_notification", baseType = Notification.class)
@Getter
@ToString
@EqualsAndHashCode
@AllArgsConstructor
public class ProjectActionEnabledNotification implements Notification {
    private final String projectId;
    private final String actionId;
    private final String triggeredBy;
    private final String triggeredByUserId;
}
