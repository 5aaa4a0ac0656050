/*
 * Describes one node of a catalog tree, whose children are nodes of the same type, so a whole tree
 * nests from one root; fields are final, Lombok adds a getter for each, and the annotated
 * constructor sets all six at once.
 */
package com.quabevel.team.project.review.api.representations;

import java.beans.ConstructorProperties;
import java.util.Collection;

import javax.annotation.Nullable;

import lombok.Getter;

@Getter
public class CatalogTreeRepresentation {

    private final String id;
    private final String name;
    /**
     * Stored as passed with no null check, so whether a leaf has an empty collection or null
     * depends on the caller.
     */
    private final Collection<CatalogTreeRepresentation> children;
    private final String folderType;
    private final boolean sharedProject;
    @Nullable
    private final String projectName;

    @ConstructorProperties({"id", "name", "children", "folderType", "sharedProject", "projectName"})
    public CatalogTreeRepresentation(final String id, final String name, final Collection<CatalogTreeRepresentation> children, final String folderType, final boolean sharedProject, @Nullable final String projectName) {
        this.id = id;
        this.name = name;
        this.children = children;
        this.folderType = folderType;
        this.sharedProject = sharedProject;
        this.projectName = projectName;
    }
}
