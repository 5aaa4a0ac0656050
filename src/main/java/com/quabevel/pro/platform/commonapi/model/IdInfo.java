/*
 * Contract for objects that expose a string identifier through getId.
 */
package com.quabevel.pro.platform.commonapi.model;

public interface IdInfo {
  String getId();
}
