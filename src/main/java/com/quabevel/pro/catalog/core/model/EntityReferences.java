/*
 * Tracks the ids that point to an entity and the ids it points to, as a value that does not change
 * after construction. Each add or remove builds a new instance and leaves the current one
 * untouched. The constructor copies the given sets, and the getters return read-only views.
 */
package com.quabevel.pro.catalog.core.model;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

public class EntityReferences {

  private final Set<EntityId> incoming;

  private final Set<EntityId> outgoing;

  public EntityReferences() {
    this(new HashSet<>(), new HashSet<>());
  }

  /**
   * Copying here means later changes to the caller's sets do not reach this instance.
   */
  public EntityReferences(Set<EntityId> incoming, Set<EntityId> outgoing) {
    this.incoming = new HashSet<>(incoming);
    this.outgoing = new HashSet<>(outgoing);
  }

  public Set<EntityId> getIncoming() {
    return Collections.unmodifiableSet(incoming);
  }

  public Set<EntityId> getOutgoing() {
    return Collections.unmodifiableSet(outgoing);
  }

  public EntityReferences addIncomingReference(EntityId entityId) {
    var newIncoming = new HashSet<>(incoming);
    // Adding an id that is already present leaves the set the same size, since sets drop
    // duplicates.
    newIncoming.add(entityId);

    return new EntityReferences(newIncoming, outgoing);
  }

  public EntityReferences addOutgoingReference(EntityId entityId) {
    var newOutgoing = new HashSet<>(outgoing);
    newOutgoing.add(entityId);

    return new EntityReferences(incoming, newOutgoing);
  }

  public EntityReferences removeIncomingReference(EntityId entityId) {
    // Filtering keeps every id not equal to the given one, so removing an absent id yields an
    // equal copy.
    Set<EntityId> filtered =
        incoming.stream()
            .filter(id -> !entityId.equals(id))
            .collect(Collectors.toSet());

    return new EntityReferences(filtered, outgoing);
  }

  public EntityReferences removeOutgoingReference(EntityId entityId) {
    Set<EntityId> filtered =
        outgoing.stream()
            .filter(id -> !entityId.equals(id))
            .collect(Collectors.toSet());

    return new EntityReferences(incoming, filtered);
  }

  public EntityReferences removeIncomingReferences() {
    return new EntityReferences(new HashSet<>(), outgoing);
  }

  public EntityReferences removeOutgoingReferences() {
    return new EntityReferences(incoming, new HashSet<>());
  }

  @Override
  public String toString() {
    return "EntityReferences(incoming=" + this.getIncoming() + ", outgoing=" + this.getOutgoing()
        + ")";
  }
}
