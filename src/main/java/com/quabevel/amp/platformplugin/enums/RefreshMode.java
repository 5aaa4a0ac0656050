/*
 * Refresh modes, either direct or in the background.
 */
package com.quabevel.amp.platformplugin.enums;

public enum RefreshMode {

  DIRECT_REFRESH,
  BACKGROUND_REFRESH
}
