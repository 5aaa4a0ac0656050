package com.quabevel.pro.dbbrowser.api.representations;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

/**
 * Main object describing the lineage.
 *
 * @param projects all projects involved in lineage
 * @param packages all packages involved in lineage
 * @param nodes    all nodes involved in lineage
 * @param graph    profile graph for lineage
 */
public record LineageRepresentation(
        Collection<LineageRepresentation.LineageProjectRepresentation> projects,
        Collection<LineageRepresentation.LineagePackageRepresentation> packages,
        Collection<LineageRepresentation.LineageNodeRepresentation> nodes,
        LineageRepresentation.LineageGraphRepresentation graph) {
    /**
     * IsTarget marks the project that the lineage was requested for.
     */
    public record LineageProjectRepresentation(
            String id,
            @Nullable String publishedProjectId,
            String name,
            @Nullable String description,
            String version,
            boolean isTarget) {}

    /**
     * ProjectId may be null when the package has no project in the lineage.
     */
    public record LineagePackageRepresentation(
            String id,
            @Nullable String projectId,
            String name,
            String fullFqn,
            boolean isTarget) {}

    /**
     * PackageId refers to a LineagePackageRepresentation id in the same lineage.
     */
    public record LineageNodeRepresentation(
            String id,
            String packageId,
            String type,
            String language,
            Fqn fqn,
            CodePosition position,
            boolean isTarget) {}

    /**
     * Adjacency map from a node id to the ids of its neighbor nodes.
     */
    public record LineageGraphRepresentation(Map<String, Set<String>> neighbors) {}
}
