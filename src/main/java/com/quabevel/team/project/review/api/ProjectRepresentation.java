/*
 * Mutable bean describing a project by id, folder id, name and package name.
 */
package com.quabevel.team.project.review.api;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * ConstructorProperties names the all-args parameters in field order, so deserializers that read
 * it can bind properties to constructor arguments by name.
 */
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"id", "folderId", "name", "packageName"})))
@NoArgsConstructor
@Getter
@Setter
public class ProjectRepresentation {
    private String id;
    private String folderId;
    private String name;
    private String packageName;
}
