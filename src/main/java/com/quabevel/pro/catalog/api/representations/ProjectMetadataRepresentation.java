/*
 * Project manifest model: id, name, description and version, plus optional dependencies keyed by
 * name, environments with a default, and semantics with a default. The with-methods return a
 * changed copy only when a different object is passed.
 */
package com.quabevel.pro.catalog.api.representations;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public record ProjectMetadataRepresentation(
        String id,
        String name,
        String description,
        String version,
        @Nullable
        Map<String, Dependency> dependencies,
        @Nullable
        Environments environments,
        @Nullable
        Semantics semantics
) {
    public record Dependency(
            String version,
            String path
    ) {}

    public record Environments(
            String defaultEnvironment,
            List<Environment> environments
    ) {
        /**
         * Returns this when passed the same list instance, which is a reference check and not
         * equals; otherwise it returns a copy that keeps the default environment.
         */
        public Environments withEnvironments(final List<Environment> environments) {
            return this.environments == environments ? this : new Environments(defaultEnvironment, environments);
        }
    }

    public record Environment(
            String id,
            String name,
            Connection connection
    ) {
        public record Connection(
                @Nullable
                String id,
                String name,
                Map<String, Object> overrides
        ) {}
    }

    public record Semantics(
            String defaultSemantic,
            List<Semantic> semantics
    ) {}

    public record Semantic(
            String id,
            String name,
            String path,
            String environment // referenced id
    ) {}

    /**
     * Same reference check at project level, so an equal but distinct Environments still yields a
     * new record. Passing null clears environments in the copy unless they are already null.
     */
    public ProjectMetadataRepresentation withEnvironments(@Nullable final ProjectMetadataRepresentation.Environments environments) {
        if (this.environments == environments) {
            return this;
        }

        return new ProjectMetadataRepresentation(
                id,
                name,
                description,
                version,
                dependencies,
                environments,
                semantics
        );
    }
}
