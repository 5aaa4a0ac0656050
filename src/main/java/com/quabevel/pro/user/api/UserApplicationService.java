/*
 * Declares the application's user operations: registration, updates with and without admin
 * permission, removal, full and paged listing, password change, three login forms, lookup,
 * enabling and basic id-and-name info. Users come back as representations.
 */
package com.quabevel.pro.user.api;

import com.quabevel.pro.user.api.representations.PagedCollection;
import com.quabevel.pro.user.api.representations.UserBasicInfoRepresentation;
import com.quabevel.pro.user.api.representations.UserRepresentation;

import java.util.Collection;
import java.util.Optional;

import javax.annotation.Nullable;

/**
 * User management as the application offers it.
 */
public interface UserApplicationService {

  UserRepresentation registerUser(UserRepresentation userRepresentation);

  UserRepresentation updateUser(UserRepresentation userRepresentation, @Nullable String newUserId);

  /**
   * Takes the same user and nullable newUserId as updateUser, plus a checkRoot flag.
   */
  UserRepresentation updateUserNoAdminPermissions(UserRepresentation userRepresentation, boolean checkRoot,
                                                  @Nullable String newUserId);

  void removeUser(String userId, String newUserId);

  Collection<UserRepresentation> allUsers();

  PagedCollection<UserRepresentation> getPaginatedUsers(int page, int pageSize);

  void changeUserPassword(String userId, String currentPassword, String newPassword);

  LoginResult login(String username, String password);

  LoginResult login(String username, String password, boolean isOauthEnabled);

  LoginResult login(String username);

  /**
   * Returns an Optional, so callers must handle the empty case.
   */
  Optional<UserRepresentation> getUser(String userId);

  void setUserEnablement(String userId, boolean active);

  UserBasicInfoRepresentation getBasicUserInfo(String userId);

  Collection<UserBasicInfoRepresentation> allActiveUsersBasicInfo();
}
