package com.quabevel.script.api;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

public interface PackageSystem {

    /**
     * A package, optionally tied to a project; projectId is null when the package stands alone.
     */
    record Package(
            String id,
            @Nullable String projectId,
            String path,
            String name,
            List<PackageEntry> entries
    ) {
        /**
         * Convenience form for packages that belong to no project.
         */
        public Package(String id, String path, String name, List<PackageEntry> entries) {
            this(id, null, path, name, entries);
        }
    }

    /**
     * A project descriptor; dependencies are keyed by name and environments may be absent.
     */
    record Project(
            String id,
            String name,
            @Nullable String description,
            String version,
            Map<String, Dependency> dependencies,
            @Nullable Environments environments
    ) {
        public sealed interface Dependency permits PublishedDependency, LocalDependency {
            /**
             * Version wins over path: when both are given, a published dependency is returned and
             * the path is ignored.
             */
            static Dependency of(@Nullable String version, @Nullable String path) {
                if (version != null) {
                    return new PublishedDependency(version);
                } else if (path != null) {
                    return new LocalDependency(path);
                } else {
                    // Neither a version nor a path leaves nothing to resolve, so the call fails
                    // instead of returning null.
                    throw new IllegalArgumentException("Either version or path must be provided");
                }
            }
        }

        public record PublishedDependency(String version) implements Dependency {
        }

        public record LocalDependency(String path) implements Dependency {
        }

        /**
         * Named environments plus the name of the one to use by default.
         */
        public record Environments(
                String defaultEnvironment,
                Map<String, Environment> environments
        ) {
        }

        public record Environment(
                String name,
                Connection connection
        ) {
            /**
             * The connection to use in an environment, with per-environment setting overrides
             * keyed by name.
             */
            public record Connection(
                    String name,
                    Map<String, Object> overrides
            ) {
            }
        }
    }

    /**
     * Represents a package entry.
     *
     * @param scheme             Entry scheme
     * @param id                 Entry id
     * @param path               Entry path
     * @param name               Entry name
     * @param rawScript          Script "as is" (raw)
     * @param preprocessedScript Script after preprocessing
     */
    record PackageEntry(String scheme,
                        String id,
                        @Nullable String path,
                        @Nullable String name,
                        String rawScript,
                        String preprocessedScript) {
    }

    /**
     * Creates a new package system for the given path.
     *
     * @param path Package or package entry path
     * @return New package system
     */
    PackageSystem createNewForPath(String path);

    /**
     * Creates a new package system for the given id.
     *
     * @param id Package id
     * @return New package system
     */
    PackageSystem createNewForId(String id);

    /**
     * Get the current/initial context package.
     */
    Package currentPackage();

    /**
     * Get a package by its path.
     *
     * @param path package path
     * @return Optional package.
     */
    Optional<Package> packageByPath(String path);

    /**
     * Get a package by its id.
     *
     * @param id package id
     * @return Optional package.
     */
    Optional<Package> packageById(String id);

    /**
     * Get all packages for the current project.
     *
     * @return List of packages, or {@code null} by default.
     */
    @Nullable
    default List<Package> currentProjectPackages() {
        // Implementations that know no project keep this null, so callers must handle null as well
        // as an empty list.
        return null;
    }

    /**
     * Without a project lookup every id resolves to empty.
     */
    default Optional<Project> projectById(String id) {
        return Optional.empty();
    }

    /**
     * Converts the coordinates according to the raw script for the specified package entry.
     *
     * @param scheme scheme
     * @param id     entry id
     * @param source source coordinates
     */
    Position rawPosition(String scheme, String id, Position source);
}
