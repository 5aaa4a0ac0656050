/*
 * Pairs the on-update and on-delete actions of a foreign key. Lombok @Data generates the getters,
 * equals and hashCode, and toString is overridden to show both actions.
 */
package com.quabevel.pro.platform.commonapi.model;

import lombok.Data;

@Data
public class ForeignKeyActions {
  public static final ForeignKeyActions NO_ACTIONS =
      new ForeignKeyActions(ForeignKeyAction.NO_ACTION, ForeignKeyAction.NO_ACTION);

  private final ForeignKeyAction onUpdate;

  private final ForeignKeyAction onDelete;

  /**
   * Each null action becomes NO_ACTION, so the getters never return null and new
   * ForeignKeyActions(null, null) equals NO_ACTIONS.
   */
  public ForeignKeyActions(ForeignKeyAction onUpdate, ForeignKeyAction onDelete) {
    this.onUpdate = normalize(onUpdate);
    this.onDelete = normalize(onDelete);
  }

  private static ForeignKeyAction normalize(ForeignKeyAction action) {
    return action == null ? ForeignKeyAction.NO_ACTION : action;
  }

  @Override
  public String toString() {
    return "onUpdate = %s, onDelete = %s".formatted(this.onUpdate, this.onDelete);
  }
}
