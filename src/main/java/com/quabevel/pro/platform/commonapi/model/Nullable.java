/*
 * Two-valued nullability setting, separate from the javax.annotation.Nullable annotation.
 */
package com.quabevel.pro.platform.commonapi.model;

public enum Nullable {
  NULL, NOT_NULL
}
