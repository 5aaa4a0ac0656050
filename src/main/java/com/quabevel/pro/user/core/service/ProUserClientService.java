/*
 * Single-user client view: lookups resolve against the one identity in the @Cached UserRepository,
 * mapped through UserMapper. The list and email lookups return the current user whatever arguments
 * they get, and the id lookups go to getUserById. The doAs variants run the supplier in the
 * caller's own context.
 */
package com.quabevel.pro.user.core.service;

import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.user.api.representations.UserRepresentation;
import com.quabevel.pro.user.core.model.Cached;
import com.quabevel.pro.user.core.model.UserRepository;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

public class ProUserClientService implements UserClientService {

  // fixed token id returned for the current user
  private static final String TOKEN_ID = "TOKEN_ID";

  private final UserRepository userRepository;
  private final UserMapper userMapper;

  @Inject
  public ProUserClientService(@Cached final UserRepository userRepository, final UserMapper userMapper) {
    this.userRepository = userRepository;
    this.userMapper = userMapper;
  }

  @Override
  public Collection<UserRepresentation> allUsers() {
    return currentUser().stream().toList();
  }

  /**
   * The requested ids are ignored: the result is the current user or empty, even when that user is
   * not among userIds.
   */
  @Override
  public Collection<UserRepresentation> allUsersByIds(final Set<String> userIds) {
    return currentUser().stream().toList();
  }

  @Override
  public Collection<UserRepresentation> allUsersByIds(final Set<String> userIds, final boolean isDeletedAccepted) {
    return currentUser().stream().toList();
  }

  @Override
  public Optional<UserRepresentation> currentUser() {
    return userRepository.getUserIdentity().map(userMapper::toDto);
  }

  @Override
  public Optional<UserRepresentation> getUser(final String userId) {
    return userRepository.getUserById(userId).map(userMapper::toDto);
  }

  @Override
  public Optional<UserRepresentation> getUser(final String userId, final boolean isDeletedAccepted) {
    // isDeletedAccepted has no effect; the lookup matches the one-argument getUser.
    return userRepository.getUserById(userId).map(userMapper::toDto);
  }

  @Override
  public Optional<UserRepresentation> getUserByEmail(final String email) {
    // The email is never compared, so any address, even null, yields the current user when one is
    // stored.
    return currentUser();
  }

  @Override
  public UserRepresentation updateUser(final UserRepresentation userRepresentation) {
    throw new UnsupportedOperationException(Messages.OPERATION_NOT_SUPPORTED);
  }

  /**
   * Same constant for every call, whether or not a user is stored.
   */
  @Override
  public String currentUserTokenId() {
    return TOKEN_ID;
  }

  @Override
  public <T> T doAs(final String userId, final Supplier<T> supplier) {
    // runs the supplier directly, without switching the user
    return supplier.get();
  }

  @Override
  public <T> T doAs(final String userId, final String tokenId, final Supplier<T> supplier) {
    // runs the supplier directly, without switching the user
    return supplier.get();
  }

  @Override
  public <T> T doAsSuperUser(final Supplier<T> supplier) {
    // runs the supplier directly, without switching the user
    return supplier.get();
  }
}
