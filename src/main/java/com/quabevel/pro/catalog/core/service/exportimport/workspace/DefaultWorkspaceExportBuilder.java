/*
 * Selects the entities to export for the personal, legacy and project hub workspaces by fetching
 * the requested entities together with their parents from the catalog repository.
 */
package com.quabevel.pro.catalog.core.service.exportimport.workspace;

import static com.quabevel.pro.catalog.api.model.CatalogTreeWorkspace.LEGACY;
import static com.quabevel.pro.catalog.api.model.CatalogTreeWorkspace.PERSONAL;
import static com.quabevel.pro.catalog.api.model.CatalogTreeWorkspace.PROJECT_HUB;

import com.quabevel.pro.catalog.api.model.CatalogTreeWorkspace;
import com.quabevel.pro.catalog.core.model.CatalogRepository;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityId;

import jakarta.inject.Inject;

import java.util.List;
import java.util.Map;

/**
 * Default workspace export builder.
 */
public class DefaultWorkspaceExportBuilder implements WorkspaceExportBuilder {
  private final CatalogRepository catalogRepository;

  @Inject
  public DefaultWorkspaceExportBuilder(CatalogRepository catalogRepository) {
    this.catalogRepository = catalogRepository;
  }

  @Override
  public boolean canHandle(CatalogTreeWorkspace workspace) {
    // Any other workspace value, null included, yields false, because equals is called on the
    // constants rather than on the argument.
    return PERSONAL.equals(workspace) || LEGACY.equals(workspace) || PROJECT_HUB.equals(workspace);
  }

  @Override
  public Map<EntityId, Entity> gatherEntities(List<EntityId> entityIds) {
    // An empty id list returns an immutable empty map without querying the repository.
    if (entityIds.isEmpty()) {
      return Map.of();
    }
    // The whole lookup is delegated to the repository, and its map is returned as is.
    return catalogRepository.getEntitiesWithParentsByIds(entityIds);
  }
}
