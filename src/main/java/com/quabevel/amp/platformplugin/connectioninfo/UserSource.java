package com.quabevel.amp.platformplugin.connectioninfo;

/**
 * Interface for classes that can provide user ID.
 */
public interface UserSource {

  /**
   * Returns user ID.
   * @return user ID
   */
  String getUser();
}
