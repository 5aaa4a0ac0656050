/*
 * Ordering options: ascending, descending, random, or ignored.
 */
package com.quabevel.pro.platform.commonapi.model;

public enum OrderType {
  ASC,
  DESC,
  RANDOM,
  IGNORE
}
