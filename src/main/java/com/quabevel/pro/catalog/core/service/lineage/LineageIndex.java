package com.quabevel.pro.catalog.core.service.lineage;

import com.quabevel.pro.catalog.api.representations.SqlEntityRepresentation;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.EntityReferences;

/**
 * Lineage index. Processing entities to extract references between them.
 */
public interface LineageIndex extends Runnable {
  /**
   * Running the index as a task performs a full reindex of all entities.
   */
  @Override
  default void run() {
    index();
  }

  /**
   * Index all entities.
   */
  void index();

  /**
   * Remove entity from index.
   */
  void deleteEntity(EntityId entityId);

  /**
   * Add new entity to index.
   */
  void addEntity(SqlEntityRepresentation sqlEntityRepresentation);

  /**
   * Update entity in index.
   */
  void updateEntity(SqlEntityRepresentation sqlEntityRepresentation);

  /**
   * Get incoming and outgoing references of entity.
   */
  EntityReferences getReferences(EntityId entityId);
}
