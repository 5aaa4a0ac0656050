/*
 * Accepts a schedule's misfire policy only when it equals one of the two fixed values in the
 * allowed set, and otherwise throws a schedule error listing them.
 */
package com.quabevel.pro.action.common.core.validation.schedule;

import com.quabevel.pro.action.common.api.ProjectAction;
import com.quabevel.pro.action.common.api.exception.ProjectActionScheduleException;

import java.util.Set;

import javax.annotation.Nonnull;

public class ActionMisfirePolicyValidator implements ScheduleValidator {
    /**
     * Matching uses String equality, so it is case-sensitive: "SKIP" passes and "skip" is
     * rejected. The iteration order of Set.of is unspecified, so the listed values may print in
     * either order.
     */
    private static final Set<String> MISFIRE_POLICY_ALLOWED_VALUES = Set.of("SKIP", "RUN_IMMEDIATELY");

    @Override
    public void validate(@Nonnull ProjectAction.ScheduleSection scheduleSection) {
        String misfirePolicy = scheduleSection.misfirePolicy();
        if (!MISFIRE_POLICY_ALLOWED_VALUES.contains(misfirePolicy)) {
            throw new ProjectActionScheduleException("Misfire policy may contain only '%s', but '%s' was provided."
                    .formatted(MISFIRE_POLICY_ALLOWED_VALUES.toString(), misfirePolicy));
        }
    }
}
