package com.quabevel.pro.scheduler.api;

import javax.annotation.Nonnull;

/**
 * Names the scheduled job (by name and group) to fire now, as the given user.
 */
public record TriggerJobRequest(@Nonnull String userId, @Nonnull String name, @Nonnull String group) {}
