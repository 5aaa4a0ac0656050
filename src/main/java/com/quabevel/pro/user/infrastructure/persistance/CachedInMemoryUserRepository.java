/*
 * Keeps one User in memory in front of JdbiUserRepository. Reads return the held user when it
 * fits, and otherwise query the database and hold the result. Saves and removal write to the
 * database first and then update the held user.
 */
package com.quabevel.pro.user.infrastructure.persistance;

import com.quabevel.pro.user.core.model.User;
import com.quabevel.pro.user.core.model.UserRepository;

import jakarta.inject.Inject;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

public final class CachedInMemoryUserRepository implements UserRepository {

  private final JdbiUserRepository userRepository;
  private final AtomicReference<User> cached;

  @Inject
  public CachedInMemoryUserRepository(JdbiUserRepository userRepository) {
    this.userRepository = userRepository;
    cached = new AtomicReference<>();
  }

  @Override
  public Optional<User> getUserIdentity() {
    var user = cached.get();
    if (user != null) {
      return Optional.of(user);
    }

    // An empty result is not held, so every lookup that finds nothing goes back to the database.
    return userRepository.getUserIdentity().map(u -> {
      cached.set(u);
      return u;
    });
  }

  @Override
  public Optional<User> getUserById(String userId) {
    var user = cached.get();
    if (user != null && user.getUniqueId().equals(userId)) {
      return Optional.of(user);
    }

    // A hit by id replaces the held user, so a later getUserIdentity returns this user without
    // querying for the latest row.
    return userRepository.getUserById(userId).map(u -> {
      cached.set(u);
      return u;
    });
  }

  @Override
  public void saveUserIdentity(User user) {
    userRepository.saveUserIdentity(user);
    // The held user is set only after the database save returns, so a save that throws leaves the
    // cache unchanged.
    cached.set(user);
  }

  @Override
  public void removeUserIdentity() {
    userRepository.removeUserIdentity();
    cached.set(null);
  }
}
