/*
 * Single-user application service built on the @Cached UserRepository. registerUser creates or
 * replaces the one stored identity, getUser reads it by id, removeUser clears it, and allUsers
 * asks UserClientService for the current user. Models pass through UserMapper in both directions.
 * Login, password, paging, enablement and update operations throw UnsupportedOperationException
 * with Messages.OPERATION_NOT_SUPPORTED.
 */
package com.quabevel.pro.user.core.service;

import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.user.api.LoginResult;
import com.quabevel.pro.user.api.UserApplicationService;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.user.api.representations.PagedCollection;
import com.quabevel.pro.user.api.representations.UserBasicInfoRepresentation;
import com.quabevel.pro.user.api.representations.UserRepresentation;
import com.quabevel.pro.user.core.model.Cached;
import com.quabevel.pro.user.core.model.User;
import com.quabevel.pro.user.core.model.UserRepository;
import com.quabevel.pro.validation.Validations;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.Optional;

import javax.annotation.Nullable;

public class ProUserApplicationService implements UserApplicationService {

  /**
   * Source of the current user for allUsers.
   */
  private final UserClientService userClientService;
  private final UserRepository userRepository;
  private final UserMapper userMapper;
  /**
   * Called only when registering a first identity; a re-registration keeps the stored id.
   */
  private final IdGenerator idGenerator;

  @Inject
  public ProUserApplicationService(final UserClientService userClientService,
                                   @Cached final UserRepository userRepository,
                                   final UserMapper userMapper,
                                   final IdGenerator idGenerator) {
    this.userClientService = userClientService;
    this.userRepository = userRepository;
    this.userMapper = userMapper;
    this.idGenerator = idGenerator;
  }

  /**
   * If a user identity is already stored, its id is reused, but the user itself is recreated from the passed
   * UserRepresentation. A new user requires a phone number.
   */
  @Override
  public UserRepresentation registerUser(final UserRepresentation userRepresentation) {

    // Reading the stored identity first decides which id branch runs; both branches change the
    // caller's representation before it is mapped.
    var existingUser = userRepository.getUserIdentity();
    if (existingUser.isPresent()) {

      // Overwrites any uniqueId the caller set, so repeated registrations keep one stable id.
      userRepresentation.setUniqueId(existingUser.get().getUniqueId());
    } else {
      userRepresentation.setUniqueId(idGenerator.generate());
      // Runs after the id is generated but before saving, so nothing has been stored if the check
      // throws. Personal data is read directly here, so a new user also needs it.
      Validations.checkNonNull(userRepresentation.getPersonalData().getPhone(), Messages.PHONE_NUMBER_REQUIRED);
    }

    // fromDto stamps createdAt with the current time, so re-registering an existing identity also
    // resets its creation time.
    var user = userMapper.fromDto(userRepresentation);
    userRepository.saveUserIdentity(user);

    // The result is mapped back from the saved model, so it carries the mapper's fixed ADMIN role
    // and its enabled and non-external flags, not what the caller sent.
    return userMapper.toDto(user);
  }

  @Override
  public UserRepresentation updateUser(final UserRepresentation userRepresentation, @Nullable final String newUserId) {
    throw new UnsupportedOperationException(Messages.OPERATION_NOT_SUPPORTED);
  }

  @Override
  public UserRepresentation updateUserNoAdminPermissions(final UserRepresentation userRepresentation, final boolean checkRoot,
                                                         @Nullable final String newUserId) {
    throw new UnsupportedOperationException(Messages.OPERATION_NOT_SUPPORTED);
  }

  @Override
  public void removeUser(final String userId, final String newUserId) {
    // only the stored user identity is removed, regardless of the given ids
    userRepository.removeUserIdentity();
  }

  /**
   * Empty when no identity is stored, otherwise a one-element unmodifiable list.
   */
  @Override
  public Collection<UserRepresentation> allUsers() {
    // the current user is the only known user
    return userClientService.currentUser().stream().toList();
  }

  @Override
  public PagedCollection<UserRepresentation> getPaginatedUsers(final int page, final int pageSize) {
    throw new UnsupportedOperationException(Messages.OPERATION_NOT_SUPPORTED);
  }

  @Override
  public void changeUserPassword(final String userId, final String currentPassword, final String newPassword) {
    throw new UnsupportedOperationException(Messages.OPERATION_NOT_SUPPORTED);
  }

  @Override
  public LoginResult login(final String username, final String password) {
    throw new UnsupportedOperationException(Messages.OPERATION_NOT_SUPPORTED);
  }

  @Override
  public LoginResult login(final String username, final String password, final boolean isOauthEnabled) {
    throw new UnsupportedOperationException(Messages.OPERATION_NOT_SUPPORTED);
  }

  @Override
  public LoginResult login(final String username) {
    throw new UnsupportedOperationException(Messages.OPERATION_NOT_SUPPORTED);
  }

  @Override
  public Optional<UserRepresentation> getUser(final String userId) {
    // Looks the id up in the repository instead of comparing it with the current identity; a found
    // user gets the fixed ADMIN role when mapped.
    return userRepository.getUserById(userId).map(userMapper::toDto);
  }

  @Override
  public void setUserEnablement(final String userId, final boolean active) {
    throw new UnsupportedOperationException(Messages.OPERATION_NOT_SUPPORTED);
  }

  @Override
  public UserBasicInfoRepresentation getBasicUserInfo(final String userId) {
    throw new UnsupportedOperationException(Messages.OPERATION_NOT_SUPPORTED);
  }

  @Override
  public Collection<UserBasicInfoRepresentation> allActiveUsersBasicInfo() {
    throw new UnsupportedOperationException(Messages.OPERATION_NOT_SUPPORTED);
  }

}
