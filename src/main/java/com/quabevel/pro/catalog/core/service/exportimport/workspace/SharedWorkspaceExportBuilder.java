/*
 * Gathers export entities for the shared workspace. The root folder id is dropped from the request
 * and the remaining entities are loaded without parents. Each project folder among them is then
 * re-parented onto the root folder before the entities are keyed by id.
 */
package com.quabevel.pro.catalog.core.service.exportimport.workspace;

import static com.quabevel.pro.catalog.api.model.CatalogTreeWorkspace.SHARED;
import static com.quabevel.pro.catalog.core.model.Folder.ROOT_FOLDER_ENTITY_ID;

import com.quabevel.pro.catalog.api.model.CatalogTreeWorkspace;
import com.quabevel.pro.catalog.api.representations.FolderType;
import com.quabevel.pro.catalog.core.model.CatalogRepository;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.Folder;

import jakarta.inject.Inject;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Workspace export builder for shared workspace. No ancestors are exported; project folders are
 * attached to the root folder.
 */
public class SharedWorkspaceExportBuilder implements WorkspaceExportBuilder {
  private final CatalogRepository catalogRepository;

  @Inject
  public SharedWorkspaceExportBuilder(CatalogRepository catalogRepository) {
    this.catalogRepository = catalogRepository;
  }

  @Override
  public boolean canHandle(CatalogTreeWorkspace workspace) {
    return SHARED.equals(workspace);
  }

  @Override
  public Map<EntityId, Entity> gatherEntities(List<EntityId> entityIds) {
    if (entityIds.isEmpty()) {
      // Empty input short-circuits to an immutable empty map.
      return Map.of();
    }
    // Filtering the root folder out first keeps it out of the repository lookup and out of the
    // result.
    var withRootFolderRemoved =
        entityIds.stream().filter(id -> !ROOT_FOLDER_ENTITY_ID.equals(id)).toList();
    var entities = catalogRepository.getEntitiesByIds(withRootFolderRemoved);
    entities.stream()
        .filter(
            entity -> entity instanceof Folder folder && folder.getFolderType() == FolderType.PROJECT)
        .forEach(project -> project.setFolderId(ROOT_FOLDER_ENTITY_ID));
    // Collectors.toMap throws IllegalStateException if two entities share an id.
    return entities.stream().collect(Collectors.toMap(Entity::getId, Function.identity()));
  }
}
