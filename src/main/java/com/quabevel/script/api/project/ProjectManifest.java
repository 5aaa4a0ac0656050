/*
 * Immutable project manifest: a required general section plus optional dependency, environment and
 * semantic sections, each a nested record, with with methods that return a copy having one section
 * swapped.
 */
package com.quabevel.script.api.project;

import java.util.Map;

import javax.annotation.Nullable;

public record ProjectManifest(GeneralSection general, @Nullable DependenciesSection dependencies, @Nullable EnvironmentsSection environments,
                              @Nullable SemanticsSection semantics) {
    /**
     * Leaves all three optional sections null.
     */
    public ProjectManifest(final GeneralSection general) {
        this(general, null, null, null);
    }

    /**
     * Compares by reference: passing the same section object returns this instance, while an equal
     * but distinct object still builds a new copy. The other with methods follow the same rule.
     */
    public ProjectManifest withGeneral(final GeneralSection general) {
        return this.general == general ? this : new ProjectManifest(general, dependencies, environments, semantics);
    }

    public ProjectManifest withDependencies(@Nullable final DependenciesSection dependencies) {
        return this.dependencies == dependencies ? this : new ProjectManifest(general, dependencies, environments, semantics);
    }

    public ProjectManifest withEnvironments(@Nullable final EnvironmentsSection environments) {
        return this.environments == environments ? this : new ProjectManifest(general, dependencies, environments, semantics);
    }

    public ProjectManifest withSemantics(@Nullable final SemanticsSection semantics) {
        return this.semantics == semantics ? this : new ProjectManifest(general, dependencies, environments, semantics);
    }

    public record GeneralSection(String name, @Nullable String description, String version) {
        public GeneralSection(final String name, @Nullable final String description) {
            // Version defaults to 1.0.0 when only name and description are given.
            this(name, description, "1.0.0");
        }
    }

    public record DependenciesSection(Map<String, Dependency> dependencies) {
    }

    public record Dependency(String version, String path) {
    }

    /**
     * The default environment may be null and is not checked against the map keys here.
     */
    public record EnvironmentsSection(@Nullable String defaultEnvironment, Map<String, Environment> environments) {
    }

    public record Environment(String name, Connection connection) {
        public record Connection(String name, Map<String, Object> overrides) {
        }
    }

    /**
     * The default semantic may be null and is not checked against the map keys here.
     */
    public record SemanticsSection(@Nullable String defaultSemantic, Map<String, Semantic> semantics) {
    }

    public record Semantic(String name, String path, String environment) {
    }
}
