/*
 * Single-method contract for one check on an action's schedule section.
 */
package com.quabevel.pro.action.common.core.validation.schedule;

import com.quabevel.pro.action.common.api.ProjectAction;

import javax.annotation.Nonnull;

public interface ScheduleValidator {
    void validate(@Nonnull ProjectAction.ScheduleSection scheduleSection);
}
