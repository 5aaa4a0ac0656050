package com.quabevel.script.api;

import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

/**
 * The lineage of code blocks in a project: the projects, packages and blocks (nodes) involved and the
 * graph of which block feeds which.
 */
public record Lineage(Set<LineageProject> projects,
                      Set<LineagePackage> packages,
                      Set<LineageNode> nodes,
                      LineageGraph graph) {

    public record LineageProject(String id, String name, @Nullable String description, String version,
                                 boolean isTarget) {}

    /**
     * FullFqn is the package path.
     */
    public record LineagePackage(String id, @Nullable String projectId, String name, String fullFqn,
                                 boolean isTarget) {}

    /**
     * Type is the publication type ("src" for none); language is the code block type.
     */
    public record LineageNode(String id, String packageId, String type, String language, DeclFqn fqn,
                              DeclPosition position, boolean isTarget) {}

    /**
     * Adjacency map from a node id to the ids of its neighbour nodes.
     */
    public record LineageGraph(Map<String, Set<String>> neighbors) {}
}
