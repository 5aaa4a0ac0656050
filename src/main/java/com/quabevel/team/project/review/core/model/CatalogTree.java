/*
 * Holds one node of a catalog tree whose children are nodes of the same type, and
 * CatalogService.getVisibleProjectsTree returns these in a map keyed by string. All fields are
 * final and set once in the constructor. The @ConstructorProperties annotation maps property names
 * to constructor arguments, so frameworks that honor it can build instances without setters.
 */
package com.quabevel.team.project.review.core.model;

import java.beans.ConstructorProperties;
import java.util.Collection;

import javax.annotation.Nullable;

public class CatalogTree {
  private final String id;
  private final String name;
  /**
   * The collection is stored as passed, not copied, so the caller's collection is shared with this
   * node.
   */
  private final Collection<CatalogTree> children;
  private final String folderType;
  private final boolean isSharedProject;

  /**
   * This is the only field marked nullable, both here and on its constructor argument and getter.
   */
  @Nullable private final String projectName;

  @ConstructorProperties({"id", "name", "children", "folderType", "isSharedProject", "projectName"})
  public CatalogTree(
      final String id,
      final String name,
      final Collection<CatalogTree> children,
      final String folderType,
      final boolean isSharedProject,
      @Nullable final String projectName) {
    this.id = id;
    this.name = name;
    this.children = children;
    this.folderType = folderType;
    this.isSharedProject = isSharedProject;
    this.projectName = projectName;
  }

  public String getId() {
    return this.id;
  }

  public String getName() {
    return this.name;
  }

  public Collection<CatalogTree> getChildren() {
    return this.children;
  }

  public String getFolderType() {
    return this.folderType;
  }

  public boolean isSharedProject() {
    return this.isSharedProject;
  }

  @Nullable
  public String getProjectName() {
    return this.projectName;
  }
}
