/*
 * Parsed project action: id, project, owner, name and description, an optional schedule, trigger
 * and environment, and jobs keyed by name. Each job holds its dependencies, an ordered list of
 * steps and step definitions keyed by name. The two query methods only read this structure.
 */
package com.quabevel.pro.catalog.api.representations;

import com.quabevel.pro.action.common.api.TriggerType;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public record ProjectActionMetadataRepresentation (
        String id,
        String projectId,
        String owner,
        String name,
        String description,
        @Nullable Schedule schedule,
        @Nullable Trigger trigger,
        @Nullable Environment environment,
        Map<String, Job> jobs) {

    public record Job(@Nonnull Set<String> dependsOn, @Nonnull List<String> steps, @Nonnull Map<String, StepDefinition> definitions) {

        public record StepDefinition(
                String command,
                String asset,
                SqlEntityRepresentation sql,
                @Nullable
                Map<String, String> parameters
        ) {}
    }

    public record Schedule(
            @Nonnull String cron,
            @Nonnull
            String misfirePolicy,
            @Nullable
            String timezone
    ) {}

    public record Environment(@Nonnull String id) {}

    public record Trigger(@Nonnull List<String> types) {}

    /**
     * @return {@code false} if project action does not contain any definitions with parameters.
     */
    public boolean isParameterized() {
        // Flattens the definitions of every job and returns true as soon as one has a non-null,
        // non-empty parameters map; no jobs or no definitions gives false.
        return jobs.values().stream()
                .map(Job::definitions)
                .flatMap(entry -> entry.values().stream())
                .anyMatch(definition -> Objects.nonNull(definition.parameters()) && !definition.parameters().isEmpty());
    }

    /**
     * Trigger types are stored as strings and matched against the trigger type's getValue(); a
     * null trigger or an empty type list gives false.
     */
    public boolean containsTrigger(@Nonnull TriggerType triggerType) {
        return Objects.nonNull(trigger)
                && !trigger.types().isEmpty()
                && trigger.types().contains(triggerType.getValue());
    }
}
