/*
 * Carries what a scheduling call needs: user, job definition, name and group, parameters, misfire
 * policy and listener flag.
 */
package com.quabevel.pro.scheduler.api;

import java.util.Map;

import javax.annotation.Nonnull;

public record ScheduleJobRequest(
        @Nonnull String userId,
        @Nonnull String definitionId,
        @Nonnull String name,
        @Nonnull String group,
        @Nonnull Map<String, ?> params,
        @Nonnull JobMisfirePolicy jobMisfirePolicy,
        boolean listenerEnabled) {}
