/*
 * Keeps a single current user identity and looks up users by id.
 */
package com.quabevel.pro.user.core.model;

import java.util.Optional;

public interface UserRepository {

  Optional<User> getUserIdentity();

  Optional<User> getUserById(String id);

  void saveUserIdentity(User user);

  void removeUserIdentity();

}
