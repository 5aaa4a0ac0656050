/*
 * Turns a stored project manifest record into the project metadata representation that the catalog
 * API returns. toMetadata first has the manifest service parse and validate the raw content. It
 * then hands the parsed manifest to three static helpers, one each for the environments,
 * dependencies and semantics sections. Each helper returns null when its section is absent. The
 * environments helper is the only step that calls out to another service: it resolves each
 * connection name to a connection id.
 */
package com.quabevel.pro.catalog.core.service.mappers;

import com.quabevel.pro.catalog.api.representations.ProjectManifestRepresentation;
import com.quabevel.pro.catalog.api.representations.ProjectMetadataRepresentation;
import com.quabevel.pro.catalog.core.model.ProjectManifestService;
import com.quabevel.pro.common.connectioninfo.api.ConnectionInfoRepresentation;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoClientService;
import com.quabevel.script.api.project.ProjectManifest;

import java.util.Comparator;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

/**
 * Holds no fields. The manifest and connection services arrive as arguments on each call, so
 * nothing ties one instance to particular services.
 */
public final class ProjectManifestMapper {

    /**
     * The id comes from the stored record, while the name, description, version and the three
     * sections come from the parsed content. Any of the three sections may be null in the result.
     */
    public ProjectMetadataRepresentation toMetadata(
            ProjectManifestRepresentation manifest,
            ProjectManifestService projectManifestService,
            DatabaseConnectionInfoClientService connectionInfoService) {
        // Parsing happens before anything else, because every later step reads the parsed manifest
        // rather than the raw content. The general section is read without a null check, so the
        // parsed manifest must supply it.
        var metadata = projectManifestService.readAndValidateManifestContent(manifest.getContent());
        var environments = mapEnvironments(connectionInfoService, metadata);
        var dependencies = mapDependencies(metadata);
        var semantics = mapSemantics(metadata);
        return new ProjectMetadataRepresentation(
                manifest.getId(),
                metadata.general().name(),
                metadata.general().description(),
                metadata.general().version(),
                dependencies,
                environments,
                semantics);
    }

    @Nullable
    private static ProjectMetadataRepresentation.Environments mapEnvironments(
            DatabaseConnectionInfoClientService connectionInfoService, ProjectManifest metadata) {
        // Returns null instead of an empty Environments when the manifest has no environments
        // section, so callers must handle null.
        var environmentsSection = metadata.environments();
        ProjectMetadataRepresentation.Environments environments = null;
        if (environmentsSection != null) {
            // Each map entry becomes one Environment, and the list is sorted by the
            // representation's name accessor, so the output order does not depend on how the
            // manifest map iterates. For example, entry key "prod" with display name "Production"
            // and connection "pg-main" becomes Environment("prod", "Production", Connection(id of
            // pg-main or null, "pg-main", overrides)).
            environments =
                    new ProjectMetadataRepresentation.Environments(
                            environmentsSection.defaultEnvironment(),
                            environmentsSection.environments().entrySet().stream()
                                    .map(
                                            entry -> {
                                                ProjectManifest.Environment environment = entry.getValue();
                                                ProjectManifest.Environment.Connection envConn = environment.connection();
                                                String name = envConn.name();
                                                // Each environment costs one getByName lookup on the
                                                // connection service. If no connection with that
                                                // name is found, the connection id is null, but the
                                                // name and overrides are still kept.
                                                return new ProjectMetadataRepresentation.Environment(
                                                        entry.getKey(),
                                                        environment.name(),
                                                        new ProjectMetadataRepresentation
                                                                .Environment.Connection(
                                                                connectionInfoService
                                                                        .getByName(name)
                                                                        .map(
                                                                                ConnectionInfoRepresentation
                                                                                        ::getId)
                                                                        .orElse(null),
                                                                name,
                                                                envConn.overrides()));
                                            })
                                    .sorted(Comparator.comparing(
                                            ProjectMetadataRepresentation.Environment::name))
                                    .toList());
        }
        return environments;
    }

    /**
     * Keys are copied from the manifest's dependency map, so Collectors.toMap meets no duplicate
     * keys. The resulting map type, and so its iteration order, is whatever Collectors.toMap
     * supplies. A missing section yields null.
     */
    @Nullable
    private static Map<String, ProjectMetadataRepresentation.Dependency> mapDependencies(ProjectManifest metadata) {
        var dependenciesSection = metadata.dependencies();
        Map<String, ProjectMetadataRepresentation.Dependency> dependencies = null;
        if (dependenciesSection != null) {
            dependencies =
                    dependenciesSection.dependencies().entrySet().stream()
                            .collect(
                                    Collectors.toMap(
                                            Map.Entry::getKey,
                                            dep ->
                                                    new ProjectMetadataRepresentation.Dependency(
                                                            dep.getValue().version(),
                                                            dep.getValue().path())));
        }
        return dependencies;
    }

    /**
     * Unlike the environments, semantics are not sorted: the list follows the manifest map's
     * iteration order, and each entry keeps its map key alongside its name, path and environment.
     * A missing section yields null.
     */
    @Nullable
    private static ProjectMetadataRepresentation.Semantics mapSemantics(ProjectManifest metadata) {
        ProjectMetadataRepresentation.Semantics semantics = null;
        var semanticsSection = metadata.semantics();
        if (semanticsSection != null) {
            semantics =
                    new ProjectMetadataRepresentation.Semantics(
                            semanticsSection.defaultSemantic(),
                            semanticsSection.semantics().entrySet().stream()
                                    .map(
                                            e -> {
                                                String key = e.getKey();
                                                var semantic = e.getValue();
                                                return new ProjectMetadataRepresentation.Semantic(
                                                        key,
                                                        semantic.name(),
                                                        semantic.path(),
                                                        semantic.environment());
                                            })
                                    .toList());
        }
        return semantics;
    }
}
