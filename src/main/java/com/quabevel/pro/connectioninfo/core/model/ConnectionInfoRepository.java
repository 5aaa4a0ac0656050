/*
 * Declares storage operations for database connections: add, modify and remove, plus lookups by
 * owner, driver, platform, id and name. Single lookups return Optional so an absent row means
 * empty, and multi-row lookups return collections.
 */
package com.quabevel.pro.connectioninfo.core.model;

import java.util.Collection;
import java.util.Optional;

public interface ConnectionInfoRepository {
  void addConnection(DatabaseConnectionInfo connection);

  void modifyConnection(DatabaseConnectionInfo connection);

  void removeConnection(String connectionId);

  Collection<DatabaseConnectionInfo> connections(String ownerId);

  void removeByOwner(String ownerId);

  Collection<String> connectionIdsForDriverId(String driverId);

  Collection<DatabaseConnectionInfo> getByPlatform(String platformId);

  Optional<DatabaseConnectionInfo> getConnectionById(String id);

  Optional<DatabaseConnectionInfo> getConnectionByName(String name, String ownerId);

  /**
   * Takes the name to check, the owner, and a third currentName argument that is passed alongside
   * them.
   */
  boolean connectionExistsWithName(String name, String ownerId, String currentName);

  void removeUserAssets(String ownerId);
}
