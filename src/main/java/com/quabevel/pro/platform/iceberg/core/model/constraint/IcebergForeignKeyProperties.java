/*
 * Holds a foreign key's referential actions and whether its name was generated. Both are fixed at
 * construction, and toString prints both for diagnostics.
 */
package com.quabevel.pro.platform.iceberg.core.model.constraint;

import com.quabevel.pro.platform.commonapi.model.ForeignKeyActions;

public class IcebergForeignKeyProperties {

  private final ForeignKeyActions actions;
  /**
   * A primitive, so it always holds a value, unlike the boxed Boolean that
   * IcebergForeignKey.getIsNameGenerated returns from it.
   */
  private final boolean isNameGenerated;

  public IcebergForeignKeyProperties(ForeignKeyActions actions, boolean isNameGenerated) {
    this.actions = actions;
    this.isNameGenerated = isNameGenerated;
  }

  public ForeignKeyActions getActions() {
    return this.actions;
  }

  public boolean isNameGenerated() {
    return this.isNameGenerated;
  }

  public String toString() {
    return "IcebergForeignKeyProperties(actions="
        + this.getActions()
        + ", isNameGenerated="
        + this.isNameGenerated()
        + ")";
  }
}
