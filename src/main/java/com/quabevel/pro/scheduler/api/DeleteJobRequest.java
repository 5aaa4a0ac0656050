package com.quabevel.pro.scheduler.api;

import javax.annotation.Nonnull;

/**
 * Names the scheduled job (by name and group) to unschedule.
 */
public record DeleteJobRequest(@Nonnull String name, @Nonnull String group) {}
