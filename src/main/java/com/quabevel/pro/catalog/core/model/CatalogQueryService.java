/*
 * Lists all entities as nodes and tests parent-child links for cycles.
 */
package com.quabevel.pro.catalog.core.model;

import java.util.Collection;

public interface CatalogQueryService {

  Collection<EntityNode> getAllAsNodes();

  boolean isCyclicDependencyExists(EntityId parentId, EntityId childId);
}
