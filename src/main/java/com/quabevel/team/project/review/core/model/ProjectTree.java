/*
 * Models a project's folder and asset tree and annotates it for review through two recursive
 * passes over children. addCommentIdentifier marks the nodes whose id appears among the comments'
 * entity ids, and makes each folder reflect its children. addModifiedFlags compares each asset's
 * content with its counterpart in a marketplace project through CatalogService, then rolls
 * isChanged and isNew up to the folders.
 */
package com.quabevel.team.project.review.core.model;

import java.beans.ConstructorProperties;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.Data;

@Data
public class ProjectTree {
  private String id;
  private String parentFolderId;
  private String name;
  private EntityType entityType;
  private AssetType assetType;
  private FolderType folderType;
  private String owner;
  /**
   * Insertion-ordered, so children keep the order they were added in.
   */
  private LinkedHashSet<ProjectTree> children;
  private boolean haveComments;
  private boolean isChanged;
  private boolean isNew;

  @ConstructorProperties({
    "id",
    "parentFolderId",
    "name",
    "entityType",
    "assetType",
    "folderType",
    "owner",
    "children",
    "haveComments",
    "isChanged",
    "isNew"
  })
  public ProjectTree(
      final String id,
      final String parentFolderId,
      final String name,
      final EntityType entityType,
      final AssetType assetType,
      final FolderType folderType,
      final String owner,
      final LinkedHashSet<ProjectTree> children,
      final boolean haveComments,
      final boolean isChanged,
      final boolean isNew) {
    this.id = id;
    this.parentFolderId = parentFolderId;
    this.name = name;
    this.entityType = entityType;
    this.assetType = assetType;
    this.folderType = folderType;
    this.owner = owner;
    this.children = children;
    this.haveComments = haveComments;
    this.isChanged = isChanged;
    this.isNew = isNew;
  }

  public ProjectTree() {}

  /**
   * Reduces the comments to the entity ids they reference. Only descendants are checked, never the
   * root itself, and an empty collection marks nothing.
   */
  public void addCommentIdentifier(final Collection<ProjectReviewComment> comments) {
    final Set<String> entityIds =
        comments.stream().map(ProjectReviewComment::getEntityId).collect(Collectors.toSet());
    addCommentIdentifier(entityIds);
  }

  public void addModifiedFlags(
      final CatalogService catalogService,
      final Project projectId,
      final Project marketplaceProject) {
    // Children are processed first so their flags are final. A folder is then changed or new if
    // any child is, and an empty folder gets false for both.
    if (entityType.equals(EntityType.FOLDER)) {
      children.forEach(child -> child.addModifiedFlags(catalogService, projectId, marketplaceProject));
      isChanged = children.stream().anyMatch(ProjectTree::isChanged);
      isNew = children.stream().anyMatch(ProjectTree::isNew);
      return;
    }

    final Entity modifiedEntity = catalogService.getExistingEntityById(id);
    final String modifiedEntityContent = catalogService.getEntityContent(id).getContent();

    // With no published counterpart, every asset is new and isChanged is left as it was.
    if (Objects.isNull(marketplaceProject)) {
      isNew = true;
      return;
    }

    final ProjectDetails marketplaceProjectDetails =
        catalogService.getProjectDetails(marketplaceProject);

    final Optional<Entity> originalEntity =
        catalogService.findOriginalEntity(
            projectId, marketplaceProject, marketplaceProjectDetails, modifiedEntity);

    final Optional<String> originalEntityContent =
        originalEntity.map(e -> catalogService.getEntityContent(e.getId()).getContent());

    // Null draft content or a missing original leaves isChanged as it was. An original of "a"
    // against a draft of "b" sets it true.
    if (Objects.nonNull(modifiedEntityContent)) {
      originalEntityContent.ifPresent(content -> isChanged = !content.equals(modifiedEntityContent));
    }

    // Set from the lookup alone, independent of the content comparison.
    isNew = originalEntity.isEmpty();
  }

  /**
   * A folder's flag is overwritten by whether any child has comments, so a match on the folder's
   * own id does not survive.
   */
  private void addCommentIdentifier(final Set<String> entityIds) {
    children.forEach(
        child -> {
          if (entityIds.contains(child.getId())) {
            child.setHaveComments(true);
          }
          child.addCommentIdentifier(entityIds);
          if (child.entityType.equals(EntityType.FOLDER)) {
            child.setHaveComments(child.getChildren().stream().anyMatch(ProjectTree::isHaveComments));
          }
        });
  }
}
