/*
 * Index kind with a name; descending order counts as supported unless an implementation overrides
 * it.
 */
package com.quabevel.pro.platform.commonapi.model;

public interface IndexType {
  String getName();

  default boolean isDescSupported() {
    return true;
  }

  boolean isRegular();
}
