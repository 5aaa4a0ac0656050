/*
 * Constraint deferral modes whose toString returns display text; NOT_DEFERRABLE prints as "false"
 * rather than as a label.
 */
package com.quabevel.pro.platform.commonapi.model;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public enum Deferrable {
  NOT_DEFERRABLE("false"), INITIALLY_DEFERRED("Initially deferred"), INITIALLY_IMMEDIATE("Initially immediate");

  private final String displayName;

  @Override
  public String toString() {
    return displayName;
  }

}
