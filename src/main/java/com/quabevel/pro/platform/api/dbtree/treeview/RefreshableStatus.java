/*
 * Two-valued refreshable flag exposing the boolean each constant was declared with.
 */
package com.quabevel.pro.platform.api.dbtree.treeview;

public enum RefreshableStatus {
  NO_REFRESH(false),
  REFRESHABLE(true);

  private final boolean refreshable;

  RefreshableStatus(boolean refreshable) {
    this.refreshable = refreshable;
  }

  public boolean isRefreshable() {
    return refreshable;
  }
}
