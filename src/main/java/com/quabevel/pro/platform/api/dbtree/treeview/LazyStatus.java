/*
 * Two-valued lazy flag: isLoaded is the negation of isLazy, and of maps a boolean back to its
 * constant.
 */
package com.quabevel.pro.platform.api.dbtree.treeview;

public enum LazyStatus {
  LOADED(false),
  LAZY(true);

  private final boolean lazy;

  LazyStatus(boolean lazy) {
    this.lazy = lazy;
  }

  public boolean isLoaded() {
    return !lazy;
  }

  public static LazyStatus of(boolean lazy) {
    return lazy ? LAZY : LOADED;
  }

  public boolean isLazy() {
    return lazy;
  }
}
