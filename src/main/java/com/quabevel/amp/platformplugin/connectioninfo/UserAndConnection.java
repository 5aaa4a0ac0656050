package com.quabevel.amp.platformplugin.connectioninfo;

/**
 * Data holder object to store user ID and connection ID as pair.
 * Instances of this class can be used as map keys to store and retrieve cached value related to the user and connection.
 *
 * @param userId user ID
 * @param connectionId connection ID
 */
public record UserAndConnection(String userId, String connectionId) {

  /**
   * Readable form for logs; two instances are still equal only when both IDs match.
   */
  @Override
  public String toString() {
    return "User=%s, Connection=%s".formatted(userId, connectionId);
  }
}
