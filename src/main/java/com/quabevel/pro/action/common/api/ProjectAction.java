/*
 * Immutable data model of a project action. It holds a general section, optional schedule, trigger
 * and environment sections, and jobs keyed by name; each job lists the jobs it depends on, its
 * ordered step names and the step definitions keyed by step name. Lombok's @Value makes the fields
 * private and final and adds getters, while @NonFinal leaves the classes open to subclassing.
 */
package com.quabevel.pro.action.common.api;

import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.AllArgsConstructor;
import lombok.RequiredArgsConstructor;
import lombok.Value;
import lombok.experimental.NonFinal;

@Value
@NonFinal
@RequiredArgsConstructor
public class ProjectAction {
    GeneralSection general;

    @Nullable
    ScheduleSection schedule;

    @Nullable
    TriggerSection trigger;

    @Nullable
    EnvironmentSection environment;

    Map<String, Job> jobs;

    public record GeneralSection(String name, @Nullable String description) {}

    public record ScheduleSection(@Nonnull String cron, @Nonnull String misfirePolicy, @Nullable String timezone) {}

    public record TriggerSection(@Nonnull List<String> types) {}

    public record EnvironmentSection(String id) {}

    @Value
    @NonFinal
    @AllArgsConstructor
    public static class Job {
        List<String> dependsOn;
        List<String> steps;
        Map<String, StepDefinition> definitions;

        public record StepDefinition(String command, String asset, @Nullable Map<String, String> parameters) {}
    }
}
