/*
 * Foreign key referential actions. toString returns a readable label, such as "Set default value",
 * instead of the constant name.
 */
package com.quabevel.pro.platform.commonapi.model;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public enum ForeignKeyAction {
  NO_ACTION("No action"),
  RESTRICT("Restrict"),
  CASCADE("Cascade"),
  SET_NULL("Set null"),
  SET_DEFAULT("Set default value");

  private final String displayName;

  @Override
  public String toString() {
    return displayName;
  }
}
