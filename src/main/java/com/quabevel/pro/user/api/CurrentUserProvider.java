package com.quabevel.pro.user.api;

import com.quabevel.pro.user.api.representations.UserRepresentation;

import java.util.Optional;

/**
 * Gives the user the current call runs as.
 */
public interface CurrentUserProvider {

  Optional<UserRepresentation> currentUser();

  default Optional<String> currentUserId() {
    return currentUser().map(UserRepresentation::getUniqueId);
  }

  /**
   * The current user; fails when there is none.
   */
  default UserRepresentation existingCurrentUser() {
    return currentUser().orElseThrow(() -> new IllegalStateException("There is no current user"));
  }

  default String existingCurrentUserId() {
    return existingCurrentUser().getUniqueId();
  }
}
