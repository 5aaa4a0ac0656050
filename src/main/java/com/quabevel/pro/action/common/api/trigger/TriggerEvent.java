package com.quabevel.pro.action.common.api.trigger;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.action.common.api.TriggerType;
import com.quabevel.pro.event.api.Event;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Published when something happens in a project that project actions may be triggered by.
 */
@SubtypeIdentifier(identifier = "project_action_trigger_event", baseType = Event.class)
@Getter
@ToString
@EqualsAndHashCode
@AllArgsConstructor
public class TriggerEvent implements Event {
    private final TriggerType triggerType;
    private final String projectId;
}
