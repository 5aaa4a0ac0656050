package com.quabevel.amp.platformplugin.view.extratext;

import java.beans.ConstructorProperties;

/**
 * Extra text context.
 */
public class ExtraTextContext {
  /**
   * Parent entity - it can be {@link BaseEntityCategoryView} or {@link ModelEntity}.
   */
  private final Object parentEntity;

  /**
   * Entity if applicable.
   */
  private final Object entity;

  /**
   * It is a parent object which applied on {@link EntityCategory#PROPERTIES} category.
   */
  private final Object parentObject;

  @ConstructorProperties({"parentEntity", "entity", "parentObject"})
  public ExtraTextContext(final Object parentEntity, final Object entity, final Object parentObject) {
    this.parentEntity = parentEntity;
    this.entity = entity;
    this.parentObject = parentObject;
  }

  /**
   * Returns parent entity - it can be {@link BaseEntityCategoryView} or {@link ModelEntity}.
   */
  public Object getParentEntity() {
    return parentEntity;
  }

  /**
   * Returns actual entity.
   */
  public Object getEntity() {
    return entity;
  }

  /**
   * It is a parent object which applied on {@link EntityCategory#PROPERTIES} category.
   */
  public Object getParentObject() {
    return parentObject;
  }
}
