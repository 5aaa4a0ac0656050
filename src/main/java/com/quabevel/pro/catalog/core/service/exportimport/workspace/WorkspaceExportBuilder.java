package com.quabevel.pro.catalog.core.service.exportimport.workspace;

import com.quabevel.pro.catalog.api.model.CatalogTreeWorkspace;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityId;

import java.util.List;
import java.util.Map;

/**
 * Workspace export builder. Each workspace has its own export builder.
 */
public interface WorkspaceExportBuilder {
  /**
   * Each builder should claim only its own workspaces so exactly one handles any given workspace.
   */
  boolean canHandle(CatalogTreeWorkspace workspace);

  /**
   * Returns the exported entities keyed by id; implementations return an empty map for empty
   * input.
   */
  Map<EntityId, Entity> gatherEntities(List<EntityId> entityIds);
}
