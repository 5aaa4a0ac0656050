package com.quabevel.pro.catalog.core.service.lineage;

import com.quabevel.pro.catalog.api.representations.SqlEntityRepresentation;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.common.lifecycle.Lifecycle;
import com.quabevel.pro.common.lifecycle.Task;
import com.quabevel.pro.tx.Transactional;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Lineage service provides API for internal functions of lineage Index.
 */
public class LineageService implements Lifecycle {
  private static final Logger log = LoggerFactory.getLogger(LineageService.class);

  private final LineageIndex lineageIndex;

  @Inject
  public LineageService(LineageIndex lineageIndex) {
    this.lineageIndex = lineageIndex;
  }

  /**
   * Get ids of entities which this entity depends on.
   *
   * @param entityId entityId
   * @return Set of ids
   */
  public Collection<EntityId> getIncomingReferences(EntityId entityId) {
    // Incoming references are the entities this entity depends on.
    return lineageIndex.getReferences(entityId).getIncoming();
  }

  /**
   * Get ids of entities that depends on this entity.
   *
   * @param entityId entityId
   * @return Set of ids
   */
  public Collection<EntityId> getOutgoingReferences(EntityId entityId) {
    // Outgoing references are the entities that depend on this entity.
    return lineageIndex.getReferences(entityId).getOutgoing();
  }

  @Transactional
  public void addEntity(SqlEntityRepresentation sqlEntityRepresentation) {
    lineageIndex.addEntity(sqlEntityRepresentation);
  }

  @Transactional
  public void updateEntity(SqlEntityRepresentation sqlEntityRepresentation) {
    lineageIndex.updateEntity(sqlEntityRepresentation);
  }

  /**
   * Unlike add and update, deletion is not marked transactional.
   */
  public void deleteEntity(EntityId entityId) {
    lineageIndex.deleteEntity(entityId);
  }

  @Override
  public Optional<Task> onStartTask() {
    // At startup a distributed task named LineageIndex/index runs the full index through
    // LineageIndex.run.
    return Optional.of(Task.distributed("LineageIndex/index", LineageIndex.class));
  }
}
