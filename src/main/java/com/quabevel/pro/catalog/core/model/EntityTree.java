/*
 * Represents an entity with its child subtrees, kept in insertion order.
 */
package com.quabevel.pro.catalog.core.model;

import java.util.LinkedHashSet;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@AllArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
public class EntityTree {

  private final Entity node;
  private final Set<EntityTree> children;

  /**
   * Starts with an empty ordered child set; a second subtree whose root id is already present is
   * not added.
   */
  public EntityTree(final Entity node) {
    this(node, new LinkedHashSet<>());
  }

  // Trees are equal when their root entities share the same id
  @EqualsAndHashCode.Include
  public String getId() {
    return node.getId().getUuid();
  }
}
