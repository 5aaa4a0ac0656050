package com.quabevel.amp.platformplugin.view.generator;

import java.beans.ConstructorProperties;

/**
 * TooltipContext context.
 */
public class TooltipContext {
  /**
   * Parent entity - it can be {@link BaseEntityCategoryView} or {@link ModelEntity}.
   */
  private final Object parent;

  /**
   * Entity if applicable.
   */
  private final Object entity;

  @ConstructorProperties({"parent", "entity"})
  public TooltipContext(final Object parent, final Object entity) {
    this.parent = parent;
    this.entity = entity;
  }

  /**
   * Returns parent entity - it can be {@link BaseEntityCategoryView} or {@link ModelEntity}.
   */
  public Object getParent() {
    return parent;
  }

  /**
   * Returns actual entity.
   */
  public Object getEntity() {
    return entity;
  }
}
